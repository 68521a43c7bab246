package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime (not served): sets an activity's layout and binds it through
 * the app's merged mapper, DataBinderMapperImpl, which the data-binding compiler generates.
 */
public class DataBindingUtil {
  private static final DataBinderMapper mapper = new DataBinderMapperImpl();

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    return (T) mapper.getDataBinder(null, content.getChildAt(0), layoutId);
  }
}
