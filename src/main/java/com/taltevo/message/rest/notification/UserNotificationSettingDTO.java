/*
 * Holds a user's notification setting as two nullable fields that are stored and returned by
 * reference. The mute flag is a boxed Byte, so an unset flag is null rather than zero.
 */
package com.taltevo.message.rest.notification;

import java.util.List;

/**
 * A user's notification setting: the mute flag and the muted periods.
 */
public class UserNotificationSettingDTO {

    private Byte muteFlag;
    private List<MutePartitionDTO> mutePartitions;

    public Byte getMuteFlag() {
        return muteFlag;
    }

    public void setMuteFlag(Byte muteFlag) {
        this.muteFlag = muteFlag;
    }

    public List<MutePartitionDTO> getMutePartitions() {
        return mutePartitions;
    }

    public void setMutePartitions(List<MutePartitionDTO> mutePartitions) {
        this.mutePartitions = mutePartitions;
    }
}
