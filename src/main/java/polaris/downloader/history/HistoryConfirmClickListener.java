/*
 * Puts a confirmation dialog in front of another view's click. A confirming answer replays a click
 * on the target view, so the target's own listener does the real work, while any other answer only
 * logs.
 */
package polaris.downloader.history;

import android.view.View;
import android.widget.TextView;

import openchat.directchat.clicktochat.directmessage.R;

import polaris.downloader.analytics.AnalyticsTracker;
import polaris.downloader.dialog.DialogHelper;

public final class HistoryConfirmClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final TextView target;

    public HistoryConfirmClickListener(HistoryAdapter historyAdapter, TextView textView) {
        this.adapter = historyAdapter;
        this.target = textView;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper.showDialogWithResIds(this.adapter.getFragment().getActivity(),
                0,
                R.string.c0,
                R.string.a3,
                R.string.a1,
                new DialogHelper.ResultListener() {
                    @Override
                    public void onButtonClick(int result) {
                        // This event is logged inside the answer callback, so it is recorded once
                        // per answer and not at the moment the dialog appears.
                        AnalyticsTracker.getInstance().logEvent("ad_historytab_adshow_fbconfirm_show", null);
                        if (result == 0) {
                            AnalyticsTracker.getInstance().logEvent("ad_historytab_adshow_fbconfirm_yes", null);
                            // performClick runs the target view's click listener as if the view
                            // had been tapped.
                            HistoryConfirmClickListener.this.target.performClick();
                        } else {
                            AnalyticsTracker.getInstance().logEvent("ad_historytab_adshow_fbconfirm_no", null);
                        }
                    }
                });
    }
}
