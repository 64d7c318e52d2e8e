/*
 * Receives events from the rating dialog and logs an analytics event for each: shown, later, and
 * each star value. A five-star rating opens the app's store listing. Ratings 1 to 4, and any other
 * value, open the feedback dialog. When secondary is set, every primary event is followed by a
 * matching "rateus2" event.
 */
package polaris.downloader.activity;

import polaris.downloader.PoApplication;
import polaris.downloader.AppActions;
import polaris.downloader.analytics.AnalyticsTracker;
import polaris.downloader.dialog.DialogHelper;

public final class RateUsCallback implements polaris.downloader.rate.RateDialogBuilder.RateDialogListener {

    /**
     * This activity hosts the feedback dialog and launches the store listing.
     */
    final MainActivity activity;
    /**
     * When true, each event is logged twice, under the "setting_rateus" name and the
     * "setting_rateus2" name.
     */
    final boolean secondary;

    @Override
    public void onRateLater() {
        AnalyticsTracker.getInstance().logEvent("setting_rateus_later_click", null);

        if(secondary) {
            AnalyticsTracker.getInstance().logEvent("setting_rateus2_later_click", null);
        }

    }

    @Override
    public void onRateShown() {
        AnalyticsTracker.getInstance().logEvent("setting_rateus_show", null);

        if(secondary) {
            AnalyticsTracker.getInstance().logEvent("setting_rateus2_show", null);
        }
    }

    @Override
    public void onRateClick(int newRating) {
        // For example, a rating of 3 with secondary set logs setting_rateus_rate_click_3, shows
        // the feedback dialog, and then logs setting_rateus2_rate_click_3.
        switch (newRating) {
            case 1:
                AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_1", null);
                DialogHelper.showFeedbackDialog(activity);
                if(secondary) {
                    AnalyticsTracker.getInstance().logEvent("setting_rateus2_rate_click_1", null);
                }
                break;
            case 2:
                AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_2", null);
                DialogHelper.showFeedbackDialog(activity);
                if(secondary) {
                    AnalyticsTracker.getInstance().logEvent("setting_rateus2_rate_click_2", null);
                }
                break;
            case 3:
                AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_3", null);
                DialogHelper.showFeedbackDialog(activity);
                if(secondary) {
                    AnalyticsTracker.getInstance().logEvent("setting_rateus2_rate_click_3", null);
                }
                break;
            case 4:
                AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_4", null);
                DialogHelper.showFeedbackDialog(activity);
                if(secondary) {
                    AnalyticsTracker.getInstance().logEvent("setting_rateus2_rate_click_4", null);
                }
                break;
            case 5:
                AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_5", null);
                // The store listing is opened for the running application's own package name.
                AppActions.openStoreListing(activity, PoApplication.getInstance().getPackageName());
                if(secondary) {
                    AnalyticsTracker.getInstance().logEvent("setting_rateus2_rate_click_5", null);
                }
                break;
            // A value outside 1 to 5, such as 0, opens feedback but logs no event.
            default:
            DialogHelper.showFeedbackDialog(activity);
                break;
        }
    }

    RateUsCallback(MainActivity activity, boolean secondary) {
        this.activity = activity;
        this.secondary = secondary;
    }

}
