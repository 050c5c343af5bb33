/*
 * Shows a date picker above a 24-hour time picker, both starting at the time passed to newBuilder
 * or at the current time. The confirm button from BaseFormPickerFragment calls onConfirm, which
 * reports the picked day's local midnight and the picked hour and minute as separate values.
 * initViews must run first, because onConfirm reports nothing while the pickers are unset.
 */
package com.taltevo.android.oa.base.picker.form;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;

import java.util.Calendar;

/**
 * Picker of a day and a time of day (24-hour). Confirming reports the day's midnight and the hour
 * and minute through {@link PickerDialog.CallbackListener#onClick(long, int, int)}.
 */
public class DateTimePicker extends BaseFormPickerFragment {

    private static final String KEY_TIME = "time";

    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    /**
     * @param time  time shown first, in milliseconds; 0 for now
     * @param title title of the panel
     */
    public static BasePanelHalfFragment.Builder newBuilder(long time, String title) {
        Bundle args = new Bundle();
        args.putLong(KEY_TIME, time);
        args.putString(KEY_TITLE, title);
        return new BasePanelHalfFragment.Builder()
                .setPanelClassName(DateTimePicker.class.getName())
                .setPanelArguments(args);
    }

    @Override
    protected void initViews() {
        // Missing arguments, 0 or any negative value all leave the calendar at the current moment.
        long time = getArguments() == null ? 0 : getArguments().getLong(KEY_TIME);
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(requireContext());
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        layout.addView(mDatePicker);
        mTimePicker = new TimePicker(requireContext());
        mTimePicker.setIs24HourView(true);
        // HOUR_OF_DAY is 0–23, matching the 24-hour view; at 14:05 this sets hour 14 and then
        // minute 5.
        mTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(calendar.get(Calendar.MINUTE));
        layout.addView(mTimePicker);
        getContentLayout().addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onConfirm() {
        // If no listener was set, nothing is reported, though the base class still closes the
        // panel.
        if (getCallbackListener() == null || mDatePicker == null || mTimePicker == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond, so setting only the date gives
        // local midnight. Picking 9:30 on a day reports that day's 00:00 in milliseconds plus 9
        // and 30. DatePicker months are 0-based, like Calendar's.
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        getCallbackListener().onClick(calendar.getTimeInMillis(), mTimePicker.getHour(), mTimePicker.getMinute());
    }
}
