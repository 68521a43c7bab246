package com.android.billingclient.api;

/** Stand-in for Play Billing 3.x (not served): the response code of a billing call. */
public class BillingResult {
  private final int responseCode;

  BillingResult(int responseCode) {
    this.responseCode = responseCode;
  }

  public int getResponseCode() {
    return responseCode;
  }
}
