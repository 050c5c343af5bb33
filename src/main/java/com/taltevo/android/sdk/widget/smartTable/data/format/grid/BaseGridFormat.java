/*
 * Outlines every content, title and sequence cell with its rectangle, using the paint the caller
 * passes and ignoring each cell's position and data.
 */
package com.taltevo.android.sdk.widget.smartTable.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;

/**
 * Grid that outlines every cell.
 */
public class BaseGridFormat implements IGridFormat {

    @Override
    public void drawContentGrid(Canvas canvas, int col, int row, Rect rect, CellInfo cellInfo, Paint paint) {
        // Whether this draws an outline or a solid block depends on the paint's style, which
        // LineStyle.fillPaint sets to stroke.
        canvas.drawRect(rect, paint);
    }

    @Override
    public void drawColumnTitleGrid(Canvas canvas, Rect rect, Column column, int col, Paint paint) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public void drawYSequenceGrid(Canvas canvas, int row, Rect rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public void drawXSequenceGrid(Canvas canvas, int col, Rect rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }
}
