package com.taltevo.android.core.log;

/**
 * Text checks used by the logging code and its callers.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * True for null or a zero-length text; whitespace counts as content.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
