/*
 * Inserts a loaded ad at the head of the History adapter's items. It skips when there is no
 * adapter, the list is empty, or the first item is already an ad, so the list never gets a second
 * ad on top.
 */
package polaris.downloader.history2

import fuseads.ad.loader.AdAdapter
import fuseads.ad.loader.AdListener

/** Puts an ad loaded for the History tab at index 0 of its list, unless an ad is there already. */
class AdLoadListener(private val fragment: HistoryFragment) : AdListener {
    override fun onAdLoaded(ad: AdAdapter) {
        val adapter = fragment.getHistoryAdapter() ?: return
        if (adapter.items.isNotEmpty() && adapter.items[0] !is AdAdapter) {
            adapter.items.add(0, ad)
            adapter.notifyDataSetChanged()
        }
    }
}
