package com.taltevo.android.utils;

import android.content.Intent;

import java.util.Locale;

/**
 * File name helpers for URLs and paths, and the intent that lets the user pick any file.
 */
public class FileUtils2 {

    private FileUtils2() {
    }

    /** The last path segment of a URL or path, without its query; "" for null. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The lower-case extension of a file name without the dot; "" when it has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.getDefault());
    }

    /** An intent that lets the user choose one openable file of any type. */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
