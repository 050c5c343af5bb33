/*
 * Sizes and draws column titles, loading the column title style into the config's shared paint
 * each time. Drawing is handed to TextDrawFormat.drawText with that style's alignment.
 */
package com.taltevo.android.sdk.widget.smartTable.data.format.title;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.TextDrawFormat;

/**
 * Column title drawn as one line in the column title style.
 */
public class TitleDrawFormat implements ITitleDrawFormat {

    @Override
    public int measureWidth(Column column, TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        String name = column.getColumnName();
        // A null title measures 0 wide, and drawText skips it when drawing. Otherwise the width is
        // rounded up, so 63.4 px becomes 64.
        return name == null ? 0 : (int) Math.ceil(paint.measureText(name));
    }

    @Override
    public int measureHeight(TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Height covers one line of the title font from ascent to descent, whatever the title's
        // text.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas, Column column, Rect rect, TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        TextDrawFormat.drawText(canvas, column.getColumnName(), rect, paint, config.getColumnTitleStyle().getAlign());
    }
}
