/*
 * Sells one subscription and leaves for Catcat once the store confirms it. onCreate binds the
 * billing_company layout, then builds and connects a BillingClient that reports purchase results
 * back to this activity. A button press asks for the "kingslee" subscription's details and starts
 * a billing flow for each detail that comes back. The flow's outcome arrives in
 * onPurchasesUpdated, the only path that opens Catcat.
 */
package dragon.addon.mcmc;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import dragon.addon.mcmc.databinding.BillingCompanyBinding;

import java.util.Collections;
import java.util.List;

/**
 * Subscription screen, opened by StartActivity when no subscription was found: its button offers
 * the "kingslee" subscription, and only a PURCHASED one opens Catcat.
 */
public class Fatfat extends AppCompatActivity implements PurchasesUpdatedListener {

  BillingClient billingClient;
  BillingCompanyBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.billing_company);

    // setListener(this) is what routes every billing flow's result to onPurchasesUpdated below;
    // without it a purchase would never lead anywhere.
    billingClient =
            BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
    // Both callbacks are empty, so a failed or lost connection is not retried. A later button
    // press then gets a non-OK answer and launches no flow.
    billingClient.startConnection(
            new BillingClientStateListener() {
              @Override
              public void onBillingSetupFinished(BillingResult billingResult) {
              }

              @Override
              public void onBillingServiceDisconnected() {
              }
            });

    binding.button.setOnClickListener(view -> {
      SkuDetailsParams params = SkuDetailsParams.newBuilder()
              .setSkusList(Collections.singletonList("kingslee"))
              .setType(BillingClient.SkuType.SUBS)
              .build();
      billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
        // Both checks are needed. With a disconnected client the answer is SERVICE_DISCONNECTED
        // and the list is null, and the loop would throw on a null list.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && skuDetailsList != null) {
          // The outcome of each flow comes back through onPurchasesUpdated, not through the
          // BillingResult that launchBillingFlow returns, which is ignored here.
          for (SkuDetails skuDetails : skuDetailsList) {
            billingClient.launchBillingFlow(
                    this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
          }
        }
      });
    });
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    // A cancelled flow (USER_CANCELED with a null list) or any other non-OK code leaves the user
    // on this screen with the button still usable.
    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
      return;
    }
    for (Purchase purchase : list) {
      // A PENDING "kingslee" or a purchase of another SKU is passed over. The return below makes
      // only the first matching purchase act, so endConnection and finish run once.
      if (purchase.getSku().equals("kingslee")
              && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
        // Closed before leaving, because this activity finishes and nothing else holds the client.
        billingClient.endConnection();
        Intent mainActivity = new Intent(getApplicationContext(), Catcat.class);
        // CLEAR_TOP drops any activities above an existing Catcat in its task. The finish() below
        // also removes this screen, so Back does not return to it.
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivity);
        finish();
        return;
      }
    }
  }
}
