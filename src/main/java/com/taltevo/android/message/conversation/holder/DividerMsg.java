package com.taltevo.android.message.conversation.holder;

/**
 * Data of a divider row of the conversation list: just the text it shows.
 */
public class DividerMsg {
    private final String text;

    public DividerMsg(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
