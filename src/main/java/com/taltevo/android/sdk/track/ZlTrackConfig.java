package com.taltevo.android.sdk.track;

/**
 * Settings of {@link ZlTrackSdk}: where the event log files are written.
 */
public class ZlTrackConfig {

    private String logFolderPath;

    public String getLogFolderPath() {
        return logFolderPath;
    }

    public void setLogFolderPath(String logFolderPath) {
        this.logFolderPath = logFolderPath;
    }
}
