package com.taltevo.android.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.app.mmkv.UserSettingCache;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.SessionIdentifierCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.AssistInfoLoader;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.MessageSnapshotMaker;
import com.taltevo.android.message.conversation.SessionIdentifier;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.sdk.message.core.IAppMessageListener;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageBodyType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.message.rest.notification.MutePartitionDTO;
import com.taltevo.rest.common.EntityType;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UserMessageApp implements IAppMessageListener {

    private static final String TAG = UserMessageApp.class.getSimpleName();
    private Context context;
    private MessageSessionManager messageSessionManager;
    private AssistInfoProvider assistInfoProvider;
    private MessageBlocker messageBlocker;
    private MessageSession activeSession;

    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private long lastNotifyTime;
    private int lastNotifyMessageID;
    private String lastNotifySessionIdentifier;
    private boolean supportNotification;

    public UserMessageApp(Context context) {
        this.context = context;
        messageSessionManager = new MessageSessionManager(context);
        messageSessionManager.setUid(UserInfoCache.getUid());
        assistInfoProvider = new AssistInfoProvider(context);
        messageBlocker = new MessageBlocker(context, messageSessionManager);
        supportNotification = true;

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);

        try {
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.zl_notification));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.seekTo(0);
                }
            });
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public AssistInfoProvider getAssistInfoProvider() {
        return assistInfoProvider;
    }

    public MessageSessionManager getMessageSessionManager() {
        return messageSessionManager;
    }

    public void setActiveMessageSession(MessageSession session) {
        if (session != null) {
            activeSession = session;

            if (lastNotifySessionIdentifier != null && lastNotifySessionIdentifier.equals(activeSession.getSessionIdentifier())) {
                NotificationUtils.cancelNotification(context, 1);
            }
        } else {
            if (activeSession != null) {
                MessageSnapshot snapshot = ConversationUtils.makeMessageSnapshot(context, activeSession);
                saveMessageSessionInfo(activeSession, snapshot);
            }
            activeSession = null;
        }
    }

    public void enableNotification(boolean enable) {
        supportNotification = enable;
        if (!enable) {
            NotificationUtils.cancelNotification(context, 1);
        }
    }

    @Override
    public void onMessage(List<MessageDTO> msgDTOList) {
        if (msgDTOList != null && msgDTOList.size() != 0) {
        } else {
            return;
        }

        ArrayList<MessageSession> sessions = new ArrayList();
        Map<String, HashSet<GroupInfoRefreshRequest>> groupInfoRefreshRequestMap = new HashMap();
        Map<String, HashSet<UserInfoRefreshRequest>> userInfoRefreshRequestMap = new HashMap();
        ContentValues values[] = new ContentValues[msgDTOList.size()];
        for (int i = 0, size = msgDTOList.size(); i < size; ++i) {
            MessageDTO messageDTO = msgDTOList.get(i);
            if (messageDTO == null) {
                continue;
            }
            if (messageBlocker.judge(messageDTO)) {
                continue;
            }
            MessageSession session = messageSessionManager.getSessionFromRemoteMessage(messageDTO);
            updateSessionIdentifier(context, session);
            ConversationMessage conversationMessage = ConversationUtils.convertMsg(session, messageDTO);
            //如果是当前状态位激活的会话，则将消息的已读状态设置为true
            if (activeSession != null && session.getSessionIdentifier().equals(activeSession.getSessionIdentifier())) {
                conversationMessage.isRead = true;
            }

            if (isHotlinesNotify(messageDTO)) {
                conversationMessage.isRead = true;
            }
            if (!sessions.contains(session)) {
                sessions.add(session);
            }
            conversationMessage.isRemote = true;
            values[i] = ConversationMessageBuilder.toContentValues(conversationMessage);

            String sessionIdentifier = session.getSessionIdentifier();

            List<MessageChannel> messageChannels = messageDTO.getChannels();
            for (MessageChannel messageChannel : messageChannels) {
                HashSet<UserInfoRefreshRequest> hashSet = userInfoRefreshRequestMap.get(sessionIdentifier);
                if (hashSet == null) {
                    hashSet = new HashSet();
                    userInfoRefreshRequestMap.put(sessionIdentifier, hashSet);
                }

                if (messageChannel != null && !Utils.isNullString(messageChannel.getChannelType())
                        && messageChannel.getChannelType().equals("group")) {
                    try {
                        Long channelId = Long.parseLong(messageChannel.getChannelToken());
                        HashSet<GroupInfoRefreshRequest> groupInfoRefreshRequests = groupInfoRefreshRequestMap.get(sessionIdentifier);
                        if (groupInfoRefreshRequests == null) {
                            groupInfoRefreshRequests = new HashSet();
                            groupInfoRefreshRequestMap.put(sessionIdentifier, groupInfoRefreshRequests);
                        }
                        groupInfoRefreshRequests.add(new GroupInfoRefreshRequest(channelId));
                        hashSet.add(new UserInfoRefreshRequest(messageDTO.getSenderUid(), channelId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (hashSet.size() == 0) {
                    hashSet.add(new UserInfoRefreshRequest(messageDTO.getSenderUid(), null));
                }
            }
        }
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values);
        for (MessageSession session : sessions) {
            MessageSnapshot snapshot = ConversationUtils.makeMessageSnapshot(context, session);//生成一个会话快照
            saveMessageSessionInfo(session, snapshot);
            String sessionIdentifier = session.getSessionIdentifier();

            if (userInfoRefreshRequestMap.containsKey(sessionIdentifier) || groupInfoRefreshRequestMap.containsKey(sessionIdentifier)) {
                loadAssistInfo(session, userInfoRefreshRequestMap.remove(sessionIdentifier), groupInfoRefreshRequestMap.remove(sessionIdentifier));
            }
        }
        calculateNotification();
    }

    @Override
    public void onHandleRealTimeMessage(MessageDTO messageDTO) {
        if (messageDTO == null || messageBlocker == null){
            return;
        }
        messageBlocker.judge(messageDTO);
    }

    //此方法用来判断是否是客服会话发过来的通知消息
    private boolean isHotlinesNotify(MessageDTO messageDTO) {
        if (messageDTO != null) {
            MessageBodyType messageBodyType = MessageBodyType.fromCode(messageDTO.getBodyType());
            Map<String, String> meta = messageDTO.getMeta();
            if (meta != null) {
                String id = meta.get("hotline_conversation_id");
                String type = meta.get("sys-category-type");
                if (!TextUtils.isEmpty(id) && String.valueOf(6)
                        .equals(type) && MessageBodyType.NOTIFY.equals(messageBodyType)) {
                    return true;
                }
            }
        }
        return false;
    }


    synchronized private void updateSessionIdentifier(Context context, final MessageSession session) {
        SessionIdentifier identifier = new SessionIdentifier();
        identifier.setIdentifier(session.getSessionIdentifier());
        identifier.setHotLineServer(session.isHotLineServer());
        identifier.setHotLineConversationId(session.getHotlineConversationId());
        SessionIdentifierCache.update(context, identifier);
    }

    private void loadAssistInfo(final MessageSession session, HashSet<UserInfoRefreshRequest> userInfoRefreshRequests, HashSet<GroupInfoRefreshRequest> groupInfoRefreshRequests) {
        String sessionIdentifier = session.getSessionIdentifier();
        AssistInfoLoader loader = new AssistInfoLoader(context, sessionIdentifier);
        loader.setListener(new AssistInfoLoader.OnAssistInfoListener() {
            @Override
            public void onChanged() {
                ConversationUtils.makeMessageSnapshot(context, session);
            }
        });
        if (userInfoRefreshRequests != null) {
            for (UserInfoRefreshRequest userInfoRefreshRequest : userInfoRefreshRequests) {
                loader.refreshUserInfo(userInfoRefreshRequest.userId, userInfoRefreshRequest.groupId);
            }
        }
        if (groupInfoRefreshRequests != null) {
            for (GroupInfoRefreshRequest groupInfoRefreshRequest : groupInfoRefreshRequests) {
                loader.refreshGroupInfo(groupInfoRefreshRequest.groupId);
            }
        }

    }


    private void saveMessageSessionInfo(final MessageSession session, MessageSnapshot snapshot) {
        if (snapshot == null || session == null) {
            return;
        }
        String sessionIdentifier = session.getSessionIdentifier();
        MessageChannel messageChannel = session.getSessionPeerMember(UserInfoCache.getUid());
        if (messageChannel == null || Utils.isNullString(messageChannel.getChannelType())) {
            return;
        }
        AssistInfoLoader loader = new AssistInfoLoader(context, sessionIdentifier);
        loader.setListener(new AssistInfoLoader.OnAssistInfoListener() {
            @Override
            public void onChanged() {
                ConversationUtils.makeMessageSnapshot(context, session);
            }
        });
        if (messageChannel.getChannelType().equals(ChannelType.GROUP.getCode())) {
            loader.refreshMessageSessionInfo(Long.valueOf(messageChannel.getChannelToken()), EntityType.GROUP.getCode());
        } else {
            Long categoryId = null;
            try {
                categoryId = Long.parseLong(session.getCategoryId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (categoryId != null && Utils.isNullString(session.getHotlineConversationId())) {
                loader.refreshMessageSessionInfo(categoryId, EntityType.MESSAGE_CATEGORY.getCode());
            } else {
                loader.refreshMessageSessionInfo(Long.valueOf(messageChannel.getChannelToken()), EntityType.USER.getCode());
            }
        }
    }

    public void calculateNotification() {
        if (Math.abs(System.currentTimeMillis() - lastNotifyTime) <= 2000L) {
            return;
        }

        ConversationMessage runtimeMessage = null;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, ConversationMessageBuilder.PROJECTION, null, null, "_id DESC LIMIT 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                runtimeMessage = ConversationMessageBuilder.build(cursor);
            }
            cursor.close();
        }

        if (runtimeMessage != null && !runtimeMessage.isRead && lastNotifyMessageID != runtimeMessage._id && runtimeMessage.sender != UserInfoCache.getUid()) {
        } else {
            return;
        }

        //如果当前处于该会话,那么则不需要推送收到消息的状态栏和震动或者是声音
        if (activeSession != null && runtimeMessage.sessionIdentifier.equals(activeSession.getSessionIdentifier())) {
            return;
        }

        MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(context, runtimeMessage.sessionIdentifier);
        if (snapshot == null) {
            return;
        }

        MessageSession session = TaltevoApp.getUserMessageApp().getMessageSession(runtimeMessage.sessionIdentifier);
        MessageSnapshotMaker maker = new MessageSnapshotMaker(context, session);

        String muteJson;
        if (session.getSessionType() == MessageSessionType.GROUP_SESSION) {
            muteJson = assistInfoProvider.getInfoValue(runtimeMessage.sessionIdentifier,
                    "group/message/mute/partitions/" + snapshot.peerChannelToken);
        } else {
            muteJson = assistInfoProvider.getInfoValue(runtimeMessage.sessionIdentifier,
                    "user/message/mute/partitions/" + snapshot.peerChannelToken);
        }

        List<MutePartitionDTO> mutePartitionDTOS = new ArrayList<>();
        try {
            if (!Utils.isNullString(muteJson)) {
                mutePartitionDTOS = GsonHelper.fromJson(muteJson, new TypeToken<List<MutePartitionDTO>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!snapshot.isMute || !ConversationUtils.isTimeInMutePartitions(mutePartitionDTOS, System.currentTimeMillis())) {
            if (supportNotification) {
                NotificationUtils.Model model = maker.getNotification();
                if (model != null) {
                    model.sendOut(context);
                }
            } else {
                if (UserSettingCache.getNotificationVibrationStatus()) {
                    vibrator.vibrate(200);
                }

                if (UserSettingCache.getNotificationVoiceStatus()) {
                    mediaPlayer.start();
                }
            }
        }

        lastNotifyMessageID = runtimeMessage._id;
        lastNotifyTime = System.currentTimeMillis();
        lastNotifySessionIdentifier = runtimeMessage.sessionIdentifier;
    }

    public MessageSession getMessageSession(String sessionIdentifier) {
        return messageSessionManager.getMessageSession(sessionIdentifier);
    }

    public void deleteMessage(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }

        if (lastNotifySessionIdentifier != null && lastNotifySessionIdentifier.equals(sessionIdentifier)) {
            NotificationUtils.cancelNotification(context, 1);
        }

        context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, "session_identifier=?", new String[]{sessionIdentifier});

        String whereClause = String.format("%s=?", "session_identifier");
        context.getContentResolver().delete(CacheProvider.CacheUri.ASSIST_INFO, whereClause, new String[]{sessionIdentifier});

        whereClause = String.format("%s=%d AND %s=?", "type", 1, "key");
        context.getContentResolver().delete(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, whereClause, new String[]{sessionIdentifier});

        messageSessionManager.deleteMessageSession(sessionIdentifier);
        ConversationEditCache.delete(context, sessionIdentifier);
    }

    public void clearConversation(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }

        if (lastNotifySessionIdentifier != null && lastNotifySessionIdentifier.equals(sessionIdentifier)) {
            NotificationUtils.cancelNotification(context, 1);
        }

        context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, "session_identifier=?", new String[]{sessionIdentifier});
        ConversationUtils.clearMessageSnapshotContent(context, sessionIdentifier);
        MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(context, sessionIdentifier);
        if (snapshot != null) {
            snapshot.unreadCount = 0;
            ConversationUtils.updateSnapshots(context, snapshot);
        }
    }

    public int getUnreadCount() {
        int ret = 0;

        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                MessageSnapshotBuilder.PROJECTION, "unread_count > 0 AND hot_line_conversation_id IS NULL "
                , null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageSnapshot snapshot = MessageSnapshotBuilder.build(cursor);
                ret += snapshot.unreadCount;
            }
            cursor.close();
        }

        return ret;
    }

    public int getUnreadCountWithoutMute() {
        int ret = 0;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                MessageSnapshotBuilder.PROJECTION, "unread_count > 0 AND "
                        + "is_mute = 0"
                , null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageSnapshot snapshot = MessageSnapshotBuilder.build(cursor);
                ret += snapshot.unreadCount;
            }

            cursor.close();
        }
        return ret;
    }

    //不计免打扰和客服会话的未读数
    public int getUnreadCountWithoutMuteNotice() {
        int ret = 0;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                MessageSnapshotBuilder.PROJECTION, "unread_count > 0 AND "
                        + "is_mute = 0"
                        + "  AND hot_line_conversation_id IS NULL "
                , null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageSnapshot snapshot = MessageSnapshotBuilder.build(cursor);
                ret += snapshot.unreadCount;
            }

            cursor.close();
        }
        return ret;
    }


    private void assureLocalMessageStatus() {
        //将state为1的本地消息改为state 2
        ContentValues values = new ContentValues();
        values.put("state", 2);
        context.getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values, "state=1", null);
    }

    private class UserInfoRefreshRequest {
        public Long userId;
        public Long groupId;

        /**
         * @param userId  需要加载的用户ID
         * @param groupId 加载时，所需要用到的环境上下文，为null时，则会话与环境无关
         */
        public UserInfoRefreshRequest(Long userId, Long groupId) {
            this.userId = userId;
            this.groupId = groupId;
        }

        public boolean isValid() {
            return userId != null;
        }

        public int getKey() {
            if (groupId == null) {
                return 0;
            }
            return (userId + "," + groupId).hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o != null && (userId == null && ((UserInfoRefreshRequest) o).userId == null || userId != null && this.userId.equals(((UserInfoRefreshRequest) o).userId))
                    && (groupId == null && ((UserInfoRefreshRequest) o).groupId == null || groupId != null && this.groupId.equals(((UserInfoRefreshRequest) o).groupId)))
                return true;
            return false;
        }

        @Override
        public int hashCode() {
            return ("" + userId + groupId).hashCode();
        }
    }

    private class GroupInfoRefreshRequest {
        public Long groupId;

        public GroupInfoRefreshRequest(Long groupId) {
            this.groupId = groupId;
        }

        public boolean isValid() {
            return groupId != null;
        }

        @Override
        public boolean equals(Object o) {
            if (o != null && (groupId == null && ((GroupInfoRefreshRequest) o).groupId == null || groupId != null && this.groupId.equals(((GroupInfoRefreshRequest) o).groupId)))
                return true;
            return false;
        }

        @Override
        public int hashCode() {
            return groupId == null ? super.hashCode() : groupId.hashCode();
        }
    }
}
