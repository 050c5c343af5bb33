/*
 * Holds the values SmartTable reads when it measures and draws; the setters only store them and
 * start nothing. Values used while measuring, such as paddings, the minimum row-number width and
 * whether row numbers show, take effect after the table's notifyDataChanged, while the rest show
 * on the next redraw. Each instance starts with its own style objects, default paddings and a
 * default grid format, so a new config works without setup.
 */
package com.taltevo.android.sdk.widget.smartTable.core;

import android.graphics.Paint;

import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.IBackgroundFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.ICellBackgroundFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.grid.BaseGridFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.grid.IGridFormat;
import com.taltevo.android.sdk.widget.smartTable.data.style.FontStyle;
import com.taltevo.android.sdk.widget.smartTable.data.style.LineStyle;

/**
 * Look and behaviour of a {@link SmartTable}: text and line styles, paddings, backgrounds, which
 * parts show and which stay fixed while scrolling, and the marked rows and cells. The setters
 * return the config, so calls can be chained.
 */
public class TableConfig {
    /**
     * Replaced by reference through the setters; SmartTable calls fillPaint on the three line
     * styles below before every grid it draws.
     */
    private FontStyle contentStyle = new FontStyle();
    private FontStyle columnTitleStyle = new FontStyle();
    private FontStyle ySequenceStyle = new FontStyle();
    private LineStyle contentGridStyle = new LineStyle();
    private LineStyle columnTitleGridStyle = new LineStyle();
    private LineStyle sequenceGridStyle = new LineStyle();

    /**
     * Each padding is added on both sides: with the default 20, a cell's measured width grows by
     * 40 and the rectangle its content is drawn in shrinks by the same amount; the default
     * vertical 10 adds 20 to the height.
     */
    private int verticalPadding = 10;
    private int horizontalPadding = 20;
    /**
     * Same rule for the title row, whose height is the title format's height plus twice this
     * value.
     */
    private int columnTitleVerticalPadding = 10;
    private int columnTitleHorizontalPadding = 20;
    /**
     * Only widens the row-number column while measuring; the numbers themselves are drawn over the
     * full cell.
     */
    private int sequenceHorizontalPadding = 20;
    /**
     * Starts at 0, so by default the row-number column is as wide as its widest number plus
     * padding.
     */
    private int minYSequenceWidth;

    /**
     * All four start null, and SmartTable skips a background whose format is null.
     */
    private IBackgroundFormat contentBackground;
    private IBackgroundFormat columnTitleBackground;
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private ICellBackgroundFormat<Integer> ySequenceCellBgFormat;
    /**
     * Never null: SmartTable draws every grid through it without a check, and the setter falls
     * back to a new default.
     */
    private IGridFormat tableGridFormat = new BaseGridFormat();

    /** Whether the row numbers show at the left. */
    public boolean isShowYSequence;
    /** Whether the column letters show on top; not drawn by this table. */
    public boolean isShowXSequence;
    /** Whether the table name shows above the table; not drawn by this table. */
    public boolean isShowTableTitle;
    /** Whether the column titles stay on top while scrolling down. */
    public boolean isFixedTitle;
    /** Whether the row numbers stay at the left while scrolling sideways. */
    public boolean isFixedYSequence;

    /** Row marked as pressed, or -1. */
    public int pressedRow = -1;
    /** Row of the cell marked as wrong, or -1. */
    public int errorRow = -1;
    /** Column of the cell marked as wrong, or -1. */
    public int errorCol = -1;

    private float zoom = 1f;
    /**
     * One anti-aliased paint for the whole table, shared by every format, so state left by one
     * draw call carries into the next unless it is set again.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Paint shared by the formats while they measure and draw. */
    public Paint getPaint() {
        return paint;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public FontStyle getYSequenceStyle() {
        return ySequenceStyle;
    }

    public TableConfig setYSequenceStyle(FontStyle ySequenceStyle) {
        this.ySequenceStyle = ySequenceStyle;
        return this;
    }

    public LineStyle getContentGridStyle() {
        return contentGridStyle;
    }

    public TableConfig setContentGridStyle(LineStyle contentGridStyle) {
        this.contentGridStyle = contentGridStyle;
        return this;
    }

    public LineStyle getColumnTitleGridStyle() {
        return columnTitleGridStyle;
    }

    public TableConfig setColumnTitleGridStyle(LineStyle columnTitleGridStyle) {
        this.columnTitleGridStyle = columnTitleGridStyle;
        return this;
    }

    public LineStyle getSequenceGridStyle() {
        return sequenceGridStyle;
    }

    public TableConfig setSequenceGridStyle(LineStyle sequenceGridStyle) {
        this.sequenceGridStyle = sequenceGridStyle;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public TableConfig setVerticalPadding(int verticalPadding) {
        // Read both when row heights are measured and when cells are drawn, so call
        // notifyDataChanged on the table after changing it, or the drawn padding and the measured
        // rows differ.
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public int getColumnTitleVerticalPadding() {
        return columnTitleVerticalPadding;
    }

    public TableConfig setColumnTitleVerticalPadding(int columnTitleVerticalPadding) {
        this.columnTitleVerticalPadding = columnTitleVerticalPadding;
        return this;
    }

    public int getColumnTitleHorizontalPadding() {
        return columnTitleHorizontalPadding;
    }

    public TableConfig setColumnTitleHorizontalPadding(int columnTitleHorizontalPadding) {
        this.columnTitleHorizontalPadding = columnTitleHorizontalPadding;
        return this;
    }

    public int getSequenceHorizontalPadding() {
        return sequenceHorizontalPadding;
    }

    public TableConfig setSequenceHorizontalPadding(int sequenceHorizontalPadding) {
        this.sequenceHorizontalPadding = sequenceHorizontalPadding;
        return this;
    }

    public int getMinYSequenceWidth() {
        return minYSequenceWidth;
    }

    public TableConfig setMinYSequenceWidth(int minYSequenceWidth) {
        // Read only while the row numbers are measured, so a change needs notifyDataChanged on the
        // table.
        this.minYSequenceWidth = minYSequenceWidth;
        return this;
    }

    public IBackgroundFormat getContentBackground() {
        return contentBackground;
    }

    public TableConfig setContentBackground(IBackgroundFormat contentBackground) {
        this.contentBackground = contentBackground;
        return this;
    }

    public IBackgroundFormat getColumnTitleBackground() {
        return columnTitleBackground;
    }

    public TableConfig setColumnTitleBackground(IBackgroundFormat columnTitleBackground) {
        this.columnTitleBackground = columnTitleBackground;
        return this;
    }

    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    public TableConfig setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat) {
        this.contentCellBackgroundFormat = contentCellBackgroundFormat;
        return this;
    }

    public ICellBackgroundFormat<Integer> getYSequenceCellBgFormat() {
        return ySequenceCellBgFormat;
    }

    public TableConfig setYSequenceCellBgFormat(ICellBackgroundFormat<Integer> ySequenceCellBgFormat) {
        this.ySequenceCellBgFormat = ySequenceCellBgFormat;
        return this;
    }

    public IGridFormat getTableGridFormat() {
        return tableGridFormat;
    }

    public TableConfig setTableGridFormat(IGridFormat tableGridFormat) {
        // A null grid format is replaced by a fresh default one, which keeps the getter non-null.
        this.tableGridFormat = tableGridFormat != null ? tableGridFormat : new BaseGridFormat();
        return this;
    }

    public boolean isShowYSequence() {
        return isShowYSequence;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        // measureTable only measures the row numbers when this is set, so turning it on needs
        // notifyDataChanged before the column gets a width.
        isShowYSequence = showYSequence;
        return this;
    }

    public boolean isShowXSequence() {
        return isShowXSequence;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        isShowXSequence = showXSequence;
        return this;
    }

    public boolean isShowTableTitle() {
        return isShowTableTitle;
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        isShowTableTitle = showTableTitle;
        return this;
    }

    public boolean isFixedTitle() {
        return isFixedTitle;
    }

    public TableConfig setFixedTitle(boolean fixedTitle) {
        // Read on every draw, so this shows after the next redraw without measuring again.
        isFixedTitle = fixedTitle;
        return this;
    }

    public boolean isFixedYSequence() {
        return isFixedYSequence;
    }

    public TableConfig setFixedYSequence(boolean fixedYSequence) {
        isFixedYSequence = fixedYSequence;
        return this;
    }

    public int getPressedRow() {
        return pressedRow;
    }

    public TableConfig setPressedRow(int pressedRow) {
        this.pressedRow = pressedRow;
        return this;
    }

    public int getErrorRow() {
        return errorRow;
    }

    public TableConfig setErrorRow(int errorRow) {
        this.errorRow = errorRow;
        return this;
    }

    public int getErrorCol() {
        return errorCol;
    }

    public TableConfig setErrorCol(int errorCol) {
        this.errorCol = errorCol;
        return this;
    }

    /** Scale the table is drawn at; 1 for now. */
    public float getZoom() {
        return zoom;
    }

    public TableConfig setZoom(float zoom) {
        // Zero, negative values and NaN fall back to 1, since NaN > 0 is false: setZoom(0) and
        // setZoom(-2) give 1, while setZoom(1.5) keeps 1.5.
        this.zoom = zoom > 0 ? zoom : 1f;
        return this;
    }
}
