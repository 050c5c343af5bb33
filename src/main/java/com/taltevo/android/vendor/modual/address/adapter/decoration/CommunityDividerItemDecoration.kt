package com.taltevo.android.vendor.modual.address.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.vendor.modual.address.model.Community

/**
 * Draws a thin line under each community of the all-community list, indented to the text. With
 * [setAdaptCapitalIndex] on, the last community of a letter gets no line, since the next letter's
 * band already separates it.
 */
class CommunityDividerItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private var list: List<Community> = emptyList()
    private var adaptCapitalIndex = false

    private val dividerHeight = 1
    private val inset = dp(16f).toInt()
    private val paint = Paint().apply { color = Color.parseColor("#FFE5E5E5") }

    /** Whether the list is grouped by capital letter (the index bands are shown). */
    fun setAdaptCapitalIndex(adaptCapitalIndex: Boolean) {
        this.adaptCapitalIndex = adaptCapitalIndex
    }

    /** The communities as the adapter shows them; null counts as none. */
    fun setList(list: List<Community>?) {
        this.list = list ?: emptyList()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, 0, if (hasDivider(position)) dividerHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + inset
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent.getChildAdapterPosition(child))) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + dividerHeight).toFloat(), paint)
        }
    }

    private fun hasDivider(position: Int): Boolean {
        if (position !in list.indices || position == list.size - 1) {
            return false
        }
        return !adaptCapitalIndex || list[position].index == list[position + 1].index
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
}
