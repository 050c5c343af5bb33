package com.taltevo.android.sdk.message.core.client;

import java.io.File;
import java.util.Locale;

/**
 * A local file to be sent: its path and the format name its type has in the JavaScript bridge.
 */
public class FileStorage {

    private final String path;

    public FileStorage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return new File(path);
    }

    /** The lower-case extension of the file ("jpeg" is given as "jpg"); "jpg" when it has none. */
    public String getJsFormat() {
        String name = path == null ? "" : new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "jpg";
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        return "jpeg".equals(ext) ? "jpg" : ext;
    }
}
