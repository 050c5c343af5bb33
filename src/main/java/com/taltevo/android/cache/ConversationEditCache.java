/*
 * Stores each conversation's draft as ConversationDraft JSON in a KeyJsonTable row keyed by
 * session identifier. update reads the stored draft first and skips the write when the text is
 * unchanged, so the stored time stays that of the last real edit. Empty text deletes the row.
 * getEditTextCache treats unreadable JSON, or a draft with empty text, as no draft.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.ConversationDraft;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Keeps the unsent text of each conversation, by session identifier.
 */
public class ConversationEditCache {

    public static final String TABLE_NAME = "table_conversation_edit_cache";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * Saves the text as the session's draft; empty text removes the draft. The draft's time
     * changes only when its text does.
     */
    public static void update(Context context, String sessionIdentifier, String text) {
        // A null session is dropped here, before any read or delete is attempted.
        if (sessionIdentifier == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            delete(context, sessionIdentifier);
            return;
        }
        ConversationDraft old = getEditTextCache(context, sessionIdentifier);
        if (old != null && text.equals(old.getText())) {
            return;
        }
        // The draft is stamped with the current wall-clock time in milliseconds.
        ConversationDraft draft = new ConversationDraft(text, System.currentTimeMillis());
        KeyJsonTable.write(context, CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, sessionIdentifier,
                GsonHelper.toJson(draft));
    }

    /**
     * The session's draft, null when there is none.
     */
    public static ConversationDraft getEditTextCache(Context context, String sessionIdentifier) {
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, sessionIdentifier);
        if (json == null) {
            return null;
        }
        try {
            ConversationDraft draft = GsonHelper.fromJson(json, ConversationDraft.class);
            // A stored draft with empty text counts as none, so it reads the same as a missing
            // row.
            return draft == null || TextUtils.isEmpty(draft.getText()) ? null : draft;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void delete(Context context, String sessionIdentifier) {
        KeyJsonTable.delete(context, CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, sessionIdentifier);
    }
}
