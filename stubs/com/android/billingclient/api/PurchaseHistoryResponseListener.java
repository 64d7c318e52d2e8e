// Stand-in for Google Play Billing (not served by Maven Central, and it needs the store app):
// a listener of the billing client.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
