/*
 * Draws a round pick marker sized from its own bounds. While unchecked it shows a translucent dark
 * circle with a white ring. While checked it shows a filled blue circle, with either the pick
 * number (when countable) or a white tick on top. Each setter stores its state and calls
 * invalidate(), so onDraw always paints from the current fields.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check mark for picking images. When countable it shows the pick order number instead of
 * a tick; {@link #UNCHECKED} as number shows an empty circle.
 */
public class CheckView extends View {
    public static final int UNCHECKED = Integer.MIN_VALUE;

    private static final int COLOR_CHECKED = Color.parseColor("#1E8CFF");

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCountable;
    private boolean mChecked;
    private int mCheckedNum = UNCHECKED;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // The widths and sizes are scaled by density, so 1.5 dp becomes 3 px at density 2. The
        // same stroke paint draws both the ring and the tick.
        mStrokePaint.setStrokeWidth(1.5f * density);
        mStrokePaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(COLOR_CHECKED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The text size uses scaledDensity, so the number follows the user's font scale as well as
        // the screen density.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setFakeBoldText(true);
        setMinimumWidth((int) (24 * density));
        setMinimumHeight((int) (24 * density));
    }

    /** Whether the pick order number is shown instead of a tick. */
    public void setCountable(boolean countable) {
        mCountable = countable;
        invalidate();
    }

    /**
     * @param checkedNum pick order from 1, or {@link #UNCHECKED}
     */
    public void setCheckedNum(int checkedNum) {
        mCheckedNum = checkedNum;
        // Zero, negative numbers and UNCHECKED all leave the view unchecked, so only 1 and up
        // count as picked.
        mChecked = checkedNum != UNCHECKED && checkedNum > 0;
        invalidate();
    }

    public int getCheckedNum() {
        return mCheckedNum;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the ring, which is drawn centred on the radius, stays
        // inside the view. At 48×48 px with a 3 px stroke, the radius is 24 − 3 = 21.
        float radius = Math.min(cx, cy) - mStrokePaint.getStrokeWidth();
        if (!mChecked) {
            // The shared fill paint is recoloured in both branches, because the colour from the
            // previous draw would otherwise carry over.
            mFillPaint.setColor(Color.parseColor("#33000000"));
            canvas.drawCircle(cx, cy, radius, mFillPaint);
            canvas.drawCircle(cx, cy, radius, mStrokePaint);
            return;
        }
        mFillPaint.setColor(COLOR_CHECKED);
        canvas.drawCircle(cx, cy, radius, mFillPaint);
        if (mCountable) {
            // The baseline is moved by half of (ascent + descent) to centre the glyphs vertically.
            // With an ascent of −20 and a descent of 5, the baseline is cy + 7.5.
            float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(mCheckedNum), cx, baseline, mTextPaint);
        } else {
            Path tick = new Path();
            // The tick's points are fractions of the radius, so the mark scales with the view.
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(tick, mStrokePaint);
        }
    }
}
