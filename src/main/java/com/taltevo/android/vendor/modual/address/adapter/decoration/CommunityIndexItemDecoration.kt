package com.taltevo.android.vendor.modual.address.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.vendor.modual.address.model.Community

/**
 * Puts a band with the capital letter above the first community of each letter in the
 * all-community list, so the list reads as groups A, B, C ... matching the index bar.
 */
class CommunityIndexItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private var list: List<Community> = emptyList()

    private val bandHeight = dp(28f).toInt()
    private val textStart = dp(16f)

    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, context.resources.displayMetrics)
    }

    /** Colour of the letter bands. */
    fun setBgColor(@ColorRes colorRes: Int) {
        bandPaint.color = ContextCompat.getColor(context, colorRes)
    }

    /** The communities as the adapter shows them; null counts as none. */
    fun setList(list: List<Community>?) {
        this.list = list ?: emptyList()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (isGroupStart(position)) bandHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!isGroupStart(position)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            val bottom = child.top - params.topMargin
            val top = bottom - bandHeight
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), bandPaint)
            val baseline = top + bandHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            c.drawText(list[position].index ?: "", left + textStart, baseline, textPaint)
        }
    }

    /** True for the first community of a letter; communities without a letter start no group. */
    private fun isGroupStart(position: Int): Boolean {
        if (position !in list.indices) {
            return false
        }
        val index = list[position].index ?: return false
        return position == 0 || index != list[position - 1].index
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
}
