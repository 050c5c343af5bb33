/*
 * Shows a toast-like message in a system overlay window instead of inside an activity. makeText
 * only stores the application context, text and duration. show() builds a new rounded, dark
 * TextView, adds it through WindowManager near the bottom centre, and posts its removal on the
 * main looper after 2 or 3.5 seconds. Each call to show() adds its own window.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Toast drawn in an overlay window, so it can show while the app is in the background (needs
 * the "draw over other apps" permission). Use like {@link android.widget.Toast}:
 * {@code CustomToast.makeText(context, text, duration).show()}.
 */
public class CustomToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    private static final long SHORT_MILLIS = 2000;
    private static final long LONG_MILLIS = 3500;

    private final Context mContext;
    private final CharSequence mText;
    private final int mDuration;

    private CustomToast(Context context, CharSequence text, int duration) {
        // The application context is kept so that a toast outliving an activity does not hold that
        // activity.
        mContext = context.getApplicationContext();
        mText = text;
        mDuration = duration;
    }

    /**
     * @param duration {@link #LENGTH_SHORT} or {@link #LENGTH_LONG}
     */
    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(context, text, duration);
    }

    public void show() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service, nothing is shown.
        if (windowManager == null) {
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        final TextView view = new TextView(mContext);
        view.setText(mText);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * density);
        // Horizontal padding is twice the vertical padding. At density 2 that is 48 px on the
        // sides and 24 px on the top and bottom.
        view.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        view.setBackground(background);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // The window takes neither focus nor touches, so input keeps going to whatever lies
        // beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With bottom gravity, y is measured up from the bottom edge, so the toast sits 64 dp
        // above it.
        params.y = (int) (64 * density);
        windowManager.addView(view, params);
        // Removal runs on the main looper whatever thread called show(). Any duration other than
        // LENGTH_LONG gets the short time.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                // Already removed.
            }
        }, mDuration == LENGTH_LONG ? LONG_MILLIS : SHORT_MILLIS);
    }
}
