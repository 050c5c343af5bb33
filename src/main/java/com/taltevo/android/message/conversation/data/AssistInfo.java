package com.taltevo.android.message.conversation.data;

/**
 * One keyed piece of display data (a name, an avatar, a flag) stored for a conversation session,
 * for example tagKey "user/name/12" with the user's nick name as tagValue.
 */
public class AssistInfo {
    public String sessionIdentifier;
    public String tagKey;
    public String tagValue;
}
