package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the data-binding runtime (not served): turns an inflated layout into its binding. A
 * mapper that knows no layout answers null or 0.
 */
public abstract class DataBinderMapper {
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  public int getLayoutId(String tag) {
    return 0;
  }

  public String convertBrIdToString(int id) {
    return null;
  }

  /** Mappers of the libraries whose bindings this one needs as well. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
