/*
 * Binding created when the w800dp variant of billing_company is inflated, on screens at least
 * 800dp wide; it holds the same button.
 */
package dragon.addon.mcmc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-w800dp/billing_company.
 */
public class BillingCompanyBindingW800dpImpl extends BillingCompanyBinding {
  public BillingCompanyBindingW800dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
