// Stand-in for Google Play Billing (not served by Maven Central, and it needs the store app):
// a listener of the billing client.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
