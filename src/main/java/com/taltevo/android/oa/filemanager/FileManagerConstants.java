package com.taltevo.android.oa.filemanager;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the file manager keeps downloaded files, the thread pool of its downloads, and the MIME
 * types it hands to other apps by file extension.
 */
public final class FileManagerConstants {

    /** Plain copies of downloaded files, opened in the app or handed to other apps. */
    public static final String FILE_MANAGER_EXTERNAL_CACHE_PATH = cacheDir("filemanager");

    /** Downloaded files stored encrypted, named by the key of their uri. */
    public static final String FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH = cacheDir("filemanager_encrypt");

    /** Runs the file downloads, a few at a time. */
    public static final ExecutorService FILE_MANAGER_THREAD_POOL = Executors.newFixedThreadPool(3);

    /** Extension (with the dot, lower case) to MIME type. */
    public static final String[][] MIME_MapTable = {
            {".3gp", "video/3gpp"},
            {".aac", "audio/aac"},
            {".amr", "audio/amr"},
            {".apk", "application/vnd.android.package-archive"},
            {".avi", "video/x-msvideo"},
            {".bmp", "image/bmp"},
            {".csv", "text/csv"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".flac", "audio/flac"},
            {".flv", "video/x-flv"},
            {".gif", "image/gif"},
            {".gz", "application/gzip"},
            {".htm", "text/html"},
            {".html", "text/html"},
            {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"},
            {".json", "application/json"},
            {".log", "text/plain"},
            {".m4a", "audio/mp4"},
            {".m4v", "video/mp4"},
            {".md", "text/markdown"},
            {".mht", "message/rfc822"},
            {".mhtml", "message/rfc822"},
            {".mkv", "video/x-matroska"},
            {".mov", "video/quicktime"},
            {".mp3", "audio/mpeg"},
            {".mp4", "video/mp4"},
            {".ogg", "audio/ogg"},
            {".pdf", "application/pdf"},
            {".png", "image/png"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".rar", "application/x-rar-compressed"},
            {".rmvb", "application/vnd.rn-realmedia-vbr"},
            {".rtf", "application/rtf"},
            {".tar", "application/x-tar"},
            {".txt", "text/plain"},
            {".wav", "audio/x-wav"},
            {".webp", "image/webp"},
            {".wma", "audio/x-ms-wma"},
            {".wmv", "video/x-ms-wmv"},
            {".xhtml", "application/xhtml+xml"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".xml", "text/xml"},
            {".zip", "application/zip"},
            {".7z", "application/x-7z-compressed"},
    };

    private FileManagerConstants() {
    }

    /** A directory under the app's external cache (its internal cache when there is none), made if missing. */
    private static String cacheDir(String name) {
        Context context = TaltevoApp.getContext();
        File base = null;
        if (context != null) {
            base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
