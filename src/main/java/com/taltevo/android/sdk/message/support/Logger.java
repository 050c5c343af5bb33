package com.taltevo.android.sdk.message.support;

import android.util.Log;

import com.taltevo.android.sdk.message.core.MessageLog;
import com.taltevo.android.sdk.message.core.event.MessageLogUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The message debug log: lines are kept in {@link #mLogs} (lock on the list to read it) until the
 * debug screen takes them, and each new line posts a {@link MessageLogUpdateEvent}.
 */
public class Logger {

    private static final String TAG = "MessageLog";
    /** Oldest lines are dropped beyond this many. */
    private static final int MAX_LOGS = 500;

    public static final List<MessageLog> mLogs = new ArrayList<>();

    private Logger() {
    }

    public static void addMessageLog(String content) {
        Log.d(TAG, String.valueOf(content));
        synchronized (mLogs) {
            mLogs.add(new MessageLog(System.currentTimeMillis(), content));
            while (mLogs.size() > MAX_LOGS) {
                mLogs.remove(0);
            }
        }
        EventBus.getDefault().post(new MessageLogUpdateEvent());
    }
}
