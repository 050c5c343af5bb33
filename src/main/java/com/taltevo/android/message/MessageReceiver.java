/*
 * Receives messages for each app id, either pushed in real time or pulled in pages from the
 * server, stores pulled pages in the local cache provider, and passes them to the listeners
 * registered for that app id. onRequireQueryMessage creates or reuses one QueryHelper per app id
 * and does not start a new query while that helper's request is still set. Replies are handled on
 * a single-thread executor: the current user's own messages are filtered out, matching cached rows
 * are replaced, entries are dropped from the list head by the deleted-row count, and the rest is
 * dispatched. Both maps are plain HashMaps reached from caller threads and the executor thread.
 */
package com.taltevo.android.message;

import android.content.ContentValues;
import android.util.Log;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.BaseMessageBuilder;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.sdk.message.core.BaseMessage;
import com.taltevo.android.sdk.message.core.IAppMessageListener;
import com.taltevo.android.sdk.message.core.IMessageReceiver;
import com.taltevo.android.sdk.message.support.Logger;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.message.rest.message.messaging.MessageFetchPastToRecentMessagesRestResponse;
import com.taltevo.message.rest.messaging.FetchMessageCommandResponse;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 消息接收器，负责实现消息的拉取、接收，并转发给IAppMessageListener(s)
 */
public class MessageReceiver implements IMessageReceiver {

    private static final String TAG = "MessageReceiver";

    /**
     * Suffix that getPreferencesKey joins with the uid and app id into a per-user, per-app key.
     */
    private static final String PREFERENCES_KEY = "-last-query-message-nextPageAnchor";

    /**
     * One paging helper per app id, created lazily in onRequireQueryMessage and never removed.
     */
    private HashMap<Long, QueryHelper> queryHelpers;

    /**
     * Listener lists are created on the first add for an app id and kept even after they become
     * empty.
     */
    private Map<Long, List<IAppMessageListener>> messageListeners;

    private ScheduledExecutorService executor;

    public MessageReceiver() {
        queryHelpers = new HashMap<Long, QueryHelper>();
        messageListeners = new HashMap<Long, List<IAppMessageListener>>();
        // A single worker thread, so REST completions are processed one at a time in submission
        // order.
        executor = Executors.newScheduledThreadPool(1);
    }

    /**
     * Duplicates are detected with contains, so a listener equal to one already registered is
     * ignored.
     */
    public void addMessageListener(Long appId, IAppMessageListener listener) {
        List<IAppMessageListener> listeners = messageListeners.get(appId);
        if (null == listeners) {
            listeners = new ArrayList<IAppMessageListener>();
            messageListeners.put(appId, listeners);
        }

        //防止重复添加监听器
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Does nothing when no listener was ever added for the app id.
     */
    public void removeMessageListener(Long appId, IAppMessageListener listener) {
        List<IAppMessageListener> listeners = messageListeners.get(appId);
        if (null == listeners) {
            return;
        }

        listeners.remove(listener);
    }

    @Override
    public void onReceiveRealTimeMessage(Long appID, MessageDTO message) {
        // Real-time messages skip filtering and the cache, and go to onHandleRealTimeMessage
        // rather than onMessage.
        List<IAppMessageListener> listeners = messageListeners.get(appID);
        if (null == listeners) {
            //当前没有任何监听器监听这个appID
            return;
        }

        for (IAppMessageListener listener : listeners) {
            listener.onHandleRealTimeMessage(message);
        }
        return;
    }

    @Override
    public void onRequireQueryMessage(Long appId) {

        Logger.addMessageLog(TAG + " -> queryMessage " + "appId:" + appId);

        QueryHelper queryHelper = queryHelpers.get(appId);
        if (null == queryHelper) {
            queryHelper = new QueryHelper();
            queryHelper.appID = appId;
            queryHelpers.put(appId, queryHelper);
        }

        //请求未完成时，不要重新执行请求
        if (queryHelper.request != null) {
            // Marks the demand instead of sending a second request for the same app id.
            queryHelper.needQueryAgain = true;
            ELog.d(Log.INFO, TAG, "queryMessage -> set needQueryAgain to true");
            return;
        }

        // A null anchor asks for the first page.
        queryHelper.query(null);
        ELog.d(Log.INFO, TAG, "queryMessage -> queryHelper.query()");
        return;
    }

    /**
     * Paging state for one app id: the app id, whether another page should follow, and the
     * in-flight request, which is non-null while a query is outstanding.
     */
    private class QueryHelper implements RestCallback {

        Long appID;
        boolean needQueryAgain;
        GsonRequest request;
        /**
         * Asks for up to 50 messages after the anchor with removeOld set to 1; needQueryAgain is
         * cleared before sending, and the returned request is kept so callers can see a query is
         * running.
         */
        public void query(Long anchor){
            ELog.d(Log.INFO, TAG, "QueryHelper -> query()");
            Logger.addMessageLog(TAG + " -> fetchPastToRecentMessages " + " pageAnchor=" + anchor);
            FetchPastToRecentMessageCommand cmd = new FetchPastToRecentMessageCommand();
            cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
            cmd.setAppId(appID);
            cmd.setCount(50);
            cmd.setAnchor(anchor);
            cmd.setRemoveOld((byte)0x1);
            needQueryAgain = false;

            request = RestConfigs.executeCommand(TaltevoApp.getContext(), cmd, this);
            return;
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, final RestResponseBase response) {
            ELog.d(Log.INFO, TAG, "QueryHelper onRestComplete");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        QueryHelper.this.request = null;
                        ELog.d(Log.INFO, TAG, "QueryHelper onRestComplete - set request to null");
                        MessageFetchPastToRecentMessagesRestResponse restResonse = (MessageFetchPastToRecentMessagesRestResponse)response;

                        Long nextPageAnchor = handleMsg(restResonse.getResponse());
                        if (needQueryAgain) {
                            // Keeps paging from the returned anchor for as long as each page held
                            // messages.
                            query(nextPageAnchor);
                        }
                    } catch (Exception e) {
                        QueryHelper.this.request = null;
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int error, String desc) {
            ELog.d(Log.INFO, TAG, "QueryHelper onRestError");
            this.request = null;
            ELog.d(Log.INFO, TAG, "QueryHelper onRestError - set request to null");

            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only logs the state; paging is driven by onRestComplete and onRestError.
            switch (state) {
                case RUNNING:
                    ELog.d(Log.INFO, TAG, "QueryHelper restState: running");
                    break;
                case DONE:
                    ELog.d(Log.INFO, TAG, "QueryHelper restState: done");
                    break;
                case QUIT:
                    ELog.d(Log.INFO, TAG, "QueryHelper restState: quit");
                    break;
            }
            return;
        }

        /**
         * Stores and dispatches one page and returns the anchor for the next query.
         */
        private Long handleMsg(FetchMessageCommandResponse response) {

            List<MessageDTO> msgList = response.getMessages();
            Long nextPageAnchor = response.getNextPageAnchor();

            // This overwrites any flag set by onRequireQueryMessage while the request ran; only a
            // non-empty page leads to another query.
            needQueryAgain = CollectionUtils.isNotEmpty(msgList);
            // Falls back to the last message's store sequence, so a page with sequences 101 to 150
            // and no anchor is followed by a query anchored at 150. This is taken before
            // filtering, so own messages still count.
            if (null == nextPageAnchor
                    && CollectionUtils.isNotEmpty(msgList)) {
                nextPageAnchor = msgList.get(msgList.size() - 1).getStoreSequence();
            }

            // Filters the list in place, so the ignored return value is not needed.
            messagePreProcessing(msgList);

            //保存消息列表
            save2DB(msgList);

            //分发消息
            dispatch(appID, msgList);

            // Logs the list after filtering and head trimming, that is, what listeners received.
            Logger.addMessageLog("QueryHelper -> fetchPastToRecentMessages result:");
            if (CollectionUtils.isNotEmpty(msgList)) {
                for (MessageDTO msg : msgList) {
                    Logger.addMessageLog(
                            "msg[storeSequence:"
                                    + (msg.getStoreSequence() == null ? 0l
                                    : msg.getStoreSequence().longValue())
                                    + "]:\n" + msg.getBody());
                }
            }
            return nextPageAnchor;
        }
    }

    /**
     * For uid 5 and app id 9 this gives "uid-5--last-query-message-nextPageAnchor-9".
     */
    private String getPreferencesKey(Long appId) {
        return String.format(
                "uid-%s-%s-%s",
                UserInfoCache.getUid(), PREFERENCES_KEY, appId);
    }

    /**
     * Removes, in place, messages whose senderTag equals the current uid as a string; null entries
     * and messages without a senderTag stay.
     */
    private List<MessageDTO> messagePreProcessing(List<MessageDTO> msgList) {

        //忽略本用户发的消息
        if (CollectionUtils.isNotEmpty(msgList)) {
            List<MessageDTO> sendMsgList = new ArrayList<MessageDTO>();
            String uid = String.valueOf(UserInfoCache.getUid());
            for (MessageDTO msg : msgList) {
                if (null != msg
                        && msg.getSenderTag() != null
                        && msg.getSenderTag().equals(uid)) {
                    sendMsgList.add(msg);
                }
            }
            msgList.removeAll(sendMsgList);
        }

        return msgList;
    }


    private void save2DB(List<MessageDTO> msgList) {

        if (null == msgList
                || msgList.size() == 0) {
            return;
        }

        int size = msgList.size();
        long uid = UserInfoCache.getUid();
        ContentValues[] values = new ContentValues[size];
        BaseMessage baseMsg;
        MessageDTO msg;
        // Stays true only if every message carries a message sequence; one missing value switches
        // the delete range to store sequences.
        boolean useMessageSequence = true;
        long ssMin = Long.MAX_VALUE, ssMax = Long.MIN_VALUE, msMin = Long.MAX_VALUE, msMax = Long.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            msg = msgList.get(i);
            baseMsg = new BaseMessage();

            baseMsg.appId = msg.getAppId();
            baseMsg.storeSequence = msg.getStoreSequence();

            if (msg.getMessageSequence() != null) {
                baseMsg.messageSequence = msg.getMessageSequence();

                msMin = Math.min(msMin, baseMsg.messageSequence);
                msMax = Math.max(msMax, baseMsg.messageSequence);
            } else {
                // The store-sequence range covers only messages without a message sequence.
                ssMin = Math.min(ssMin, baseMsg.storeSequence);
                ssMax = Math.max(ssMax, baseMsg.storeSequence);

                useMessageSequence = false;
            }

            baseMsg.json = msg.toJson();
            baseMsg.loginAccount = uid;

            values[i] = BaseMessageBuilder.toContentValues(baseMsg);
        }

        // With message sequences 7, 3 and 9 this deletes rows with message_sequence from 3 to 9
        // for the current login account before the whole batch is inserted.
        String where = useMessageSequence
                ? "message_sequence>=" + msMin + " AND "
                + "message_sequence<=" + msMax + " AND "
                + "login_account=" + uid
                : "store_sequence>=" + ssMin + " AND "
                + "store_sequence<=" + ssMax + " AND "
                + "login_account=" + uid;

        //删除其中的消息
        int deletedRows = TaltevoApp.getContext().getContentResolver().delete(CacheProvider.CacheUri.BASE_MESSAGE, where, null);

        //插入(非重复)消息
        TaltevoApp.getContext().getContentResolver().bulkInsert(CacheProvider.CacheUri.BASE_MESSAGE, values);

        //按删除的行数从列表头部移除消息
        for (int i = 0; i < deletedRows; i++) {
            // Treats each deleted row as an already known message at the list head: 50 fetched
            // with 10 rows deleted means the first 10 are dropped and 40 are dispatched.
            msgList.remove(0);
        }
        return;
    }

    /**
     * Gives the same list object to every listener for the app id in registration order, or does
     * nothing if none is registered.
     */
    private void dispatch(Long appID, List<MessageDTO> msgList) {
        List<IAppMessageListener> listeners = messageListeners.get(appID);
        if (null == listeners) {
            //当前没有任何监听器监听这个appID
            return;
        }

        for (IAppMessageListener listener : listeners) {
            listener.onMessage(msgList);
        }
        return;
    }
}
