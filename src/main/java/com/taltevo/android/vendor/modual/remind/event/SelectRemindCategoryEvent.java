package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted when the user picked the tag (category) of a reminder: the JSON of the chosen RemindTagsDTO, or null for none.
 */
public class SelectRemindCategoryEvent {

    private final String remindCategory;

    public SelectRemindCategoryEvent(String remindCategory) {
        this.remindCategory = remindCategory;
    }

    public String getRemindCategory() {
        return remindCategory;
    }
}
