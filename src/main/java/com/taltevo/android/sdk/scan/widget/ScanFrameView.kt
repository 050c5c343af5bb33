/*
 * Draws a scanner overlay: a dim mask around a centered square frame, corner brackets, a line
 * sweeping down inside the frame, a hint text below it, and a tappable label that switches the
 * flashlight. Each onDraw pass works out frameRect from the view size and draws mask, corners,
 * line and hints in that order. It then schedules a redraw of the frame area after ANIMATION_DELAY
 * ms, which keeps the line moving. drawHints also sets flashlightControlRect, and onTouchEvent
 * uses that rectangle as the hit area for calling onClickListener. The isFlashlightOpened setter
 * and the show/hide methods invalidate that rectangle so the label is redrawn.
 */
package com.taltevo.android.sdk.scan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.taltevo.android.sdk.scan.R

class ScanFrameView : View {

    private val paint: Paint
    /**
     * Sizes below are dp values times DENSITY. For example, at density 3 the frame is 720 px, a
     * corner arm is 60 px long and 9 px thick, and the scanning line is 6 px high.
     */
    private val DENSITY: Float
    private val SCAN_FRAME_SIZE: Float
    private val FRAME_BORDER_LENGTH: Float
    private val FRAME_BORDER_WIDTH: Float
    private val SCANNING_LINE_WIDTH: Float
    private val SCANNING_LINE_PADDING: Float
    /**
     * Kept in dp units and multiplied by DENSITY where it is used.
     */
    private val TEXT_PADDING_TOP: Int
    /**
     * Milliseconds between animation redraws.
     */
    private val ANIMATION_DELAY: Long

    private val maskColor: Int
    private val frameColor: Int

    private var frameRect = RectF()

    private var scanningLine: ScanningLine? = null

    private var scanHintStaticLayout: StaticLayout? = null
    private var flashlightStaticLayout: StaticLayout? = null
    private var closeFlashlightStaticLayout: StaticLayout? = null
    private var openFlashlightStaticLayout: StaticLayout? = null

    /**
     * Starts true, so the flashlight label is drawn until hideFlashlightControl is called.
     */
    private var flashlightControlSupport = true
    /**
     * Hit area for the flashlight label. It stays all zero until drawHints first runs, then keeps
     * the last drawn bounds.
     */
    private var flashlightControlRect = RectF()
    /**
     * Writing this only invalidates the rounded-out label area; drawHints picks the open or close
     * text on the next draw.
     */
    var isFlashlightOpened = false
        set(value) {
            field = value
            flashlightControlRect.let {
                val bounds = Rect()
                it.roundOut(bounds)
                invalidate(bounds)
            }
        }

    /**
     * The three constructors repeat the same setup, so any change to sizes or colors has to be
     * made in each of them.
     */
    constructor(context: Context) : super(context) {
        this.paint = Paint()
        paint.isAntiAlias = true

        DENSITY = resources.displayMetrics.density
        SCAN_FRAME_SIZE = 240 * DENSITY
        FRAME_BORDER_LENGTH = 20 * DENSITY
        FRAME_BORDER_WIDTH = 3 * DENSITY
        SCANNING_LINE_WIDTH = 2 * DENSITY
        SCANNING_LINE_PADDING = 5 * DENSITY
        TEXT_PADDING_TOP = 10
        ANIMATION_DELAY = 5L

        maskColor = resources.getColor(R.color.sdk_scan_frame_mask_color)
        frameColor = resources.getColor(R.color.sdk_color_theme)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.paint = Paint()
        paint.isAntiAlias = true

        DENSITY = resources.displayMetrics.density
        SCAN_FRAME_SIZE = 240 * DENSITY
        FRAME_BORDER_LENGTH = 20 * DENSITY
        FRAME_BORDER_WIDTH = 3 * DENSITY
        SCANNING_LINE_WIDTH = 2 * DENSITY
        SCANNING_LINE_PADDING = 5 * DENSITY
        TEXT_PADDING_TOP = 10
        ANIMATION_DELAY = 5L

        maskColor = resources.getColor(R.color.sdk_scan_frame_mask_color)
        frameColor = resources.getColor(R.color.sdk_color_theme)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.paint = Paint()
        paint.isAntiAlias = true

        DENSITY = resources.displayMetrics.density
        SCAN_FRAME_SIZE = 240 * DENSITY
        FRAME_BORDER_LENGTH = 20 * DENSITY
        FRAME_BORDER_WIDTH = 3 * DENSITY
        SCANNING_LINE_WIDTH = 2 * DENSITY
        SCANNING_LINE_PADDING = 5 * DENSITY
        TEXT_PADDING_TOP = 10
        ANIMATION_DELAY = 5L

        maskColor = resources.getColor(R.color.sdk_scan_frame_mask_color)
        frameColor = resources.getColor(R.color.sdk_color_theme)
    }

    /**
     * Frame example: a 1080×1920 view with a 720 px frame gives left 180, top 600, right 900,
     * bottom 1320.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        frameRect.let {
            it.left = (width - SCAN_FRAME_SIZE) / 2
            it.top = (height - SCAN_FRAME_SIZE) / 2
            it.right = (width + SCAN_FRAME_SIZE) / 2
            it.bottom = (height + SCAN_FRAME_SIZE) / 2
        }

        if (frameRect.left == 0F &&
            frameRect.top == 0F &&
            frameRect.right == 0F &&
            frameRect.bottom == 0F
        ) {
            return
        }

        // Order matters: drawScanningLine sets no color of its own and uses the frameColor left on
        // the paint by drawScanFrame.
        drawBackground(canvas)
        drawScanFrame(canvas)
        drawScanningLine(canvas)
        drawHints(canvas)

        // Only the frame area is invalidated each tick, which keeps the sweep animating while the
        // mask and texts are not asked to redraw.
        postInvalidateDelayed(
            ANIMATION_DELAY,
            frameRect.left.toInt(),
            frameRect.top.toInt(),
            frameRect.right.toInt(),
            frameRect.bottom.toInt()
        )
    }

    private fun drawBackground(canvas: Canvas) {
        // Top and bottom strips span the full width, while the left and right strips run only
        // between frame top and bottom, so the four rectangles never overlap.
        this.paint.color = maskColor

        // top region
        canvas.drawRect(0F, 0F, canvas.width.toFloat(), frameRect.top, this.paint)
        // left region
        canvas.drawRect(0F, frameRect.top, frameRect.left, frameRect.bottom, this.paint)
        // right region
        canvas.drawRect(
            frameRect.right,
            frameRect.top,
            canvas.width.toFloat(),
            frameRect.bottom,
            this.paint
        )
        // bottom region
        canvas.drawRect(
            0F,
            frameRect.bottom,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            this.paint
        )
    }

    /**
     * Each corner is two rectangles forming an L that lies inside frameRect, with arms
     * FRAME_BORDER_LENGTH long and FRAME_BORDER_WIDTH thick.
     */
    private fun drawScanFrame(canvas: Canvas) {
        this.paint.color = frameColor

        // top left corner
        // vertical
        canvas.drawRect(
            frameRect.left,
            frameRect.top,
            frameRect.left + FRAME_BORDER_WIDTH,
            frameRect.top + FRAME_BORDER_LENGTH,
            this.paint
        )
        // horizontal
        canvas.drawRect(
            frameRect.left,
            frameRect.top,
            frameRect.left + FRAME_BORDER_LENGTH,
            frameRect.top + FRAME_BORDER_WIDTH,
            this.paint
        )

        // top right corner
        // horizontal
        canvas.drawRect(
            frameRect.right - FRAME_BORDER_LENGTH,
            frameRect.top,
            frameRect.right,
            frameRect.top + FRAME_BORDER_WIDTH,
            this.paint
        )
        // vertical
        canvas.drawRect(
            frameRect.right - FRAME_BORDER_WIDTH,
            frameRect.top,
            frameRect.right,
            frameRect.top + FRAME_BORDER_LENGTH,
            this.paint
        )

        // bottom left corner
        // vertical
        canvas.drawRect(
            frameRect.left,
            frameRect.bottom - FRAME_BORDER_LENGTH,
            frameRect.left + FRAME_BORDER_WIDTH,
            frameRect.bottom,
            this.paint
        )
        // horizontal
        canvas.drawRect(
            frameRect.left,
            frameRect.bottom - FRAME_BORDER_WIDTH,
            frameRect.left + FRAME_BORDER_LENGTH,
            frameRect.bottom,
            this.paint
        )

        // bottom right corner
        // vertical
        canvas.drawRect(
            frameRect.right - FRAME_BORDER_WIDTH,
            frameRect.bottom - FRAME_BORDER_LENGTH,
            frameRect.right,
            frameRect.bottom,
            this.paint
        )
        // horizontal
        canvas.drawRect(
            frameRect.right - FRAME_BORDER_LENGTH,
            frameRect.bottom - FRAME_BORDER_WIDTH,
            frameRect.right,
            frameRect.bottom,
            this.paint
        )
    }

    private fun drawScanningLine(canvas: Canvas) {
        // Created once from the first frameRect, so later size changes do not move the sweep
        // range. With the numbers above, the range is 720 - 18 - 6 = 696 px, starting at 600 + 9 +
        // 3 = 612.
        if (scanningLine == null) {
            scanningLine = ScanningLine(
                (frameRect.height() - 2 * FRAME_BORDER_WIDTH - SCANNING_LINE_WIDTH).toInt(),
                (frameRect.top + FRAME_BORDER_WIDTH + (SCANNING_LINE_WIDTH / 2)).toInt()
            )
        }

        scanningLine?.let {
            // The line is inset SCANNING_LINE_PADDING from each side of the frame and is
            // SCANNING_LINE_WIDTH high, starting at the current sweep position.
            canvas.drawRect(
                frameRect.left + SCANNING_LINE_PADDING,
                it.currentPosition.toFloat(),
                frameRect.right - SCANNING_LINE_PADDING,
                it.currentPosition.toFloat() + SCANNING_LINE_WIDTH,
                this.paint
            )
        }
    }

    private fun drawHints(canvas: Canvas) {
        // The hint layout is built once, 8 dp narrower than the view and centered. It is drawn 20
        // dp below the frame bottom.
        if (scanHintStaticLayout == null) {
            val textPaint = TextPaint()
            textPaint.color = resources.getColor(R.color.sdk_color_052)
            textPaint.isAntiAlias = true
            textPaint.textSize = 13 * DENSITY
            scanHintStaticLayout = StaticLayout(
                resources.getString(R.string.sdk_scan_scan_hint),
                textPaint,
                (width - 8 * DENSITY).toInt(),
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                false
            )
        }

        scanHintStaticLayout?.let {
            canvas.save()
            canvas.translate((canvas.width - it.width) / 2f, frameRect.bottom + TEXT_PADDING_TOP * DENSITY * 2f)
            it.draw(canvas)
            canvas.restore()
        }

        if (flashlightControlSupport) {
            // A fresh paint is made on every pass, but only the first creation of each cached
            // layout uses it.
            val textPaint = TextPaint()
            textPaint.color = resources.getColor(R.color.sdk_color_theme)
            textPaint.isAntiAlias = true
            textPaint.textSize = 14 * DENSITY

            if (isFlashlightOpened) {
                if (closeFlashlightStaticLayout == null) {
                    val str = resources.getString(R.string.sdk_scan_close_flashlight)
                    // The layout width is the measured text width, so the label is as wide as its
                    // text.
                    closeFlashlightStaticLayout = StaticLayout(
                        str,
                        textPaint,
                        textPaint.measureText(str).toInt(),
                        Layout.Alignment.ALIGN_CENTER,
                        1f,
                        0f,
                        false
                    )
                }

                flashlightStaticLayout = closeFlashlightStaticLayout
            } else {
                if (openFlashlightStaticLayout == null) {
                    val str = resources.getString(R.string.sdk_scan_open_flashlight)
                    openFlashlightStaticLayout = StaticLayout(
                        str,
                        textPaint,
                        textPaint.measureText(str).toInt(),
                        Layout.Alignment.ALIGN_CENTER,
                        1f,
                        0f,
                        false
                    )
                }

                flashlightStaticLayout = openFlashlightStaticLayout
            }

            flashlightStaticLayout?.let {
                val x = (width - it.width).toFloat() / 2
                // Stacks the label below the frame: 10 dp, then the hint height, then 50 dp more.
                val y = frameRect.bottom + TEXT_PADDING_TOP * DENSITY + (scanHintStaticLayout?.height ?: 0) + TEXT_PADDING_TOP * DENSITY * 5
                canvas.save()
                canvas.translate(x, y)
                it.draw(canvas)
                canvas.restore()

                // The tap area grows by twice the label height on every side. For example, a
                // 200×50 label at (440, 1500) gives a hit rectangle from 340 to 740 across and
                // from 1400 to 1700 down.
                flashlightControlRect.let { rectF ->
                    rectF.left = x - it.height * 2
                    rectF.top = y - it.height * 2
                    rectF.right = rectF.left + it.width + it.height * 4
                    rectF.bottom = rectF.top + it.height * 4
                }
            }
        }
    }

    /**
     * Turns elapsed wall-clock time into a vertical offset that restarts from the top every
     * duration ms.
     */
    private inner class ScanningLine {
        private var height = 0
        private var basePosition = 0
        private val duration: Long = 2500
        private var startTime: Long = 0

        constructor(height: Int, centerPosition: Int) {
            this.height = height
            // basePosition is the top of the sweep.
            this.basePosition = centerPosition
            this.startTime = System.currentTimeMillis()
        }

        /**
         * Example: height 696 and 1250 ms elapsed give basePosition + 696 × 1250 / 2500 =
         * basePosition + 348. At 2500 ms it is back to basePosition.
         */
        val currentPosition: Int
            get() = basePosition + (height.toFloat() * ((System.currentTimeMillis() - startTime).toFloat() % duration) / duration).toInt()
    }

    interface OnClickListener {

        fun onLightSwitchClick()

    }

    var onClickListener: OnClickListener? = null

    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        event?.let {

            when (it.action) {

                MotionEvent.ACTION_DOWN -> {

                    downX = it.x
                    downY = it.y

                    // Returning true claims the gesture, so the matching ACTION_UP is delivered
                    // here. Downs elsewhere go to the default View handling.
                    if (flashlightControlRect.contains(downX, downY)) {
                        return true
                    }
                }

                MotionEvent.ACTION_UP -> {

                    // Fires only when both the press and the release fall inside the label area,
                    // so a finger that slides out cancels the click.
                    if (flashlightControlRect.contains(downX, downY) &&
                        flashlightControlRect.contains(it.x, it.y)) {
                        synchronized(this) {
                            this.onClickListener?.let {

                                it.onLightSwitchClick()
                            }
                        }
                    }
                }
            }
        }

        // UP events and unclaimed DOWN events still reach the default View handling after the
        // checks above.
        return super.onTouchEvent(event)
    }

    fun showFlashlightControl() {
        // Acts only when the control is hidden. It shows the open-flashlight text again by
        // resetting isFlashlightOpened, and that setter already invalidates the label area.
        if (!flashlightControlSupport) {
            flashlightControlSupport = true
            isFlashlightOpened = false
            flashlightControlRect.let {
                val bounds = Rect()
                it.roundOut(bounds)
                invalidate(bounds)
            }
        }
    }

    fun hideFlashlightControl() {
        // Invalidates the last drawn label area so the next draw erases it, because drawHints
        // skips the label while support is off.
        if (flashlightControlSupport) {
            flashlightControlSupport = false
            flashlightControlRect.let {
                val bounds = Rect()
                it.roundOut(bounds)
                invalidate(bounds)
            }
        }
    }

}
