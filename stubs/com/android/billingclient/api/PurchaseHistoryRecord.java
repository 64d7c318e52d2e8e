// Stand-in for Google Play Billing (not served by Maven Central, and it needs the store app):
// one product of the purchase history.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String sku;

    PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
