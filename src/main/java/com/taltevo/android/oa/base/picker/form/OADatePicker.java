package com.taltevo.android.oa.base.picker.form;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;

import java.util.Calendar;

/**
 * Picker of a day between a first and a last day. Confirming reports the day's midnight through
 * {@link PickerDialog.CallbackListener#onClick(long)}.
 */
public class OADatePicker extends BaseFormPickerFragment {

    private static final String KEY_MIN_TIME = "minTime";
    private static final String KEY_MAX_TIME = "maxTime";
    private static final String KEY_TIME = "time";

    private DatePicker mDatePicker;

    /**
     * @param minTime first day that can be picked, in milliseconds; 0 for no limit
     * @param maxTime last day that can be picked, in milliseconds; 0 for no limit
     * @param time    day shown first, in milliseconds; 0 for today
     * @param title   title of the panel
     */
    public static BasePanelHalfFragment.Builder newBuilder(long minTime, long maxTime, long time, String title) {
        Bundle args = new Bundle();
        args.putLong(KEY_MIN_TIME, minTime);
        args.putLong(KEY_MAX_TIME, maxTime);
        args.putLong(KEY_TIME, time);
        args.putString(KEY_TITLE, title);
        return new BasePanelHalfFragment.Builder()
                .setPanelClassName(OADatePicker.class.getName())
                .setPanelArguments(args);
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        long minTime = args.getLong(KEY_MIN_TIME);
        long maxTime = args.getLong(KEY_MAX_TIME);
        long time = args.getLong(KEY_TIME);

        mDatePicker = new DatePicker(requireContext());
        if (maxTime > 0) {
            mDatePicker.setMaxDate(maxTime);
        }
        if (minTime > 0 && (maxTime <= 0 || minTime <= maxTime)) {
            mDatePicker.setMinDate(minTime);
        }
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        getContentLayout().addView(mDatePicker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onConfirm() {
        if (getCallbackListener() == null || mDatePicker == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        getCallbackListener().onClick(calendar.getTimeInMillis());
    }
}
