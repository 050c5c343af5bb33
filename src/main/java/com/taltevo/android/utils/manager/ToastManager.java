/*
 * Every public method ends in showToast, which drops a null context or empty text and shows the
 * toast on the main thread, directly or by posting. The latest toast sits in one static field that
 * is only read and written on the main thread, so cancelling the old toast and storing the new one
 * cannot interleave between threads.
 */
package com.taltevo.android.utils.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts from any thread. A new toast replaces the one still showing, so quick repeats do
 * not queue up.
 */
public class ToastManager {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastManager() {
    }

    /** A short toast with the text. */
    public static void show(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /** A short toast with the string resource. */
    public static void show(Context context, int resId) {
        showToast(context, text(context, resId), Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int resId) {
        showToast(context, text(context, resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, int resId) {
        showToast(context, text(context, resId), Toast.LENGTH_LONG);
    }

    /** A short toast with the string resource. */
    public static void toast(Context context, int resId) {
        showToast(context, text(context, resId), Toast.LENGTH_SHORT);
    }

    /**
     * Returns null for a null context or a failed resource lookup, which showToast then treats as
     * nothing to show.
     */
    private static CharSequence text(Context context, int resId) {
        if (context == null) {
            return null;
        }
        try {
            return context.getText(resId);
        } catch (Exception e) {
            return null;
        }
    }

    private static void showToast(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context stops the toast from holding an activity after it finishes; the
        // given context is used when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Runnable show = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(appContext, text, duration);
            sToast.show();
        };
        // On the main thread the toast shows at once, in call order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            sHandler.post(show);
        }
    }
}
