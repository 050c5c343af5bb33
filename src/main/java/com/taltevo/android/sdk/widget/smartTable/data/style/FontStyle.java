package com.taltevo.android.sdk.widget.smartTable.data.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Text look of table cells: size in pixels, colour, alignment in the cell and boldness.
 */
public class FontStyle {
    public int textSize;
    public int textColor;
    public Paint.Align align = Paint.Align.CENTER;
    public boolean isBold;

    public FontStyle() {
        this(30, Color.parseColor("#333333"));
    }

    /**
     * @param textSize text size in pixels
     */
    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    /**
     * @param sp text size in sp
     */
    public FontStyle(Context context, int sp, int textColor) {
        this((int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f), textColor);
    }

    public int getTextSize() {
        return textSize;
    }

    public FontStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public FontStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public FontStyle setAlign(Paint.Align align) {
        this.align = align;
        return this;
    }

    public boolean isBold() {
        return isBold;
    }

    public FontStyle setBold(boolean bold) {
        isBold = bold;
        return this;
    }

    /** Sets the paint up to draw text in this style. */
    public void fillPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        paint.setFakeBoldText(isBold);
    }
}
