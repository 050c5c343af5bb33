/*
 * Builds, in code, a horizontal row with an initiator column and an accepter column around a
 * centered separator, and exposes it through getView. Each column holds a name line and a shift
 * line; the setters write either a hint (clearing the text so the hint shows) or a value, and the
 * shift text joins a formatted day with the shift name. Taps on either column go to the listener
 * set with setOnPunchExchageListener; without one they are ignored.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;

/**
 * Shows a shift exchange side by side: the initiator (name, and the day and shift given away) on
 * the left, the accepter on the right. Each side shows its hints until values are set; tapping a
 * side tells the {@link OnPunchExchangeListener}.
 */
public class PunchExchangeView {

    /** A side of the exchange was tapped. */
    public interface OnPunchExchangeListener {

        void onPunchInitiator();

        void onPunchAccpter();
    }

    /**
     * Names use COLOR_TEXT at 16sp; shift lines use COLOR_SUB_TEXT at 13sp, and the separator uses
     * it at 16sp.
     */
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_SUB_TEXT = Color.parseColor("#999999");

    private final Context mContext;
    private final LinearLayout mView;
    private final TextView mTvInitiatorName;
    private final TextView mTvInitiatorClasses;
    private final TextView mTvAccepterName;
    private final TextView mTvAccepterClasses;
    /**
     * Null until setOnPunchExchageListener is called; the click handlers check it on each tap.
     */
    private OnPunchExchangeListener mListener;

    public PunchExchangeView(Context context) {
        mContext = context;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        // Horizontal padding is 16dp and vertical padding 12dp, converted to pixels by dp.
        int padding = dp(16);
        mView.setPadding(padding, dp(12), padding, dp(12));

        LinearLayout initiator = newSide();
        mTvInitiatorName = newText(16, COLOR_TEXT);
        mTvInitiatorClasses = newText(13, COLOR_SUB_TEXT);
        initiator.addView(mTvInitiatorName);
        initiator.addView(mTvInitiatorClasses);
        // The listener is read at click time, so it may be set after the view is built.
        initiator.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onPunchInitiator();
                }
            }
        });

        TextView arrow = newText(16, COLOR_SUB_TEXT);
        arrow.setText("\u21C4");
        arrow.setPadding(dp(8), 0, dp(8), 0);

        LinearLayout accepter = newSide();
        mTvAccepterName = newText(16, COLOR_TEXT);
        mTvAccepterClasses = newText(13, COLOR_SUB_TEXT);
        accepter.addView(mTvAccepterName);
        accepter.addView(mTvAccepterClasses);
        accepter.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onPunchAccpter();
                }
            }
        });

        // Both columns have zero width and weight 1, so they split the width left after the
        // separator equally and keep the same size whatever their text.
        mView.addView(initiator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mView.addView(arrow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mView.addView(accepter, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public View getView() {
        return mView;
    }

    public void setOnPunchExchageListener(OnPunchExchangeListener listener) {
        mListener = listener;
    }

    public void setInitiatorNameHint(String hint) {
        showHint(mTvInitiatorName, hint);
    }

    public void setInitiatorClassesHint(String hint) {
        showHint(mTvInitiatorClasses, hint);
    }

    public void setAccepterNameHint(String hint) {
        showHint(mTvAccepterName, hint);
    }

    public void setAccepterClassesHint(String hint) {
        showHint(mTvAccepterClasses, hint);
    }

    /**
     * Setting a value leaves the hint in place; a TextView shows its hint only while the text is
     * empty.
     */
    public void setInitiatorName(String name) {
        mTvInitiatorName.setText(name);
    }

    public void setAccepterName(String name) {
        mTvAccepterName.setText(name);
    }

    /**
     * @param date      the day of the shift, in milliseconds
     * @param timeRule  the name of the shift
     */
    public void setInitiatorClasses(Long date, String timeRule) {
        mTvInitiatorClasses.setText(classesText(date, timeRule));
    }

    public void setAccepterClasses(Long date, String timeRule) {
        mTvAccepterClasses.setText(classesText(date, timeRule));
    }

    /**
     * Example: a date and "Day shift" give the formatted day, a space and "Day shift"; a null date
     * with a shift name gives a leading space and the name; both missing give an empty string.
     */
    private String classesText(Long date, String timeRule) {
        String day = date == null ? "" : DateUtils.getYearMonthDay(date);
        return timeRule == null || timeRule.isEmpty() ? day : day + " " + timeRule;
    }

    /**
     * The text is cleared first because a hint is drawn only while the TextView is empty.
     */
    private void showHint(TextView textView, String hint) {
        textView.setText("");
        textView.setHint(hint);
    }

    private LinearLayout newSide() {
        LinearLayout side = new LinearLayout(mContext);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.CENTER_HORIZONTAL);
        return side;
    }

    private TextView newText(int sizeSp, int color) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 13dp is 19.5 and becomes 20; at density 2.75,
     * 16dp is 44.0 and becomes 44.
     */
    private int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
