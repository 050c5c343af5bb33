/*
 * Keeps a sort hint footer in step with the card count of the preference adapter. Each data change
 * reaches onChanged, which creates the hint view and adds it as an adapter footer the first time
 * two or more rows exist, and afterwards only toggles its visibility. The activity is held weakly,
 * so a change that arrives after the activity was collected does nothing.
 */
package com.taltevo.android.vendor.modual.card

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.utils.DensityUtils
import java.lang.ref.WeakReference

/**
 * Watches the card rows of the smart card preference list and shows, under them, the hint that the
 * cards can be dragged into order while there are at least two cards to order.
 */
internal class OnDataChangeListener(activity: SmartCardPreferenceActivity) : RecyclerView.AdapterDataObserver() {

    private val activityRef = WeakReference(activity)
    /**
     * Created lazily and added to the adapter once; later calls reuse it, so the footer is not
     * added a second time.
     */
    private var sortHintView: TextView? = null

    override fun onChanged() {
        val activity = activityRef.get() ?: return
        val adapter = activity.preferenceAdapter
        // A null list counts as zero rows, and one row gives nothing to reorder; for example size
        // 1 gives false and size 2 gives true.
        val sortable = (adapter.list?.size ?: 0) > 1
        var hint = sortHintView
        if (hint == null) {
            // With no hint yet and nothing to sort, the view is not created at all.
            if (!sortable) {
                return
            }
            hint = TextView(activity).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val horizontal = DensityUtils.dp2px(activity, 16f)
                val vertical = DensityUtils.dp2px(activity, 12f)
                setPadding(horizontal, vertical, horizontal, vertical)
                setTextColor(ContextCompat.getColor(activity, R.color.smart_card_preference_hint))
                textSize = 12f
                text = activity.getString(R.string.smart_card_preference_sort_hint)
            }
            sortHintView = hint
            adapter.addFooterView(hint)
        }
        // GONE rather than INVISIBLE, so the footer takes no space when the list drops back to a
        // single card.
        hint.visibility = if (sortable) View.VISIBLE else View.GONE
    }

    /**
     * The range callbacks all fall back to a full recount; their positions and counts are not
     * used.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
