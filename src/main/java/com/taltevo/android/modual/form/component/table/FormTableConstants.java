package com.taltevo.android.modual.form.component.table;

/**
 * Sizes and limits of the sub-form table.
 */
public class FormTableConstants {

    /** Width in dp of the row number column. */
    public static final int SEQUENCE_COLUMN_WIDTH_DP = 40;
    /** Minimum width in dp of a data column. */
    public static final int COLUMN_MIN_WIDTH_DP = 80;
    /** Maximum width in dp of a data column. */
    public static final int COLUMN_MAX_WIDTH_DP = 160;
    /** Height in dp of a table row. */
    public static final int ROW_HEIGHT_DP = 44;
    /** Text size in sp of the cells. */
    public static final int TEXT_SIZE_SP = 14;
}
