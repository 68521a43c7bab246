package androidx.viewbinding;

import android.view.View;

/** Stand-in for the view-binding runtime (not served): a binding knows the root of its layout. */
public interface ViewBinding {
  View getRoot();
}
