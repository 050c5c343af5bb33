package com.taltevo.android.sdk.widget.weekview;

import java.util.Calendar;

/**
 * One block of a {@link WeekView}: a name drawn from its start to its end time, filled with the
 * footer colour and marked with a stripe of the header colour. The router is what the caller
 * opens when the event is clicked; a disabled event is drawn the same but is meant to open
 * nothing, and its text is drawn paler.
 */
public class WeekViewEvent {
    private long mId;
    private String mName;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private int mHeaderColor = 0xFF3D7EFF;
    private int mFooterColor = 0x333D7EFF;
    private boolean mEnabled = true;
    private String mRouter;

    public WeekViewEvent() {
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Calendar startTime) {
        mStartTime = startTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Calendar endTime) {
        mEndTime = endTime;
    }

    /** Colour of the stripe along the event's start edge. */
    public int getHeaderColor() {
        return mHeaderColor;
    }

    public void setHeaderColor(int headerColor) {
        mHeaderColor = headerColor;
    }

    /** Background colour of the event's block. */
    public int getFooterColor() {
        return mFooterColor;
    }

    public void setFooterColor(int footerColor) {
        mFooterColor = footerColor;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public String getRouter() {
        return mRouter;
    }

    public void setRouter(String router) {
        mRouter = router;
    }
}
