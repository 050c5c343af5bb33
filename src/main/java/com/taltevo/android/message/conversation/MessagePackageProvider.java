/*
 * Loads one page of conversation messages on a background thread and turns it into display
 * packages with time hints and a history divider, then hands them to a listener. A content
 * observer on conversation messages and the page calls mark the worker dirty and wake it. The
 * worker reloads while dirty and throws away any result that goes stale before delivery. The last
 * message id is saved per user on destroy and read back when the thread starts, to place the
 * divider and choose the starting page. The thread starts on the first setActivePage or
 * loadBestPage call.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Process;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.rest.user.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessagePackageProvider {

    private static final String TAG = MessagePackageProvider.class.getSimpleName();

    private Context context;
    private Conversation conversation;
    private ConversationConfig config;
    private LoadThread loadThread;
    private OnDataLoadedListener onDataLoadedListener;
    private ContentObserver contentObserver;
    /**
     * -1 until a page is chosen; written by setActivePage on the caller's thread and by the worker
     * when it resolves a best page.
     */
    private int activePage = -1;
    /**
     * Id of the last message seen when the conversation was previously closed, or -1 when none is
     * stored; used by packMessage and by best-page lookup.
     */
    private int historyId;
    /**
     * Created once and reused across loads, so the divider is one shared package object.
     */
    private MessagePackage historyDivider;

    public MessagePackageProvider(Context context, ConversationConfig config, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
        this.config = config;
        // new Handler() binds to the looper of the constructing thread, so onChange runs there and
        // only marks the worker dirty.
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (null != loadThread) {
                    loadThread.notifyDirty();
                }
            }
        };
        // Descendant URIs are included, so a change to any conversation message row triggers a
        // reload.
        context.getContentResolver().registerContentObserver(CacheProvider.CacheUri.CONVERSATION_MESSAGE, true, contentObserver);
        loadThread = new LoadThread();
    }

    public void setOnDataLoadedListener(OnDataLoadedListener l) {
        onDataLoadedListener = l;
    }

    public OnDataLoadedListener getOnDataLoadedListener() {
        return onDataLoadedListener;
    }

    /**
     * The history id is saved first, while conversation and config are still usable. finish wakes
     * and ends the worker; nulling loadThread makes later page calls do nothing.
     */
    public void destroy() {
        saveHistoryId();
        onDataLoadedListener = null;
        context.getContentResolver().unregisterContentObserver(contentObserver);
        contentObserver = null;
        context = null;
        loadThread.finish();
        loadThread = null;
    }

    /**
     * Requests for the current page are ignored. The thread is started on first use, and
     * notifyDirty wakes it to load the new page.
     */
    public void setActivePage(int activePage) {
        if (activePage == this.activePage)
            return;
        if (null != loadThread) {
            this.activePage = activePage;
            if (!loadThread.isAlive()) {
                loadThread.start();
            }
            loadThread.notifyDirty();
        }
    }

    public void loadBestPage() {
        loadBestPage(0);
    }

    /**
     * A message id of 0 or less makes the worker fall back to the saved history id when choosing
     * the page.
     */
    public void loadBestPage(int messageId) {
        if (null != loadThread) {
            if (!loadThread.isAlive()) {
                loadThread.start();
            }
            loadThread.loadBestPage(messageId);
        }
    }

    /**
     * Reads the per-user key first, then the key with no user suffix, and ends at -1 when neither
     * exists; with no cached user, historyId keeps its default of 0.
     */
    private void loadHistoryId() {
        UserInfo info = UserInfoCache.getUserInfo();
        if (info == null) {
            return;
        }
        String value = conversation.getAssistInfoProvider().getInfoValue(config.messageSession.getSessionIdentifier(),
                "history/id/" + info.getId());
        if (value != null) {
            historyId = Integer.valueOf(value);
        } else {
            //fall back to the key without user id
            String oldValue = conversation.getAssistInfoProvider().getInfoValue(config.messageSession.getSessionIdentifier(),
                    "history/id/");
            if (oldValue != null) {
                historyId = Integer.valueOf(oldValue);
            } else {
                historyId = -1;
            }
        }
    }

    public void saveHistoryId() {
        UserInfo info = UserInfoCache.getUserInfo();
        if (info == null) {
            return;
        }
        // The id comes from the conversation at destroy time and is stored under "history/id/"
        // plus the user id, the key loadHistoryId tries first.
        int id = conversation.getLastConversationMessageId();
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = config.messageSession.getSessionIdentifier();
        assistInfo.tagKey = "history/id/" + info.getId();
        assistInfo.tagValue = String.valueOf(id);
        conversation.getAssistInfoProvider().saveInfo(assistInfo);
    }

    /**
     * Collects the message of every image path object into one flat list that goes to the listener
     * with each page.
     */
    private void packImage(List<ConversationMessage> conversationMessages, List<PathObject> pathObjects) {
        if (pathObjects == null) {
            return;
        }
        for (PathObject pathObject : pathObjects) {
            conversationMessages.add(pathObject.getConversationMessage());
        }
    }

    /**
     * Returns the index of the history divider within packages, or -1 when there are no messages
     * or no divider was inserted.
     */
    private int packMessage(List<MessagePackage> packages, List<PathObject> pathObjects) {
        if (pathObjects.size() == 0) {
            return -1;
        }
        long timeHint = 0L;
        int historyDividerPosition = -1;
        int nsize = pathObjects.size();
        for (int i = 0; i < nsize; ++i) {
            PathObject pathObject = pathObjects.get(i);
            MessagePackage pkg = pathObject.getMessagePackage();
            ConversationMessage conversationMessage = pathObject.getConversationMessage();
            // show time hint
            if (config.showExtraInfo && conversationMessage.createTime - timeHint > 5 * 60 * 1000) { // default gap time: 5min
                packages.add(new MessagePackage(MessageHolderType.TIME_HINT, conversationMessage.createTime));
                timeHint = conversationMessage.createTime;
            }
            // message
            if (null == pkg) {
                // Built packages are cached on the path object, so later reloads of the same
                // objects skip conversion.
                pkg = ConversationUtils.getMessagePackage(context, conversationMessage);
                pathObject.setMessagePackage(pkg);
            }
            packages.add(pkg);
            // The divider follows the message matching historyId unless that message ends the
            // page, because nothing newer would sit below it.
            if (config.showExtraInfo && pathObject.getConversationMessage()._id == historyId && i != nsize - 1) {
                if (historyDivider == null) {
                    historyDivider = new MessagePackage(MessageHolderType.HISTORY_DIVIDER, new DividerMsg(context.getString(R.string.conversation_msg_package_history_divider)));
                }
                historyDividerPosition = packages.size();
                packages.add(historyDivider);
            }
        }
        return historyDividerPosition;
    }

    public int getUnreadCount() {
        if (null != conversation) {
            return conversation.getUnreadCount();
        }
        return 0;
    }

    private class LoadThread extends Thread {
        private boolean isDirty;
        private boolean active;
        private boolean loadBestPage;
        private int loadMsgId;

        /**
         * Starting dirty makes the first loop pass load at once instead of waiting.
         */
        public LoadThread() {
            isDirty = true;
            active = true;
            loadMsgId = 0;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // load last known id
            loadHistoryId();
            while (active) {
                if (!isDirty) {
                    synchronized (this) {
                        try {
                            // Sleeps until notifyDirty, loadBestPage or finish calls notifyAll;
                            // continue re-checks active before any work.
                            this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // The interrupt status is restored and the thread exits without
                            // delivering further pages.
                            Thread.currentThread().interrupt();
                            return;
                        }
                        continue;
                    }
                }
                isDirty = false;
                // load best page
                int activePage = MessagePackageProvider.this.activePage;
                int totalPage = conversation.getTotalPage();

                // When several best-page requests arrive, only the last message id is used. A
                // lookup result of 0 or less falls back to page 1, and the resolved page is
                // written back to the shared activePage field.
                if (loadBestPage) {
                    int bestPage = 0;

                    if (loadMsgId > 0) {
                        bestPage = conversation.findPage(loadMsgId);//from the requested message
                    } else {
                        bestPage = conversation.findPage(historyId);//from the last saved message
                    }
                    if (bestPage <= 0) {
                        bestPage = 1;
                    }
                    activePage = bestPage;
                    MessagePackageProvider.this.activePage = activePage;
                    loadBestPage = false;
                }

                List<PathObject> pathObjects = conversation.getMessagesFromDB(MessagePackageProvider.this.activePage);
                final List<PathObject> imageObjects = conversation.getAllImageMessage();

                // A change that arrived during the database reads makes this result stale, so the
                // loop starts over without packing.
                if (isDirty) {
                    // tell it's too late
                    continue;
                }

                List<MessagePackage> packages = new ArrayList<>();
                final ArrayList<ConversationMessage> conversationMessages = new ArrayList<>();
                packImage(conversationMessages, imageObjects);
                int historyDividerPosition = packMessage(packages, pathObjects);


                // The result is dropped if it went stale during packing or if destroy has cleared
                // the listener.
                if (isDirty || null == onDataLoadedListener) {
                    // tell it's too late
                    continue;
                }

                MessagePackage[] data = new MessagePackage[packages.size()];
                packages.toArray(data);
                // Delivered on this worker thread, not the thread that registered the listener.
                onDataLoadedListener.onDataLoad(totalPage, activePage, data, historyDividerPosition, conversationMessages);
            }
        }

        /**
         * The loop notices the cleared flag at its next check, so a load already in progress
         * finishes first.
         */
        public synchronized void finish() {
            active = false;
            this.notifyAll();
        }

        public synchronized void notifyDirty() {
            isDirty = true;
            this.notifyAll();
        }

        /**
         * Sets the message id and the dirty flag under the same lock so the worker sees them
         * together with the best-page request.
         */
        public synchronized void loadBestPage(int messageId) {
            loadBestPage = true;
            isDirty = true;
            loadMsgId = messageId;
            this.notifyAll();
        }
    }

    public interface OnDataLoadedListener {
        void onDataLoad(int totalPage, int activePage, MessagePackage[] data, int historyDividerPosition, List<ConversationMessage> imageMessageIds);

        void onAssistInfoChanged();
    }
}
