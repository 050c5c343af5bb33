package com.taltevo.android.sdk.widget.weekview;

import java.util.Calendar;
import java.util.List;

/**
 * Gives a {@link WeekView} its events one whole day at a time: the view asks for each day it
 * shows, and the listener answers with the events of that day.
 */
public class DayLoader {

    /** Answers for the events of one day. */
    public interface DayChangeListener {
        /**
         * @param newYear the first millisecond (local midnight) of the day asked for
         * @return the events to show on that day; null counts as none
         */
        List<? extends WeekViewEvent> onDayChange(long newYear);
    }

    private DayChangeListener mListener;

    public DayLoader(DayChangeListener listener) {
        mListener = listener;
    }

    public DayChangeListener getOnDayChangeListener() {
        return mListener;
    }

    public void setOnDayChangeListener(DayChangeListener listener) {
        mListener = listener;
    }

    /**
     * The events of the day that {@code day} falls on, asked of the listener with that day's
     * midnight.
     */
    public List<? extends WeekViewEvent> onLoad(Calendar day) {
        if (mListener == null || day == null) {
            return null;
        }
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return mListener.onDayChange(start.getTimeInMillis());
    }
}
