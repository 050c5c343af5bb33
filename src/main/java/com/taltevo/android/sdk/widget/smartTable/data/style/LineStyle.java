package com.taltevo.android.sdk.widget.smartTable.data.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Look of grid lines: width in pixels and colour.
 */
public class LineStyle {
    private float width;
    private int color;

    public LineStyle() {
        this(1f, Color.parseColor("#E0E0E0"));
    }

    /**
     * @param width line width in pixels
     */
    public LineStyle(float width, int color) {
        this.width = width;
        this.color = color;
    }

    /**
     * @param dp line width in dp
     */
    public LineStyle(Context context, float dp, int color) {
        this(dp * context.getResources().getDisplayMetrics().density, color);
    }

    public float getWidth() {
        return width;
    }

    public LineStyle setWidth(float width) {
        this.width = width;
        return this;
    }

    public int getColor() {
        return color;
    }

    public LineStyle setColor(int color) {
        this.color = color;
        return this;
    }

    /** Sets the paint up to draw lines in this style. */
    public void fillPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }
}
