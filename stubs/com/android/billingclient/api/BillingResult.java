// Stand-in for Google Play Billing (not served by Maven Central, and it needs the store app):
// the response code of one call.
package com.android.billingclient.api;

public final class BillingResult {
    /**
     * No debug message, unlike the library's.
     */
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
