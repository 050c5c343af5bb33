package com.taltevo.android.scan.logon;

/**
 * Posted when the PC logon confirmed on the phone succeeded.
 */
public class LogonSucByScanEvent {
}
