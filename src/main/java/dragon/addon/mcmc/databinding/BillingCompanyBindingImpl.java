/*
 * Binding created for the default billing_company layout. The base class already finds the button
 * and clears the root tag, so nothing is added here.
 */
package dragon.addon.mcmc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout/billing_company.
 */
public class BillingCompanyBindingImpl extends BillingCompanyBinding {
  public BillingCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
