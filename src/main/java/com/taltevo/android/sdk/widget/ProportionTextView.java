/*
 * Fills a bar behind the text whose width is the progress fraction of the view's width, in the
 * colour given to setProgressColor.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ProportionTextView extends AppCompatTextView {

    private Paint progressPaint = new Paint();
    private float progress;

    public ProportionTextView(Context context) {
        super(context);
    }

    public ProportionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }

    /**
     * The value is not clamped; 0.25 on a 200px-wide view fills 50px. postInvalidate allows the
     * call from a background thread.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        ProportionTextView.this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is drawn before super.onDraw so the text appears on top of it.
        canvas.drawRect(0, 0, progress * getWidth(), getHeight(), progressPaint);
        super.onDraw(canvas);
    }
}
