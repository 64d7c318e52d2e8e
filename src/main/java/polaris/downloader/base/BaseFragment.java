/*
 * Base for the tab fragments. Both hooks return defaults here, no selection mode and zero rows, so
 * a subclass that does not override them reports nothing to the activity.
 */
package polaris.downloader.base;

import android.view.ActionMode;

import androidx.fragment.app.Fragment;

/** The tabs' fragment. MainActivity reads the history tab's selection mode and row count from it. */
public abstract class BaseFragment extends Fragment {

    /** The open selection mode, or null. */
    public ActionMode getActionMode() {
        return null;
    }

    /** The number of list rows, an ad row included. */
    public int getItemCount() {
        return 0;
    }
}
