/*
 * Wraps one list of ActivityCategoryDTO as a plain bean; the setter stores the given list and the
 * getter returns that same reference.
 */
package com.taltevo.customsp.rest.ui.activity;

import com.taltevo.customsp.rest.activity.ActivityCategoryDTO;
import java.util.List;

/**
 * The activity categories of an activity entry.
 */
public class ListActivityCategoryReponse {

    /**
     * The element type comes from the separate activity package; null until set, which is distinct
     * from an empty list.
     */
    private List<ActivityCategoryDTO> activityCategoryList;

    public List<ActivityCategoryDTO> getActivityCategoryList() {
        return activityCategoryList;
    }

    public void setActivityCategoryList(List<ActivityCategoryDTO> activityCategoryList) {
        this.activityCategoryList = activityCategoryList;
    }
}
