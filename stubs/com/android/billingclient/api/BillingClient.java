// Stand-in for Google Play Billing (not served by Maven Central, and it needs the store app):
// it connects at once, lists the one in-app product "adfree" at its price, reports no purchase
// history, and every billing flow ends with the user not paying. Only a test's own call adds to
// OWNED, the products the store then reports as bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_ALREADY_OWNED = 7;

    /** The store's catalogue: product id to its formatted price. */
    private static final Map<String, String> PRICES = Collections.singletonMap("adfree", "$1.99");

    /** Products the store reports as bought; empty unless a test adds one. */
    public static final List<String> OWNED = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers OK at once on the caller's thread; the library connects to the store service and
        // calls back later.
        stateListener.onBillingSetupFinished(new BillingResult(OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (PRICES.containsKey(sku)) {
                found.add(new SkuDetails(sku, PRICES.get(sku)));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(OK), found);
    }

    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (String sku : OWNED) {
            records.add(new PurchaseHistoryRecord(sku));
        }
        responseListener.onPurchaseHistoryResponse(new BillingResult(OK), records);
    }

    /** An owned product answers ITEM_ALREADY_OWNED; otherwise the flow opens and the user does not pay. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (OWNED.contains(params.skuDetails.getSku())) {
            return new BillingResult(ITEM_ALREADY_OWNED);
        }
        // Reports USER_CANCELED with null purchases before even returning; the library reports
        // only after its purchase screen closes.
        listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
        return new BillingResult(OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Never throws; the library's build throws IllegalArgumentException when no listener was
         * set or enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
