package com.taltevo.android.utils.storage;

/**
 * Names shared by the app's storage helpers.
 */
public interface StorageConstants {

    /** The app's own folder inside the files and cache directories. */
    String ROOT_DIR = "zuolin";
}
