/*
 * Builds two linked wheels for filtering by start time and duration on the day in dateTime, and
 * reports the chosen interval through OnTimeChangedListener. Index 0 of each wheel is an
 * "unlimited" entry; the other entries are half-hour time slots and half-hour multiples of
 * duration. The selection listeners keep both wheels unlimited together or set together, and
 * updateTimes turns the two indices into start and end milliseconds or two nulls. getView must run
 * before setDateTime or clear, because it inflates the layout and creates the wheels.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.picker.wheel.WheelAdapter;
import com.taltevo.android.sdk.widget.picker.wheel.WheelView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ResourceMeetingTimeFilterPickerView  {
    private Context mContext;
    private OnTimeChangedListener listener;
    private View mView;
    private LinearLayout mllPicker;

    private final LayoutInflater mLayoutInflater;
    private Calendar mCalendar;
    private WheelView mWvTime;
    private WheelView mWvDuration;
    private WheelAdapter mTimeAdapter;
    private WheelAdapter mDurationAdapter;

    private Long dateTime;
    /**
     * Half-hour slot of the day (0 = 00:00, 47 = 23:30) shown at time-wheel index 1.
     */
    private int mTimeStartPosition;

    public ResourceMeetingTimeFilterPickerView(Context context, Long dateTime) {
        mContext = context;
        mCalendar = Calendar.getInstance();
        this.dateTime = dateTime;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public View getView(ViewGroup container) {
        mView = mLayoutInflater.inflate(R.layout.view_resource_meeting_time_filter_picker, container, false);
        initialize();
        return mView;
    }

    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mllPicker = findViewById(R.id.ll_picker);
        mWvTime = findViewById(R.id.picker_time);
        mWvDuration = findViewById(R.id.picker_duration);
        mTimeAdapter = new WheelAdapter();
        mDurationAdapter = new WheelAdapter();
        mWvTime.setAdapter(mTimeAdapter);
        mWvDuration.setAdapter(mDurationAdapter);
    }

    private void initData() {
        List<String> timeList = new ArrayList<>();
        List<String> durationList = new ArrayList<>();
        timeList.add(mContext.getString(R.string.reserve_unlimited));
        durationList.add(mContext.getString(R.string.reserve_unlimited_time_length));
        mTimeStartPosition = 0;
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        if (DateUtils.isSameDay(dateTime,mCalendar.getTimeInMillis())) {
            // For today, the first slot is the next half hour strictly after now. For example,
            // 10:15 gives 20 + 45/30 = 21 (10:30), 10:00 also gives 21, and 23:40 gives 48, which
            // leaves only the unlimited entry. Other days start at 00:00.
            mTimeStartPosition = mCalendar.get(Calendar.HOUR_OF_DAY) * 2 +(mCalendar.get(Calendar.MINUTE) + 30) /30;
        }else {
            mCalendar.setTimeInMillis(dateTime);
        }
        for (int i = mTimeStartPosition;i < 48 ;i++) {
            timeList.add(getHourMinutes(i));
        }
        // Adds eight durations, 0.5 to 4.0 hours, so duration index n means n × 30 minutes.
        for (int i = 0; i < 8; i++) {
            durationList.add((0.5 + i * 0.5) + mContext.getString(R.string.unit_hour));
        }
        mTimeAdapter.setTitleList(timeList);
        mDurationAdapter.setTitleList(durationList);
        // Every rebuild resets both wheels to unlimited.
        mWvTime.setCurrentItem(0);
        mWvDuration.setCurrentItem(0);
    }


    /**
     * Converts a slot index to "HH:mm": position 21 gives hour 10 and minutes 30, each formatted
     * by FormatUtils.getFormatNum2.
     */
    public static String getHourMinutes(int position) {
        int hour = (int) (position * 0.5);
        int minutes = (position %2) *30;
        return FormatUtils.getFormatNum2(hour) + ":" + FormatUtils.getFormatNum2(minutes);
    }

    private void initListener() {
        mWvTime.setOnItemSelectedListener(position -> {
            int duration = mWvDuration.getCurrentItem();
            // An unlimited time forces an unlimited duration; a real time with an unlimited
            // duration picks the first real duration, 30 minutes.
            if (position == 0) {
                mWvDuration.setCurrentItem(0);
                duration = 0;
            }else if (mWvDuration.getCurrentItem() == 0) {
                mWvDuration.setCurrentItem(1);
                duration = 1;
            }
            updateTimes(position, duration);
        });
        mWvDuration.setOnItemSelectedListener(position -> {
            int time = mWvTime.getCurrentItem();
            // Mirrors the time rule: an unlimited duration clears the time, and a real duration
            // with an unlimited time picks the first listed slot.
            if (position == 0) {
                mWvTime.setCurrentItem(0);
                time = 0;
            }else if (mWvTime.getCurrentItem() == 0) {
                mWvTime.setCurrentItem(1);
                time = 1;
            }
            updateTimes(time, position);
        });
    }
    private void updateTimes(int timePosition, int durationPosition) {
        Long startTime = null;
        Long endTime = null;
        if (listener != null) {
            // Reports two nulls when either wheel is on unlimited.
            if (timePosition > 0 && durationPosition > 0) {
                // Subtracts one for the unlimited row: with mTimeStartPosition 21, index 1 is slot
                // 21, 10:30 on dateTime's day.
                int time = mTimeStartPosition + timePosition -1;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateTime);
                calendar.set(Calendar.HOUR_OF_DAY, (int) (time * 0.5));
                calendar.set(Calendar.MINUTE, time % 2 * 30);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTimeInMillis();
                calendar.add(Calendar.MINUTE, durationPosition * 30);
                // Caps the end at getDayMinTimes(startTime) + 86400000 − 1 ms, so slot 47 (23:30)
                // with 2 hours does not run past that bound.
                long day = DateUtils.getDayMinTimes(startTime) + 86400000L - 1;
                long min = Math.min(calendar.getTimeInMillis(), day);
                endTime = min;
            }
            listener.onTimeChanged(startTime, endTime);
        }
    }

    /**
     * Rebuilds both lists for the new day and resets the wheels.
     */
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
        initData();
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void clear() {
        mWvTime.setCurrentItem(0);
        mWvDuration.setCurrentItem(0);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    private <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(Long startTime, Long endTime);
    }
}
