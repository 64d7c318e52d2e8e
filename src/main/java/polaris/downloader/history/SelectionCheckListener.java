/*
 * Keeps the adapter's selection in step with one row's checkbox and refreshes the action mode
 * title with the new selected count. The position is fixed when the listener is built, and select
 * and deselect do not redraw rows, so the checkbox's own state is the only visual change.
 */
package polaris.downloader.history;

import android.view.ActionMode;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HistoryAdapter adapter;
    final int position;

    SelectionCheckListener(HistoryAdapter historyAdapter, int position) {
        this.adapter = historyAdapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.adapter.select(this.position);
        } else {
            this.adapter.deselect(this.position);
        }
        // The title is updated only while an action mode is active, and it uses the count read
        // after the selection change above.
        if (this.adapter.getFragment().getActionMode() != null) {
            ActionMode actionMode = this.adapter.getFragment().getActionMode();
            if (actionMode != null) {
                actionMode.setTitle(this.adapter.getFragment()
                                            .formatTitle(this.adapter.getSelectedCount()));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
