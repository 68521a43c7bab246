package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing 3.x (not served), with only the members the app calls: a store in which
 * nothing can be paid. Setup succeeds and queries answer, but no purchase exists and a billing flow
 * ends USER_CANCELED. Only a test's own call to addTestPurchase puts a purchase in the store; a flow
 * for a SKU the store then holds reports it as bought.
 */
public class BillingClient {

  public static final class BillingResponseCode {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
  }

  public static final class SkuType {
    public static final String SUBS = "subs";
  }

  private static final List<Purchase> purchases = new ArrayList<>();
  private final PurchasesUpdatedListener listener;
  private boolean connected;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public static void addTestPurchase(Purchase purchase) {
    purchases.add(purchase);
  }

  public static void clearTestPurchases() {
    purchases.clear();
  }

  public void startConnection(BillingClientStateListener stateListener) {
    connected = true;
    stateListener.onBillingSetupFinished(result());
  }

  public void endConnection() {
    connected = false;
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    return new Purchase.PurchasesResult(connected ? new ArrayList<>(purchases) : null);
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    List<SkuDetails> details = new ArrayList<>();
    for (String sku : params.skus) {
      details.add(new SkuDetails(sku));
    }
    responseListener.onSkuDetailsResponse(result(), connected ? details : null);
  }

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!connected) {
      return result();
    }
    List<Purchase> bought = new ArrayList<>();
    for (Purchase purchase : purchases) {
      if (purchase.getSku().equals(params.skuDetails.getSku())) {
        bought.add(purchase);
      }
    }
    BillingResult flowResult = new BillingResult(
        bought.isEmpty() ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
    listener.onPurchasesUpdated(flowResult, bought.isEmpty() ? null : bought);
    return flowResult;
  }

  private BillingResult result() {
    return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
