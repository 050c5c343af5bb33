/*
 * Clips an image view's drawing to a rounded rectangle or, when oval mode is on, to an ellipse
 * that fills the view. Each draw rebuilds the clip from the current size and settings, so
 * setCornerRadius and setOval only store a value and request a redraw.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with rounded corners (a circle when {@link #setOval(boolean)} is on).
 */
public class RoundedImageView extends AppCompatImageView {
    /** Corner radius used unless set otherwise, in dp. */
    public static final float DEFAULT_RADIUS_DP = 4;

    /**
     * The path and bounds are reused so onDraw allocates nothing. Both are rebuilt from scratch on
     * every draw.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private boolean mOval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is in dp, so it is converted to pixels here: at density 3, 4 dp
        // becomes 12 px. setCornerRadius takes pixels as they are.
        mCornerRadius = DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    /** Corner radius in pixels. */
    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // addOval and addRoundRect append to the path, so it must be emptied first; otherwise the
        // shapes from earlier sizes would stay in the clip.
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        if (mOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // Saving before clipping and restoring to that count afterwards limits the clip to this
        // view's own image drawing, so later drawing on the same canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
