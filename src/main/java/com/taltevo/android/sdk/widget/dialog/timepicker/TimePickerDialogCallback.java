package com.taltevo.android.sdk.widget.dialog.timepicker;

/**
 * Hears the result of a {@link TimePickerDialog}. Implement either the confirm/clear pair or the
 * simpler selected/cleared pair; by default confirm forwards to {@link #onTimeSelected(long)} and
 * clear to {@link #onTimeCleared()}.
 */
public interface TimePickerDialogCallback {

    /**
     * @param pickerTime the picked time as the dialog shows it
     * @param timestamp  the picked time in milliseconds
     * @return true to close the dialog
     */
    default boolean onConfirm(String pickerTime, long timestamp) {
        onTimeSelected(timestamp);
        return true;
    }

    /**
     * The clear button was pressed.
     */
    default void onClear() {
        onTimeCleared();
    }

    default void onTimeSelected(long timeInMillis) {
    }

    default void onTimeCleared() {
    }
}
