/*
 * Removes old track files in a background job. startService queues an action code, and
 * onHandleWork runs trim on ZlTrackSdk's log folder with the current time only for ACTION_TRIM,
 * ignoring other codes. trim takes the folder and the time as arguments, so it can be called
 * directly with a fixed clock.
 */
package com.taltevo.android.statistics;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.sdk.track.ZlTrackSdk;
import com.taltevo.android.services.JobIntentServiceBase;

import java.io.File;

/**
 * Background upkeep of the recorded statistics. Action 0 trims the event files of
 * {@link ZlTrackSdk}, keeping the last {@link #KEEP_DAYS} days.
 */
public class StatisticsIntentService extends JobIntentServiceBase {

    public static final int JOB_ID = StatisticsIntentService.class.hashCode();
    public static final String KEY_ACTION = "key_statistics_action";
    public static final int ACTION_TRIM = 0;
    static final int KEEP_DAYS = 7;

    public static void startService(Context context, int action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StatisticsIntentService.class);
        intent.putExtra(KEY_ACTION, action);
        enqueueWork(context, StatisticsIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // -1 is the default for a missing extra, and it matches no action.
        if (intent.getIntExtra(KEY_ACTION, -1) == ACTION_TRIM) {
            trim(ZlTrackSdk.get().getLogFolder(), System.currentTimeMillis());
        }
    }

    /** Deletes the track files in the folder older than KEEP_DAYS days. */
    static void trim(File folder, long now) {
        // Only names starting with track_ are considered. A null folder, or a listing that returns
        // null, ends the trim.
        File[] files = folder == null ? null : folder.listFiles((dir, name) -> name.startsWith("track_"));
        if (files == null) {
            return;
        }
        // 7 days is 604,800,000 ms, so with now at 1,000,000,000,000 the limit is 999,395,200,000.
        // The 24L keeps the product in long arithmetic, and a file modified exactly at the limit
        // is kept.
        long limit = now - KEEP_DAYS * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.lastModified() < limit) {
                // The result of delete is not checked, so a file that can't be removed stays until
                // a later run.
                file.delete();
            }
        }
    }
}
