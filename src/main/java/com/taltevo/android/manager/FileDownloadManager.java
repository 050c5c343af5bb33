/*
 * Queues downloads of URLs with the system DownloadManager into the public Downloads folder, and
 * toasts when each starts or fails to queue. download records every queued id and registers, once
 * per instance, a receiver for completion broadcasts. The receiver toasts once per recorded id and
 * forgets it. onDestroy unregisters that receiver; a later download registers it again.
 */
package com.taltevo.android.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Downloads files (e.g. from web pages) into the public Downloads folder through the system
 * DownloadManager, and tells the user when each one is done.
 */
public class FileDownloadManager {

    /**
     * The system download provider, whose enabled state decides whether downloads can run.
     */
    private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";

    private final Context mContext;
    private final DownloadManager mDownloadManager;
    private final Set<Long> mIds = new HashSet<>();
    private BroadcastReceiver mReceiver;

    public FileDownloadManager(Context context) {
        // Kept as the application context, which the receiver is also registered on, so no
        // activity is held.
        mContext = context.getApplicationContext();
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** True when the system has a DownloadManager. */
    public static boolean hasDownloadManager(Context context) {
        return context != null && context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
    }

    /** True unless the system's download provider has been disabled. */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            // Throws IllegalArgumentException when the package is not installed; the default
            // enabled state counts as available.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // no such package: the manager is built in differently
            return true;
        }
    }

    /** Starts downloading url; an empty file name is taken from the URL. Returns the download id, or -1. */
    public long download(String url, String fileName) {
        if (mDownloadManager == null || TextUtils.isEmpty(url)) {
            return -1;
        }
        // With no name given, it is guessed from the URL alone, with no content disposition or
        // MIME type; for example, a path ending in report.pdf gives report.pdf.
        String name = TextUtils.isEmpty(fileName) ? URLUtil.guessFileName(url, null, null) : fileName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        long id;
        try {
            // A failed enqueue shows a failure toast and returns -1 rather than throwing to the
            // caller.
            id = mDownloadManager.enqueue(request);
        } catch (RuntimeException e) {
            ToastManager.showToastShort(mContext, R.string.file_download_failed);
            return -1;
        }
        // The id is recorded before the receiver is registered, so the receiver can match that
        // download's completion broadcast.
        mIds.add(id);
        registerReceiver();
        ToastManager.showToastShort(mContext, mContext.getString(R.string.file_download_started, name));
        return id;
    }

    private void registerReceiver() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // remove is true only for ids this instance queued and has not yet reported. Each
                // download therefore toasts once, and other apps' downloads are ignored.
                if (mIds.remove(id)) {
                    ToastManager.showToastShort(mContext, R.string.file_download_finished);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 an export flag is passed. The receiver is exported because the
        // completion broadcast comes from the download provider rather than from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /** Stops listening for finished downloads (the downloads themselves go on). */
    public void onDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Cleared so a later download registers a fresh receiver and a second onDestroy does
            // nothing.
            mReceiver = null;
        }
    }
}
