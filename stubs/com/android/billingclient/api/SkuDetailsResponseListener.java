package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing 3.x (not served). */
public interface SkuDetailsResponseListener {
  void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
