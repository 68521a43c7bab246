package com.android.billingclient.api;

/** Stand-in for Play Billing 3.x (not served): what the store offers for one SKU. */
public class SkuDetails {
  private final String sku;

  SkuDetails(String sku) {
    this.sku = sku;
  }

  public String getSku() {
    return sku;
  }
}
