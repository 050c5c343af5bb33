/*
 * Builds a three-wheel picker of date, hour and quarter-hour minute, bounded by an optional start
 * and end time, and reports the confirmed moment as epoch milliseconds. getView must run first: it
 * inflates the layout, binds the wheels, wires the listeners and fills the lists that the public
 * methods use. Hour and minute wheels show only allowed values, so on the first date their indices
 * are offsets from the start hour and start quarter. mYearListener rebuilds the hours when the
 * date changes, mHourListener rebuilds the minutes when the hour changes, and confirm turns the
 * offsets back into clock values.
 */
package com.taltevo.android.vendor.module.meeting.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.wheel.WheelAdapter;
import com.taltevo.android.sdk.widget.picker.wheel.WheelView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.vendor.module.meeting.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OAMeetingPickerWithTimeLimitView {
    private Context mContext;
    /**
     * Each entry is the start limit plus whole days, so it keeps the start's time of day; indices
     * match mDateStringList.
     */
    private List<Long> mDateList = new ArrayList<>();
    private List<String> mDateStringList = new ArrayList<>();
    private List<String> mHourStringList = new ArrayList<>();
    private List<String> mMinuteStringList = new ArrayList<>();
    private long mCurrentTime;
    /**
     * Date index last handled by mYearListener; 0 is the start day, whose hours and minutes are
     * cut off at the start.
     */
    private int mDatePosition;
    /**
     * An index into the current hour list, not a clock hour; kept so a date change can clamp it.
     */
    private int mHourPosition;

    private OnPickerListener mListener;
    private View mView;

    private TextView mTvOaScheduleCancel;
    private TextView mTvOaScheduleConfirm;
    private TextView mTvTitle;
    private WheelView mPickerOaScheduleDate;
    private WheelView mPickerOaScheduleHour;
    private WheelView mPickerOaScheduleMinute;

    private Calendar mCalendar = Calendar.getInstance();
    private Long mStartTimeLimit;
    private Long mEndTimeLimit;

    private WheelAdapter mDateAdapter;
    private WheelAdapter mHourAdapter;
    private WheelAdapter mMinuteAdapter;
    /**
     * Clock hour and quarter index (minute / 15, 0 to 3) of the start limit, used as offsets on
     * the first day.
     */
    private int mStartHourPosition;
    private int mStartMinutesPosition;
    /**
     * Same for the end limit; null without one, which leaves the last day open to 23:45.
     */
    private Integer mEndHourPosition;
    private Integer mEndMinutesPosition;

    public OAMeetingPickerWithTimeLimitView(Context context, Long mStartTimeLimit, Long mEndTimeLimit) {
        this.mContext = context;
        this.mStartTimeLimit = mStartTimeLimit;
        this.mEndTimeLimit = mEndTimeLimit;
    }

    /**
     * Inflates a fresh view and rebuilds all lists on each call; initView must come before
     * initData because initData fills the adapters it creates.
     */
    public View getView(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_oa_meeting_picker, null);
        initView();
        initListener();
        initData();
        return mView;
    }

    private void initView(){
        mTvOaScheduleCancel = mView.findViewById(R.id.tv_cancel);
        mTvOaScheduleConfirm = mView.findViewById(R.id.tv_confirm);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mPickerOaScheduleDate = mView.findViewById(R.id.picker_oa_schedule_date);
        mPickerOaScheduleHour = mView.findViewById(R.id.picker_oa_schedule_hour);
        mPickerOaScheduleMinute = mView.findViewById(R.id.picker_oa_schedule_minute);

        // 设置 adapter
        mDateAdapter = new WheelAdapter();
        mPickerOaScheduleDate.setAdapter(mDateAdapter);
        mHourAdapter = new WheelAdapter();
        mPickerOaScheduleHour.setAdapter(mHourAdapter);
        mMinuteAdapter = new WheelAdapter();
        mPickerOaScheduleMinute.setAdapter(mMinuteAdapter);
    }

    private void initListener(){
        mTvOaScheduleCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                hide();
            }
        });
        mTvOaScheduleConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Wheel indices are relative on the first date. With a start of 09:30, date 0,
                // hour index 0 and minute index 1 give hour 0 + 9 and quarter 1 + 2, that is
                // 09:45.
                if (mListener!=null){
                    int position = mPickerOaScheduleDate.getCurrentItem();
                    int hourPosition = mPickerOaScheduleHour.getCurrentItem();
                    int minutesPosition = mPickerOaScheduleMinute.getCurrentItem();
                    if (position == 0){
                        if (hourPosition == 0){
                            minutesPosition = minutesPosition + mStartMinutesPosition;
                        }

                        hourPosition = hourPosition + mStartHourPosition;
                    }

                    // The date entry carries the start's time of day, so hour, minute, second and
                    // millisecond are all overwritten.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(mDateList.get(position));
                    calendar.set(Calendar.HOUR_OF_DAY, hourPosition);
                    calendar.set(Calendar.MINUTE, minutesPosition*15);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long pickerResultTime = calendar.getTimeInMillis();
                    mListener.onPickerSelected(pickerResultTime);
                }
                hide();
            }
        });

        mPickerOaScheduleDate.setOnItemSelectedListener(mYearListener);
        mPickerOaScheduleHour.setOnItemSelectedListener(mHourListener);
    }

    private void initData(){
        // 处理时间限制
        if (mStartTimeLimit == null){
            mStartTimeLimit = System.currentTimeMillis();
            mCalendar.setTimeInMillis(mStartTimeLimit);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);
            mStartTimeLimit = mCalendar.getTimeInMillis();

            // 向后取整到下一个 15 分钟刻度
            int minutes = mCalendar.get(Calendar.MINUTE);
            mStartMinutesPosition = ((minutes + 1) / 15) + (((minutes + 1) % 15) == 0 ? 0 : 1);
            int addMinutes = mStartMinutesPosition * 15 - minutes;
            mStartTimeLimit = mStartTimeLimit + addMinutes * 60 * 1000L;
            mCalendar.setTimeInMillis(mStartTimeLimit);
            // Positions are re-read because rounding may roll into the next hour or day, where
            // position 4 would be out of range.
            mStartHourPosition = mCalendar.get(Calendar.HOUR_OF_DAY);
            mStartMinutesPosition = (mCalendar.get(Calendar.MINUTE)+15) / 15 - 1;
        }else{
            // A given start is not rounded; its minute is floored, so 09:50 opens the first day at
            // the 09:45 slot.
            mCalendar.setTimeInMillis(mStartTimeLimit);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);
            mStartTimeLimit = mCalendar.getTimeInMillis();

            mStartHourPosition = mCalendar.get(Calendar.HOUR_OF_DAY);
            mStartMinutesPosition = (mCalendar.get(Calendar.MINUTE)+15) / 15 - 1;
        }
        if (mEndTimeLimit != null){
            mCalendar.setTimeInMillis(mEndTimeLimit);
            mEndHourPosition = mCalendar.get(Calendar.HOUR_OF_DAY);
            mEndMinutesPosition = (mCalendar.get(Calendar.MINUTE)+15) / 15 - 1;
        }

        // 组装数据
        mDateList.clear();
        mDateStringList.clear();
        mHourStringList.clear();
        mMinuteStringList.clear();
        // At most 1000 days are listed, stopping after the day that shares the end limit's
        // calendar date.
        for (int k = 0; k <= 999; k++) {
            long date = mStartTimeLimit + (long) k*24*60*60*1000;
            addDateList(date);
            addDateStringList(date);

            if (mEndTimeLimit != null && DateUtils.isSameDay(date, mEndTimeLimit)){
                break;
            }
        }

        // 为适配器设置滚轮上的字
        mDateAdapter.setTitleList(mDateStringList);
        // Seeds the first day's wheels; the mYearListener call below rebuilds them with the end
        // limit applied.
        for (int k = mStartHourPosition; k < 24; k++) {
            mHourStringList.add(FormatUtils.getFormatNum2(k));
        }
        mHourAdapter.setTitleList(mHourStringList);
        for (int k = mStartMinutesPosition; k < 4; k++) {
            mMinuteStringList.add(FormatUtils.getFormatNum2(k*15));
        }
        mMinuteAdapter.setTitleList(mMinuteStringList);

        // 设置 hour wheel 数据
        mYearListener.onItemSelected(0);
    }

    private void addDateList(long timeMilliSeconds){
        mDateList.add(timeMilliSeconds);
    }

    /**
     * setCurrentTime finds a date index by searching these labels, so both must use the same
     * formatter.
     */
    private void addDateStringList(long timeMilliSeconds){
        mDateStringList.add(DateUtils.getMonthDayWeekDay(TaltevoApp.getContext(), timeMilliSeconds));
    }

    public void show(){
        if (!isShow()) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs getView first, since the title view is found there.
     */
    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    /**
     * A hidden date wheel keeps its current item, so confirm still uses that date.
     */
    public void setDateWheelEnable(boolean enable){
        if (mPickerOaScheduleDate != null) {
            mPickerOaScheduleDate.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing until getView has filled the date list. The date is matched by label, then hour
     * and minute become indices relative to the first day's limits: start 09:30 and a time of
     * 11:20 that day give hour index 2 and minute index 1.
     */
    public void setCurrentTime(long currentTime){
        if (CollectionUtils.isEmpty(mDateList)){
            return;
        }
        mCurrentTime = currentTime;
        String dateString = DateUtils.getMonthDayWeekDay(TaltevoApp.getContext(), mCurrentTime);
        int position = mDateStringList.indexOf(dateString);
        // Listeners run before setCurrentItem so each wheel's list covers the right range when its
        // item is set.
        mYearListener.onItemSelected(position);
        mPickerOaScheduleDate.setCurrentItem(position);

        int hourStartPosition = (position == 0 ? mStartHourPosition : 0);
        mCalendar.setTimeInMillis(mCurrentTime);
        int hourPosition = mCalendar.get(Calendar.HOUR_OF_DAY) - hourStartPosition;
        mHourListener.onItemSelected(hourPosition);
        mPickerOaScheduleHour.setCurrentItem(hourPosition);
        int minutesPosition = (mCalendar.get(Calendar.MINUTE)+15) / 15 - 1;
        int minutesStartPosition = (position == 0 && hourPosition == 0) ? mStartMinutesPosition : 0;
        mPickerOaScheduleMinute.setCurrentItem(minutesPosition - minutesStartPosition);
    }

    private void hide(){
        if (isShow()) {
            mView.setVisibility(View.GONE);
        }
    }

    public boolean isShow(){
        return mView.getVisibility() == View.VISIBLE;
    }

    public void setOnPickerListener(OnPickerListener listener){
        mListener = listener;
    }

    /**
     * Builds hours from the start hour on the first date, up to the end hour inclusive on the last
     * date when an end limit exists, otherwise 0 to 23, then re-runs the hour listener with the
     * old index clamped to the new last index.
     */
    private WheelView.OnItemSelectedListener mYearListener = new WheelView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(int index) {
            mDatePosition = index;

            int hourMinLimit = mDatePosition == 0 ? mStartHourPosition : 0;
            int hourMaxLimit = (mDatePosition == (mDateStringList.size() - 1) && mEndHourPosition != null) ? mEndHourPosition+1 : 24;
            mHourStringList.clear();
            for (int k = hourMinLimit; k < hourMaxLimit; k++) {
                mHourStringList.add(FormatUtils.getFormatNum2(k));
            }
            mHourAdapter.setTitleList(mHourStringList);
            mHourListener.onItemSelected(Math.min(mHourPosition, hourMaxLimit-1-hourMinLimit));
        }
    };

    /**
     * The end cap on quarters applies only on the last date at the end hour; with a single date
     * the hour index is relative, so the end hour is taken as mEndHourPosition minus
     * mStartHourPosition. For a single day 09:00 to 11:30, hour index 2 yields 00, 15 and 30.
     */
    private WheelView.OnItemSelectedListener mHourListener = new WheelView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(int index) {
            mHourPosition = index;

            int minutesMinLimit = (mDatePosition == 0 && mHourPosition == 0) ? mStartMinutesPosition : 0;
            int hourMaxLimit;
            if (mDateList.size() == 1){
                hourMaxLimit = mEndHourPosition - mStartHourPosition;
            }else{
                hourMaxLimit = (mDatePosition == (mDateStringList.size() - 1) && mEndHourPosition != null) ? mEndHourPosition : 23;
            }
            int minutesMaxLimit = ((mDatePosition == (mDateStringList.size() - 1) && mHourPosition == hourMaxLimit && mEndMinutesPosition != null) ? mEndMinutesPosition+1 : 4);
            mMinuteStringList.clear();
            for (int k = minutesMinLimit; k < minutesMaxLimit; k++) {
                mMinuteStringList.add(FormatUtils.getFormatNum2(k*15));
            }
            mMinuteAdapter.setTitleList(mMinuteStringList);
        }
    };

    /**
     * Receives the confirmed time in epoch milliseconds, with seconds and milliseconds zero.
     */
    public interface OnPickerListener{
        public void onPickerSelected(long selectedMilliseconds);
    }
}
