package com.taltevo.message.rest.messaging;

import java.util.List;

/**
 * Marks messages as read, by their message sequence ids.
 */
public class MarkMessageCheckedCommand {

    private List<Long> messageSequenceIds;

    public List<Long> getMessageSequenceIds() {
        return messageSequenceIds;
    }

    public void setMessageSequenceIds(List<Long> messageSequenceIds) {
        this.messageSequenceIds = messageSequenceIds;
    }
}
