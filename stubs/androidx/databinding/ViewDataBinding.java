package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** Stand-in for the data-binding runtime (not served): the base of the generated bindings. */
public abstract class ViewDataBinding implements ViewBinding {
  private final View root;

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /** Slot 0 holds the root; each view with an id in viewsWithIds goes to the slot mapped to it. */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, Object includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    bindings[0] = root;
    for (int i = 0; i < viewsWithIds.size(); i++) {
      bindings[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
    }
    return bindings;
  }
}
