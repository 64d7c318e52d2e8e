/*
 * Handles a delete tap on one history row by asking for confirmation through DialogHelper and, on
 * the confirming answer, deleting that row through the adapter's deleteSelected. The row is held
 * as the item object rather than a position. Its index is looked up only when the answer arrives,
 * so earlier removals that shift positions do not make it target the wrong row.
 */
package polaris.downloader.history;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import openchat.directchat.clicktochat.directmessage.R;

import polaris.downloader.PoApplication;
import polaris.downloader.analytics.AnalyticsTracker;
import polaris.downloader.dialog.DialogHelper;

final class DeleteClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final Object item;

    @Override
    public final void onClick(View view) {
        String title = PoApplication.getInstance().getString(R.string.ay);
        Intrinsics.checkExpressionValueIsNotNull(title, "PoApplication.getInstanc\u2026g.delete_items_title_new)");
        FragmentActivity activity = this.adapter.getFragment().getActivity();
        Application application = PoApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(application, "PoApplication.getInstance()");
        String message = application.getResources().getString(R.string.ax);
        application = PoApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(application, "PoApplication.getInstance()");
        DialogHelper.showDialog(
                activity,
                null,
                title,
                message,
                application.getResources().getString(R.string.a_),
                new DialogHelper.ResultListener() {
                    @Override
                    public void onButtonClick(int result) {
                        // Only a result of 0 deletes; any other answer leaves the list unchanged.
                        if (result == 0) {
                            ArrayList<Integer> positions = new ArrayList<>();
                            // indexOf searches the adapter's current items by equals, and its
                            // single result is passed as the one-element position list.
                            positions.add(DeleteClickListener.this.adapter.getItems().indexOf(DeleteClickListener.this.item));
                            DeleteClickListener.this.adapter.deleteSelected(positions);
                        }
                    }
                });
        // The click is logged once the dialog has been requested, whatever the later answer is.
        AnalyticsTracker.getInstance().logEvent("history_delete_click", null);
    }

    DeleteClickListener(HistoryAdapter historyAdapter, Object item) {
        this.adapter = historyAdapter;
        this.item = item;
    }
}
