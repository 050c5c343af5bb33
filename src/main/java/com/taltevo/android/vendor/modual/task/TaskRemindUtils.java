package com.taltevo.android.vendor.modual.task;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the task reminder settings: the offset of a reminder from the task deadline in
 * minutes and its display unit, and the variable fields of the in-app message, shown by name
 * (e.g. "[Task title]") and sent as placeholders (e.g. "${taskTitle}").
 */
public class TaskRemindUtils {

    /** Whether a reminder comes before or after the deadline. */
    public enum OffsetTimeType {
        BEFORE, AFTER
    }

    private static final long MINUTES_PER_HOUR = 60L;
    private static final long MINUTES_PER_DAY = 24L * 60L;

    /** Names of the variable fields, shown in the message and in the field buttons. */
    private static final int[] VARIABLE_FIELD_NAMES = {
            R.string.task_remind_variable_title,
            R.string.task_remind_variable_deadline,
            R.string.task_remind_variable_executor,
            R.string.task_remind_variable_creator,
    };

    /** Placeholders of the variable fields as the server fills them in, in the order of the names. */
    private static final String[] VARIABLE_FIELD_VALUES = {
            "${taskTitle}",
            "${taskDeadline}",
            "${taskExecutor}",
            "${taskCreator}",
    };

    private TaskRemindUtils() {
    }

    /** The display units of the offset, smallest first: minute, hour, day. */
    public static List<String> getUnitList() {
        List<String> units = new ArrayList<>();
        units.add(TaltevoApp.getString(R.string.unit_minute));
        units.add(TaltevoApp.getString(R.string.unit_hour));
        units.add(TaltevoApp.getString(R.string.unit_day));
        return units;
    }

    /**
     * Minutes in one of the display unit: 1 for minutes (and an unknown unit), 60 for hours,
     * 1440 for days.
     */
    public static long getUnitDivisor(String showUnit) {
        if (showUnit == null) {
            return 1L;
        }
        if (showUnit.equals(TaltevoApp.getString(R.string.unit_hour))) {
            return MINUTES_PER_HOUR;
        }
        if (showUnit.equals(TaltevoApp.getString(R.string.unit_day))) {
            return MINUTES_PER_DAY;
        }
        return 1L;
    }

    /**
     * The offset in minutes from the deadline for the amount shown in the unit: negative before
     * the deadline, positive after. An amount that is not a number counts as 0.
     */
    public static long getOffsetMinutes(String amount, OffsetTimeType offsetTimeType, String showUnit) {
        long value;
        try {
            value = amount == null ? 0L : Long.parseLong(amount.trim());
        } catch (NumberFormatException e) {
            value = 0L;
        }
        long minutes = Math.abs(value) * getUnitDivisor(showUnit);
        return offsetTimeType == OffsetTimeType.BEFORE ? -minutes : minutes;
    }

    /** The names of the variable fields, as inserted into the message. */
    public static List<String> getVariableFieldNameList() {
        List<String> names = new ArrayList<>();
        for (int res : VARIABLE_FIELD_NAMES) {
            names.add(TaltevoApp.getString(res));
        }
        return names;
    }

    /** The message as sent: each variable field name replaced by its placeholder. */
    public static String transformValue(String text) {
        if (text == null) {
            return null;
        }
        List<String> names = getVariableFieldNameList();
        String result = text;
        for (int i = 0; i < names.size(); i++) {
            result = result.replace(names.get(i), VARIABLE_FIELD_VALUES[i]);
        }
        return result;
    }

    /** The message as shown: each placeholder replaced by its variable field name. */
    public static String transformName(String text) {
        if (text == null) {
            return null;
        }
        List<String> names = getVariableFieldNameList();
        String result = text;
        for (int i = 0; i < names.size(); i++) {
            result = result.replace(VARIABLE_FIELD_VALUES[i], names.get(i));
        }
        return result;
    }
}
