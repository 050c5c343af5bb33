package com.taltevo.android.sdk.message.core;

import android.util.Log;

/**
 * Holds the app's {@link IMessageReceiver}. Unless one is set, the app's receiver class
 * {@link #DEFAULT_RECEIVER_CLASS} is created on first use.
 */
public final class MessageApp {

    /** The receiver class of the app, created when none was set. */
    public static final String DEFAULT_RECEIVER_CLASS = "com.taltevo.android.message.MessageReceiver";

    private static IMessageReceiver sReceiver;

    private MessageApp() {
    }

    public static synchronized void setMessageReceiver(IMessageReceiver receiver) {
        sReceiver = receiver;
    }

    /** The receiver; null when none is set and the default class cannot be created. */
    public static synchronized IMessageReceiver getMessageReceiver() {
        if (sReceiver == null) {
            try {
                sReceiver = (IMessageReceiver) Class.forName(DEFAULT_RECEIVER_CLASS).getDeclaredConstructor().newInstance();
            } catch (Exception | LinkageError e) {
                Log.w("MessageApp", "no message receiver", e);
            }
        }
        return sReceiver;
    }
}
