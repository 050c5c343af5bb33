package com.taltevo.android.vendor.modual.remind.table;

import android.graphics.Color;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.DensityUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Layout of the colleagues' busy-time table: column 0 holds the names, then one column per half
 * hour of the selected day, each titled with the time it starts at.
 */
public interface TableConstant {

    /** Column titles: the name column (no title), then "00:00" to "23:30". */
    String[] TIME_LINE_LIST = new String[]{
            "", "00:00", "00:30", "01:00", "01:30", "02:00", "02:30", "03:00", "03:30", "04:00",
            "04:30", "05:00", "05:30", "06:00", "06:30", "07:00", "07:30", "08:00", "08:30",
            "09:00", "09:30", "10:00", "10:30", "11:00", "11:30", "12:00", "12:30", "13:00",
            "13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30", "17:00", "17:30",
            "18:00", "18:30", "19:00", "19:30", "20:00", "20:30", "21:00", "21:30", "22:00",
            "22:30", "23:00", "23:30"
    };

    /** Minutes one time column stands for. */
    int MINUTES_PER_COLUMN = 30;

    /** Width of one time column, in dp before the table zoom. */
    int TIME_COLUMN_WIDTH_DP = 25;

    /** Width of the name column, in dp before the table zoom. */
    int NAME_COLUMN_WIDTH_DP = 80;

    /** Height of one colleague row, in dp before the table zoom. */
    int ROW_HEIGHT_DP = 44;

    /** Height of the column title row, in dp before the table zoom. */
    int TITLE_HEIGHT_DP = 28;

    /** Fill of a colleague's busy time. */
    int COLOR_BUSY = Color.parseColor("#FFB8C7E0");

    /** Outline of the selected time. */
    int COLOR_SELECTED = Color.parseColor("#FF3D7EFF");

    /** Tint of the selected time where someone is busy. */
    int COLOR_CONFLICT = Color.parseColor("#26F5222D");

    /** Name of a colleague who is busy during the selected time. */
    int COLOR_NAME_BUSY = Color.parseColor("#FFF5222D");

    /** Pixels of a size in dp at the table's zoom, rounded like the table activity does. */
    static int toPx(int dp, float zoom) {
        return (int) (DensityUtils.dp2px(TaltevoApp.getContext(), dp) * zoom);
    }

    /** Midnight at the start of the day, or 0 without a day. */
    static long dayStart(Date date) {
        if (date == null) {
            return 0L;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Start of the half hour a time column (1 and up) stands for on the day. */
    static long columnStart(Date date, int col) {
        return dayStart(date) + (long) (col - 1) * MINUTES_PER_COLUMN * 60_000L;
    }
}
