package com.taltevo.android.sdk.widget.smartTable.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;

/**
 * Draws the grid lines around the cells of a table; the paint comes set to the area's
 * line style.
 */
public interface IGridFormat {

    void drawContentGrid(Canvas canvas, int col, int row, Rect rect, CellInfo cellInfo, Paint paint);

    void drawColumnTitleGrid(Canvas canvas, Rect rect, Column column, int col, Paint paint);

    void drawYSequenceGrid(Canvas canvas, int row, Rect rect, Paint paint);

    void drawXSequenceGrid(Canvas canvas, int col, Rect rect, Paint paint);
}
