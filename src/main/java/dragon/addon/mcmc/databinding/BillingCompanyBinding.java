package dragon.addon.mcmc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dragon.addon.mcmc.R;

/**
 * Binding for layout billing_company; the mapper picks the subclass of the layout's variant by the
 * root tag. Both variants hold the same views.
 */
public abstract class BillingCompanyBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.button, 1);
  }

  @NonNull
  public final Button button;

  protected BillingCompanyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private BillingCompanyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.button = (Button) bindings[1];
    // The tag only told the mapper which layout variant this is.
    root.setTag(null);
  }
}
