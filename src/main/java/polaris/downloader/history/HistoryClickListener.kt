/*
 * Handles a history row's buttons. Kind 0 opens a chat with the row's number through MainActivity,
 * and kind 1 copies the number through the adapter; each logs its own analytics event.
 */
package polaris.downloader.history

import android.view.View
import polaris.downloader.activity.MainActivity
import polaris.downloader.analytics.AnalyticsTracker
import polaris.downloader.data.HistoryNumBean

class HistoryClickListener internal constructor(
    private val kind: Int,
    private val adapter: HistoryAdapter,
    private val item: HistoryNumBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any other kind does nothing.
        when (kind) {
            0 -> {
                (adapter.fragment.getHostActivity() as MainActivity).openChatWith(item.phoneNum)
                AnalyticsTracker.getInstance().logEvent("history_dm_click", null)
            }
            1 -> {
                adapter.copyToClipboard(item.phoneNum)
                AnalyticsTracker.getInstance().logEvent("history_copy_click", null)
            }
        }
    }
}
