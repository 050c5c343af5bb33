package com.taltevo.android.oa.filemanager.utils;

/**
 * Tells the page that asked FileManagerUtil for an open-file fragment how the file is opened.
 */
public interface FileManagerOpenListener {

    /** The file opens in the returned fragment. */
    void success();

    /** The file was handed to another screen; finish the page when finish is true. */
    void finishActivity(boolean finish);

    /** The app cannot open the file itself. */
    void unsupport();
}
