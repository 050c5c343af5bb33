package com.taltevo.android.sdk.widget.smartTable.data.table;

import com.taltevo.android.sdk.widget.smartTable.data.column.Column;

import java.util.List;

/**
 * Table data whose columns each hold their own cell data; the row list gives the row count.
 * The columns may be given as a raw list, as pages that build their columns one by one do.
 */
public class ArrayTableData<T> extends TableData<T> {

    public ArrayTableData(String tableName, List<T> t, List<? extends Column> columns) {
        super(tableName, t, typed(columns));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<Column<T>> typed(List<? extends Column> columns) {
        return (List<Column<T>>) (List<?>) columns;
    }
}
