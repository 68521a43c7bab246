/*
 * Robolectric tests of Fatfat's two outcomes and of its layout binding. Purchases are placed in
 * BillingClient's static test store with addTestPurchase and cleared after each test. Without a
 * purchase the flow is cancelled and the screen stays. With a PURCHASED "kingslee" it opens
 * Catcat. Two more tests check the w800dp binding and the mapper's errors for a missing or unknown
 * root tag.
 */
package dragon.addon.mcmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import dragon.addon.mcmc.databinding.BillingCompanyBindingImpl;
import dragon.addon.mcmc.databinding.BillingCompanyBindingW800dpImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FatfatTest {

  @After
  public void emptyStore() {
    // The purchase list is static, so without clearing it a purchase from one test would open
    // Catcat in the next.
    BillingClient.clearTestPurchases();
  }

  @Test
  public void unpaidBillingFlowStaysOnFatfat() {
    Fatfat fatfat = Robolectric.buildActivity(Fatfat.class).setup().get();
    assertTrue(fatfat.binding instanceof BillingCompanyBindingImpl);
    assertEquals(fatfat.getString(R.string.subscribe), fatfat.binding.button.getText().toString());
    // With no purchase the flow ends USER_CANCELED with a null list, so nothing starts and Fatfat
    // does not finish.
    fatfat.binding.button.performClick();
    assertNull(shadowOf(fatfat).getNextStartedActivity());
    assertFalse(fatfat.isFinishing());
  }

  @Test
  @Config(qualifiers = "w800dp")
  public void wideScreenBindsW800dpVariant() {
    Fatfat fatfat = Robolectric.buildActivity(Fatfat.class).setup().get();
    assertTrue(fatfat.binding instanceof BillingCompanyBindingW800dpImpl);
  }

  @Test
  public void purchasedKingsleeOpensCatcat() {
    // The purchase is added before setup; the click then runs query, flow and onPurchasesUpdated
    // in turn.
    BillingClient.addTestPurchase(new Purchase("kingslee", Purchase.PurchaseState.PURCHASED));
    Fatfat fatfat = Robolectric.buildActivity(Fatfat.class).setup().get();
    fatfat.binding.button.performClick();
    Intent next = shadowOf(fatfat).getNextStartedActivity();
    assertEquals(Catcat.class.getName(), next.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    assertTrue(fatfat.isFinishing());
  }

  @Test
  public void mapperRejectsViewsWithoutOrWithUnknownTag() {
    DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    View view = new View(RuntimeEnvironment.getApplication());
    try {
      // A view with no tag fails with "view must have a tag". A tag no mapper knows fails with an
      // IllegalArgumentException whose message ends with that tag.
      mapper.getDataBinder(null, view, R.layout.billing_company);
      fail("no tag");
    } catch (RuntimeException expected) {
      assertEquals("view must have a tag", expected.getMessage());
    }
    view.setTag("layout/other_0");
    try {
      mapper.getDataBinder(null, view, R.layout.billing_company);
      fail("unknown tag");
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().endsWith("layout/other_0"));
    }
  }
}
