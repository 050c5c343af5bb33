package com.taltevo.android.sdk.widget.weekview;

import java.util.Calendar;

/**
 * Turns the days and hours of a {@link WeekView} into the texts of its date header and its
 * time column.
 */
public interface DateTimeInterpreter {

    /** Header text of the day {@code date} (its time of day is midnight). */
    String interpretDate(Calendar date);

    /** Label of the hour line {@code hour}, from 0 to 23. */
    String interpretTime(int hour);
}
