package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted when the user picked how a reminder repeats: the JSON of the chosen RemindRepeatTypeDTO, or null for no repeat.
 */
public class SelectRemindRepeatEvent {

    private final String remindRepeat;

    public SelectRemindRepeatEvent(String remindRepeat) {
        this.remindRepeat = remindRepeat;
    }

    public String getRemindRepeat() {
        return remindRepeat;
    }
}
