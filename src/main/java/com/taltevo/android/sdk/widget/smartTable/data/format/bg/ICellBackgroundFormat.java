package com.taltevo.android.sdk.widget.smartTable.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Paints the background of one cell and may change its text colour; T says which cell (a
 * {@link com.taltevo.android.sdk.widget.smartTable.data.CellInfo} for content cells, the row or
 * column index for sequence cells).
 */
public interface ICellBackgroundFormat<T> {
    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    /**
     * @return the text colour for the cell, or {@link #NO_COLOR} to keep the style's colour
     */
    int getTextColor(T t);

    int NO_COLOR = 0;
}
