// Stand-in for the ad SDK (ad services are not rebuilt here):
// one served ad, native or interstitial.
package fuseads.ad.loader;

import android.content.Context;
import android.view.View;

import fuseads.ad.AdViewBinder;

public interface AdAdapter {
    /** The binder's layout with the ad's title and text filled in. */
    View getAdView(Context context, AdViewBinder binder);

    /** The ad network the ad came from, such as "fb". */
    String getAdType();

    /** Shows an interstitial; the stand-in only records it. */
    void show();
}
