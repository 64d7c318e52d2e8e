/*
 * Logs an analytics event when the country picker is tapped; it opens no dialog itself.
 */
package polaris.downloader.history2

import android.view.View
import polaris.downloader.analytics.AnalyticsTracker

internal object CountryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsTracker.getInstance().logEvent("message_choosecountry_click", null)
    }
}
