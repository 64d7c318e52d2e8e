// Stand-in for Google Play Billing (not served by Maven Central, and it needs the store app):
// a purchase as onPurchasesUpdated reports it. The stand-in never reports one.
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        // Always 1, PURCHASED in the library's states.
        return 1;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
