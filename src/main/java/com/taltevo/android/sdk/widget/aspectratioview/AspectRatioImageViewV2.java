package com.taltevo.android.sdk.widget.aspectratioview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height is its width divided by a width-to-height ratio (1 by default, a
 * square).
 */
public class AspectRatioImageViewV2 extends AppCompatImageView {
    private float mAspectRatio = 1f;

    public AspectRatioImageViewV2(Context context) {
        super(context);
    }

    public AspectRatioImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Width divided by height. */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio > 0 && aspectRatio != mAspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width > 0) {
            setMeasuredDimension(width, Math.round(width / mAspectRatio));
        }
    }
}
