package com.taltevo.android.sdk.widget.smartTable.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;
import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;

/**
 * Measures and draws the content cells of a column.
 */
public interface IDrawFormat<T> {

    /** Width the row's cell needs, without the table's padding. */
    int measureWidth(Column<T> column, int position, TableConfig config);

    /** Height the row's cell needs, without the table's padding. */
    int measureHeight(Column<T> column, int position, TableConfig config);

    /** Draws the cell inside the rectangle (padding already taken off). */
    void draw(Canvas canvas, Rect rect, CellInfo<T> cellInfo, TableConfig config);
}
