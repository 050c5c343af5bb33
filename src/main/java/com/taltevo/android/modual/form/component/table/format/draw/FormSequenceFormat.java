/*
 * Measures and draws the row numbers of the sub-form table in the Y sequence style, each method
 * first filling the shared config paint from that style so measured sizes match the drawing.
 */
package com.taltevo.android.modual.form.component.table.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.TextDrawFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.sequence.ISequenceFormat;

/**
 * Draws the row numbers of the sub-form table, counted from 1.
 */
public class FormSequenceFormat implements ISequenceFormat {

    @Override
    public int measureWidth(int sequence, TableConfig config) {
        Paint paint = config.getPaint();
        config.getYSequenceStyle().fillPaint(paint);
        // Width of the number's digits rounded up to whole pixels, e.g. row 10 is measured as two
        // digits.
        return (int) Math.ceil(paint.measureText(String.valueOf(sequence)));
    }

    @Override
    public int measureHeight(TableConfig config) {
        Paint paint = config.getPaint();
        config.getYSequenceStyle().fillPaint(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Line height from ascent to descent, rounded up so the full glyph height fits.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas, int sequence, Rect rect, TableConfig config) {
        Paint paint = config.getPaint();
        config.getYSequenceStyle().fillPaint(paint);
        // Numbers are always centered in their cell, whatever alignment the style sets.
        TextDrawFormat.drawText(canvas, String.valueOf(sequence), rect, paint, Paint.Align.CENTER);
    }
}
