/*
 * Forwards each ad loaded for the Message tab to MessageFragment.showNativeAd, along with the
 * fragment and activity it was built with. It keeps no state of its own.
 */
package polaris.downloader.history2

import android.app.Activity
import fuseads.ad.loader.AdAdapter
import fuseads.ad.loader.AdListener

/** Hands an ad loaded for the Message tab to the fragment, which shows it. */
class MessageAdListener(private val fragment: MessageFragment, private val activity: Activity) : AdListener {
    override fun onAdLoaded(ad: AdAdapter) {
        MessageFragment.showNativeAd(fragment, activity, ad)
    }
}
