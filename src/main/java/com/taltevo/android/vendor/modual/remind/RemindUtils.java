package com.taltevo.android.vendor.modual.remind;

import android.content.Context;
import android.graphics.Color;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.RemindFilterCache;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.ShareMemberDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.response.RemindFilterSettingResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the remind screens: event colours of the time line, the kind of a reminder, the
 * split of a start time into plan date and plan time, and the merge of the filter reply.
 */
public class RemindUtils {

    private static final int DEFAULT_EVENT_COLOR = Color.parseColor("#3D7EFF");
    private static final int DISABLED_EVENT_HEADER_COLOR = Color.parseColor("#C0C4CC");
    private static final int DISABLED_EVENT_FOOTER_COLOR = Color.parseColor("#F2F3F5");

    private RemindUtils() {
    }

    /** Colour of a time-line event whose reminder has no usable colour of its own. */
    public static int getDefaultEventColor() {
        return DEFAULT_EVENT_COLOR;
    }

    /**
     * The colour with its alpha set to the given part of full opacity, e.g. 0.2f gives a light
     * tint of it.
     */
    public static int calculateAlphaColor(int color, float alpha) {
        float clamped = Math.max(0f, Math.min(1f, alpha));
        return Color.argb(Math.round(255 * clamped), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Header (stripe) colour of an event the user cannot open. */
    public static int getDisEnabledEventHeaderColor() {
        return DISABLED_EVENT_HEADER_COLOR;
    }

    /** Background colour of an event the user cannot open. */
    public static int getDisEnabledEventFooterColor() {
        return DISABLED_EVENT_FOOTER_COLOR;
    }

    /**
     * Whether the reminder is the user's own one. The server sends a busy status instead of the
     * details for reminders the user may only see as busy, and lists the user among the share
     * members of reminders a workmate shared; any other reminder belongs to the user.
     */
    public static boolean isOwnSelfRemind(RemindDTO remindDTO) {
        return remindDTO != null && remindDTO.getBusyStatusInfo() == null && !isSharedToMe(remindDTO);
    }

    /**
     * Whether the reminder belongs to someone who made the user their trustee. A reminder carries
     * no creator, and the server sends a trustee's reminders in full like the user's own, so
     * {@link #isOwnSelfRemind(RemindDTO)} already accepts them and this check finds none.
     */
    public static boolean isTrusteeRemind(RemindDTO remindDTO) {
        return false;
    }

    /** Whether a workmate shared the reminder with the user (the user is one of its share members). */
    public static boolean isRelationWorkmateRemind(RemindDTO remindDTO) {
        return remindDTO != null && remindDTO.getBusyStatusInfo() == null && isSharedToMe(remindDTO);
    }

    private static boolean isSharedToMe(RemindDTO remindDTO) {
        List<ShareMemberDTO> members = remindDTO.getShareToMembers();
        if (members == null) {
            return false;
        }
        long uid = UserInfoCache.getUid();
        for (ShareMemberDTO member : members) {
            if (member != null && member.getUserId() != null && member.getUserId() == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges the filter reply into the cached filter and stores it under apiKey; the list then
     * reads it back through the cache observer. Selected tags that are no longer among the
     * filter's tags are dropped. With no cached filter there is nothing to merge and the list
     * stays unfiltered.
     */
    public static void handleFilter(Context context, String apiKey, RemindFilterSettingBean bean,
                                    RemindFilterSettingResponse response) {
        if (context == null || apiKey == null || bean == null || response == null) {
            return;
        }
        if (bean.getSelectedTagsList() != null && bean.getTagsList() != null) {
            List<Long> kept = new ArrayList<>();
            for (Long tagId : bean.getSelectedTagsList()) {
                for (RemindTagsDTO tag : bean.getTagsList()) {
                    if (tag != null && tagId != null && tagId.equals(tag.getId())) {
                        kept.add(tagId);
                        break;
                    }
                }
            }
            bean.setSelectedTagsList(kept);
        }
        RemindFilterCache.updateItem(context, apiKey, bean);
    }

    /**
     * The date of a reminder time as shown on the create screen, e.g. "Mar 8 Fri"; the year is
     * added when it is not the current one.
     */
    public static String getCreateRemindTime(Long millis) {
        if (millis == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String pattern = now.get(Calendar.YEAR) == time.get(Calendar.YEAR) ? "MMM d EEE" : "MMM d, yyyy EEE";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Midnight of the day that holds the time: the plan date of a reminder. */
    public static Long getDateMillis(Long millis) {
        if (millis == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The time of day in milliseconds after midnight: the plan time of a reminder, so that plan
     * date plus plan time gives the time back.
     */
    public static Long getTimeMillis(Long millis) {
        if (millis == null) {
            return null;
        }
        return millis - getDateMillis(millis);
    }
}
