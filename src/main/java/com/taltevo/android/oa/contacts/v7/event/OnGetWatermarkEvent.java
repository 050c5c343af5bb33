package com.taltevo.android.oa.contacts.v7.event;

/**
 * Posted after a new contacts watermark was stored in ContactPreferences.
 */
public class OnGetWatermarkEvent {
}
