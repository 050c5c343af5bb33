package com.taltevo.android.browser;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Receiver of the result of an activity that a JS feature started through its ActivityProxy.
 */
public interface RequestProxy {

    /**
     * Called on the main thread with the result of the activity started for requestCode.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * One pending start-for-result: the intent to launch, and the way back to the feature that
     * asked. The host launches getIntent() and hands the outcome to setResultData.
     */
    class RequestResult {

        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

        private final RequestProxy proxy;
        private final int requestCode;
        private final Intent intent;
        private boolean delivered;

        public RequestResult(RequestProxy proxy, int requestCode, Intent intent) {
            this.proxy = proxy;
            this.requestCode = requestCode;
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        public int getRequestCode() {
            return requestCode;
        }

        /**
         * Delivers the result to the feature, once; later calls are ignored.
         */
        public void setResultData(final int resultCode, final Intent data) {
            synchronized (this) {
                if (delivered) {
                    return;
                }
                delivered = true;
            }
            if (proxy == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                proxy.onActivityResult(requestCode, resultCode, data);
            } else {
                MAIN_HANDLER.post(() -> proxy.onActivityResult(requestCode, resultCode, data));
            }
        }
    }
}
