/*
 * Shows a purchase prompt with the price and origin texts and two buttons, and sends a buy tap
 * into a fresh BillingManager connection. Every show call inflates a new view and builds a new
 * AlertDialog, overwriting the fields, so onClick always acts on the latest dialog. The prompt is
 * shown only while the host activity is not finishing. Each show, buy tap and cancel tap is logged
 * as an analytics event.
 */
package polaris.downloader.adfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import openchat.directchat.clicktochat.directmessage.R;

import polaris.downloader.analytics.AnalyticsTracker;

public final class AdFreeDialog implements View.OnClickListener {
    private TextView priceView;
    private TextView originView;
    private TextView cancelButton;
    private TextView buyButton;
    private AlertDialog dialog;
    private final Activity activity;

    public final void show(String price, String origin) {
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(origin, "origin");
        View view = LayoutInflater.from(this.activity).inflate(R.layout.cm, null, false);
        originView = view.findViewById(R.id.ix);
        priceView = view.findViewById(R.id.iz);
        TextView textView = originView;
        if (textView != null) {
            textView.setText(origin);
        }
        textView = priceView;
        if (textView != null) {
            textView.setText(price);
        }
        buyButton = view.findViewById(R.id.co);
        cancelButton = view.findViewById(R.id.cn);
        textView = buyButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        textView = cancelButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        dialog = new AlertDialog.Builder(this.activity).create();
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            alertDialog.setView(view);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }

        // A tap outside the dialog does not dismiss it, so the buy and cancel handlers in onClick
        // close the prompt.
        dialog.setCanceledOnTouchOutside(false);
        Activity activity = this.activity;
        // For a finishing activity the dialog is never shown, and the show event is not logged
        // either.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog alertDialog2 = this.dialog;
            if (alertDialog2 != null) {
                alertDialog2.show();
                AnalyticsTracker.getInstance().logEvent("adfree_windows_show", null);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }
        // Views are told apart by id; a null view leaves id null, and then neither branch runs.
        if (id != null && id.intValue() == R.id.co) {
            if (this.dialog != null) {
                dialog.dismiss();
            }
            // Each buy tap creates a new BillingManager; its connect shows its own loading dialog
            // and starts the purchase once the connection succeeds.
            new BillingManager(this.activity).connect(null);
            AnalyticsTracker.getInstance().logEvent("adfree_windows_buy_click", null);
        } else if (id != null && id.intValue() == R.id.cn) {
            if (this.dialog != null) {
                dialog.dismiss();
            }
            AnalyticsTracker.getInstance().logEvent("adfree_windows_cancel_click", null);
        }
    }

    public AdFreeDialog(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }
}
