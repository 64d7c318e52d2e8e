// Stand-in for Google Play Billing (not served by Maven Central, and it needs the store app):
// one product of the store's catalogue and its price.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String price;

    /**
     * Package-private, unlike Play Billing's public constructor that reads a JSON string.
     */
    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
