// Stand-in for Huawei HMS Scan Kit (com.huawei.hms), which no registry serves: only the members the app calls.
package com.huawei.hms.hmsscankit;

/**
 * A code image could not be built.
 */
public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
