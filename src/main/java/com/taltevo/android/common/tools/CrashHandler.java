/*
 * Callers get the single instance, call init to put it in front of the previous default handler,
 * and set the version, save path and debug flag, which are read only when a crash arrives. The
 * report is built from the stack trace and the app and device details. It is logged only in debug
 * mode and written to a new file only when a save path is set.
 */
package com.taltevo.android.common.tools;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught exception handler of the app: it writes each crash, with the app and device details,
 * to a file in the crash folder and then hands the crash on to the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * volatile lets the double check in getInstance see a fully built instance without taking the
     * lock each time.
     */
    private static volatile CrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private String mZuolinVersionName;
    private String mCrashFileSavePath;
    private boolean mDebug;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Installs this handler in front of the current default handler.
     */
    public CrashHandler init(Context context) {
        // The application context is kept, so a passed activity is not held for the life of the
        // handler.
        mContext = context != null ? context.getApplicationContext() : null;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init again does not make this handler its own previous handler, which would call
        // itself on a crash.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        return this;
    }

    public void setZuolinVersionName(String zuolinVersionName) {
        mZuolinVersionName = zuolinVersionName;
    }

    public void setCrashFileSavePath(String crashFileSavePath) {
        mCrashFileSavePath = crashFileSavePath;
    }

    public String getCrashFileSavePath() {
        return mCrashFileSavePath;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            saveCrashInfo(thread, throwable);
        } catch (Throwable t) {
            // A failure while saving is only logged, so the crash still reaches the previous
            // handler; without one, the crash goes no further here.
            Log.e(TAG, "saving crash info failed", t);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable throwable) throws Exception {
        StringWriter stack = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stack);
        throwable.printStackTrace(printWriter);
        printWriter.flush();

        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        StringBuilder info = new StringBuilder();
        info.append("time: ").append(time).append('\n');
        // An unset version name is appended as the text "null".
        info.append("version: ").append(mZuolinVersionName).append('\n');
        if (mContext != null) {
            info.append("package: ").append(mContext.getPackageName()).append('\n');
        }
        info.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        info.append("thread: ").append(thread != null ? thread.getName() : "").append("\n\n");
        info.append(stack);

        if (mDebug) {
            Log.e(TAG, info.toString());
        }
        // With no save path, the report is only logged, and only in debug mode.
        if (mCrashFileSavePath == null || mCrashFileSavePath.isEmpty()) {
            return;
        }
        File dir = new File(mCrashFileSavePath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The name has a second-resolution stamp plus the current milliseconds modulo 1000, so two
        // crashes in the same second get different names unless that remainder repeats.
        String fileName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date())
                + "-" + System.currentTimeMillis() % 1000 + ".log";
        // The stream is closed even when the write fails; the exception goes up to the catch in
        // uncaughtException.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(info.toString().getBytes("UTF-8"));
        }
    }
}
