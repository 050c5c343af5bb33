package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A one-line tip shown at the top of an activity's content, under its title bar. A tip hides
 * itself after {@link #DURATION} ms unless it is pinned; a new tip replaces the one showing.
 */
public class TopTip {
    /** Neutral tip. */
    public static final int STYLE_NORMAL = 0;
    /** Warning or error tip, with a leading "!". */
    public static final int STYLE_WARNING = 1;

    public static final long DURATION = 2500;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static WeakReference<View> sCurrent;
    private static final Runnable sDismissRunnable = TopTip::dismiss;

    /**
     * What to show.
     */
    public static class Param {
        public String message;
        /** {@link #STYLE_NORMAL} or {@link #STYLE_WARNING}. */
        public int style = STYLE_NORMAL;
        /** A pinned tip stays until {@link #dismiss()} or the next tip. */
        public boolean pin;
    }

    public static void showTopTip(Activity activity, String message) {
        Param param = new Param();
        param.message = message;
        show(activity, param);
    }

    public static void show(Activity activity, Param param) {
        if (activity == null || param == null || activity.isFinishing()
                || TextUtils.isEmpty(param.message)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        dismiss();

        TextView tip = new TextView(activity);
        int padding = dp(activity, 12);
        tip.setPadding(padding, dp(activity, 10), padding, dp(activity, 10));
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setTextColor(Color.WHITE);
        boolean warning = param.style == STYLE_WARNING;
        tip.setBackgroundColor(warning ? Color.parseColor("#F25643") : Color.parseColor("#E6333333"));
        tip.setText(warning ? "! " + param.message : param.message);
        tip.setClickable(true);
        tip.setOnClickListener(v -> dismiss());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(tip, lp);
        tip.setTranslationY(-dp(activity, 48));
        tip.animate().translationY(0).setDuration(200).start();
        sCurrent = new WeakReference<>(tip);

        sHandler.removeCallbacks(sDismissRunnable);
        if (!param.pin) {
            sHandler.postDelayed(sDismissRunnable, DURATION);
        }
    }

    /**
     * Removes the tip that is showing, if any.
     */
    public static void dismiss() {
        sHandler.removeCallbacks(sDismissRunnable);
        View view = sCurrent != null ? sCurrent.get() : null;
        sCurrent = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            view.animate().cancel();
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static int dp(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
