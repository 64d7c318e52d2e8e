/*
 * Shows the saved history entries in a RecyclerView and runs a contextual action mode for
 * selecting and deleting them. onCreateView wires up the adapter and the empty view, then calls
 * loadHistory. loadHistory reloads the entries newest-first from the history DAO, sets user
 * preference flags and logs analytics events. It also places a native ad either at the head of the
 * list or inside the empty view. The adapter calls back through the HistoryViewHolder.Callback
 * methods to start selection, read the action mode and open the delete dialog, while
 * ActionCallback handles the menu items. Many methods dereference the adapter and the cached
 * activity with !!, so they expect onCreate and onCreateView to have run first.
 */
package polaris.downloader.history2

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.LinearLayoutManager
import fuseads.ad.AdViewBinder
import fuseads.ad.loader.AdAdapter
import fuseads.ad.loader.FuseAdLoader
import fuseads.stats.report.AdEventReporter

import openchat.directchat.clicktochat.directmessage.R

import polaris.downloader.PoApplication
import polaris.downloader.activity.MainActivity
import polaris.downloader.analytics.AnalyticsTracker
import polaris.downloader.base.BaseFragment
import polaris.downloader.data.HistoryManager
import polaris.downloader.data.HistoryNumBeanDao
import polaris.downloader.dialog.DialogHelper
import polaris.downloader.history.HistoryAdapter
import polaris.downloader.history.HistoryConfirmClickListener
import polaris.downloader.utils.NetworkUtils

class HistoryFragment : BaseFragment(), HistoryAdapter.HistoryViewHolder.Callback {
    lateinit var recyclerView: RecyclerView
    /**
     * Created in onCreateView. loadHistory returns early while this is still null.
     */
    private var adapter: HistoryAdapter? = null
    /**
     * Cached in onCreate and used for the action mode, resources and dialogs. It is separate from
     * whatever getActivity() returns later.
     */
    private var activity: AppCompatActivity? = null
    private var emptyView: View? = null
    /**
     * Lives inside the empty view. It only receives an ad view when the history list is empty.
     */
    private var adContainer: ViewGroup? = null

    // option action mode
    private var actionMode: ActionMode? = null
    /**
     * The same callback instance is reused for every action mode that startSelection opens.
     */
    private val actionModeCallback: ActionMode.Callback = ActionCallback()

    private inner class ActionCallback : ActionMode.Callback {
        // With nothing selected, R.id.ed only closes the mode. R.id.ju toggles select-all. Any
        // other item returns without logging an event.
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            var event = "editmode_delete_click"
            when (item.itemId) {
                R.id.ed -> {
                    if (adapter!!.selectedItems.size == 0) { // if there are no items selected; selected 0 item
                        mode.finish() // action picked, so close the CAB
                        return true
                    } else {
                        showDeleteConfirm()
                    }
                }
                R.id.ju -> {
                    var selectTotal: Boolean
                    // Counts as all selected when every item is selected, or when the first item
                    // is an AdAdapter and every other item is selected. Example: 5 items with an
                    // ad at 0 and 4 selected gives 5 - 1 == 4, so the selection is cleared.
                    selectTotal = if (adapter?.itemCount == adapter?.selectedCount) {
                        true
                    } else {
                        val item = adapter?.items?.get(0)
                        item is AdAdapter && adapter?.itemCount?.minus(1) == adapter?.selectedCount
                    }
                    if (!selectTotal) {
                        // Toggles only positions that are unselected and not ads. Already-selected
                        // entries stay selected, and the ad is never selected.
                        for (i in 0 until adapter!!.itemCount) {
                            if (adapter!!.selectedItems.contains(i)) {
                            } else {
                                val item = adapter?.items?.get(i)
                                if (item is AdAdapter) {
                                } else {
                                    adapter?.toggleSelection(i)
                                }
                            }
                        }
                    }
                    if (selectTotal) {
                        adapter?.clearSelection()
                    }
                    mode.title = formatTitle(adapter!!.selectedCount)
                    event = "history_total_delete_click"
                }
                else -> {
                    return true
                }
            }
            // Logs "editmode_delete_click" for the delete item and "history_total_delete_click"
            // after a select-all toggle.
            AnalyticsTracker.getInstance().logEvent(event, null)
            return true
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.a, menu)
            return true
        }

        // Nulling actionMode makes the next startSelection open a fresh mode rather than retitle a
        // finished one.
        override fun onDestroyActionMode(mode: ActionMode) {
            adapter!!.clearSelection()
            actionMode = null
            adapter!!.finishActionMode()
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Hands the current mode to the adapter each time the menu is prepared.
            adapter!!.setActionMode(mode)
            return true
        }
    }

    /**
     * The adapter must exist before setEmptyView and loadHistory, so the inflate, wire, then load
     * order matters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.ay, container, false)
        this.recyclerView = root.findViewById(R.id.j1)
        this.emptyView = root.findViewById(R.id.ey)
        this.adContainer = emptyView?.findViewById(R.id.cq)
        this.adapter = HistoryAdapter(this)
        adapter?.setEmptyView(emptyView)
        this.recyclerView.layoutManager = LinearLayoutManager(getActivity())
        this.recyclerView.adapter = adapter
        // Casts the context to MainActivity, so this fragment assumes it is hosted by
        // MainActivity.
        emptyView?.findViewById<Button>(R.id.he)?.setOnClickListener { (context as MainActivity).showHowToDialog() }
        loadHistory()
        return root
    }

    /**
     * Safe to call repeatedly because the list is cleared before refilling. It ends by refreshing
     * the adapter, the empty state and the host menu.
     */
    fun loadHistory() {
        val adapter = adapter ?: return
        // refresh

        adapter.items?.clear()
        // Sorted by Time descending, so the newest entry comes first. Null rows are dropped before
        // adding.
        val newList = HistoryManager.getDefaultInstance().dao.queryBuilder().orderDesc(HistoryNumBeanDao.Properties.Time).list()
        adapter.items?.addAll(newList.filterNotNull())

        // The hasHistory flag is only written when not already set. The multiple-history flag
        // needs at least 3 entries; 2 is not enough.
        if (adapter.items!!.size > 0) {
            val app = PoApplication.getInstance()
            if (!app.userPreferences.hasHistory()) {
                PoApplication.getInstance().userPreferences.setHasHistory(true)
            }
        }
        if (adapter.items!!.size > 2) {
            PoApplication.getInstance().userPreferences.setHasMultipleHistory(true)
        }
        // refresh end
        if (adapter.items!!.size > 0) { // history size > 0
            // Drops an ad sitting at position 0 so the list never carries two ads at its head.
            val item = adapter.items?.get(0)
            if (item is AdAdapter) {
                adapter.items?.remove(0)
                adapter.notifyDataSetChanged()
            }
            AnalyticsTracker.getInstance().logEvent("ad_historytab_come", null)
            // This event name is logged only when there is no network. The ad-free branch replaces
            // it with "ad_historytab_ad_close".
            var event = "ad_historytab_with_no_network"
            if (!PoApplication.getInstance().isAdFree()) {
                AnalyticsTracker.getInstance().logEvent("ad_historytab_ad_open", null)
                if (NetworkUtils.isNetworkAvailable(PoApplication.getInstance())) {
                    AnalyticsTracker.getInstance().logEvent("ad_historytab_with_network", null)
                    if (adapter.items!!.size > 0) {
                        val firstItem = adapter.items?.get(0)
                        if (firstItem !is AdAdapter) {
                            val slots = arrayListOf("adm_h", "fb", "adm_m", "mp")
                            val nativeAd = FuseAdLoader.getNativeAd(getActivity(), slots, "slot_history_native", "slot_message_native")
                            // A ready ad is inserted at position 0. Otherwise a load is requested
                            // with an AdLoadListener bound to this fragment.
                            if (nativeAd is AdAdapter) {
                                adapter.items?.add(0, nativeAd)
                                adapter.notifyDataSetChanged()
                            } else {
                                FuseAdLoader.get("slot_history_native", getActivity()).loadAd(getActivity(), 2, 2000L, AdLoadListener(this))
                            }
                        }
                    }
                } else {
                    AnalyticsTracker.getInstance().logEvent(event, null)
                }
            } else {
                event = "ad_historytab_ad_close"
                AnalyticsTracker.getInstance().logEvent(event, null)
            }
        } else { // history size 0
            // Empty history: the ad is shown in the empty view's container instead of inside the
            // list.
            AnalyticsTracker.getInstance().logEvent("ad_historytab_come", null)
            var event = "ad_historytab_with_no_network"
            if (!PoApplication.getInstance().isAdFree()) {
                AnalyticsTracker.getInstance().logEvent("ad_historytab_ad_open", null)
                if (NetworkUtils.isNetworkAvailable(PoApplication.getInstance())) {
                    AnalyticsTracker.getInstance().logEvent("ad_historytab_with_network", null)
                    val slots = arrayListOf("adm_h", "fb", "adm_m", "mp")
                    val nativeAd = FuseAdLoader.getNativeAd(getActivity(), slots, "slot_history_native", "slot_message_native")
                    val container = adContainer
                    if (nativeAd != null) {
                        // Maps the ad's title, text, images, media, choices, flag, rating and
                        // action views onto ids in layout R.layout.b4.
                        val config = AdViewBinder.Builder(R.layout.b4).titleId(R.id.d2).textId(R.id.d1).iconImageId(R.id.cr).mainImageId(R.id.cx).mediaViewId(R.id.cw).adChoicesId(R.id.ct).adFlagId(R.id.cm).secondaryActionId(R.id.cs).privacyIconId(R.id.cp).ratingId(R.id.gp).callToActionId(R.id.cu).build()
                        val adView = nativeAd.getAdView(activity, config)
                        try {
                            // Only "fb" ads get a HistoryConfirmClickListener on their secondary
                            // action view. Any exception while finding the views is swallowed, so
                            // the ad is still shown.
                            if (nativeAd.getAdType() == "fb") {
                                val button = adView.findViewById<TextView>(R.id.cs)
                                val callToAction = adView.findViewById<TextView>(R.id.cu)
                                button.setOnClickListener(HistoryConfirmClickListener(adapter, callToAction))
                            }
                        } catch (ignored: Exception) {
                        }
                        if (adView != null) {
                            // Replaces any earlier ad view, then shows the container. The show is
                            // logged and reported only when a view was produced.
                            container?.removeAllViews()
                            container?.addView(adView)
                            container?.visibility = View.VISIBLE
                            AnalyticsTracker.getInstance().logEvent("ad_historytab_adshow", null)
                            AdEventReporter.getInstance().reportNativeShow(nativeAd, "ad_historytab_adshow")
                        }
                    }
                } else {
                    AnalyticsTracker.getInstance().logEvent(event, null)
                }
            } else {
                event = "ad_historytab_ad_close"
                AnalyticsTracker.getInstance().logEvent(event, null)
            }
        }
        // Runs on every path so the list and the empty-view state match the reloaded items.
        adapter.notifyDataSetChanged()
        adapter.updateEmptyState()
        (activity as MainActivity).updateMenuVisibility()
    }

    /**
     * Resolves the activity before super.onCreate. It prefers the attached host and falls back to
     * MainActivity.instance when none is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (activity == null && getActivity() != null) {
            activity = getActivity() as AppCompatActivity
        }
        if (activity == null && getActivity() == null) {
            activity = MainActivity.instance
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens the action mode only once. Later calls just retitle it with the adapter's current
     * selected count.
     */
    override fun startSelection() {
        val selected = adapter!!.selectedCount
        if (actionMode == null) {
            actionMode = activity!!.startActionMode(actionModeCallback)
        }
        actionMode!!.title = formatTitle(selected)
    }

    override fun getActionMode(): ActionMode? {
        return actionMode
    }

    override fun getItemCount(): Int {
        // Counts every list item, including an ad at position 0, and returns 0 when the list is
        // null.
        return adapter!!.items?.size ?: 0
    }

    override fun getHostActivity(): AppCompatActivity? {
        return activity
    }

    override fun getHistoryAdapter(): HistoryAdapter? {
        return adapter
    }

    override fun showDeleteConfirm() {
        val title = activity!!.resources.getString(R.string.ay)
        val message = activity!!.resources.getString(R.string.ax)
        val listener: DialogHelper.ResultListener = object : DialogHelper.ResultListener() {
            override fun onButtonClick(index: Int) {
                // Only button index 0 deletes the selected items. Finishing the mode then triggers
                // onDestroyActionMode, and any other button leaves the selection as it is.
                if (index == 0) {
                    adapter!!.deleteSelected(adapter!!.selectedItems)
                    adapter!!.clearSelection()
                    actionMode?.finish()
                }
            }
        }
        DialogHelper.showDialog(activity!!, null, title, message, activity!!.resources.getString(R.string.a_), listener)
    }

    override fun setActionMode(actionMode: ActionMode?) {
        // Lets the adapter replace the tracked mode or clear it with null.
        this.actionMode = actionMode
    }

    override fun formatTitle(selectionSize: Int): String {
        // Joins the count and string R.string.d5 with a space. For example, 3 selected gives "3 "
        // followed by that string.
        return selectionSize.toString() + " " + getString(R.string.d5)
    }
}
