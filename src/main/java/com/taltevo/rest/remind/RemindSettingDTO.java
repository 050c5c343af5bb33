package com.taltevo.rest.remind;

/**
 * A reminder notice setting (how long before the plan time to remind).
 */
public class RemindSettingDTO {

    private Integer remindTypeId;
    private String remindDisplayName;

    public Integer getRemindTypeId() {
        return remindTypeId;
    }

    public void setRemindTypeId(Integer remindTypeId) {
        this.remindTypeId = remindTypeId;
    }

    public String getRemindDisplayName() {
        return remindDisplayName;
    }

    public void setRemindDisplayName(String remindDisplayName) {
        this.remindDisplayName = remindDisplayName;
    }

}
