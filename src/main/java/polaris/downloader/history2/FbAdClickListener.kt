/*
 * Asks the user to confirm with a dialog before an ad's call-to-action is triggered. The dialog's
 * result callback logs the choice and, on confirmation, clicks the target view on the user's
 * behalf.
 */
package polaris.downloader.history2

import android.app.Activity
import android.view.View
import android.widget.TextView
import openchat.directchat.clicktochat.directmessage.R
import polaris.downloader.analytics.AnalyticsTracker
import polaris.downloader.dialog.DialogHelper

internal class FbAdClickListener(private val activity: Activity, private val clickTarget: TextView) : View.OnClickListener {

    override fun onClick(v: View?) {
        DialogHelper.showDialogWithResIds(activity, 0, R.string.c0, R.string.a3, R.string.a1, object : DialogHelper.ResultListener() {
            override fun onButtonClick(button: Int) {
                // This event is logged for every button press in the dialog, before the branch on
                // which button was pressed.
                AnalyticsTracker.getInstance().logEvent("ad_msgtab_adshow_fbconfirm_show", null)
                if (button == 0) {
                    AnalyticsTracker.getInstance().logEvent("ad_msgtab_adshow_fbconfirm_yes", null)
                    // performClick runs the target view's own click handler, so the ad click
                    // happens only after the user confirms.
                    clickTarget.performClick()
                } else {
                    AnalyticsTracker.getInstance().logEvent("ad_msgtab_adshow_fbconfirm_no", null)
                }
            }
        })
    }
}
