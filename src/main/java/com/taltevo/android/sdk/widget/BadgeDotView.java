package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Red badge on the top end corner of another view. {@link DotMode#DEFAULT} draws a plain dot;
 * {@link DotMode#ELLIPSIS} draws the count in a round-ended pill, counts over 99 as an ellipsis.
 * A count of 0 or less hides it, as does {@link #hide()}.
 * <p>
 * {@link #setTargetView(View)} puts the target in a frame of its own layout params, in its place,
 * and the badge over it; the badge may stick out past the target (see
 * {@link #setOffset(int, int, int, int)}), so that frame and the target's old parent stop clipping
 * their children and padding.
 */
public class BadgeDotView extends View {

    public enum DotMode {
        /** A plain dot, whatever the count. */
        DEFAULT,
        /** The count, or an ellipsis when it has more than two digits. */
        ELLIPSIS
    }

    private static final int MAX_SHOWN_COUNT = 99;
    private static final String ELLIPSIS = "\u2026";

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;

    private DotMode mDotMode = DotMode.DEFAULT;
    private int mCount;
    private int mOffsetLeft;
    private int mOffsetTop;
    private int mOffsetRight;
    private int mOffsetBottom;

    public BadgeDotView(Context context) {
        this(context, null);
    }

    public BadgeDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mBackgroundPaint.setColor(Color.parseColor("#FA5151"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setFakeBoldText(true);
        setVisibility(GONE);
    }

    /**
     * Shows the badge over {@code target}, at its top end corner. The target must be in a
     * parent; it is moved into a frame that takes its place and its layout params.
     */
    public void setTargetView(View target) {
        ViewParent oldParent = getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame;
        if (parent instanceof BadgeFrame) {
            frame = (FrameLayout) parent;
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            frame = new BadgeFrame(getContext());
            frame.setClipChildren(false);
            frame.setClipToPadding(false);
            frame.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (params != null) {
                parent.addView(frame, index, params);
            } else {
                parent.addView(frame, index);
            }
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
        }
        frame.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        applyOffset();
    }

    /**
     * Where the badge sits against the target's top end corner, in dp: it sticks out {@code right}
     * past the end edge ({@code left} in right-to-left layouts) and {@code top} above the top
     * edge, less {@code bottom}.
     */
    public void setOffset(int left, int top, int right, int bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        applyOffset();
    }

    private void applyOffset() {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        setTranslationX(rtl ? -mOffsetLeft * mDensity : mOffsetRight * mDensity);
        setTranslationY((mOffsetBottom - mOffsetTop) * mDensity);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        applyOffset();
    }

    public void setDotMode(DotMode mode) {
        mDotMode = mode == null ? DotMode.DEFAULT : mode;
        requestLayout();
        invalidate();
    }

    public DotMode getDotMode() {
        return mDotMode;
    }

    /** Shows the badge for a positive count and hides it otherwise. */
    public void setCount(int count) {
        mCount = count;
        setVisibility(count > 0 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    /** Shows the badge again with its last count, if that is positive. */
    public void show() {
        setCount(mCount);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private String getText() {
        return mCount > MAX_SHOWN_COUNT ? ELLIPSIS : String.valueOf(mCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        if (mDotMode == DotMode.ELLIPSIS) {
            height = Math.round(16 * mDensity);
            width = Math.max(height, Math.round(mTextPaint.measureText(getText()) + 10 * mDensity));
        } else {
            width = Math.round(8 * mDensity);
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        if (mDotMode == DotMode.ELLIPSIS) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
            canvas.drawText(getText(), getWidth() / 2f, baseline, mTextPaint);
        }
    }

    /** The frame that holds a target and its badge. */
    private static final class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }
}
