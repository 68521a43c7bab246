/*
 * Holds a SKU and purchase state passed in directly, unlike Play Billing, which builds a Purchase
 * from purchase JSON and its signature.
 */
package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing 3.x (not served): a purchase of one SKU; only tests create one. */
public class Purchase {

  public static final class PurchaseState {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;
  }

  private final String sku;
  private final int purchaseState;

  public Purchase(String sku, int purchaseState) {
    this.sku = sku;
    this.purchaseState = purchaseState;
  }

  public String getSku() {
    return sku;
  }

  public int getPurchaseState() {
    return purchaseState;
  }

  public static class PurchasesResult {
    private final List<Purchase> purchasesList;

    PurchasesResult(List<Purchase> purchasesList) {
      this.purchasesList = purchasesList;
    }

    public List<Purchase> getPurchasesList() {
      return purchasesList;
    }
  }
}
