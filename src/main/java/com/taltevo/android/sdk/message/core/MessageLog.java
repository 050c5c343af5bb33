package com.taltevo.android.sdk.message.core;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One line of the message debug log, with the time it was written.
 */
public class MessageLog implements Serializable {

    private static final long serialVersionUID = 1L;

    public long time;
    public String content;

    public MessageLog() {
    }

    public MessageLog(long time, String content) {
        this.time = time;
        this.content = content;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(time)) + " " + content;
    }
}
