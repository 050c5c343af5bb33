package com.taltevo.android.sdk.message.core.client;

import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A conversation: its participants (message channels), its identifier and the category, hotline
 * conversation and message type it carries. Stored as JSON by the session manager.
 */
public class MessageSession {

    private String sessionIdentifier;
    private List<MessageChannel> participants;
    private String categoryId;
    private String hotlineConversationId;
    private String messageType;

    /**
     * The identifier of the session with these participants: the channels as "type:token" in a
     * fixed order, joined by "|", followed by the hotline conversation, message type and category
     * when given.
     */
    public static String deriveSessionIdentifier(List<MessageChannel> participants, String hotlineConversationId,
                                                 String messageType, String categoryId) {
        List<String> parts = new ArrayList<>();
        if (participants != null) {
            for (MessageChannel channel : participants) {
                if (channel != null) {
                    parts.add(channel.getChannelType() + ":" + channel.getChannelToken());
                }
            }
        }
        Collections.sort(parts);
        StringBuilder sb = new StringBuilder(String.join("|", parts));
        if (!isEmpty(hotlineConversationId)) {
            sb.append("#h:").append(hotlineConversationId);
        }
        if (!isEmpty(messageType)) {
            sb.append("#t:").append(messageType);
        }
        if (!isEmpty(categoryId) && !"null".equals(categoryId)) {
            sb.append("#c:").append(categoryId);
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public String getSessionIdentifier() {
        return sessionIdentifier;
    }

    public void setSessionIdentifier(String sessionIdentifier) {
        this.sessionIdentifier = sessionIdentifier;
    }

    public List<MessageChannel> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MessageChannel> participants) {
        this.participants = participants;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getHotlineConversationId() {
        return hotlineConversationId;
    }

    public void setHotlineConversationId(String hotlineConversationId) {
        this.hotlineConversationId = hotlineConversationId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /** True for a conversation with a service hotline. */
    public boolean isHotLineServer() {
        return !isEmpty(hotlineConversationId);
    }

    /** The kind of the session from its participants and category. */
    public MessageSessionType getSessionType() {
        if (participants == null || participants.isEmpty()) {
            return MessageSessionType.UNKNOWN;
        }
        int groups = 0;
        int users = 0;
        for (MessageChannel channel : participants) {
            if (channel == null) {
                continue;
            }
            if (ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                groups++;
            } else if (ChannelType.USER.getCode().equals(channel.getChannelType())) {
                users++;
            }
        }
        if (groups > 0) {
            if (users > 0) {
                return MessageSessionType.U2G_SESSION;
            }
            return groups > 1 ? MessageSessionType.G2G_SESSION : MessageSessionType.GROUP_SESSION;
        }
        boolean hasCategory = !isEmpty(categoryId) && !"null".equals(categoryId) && !"0".equals(categoryId);
        return hasCategory ? MessageSessionType.U2U_CONTEXT_SESSION : MessageSessionType.U2U_SESSION;
    }

    /**
     * The other side of the conversation for the user: the group of a group session, else the
     * first user channel that is not the user (or the user when talking to themself).
     */
    public MessageChannel getSessionPeerMember(long uid) {
        if (participants == null) {
            return null;
        }
        MessageChannel self = null;
        for (MessageChannel channel : participants) {
            if (channel != null && ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                return channel;
            }
        }
        for (MessageChannel channel : participants) {
            if (channel == null) {
                continue;
            }
            if (String.valueOf(uid).equals(channel.getChannelToken())) {
                self = channel;
            } else {
                return channel;
            }
        }
        return self;
    }

    /** The id of {@link #getSessionPeerMember}; 0 when there is none. */
    public long getSessionPeerMemberId(long uid) {
        MessageChannel peer = getSessionPeerMember(uid);
        if (peer == null) {
            return 0L;
        }
        try {
            return Long.parseLong(peer.getChannelToken());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The key of the session's assist info (type, name): the peer's id. */
    public String getSessionAssistInfoKey(long uid) {
        return String.valueOf(getSessionPeerMemberId(uid));
    }
}
