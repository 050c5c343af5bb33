package com.taltevo.android.message.conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The uploads of a conversation's picture and voice messages that are under way: the progress in
 * percent of each, by conversation message id. An entry is there from the start of the upload
 * until it ends, either way; the image rows read it to draw their upload layer.
 */
public final class ConversationUploadHelper {

    public static final Map<Integer, Integer> CONVERSATION_UPLOAD_LIST = new ConcurrentHashMap<>();

    private ConversationUploadHelper() {
    }
}
