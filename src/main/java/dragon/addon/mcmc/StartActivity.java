/*
 * Splash screen that runs a fixed three-second countdown while it connects to Play Billing and
 * checks for an owned subscription with a specific product id. The countdown animates a loading
 * label. When it ends, the connection is closed and the purchase result decides whether Catcat or
 * Fatfat opens, after which the splash finishes. The purchase flag is shared between the billing
 * callback and the timer, so a billing reply that arrives after the three seconds does not count.
 */
package dragon.addon.mcmc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class StartActivity extends AppCompatActivity implements PurchasesUpdatedListener {

  private static final String TAG = "StartActivity";

  BillingClient billingClient;
  /**
   * Written only by the billing callback and read in onFinish; stays false if setup fails or the
   * service disconnects.
   */
  boolean purchased = false;
  CountDownTimer timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.v(TAG, "onCreate");
    setContentView(R.layout.activity_start);
    final TextView loadingTextView = findViewById(R.id.loadingTextView);
    loadingTextView.setShadowLayer(1, 0, 0, Color.BLACK);

    billingClient =
            BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
    billingClient.startConnection(
            new BillingClientStateListener() {
              @Override
              public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup looks at purchases; a single matching subscription in the
                // PURCHASED state is enough, and pending ones do not count.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                  Purchase.PurchasesResult purchasesResult =
                          billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                  List<Purchase> purchases = purchasesResult.getPurchasesList();
                  if (purchases != null && !purchases.isEmpty()) {
                    for (Purchase purchase : purchases) {
                      if (purchase.getSku().equals("kingslee")
                              && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                      }
                    }
                  }
                }
              }

              @Override
              public void onBillingServiceDisconnected() {
              }
            });

    // 3000 ms in total with 500 ms ticks gives about six ticks, enough to cycle the label twice.
    timer = new CountDownTimer(3000, 500) {
      int number = 0;

      @Override
      public void onTick(long l) {
        number++;
        // number 1 shows loading2, 2 shows loading3, 3 shows loading1, and 4 starts the cycle
        // again at loading2.
        switch (number % 3) {
          case 1 :
            loadingTextView.setText(R.string.loading2);
            break;
          case 2 :
            loadingTextView.setText(R.string.loading3);
            break;
          case 0 :
            loadingTextView.setText(R.string.loading1);
            break;
        }
      }

      @Override
      public void onFinish() {
        // The billing result is no longer read once the countdown ends, so the connection is
        // closed before navigating.
        billingClient.endConnection();
        if (purchased) {
          Intent mainActivity =
              new Intent(
                  getApplicationContext(),
                  Catcat.class);
          // finish() after starting removes the splash, so pressing back does not return to it.
          mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(mainActivity);
          finish();
        } else {
          Intent thirdActivity =
              new Intent(
                  getApplicationContext(),
                  Fatfat.class);
          thirdActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(thirdActivity);
          finish();
        }
      }
    }.start();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Leaving the splash early must not open the next screen later; close what onFinish would.
    timer.cancel();
    billingClient.endConnection();
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {}
}
