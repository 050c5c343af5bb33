package com.taltevo.android.sdk.zlcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button of the camera screens with a busy state: in state 2 (running) it is disabled and
 * draws three indicator dots in place of its text; state 1 is idle, 0 disabled.
 */
public class ZlCameraStateButton extends AppCompatTextView {

    public static final int STATE_DISABLE = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_RUNNING = 2;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = STATE_IDLE;

    public ZlCameraStateButton(Context context) {
        super(context);
        mDotPaint.setColor(Color.WHITE);
    }

    public ZlCameraStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.WHITE);
    }

    public ZlCameraStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDotPaint.setColor(Color.WHITE);
    }

    /** The colour of the running indicator. */
    public void setIndicatorColor(int color) {
        mDotPaint.setColor(color);
        invalidate();
    }

    public void updateState(int state) {
        mState = state;
        setEnabled(state == STATE_IDLE);
        invalidate();
    }

    public int getState() {
        return mState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState != STATE_RUNNING) {
            super.onDraw(canvas);
            return;
        }
        float radius = Math.max(2f, getHeight() / 12f);
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * radius * 3, cy, radius, mDotPaint);
        }
    }
}
