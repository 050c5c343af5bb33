/*
 * Draws sub-form column titles for the table library, measuring them with the column title style
 * and shortening a title that does not fit. Each method first fills the shared config paint from
 * the title style, so measured sizes match what draw renders. measureWidth reports the full title
 * width, while draw cuts the text to fit the rectangle it is given.
 */
package com.taltevo.android.modual.form.component.table.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.TextDrawFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.title.ITitleDrawFormat;

/**
 * Draws a sub-form column title on one line, cut with "…" when it is wider than the column.
 */
public class FormColumnTitleTextDrawFormat implements ITitleDrawFormat {

    private static final String ELLIPSIS = "\u2026";

    @Override
    public int measureWidth(Column column, TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        String name = column.getColumnName();
        // Rounds up so the title is never given a fraction of a pixel less than it needs; a null
        // name takes no width.
        return name == null ? 0 : (int) Math.ceil(paint.measureText(name));
    }

    @Override
    public int measureHeight(TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas, Column column, Rect rect, TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        String text = fit(column.getColumnName(), paint, rect.width());
        TextDrawFormat.drawText(canvas, text, rect, paint, config.getColumnTitleStyle().getAlign());
    }

    private static String fit(String text, Paint paint, int width) {
        // A null title, a cell with no width, or a title that already fits is drawn unchanged.
        if (text == null || width <= 0 || paint.measureText(text) <= width) {
            return text;
        }
        int end = text.length();
        // Drops one character at a time from the end until the prefix plus the ellipsis fits; if
        // even the ellipsis alone is too wide, end reaches 0 and only the ellipsis is drawn.
        while (end > 0 && paint.measureText(text.substring(0, end) + ELLIPSIS) > width) {
            end--;
        }
        return text.substring(0, end) + ELLIPSIS;
    }
}
