/*
 * Robolectric tests of the splash StartActivity. Its loading text steps every 500 ms, and it then
 * finishes and starts Fatfat or Catcat depending on the purchases in BillingClient's test store.
 * screenAfterSplash runs 3000 more ms, checks the finish and flags, and returns the class that was
 * started. idle, also used by CatcatTest, advances the main looper's clock.
 */
package dragon.addon.mcmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

  @After
  public void emptyStore() {
    BillingClient.clearTestPurchases();
  }

  /** Also the README's start command: runs the manifest's launcher and prints where it leads. */
  @Test
  public void launcherCyclesLoadingTextThenOpensFatfat() throws Exception {
    // Starting from the package's launch intent, rather than naming StartActivity, checks that the
    // manifest's launcher is the splash.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("dragon.addon.mcmc");
    Activity splash = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    TextView loading = splash.findViewById(R.id.loadingTextView);
    // The text starts at loading2, then shows loading3 after 500 ms and loading1 after 1000 ms.
    assertEquals(splash.getString(R.string.loading2), loading.getText().toString());
    idle(500);
    assertEquals(splash.getString(R.string.loading3), loading.getText().toString());
    idle(500);
    assertEquals(splash.getString(R.string.loading1), loading.getText().toString());
    String opened = screenAfterSplash(splash);
    System.out.println("StartActivity opened " + opened);
    assertEquals(Fatfat.class.getName(), opened);
  }

  @Test
  public void purchasedKingsleeOpensCatcat() {
    // Only a PURCHASED "kingslee" sends the splash straight to Catcat.
    BillingClient.addTestPurchase(new Purchase("kingslee", Purchase.PurchaseState.PURCHASED));
    assertEquals(Catcat.class.getName(),
        screenAfterSplash(Robolectric.buildActivity(StartActivity.class).setup().get()));
  }

  @Test
  public void pendingKingsleeOrOtherSkuStillOpensFatfat() {
    // Neither a pending "kingslee" nor a purchased other SKU counts, so the splash still opens
    // Fatfat.
    BillingClient.addTestPurchase(new Purchase("kingslee", Purchase.PurchaseState.PENDING));
    BillingClient.addTestPurchase(new Purchase("other", Purchase.PurchaseState.PURCHASED));
    assertEquals(Fatfat.class.getName(),
        screenAfterSplash(Robolectric.buildActivity(StartActivity.class).setup().get()));
  }

  private static String screenAfterSplash(Activity splash) {
    idle(3000);
    assertTrue(splash.isFinishing());
    Intent next = shadowOf(splash).getNextStartedActivity();
    // Both destinations are started with NEW_TASK | CLEAR_TOP, the same flags Fatfat uses for
    // Catcat.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    return next.getComponent().getClassName();
  }

  /**
   * idleFor moves the main looper clock forward by millis and runs every task due by then; idle(0)
   * runs only tasks that are already due.
   */
  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }
}
