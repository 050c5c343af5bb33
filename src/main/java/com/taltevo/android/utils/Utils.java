package com.taltevo.android.utils;

import android.content.Context;

import com.taltevo.android.R;

import java.io.Closeable;

/**
 * Small general helpers: empty-text checks, quiet closing and the progress dialog texts.
 */
public class Utils {

    private Utils() {
    }

    /** True when the text is null, empty, only blanks, or the literal "null". */
    public static boolean isNullString(CharSequence text) {
        if (text == null) {
            return true;
        }
        String s = text.toString().trim();
        return s.isEmpty() || "null".equalsIgnoreCase(s);
    }

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Closes the stream or cursor, ignoring null and any error. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing left to do with a stream that fails to close
        }
    }

    /**
     * The message of a progress dialog by type: 1 loading, 2 uploading, 3 submitting,
     * 4 processing, 5 saving, 6 deleting, 7 please wait, 8 sending, 9 recognizing; any other
     * type gives the loading text.
     */
    public static String getProgressDialogMsg(Context context, int type) {
        int res;
        switch (type) {
            case 2:
                res = R.string.utils_progress_uploading;
                break;
            case 3:
                res = R.string.utils_progress_submitting;
                break;
            case 4:
                res = R.string.utils_progress_processing;
                break;
            case 5:
                res = R.string.utils_progress_saving;
                break;
            case 6:
                res = R.string.utils_progress_deleting;
                break;
            case 7:
                res = R.string.utils_progress_waiting;
                break;
            case 8:
                res = R.string.utils_progress_sending;
                break;
            case 9:
                res = R.string.utils_progress_recognizing;
                break;
            default:
                res = R.string.utils_progress_loading;
                break;
        }
        return context.getString(res);
    }
}
