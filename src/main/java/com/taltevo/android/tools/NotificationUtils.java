package com.taltevo.android.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserSettingCache;

/**
 * Posts and removes the app's status bar notifications. Notification 1 is the latest chat
 * message, 2 the latest push message.
 */
public final class NotificationUtils {

    public static final String CHANNEL_MESSAGE = "taltevo_message";

    private NotificationUtils() {
    }

    /**
     * One notification: the same id replaces the notification shown before.
     */
    public static class Model {
        public int id;
        public String title;
        public String content;
        /** What a tap opens; may be null. */
        public PendingIntent action;
        /**
         * Name of a sound in res/raw to play instead of the default one; null for the default.
         */
        public String soundChannel;

        /**
         * Shows the notification, with sound and vibration as the user's settings say.
         */
        public void sendOut(Context context) {
            if (context == null) {
                return;
            }
            Context appContext = context.getApplicationContext();
            Uri sound = soundUri(appContext, soundChannel);
            String channelId = createChannel(appContext, sound);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            if (action != null) {
                builder.setContentIntent(action);
            }
            int defaults = 0;
            if (UserSettingCache.getNotificationVibrationStatus()) {
                defaults |= NotificationCompat.DEFAULT_VIBRATE;
            }
            if (UserSettingCache.getNotificationVoiceStatus()) {
                if (sound != null) {
                    builder.setSound(sound);
                } else {
                    defaults |= NotificationCompat.DEFAULT_SOUND;
                }
            }
            builder.setDefaults(defaults);
            try {
                NotificationManagerCompat.from(appContext).notify(id, builder.build());
            } catch (SecurityException ignored) {
                // notifications are not allowed
            }
        }
    }

    private static Uri soundUri(Context context, String soundName) {
        if (TextUtils.isEmpty(soundName)) {
            return null;
        }
        int resId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
        return resId == 0 ? null : Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    /**
     * The channel for the sound: one channel per custom sound, since a channel's sound is fixed
     * once created.
     */
    private static String createChannel(Context context, Uri sound) {
        String channelId = sound == null ? CHANNEL_MESSAGE : CHANNEL_MESSAGE + "_" + sound.getLastPathSegment();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.notification_channel_message), NotificationManager.IMPORTANCE_HIGH);
                if (sound != null) {
                    channel.setSound(sound, new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                }
                manager.createNotificationChannel(channel);
            }
        }
        return channelId;
    }

    /**
     * Removes notification "id" of the app.
     */
    public static void cancelNotification(Context context, int id) {
        if (context == null) {
            return;
        }
        NotificationManagerCompat.from(context.getApplicationContext()).cancel(id);
    }
}
