package com.taltevo.android.app.mmkv;

/**
 * Settings the user changes on the settings pages: message notification sound and vibration, and
 * the "open_log_collections" switch that writes logs to a file.
 */
public final class UserSettingCache {

    public static final String KEY_NOTIFICATION_VOICE = "notification_voice";
    public static final String KEY_NOTIFICATION_VIBRATION = "notification_vibration";

    public static final KeyValueStore mmkv = new KeyValueStore("user_setting", true);

    private UserSettingCache() {
    }

    /**
     * Whether a new message plays a sound; on by default.
     */
    public static boolean getNotificationVoiceStatus() {
        return mmkv.decodeBool(KEY_NOTIFICATION_VOICE, true);
    }

    public static void setNotificationVoiceStatus(boolean on) {
        mmkv.encode(KEY_NOTIFICATION_VOICE, on);
    }

    /**
     * Whether a new message vibrates; on by default.
     */
    public static boolean getNotificationVibrationStatus() {
        return mmkv.decodeBool(KEY_NOTIFICATION_VIBRATION, true);
    }

    public static void setNotificationVibrationStatus(boolean on) {
        mmkv.encode(KEY_NOTIFICATION_VIBRATION, on);
    }
}
