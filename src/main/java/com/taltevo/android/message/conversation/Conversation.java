/*
 * Pages, counts and updates the message rows of one session through the content resolver, and
 * sends new text, picture and voice messages. Counts and paged reads pass through where(), which
 * narrows them to the config's selection and ordering. Sending follows a fixed chain: newMessage
 * builds the DTO, and store inserts it as a sending row and returns the row id. For pictures and
 * voice, upload swaps the local path for the uploaded URL, and send then posts the message. Each
 * outcome ends in updateState, and the row id ties the asynchronous callbacks back to the stored
 * row. A lazily made AssistInfoLoader reloads the peer's display data and reports changes through
 * an event and the onAssistInfoChanged runnable.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.conversation.rest.SendMessageRequest;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.ImageBody;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The messages of one session: pages them out of the conversation message table, sends text,
 * picture and voice messages (storing them locally first), and keeps read states.
 */
public class Conversation {

    /** Messages per page; page 1 holds the newest ones. */
    public static final int PAGE_SIZE = 20;

    /**
     * Used for every content resolver call and for the requests and loaders built here.
     */
    private final Context context;
    private final ConversationConfig config;
    private final MessageSession messageSession;
    /**
     * Tag under which every send request of this conversation is queued with RestRequestManager.
     */
    private final Object requestTag = new Object();
    private OnOperationListener onOperationListener;
    private Runnable onAssistInfoChanged;
    /**
     * Created on the first refreshAssistInfo and reused; destroy releases it and sets it back to
     * null.
     */
    private AssistInfoLoader assistInfoLoader;

    /**
     * The session is read from the config once. getSessionIdentifier, getTitle and
     * refreshAssistInfo handle a null session, but newMessage calls it directly, so sending needs
     * one.
     */
    public Conversation(Context context, ConversationConfig config) {
        this.context = context;
        this.config = config;
        this.messageSession = config.messageSession;
    }

    public Context getContext() {
        return context;
    }

    public ConversationConfig getConfig() {
        return config;
    }

    public MessageSession getMessageSession() {
        return messageSession;
    }

    public String getSessionIdentifier() {
        return messageSession == null ? null : messageSession.getSessionIdentifier();
    }

    public AssistInfoProvider getAssistInfoProvider() {
        // Looked up on the app-wide user message app on each call rather than kept in a field.
        return TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public OnOperationListener getOnOperationListener() {
        return onOperationListener;
    }

    /**
     * Runs whenever the display data of the session (names, avatars, flags) was reloaded.
     */
    void setOnAssistInfoChanged(Runnable onAssistInfoChanged) {
        this.onAssistInfoChanged = onAssistInfoChanged;
    }

    public String getTitle() {
        return getTitle(false);
    }

    /**
     * The session title from the stored display data.
     *
     * @param refresh also reload the display data from the server; a changed title is then
     *                posted as an {@link UpdateConversationTitleEvent}
     */
    public String getTitle(boolean refresh) {
        // The title is read before any refresh starts, so this return value is always the stored
        // one. A reloaded title arrives later through the loader's listener.
        String title = messageSession == null ? "" : new MessageSnapshotMaker(context, messageSession).getSessionTitle();
        if (refresh) {
            refreshAssistInfo();
        }
        return title;
    }

    /**
     * Reloads the names, avatars and flags of the session's peer.
     */
    public void refreshAssistInfo() {
        // Nothing to refresh without a session, or without a peer that has a channel type.
        if (messageSession == null) {
            return;
        }
        MessageChannel peer = messageSession.getSessionPeerMember(UserInfoCache.getUid());
        if (peer == null || Utils.isNullString(peer.getChannelType())) {
            return;
        }
        if (assistInfoLoader == null) {
            // The loader is keyed by the session identifier and gets one listener for its whole
            // life.
            assistInfoLoader = new AssistInfoLoader(context, getSessionIdentifier());
            assistInfoLoader.setListener(new AssistInfoLoader.OnAssistInfoListener() {
                @Override
                public void onChanged() {
                    // Re-reads the title with refresh off, so a change does not start another
                    // reload.
                    EventBus.getDefault().post(new UpdateConversationTitleEvent(getSessionIdentifier(), getTitle(false)));
                    if (onAssistInfoChanged != null) {
                        onAssistInfoChanged.run();
                    }
                }
            });
        }
        try {
            // The peer's channel token must be numeric. Otherwise the catch below skips every
            // refresh, and the same holds for a non-numeric category id.
            long token = Long.parseLong(peer.getChannelToken());
            // Three cases: a group peer loads group and session info, and a category session
            // without a hotline id loads category info. Anything else loads the peer user's info.
            if (ChannelType.GROUP.getCode().equals(peer.getChannelType())) {
                assistInfoLoader.refreshGroupInfo(token);
                assistInfoLoader.refreshMessageSessionInfo(token, EntityType.GROUP.getCode());
            } else if (!Utils.isNullString(messageSession.getCategoryId())
                    && Utils.isNullString(messageSession.getHotlineConversationId())) {
                assistInfoLoader.refreshMessageSessionInfo(Long.parseLong(messageSession.getCategoryId()),
                        EntityType.MESSAGE_CATEGORY.getCode());
            } else {
                assistInfoLoader.refreshUserInfo(token, null);
                assistInfoLoader.refreshMessageSessionInfo(token, EntityType.USER.getCode());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- reading

    /**
     * Number of pages of the session, at least 1.
     */
    public int getTotalPage() {
        // Rounds up to whole pages. For example, 45 messages give (45 + 19) / 20 = 3 pages, while
        // 0 messages give 0, raised to 1.
        int count = count(null, null);
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /**
     * The page that holds a message, or 0 when the message is not in this session.
     */
    public int findPage(int messageId) {
        // The count passes through where(), so an id outside this session's selection also yields
        // 0.
        if (messageId <= 0 || count("_id=" + messageId, null) == 0) {
            return 0;
        }
        // Counts the messages whose row id is at least this one, the message itself included. For
        // example, 25 such rows give (25 + 19) / 20 = 2, the second page.
        int newer = count("_id>=" + messageId, null);
        return Math.max(1, (newer + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /**
     * The messages of pages 1 to page (the newest page * PAGE_SIZE messages), oldest first.
     */
    public List<PathObject> getMessagesFromDB(int page) {
        // A page below 1 counts as page 1. Page 3 reads the newest 60 rows in descending order,
        // and reversing them gives oldest first.
        int limit = Math.max(1, page) * PAGE_SIZE;
        List<PathObject> list = query(null, null, descendingOrder() + " LIMIT " + limit);
        Collections.reverse(list);
        return list;
    }

    /**
     * All picture messages of the session, oldest first.
     */
    public List<PathObject> getAllImageMessage() {
        // The body type code is passed as a bound argument, not joined into the selection.
        return query(ConversationMessageBuilder.KEY_BODY_TYPE + "=?", new String[]{BodyType.IMAGE.getCode()}, ascendingOrder());
    }

    /**
     * Row id of the newest message, or 0.
     */
    public int getLastConversationMessageId() {
        List<PathObject> list = query(null, null, descendingOrder() + " LIMIT 1");
        // Returns 0 for an empty session.
        return list.isEmpty() ? 0 : list.get(0).getConversationMessage()._id;
    }

    public int getUnreadCount() {
        // Own messages are stored as read by store, so only received messages can count here.
        return count(ConversationMessageBuilder.KEY_IS_READ + "=0", null);
    }

    /**
     * Sequence ids of the received messages not read yet, for the read receipt.
     */
    public List<Long> getUnReadMessageSequenceIds() {
        List<Long> ids = new ArrayList<>();
        // Only received messages (remote flag 1) that are still unread. Rows without a positive
        // server sequence are skipped.
        for (PathObject pathObject : query(ConversationMessageBuilder.KEY_IS_READ + "=0 AND "
                + ConversationMessageBuilder.KEY_IS_REMOTE + "=1", null, ascendingOrder())) {
            long sequence = pathObject.getConversationMessage().messageSequence;
            if (sequence > 0) {
                ids.add(sequence);
            }
        }
        return ids;
    }

    public void setAllMessage2Read() {
        // Without a selection the update would touch every row of the table, so nothing is
        // changed.
        if (config.selection == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ConversationMessageBuilder.KEY_IS_READ, 1);
        // Only rows still unread are rewritten.
        context.getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values,
                config.selection + " AND " + ConversationMessageBuilder.KEY_IS_READ + "=0", null);
    }

    private String ascendingOrder() {
        // Falls back to row id order when the config gives no sort order.
        return config.sortOrder == null ? "_id ASC" : config.sortOrder;
    }

    private String descendingOrder() {
        // Derived by replacing every "ASC" in the ascending order. For example, "_id ASC" becomes
        // "_id DESC", and each column of a longer order flips too.
        return ascendingOrder().replace("ASC", "DESC");
    }

    private String where(String extra) {
        String selection = config.selection;
        // With no extra condition the selection stands alone; it may be null, which matches all
        // rows.
        if (extra == null) {
            return selection;
        }
        // The selection is wrapped in brackets so an OR inside it cannot bind to the extra
        // condition. For example, "a=1 OR b=2" with "x=0" gives "(a=1 OR b=2) AND x=0".
        return selection == null ? extra : "(" + selection + ") AND " + extra;
    }

    private int count(String extra, String[] args) {
        int count = 0;
        // A single count(*) column. A null or empty cursor leaves the result at 0.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"count(*)"}, where(extra), args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    private List<PathObject> query(String extra, String[] args, String order) {
        List<PathObject> list = new ArrayList<>();
        // Builds one PathObject per row, in the cursor's order.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.PROJECTION, where(extra), args, order);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new PathObject(ConversationMessageBuilder.build(cursor)));
            }
            cursor.close();
        }
        return list;
    }

    private ConversationMessage getMessage(int id) {
        ConversationMessage message = null;
        // Looks the row up by id alone, without the session selection.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.PROJECTION, "_id=" + id, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = ConversationMessageBuilder.build(cursor);
            }
            cursor.close();
        }
        return message;
    }

    // ---------------------------------------------------------------- sending

    public void sendText(String text) {
        MessageDTO dto = newMessage(BodyType.TEXT, text);
        // If the insert failed the id is 0. The state updates after sending then do nothing,
        // because updateState ignores ids below 1.
        int id = store(dto);
        send(id, dto);
    }

    /**
     * Stores the picture as a sending message showing the local file, uploads it, then sends it.
     */
    public void sendImage(Image image) {
        if (image == null || Utils.isNullString(image.urlPath)) {
            return;
        }
        ImageBody body = new ImageBody();
        // The body first points at the local file, so the stored row can show the picture until
        // the upload replaces the url and thumbnail.
        body.setUrl(image.urlPath);
        body.setThumbnail(image.urlPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image size without decoding pixels. If the file cannot be decoded the
        // sizes are -1, which the Math.max calls below turn into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.urlPath, options);
        body.setWidth(Math.max(options.outWidth, 0));
        body.setHeight(Math.max(options.outHeight, 0));

        MessageDTO dto = newMessage(BodyType.IMAGE, GsonHelper.toJson(body));
        int id = store(dto);
        // The picture's own compress flag decides whether the upload compresses it.
        upload(id, dto, image.urlPath, image.needCompress);
    }

    /**
     * Stores the recording as a sending message, uploads it, then sends it.
     *
     * @param seconds length of the recording
     */
    public void sendAudio(String filePath, int seconds) {
        if (Utils.isNullString(filePath)) {
            return;
        }
        // The voice body keeps the local path as its url until the upload replaces it.
        MessageDTO dto = newMessage(BodyType.AUDIO, GsonHelper.toJson(audioBody(filePath, seconds)));
        int id = store(dto);
        upload(id, dto, filePath, false);
    }

    /**
     * Sends a failed message again, uploading its file first when that had failed.
     */
    public void resendMessage(int conversationMessageId) {
        ConversationMessage message = getMessage(conversationMessageId);
        if (message == null) {
            return;
        }
        // A row whose stored JSON gives no DTO is left as it is.
        MessageDTO dto = MessageDTO.fromJson(message.json);
        if (dto == null) {
            return;
        }
        // The row shows as sending again before the retry starts.
        updateState(conversationMessageId, ConversationMessage.STATE_SENDING, null);
        // A local path means the body still names a device file, so the upload is repeated (with
        // compression on) before sending. Otherwise the message is only posted.
        String localPath = localFileOf(dto);
        if (localPath != null) {
            upload(conversationMessageId, dto, localPath, true);
        } else {
            send(conversationMessageId, dto);
        }
    }

    public void deleteMessage(int conversationMessageId) {
        context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                "_id=" + conversationMessageId, null);
        // The session snapshot is rebuilt so it reflects the row that is gone.
        ConversationUtils.makeMessageSnapshot(context, messageSession);
    }

    public void destroy() {
        // After destroy, a later refreshAssistInfo would build a new loader.
        if (assistInfoLoader != null) {
            assistInfoLoader.destroy();
            assistInfoLoader = null;
        }
        onOperationListener = null;
        onAssistInfoChanged = null;
    }

    private MessageDTO newMessage(BodyType bodyType, String body) {
        MessageDTO dto = new MessageDTO();
        List<MessageChannel> channels = new ArrayList<>();
        // With no peer, the message goes out with an empty channel list.
        MessageChannel peer = messageSession.getSessionPeerMember(UserInfoCache.getUid());
        if (peer != null) {
            channels.add(peer);
        }
        dto.setChannels(channels);
        dto.setSenderUid(UserInfoCache.getUid());
        dto.setMessageType(messageSession.getMessageType());
        dto.setBodyType(bodyType.getCode());
        dto.setBody(body);
        dto.setCreateTime(System.currentTimeMillis());
        // Meta is only set when the session has a category id or a hotline id. The map keeps the
        // category entry before the hotline entry.
        if (!Utils.isNullString(messageSession.getCategoryId()) || !Utils.isNullString(messageSession.getHotlineConversationId())) {
            Map<String, String> meta = new LinkedHashMap<>();
            if (!Utils.isNullString(messageSession.getCategoryId())) {
                meta.put("sys-category-type", messageSession.getCategoryId());
            }
            if (!Utils.isNullString(messageSession.getHotlineConversationId())) {
                meta.put("hotline_conversation_id", messageSession.getHotlineConversationId());
            }
            dto.setMeta(meta);
        }
        return dto;
    }

    /**
     * Stores a message being sent and returns its row id.
     */
    private int store(MessageDTO dto) {
        ConversationMessage message = ConversationUtils.convertMsg(messageSession, dto);
        // a message of this device has no server sequence yet; it is ordered after the newest one
        message.messageSequence = maxSequence() + 1;
        // Own messages start as sending, are stored as read so they never count as unread, and are
        // not remote, which keeps them out of the read receipt ids.
        message.state = ConversationMessage.STATE_SENDING;
        message.isRead = true;
        message.isRemote = false;
        // The snapshot is rebuilt whether or not the insert returned a uri.
        Uri uri = context.getContentResolver().insert(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.toContentValues(message));
        ConversationUtils.makeMessageSnapshot(context, messageSession);
        if (uri == null) {
            return 0;
        }
        try {
            // The row id is the last path segment of the returned uri. A missing or non-numeric
            // segment gives 0, which later state updates ignore.
            return Integer.parseInt(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private long maxSequence() {
        long max = 0L;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"max(" + ConversationMessageBuilder.KEY_MESSAGE_SEQUENCE + ")"}, where(null), null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                max = cursor.getLong(0);
            }
            cursor.close();
        }
        return max;
    }

    private void updateState(int id, int state, MessageDTO dto) {
        // Ids below 1 come from a failed store and have no row to update.
        if (id <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ConversationMessageBuilder.KEY_STATE, state);
        // A DTO is only passed after an upload. Its body then holds the remote URL, so a later
        // resend can post the message without uploading again.
        if (dto != null) {
            values.put(ConversationMessageBuilder.KEY_JSON, GsonHelper.toJson(dto));
        }
        context.getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values, "_id=" + id, null);
        ConversationUtils.makeMessageSnapshot(context, messageSession);
    }

    private void send(final int id, final MessageDTO dto) {
        SendMessageRequest request = new SendMessageRequest(context, dto);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                updateState(id, ConversationMessage.STATE_NORMAL, null);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                updateState(id, ConversationMessage.STATE_FAILED, null);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // A request that quits is marked failed as well, so the row does not stay in the
                // sending state.
                if (state == RestRequestBase.RestState.QUIT) {
                    updateState(id, ConversationMessage.STATE_FAILED, null);
                }
            }
        });
        RestRequestManager.addRequest(request.call(), requestTag);
    }

    private void upload(final int id, final MessageDTO dto, String filePath, boolean needCompress) {
        // Marks the row as uploading with progress 0. Both upload callbacks remove the entry
        // again.
        ConversationUploadHelper.CONVERSATION_UPLOAD_LIST.put(id, 0);
        UploadRequest request = new UploadRequest(context, filePath, new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                ConversationUploadHelper.CONVERSATION_UPLOAD_LIST.remove(id);
                // A response without a payload is treated like a failed upload.
                if (response == null || response.getResponse() == null) {
                    updateState(id, ConversationMessage.STATE_FAILED, null);
                    return;
                }
                String url = response.getResponse().getUrl();
                BodyType bodyType = BodyType.fromCode(dto.getBodyType());
                // For a picture, the stored width and height are kept and only the url and
                // thumbnail are replaced.
                if (bodyType == BodyType.IMAGE) {
                    ImageBody body = GsonHelper.fromJson(dto.getBody(), ImageBody.class);
                    if (body == null) {
                        body = new ImageBody();
                    }
                    body.setUrl(url);
                    body.setThumbnail(url);
                    dto.setBody(GsonHelper.toJson(body));
                } else {
                    // Gson reads JSON numbers in a Map as Double, so the duration is taken as a
                    // Number and cut to int. A missing duration becomes 0.
                    Map<String, Object> body = GsonHelper.fromJson(dto.getBody(), Map.class);
                    Number duration = body == null ? null : (Number) body.get("duration");
                    dto.setBody(GsonHelper.toJson(audioBody(url, duration == null ? 0 : duration.intValue())));
                }
                // The new body is stored before the send, still in the sending state.
                updateState(id, ConversationMessage.STATE_SENDING, dto);
                send(id, dto);
            }

            @Override
            public void onUploadFailed(UploadRequest request, String errDesc) {
                ConversationUploadHelper.CONVERSATION_UPLOAD_LIST.remove(id);
                updateState(id, ConversationMessage.STATE_FAILED, null);
            }
        });
        request.setNeedCompress(needCompress);
        request.call();
    }

    /**
     * Voice bodies hold a url and a duration in seconds, in that key order.
     */
    private static Map<String, Object> audioBody(String url, int seconds) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("url", url);
        body.put("duration", seconds);
        return body;
    }

    /**
     * The local file of a picture or voice message whose upload did not happen yet, or null.
     */
    private static String localFileOf(MessageDTO dto) {
        // Text and other body types give no url, and a body that fails to parse is logged and also
        // gives no url.
        String url = null;
        BodyType bodyType = BodyType.fromCode(dto.getBodyType());
        try {
            if (bodyType == BodyType.IMAGE) {
                ImageBody body = GsonHelper.fromJson(dto.getBody(), ImageBody.class);
                url = body == null ? null : body.getUrl();
            } else if (bodyType == BodyType.AUDIO) {
                Map<String, Object> body = GsonHelper.fromJson(dto.getBody(), Map.class);
                url = body == null ? null : (String) body.get("url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An http or https url means the file was already uploaded.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return null;
        }
        return url;
    }

    /**
     * Actions a message row asks the conversation screen to do.
     */
    public interface OnOperationListener {
        /**
         * Mention a user in the input.
         */
        void onApplyUser(long uid, String replyName);
    }
}
