package com.taltevo.android.utils;

import android.content.Context;

import com.taltevo.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers: formats dates for display, parses the server's date strings and
 * compares days.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    private static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    /** Parses text with the pattern; null when the text is empty or does not match. */
    private static Date parse(String pattern, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date changLong2Date(Long millis) {
        return new Date(millis == null ? 0L : millis);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss". */
    public static Date changeString2DateDetail(String text) {
        return parse("yyyy-MM-dd HH:mm:ss", text);
    }

    /** Parses "yyyy-MM-dd HH:mm". */
    public static Date changeString2DateDetail2(String text) {
        return parse("yyyy-MM-dd HH:mm", text);
    }

    /** Parses "yyyy-MM-dd"; null when it cannot be parsed. */
    public static Date changeStringToDate(String text) {
        return parse("yyyy-MM-dd", text);
    }

    /** "yyyy-MM-dd". */
    public static String changeDate2String1(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String changeDate2String3(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** "yyyy-MM-dd HH:mm", used for deadlines. */
    public static String changeDate2String5(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** Month and day in Chinese, e.g. "3月8日". */
    public static String changeDate2StringCN2(Date date) {
        return format("M月d日", date);
    }

    /** Year, month and day in Chinese, e.g. "2024年3月8日". */
    public static String changeDate2StringCN3(Date date) {
        return format("yyyy年M月d日", date);
    }

    /** Year, month and day in Chinese, e.g. "2024年03月08日". */
    public static String changeDateStringCN(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    /** Two digits: 5 becomes "05". */
    public static String formatNum(int num) {
        return String.format(Locale.US, "%02d", num);
    }

    /** "yyyy-MM-dd". */
    public static String getYearMonthDay(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "HH:mm". */
    public static String getHourAndMinTime(long millis) {
        return format("HH:mm", millis);
    }

    /** "MM-dd HH:mm". */
    public static String getTimeWithOutYearAndMillis(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** Month, day and day of week, e.g. "03-08 Fri" (the week name in the device's language). */
    public static String getMonthDayWeekDay(Context context, long millis) {
        return format("MM-dd EEE", millis);
    }

    /** Midnight of the day that holds the time. */
    public static long getDayMinTimes(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Midnight of the day that holds the time. */
    public static long getDayStartTime(long millis) {
        return getDayMinTimes(millis);
    }

    /** The same time of day, the given number of days later. */
    public static long getNextDay(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /** The first moment of the month named by a label such as "2024年3月"; 0 when it cannot be read. */
    public static long getYearMonthByStr(String yearMonth) {
        Date date = parse("yyyy年M月", yearMonth);
        return date == null ? 0L : date.getTime();
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        if (c1 == null || c2 == null) {
            return false;
        }
        return c1.get(Calendar.ERA) == c2.get(Calendar.ERA)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        return isSameDay(d1.getTime(), d2.getTime());
    }

    public static boolean isSameDay(long t1, long t2) {
        return isSameDay(toCalendar(t1), toCalendar(t2));
    }

    public static boolean isSameYear(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        return toCalendar(d1.getTime()).get(Calendar.YEAR) == toCalendar(d2.getTime()).get(Calendar.YEAR);
    }

    /** True when both times fall in the same minute of the same day. */
    public static boolean isSameMinute(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        return d1.getTime() / MINUTE == d2.getTime() / MINUTE;
    }

    /**
     * A short time for comments and posts: "just now", "5 minutes ago", "3 hours ago",
     * "yesterday HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String formatTimeForComment(long millis, Context context) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (context == null) {
            return format("yyyy-MM-dd HH:mm", millis);
        }
        if (diff >= 0 && diff < MINUTE) {
            return context.getString(R.string.date_utils_just_now);
        }
        if (diff >= 0 && diff < HOUR) {
            return context.getString(R.string.date_utils_minutes_ago, (int) (diff / MINUTE));
        }
        if (diff >= 0 && diff < DAY && isSameDay(now, millis)) {
            return context.getString(R.string.date_utils_hours_ago, (int) (diff / HOUR));
        }
        if (isSameDay(getNextDay(millis, 1), now)) {
            return context.getString(R.string.date_utils_yesterday, format("HH:mm", millis));
        }
        if (toCalendar(millis).get(Calendar.YEAR) == toCalendar(now).get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    /** A list time: "HH:mm" today, "yesterday HH:mm", "MM-dd" this year, else "yyyy-MM-dd". */
    public static String formatTime2String(long millis, Context context) {
        long now = System.currentTimeMillis();
        if (isSameDay(now, millis)) {
            return format("HH:mm", millis);
        }
        if (context != null && isSameDay(getNextDay(millis, 1), now)) {
            return context.getString(R.string.date_utils_yesterday, format("HH:mm", millis));
        }
        if (toCalendar(millis).get(Calendar.YEAR) == toCalendar(now).get(Calendar.YEAR)) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    private static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
