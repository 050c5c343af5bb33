package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted when the user picked how to be reminded: the JSON of the chosen RemindSettingDTO, or null for none.
 */
public class SelectRemindNoticeEvent {

    private final String remindNotice;

    public SelectRemindNoticeEvent(String remindNotice) {
        this.remindNotice = remindNotice;
    }

    public String getRemindNotice() {
        return remindNotice;
    }
}
