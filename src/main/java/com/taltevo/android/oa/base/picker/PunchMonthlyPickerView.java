/*
 * Shows one wheel of year-month labels limited to a range and reports the confirmed month as a
 * long through OnPositiveClickListener. setTimeLimit builds the label list mYearMonthStrList from
 * a start and an end month. It then calls setSelectedTime, which pushes that list into the wheel
 * adapter and scrolls to the matching label. The confirm button reads the wheel's index back out
 * of the same list. setTimeLimit must run before setSelectedTime, confirm or toString, because the
 * calendars and the list are created only there.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.collection.ArrayMap;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.wheel.WheelAdapter;
import com.taltevo.android.sdk.widget.picker.wheel.WheelView;
import com.taltevo.android.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PunchMonthlyPickerView {
    private static final String TAG = "WorkReportDailyReportPickerView";

    private Context mContext;
    private View mView;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private WheelView mPickerDate;

    private final WheelAdapter wheelAdapter;

    private Calendar mCalendar;
    private Calendar startCalendar;
    private Calendar endCalendar;

    private int startMonth;
    private int startYear;

    private int endMonth;
    private int endYear;

    /**
     * Maps each year to its selectable 0-based Calendar months; keyList keeps the same years in
     * ascending order for building labels.
     */
    private ArrayMap<Integer, List<Integer>> arrayMap;
    private List<Integer> keyList;

    private OnPositiveClickListener mOnPositiveClickListener;
    /**
     * Holds one label per selectable month, in the form year+"年"+month+"月", from the start month
     * to the end month; wheel indices point into this list.
     */
    private List<String> mYearMonthStrList;

    public PunchMonthlyPickerView(Context context) {
        mContext = context;
        mCalendar = Calendar.getInstance();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.view_monthly_picker_2, null);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTvConfirm = mView.findViewById(R.id.tv_confirm);
        mPickerDate = mView.findViewById(R.id.picker_date);
        wheelAdapter = new WheelAdapter();
        mPickerDate.setAdapter(wheelAdapter);

        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                hide();
            }
        });
        mTvConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnPositiveClickListener != null) {
                    // The wheel index is used directly on mYearMonthStrList, so the adapter must
                    // hold that same list. The label is converted through
                    // DateUtils.getYearMonthByStr before the listener sees it, and the picker
                    // hides after the listener returns.
                    int currentItem = mPickerDate.getCurrentItem();
                    String yearMonthStr = mYearMonthStrList.get(currentItem);
                    long  yearMonthByStr = DateUtils.getYearMonthByStr(yearMonthStr);
                    mOnPositiveClickListener.onClick(yearMonthByStr);
                }
                hide();
            }
        });
    }

    public void show() {
        if (!isShow()) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (isShow()) {
            mView.setVisibility(View.GONE);
        }
    }

    public void setCancelButtonVisibility(boolean visiable) {
        if (visiable) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public View getView() {
        return mView;
    }

    public void setPositiveText(String positive) {
        mTvConfirm.setText(positive != null ? positive : "");
    }

    public void setPositiveTextColor(@ColorInt int color) {
        mTvConfirm.setTextColor(color);
    }

    public void setPositiveTextSize(float size) {
        mTvConfirm.setTextSize(size);
    }

    /**
     * Scrolls the wheel to the month containing time; a time of zero or less means now. It relies
     * on startCalendar and endCalendar, which only setTimeLimit creates.
     */
    public void setSelectedTime(long time) {
        Calendar selectedCalendar = Calendar.getInstance();
        if (time > 0) {
            selectedCalendar.setTimeInMillis(time);
        }
        long selectedTimeInMillis = selectedCalendar.getTimeInMillis();
        long startTimeInMillis = startCalendar.getTimeInMillis();
        long endTimeInMillis = endCalendar.getTimeInMillis();
        // Compares exact milliseconds, so a time in the end month but after endTime is ignored and
        // the wheel is left unchanged. The adapter's list is set only when this check passes.
        if (selectedTimeInMillis >= startTimeInMillis && selectedTimeInMillis <= endTimeInMillis) {
            String yearMonthStr = getYearMonthStr(selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH));
            int currentItem = mYearMonthStrList.indexOf(yearMonthStr);
            wheelAdapter.setTitleList(mYearMonthStrList);
            // A label that is not found falls back to the first entry.
            mPickerDate.setCurrentItem(currentItem > -1 ? currentItem : 0);
        }
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
    }

    @Override
    public String toString() {
        // Returns the label under the wheel, such as "2024年3月".
        int currentItem = mPickerDate.getCurrentItem();
        return mYearMonthStrList.get(currentItem);
    }

    /**
     * 设置选择器的可选范围
     * @param startTime 开始时间 ms
     * @param endTime   结束时间 ms
     */
    public void setTimeLimit(long startTime, long endTime) {
        // A bound of zero or less becomes the current time.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        if (startTime > 0) {
            startCalendar.setTimeInMillis(startTime);
        }
        if (endTime > 0) {
            endCalendar.setTimeInMillis(endTime);
        }
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH);

        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH);

        arrayMap = new ArrayMap<>();
        keyList = new ArrayList<>();
        // A start year earlier than the end year spans startMonth to 11, middle years span 0 to
        // 11, and the end year spans 0 to endMonth; a range inside one year spans startMonth to
        // endMonth. For example, March 2023 to February 2024 gives 2023 → 2..11 and 2024 → 0..1,
        // twelve labels. A start year after the end year adds nothing, and a start month after the
        // end month in one year gives an empty month list.
        for (int i= startYear, minMonth = 0, maxMonth = 0; i <= endYear; i++) {
            if (i < endYear) {
                minMonth = i > startYear ? 0 : startMonth;
                maxMonth = 11;
            } else if (i > startYear) {
                minMonth = 0;
                maxMonth = endMonth;
            } else {
                minMonth = startMonth;
                maxMonth = endMonth;
            }
            keyList.add(i);
            List<Integer> limitMonth = getLimitMonth(minMonth, maxMonth);
            arrayMap.put(i, limitMonth);
        }
        mYearMonthStrList = new ArrayList<>();
        for (Integer item : keyList) {
            List<Integer> integers = arrayMap.get(item);
            for (Integer int2 : integers) {
                String yearMonthStr = getYearMonthStr(item, int2);
                mYearMonthStrList.add(yearMonthStr);
            }
        }
        // Preselects the current month when it lies within the range.
        setSelectedTime(System.currentTimeMillis());
    }

    /**
     * Returns the inclusive ints from minMonth to maxMonth, or an empty list when minMonth exceeds
     * maxMonth.
     */
    private List<Integer> getLimitMonth(int minMonth, int maxMonth) {
        List<Integer> list = new ArrayList<>();

        for (int i = minMonth; i <= maxMonth; i++) {
            list.add(i);
        }
        return list;
    }

    private List<String> getMonthStrList(List<Integer> monthList) {
        List<String> stringList = new ArrayList<>();
        for (int i :monthList) {
            stringList.add((i+1) + "月");
        }
        return stringList;
    }

    private List<String> getYearStrList(List<Integer> yearList) {
        List<String> stringList = new ArrayList<>();
        for (int i :yearList) {
            stringList.add(i + "年");
        }
        return stringList;
    }

    /**
     * Calendar months are 0-based, so month 2 becomes "3月".
     */
    private String getYearMonthStr(int year, int month) {
        return year + "年" + (month+1) + "月";
    }

    public interface OnPositiveClickListener {
        void onClick(long selectedTime);
    }
}
