package com.taltevo.android.sdk.track;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.taltevo.android.sdk.track.event.ZlTrackEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records user-behaviour events: each tracked event is stamped with the time, session, user,
 * device and version, and appended as one JSON line to the day's file ("track_yyyyMMdd.log") in
 * the configured folder. Without {@link #init} events are only logged in debug mode.
 */
public class ZlTrackSdk {

    private static final String TAG = "ZlTrackSdk";
    private static volatile ZlTrackSdk sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Gson mGson = new Gson();
    private Application mApplication;
    private ZlTrackConfig mConfig;
    private boolean mDebug;

    private ZlTrackSdk() {
    }

    public static ZlTrackSdk get() {
        if (sInstance == null) {
            synchronized (ZlTrackSdk.class) {
                if (sInstance == null) {
                    sInstance = new ZlTrackSdk();
                }
            }
        }
        return sInstance;
    }

    /** Sets where events are written and starts a new session. */
    public static void init(Application application, ZlTrackConfig config) {
        ZlTrackSdk sdk = get();
        sdk.mApplication = application;
        sdk.mConfig = config;
        TrackMmkv.saveSessionId(UUID.randomUUID().toString());
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public boolean isDebug() {
        return mDebug;
    }

    /** The folder of the event files, or null before init. */
    public File getLogFolder() {
        String path = mConfig == null ? null : mConfig.getLogFolderPath();
        return path == null ? null : new File(path);
    }

    /** Records the event. */
    public void track(final ZlTrackEvent event) {
        if (event == null) {
            return;
        }
        event.eventTime = System.currentTimeMillis();
        final File folder = getLogFolder();
        mExecutor.execute(() -> {
            try {
                event.sessionId = TrackMmkv.getSessionId();
                event.uid = TrackMmkv.getUid();
                event.deviceId = TrackMmkv.getDeviceId();
                event.versionName = TrackMmkv.getVersionName();
            } catch (Throwable e) {
                // the store is not ready: keep the event without these fields
            }
            String json = mGson.toJson(event);
            if (mDebug) {
                Log.d(TAG, json);
            }
            if (folder != null) {
                write(folder, json);
            }
        });
    }

    private static void write(File folder, String line) {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(folder, "track_" + day + ".log");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            Log.w(TAG, "write " + file, e);
        }
    }
}
