/*
 * Builds the conversation-list summary (MessageSnapshot) and the status-bar notification model for
 * one MessageSession. Display attributes such as title, avatar, mute flag, mute partitions and
 * message type are read from the assist-info provider under path-like keys such as
 * "user/name/<token>" or "group/avatar/<id>". Some of them fall back to the group or address
 * caches. The newest message and the unread count come from the conversation-message content
 * provider, queried by session identifier. getMessageSnapshot and getNotification both start from
 * that newest message and return null when the session has none, while the helper getters
 * recompute their values on every call from the session, context and provider set in the
 * constructor.
 */
package com.taltevo.android.message.conversation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.SessionIdentifierCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.link.RichLinkDTO;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.InnerLinkBody;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.message.rest.messaging.UserMessageType;
import com.taltevo.message.rest.notification.MutePartitionDTO;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.user.UserMuteNotificationFlag;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps no results between calls: every getter reads the provider, caches or database again, so a
 * repeated call reflects the current assist info and message table.
 */
public class MessageSnapshotMaker {

    private final static String TAG = MessageSnapshotMaker.class.getSimpleName();

    private Context context;
    private MessageSession messageSession;
    /**
     * Fetched once at construction from the application's user-message app; every key lookup in
     * this class except the snapshot sender name goes through it via getAssistInfoValue.
     */
    private AssistInfoProvider assistInfoProvider;

    public MessageSnapshotMaker(Context context, MessageSession messageSession) {
        this.context = context;
        this.messageSession = messageSession;
        this.assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    /**
     * Passes this session's identifier with the key so the provider can choose the value for this
     * conversation; callers treat a null or empty result as "nothing stored".
     */
    private String getAssistInfoValue(String key) {
        return assistInfoProvider.getMostAppropriateInfo(messageSession.getSessionIdentifier(), key);
    }

    /**
     * Returns the raw session identifier when the type is unknown. Otherwise the default is the
     * conversation_state_msg string, which is what other session types and unresolved groups end
     * up with.
     */
    public String getSessionTitle() {
        if (messageSession.getSessionType() == null) {
            return messageSession.getSessionIdentifier();
        }

        String title = context.getString(R.string.conversation_state_msg);
        switch (messageSession.getSessionType()) {
            case U2U_SESSION:
                // The first participant whose numeric token differs from the current user's uid is
                // the peer that decides the title.
                long uid = UserInfoCache.getUid();
                for (MessageChannel channel : messageSession.getParticipants()) {
                    if (Long.parseLong(channel.getChannelToken()) != uid) {
                        String channelToken = channel.getChannelToken();

                        // For category-based sessions with no hotline conversation id, the
                        // category id replaces the peer token in the key, so category 42 reads
                        // "user/name/42".
                        if (Utils.isNullString(messageSession.getHotlineConversationId())
                                && !Utils.isNullString(messageSession.getCategoryId())) {
                            channelToken = messageSession.getCategoryId();
                        }

                        String value = getAssistInfoValue("user/name/" + channelToken);
                        ELog.d(TAG, "getSessionTitle, key="+"user/name/" + channelToken+"value = "+value);
                        if (value == null) {
                            // With no stored name the token is parsed to pick a fallback. Token 2
                            // gives the system-assistant string, token 3 the e-commerce-assistant
                            // string, and anything else, including a non-numeric token left at 0,
                            // gives the generic new-message string.
                            long longChannelToken = 0;
                            try {
                                longChannelToken = Long.parseLong(channelToken);
                            } catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                            if(longChannelToken == 2){
                                title = context.getString(R.string.message_system_assistant);
                            }else if(longChannelToken == 3){
                                title = context.getString(R.string.message_e_commerce_assistant);
                            } else {
                                title = context.getString(R.string.message_new_msg);
                            }

                        } else {
                            title = value;
                        }


                        return title;
                    }
                }
                // no other participant: the conversation is with oneself
                return UserInfoCache.getUserInfo().getNickName();
            // The group id is the first participant's token; an empty token returns the generic
            // group-chat label before any parsing happens.
            case GROUP_SESSION: {
                String channelToken = messageSession.getParticipants().get(0).getChannelToken();
                if (Utils.isNullString(channelToken)) {
                    ELog.e(TAG, "channel token null!");
                    return TaltevoApp.getContext().getString(R.string.message_group_chat);
                }
                long groupId = Long.parseLong(channelToken);
                String groupName = getAssistInfoValue("group/name/" + groupId);
                String groupAlias = getAssistInfoValue("group/alias/" + groupId);

                // the name-empty flag decides whether the alias or the name is shown
                String EmptyFlagStr = getAssistInfoValue("group/nameempty/" + groupId);
                GroupNameEmptyFlag groupNameEmptyFlag = null;
                // A missing flag, or a code that fromCode does not map, is treated as NO_EMPTY, so
                // the group name is the value tried.
                if (EmptyFlagStr != null) {
                    groupNameEmptyFlag = GroupNameEmptyFlag.fromCode(Byte.valueOf(EmptyFlagStr));
                }
                if (groupNameEmptyFlag == null) {
                    groupNameEmptyFlag = GroupNameEmptyFlag.NO_EMPTY;
                }

                // The default branch, NO_EMPTY included, returns the name and EMPTY returns the
                // alias. Only the chosen value is tried, and if it is blank control falls through
                // to the group cache.
                switch (groupNameEmptyFlag) {
                    default:
                        if (!Utils.isNullString(groupName)) {
                            return groupName;
                        }
                        break;
                    case EMPTY:
                        if (!Utils.isNullString(groupAlias)) {
                            return groupAlias;
                        }
                        break;
                }

                // Assist info gave nothing usable, so the group cache is consulted. When the group
                // is not cached, a DataSync service start is requested and this call still returns
                // the generic title.
                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(context, groupId);
                if (groupDTO == null) {
                    DataSync.startService(TaltevoApp.getContext(), 1);
                } else {
                    GroupPrivacy groupPrivacy =
                            groupDTO.getPrivateFlag() == null ? null : GroupPrivacy.fromCode(groupDTO.getPrivateFlag());
                    // Only private groups take a name from the cached DTO, choosing name or alias
                    // by its isNameEmptyBefore flag the same way as above. Public groups, a null
                    // privacy flag or a blank chosen value leave the generic title.
                    if (GroupPrivacy.PRIVATE == groupPrivacy) {
                        GroupNameEmptyFlag groupNameEmptyFlagTemp = GroupNameEmptyFlag.fromCode(groupDTO.getIsNameEmptyBefore());
                        if (groupNameEmptyFlagTemp == null) {
                            groupNameEmptyFlagTemp = GroupNameEmptyFlag.NO_EMPTY;
                        }

                        switch (groupNameEmptyFlagTemp) {
                            default:
                                if (!Utils.isNullString(groupDTO.getName())) {
                                    return groupDTO.getName();
                                }
                                break;
                            case EMPTY:
                                if (!Utils.isNullString(groupDTO.getAlias())) {
                                    return groupDTO.getAlias();
                                }
                                break;
                        }

                    }
                }
            }
        }
        return title;
    }

    /**
     * Returns an avatar URL or null. One-to-one and context sessions use the first participant
     * other than the current user, with the same category substitution as the title; a token that
     * cannot be parsed is skipped and the scan continues with the next participant.
     */
    private String getSessionIcon() {
        long uid;
        String avatarUrl;
        switch (messageSession.getSessionType()) {
            case U2U_SESSION:
            case U2U_CONTEXT_SESSION:
                uid = UserInfoCache.getUid();
                for (MessageChannel channel : messageSession.getParticipants()) {
                    try {
                        if (Long.parseLong(channel.getChannelToken()) != uid) {
                            String channelToken = channel.getChannelToken();

                            if (Utils.isNullString(messageSession.getHotlineConversationId())
                                    && !Utils.isNullString(messageSession.getCategoryId())) {
                                channelToken = messageSession.getCategoryId();
                            }

                            return getAssistInfoValue("user/avatar/" + channelToken);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case G2G_SESSION:
                // G2G sessions read the avatar of the second participant's group straight from
                // assist info, with no cache fallback.
                return getAssistInfoValue("group/avatar/" + messageSession.getParticipants().get(1).getChannelToken());
            case GROUP_SESSION:
                try {
                    // Group avatar lookup order is assist info, then the group cache, then the
                    // address cache under the same id. Parse, missing-participant and null-pointer
                    // errors are caught so the method returns null instead of throwing.
                    long data = Long.parseLong(messageSession.getParticipants().get(0).getChannelToken());
                    avatarUrl = getAssistInfoValue("group/avatar/" + data);
                    if (avatarUrl != null) {
                        return avatarUrl;
                    }
                    GroupDTO group = GroupCacheSupport.getByGroupId(context, data);
                    if (group != null) {
                        return group.getAvatarUrl();
                    } else {
                        AddressModel address = AddressCache.getAddressById(context, data);
                        if (address != null) {
                            return address.getAvatarUrl();
                        }
                    }
                } catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    /**
     * Returns true only when the stored code maps to MUTE; a missing peer, an absent value, an
     * unparsable value or an unknown code all give false. The peer's channel type chooses between
     * group keys and user keys.
     */
    private boolean getMessageMuteFlag() {
        boolean muteFlag = false;
        String value = null;
        MessageChannel peerMember = messageSession.getSessionPeerMember(UserInfoCache.getUid());
        if (peerMember != null && !Utils.isNullString(peerMember.getChannelType())) {
            boolean isGroup = peerMember.getChannelType().equals(ChannelType.GROUP.getCode());
            if (isGroup) {
                value = getAssistInfoValue("group/message/mute/" + peerMember.getChannelToken());
            } else {
                // Hotline conversations report unmuted before any lookup is made.
                if (!Utils.isNullString(messageSession.getHotlineConversationId())) {
                    return false;
                }
                String channelToken = peerMember.getChannelToken();
                // Unlike the title and icon, the category id replaces the peer token whenever it
                // is present, because hotline sessions have already returned above.
                if (!Utils.isNullString(messageSession.getCategoryId())) {
                    channelToken = messageSession.getCategoryId();
                }
                value = getAssistInfoValue("user/message/mute/" + channelToken);
            }
        }

        if (!Utils.isNullString(value)) {
            try {
                // Byte.valueOf throws NumberFormatException for non-numeric text or values outside
                // -128..127, which is swallowed and leaves the flag false.
                UserMuteNotificationFlag muteFlagFrom = UserMuteNotificationFlag.fromCode(Byte.valueOf(value));
                if (muteFlagFrom != null) {
                    muteFlag = (muteFlagFrom == UserMuteNotificationFlag.MUTE);
                }
            } catch (NumberFormatException e) {
                // no-op
            }
        }
        return muteFlag;
    }

    /**
     * Parses the stored JSON array of mute partitions with Gson. The result is null, not an empty
     * list, when there is no peer, nothing is stored or parsing fails.
     */
    private List<MutePartitionDTO> getMessageMutePartitions() {
        String muteString = null;
        MessageChannel peerMember = messageSession.getSessionPeerMember(UserInfoCache.getUid());
        if (peerMember != null && !Utils.isNullString(peerMember.getChannelType())) {
            boolean isGroup = peerMember.getChannelType().equals(ChannelType.GROUP.getCode());
            if (isGroup) {
                muteString = getAssistInfoValue("group/message/mute/partitions/" + peerMember.getChannelToken());
            } else {
                String channelToken = peerMember.getChannelToken();
                // Here the category id replaces the peer token whenever present, with no hotline
                // check, unlike getMessageType.
                if (!Utils.isNullString(messageSession.getCategoryId())) {
                    channelToken = messageSession.getCategoryId();
                }
                muteString = getAssistInfoValue("user/message/mute/partitions/" + channelToken);
            }
        }

        List<MutePartitionDTO> mutePartitionDTOS = null;
        try {
            if (!Utils.isNullString(muteString)) {
                mutePartitionDTOS = (List<MutePartitionDTO>) GsonHelper.fromJson(muteString, new TypeToken<List<MutePartitionDTO>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mutePartitionDTOS;
    }

    /**
     * The assist-info type stored for the peer wins; when it is null or empty, the session's own
     * message type is returned. Category substitution applies only without a hotline id, as in
     * getSessionTitle.
     */
    private String getMessageType() {
        String value = "";
        MessageChannel peerMember = messageSession.getSessionPeerMember(UserInfoCache.getUid());
        if (peerMember != null && !Utils.isNullString(peerMember.getChannelType())) {
            boolean isGroup = peerMember.getChannelType().equals(ChannelType.GROUP.getCode());
            if (isGroup) {
                value = getAssistInfoValue("group/message/type/" + peerMember.getChannelToken());
            } else {
                String channelToken = peerMember.getChannelToken();
                if (Utils.isNullString(messageSession.getHotlineConversationId())
                        && !Utils.isNullString(messageSession.getCategoryId())) {
                    channelToken = messageSession.getCategoryId();
                }
                value = getAssistInfoValue("user/message/type/" + channelToken);
            }
        }
        if (Utils.isNullString(value)) {
            value = messageSession.getMessageType();
        }
        return value;
    }

    /**
     * Builds a full list entry from the newest cached message and returns null when the session
     * has no cached message, so such sessions produce no entry.
     */
    public MessageSnapshot getMessageSnapshot() {
        ConversationMessage lastConversationMessage = getLastConversationMessage();
        if (lastConversationMessage == null) {
            return null;
        }

        MessageSnapshot messageSnapshot = new MessageSnapshot();
        messageSnapshot.type = MessageSnapshotType.MESSAGE_SESSION;
        messageSnapshot.weight = 0;
        messageSnapshot.key = lastConversationMessage.sessionIdentifier;
        // The unread count comes from a separate count(*) query over unread rows, not from the
        // message itself.
        messageSnapshot.unreadCount = getUnreadCount();
        messageSnapshot.time = lastConversationMessage.createTime;
        messageSnapshot.peerChannelToken = messageSession.getSessionPeerMemberId(UserInfoCache.getUid());
        try {
            // A non-numeric category id throws inside the try and leaves categoryId unset instead
            // of failing the snapshot.
            messageSnapshot.categoryId = Utils.isNullString(messageSession.getCategoryId()) ? null : Long.valueOf(Long.parseLong(messageSession.getCategoryId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MessageDTO messageDto = null;
        {
            // init the default sender
            String userNameKey = String.valueOf(lastConversationMessage.sender);

            // check if the target sender is official, such as system notice, etc.
            messageDto = MessageDTO.fromJson(lastConversationMessage.json);
            // For system messages the meta "sys-category-type" replaces the sender id as the name
            // key, so the digest names the category instead of a user.
            if (messageDto != null && messageDto.getMeta() != null && messageDto.getMeta().get("sys-category-type") != null) {
                userNameKey = (String) messageDto.getMeta().get("sys-category-type");
            }

            // digest
            String userName = assistInfoProvider.getInfoValue(lastConversationMessage.sessionIdentifier, "user/name/" + userNameKey);
            messageSnapshot.content = getDigest(userName != null ? userName : userNameKey, lastConversationMessage);
        }
        messageSnapshot.state = lastConversationMessage.state;
        // These assist-derived fields are the same ones fillMessageSnapShotWithAssist refreshes
        // later on an existing snapshot.
        messageSnapshot.title = getSessionTitle();
        messageSnapshot.icon = getSessionIcon();
        messageSnapshot.isMute = getMessageMuteFlag();
        messageSnapshot.mutePartitions = getMessageMutePartitions();
        messageSnapshot.messageType = getMessageType();

        // A hotline_conversation_id in the message meta forces messageType to MESSAGE and stores
        // the id. isHotLineServer is set only when a SessionIdentifier is cached for the session;
        // otherwise it keeps its default.
        if (messageDto != null && messageDto.getMeta() != null) {
            String hotlineConversationId = (String) messageDto.getMeta().get("hotline_conversation_id");
            if (!Utils.isNullString(hotlineConversationId)) {
                messageSnapshot.messageType = UserMessageType.MESSAGE.getCode();
                messageSnapshot.hotLineConversationId = hotlineConversationId;
                SessionIdentifier sessionIdentifier = SessionIdentifierCache.getSessionIdentifier(context, lastConversationMessage.sessionIdentifier);
                if (sessionIdentifier != null) {
                    messageSnapshot.isHotLineServer = sessionIdentifier.isHotLineServer() ? 1 : 0;
                }
            }
        }

        // Any unsent draft for this session is copied onto the entry together with its time.
        ConversationDraft editTextCache = ConversationEditCache.getEditTextCache(context, messageSession.getSessionIdentifier());
        if (editTextCache != null) {
            messageSnapshot.editCache = editTextCache.getText();
            messageSnapshot.editCacheTime = editTextCache.getTime();
        }

        return messageSnapshot;
    }

    /**
     * Refreshes only the assist-derived fields and the draft of an existing snapshot, leaving key,
     * time, unread count, content and state as they were. Does nothing when the snapshot or
     * session is null.
     */
    public void fillMessageSnapShotWithAssist(MessageSnapshot snapshot) {
        if (snapshot != null && messageSession != null) {

            snapshot.title = getSessionTitle();
            snapshot.icon = getSessionIcon();
            snapshot.isMute = getMessageMuteFlag();
            snapshot.mutePartitions = getMessageMutePartitions();
            snapshot.messageType = getMessageType();
            ConversationDraft editTextCache = ConversationEditCache.getEditTextCache(context, messageSession.getSessionIdentifier());
            if (editTextCache != null) {
                snapshot.editCache = editTextCache.getText();
                snapshot.editCacheTime = editTextCache.getTime();
            }
        }
    }

    /**
     * Builds a lighter entry from a received DTO without reading the message table for content.
     * Only key, unread count, time, peer, category, title and icon are set; content, mute data and
     * message type keep the snapshot's defaults.
     */
    public MessageSnapshot getMessageSnapshotFromMessageDto(MessageDTO messageDto) {
        if (messageSession == null || messageDto == null) {
            return null;
        }
        MessageSnapshot messageSnapshot = new MessageSnapshot();
        messageSnapshot.type = MessageSnapshotType.MESSAGE_SESSION;
        messageSnapshot.weight = 0;
        messageSnapshot.key = messageSession.getSessionIdentifier();
        messageSnapshot.unreadCount = getUnreadCount();
        messageSnapshot.time = messageDto.getCreateTime();
        messageSnapshot.peerChannelToken = messageSession.getSessionPeerMemberId(UserInfoCache.getUid());
        try {
            messageSnapshot.categoryId = Utils.isNullString(messageSession.getCategoryId()) ? null : Long.valueOf(Long.parseLong(messageSession.getCategoryId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        messageSnapshot.title = getSessionTitle();
        messageSnapshot.icon = getSessionIcon();

        return messageSnapshot;
    }

    /**
     * Group and G2G sessions prefix the digest with the sender name and a colon, while other
     * session types get no prefix. A NOTICE message type clears the prefix for every session type.
     */
    private String getDigestPrefix(String value) {
        String prefix = "";
        String messageType = getMessageType();
        switch (messageSession.getSessionType()) {
            case GROUP_SESSION:
            case G2G_SESSION:
                if (!Utils.isNullString(value)) {
                    prefix = value + ":";
                }
                break;
        }

        if (!Utils.isNullString(messageType)
                && messageType.equals(UserMessageType.NOTICE.getCode())) {
            prefix = "";
        }
        return prefix;
    }

    private String getDigest(String value, ConversationMessage message) {
        return getDigest(false, value, message);
    }

    /**
     * For notifications the name prefix is added for every session type and the NOTICE check is
     * skipped; list digests use getDigestPrefix instead.
     */
    private String getDigest(boolean isNotification, String value, ConversationMessage message) {
        String prefix = "";
        if (isNotification) {
            prefix = (Utils.isNullString(value) ? "" : value + ":");
        } else {
            prefix = getDigestPrefix(value);
        }
        String digest = "";
        // A body type code that fromCode does not map becomes UNKNOWN and shows the
        // unsupported-type label after the prefix.
        BodyType bodyType = BodyType.fromCode(message.bodyType);
        if (bodyType == null) {
            bodyType = BodyType.UNKNOWN;
        }
        switch (bodyType) {
            case TEXT:
                // Text digests carry the whole message body after the prefix.
                digest = prefix + (MessageDTO.fromJson(message.json).getBody());
                break;
            case IMAGE:
                digest = prefix + (context.getString(R.string.conversation_snapshot_type_picture));
                break;
            case AUDIO:
                digest = prefix + (context.getString(R.string.conversation_snapshot_type_voice));
                break;
            case LINK:
                String json = MessageDTO.fromJson(message.json).getBody();
                // Link bodies hold RichLinkDTO JSON; the digest is prefix, link label, then title,
                // with an empty title when parsing gives null.
                RichLinkDTO richLinkDTO = GsonHelper.fromJson(json, RichLinkDTO.class);
                String title = richLinkDTO != null ? richLinkDTO.getTitle() : "";
                digest = prefix + (context.getString(R.string.conversation_snapshot_type_link)) + title;
                break;
            case INNER_LINK:
                String innerJson = MessageDTO.fromJson(message.json).getBody();
                InnerLinkBody innerLinkBody = GsonHelper.fromJson(innerJson, InnerLinkBody.class);
                // Inner links and NOTIFY bodies drop the prefix: the digest is just the inner
                // title or the raw body text.
                digest = innerLinkBody != null ? innerLinkBody.getTitle() : "";
                break;
            case NOTIFY:
                json = MessageDTO.fromJson(message.json).getBody();
                digest = json;
                break;
            default:
                digest = prefix + (context.getString(R.string.conversation_snapshot_type_unsupport));
                break;
        }
        return digest;
    }

    /**
     * Builds the notification for the newest message, posts it with sendOut and returns the model.
     * Returns null without posting when the session has no cached message. The model id is always
     * 1.
     */
    public NotificationUtils.Model getNotification() {
        final ConversationMessage lastConversationMessage = getLastConversationMessage();
        if (lastConversationMessage == null) {
            return null;
        }

        NotificationUtils.Model model = new NotificationUtils.Model();
        model.id = 1;
        model.title = context.getString(R.string.conversation_snapshot_notification);

        {
            // init the default sender
            String userNameKey = String.valueOf(lastConversationMessage.sender);

            // check if the target sender is official, such as system notice, etc.
            MessageDTO messageDto = MessageDTO.fromJson(lastConversationMessage.json);
            if (messageDto != null && messageDto.getMeta() != null && messageDto.getMeta().get("sys-category-type") != null) {
                userNameKey = (String) messageDto.getMeta().get("sys-category-type");
            }

            // Unlike the snapshot path, the sender name here is resolved with
            // getMostAppropriateInfo, and the raw key is used when nothing is stored.
            String userName = getAssistInfoValue("user/name/" + userNameKey);
            model.content = getDigest(true, userName == null ? String.valueOf(userNameKey) : userName, lastConversationMessage);
        }

        PendingIntent pendingIntent;
        Intent intent = new Intent();
        // CLEAR_TOP with SINGLE_TOP lets an already running target activity receive the intent
        // instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        MessageDTO messageDto = MessageDTO.fromJson(lastConversationMessage.json);
        if (messageDto != null) {
            long metaAppId = messageDto.getMetaAppId();
            Map<String, String> meta = messageDto.getMeta();
            // door access messages open the access control page directly
            if (metaAppId == 33L) {
                try {
                    // meta-object holds JSON with a doorType: 6 selects show type 2 and any other
                    // value 1. Missing meta, bad JSON or an absent doorType throws, is swallowed,
                    // and the message continues to the normal routing below.
                    String target = meta.get("meta-object");
                    long doorType = new JSONObject(target).getLong("doorType");
                    intent.setAction(EHAction.EH_LOCAL_ACLINK_MAIN);
                    intent.putExtra("intentSource", 1);
                    if (doorType == 6L) {
                        intent.putExtra("curShowType", 2);
                    } else {
                        intent.putExtra("curShowType", 1);
                    }
                    // This branch posts and returns early, so the voice-remind sound channel below
                    // is not read for it.
                    pendingIntent = PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                    model.action = pendingIntent;
                    model.sendOut(context);
                    return model;
                } catch (Exception e) {
                    // no-op
                }
            }
            if (meta != null) {
                // The voice-remind meta value becomes the notification's sound channel; it stays
                // unset without meta.
                model.soundChannel = meta.get("voice-remind");
            }
        }

        // NOTICE messages open the notice list with the session identifier, peer id and type 5,
        // plus the category id when the meta carries one; all other messages open a conversation
        // screen.
        if (messageDto != null
                && UserMessageType.NOTICE.getCode().equals(messageDto.getMessageType())) {
            intent.setClass(context, NoticeListActivity.class);
            intent.putExtra("sessionIdentifier", lastConversationMessage.sessionIdentifier);
            intent.putExtra("id", messageSession.getSessionPeerMemberId(UserInfoCache.getUid()));
            intent.putExtra("type", 5);

            if (messageDto != null && messageDto.getMeta() != null && messageDto.getMeta().get("sys-category-type") != null) {
                intent.putExtra("categoryId", Long.valueOf((String) messageDto.getMeta().get("sys-category-type")));
            }
        } else {
            // Session identifiers containing "categoryId" go to the hotline conversation screen,
            // addressed by class name; both conversation routes get the session id and the
            // back-to-main flag.
            if (lastConversationMessage.sessionIdentifier.contains("categoryId")) {
                    intent.putExtra("session_identifier", lastConversationMessage.sessionIdentifier);
                    intent.setClassName(context, "com.taltevo.android.vendor.module.hotline.HotlinesConversationActivity");
            } else {
                intent.setClass(context, ConversationActivity.class);
            }
            intent.putExtra("key_session_id", lastConversationMessage.sessionIdentifier);
            intent.putExtra("key_back_to_main", true);
        }

        // FLAG_CANCEL_CURRENT cancels any existing pending intent matching this one with request
        // code 0 before creating the new one, so the tap carries the latest message's extras.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        model.action = pendingIntent;

        model.sendOut(context);
        return model;
    }

    /**
     * Sorts by _id descending with LIMIT 1 appended to the sort clause, so the row with the
     * highest id counts as the newest message. Returns null for a null or empty cursor, and the
     * cursor is closed in both cases.
     */
    private ConversationMessage getLastConversationMessage() {
        String selections = "session_identifier" + "=?";
        Cursor cursor = TaltevoApp.getContext().getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE
                , ConversationMessageBuilder.PROJECTION
                , selections
                , new String[] { messageSession.getSessionIdentifier() }
                , "_id" + " DESC LIMIT 1");
        ConversationMessage conversationMessage = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                conversationMessage = ConversationMessageBuilder.build(cursor);
            }
            cursor.close();
        }
        return conversationMessage;
    }

    /**
     * Counts this session's rows with is_read = 0 through a count(*) projection. Returns 0 for a
     * null session, a null cursor or an empty result.
     */
    public int getUnreadCount(){
        if (null == messageSession) {
            return 0;
        }
        int count = 0;
        String selections = "session_identifier"
                + "=? AND "
                + "is_read"
                + "="
                + 0;
        Cursor cursor = TaltevoApp.getContext().getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[] {
                        "count(*)"
                },
                selections,
                new String[] { messageSession.getSessionIdentifier() },
                null
        );
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }
}
