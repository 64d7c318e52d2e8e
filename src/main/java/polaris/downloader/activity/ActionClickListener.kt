/*
 * Handles clicks from the main screen's toolbar navigation button and the two drawer header
 * shortcuts, choosing the action by the index MainActivity built it with.
 */
package polaris.downloader.activity

import android.view.View
import polaris.downloader.AppActions
import polaris.downloader.analytics.AnalyticsTracker
import polaris.downloader.utils.AndroidUtils

class ActionClickListener(private val index: Int, private val activity: MainActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                activity.openDrawer()
                // Arms the shared flag so the next back press in MainActivity closes the drawer
                // instead of starting the exit flow.
                MainActivity.setBackPressArmed(true)
            }
            // Index 1, and any other index, launch a fixed package if installed or else open its
            // store listing, then close the drawer and log a menu event.
            1 -> {
                val expectedPackage = "isticker.stickermaker.createsticker.stickersforwhatsapp"

                if (AndroidUtils.isPackageInstalled(activity, expectedPackage)) {
                    AppActions.launchApp(activity, expectedPackage)
                } else {
                    AppActions.openStoreListing(activity, expectedPackage)
                }
                activity.closeDrawer()
                AnalyticsTracker.getInstance()
                    .logEvent("menu_isticker_click", null)
            }
            else -> {
                val expectedPackage = "statussaver.statusdownloader.savestatus.downloadstatus"

                if (AndroidUtils.isPackageInstalled(activity, expectedPackage)) {
                    AppActions.launchApp(activity, expectedPackage)
                } else {
                    AppActions.openStoreListing(activity, expectedPackage)
                }
                activity.closeDrawer()
                AnalyticsTracker.getInstance().logEvent("menu_ss_click", null)
            }
        }
    }
}
