package com.taltevo.android.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Number formats for display.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /** The number without decimals, e.g. 12.0 becomes "12". */
    public static String getFormatNum1(double num) {
        DecimalFormat format = new DecimalFormat("0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(num);
    }

    /** At least two digits, e.g. 5 becomes "05". */
    public static String getFormatNum2(int num) {
        return String.format(Locale.US, "%02d", num);
    }

    /** At most two decimals without trailing zeros, e.g. 1.5 stays "1.5" and 2.0 becomes "2". */
    public static String getFormatNum4(double num) {
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(num);
    }
}
