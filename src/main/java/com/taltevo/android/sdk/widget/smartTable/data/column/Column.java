package com.taltevo.android.sdk.widget.smartTable.data.column;

import android.graphics.Paint;

import com.taltevo.android.sdk.widget.smartTable.data.format.IFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.IDrawFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.TextDrawFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a table: its title, the data of each of its rows, how a row's data becomes
 * text ({@link IFormat}) and how a cell is drawn ({@link IDrawFormat}). The table sets
 * {@link #getWidth()} when it measures.
 */
public class Column<T> {
    private String columnName;
    private String fieldName;
    private IFormat<T> format;
    private IDrawFormat<T> drawFormat;
    private List<T> datas = new ArrayList<>();
    private boolean fixed;
    private Paint.Align textAlign;
    private int width;
    private int minWidth;

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, null, null);
    }

    public Column(String columnName, String fieldName, IFormat<T> format) {
        this(columnName, fieldName, format, null);
    }

    public Column(String columnName, String fieldName, IDrawFormat<T> drawFormat) {
        this(columnName, fieldName, null, drawFormat);
    }

    public Column(String columnName, String fieldName, IFormat<T> format, IDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.format = format;
        this.drawFormat = drawFormat != null ? drawFormat : new TextDrawFormat<T>();
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public IFormat<T> getFormat() {
        return format;
    }

    public void setFormat(IFormat<T> format) {
        this.format = format;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat != null ? drawFormat : new TextDrawFormat<T>();
    }

    /** The data of each row; the list itself is kept, so changes to it show after a refresh. */
    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<>();
    }

    /** The data of the row, or null outside the list. */
    public T getData(int position) {
        return datas != null && position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    /** The text of the row's data. */
    public String format(int position) {
        T data = getData(position);
        if (format != null) {
            String text = format.format(data);
            return text != null ? text : "";
        }
        return data != null ? String.valueOf(data) : "";
    }

    /** A fixed column stays at the left while the table scrolls sideways. */
    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /** Alignment of the text in this column, or null for the content style's. */
    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    /** Width of the column in pixels, as last measured by the table. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }
}
