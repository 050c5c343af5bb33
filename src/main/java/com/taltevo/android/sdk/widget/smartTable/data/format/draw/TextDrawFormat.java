/*
 * Measures and draws a cell's formatted text as one line. Each method first loads the content
 * style into the config's shared paint, so the result never depends on what that paint held
 * before. draw lets the content cell background format override the text colour and the column's
 * alignment override the style's. It then hands off to drawText, which the title and sequence
 * formats also use.
 */
package com.taltevo.android.sdk.widget.smartTable.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;
import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.ICellBackgroundFormat;

/**
 * Draws a cell's text on one line in the content style.
 */
public class TextDrawFormat<T> implements IDrawFormat<T> {

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        // Width is the rendered text width rounded up, so 41.2 px becomes 42. Column.format gives
        // an empty string for null data or a null format result, so such cells measure 0.
        return (int) Math.ceil(paint.measureText(column.format(position)));
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Height is one line from ascent, which is negative, to descent, so it is the same for
        // every row whatever the text.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        ICellBackgroundFormat<CellInfo> background = config.getContentCellBackgroundFormat();
        if (background != null) {
            int color = background.getTextColor(cellInfo);
            if (color != ICellBackgroundFormat.NO_COLOR) {
                paint.setColor(color);
            }
        }
        Paint.Align align = cellInfo.column != null && cellInfo.column.getTextAlign() != null
                ? cellInfo.column.getTextAlign() : config.getContentStyle().getAlign();
        drawText(canvas, cellInfo.value, rect, paint, align);
    }

    /** Draws the text centred vertically in the rectangle with the alignment. */
    public static void drawText(Canvas canvas, String text, Rect rect, Paint paint, Paint.Align align) {
        if (text == null) {
            return;
        }
        paint.setTextAlign(align);
        float x;
        if (align == Paint.Align.LEFT) {
            x = rect.left;
        } else if (align == Paint.Align.RIGHT) {
            x = rect.right;
        } else {
            x = rect.centerX();
        }
        // Centres the glyph box vertically. With centerY 50, ascent -28 and descent 8, the
        // baseline is 50 - (-20)/2 = 60.
        float y = rect.centerY() - (paint.descent() + paint.ascent()) / 2f;
        // Clipping inside save and restore keeps overlong text inside the cell without leaving the
        // clip on the canvas.
        canvas.save();
        canvas.clipRect(rect);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
