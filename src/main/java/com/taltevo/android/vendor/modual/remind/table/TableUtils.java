/*
 * Merges busy time intervals into non-overlapping spans and builds sample data for the remind
 * table. computeList sorts the input with sortTime, groups intervals that isCollide reports as
 * touching or overlapping, and reduces each group to one BusyTimeDTO from its earliest start to
 * its latest end. The remaining static methods build today-based selected times, colleagues and
 * busy lists for testing. The colleague ids 100 and 101 in colleagueTest match those in dataTest.
 */
package com.taltevo.android.vendor.modual.remind.table;

import com.taltevo.android.vendor.modual.remind.Colleague;
import com.taltevo.rest.remind.response.BusyTimeDTO;
import com.taltevo.rest.remind.response.ColleagueRemindDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TableUtils {
    /**
     * 将数据按照时间排序
     */
    private static void sortTime(List<BusyTimeDTO> timeDTOS) {
        // Sorts the caller's list in place, by start time and then by end time, so later grouping
        // meets intervals in chronological order.
        Collections.sort(timeDTOS, new Comparator<BusyTimeDTO>() {
            @Override
            public int compare(BusyTimeDTO timeDTO1, BusyTimeDTO timeDTO2) {
                // A null entry compares as equal to anything, so it stays among the others;
                // computeList skips nulls afterwards.
                if (timeDTO1 == null || timeDTO2 == null) {
                    return 0;
                }

                // A missing start or end time is treated as 0, so such an interval sorts first.
                long t1 = timeDTO1.getStartTime() == null ? 0L : timeDTO1.getStartTime();
                long t2 = timeDTO2.getStartTime() == null ? 0L : timeDTO2.getStartTime();
                int result = t1 > t2 ? 1 : (t1 < t2 ? -1 : 0);
                // Ties on start fall back to end, e.g. 17:00-17:30 sorts after 17:00-17:10.
                if (result == 0) {
                    t1 = timeDTO1.getEndTime() == null ? 0L : timeDTO1.getEndTime();
                    t2 = timeDTO2.getEndTime() == null ? 0L : timeDTO2.getEndTime();
                    result = t1 > t2 ? 1 : (t1 < t2 ? -1 : 0);
                }
                return result;
            }
        });
    }

    /**
     * 计算时间重复模块
     */
    public static List<BusyTimeDTO> computeList(List<BusyTimeDTO> timeDTOS) {
        // Returns null, not an empty list, for a null or empty input; callers must handle both.
        if (CollectionUtils.isEmpty(timeDTOS)) {
            return null;
        }

        // The sort reorders the caller's list as a side effect.
        sortTime(timeDTOS);

        List<List<BusyTimeDTO>> timeGroupDTOs = new ArrayList<>();
        for (BusyTimeDTO timeDTO : timeDTOS) {
            if (timeDTO == null) {
                continue;
            }

            boolean isAdded = false;
            // An interval joins the first group that holds any member it collides with; if no
            // group has one, it starts a new group.
            for (List<BusyTimeDTO> timeGroupDTO : timeGroupDTOs) {
                for (BusyTimeDTO target : timeGroupDTO) {
                    boolean isCollide = isCollide(target, timeDTO);
                    if (isCollide) {
                        timeGroupDTO.add(timeDTO);
                        isAdded = true;
                        break;
                    }
                } // end for

                if (isAdded) {
                    break;
                }
            } // end for

            // With the dataTest data, the four sorted intervals 16:00-17:00, 17:00-17:30,
            // 17:10-17:20 and 17:25-17:30 chain into one group, because touching ends count as a
            // collision.
            if (!isAdded) {
                List<BusyTimeDTO> group = new ArrayList<>();
                group.add(timeDTO);
                timeGroupDTOs.add(group);
            }
        }

        List<BusyTimeDTO> result = new ArrayList<>();
        for (List<BusyTimeDTO> timeGroupDTO : timeGroupDTOs) {
            long startTime = 0L;
            long endTime = 0L;
            for (BusyTimeDTO target : timeGroupDTO) {
                // 0 marks "not yet set", so the first non-zero start seeds the minimum. A null or
                // zero start is only kept when every member's start is null or zero; the same rule
                // applies to the end times below.
                if (startTime == 0) {
                    startTime = target.getStartTime() == null ? 0L : target.getStartTime();
                } else {
                    startTime = Math.min(startTime, target.getStartTime() == null ? 0L : target.getStartTime());
                }

                if (endTime == 0) {
                    endTime = target.getEndTime() == null ? 0L : target.getEndTime();
                } else {
                    endTime = Math.max(endTime, target.getEndTime() == null ? 0L : target.getEndTime());
                }
            }
            // Each group produces a new DTO that carries only start and end time; no other fields
            // of the inputs are copied.
            BusyTimeDTO dto = new BusyTimeDTO();
            dto.setStartTime(startTime);
            dto.setEndTime(endTime);
            result.add(dto);
        }
        return result;
    }

    /**
     * 判断是否碰撞
     */
    private static boolean isCollide(BusyTimeDTO timeDTO1, BusyTimeDTO timeDTO2) {
        long startTime1 = timeDTO1.getStartTime() == null ? 0L : timeDTO1.getStartTime();
        long startTime2 = timeDTO2.getStartTime() == null ? 0L : timeDTO2.getStartTime();
        long endTime1 = timeDTO1.getEndTime() == null ? 0L : timeDTO1.getEndTime();
        long endTime2 = timeDTO2.getEndTime() == null ? 0L : timeDTO2.getEndTime();
        // Closed-interval overlap test: 17:10-17:20 and 17:25-17:30 do not collide, while
        // 16:00-17:00 and 17:00-17:30 do because the shared 17:00 satisfies both comparisons.
        return startTime1 <= endTime2 && endTime1 >= startTime2;
    }

    /**
     * 产生选中时间, 供测试使用
     */
    public static long startSelectedTimeTest() {
        // Returns today at 17:10:00 in the default time zone; the milliseconds of the current
        // instant are left unchanged, and so they are in every time built here.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 10);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns today at 20:00:00, the end of the selection that starts at startSelectedTimeTest.
     */
    public static long endSelectedTimeTest() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 产生同事, 供测试使用
     */
    public static List<Colleague> colleagueTest() {
        List<Colleague> list = new ArrayList<>();
        Colleague dto = null;

        dto = new Colleague();
        dto.setSourceId(100L);
        dto.setSourceName("dgfsgfdsfgdsfadsfaf");
        list.add(dto);

        dto = new Colleague();
        dto.setSourceId(101L);
        dto.setSourceName("都发");
        list.add(dto);

        return list;
    }

    /**
     * Colleague 100 is busy 17:10-17:20 and 17:25-17:30; colleague 101 is busy 16:00-17:00 and
     * 17:00-17:30, all today.
     */
    public static List<ColleagueRemindDTO> dataTest() {
        List<ColleagueRemindDTO> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        ColleagueRemindDTO dto = new ColleagueRemindDTO();
        dto.setSourceId(100L);
        dto.setSourceName("dgfsgfdsfgdsfadsfaf");
        List<BusyTimeDTO> list1 = new ArrayList<>();
        BusyTimeDTO timeDTO = new BusyTimeDTO();
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 10);
        calendar.set(Calendar.SECOND, 0);
        timeDTO.setStartTime(calendar.getTimeInMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 20);
        calendar.set(Calendar.SECOND, 0);
        timeDTO.setEndTime(calendar.getTimeInMillis());
        list1.add(timeDTO);
        timeDTO = new BusyTimeDTO();
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 25);
        calendar.set(Calendar.SECOND, 0);
        timeDTO.setStartTime(calendar.getTimeInMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        timeDTO.setEndTime(calendar.getTimeInMillis());
        list1.add(timeDTO);
        dto.setBusyTimeList(list1);
        list.add(dto);

        dto = new ColleagueRemindDTO();
        dto.setSourceId(101L);
        dto.setSourceName("都发");
        list1 = new ArrayList<>();
        timeDTO = new BusyTimeDTO();
        // A fresh Calendar is taken here, so the second colleague's times use the current instant
        // again rather than the first calendar's state.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        timeDTO.setStartTime(calendar.getTimeInMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        timeDTO.setEndTime(calendar.getTimeInMillis());
        list1.add(timeDTO);
        timeDTO = new BusyTimeDTO();
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        timeDTO.setStartTime(calendar.getTimeInMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        timeDTO.setEndTime(calendar.getTimeInMillis());
        list1.add(timeDTO);
        dto.setBusyTimeList(list1);
        list.add(dto);

        return list;
    }

}
