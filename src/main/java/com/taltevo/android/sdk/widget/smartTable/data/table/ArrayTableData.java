package com.taltevo.android.sdk.widget.smartTable.data.table;

import com.taltevo.android.sdk.widget.smartTable.data.column.Column;

import java.util.List;

/**
 * Table data whose columns each hold their own cell data; the row list gives the row count.
 */
public class ArrayTableData<T> extends TableData<T> {

    public ArrayTableData(String tableName, List<T> t, List<Column<T>> columns) {
        super(tableName, t, columns);
    }
}
