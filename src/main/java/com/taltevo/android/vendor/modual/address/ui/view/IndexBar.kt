package com.taltevo.android.vendor.modual.address.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The vertical bar of capital letters beside the all-community list. Touching or sliding over it
 * reports the letter under the finger to the [OnIndexChangedListener] and shows that letter large
 * in the preview text view while the finger is down.
 */
class IndexBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** One entry of the bar. */
    data class Model(val capital: String?)

    interface OnIndexChangedListener {
        /** [index] is the position of the touched entry in [list]. */
        fun onIndexChanged(index: Int)
    }

    /** The entries, top to bottom. */
    var list: List<Model> = emptyList()
        set(value) {
            field = ArrayList(value)
            touchedIndex = -1
            requestLayout()
            invalidate()
        }

    private var listener: OnIndexChangedListener? = null
    private var previewView: TextView? = null
    private var touchedIndex = -1

    private val entryHeight = dp(16f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        color = Color.GRAY
    }

    fun setOnIndexChangedListener(listener: OnIndexChangedListener?) {
        this.listener = listener
    }

    /** The text view that shows the touched letter large; it is hidden when the finger lifts. */
    fun setTextView(textView: TextView?) {
        previewView = textView
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (entryHeight * list.size).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (list.isEmpty()) {
            return
        }
        val height = slotHeight()
        val x = width / 2f
        list.forEachIndexed { i, model ->
            val centerY = paddingTop + height * i + height / 2f
            val baseline = centerY - (paint.descent() + paint.ascent()) / 2f
            canvas.drawText(model.capital ?: "", x, baseline, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (list.isEmpty()) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val index = ((event.y - paddingTop) / slotHeight()).toInt().coerceIn(0, list.size - 1)
                if (index != touchedIndex) {
                    touchedIndex = index
                    previewView?.apply {
                        text = list[index].capital
                        visibility = VISIBLE
                    }
                    listener?.onIndexChanged(index)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchedIndex = -1
                previewView?.visibility = GONE
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun slotHeight(): Float {
        val available = height - paddingTop - paddingBottom
        return if (list.isEmpty()) entryHeight else available.toFloat() / list.size
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
