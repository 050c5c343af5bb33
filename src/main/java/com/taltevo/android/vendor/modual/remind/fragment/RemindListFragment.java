package com.taltevo.android.vendor.modual.remind.fragment;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.remind.RemindConstant;

/**
 * The reminder calendar of one user in a page of its own, e.g. a workmate's opened from the
 * browsing history. A workmate's list is shown as the server gives it: the user's own filter
 * does not apply to it.
 */
public class RemindListFragment extends BaseRemindListFragment implements RemindConstant {

    private static final String KEY_WORKMATE = "workmate";

    private boolean workmate;

    /**
     * @param displayName    the page title
     * @param organizationId the organization of the reminders
     * @param targetUserId   the user whose reminders are listed
     * @param targetUserName that user's name
     * @param workmate       whether the user is a workmate (not the signed-in user)
     */
    public static Bundle newInstance(String displayName, Long organizationId, Long targetUserId, String targetUserName,
                                     boolean workmate) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DISPLAY_NAME, displayName);
        if (organizationId != null) {
            bundle.putLong(KEY_ORGANIZATION_ID, organizationId);
        }
        if (targetUserId != null) {
            bundle.putLong(KEY_TARGET_USER_ID, targetUserId);
        }
        bundle.putString(KEY_TARGET_USER_NAME, targetUserName);
        bundle.putBoolean(KEY_WORKMATE, workmate);
        return bundle;
    }

    @Override
    protected void parseData() {
        super.parseData();
        Bundle bundle = getArguments();
        workmate = bundle != null && bundle.getBoolean(KEY_WORKMATE, false);
    }

    @Override
    protected boolean isFilterValid() {
        return !workmate;
    }

    /**
     * Once the calendar is laid out, its days get a seventh of its width each, and a height
     * between 44dp and 53dp.
     */
    @Override
    protected void updateCalendarSize() {
        if (materialCalendarView == null) {
            return;
        }
        materialCalendarView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (materialCalendarView == null || getContext() == null) {
                    return true;
                }
                materialCalendarView.getViewTreeObserver().removeOnPreDrawListener(this);
                int tileWidth = materialCalendarView.getWidth() / 7;
                if (tileWidth <= 0) {
                    return true;
                }
                int tileHeight = Math.max(DensityUtils.dp2px(getContext(), 44),
                        Math.min(DensityUtils.dp2px(getContext(), 53), tileWidth));
                materialCalendarView.setTileWidth(tileWidth);
                materialCalendarView.setTileHeight(tileHeight);
                materialCalendarView.invalidateDecorators();
                return true;
            }
        });
    }
}
