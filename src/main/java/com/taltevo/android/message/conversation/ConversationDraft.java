package com.taltevo.android.message.conversation;

/**
 * Unsent text typed into a conversation, with the time it was saved.
 */
public class ConversationDraft {
    private String text;
    private long time;

    public ConversationDraft() {
    }

    public ConversationDraft(String text, long time) {
        this.text = text;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
