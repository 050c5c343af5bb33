/*
 * Draws a round check mark whose look depends on an integer status. The view measures itself to a
 * 20 dp square plus padding unless the parent forces a size. On each draw it fits the circle into
 * the padded content area and scales the stroke and the check mark to the radius. Statuses 1 and 2
 * draw a filled circle with a white check. Every other value draws an outlined circle, with a grey
 * fill only for 3.
 */
package com.taltevo.android.oa.contacts.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The check circle in front of a contacts picker row. Status as in OAContactsItem: 0 not chosen
 * (empty circle), 1 chosen (filled blue with a check), 2 chosen and fixed (filled grey with a
 * check), 3 not choosable (grey empty circle).
 */
public class OAContactsStatusView extends View {

    private static final int COLOR_CHECKED = Color.parseColor("#1E88E5");
    private static final int COLOR_FIXED = Color.parseColor("#BDBDBD");
    private static final int COLOR_BORDER = Color.parseColor("#9E9E9E");
    private static final int COLOR_DISABLED = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path checkPath = new Path();
    private final int defaultSize;
    /**
     * The default of 0 draws the empty outlined circle.
     */
    private int status;

    public OAContactsStatusView(Context context) {
        this(context, null);
    }

    public OAContactsStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OAContactsStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSize = Math.round(20 * context.getResources().getDisplayMetrics().density);
    }

    public void setStatus(int status) {
        // Redraws only when the value changes, so calling this repeatedly while binding rows costs
        // nothing.
        if (this.status != status) {
            this.status = status;
            invalidate();
        }
    }

    public int getStatus() {
        return status;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the measure spec caps it or fixes it. At
        // density 2 with no padding, the wanted size is 40 px each way.
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The shorter side decides the radius, so a stretched view still draws a round circle.
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The stroke scales with the radius. A 40 px view gives radius 20 and a stroke of 2.5 px.
        float stroke = radius / 8f;

        if (status == 1 || status == 2) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(status == 1 ? COLOR_CHECKED : COLOR_FIXED);
            canvas.drawCircle(cx, cy, radius, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            checkPath.reset();
            // The three points are fractions of the radius, so the check keeps its shape at any
            // size.
            checkPath.moveTo(cx - radius * 0.45f, cy);
            checkPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            checkPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(checkPath, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(status == 3 ? COLOR_DISABLED : Color.WHITE);
            // The radius is shrunk by half the stroke so the outline stays inside the view's
            // bounds instead of being clipped.
            canvas.drawCircle(cx, cy, radius - stroke / 2f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(status == 3 ? COLOR_FIXED : COLOR_BORDER);
            canvas.drawCircle(cx, cy, radius - stroke / 2f, paint);
        }
    }
}
