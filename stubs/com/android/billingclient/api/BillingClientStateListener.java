package com.android.billingclient.api;

/** Stand-in for Play Billing 3.x (not served). */
public interface BillingClientStateListener {
  void onBillingSetupFinished(BillingResult billingResult);

  void onBillingServiceDisconnected();
}
