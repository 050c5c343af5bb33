package com.taltevo.android.developer;

import android.content.Context;

import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.utils.manager.ZlFileManager;

import java.io.File;

/**
 * Where the developer tools write: the log file that ELog and the request log append to, and that
 * the debug pages share.
 */
public final class Controller {

    public static final String LOG_FILE_NAME = "taltevo.log";

    /**
     * Full path of the log file: in the app's log directory, or the temp directory when the app
     * has no context yet.
     */
    public static final String OUT_PATH_LOG = logPath();

    private Controller() {
    }

    private static String logPath() {
        Context context = ModuleApplication.getContext();
        File dir = null;
        if (context != null) {
            try {
                dir = ZlFileManager.getLogDir(context);
            } catch (RuntimeException ignored) {
                dir = null;
            }
            if (dir == null) {
                dir = new File(context.getFilesDir(), "log");
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "taltevo-log");
        }
        return new File(dir, LOG_FILE_NAME).getAbsolutePath();
    }
}
