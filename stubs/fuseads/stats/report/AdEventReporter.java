// Stand-in for the ad SDK (ad services are not rebuilt here):
// records each ad shown in the log.
package fuseads.stats.report;

import android.util.Log;

import fuseads.ad.loader.AdAdapter;

public final class AdEventReporter {
    private static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void reportInterstitialShow(AdAdapter ad, String event) {
        Log.i("AdEventReporter", "interstitial " + event);
    }

    public void reportNativeShow(AdAdapter ad, String event) {
        Log.i("AdEventReporter", "native " + event);
    }
}
