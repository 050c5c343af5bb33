package com.taltevo.android.vendor.modual.task.event;

import com.taltevo.android.vendor.modual.task.TaskRemindUtils;

/**
 * Posted when the reminder time of a task reminder was set: the reminder (IssueRemindDTO) as JSON,
 * with its new offset and unit, and whether it comes before or after the deadline.
 */
public class UpdateIssueRemindDTOEvent {

    private final String issueRemind;
    private final TaskRemindUtils.OffsetTimeType offsetTimeType;

    public UpdateIssueRemindDTOEvent(String issueRemind, TaskRemindUtils.OffsetTimeType offsetTimeType) {
        this.issueRemind = issueRemind;
        this.offsetTimeType = offsetTimeType;
    }

    public String getIssueRemind() {
        return issueRemind;
    }

    public TaskRemindUtils.OffsetTimeType getOffsetTimeType() {
        return offsetTimeType;
    }
}
