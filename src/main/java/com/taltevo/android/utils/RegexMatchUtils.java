package com.taltevo.android.utils;

import java.util.regex.Pattern;

/**
 * Checks of identity numbers.
 */
public class RegexMatchUtils {

    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private RegexMatchUtils() {
    }

    /** True for a 15-digit identity card number, or an 18-character one whose check character is right. */
    public static boolean isIdentityCard(String id) {
        if (id == null) {
            return false;
        }
        String s = id.trim();
        if (ID_15.matcher(s).matches()) {
            return true;
        }
        if (!ID_18.matcher(s).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(s.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
