/*
 * Holds process-wide static switches and routes every log call through one private method that
 * checks two of them: sLoggable sends the line to logcat, sWriteLogToSDCard appends it to a file.
 * The file path comes from Controller.OUT_PATH_LOG, and file writes are serialized on the class
 * lock, opening and closing the file each time. The network, debug info, push and web socket flags
 * are only stored and returned here for other code to consult.
 */
package com.taltevo.android.developer;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's switchable log. Messages go to logcat while logging is on, and are also appended to
 * the log file (Controller.OUT_PATH_LOG) while writing to the file is on, so a user can send the
 * log from the problem pages. The other switches tell the network, push and web socket code
 * whether to log their traffic.
 */
public final class ELog {

    /**
     * Volatile because the switches are set from the developer screen and read on whatever thread
     * logs; logcat output starts on and every other switch starts off.
     */
    private static volatile boolean sLoggable = true;
    private static volatile boolean sNetworkLoggable;
    private static volatile boolean sDebugInfoLoggable;
    private static volatile boolean sPushServerLoggable;
    private static volatile boolean sWebSocketLoggable;
    private static volatile boolean sWriteLogToSDCard;

    private ELog() {
    }

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static boolean isLoggable() {
        return sLoggable;
    }

    public static void setNetworkLoggable(boolean loggable) {
        sNetworkLoggable = loggable;
    }

    public static boolean isNetworkLoggable() {
        return sNetworkLoggable;
    }

    public static void setDebugInfoLoggable(boolean loggable) {
        sDebugInfoLoggable = loggable;
    }

    public static boolean isDebugInfoLoggable() {
        return sDebugInfoLoggable;
    }

    public static void setPushServerLoggable(boolean loggable) {
        sPushServerLoggable = loggable;
    }

    public static boolean isPushServerLoggable() {
        return sPushServerLoggable;
    }

    public static void setWebSocketLoggable(boolean loggable) {
        sWebSocketLoggable = loggable;
    }

    public static boolean isWebSocketLoggable() {
        return sWebSocketLoggable;
    }

    public static void setWriteLogToSDCard(boolean write) {
        sWriteLogToSDCard = write;
    }

    public static boolean isWriteLogToSDCard() {
        return sWriteLogToSDCard;
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    /**
     * Logs at the given android.util.Log priority (e.g. Log.INFO).
     */
    public static void d(int priority, String tag, String msg) {
        log(priority, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    /**
     * Writes the message to the log file while writing to the file is on (whatever the logcat
     * switch), for problem reports.
     */
    public static void logToFile(String tag, String msg) {
        // When logging is on, the message also goes to logcat at INFO level.
        if (sLoggable) {
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
        if (sWriteLogToSDCard) {
            writeToFile("I", tag, msg, null);
        }
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        // A null tag or message becomes the string "null", so logcat and the file writer never get
        // null.
        String safeTag = String.valueOf(tag);
        String safeMsg = String.valueOf(msg);
        if (sLoggable) {
            // A throwable's stack trace follows the message on its own lines in the same logcat
            // entry.
            Log.println(priority, safeTag, tr == null ? safeMsg : safeMsg + '\n' + Log.getStackTraceString(tr));
        }
        if (sWriteLogToSDCard) {
            writeToFile(level(priority), safeTag, safeMsg, tr);
        }
    }

    /**
     * Maps priorities to one-letter file prefixes; ERROR, ASSERT and any unknown value all fall to
     * "E", so d(Log.ASSERT, ...) is written with E.
     */
    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            default:
                return "E";
        }
    }

    /**
     * Static synchronized, so lines from different threads never interleave in the file. If the
     * parent folder is missing and cannot be created, the line is dropped without notice.
     */
    private static synchronized void writeToFile(String level, String tag, String msg, Throwable tr) {
        File file = new File(Controller.OUT_PATH_LOG);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Opens in append mode on each call; try-with-resources closes the writer even when a
        // write fails.
        try (Writer writer = new FileWriter(file, true)) {
            // Each line reads: timestamp with milliseconds, a space, the level letter, '/', the
            // tag, ": " and the message, e.g. "... W/Net: timeout", then the stack trace if there
            // is one. A new formatter is made for each line.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
            writer.write(' ');
            writer.write(level);
            writer.write('/');
            writer.write(String.valueOf(tag));
            writer.write(": ");
            writer.write(String.valueOf(msg));
            writer.write('\n');
            if (tr != null) {
                writer.write(Log.getStackTraceString(tr));
                writer.write('\n');
            }
        } catch (Exception e) {
            // Failures go to logcat whatever sLoggable says and are not rethrown, so logging never
            // breaks the caller.
            Log.w("ELog", "cannot write the log file", e);
        }
    }
}
