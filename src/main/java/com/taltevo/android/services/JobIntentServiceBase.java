package com.taltevo.android.services;

import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.taltevo.android.sdk.map.EHMapHelper;
import com.taltevo.android.sdk.map.model.LocationMsg;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base of the app's background services: work arrives through {@code enqueueWork} and runs off
 * the main thread; network requests sent with {@link #executeRequest} are cancelled when the
 * service is destroyed.
 */
public abstract class JobIntentServiceBase extends JobIntentService {

    /** Sends the request, tagged with this service. */
    public void executeRequest(Request<?> request) {
        RestRequestManager.addRequest(request, this);
    }

    /**
     * Sends the request and waits for its response (call from onHandleWork); null on error,
     * timeout or interruption.
     */
    protected RestResponseBase executeSync(RestRequestBase request, long timeoutSeconds) {
        RequestFuture<RestResponseBase> future = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            return future.get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Locates the device once and waits for the fix (GCJ-02); null when it fails or times out. */
    protected LocationMsg locateSync(long timeoutSeconds) {
        final LocationMsg[] result = new LocationMsg[1];
        final CountDownLatch latch = new CountDownLatch(1);
        final EHMapHelper[] helper = new EHMapHelper[1];
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            helper[0] = new EHMapHelper(getApplicationContext());
            helper[0].locate(msg -> {
                result[0] = msg;
                latch.countDown();
            });
        });
        try {
            latch.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        main.post(() -> {
            if (helper[0] != null) {
                helper[0].onDestroy();
            }
        });
        LocationMsg msg = result[0];
        return msg != null && msg.isSuccess() ? msg : null;
    }

    @Override
    public void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }
}
