/*
 * Runs the in-app purchase of the single "adfree" product through the Play Billing client and
 * records ownership in the user preferences. connect shows a loading dialog, opens a billing
 * connection, and on success queries the product details and launches the purchase flow. Purchase
 * results come back to onPurchasesUpdated, which sets the bought flag, acknowledges new purchases
 * and logs the outcome. restorePurchases and restoreAdFree each open their own connection, one to
 * rebuild the flag from purchase history and one to cache the product price. Dialog views are
 * bound only in connect, so showError depends on connect having built them.
 */
package polaris.downloader.adfree;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import openchat.directchat.clicktochat.directmessage.R;

import polaris.downloader.PoApplication;
import polaris.downloader.analytics.AnalyticsTracker;
import polaris.downloader.utils.NetworkUtils;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Set to true after a successful setup and to false on a disconnect by the connection
     * callbacks.
     */
    private boolean connected;

    private RelativeLayout contentLayout;
    private RelativeLayout errorLayout;
    private TextView messageView;

    /**
     * Package-visible so DismissClickListener can close it; it stays null unless connect built it
     * for a live activity.
     */
    Dialog loadingDialog;
    private Button retryButton;

    private BillingClient billingClient;
    private Activity activity;
    private AcknowledgePurchaseResponseListener acknowledgeListener;


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Any success result that carries a purchase list marks the app as bought at once, before
        // any acknowledgement has finished.
        if (billingResult.getResponseCode() == 0 && list != null) {
            PoApplication.getInstance().userPreferences.setAlReadyBuy(true);
            // Acknowledge every purchased item that is not acknowledged yet
            for (Purchase purchase : list) {
                // Only purchases in state 1 that are not yet acknowledged get an acknowledgement;
                // each call reports to acknowledgeListener, which only logs.
                if (purchase.getPurchaseState() != 1) continue;
                if (purchase.isAcknowledged()) continue;
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams params = builder.build();
                this.billingClient.acknowledgePurchase(params, this.acknowledgeListener);
            }
        }
        Bundle bundle = new Bundle();
        String string;
        // The response code is turned into a readable label for the analytics event; for example,
        // code 1 logs "user cancel", and any code outside 0 to 4 falls to the default label.
        switch (billingResult.getResponseCode()) {
            case 0:
                string = "success";
                break;
            case 1:
                string = "user cancel";
                break;
            case 2:
                string = "service unavailable";
                break;
            case 3:
                string = "billing api not support";
                break;
            case 4:
                string = "product not available";
                break;
            default:
                string = "";
        }
        bundle.putString("result", string);
        AnalyticsTracker.getInstance().logEvent("adfree_result", bundle);
    }

    public void connect(final Runnable runnable) {
        // The loading dialog is built only for a live activity; with a null or finishing activity
        // the connection still starts, but no dialog fields are bound.
        if (this.activity != null && !this.activity.isFinishing()) {
            loadingDialog = new Dialog(activity, R.style.eo);
            View view = LayoutInflater.from(this.activity).inflate(R.layout.al,  null);
            loadingDialog.setContentView(view);
            Window window = loadingDialog.getWindow();
            window.setGravity(80);
            window.setWindowAnimations(R.style.ot);
            window.setLayout(-1, -2);

            this.retryButton = view.findViewById(R.id.es);
            this.errorLayout = view.findViewById(R.id.is);
            this.messageView = view.findViewById(R.id.eh);
            this.contentLayout = view.findViewById(com.google.android.material.R.id.content);

            // The view bound as retryButton only dismisses the loading dialog.
            this.retryButton.setOnClickListener(new DismissClickListener(this));

            loadingDialog.show();
            // With no network the method returns here, leaving the dialog on screen and never
            // starting the billing connection.
            if (!NetworkUtils.isNetworkAvailable(PoApplication.getInstance())) return;
            // With a network, the content layout is hidden and the error layout shown while
            // connecting; showError later reverses this pair and sets the message text.
            if (this.contentLayout != null && this.errorLayout != null) {
                this.contentLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
            }
        }
        this.billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e("BillingManager", "billingSetUp  " + billingResult.getResponseCode());
                // Setup code 0 is the only success path: the optional runnable runs first, and
                // then the product query and purchase start.
                if (billingResult.getResponseCode() == 0) {
                    connected = true;
                    if (runnable != null) {
                        runnable.run();
                    }
                    startAdFreePurchase();
                } else {
                    showError();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is reported through the same showError path as a failed
                // setup.
                connected = false;
                showError();
            }
        });
    }

    public BillingManager(Activity activity) {
        this.activity = activity;
        // Pending purchases are enabled and this instance is the purchase listener, so every
        // result of launchBillingFlow arrives in onPurchasesUpdated.
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.enablePendingPurchases();
        builder.setListener(this);
        this.billingClient = builder.build();
        // Acknowledgement results are only logged; a failed acknowledgement changes no state here.
        this.acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult == null) {
                    return;
                }
                Log.e("BillingManager", "acknowedgePurchase:  " + billingResult.getResponseCode());
            }
        };
    }

    private void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams params = builder.build();
        BillingResult responseCode = this.billingClient.launchBillingFlow(activity, params);
        // A launch result of 7 shows a toast and sets the bought flag directly, without going
        // through onPurchasesUpdated.
        if (responseCode.getResponseCode() == 7) {
            Toast.makeText(PoApplication.getInstance(), R.string.dv, Toast.LENGTH_SHORT).show();
            PoApplication.getInstance().userPreferences.setAlReadyBuy(true);
        }
    }

    private void showError() {
        // If connect skipped the dialog setup, contentLayout is null; the exception is caught and
        // printed so that the billing callback does not fail.
        try {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
            if (messageView != null) {
                messageView.setText(R.string.co);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a separate connection and scans the in-app purchase history, and any record whose SKU
     * is "adfree" sets the bought flag. This path only ever sets the flag and never clears it, and
     * a disconnect is ignored.
     */
    public void restorePurchases() {
        if (this.billingClient == null) {
            return;
        }
        this.billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e("BillingManager", "billingSetUp  " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    connected = true;
                    billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> list) {
                            if (result.getResponseCode() == 0 && list != null) {
                                for (PurchaseHistoryRecord record : list) {
                                    if (!record.getSku().equals("adfree")) continue;
                                    Log.e("BillingManager", "ADFREE has buied ");
                                    PoApplication.getInstance().userPreferences.setAlReadyBuy(true);
                                }
                            }
                        }
                    });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Opens a separate connection only to fetch the "adfree" details and store its formatted price
     * in the preferences; a failed setup or query leaves the stored price unchanged.
     */
    public void restoreAdFree() {
        if (this.billingClient == null) {
            return;
        }
        this.billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add("adfree");
                    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                    builder.setSkusList(arrayList);
                    builder.setType("inapp");
                    billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                            if (result.getResponseCode() == 0 && list != null) {
                                for (SkuDetails skuDetails : list) {
                                    PoApplication.getInstance().userPreferences.setPurchasePrice(skuDetails.getPrice());
                                }
                            }
                        }
                    });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    /**
     * Queries the details of the "adfree" in-app product; on success the loading dialog is closed
     * and the flow is launched, while a failed query calls showError and leaves the dialog open.
     */
    protected void startAdFreePurchase() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("adfree");
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(arrayList);
        builder.setType("inapp");
        this.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                if (result.getResponseCode() == 0 && list != null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    for (SkuDetails skuDetails : list) {
                        String string = skuDetails.getSku();
                        Log.e("BillingManager", "skeletal:  " + string + "   " + skuDetails.getPrice());
                        // Entries with any other SKU are skipped, so the billing flow is launched
                        // only for "adfree".
                        if (!"adfree".equals(string)) continue;
                        launchBillingFlow(activity, skuDetails);
                    }
                } else {
                    showError();
                }
            }
        });
    }

}
