/*
 * Static helpers that read activity transfer objects and turn them into flags, URLs, tab items and
 * display strings for the activity screens. Most boolean checks compare the object's flags, counts
 * or times against enum codes or a clock, and most return false on a null object instead of
 * throwing. Other helpers launch the detail editor for a result, open an attachment in the file
 * viewer, and build date text from localized strings. getDateAndTimeString calls getWeekOfDay for
 * its weekday part.
 */
package com.taltevo.android.modual.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.activity.activity.AddActivityDetailActivity;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.sdk.widget.R;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.customsp.rest.activity.ActivityAttachmentDTO;
import com.taltevo.customsp.rest.activity.ActivityCategoryDTO;
import com.taltevo.customsp.rest.activity.ActivityChargeFlag;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.activity.ActivityRosterPayFlag;
import com.taltevo.customsp.rest.activity.GetRosterSignUpDetailActivityInfoDTO;
import com.taltevo.rest.richtext.RichTextContentType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityUtils {

    public static boolean isPay(ActivityDTO dto) {
        // The code is a boxed Byte, so equals compares values and a null user flag gives false.
        Byte userPayFlag = ActivityRosterPayFlag.PAY.getCode();
        if (dto != null && userPayFlag.equals(dto.getUserPayFlag())) {
            return true;
        }
        return false;

    }

    public static boolean isCharge(ActivityDTO dto) {
        // Needs both the CHARGE flag and a price strictly above zero, so a charged activity priced
        // at 0 counts as free.
        if (dto != null && ActivityChargeFlag.CHARGE.getCode().equals(dto.getChargeFlag())
                && dto.getChargePrice() != null && dto.getChargePrice().compareTo(BigDecimal.ZERO) > 0) {
            return true;
        }
        return false;
    }

    public static boolean needCheckin(ActivityDTO dto) {
        // dto is used without a null check, so callers must pass an object; a null flag or any
        // value other than 1 means no check-in.
        if (dto.getCheckinFlag() != null && dto.getCheckinFlag() == 1) {
            return true;
        }
        return false;
    }
    public static boolean needConfirm(ActivityDTO dto) {
        // Same rule as needCheckin, applied to the confirm flag.
        if (dto.getConfirmFlag() != null && dto.getConfirmFlag() == 1) {
            return true;
        }
        return false;
    }
    public static boolean isFull(ActivityDTO dto) {
        // Full once enrolments reach or pass the cap: 20 enrolled with a max of 20 returns true. A
        // missing cap or count means not full.
        if (dto != null && dto.getMaxQuantity() != null && dto.getEnrollUserCount() != null
                && dto.getEnrollUserCount().compareTo(dto.getMaxQuantity()) >= 0) {
            return true;
        }
        return false;

    }

    public static boolean isClosed(ActivityDTO dto) {
        // Compares the server-supplied system time, not the device clock, against the sign-up end
        // time parsed from its string form.
        if (dto != null && dto.getSignupEndTime() != null && dto.getSystemTime() != null
                && DateUtils.changLong2Date(dto.getSystemTime()).after(DateUtils.changeString2DateDetail(dto.getSignupEndTime())))
            return true;
        return false;
    }

    public static boolean isClosed(GetRosterSignUpDetailActivityInfoDTO dto) {
        // Unlike the overload above, this one uses the device clock, and the exact end instant
        // already counts as closed.
        return dto != null && dto.getEndTime() != null && dto.getEndTime().getTime() <= System.currentTimeMillis();
    }

    public static boolean isAchievementEmpty(ActivityDTO dto) {
        // Empty means the URL chosen by getAchievementUrl fails Utils.isNullString.
        String url = getAchievementUrl(dto);
        return Utils.isNullString(url);
    }

    public static String getAchievementUrl(ActivityDTO dto) {
        // The empty default is returned for a null object, a blank type or an unknown type; a
        // known type can still return null if its field is unset.
        String url = "";
        if (dto != null && !Utils.isNullString(dto.getAchievementType())) {
            RichTextContentType contentType = RichTextContentType.fromCode(dto.getAchievementType());
            if (contentType != null) {
                // Only rich text and link types supply a URL; any other content type keeps the
                // empty default.
                switch (contentType) {
                    case RICHTEXT:
                        url = dto.getAchievementRichtextUrl();
                        break;
                    case LINK:
                        url = dto.getAchievement();
                        break;
                }
            }
        }
        return url;
    }

    public static void addDetail(Activity activity, String detail, String attach, int requestCode) {
        Intent intent = new Intent(activity, AddActivityDetailActivity.class);
        // The editor receives the text and the attachment string under the "content" and
        // "attaches" extras, and its result returns to the caller with requestCode.
        intent.putExtra("content", detail);
        intent.putExtra("attaches", attach);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<TabItem> wrap(List<ActivityCategoryDTO> categoryDTOs) {
        List<TabItem> tabItems = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (categoryDTOs != null && categoryDTOs.size() > 0) {
            TabItem item;
            int index = 0;
            for (ActivityCategoryDTO categoryDTO : categoryDTOs) {
                item = new TabItem();
                // Each category must have a non-null id, which is narrowed to int with intValue.
                item.setId(categoryDTO.getId().intValue());
                // Positions follow input order and start at 0.
                item.setPosition(index++);
                item.setName(categoryDTO.getName());
                item.setNormalIconUrl(categoryDTO.getIconUrl());
                // A tab with no selected icon of its own uses the normal icon for the selected
                // state.
                if (Utils.isNullString(categoryDTO.getSelectedIconUrl())) {
                    item.setSelectedIconUrl(categoryDTO.getIconUrl());
                } else {
                    item.setSelectedIconUrl(categoryDTO.getSelectedIconUrl());
                }
                tabItems.add(item);
            }
        }
        return tabItems;
    }

    public static boolean showAttachmentInfo(Context context, ActivityAttachmentDTO dto) {
        if (dto != null) {
            // The name is passed as both the title and the file name, and a missing size is passed
            // as 0.
            FileManagerViewerFragment.openFileByRoute(context, dto.getName(), dto.getName(), dto.getContentUrl(),
                    dto.getContentUri(), null, dto.getFileSize() == null ? 0L : (long) dto.getFileSize().intValue(), (byte) 1);
            return true;
        } else {
            return false;
        }
    }

    //将long类型时间转化为字符串 yyyy/MM/dd
    public static String changeTimeStringDetail(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // A null or non-positive time falls back to the current moment, so the result is never
        // empty; for example, 0 formats today's date.
        if (time != null && time > 0) {
            return sdf.format(new Date(time));
        } else {
            return sdf.format(new Date(System.currentTimeMillis()));
        }
    }

    //将long类型时间转化为字符串 yyyy/MM/dd HH:mm
    public static String changeTime2StringDetail(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        // Same fallback as above, with hours and minutes on a 24-hour clock.
        if (time != null && time > 0) {
            return sdf.format(new Date(time));
        } else {
            return sdf.format(new Date(System.currentTimeMillis()));
        }
    }

    //获取活动的时间信息
    public static String getDateAndTimeString(Context context, Calendar startCal) {
        // A null calendar returns an empty string before any resource lookup.
        if (startCal == null) {
            return "";
        }
        String dateString = String.format(
                context.getString(R.string.forum_activity_date_format),
                startCal.get(Calendar.YEAR),
                startCal.get(Calendar.MONTH) + 1,
                startCal.get(Calendar.DAY_OF_MONTH));
        String timePeriod;
        // Hours above 12 use the PM label and subtract 12, so 15:05 becomes PM with hour 3. Every
        // other hour, including 12, keeps its value under the AM label.
        if (startCal.get(Calendar.HOUR_OF_DAY) > 12) {
            timePeriod = String.format(context.getString(R.string.forum_activity_time_format),
                    context.getString(R.string.PM), DateUtils.formatNum(startCal.get(Calendar.HOUR_OF_DAY)-12), DateUtils.formatNum(startCal.get(Calendar.MINUTE)));
        } else {
            timePeriod = String.format(context.getString(R.string.forum_activity_time_format),
                    context.getString(R.string.AM), DateUtils.formatNum(startCal.get(Calendar.HOUR_OF_DAY)), DateUtils.formatNum(startCal.get(Calendar.MINUTE)));
        }
        // The weekday text follows the date and a space, with no separator before the time part.
        return dateString + " " + getWeekOfDay(context, startCal) + timePeriod;
    }

    public static String getWeekOfDay(Context context, Calendar todayCal) {
        if (context == null) {
            return "";
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the final empty return covers
        // any other value.
        switch (todayCal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                return context.getString(R.string.SUN);
            case 2:
                return context.getString(R.string.MON);
            case 3:
                return context.getString(R.string.TUES);
            case 4:
                return context.getString(R.string.WED);
            case 5:
                return context.getString(R.string.THU);
            case 6:
                return context.getString(R.string.FRI);
            case 7:
                return context.getString(R.string.SAT);
        }
        return "";
    }
}
