package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of numbered steps joined by a line, each with its label below. Steps up to the current one
 * are drawn in the highlight colour, later ones in grey.
 */
public class StepsLineView extends View {

    private final List<String> mSteps = new ArrayList<>();
    private int mCurrent;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mLabelGap;
    private final int mDoneColor;
    private final int mTodoColor;

    public StepsLineView(Context context) {
        this(context, null);
    }

    public StepsLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 10 * density;
        mLabelGap = 8 * density;
        mDoneColor = ContextCompat.getColor(context, R.color.park_steps_done);
        mTodoColor = ContextCompat.getColor(context, R.color.park_steps_todo);
        mLinePaint.setStrokeWidth(2 * density);
        mNumberPaint.setColor(0xFFFFFFFF);
        mNumberPaint.setTextAlign(Paint.Align.CENTER);
        mNumberPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows these steps; current counts from 1 (0 before the first step).
     */
    public void setup(List<String> steps, int current) {
        mSteps.clear();
        if (steps != null) {
            mSteps.addAll(steps);
        }
        mCurrent = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics metrics = mLabelPaint.getFontMetrics();
        int height = (int) (getPaddingTop() + 2 * mRadius + mLabelGap + (metrics.descent - metrics.ascent) + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mSteps.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float usable = getWidth() - getPaddingLeft() - getPaddingRight();
        float cell = usable / count;
        float centerY = getPaddingTop() + mRadius;
        Paint.FontMetrics numberMetrics = mNumberPaint.getFontMetrics();
        float numberBaseline = centerY - (numberMetrics.ascent + numberMetrics.descent) / 2;
        float labelBaseline = centerY + mRadius + mLabelGap - mLabelPaint.getFontMetrics().ascent;

        for (int i = 0; i < count; i++) {
            float centerX = left + cell * i + cell / 2;
            boolean done = i < mCurrent;
            if (i < count - 1) {
                mLinePaint.setColor(i + 1 < mCurrent ? mDoneColor : mTodoColor);
                canvas.drawLine(centerX + mRadius, centerY, centerX + cell - mRadius, centerY, mLinePaint);
            }
            mCirclePaint.setColor(done ? mDoneColor : mTodoColor);
            canvas.drawCircle(centerX, centerY, mRadius, mCirclePaint);
            canvas.drawText(String.valueOf(i + 1), centerX, numberBaseline, mNumberPaint);
            mLabelPaint.setColor(done ? mDoneColor : mTodoColor);
            canvas.drawText(mSteps.get(i), centerX, labelBaseline, mLabelPaint);
        }
    }
}
