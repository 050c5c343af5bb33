package com.taltevo.android.message.conversation;

import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Settings of an opened conversation screen: the session, how its messages are selected and
 * ordered, and screen options. Travels between screens as JSON.
 */
public class ConversationConfig {
    public MessageSession messageSession;
    /** Open the main screen when leaving. */
    public Boolean back2main;
    /** Title to show instead of the session title. */
    public String title;
    /** Real name shown in brackets after the title. */
    public String realName;
    /** SQL selection of the session's messages. */
    public String selection;
    /** SQL order of the session's messages, oldest first. */
    public String sortOrder;
    /** No input bar. */
    public Boolean readOnly;
    /** Show time hints and the history divider between messages. */
    public boolean showExtraInfo = true;

    public static String toJson(ConversationConfig config) {
        return GsonHelper.toJson(config);
    }

    public static ConversationConfig fromJson(String json) {
        try {
            return GsonHelper.fromJson(json, ConversationConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the config names a session with an identifier.
     */
    public static boolean isValid(ConversationConfig config) {
        return config != null && config.messageSession != null
                && config.messageSession.getSessionIdentifier() != null;
    }
}
