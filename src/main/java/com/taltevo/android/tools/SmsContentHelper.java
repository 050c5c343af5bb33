package com.taltevo.android.tools;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the SMS inbox and tells the listener when a new message arrives, e.g. so a verification
 * code page can stop its resend countdown.
 */
public class SmsContentHelper extends ContentObserver {

    /**
     * Told on the main thread when the SMS inbox changed.
     */
    public interface OnSmsReceived {
        void onSmsReceived();
    }

    private static final Uri SMS_URI = Uri.parse("content://sms/");

    private final Context mContext;
    private final OnSmsReceived mListener;
    private boolean mRegistered;

    public SmsContentHelper(Context context, OnSmsReceived listener) {
        super(new Handler(Looper.getMainLooper()));
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    /**
     * Starts watching; needs the READ_SMS permission to see anything.
     */
    public void register() {
        if (!mRegistered) {
            try {
                mContext.getContentResolver().registerContentObserver(SMS_URI, true, this);
                mRegistered = true;
            } catch (SecurityException ignored) {
                // no permission: nothing to watch
            }
        }
    }

    public void unregister() {
        if (mRegistered) {
            mContext.getContentResolver().unregisterContentObserver(this);
            mRegistered = false;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mListener != null) {
            mListener.onSmsReceived();
        }
    }
}
