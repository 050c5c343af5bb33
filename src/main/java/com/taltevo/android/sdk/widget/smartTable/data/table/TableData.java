/*
 * Holds what a table shows: a name, the row list whose size gives the row count, the columns, the
 * title and row number formats, and an optional tap listener. The constructor and setters swap
 * null lists and formats for empty lists or the default formats, so the getters for rows, columns
 * and formats never return null. Only the listener may be null. The given lists themselves are
 * kept rather than copied, so outside changes to them show here.
 */
package com.taltevo.android.sdk.widget.smartTable.data.table;

import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.sequence.ISequenceFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.sequence.NumberSequenceFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.title.ITitleDrawFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.title.TitleDrawFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * What a table shows: its name, its rows ({@link #getT()} sets the row count) and its columns,
 * plus how the column titles and the row numbers are drawn.
 */
public class TableData<T> {

    /**
     * Hears taps on content cells.
     */
    public interface OnItemClickListener<T> {
        void onClick(Column<T> column, String value, T t, int col, int row);
    }

    private String tableName;
    private List<T> t;
    private List<Column<T>> columns;
    private ITitleDrawFormat titleDrawFormat = new TitleDrawFormat();
    private ISequenceFormat ySequenceFormat = new NumberSequenceFormat();
    private OnItemClickListener<T> onItemClickListener;

    public TableData(String tableName, List<T> t, List<Column<T>> columns) {
        this.tableName = tableName;
        // A null row list becomes an empty one, so getLineSize can call size without a null check
        // and gives 0 rows.
        this.t = t != null ? t : new ArrayList<>();
        this.columns = columns != null ? columns : new ArrayList<>();
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** The rows. */
    public List<T> getT() {
        return t;
    }

    public void setT(List<T> t) {
        this.t = t != null ? t : new ArrayList<>();
    }

    public int getLineSize() {
        // The row count is the row list's size alone; the columns' own data lists are not
        // consulted here.
        return t.size();
    }

    public List<Column<T>> getColumns() {
        return columns;
    }

    public void setColumns(List<Column<T>> columns) {
        this.columns = columns != null ? columns : new ArrayList<>();
    }

    public ITitleDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }

    public void setTitleDrawFormat(ITitleDrawFormat titleDrawFormat) {
        // Null restores the default title format instead of being stored, so callers of the getter
        // need no null check.
        this.titleDrawFormat = titleDrawFormat != null ? titleDrawFormat : new TitleDrawFormat();
    }

    public ISequenceFormat getYSequenceFormat() {
        return ySequenceFormat;
    }

    public void setYSequenceFormat(ISequenceFormat ySequenceFormat) {
        // Null restores the default number format in the same way.
        this.ySequenceFormat = ySequenceFormat != null ? ySequenceFormat : new NumberSequenceFormat();
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        // Null is stored as given and means no listener.
        this.onItemClickListener = onItemClickListener;
    }
}
