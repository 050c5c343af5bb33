package com.taltevo.android.modual.form.component.table;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes of the sub-form table in pixels.
 */
public class FormTableConstants {

    /** Height of one table row. */
    public static final int tableRowHeight = dp(40);
    /** Narrowest width of the row number column. */
    public static final int minYSequenceWidth = dp(36);
    /** Space above and below a cell's text. */
    public static final int tableVerticalPadding = dp(11);
    /** Space left and right of a cell's text. */
    public static final int tableHorizontalPadding = dp(12);
    /** Space left and right of a row number. */
    public static final int ySequenceHorizontalPadding = dp(8);

    private FormTableConstants() {
    }

    private static int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }
}
