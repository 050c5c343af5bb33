package com.taltevo.android.forum.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar showing the share of votes of a poll option: a part of its width filled with the bar colour.
 */
public class PollProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public PollProgressView(Context context) {
        this(context, null);
    }

    public PollProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffdbeafe);
    }

    /** Colour of the filled part. */
    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * @param progress filled share, from 0 to 1
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) {
            return;
        }
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth() * progress, getHeight());
        canvas.drawRoundRect(rect, Math.min(radius, 8f * getResources().getDisplayMetrics().density),
                Math.min(radius, 8f * getResources().getDisplayMetrics().density), paint);
    }
}
