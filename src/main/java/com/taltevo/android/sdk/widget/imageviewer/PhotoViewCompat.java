/*
 * Shows a drawable that can be pinch-zoomed, double-tap-zoomed and dragged, and can draw a
 * circular progress overlay. The picture's placement is the product of two matrices: mBaseMatrix
 * fits the drawable, centred, inside the view, and mSuppMatrix holds the user's zoom and pan on
 * top of that fit. Every gesture changes mSuppMatrix and then calls applyMatrix, which pulls the
 * picture back so it stays centred or covers the view's edges and hands the combined matrix to the
 * view. resetMatrix recomputes the fit and drops the zoom whenever the drawable or the view size
 * changes. Touch handling also tells the parent when it may take over a gesture.
 */
package com.taltevo.android.sdk.widget.imageviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zoomable picture for the image viewers: pinch or double tap to zoom, drag to move, a single
 * tap reports where the picture was tapped. While {@link #setLoading(boolean) loading} it shows
 * the download progress over the picture.
 */
public class PhotoViewCompat extends AppCompatImageView {

    /**
     * Hears single taps.
     */
    public interface OnPhotoTapListener {
        /**
         * @param x where the tap was, from 0 (left edge of the view) to 1 (right edge)
         * @param y where the tap was, from 0 (top edge) to 1 (bottom edge)
         */
        void onPhotoTap(android.view.View view, float x, float y);
    }

    /**
     * Zoom limits are relative to the fitted picture, where scale 1 is the fit. Pinching is
     * clamped to the range 1 to 4, and a double tap on an unzoomed picture goes to 2.5.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * mDrawMatrix is always rebuilt as mBaseMatrix followed by mSuppMatrix, and it is the matrix
     * actually set on the view.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPhotoTapListener mOnPhotoTapListener;
    private boolean mLoading;
    private int mProgress;
    /**
     * Starts at 100 so progress reads as a percentage until setProgress supplies another maximum.
     * setProgress never stores zero or less here, which keeps the divisions in onDraw valid.
     */
    private int mMax = 100;

    public PhotoViewCompat(Context context) {
        this(context, null);
    }

    public PhotoViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The super method is called directly because this class overrides setScaleType to ignore
        // every call. MATRIX is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        float density = getResources().getDisplayMetrics().density;
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * density);
        mProgressPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Text size uses scaledDensity so the percentage label follows the user's font scale.
        // Stroke width and ring radius use plain density.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The clamp applies to the total scale, not to the step. For example, at scale 3
                // with factor 1.5, the product 4.5 is clamped to 4, so the matrix is post-scaled
                // by 4/3 around the fingers' focus point.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging works only while zoomed in. At scale 1 the scroll is left unconsumed,
                // so the enclosing pager can page.
                if (getScale() <= 1f) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Toggles the zoom. Above 1.01 (the margin absorbs float rounding) it returns to
                // the fit; otherwise it zooms to 2.5 around the tap point, so from scale 1 the
                // post-scale factor is 2.5.
                float target = scale > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Coordinates are fractions of the view, not of the picture: a tap at x 540 in a
                // 1080 px wide view reports 0.5. The size check avoids dividing by zero before
                // layout, and without a listener the tap falls back to performClick.
                if (mOnPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    mOnPhotoTapListener.onPhotoTap(PhotoViewCompat.this, e.getX() / getWidth(), e.getY() / getHeight());
                    return true;
                }
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    /** Shows or hides the download progress. */
    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    public void setProgress(int progress, int max) {
        mProgress = progress;
        // A non-positive max falls back to 100. Reaching the maximum switches the overlay off by
        // itself. postInvalidate lets callers use this method from a thread other than the UI
        // thread.
        mMax = max > 0 ? max : 100;
        if (mProgress >= mMax) {
            mLoading = false;
        }
        postInvalidate();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The picture is always placed by the zoom matrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called by the super constructor, before the matrices exist.
        if (mBaseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize restarts from the unzoomed fit and drops
        // any zoom.
        resetMatrix();
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // Without a drawable, a laid-out size or a positive intrinsic size (a ColorDrawable
        // reports -1), the identity matrix is shown and no fit is computed.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            setImageMatrix(mBaseMatrix);
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(0, 0, getWidth(), getHeight());
        // CENTER scales evenly so the whole picture fits inside the view, then centres it. For
        // example, a 2000×1000 picture in a 1000×1000 view is scaled by 0.5 and moved down 250 px.
        mBaseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only the x scale is read. Zoom is always applied evenly to both axes and never rotated,
        // so this value is the zoom relative to the fit.
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed picture covering the view where it can and shows it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        // The correction is decided from the picture's bounds after both matrices, in view
        // coordinates.
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        // Each axis is handled the same way. A picture no wider than the view is centred;
        // otherwise a gap at the left or right edge is closed. For example, a 1500 px wide picture
        // in a 1000 px view with its left edge at 100 is shifted by -100.
        if (mRect.width() <= getWidth()) {
            dx = (getWidth() - mRect.width()) / 2f - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2f - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        // The correction is folded into mSuppMatrix so the next gesture starts from the corrected
        // position. The draw matrix is then rebuilt from it.
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Besides the zoom check, two or more fingers also stop the parent from intercepting, so a
        // pinch that starts at scale 1 is not taken for a page swipe.
        ViewParent parent = getParent();
        if (parent != null) {
            // The pager may take the gesture only while the picture is not zoomed.
            parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        // Both detectors see every event. The non-short-circuit |= makes the gesture detector run
        // even when the scale detector has consumed the event.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mLoading) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The overlay is a faint full ring of 20 dp radius with an opaque arc over it. The arc
        // starts at the top and sweeps clockwise in proportion to progress, with the percentage
        // centred inside.
        float radius = 20 * getResources().getDisplayMetrics().density;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        mProgressPaint.setAlpha(80);
        canvas.drawCircle(cx, cy, radius, mProgressPaint);
        mProgressPaint.setAlpha(255);
        // For example, progress 30 of max 200 sweeps 54 degrees and is labelled 15%, since the
        // integer division truncates.
        canvas.drawArc(oval, -90, 360f * mProgress / mMax, false, mProgressPaint);
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the middle of the glyphs sits on cy.
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mProgress * 100 / mMax + "%", cx, baseline, mTextPaint);
    }
}
