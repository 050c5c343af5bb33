/*
 * Draws three dots across the view's padded width whose radii pulse out of step with each other.
 * Nothing but the paint is kept between frames: each frame derives the sizes from the uptime
 * clock. It keeps animating by requesting the next frame from every draw while the view is visible
 * and attached.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Busy indicator of three dots that grow and shrink in turn, drawn in the indicator colour.
 */
public class IndicatorView extends View {
    private static final long CYCLE_MILLIS = 900;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#999999"));
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = width / 3f;
        // Each dot gets a third of the width. Its largest radius is 70% of half the smaller of its
        // cell and the height, so neighbouring dots never touch.
        float maxRadius = Math.min(cell, height) / 2f * 0.7f;
        float cy = getPaddingTop() + height / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Dots are offset by a third of the 900 ms cycle. As phase runs from 0 to 1, scale =
            // 0.5 + 0.5·|sin(π·phase)| goes 0.5 → 1 → 0.5, reaching full maxRadius at phase 0.5.
            float phase = ((now + i * CYCLE_MILLIS / 3) % CYCLE_MILLIS) / (float) CYCLE_MILLIS;
            float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * phase));
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            canvas.drawCircle(cx, cy, maxRadius * scale, mPaint);
        }
        // Frames stop being requested once the view is hidden or detached. Drawing again after it
        // becomes visible restarts the loop.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
