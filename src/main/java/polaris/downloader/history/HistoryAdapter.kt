/*
 * Shows saved phone-number rows (HistoryNumBean) and ad entries from one untyped items list, and
 * picks each row's layout from the element's class. Each bind attaches listeners that call back
 * into this adapter or the host activity. setActionMode and finishActionMode switch a multi-select
 * mode that hides the row buttons and shows checkboxes tied to the inherited selection.
 * deleteSelected deletes rows from HistoryManager and then from items, and removeItems sends
 * batched removal notices before updateEmptyState refreshes the empty view and the activity menu.
 */
package polaris.downloader.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import fuseads.ad.AdViewBinder
import fuseads.ad.loader.AdAdapter
import fuseads.stats.report.AdEventReporter
import openchat.directchat.clicktochat.directmessage.R
import polaris.downloader.PoApplication
import polaris.downloader.activity.MainActivity
import polaris.downloader.analytics.AnalyticsTracker
import polaris.downloader.data.HistoryManager
import polaris.downloader.data.HistoryNumBean
import polaris.downloader.adapter.selection.SelectableAdapter
import polaris.downloader.history2.HistoryFragment
import java.util.Collections

class HistoryAdapter(val fragment: HistoryFragment) : SelectableAdapter<RecyclerView.ViewHolder>() {
    /**
     * Selection, the row listeners and removeItems all use indices into this list, so a change
     * made to it without a notify call leaves the RecyclerView out of step.
     */
    val items = ArrayList<Any>()
    private var actionMode: ActionMode? = null
    /**
     * Must be set to a non-null view before updateEmptyState runs, because that method uses it
     * with !!.
     */
    private var emptyView: View? = null

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_HISTORY, including VIEW_TYPE_AD, gets the ad layout,
        // and both layouts use the same holder class.
        val view = LayoutInflater.from(viewGroup.context).inflate(
            if (viewType == VIEW_TYPE_HISTORY) R.layout.b3 else R.layout.b2,
            viewGroup, false
        )
        return HistoryViewHolder(view)
    }

    fun setActionMode(actionMode: ActionMode) {
        this.actionMode = actionMode
        // Rebinds every row so they all switch to checkbox mode together.
        notifyDataSetChanged()
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val vh = holder as HistoryViewHolder

        val item = items[position]

        if (item is HistoryNumBean) {
            if (vh.numberText != null)
                vh.numberText!!.setText(item.phoneNum)

            if (vh.checkBox != null)
                // Listeners are rebuilt on each bind because each one captures this row's position
                // or item, and a recycled holder would otherwise keep the previous row's values.
                vh.checkBox!!.setOnCheckedChangeListener(SelectionCheckListener(this, position))

            if (vh.dialButton != null)
                vh.dialButton!!.setOnClickListener(HistoryClickListener(0, this, item))

            if (vh.deleteButton != null)
                vh.deleteButton!!.setOnClickListener(DeleteClickListener(this, item))

            if (vh.copyButton != null)
                vh.copyButton!!.setOnClickListener(HistoryClickListener(1, this, item))


            // item下方的操作按钮：
            // 普通模式下全部显示，多选模式下只有checkBox显示
            if (actionMode != null) {
                if (vh.checkBox != null)
                    vh.checkBox!!.visibility = View.VISIBLE
                if (vh.checkBox != null)
                    // The tick comes from the inherited selectedItems, which is keyed by adapter
                    // position, so rows rebound after scrolling keep their state.
                    vh.checkBox!!.isChecked = selectedItems.contains(position)
                if (vh.dialButton != null)
                    // INVISIBLE rather than GONE keeps the buttons' space, so row height stays the
                    // same in both modes.
                    vh.dialButton!!.visibility = View.INVISIBLE
                if (vh.deleteButton != null)
                    vh.deleteButton!!.visibility = View.INVISIBLE
                if (vh.copyButton != null)
                    vh.copyButton!!.visibility = View.INVISIBLE
            } else {
                if (vh.checkBox != null)
                    vh.checkBox!!.visibility = View.INVISIBLE
                if (vh.checkBox != null)
                    vh.checkBox!!.isChecked = false
                if (vh.dialButton != null)
                    vh.dialButton!!.visibility = View.VISIBLE
                if (vh.deleteButton != null)
                    vh.deleteButton!!.visibility = View.VISIBLE
                if (vh.copyButton != null)
                    vh.copyButton!!.visibility = View.VISIBLE
            }
        } else if (item is AdAdapter) {
            if (vh.adContainer != null)
                // Cleared first so a recycled holder never shows an old ad, even when getAdView
                // returns null below.
                vh.adContainer!!.removeAllViews()
            item?.let {
                val binderBuilder = AdViewBinder.Builder(R.layout.b4)
                binderBuilder.titleId(R.id.d2)
                binderBuilder.textId(R.id.d1)
                binderBuilder.iconImageId(R.id.cr)
                binderBuilder.mainImageId(R.id.cx)
                binderBuilder.mediaViewId(R.id.cw)
                binderBuilder.adChoicesId(R.id.ct)
                binderBuilder.adFlagId(R.id.cm)
                binderBuilder.secondaryActionId(R.id.cs)
                binderBuilder.privacyIconId(R.id.cp)
                binderBuilder.ratingId(R.id.gp)
                binderBuilder.callToActionId(R.id.cu)
                val config = binderBuilder.build()
                val adView = it.getAdView(fragment.getActivity(), config)

                // A failure here, such as the !! on a null adView, is caught and ignored, and the
                // null check below then skips showing the ad.
                try {
                    // For "fb" ads, a click on the secondary action asks before it reaches the call to action
                    if (it.getAdType() == "fb") {
                        val secondaryAction = adView!!.findViewById<TextView>(R.id.cs)
                        val callToAction = adView.findViewById<TextView>(R.id.cu)
                        secondaryAction.setOnClickListener(
                            HistoryConfirmClickListener(
                                this, callToAction
                            )
                        )
                    }
                } catch (e: Exception) {
                }

                // Both show events are logged on every bind that yields a view, so a row scrolled
                // back into view logs them again.
                if (adView != null) {
                    if (vh.adContainer != null) {
                        vh.adContainer!!.removeAllViews()
                        vh.adContainer!!.addView(adView)
                        vh.adContainer!!.visibility = View.VISIBLE
                    }
                    AnalyticsTracker.getInstance().logEvent("ad_historytab_adshow", null)
                    AdEventReporter.getInstance().reportNativeShow(it, "ad_historytab_adshow")
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is AdAdapter) {
            VIEW_TYPE_AD
        } else {
            VIEW_TYPE_HISTORY
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun copyToClipboard(phoneNum: String) {
        val clipboard = fragment.getActivity()
            ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // An empty number copies nothing and shows no toast.
        if (!TextUtils.isEmpty(phoneNum)) {
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", phoneNum))
            PoApplication.getInstance().showToast(
                PoApplication.getInstance().getString(R.string.av)
            )
        }
    }

    /**
     * The caller's list is changed in place: it is filtered here and then sorted by removeItems.
     * Exceptions are caught and dropped, so the method returns normally either way.
     */
    fun deleteSelected(list: MutableList<Int>) {
        try {
            // Store rows are deleted while the indices still match items, before removeItems
            // shifts them. Indices that hold an ad or no item are dropped first, so the store and
            // the list lose the same rows.
            list.retainAll { items.getOrNull(it) is HistoryNumBean }
            for (index in list) {
                HistoryManager.getDefaultInstance().delete(items[index] as HistoryNumBean)
            }
            removeItems(list)
        } catch (e: Exception) {
        }

    }


    /**
     * Deletes a set of items.
     *
     * @param positions A list of selection positions
     */
    fun removeItems(positions: MutableList<Int>) {
        // Reverse-sort the list
        Collections.sort(positions, DescendingIntComparator.INSTANCE)

        // Split the list in ranges
        while (!positions.isEmpty()) {
            // Positions run from highest to lowest, so a removal never shifts an index still
            // waiting to be removed. Example: [2,3,4,7] sorts to [7,4,3,2]. 7 has no neighbour and
            // is removed alone; then 4,3,2 form a run of 3, so index 2 is removed three times and
            // one notifyItemRangeRemoved(2, 3) is sent.
            if (positions.size == 1) {
                val pos = positions[0]
                if (items.size > pos && pos >= 0) {
                    items.removeAt(pos)
                    notifyItemRemoved(pos)
                }
                positions.removeAt(0)
            } else {
                var range = 1
                // Measures the contiguous run that starts at positions[0], where each entry is one
                // below the one before it.
                while (positions.size > range && positions[range] == positions[range - 1] - 1) {
                    ++range
                }

                if (range == 1) {
                    val pos = positions[0]
                    if (items.size > pos && pos >= 0) {
                        items.removeAt(pos)
                        notifyItemRemoved(pos)
                    }
                } else {
                    // The run's lowest index. Removing there repeatedly clears the whole run,
                    // because each removal shifts the next item down into that slot.
                    val startPos = positions[range - 1]
                    for (index in 0 until range) {
                        if (items.size > startPos && startPos >= 0)
                            items.removeAt(startPos)
                    }

                    notifyItemRangeRemoved(startPos, range)
                }

                if (range > 0)
                    positions.subList(0, range).clear()
            }
        }
        updateEmptyState()
    }


    fun finishActionMode() {
        if (actionMode != null) {
            // actionMode is nulled along with finish so that the rebind below puts rows back in
            // normal mode.
            actionMode!!.finish()
            actionMode = null
        }
        notifyDataSetChanged()
    }

    fun updateEmptyState() {
        if (items.size == 0) {
            // An empty list also ends multi-select through finishActionMode.
            emptyView!!.visibility = View.VISIBLE
            finishActionMode()
        } else {
            emptyView!!.visibility = View.GONE
        }

        (fragment.getHostActivity() as MainActivity).updateMenuVisibility()
    }


    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * An id that is missing from the inflated layout leaves its field null, and
         * onBindViewHolder checks each field before using it.
         */
        val numberText: TextView? = itemView.findViewById<View>(R.id.lu) as TextView?
        val dialButton: View? = itemView.findViewById(R.id.gy)
        val copyButton: View? = itemView.findViewById(R.id.gq)
        val deleteButton: View? = itemView.findViewById(R.id.gr)
        val checkBox: AppCompatCheckBox? = itemView.findViewById<View>(R.id.dp) as AppCompatCheckBox?
        val adContainer: ViewGroup? = itemView.findViewById<View>(R.id.cq) as ViewGroup?

        /** What the list and its listeners ask of the fragment that holds it. */
        interface Callback {
            fun startSelection()
            fun getHostActivity(): AppCompatActivity?
            fun getHistoryAdapter(): HistoryAdapter?
            fun showDeleteConfirm()
            fun setActionMode(actionMode: ActionMode?)
            fun formatTitle(selectionSize: Int): String
        }
    }

    companion object {
        private val VIEW_TYPE_HISTORY = 0
        private const val VIEW_TYPE_AD = 1
    }
}
