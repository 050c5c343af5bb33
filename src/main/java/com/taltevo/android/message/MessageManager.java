package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.sdk.message.core.IMessageReceiver;
import com.taltevo.android.sdk.message.core.MessageApp;

/**
 * Starts the user's message handling: creates the {@link UserMessageApp} once and subscribes it to
 * the messages of the user message app id at the message receiver.
 */
public class MessageManager {

    /** App id of user conversation messages at the message server. */
    public static final long USER_MESSAGE_APP_ID = 1L;

    /** The user's message app; null until {@link #init()} ran. */
    public static volatile UserMessageApp mUserMessageApp;

    private MessageManager() {
    }

    /**
     * Safe to call repeatedly: later calls only follow a change of the logged-on user and make sure
     * the app listens to the receiver.
     */
    public static synchronized void init() {
        Context context = TaltevoApp.getContext();
        if (context == null) {
            return;
        }
        if (mUserMessageApp == null) {
            mUserMessageApp = new UserMessageApp(context);
        } else {
            mUserMessageApp.getMessageSessionManager().setUid(UserInfoCache.getUid());
        }
        IMessageReceiver receiver = MessageApp.getMessageReceiver();
        if (receiver instanceof MessageReceiver) {
            ((MessageReceiver) receiver).addMessageListener(USER_MESSAGE_APP_ID, mUserMessageApp);
        }
    }
}
