/*
 * Data binding registry that maps this module's layouts and view tags to binding classes. A layout
 * id is first translated to an internal index, then the root view's tag picks the wide-screen or
 * the default binding for billing_company. Tag-to-layout and binding-id-to-name tables live in
 * holder classes, and the base adapters mapper is declared as a dependency.
 */
package dragon.addon.mcmc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dragon.addon.mcmc.databinding.BillingCompanyBindingImpl;
import dragon.addon.mcmc.databinding.BillingCompanyBindingW800dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BILLINGCOMPANY = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(dragon.addon.mcmc.R.layout.billing_company, LAYOUT_BILLINGCOMPANY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for unknown ids, and 0 is not a valid internal index, so
    // layouts from elsewhere fall through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BILLINGCOMPANY: {
          // The tag prefix selects the binding for the w800dp resource variant or the default one;
          // any other tag throws.
          if("layout-w800dp/billing_company_0".equals(tag)) {
            return new BillingCompanyBindingW800dpImpl(component, view);
          }
          if("layout/billing_company_0".equals(tag)) {
            return new BillingCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for billing_company is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is registered for multi-root layouts, so a known id still ends in null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags map to 0, the "no layout" value.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As static nested classes, each table is built only on its first lookup.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(BR._all, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout-w800dp/billing_company_0", dragon.addon.mcmc.R.layout.billing_company);
      sKeys.put("layout/billing_company_0", dragon.addon.mcmc.R.layout.billing_company);
    }
  }
}
