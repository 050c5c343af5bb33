package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.event.GroupChatStatusChangedEvent;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageBodyType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.MessageDTO;

import org.greenrobot.eventbus.EventBus;

/**
 * Screens received messages before they are stored: drops messages from users on the blacklist
 * and tells open group chat screens about group notifications.
 */
public class MessageBlocker {

    private final Context context;
    private final MessageSessionManager messageSessionManager;

    public MessageBlocker(Context context, MessageSessionManager messageSessionManager) {
        this.context = context;
        this.messageSessionManager = messageSessionManager;
    }

    /**
     * @return true when the message must not be stored
     */
    public boolean judge(MessageDTO messageDTO) {
        if (messageDTO == null) {
            return true;
        }

        Long groupId = groupOf(messageDTO);
        if (groupId != null && MessageBodyType.NOTIFY == MessageBodyType.fromCode(messageDTO.getBodyType())) {
            // notifications of a group usually mean its members or settings changed
            EventBus.getDefault().post(new GroupChatStatusChangedEvent(groupId));
        }

        Long sender = messageDTO.getSenderUid();
        if (sender == null || sender == messageSessionManager.getUid()) {
            return false;
        }
        AssistInfoProvider provider = new AssistInfoProvider(context);
        // the blacklist flag of a user is stored by the session info loader
        String inBlacklist = provider.getMostAppropriateInfo(null, "user/inblacklist/" + sender);
        return groupId == null && "1".equals(inBlacklist);
    }

    private static Long groupOf(MessageDTO messageDTO) {
        if (messageDTO.getChannels() == null) {
            return null;
        }
        for (MessageChannel channel : messageDTO.getChannels()) {
            if (channel != null && ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                try {
                    return Long.parseLong(channel.getChannelToken());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
