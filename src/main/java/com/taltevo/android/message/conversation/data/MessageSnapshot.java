package com.taltevo.android.message.conversation.data;

import com.taltevo.message.rest.notification.MutePartitionDTO;

import java.util.List;

/**
 * One entry of the session list: the latest state of a conversation (title, icon, digest of the
 * last message, unread count, mute settings and draft). Snapshots sort with the heaviest and then
 * the newest first.
 */
public class MessageSnapshot implements Comparable<MessageSnapshot> {
    public int _id;
    public MessageSnapshotType type;
    /** Larger weights are listed first, before the time is compared. */
    public int weight;
    /** The session identifier for session snapshots. */
    public String key;
    public int unreadCount;
    public long time;
    public Long peerChannelToken;
    public Long categoryId;
    public String title;
    public String icon;
    public String content;
    public int state;
    public boolean isMute;
    public List<MutePartitionDTO> mutePartitions;
    public String messageType;
    public String hotLineConversationId;
    public int isHotLineServer;
    public String editCache;
    public long editCacheTime;

    /**
     * The time shown and sorted by: the draft time when a draft is newer than the last message.
     */
    public long getDisplayTime() {
        if (editCache != null && editCache.length() > 0 && editCacheTime > time) {
            return editCacheTime;
        }
        return time;
    }

    @Override
    public int compareTo(MessageSnapshot other) {
        if (weight != other.weight) {
            return weight > other.weight ? -1 : 1;
        }
        return Long.compare(other.getDisplayTime(), getDisplayTime());
    }
}
