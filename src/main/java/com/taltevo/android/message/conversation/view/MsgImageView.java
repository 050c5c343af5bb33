/*
 * Draws an image view whose content is clipped to a rounded rectangle built from per-corner flags,
 * then, when enabled, lays a translucent dark rectangle over it with the percentage centred on
 * top. The setters only store state and call invalidate. onDraw rebuilds the radii and the clip
 * path on every pass from the current width and height, so a size change needs no extra handling.
 * The canvas is saved before clipping and restored after the overlay, so neither the clip nor the
 * overlay reaches later drawing.
 */
package com.taltevo.android.message.conversation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of an image message: rounded at the corners that are enabled (the corner next to
 * the sender's avatar stays square), and while the picture is being uploaded covered by a dark
 * layer with the upload progress in percent.
 */
public class MsgImageView extends AppCompatImageView {

    /**
     * Path, bounds and radii are reused on every draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * Four x/y radius pairs in the order Path.addRoundRect reads them: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stays 0 until setCorner is called, and while it is 0 onDraw does no clipping at all.
     */
    private float corner;
    private boolean leftTopCornerEnable = true;
    private boolean rightTopCornerEnable = true;
    private boolean leftBottomCornerEnable = true;
    private boolean rightBottomCornerEnable = true;

    private boolean showProgress;
    private int progress;

    public MsgImageView(Context context) {
        this(context, null);
    }

    public MsgImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0x80000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Converted with scaledDensity so the text follows the user's font scale; for example, 14
        // sp at scaledDensity 3 gives 42 px.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The radius of the rounded corners, in pixels. */
    public void setCorner(int corner) {
        this.corner = corner;
        invalidate();
    }

    public void setLeftTopCornerEnable(boolean enable) {
        leftTopCornerEnable = enable;
        invalidate();
    }

    public void setRightTopCornerEnable(boolean enable) {
        rightTopCornerEnable = enable;
        invalidate();
    }

    public void setLeftBottomCornerEnable(boolean enable) {
        leftBottomCornerEnable = enable;
        invalidate();
    }

    public void setRightBottomCornerEnable(boolean enable) {
        rightBottomCornerEnable = enable;
        invalidate();
    }

    /** Shows or hides the upload layer. */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    /** The upload progress in percent (0 to 100). */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 130 shows as 100% and -5 as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The save count lets restoreToCount undo the clip no matter which branches ran.
        int save = canvas.save();
        if (corner > 0) {
            // Indices 4 and 6 are bottom-right and bottom-left, matching the addRoundRect order
            // rather than the order of the setters.
            setRadius(0, leftTopCornerEnable);
            setRadius(2, rightTopCornerEnable);
            setRadius(4, rightBottomCornerEnable);
            setRadius(6, leftBottomCornerEnable);
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        // The image is drawn inside the clip, and the overlay comes afterwards so it sits on top
        // and gets the same rounded corners.
        super.onDraw(canvas);
        if (showProgress) {
            canvas.drawRect(bounds, maskPaint);
            // Ascent is negative and descent is positive, so subtracting their average centres the
            // glyphs vertically; with ascent -13 and descent 4, y is centerY + 4.5.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress + "%", bounds.centerX(), y, textPaint);
        }
        canvas.restoreToCount(save);
    }

    /**
     * The same value goes into the x and y radius of a corner, so every enabled corner is a
     * circular arc and a disabled one is square.
     */
    private void setRadius(int index, boolean enable) {
        float r = enable ? corner : 0;
        radii[index] = r;
        radii[index + 1] = r;
    }
}
