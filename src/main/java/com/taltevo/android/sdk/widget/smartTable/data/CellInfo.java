package com.taltevo.android.sdk.widget.smartTable.data;

import com.taltevo.android.sdk.widget.smartTable.data.column.Column;

/**
 * What is drawn in one content cell: its data, text, row, column index and column.
 */
public class CellInfo<T> {
    public T data;
    public String value;
    public int row;
    public int col;
    public Column<T> column;

    public void set(Column<T> column, T data, String value, int col, int row) {
        this.column = column;
        this.data = data;
        this.value = value;
        this.col = col;
        this.row = row;
    }
}
