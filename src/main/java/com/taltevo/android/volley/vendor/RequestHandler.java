package com.taltevo.android.volley.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * Lets a view or helper that has no page of its own run requests, show progress and start
 * activities through the page that hosts it. The page overrides call/cancel with its own
 * executeRequest and implements the progress methods with its progress dialog.
 */
public abstract class RequestHandler {

    /**
     * Receives the result of an activity started through requestForResult.
     */
    public interface OnRequestForResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final Context mContext;

    public RequestHandler(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Queues the request on behalf of the host page. By default it is queued with this handler's
     * context as tag; hosts override it (or the framwork.Request form) to use their own queue.
     */
    @SuppressWarnings("rawtypes")
    public void call(com.android.volley.Request request) {
        RestRequestManager.addRequest(request, mContext);
    }

    /**
     * The app's requests (from RestRequestBase.call()) go through here; passes them on to
     * call(com.android.volley.Request) unless overridden.
     */
    public void call(Request<?> request) {
        call((com.android.volley.Request) request);
    }

    /**
     * Cancels the request; by default through RestRequestManager.
     */
    @SuppressWarnings("rawtypes")
    public void cancel(com.android.volley.Request request) {
        RestRequestManager.cancelRequest(request);
    }

    public void cancel(Request<?> request) {
        cancel((com.android.volley.Request) request);
    }

    public abstract void progressShow();

    public abstract void progressHide();

    /**
     * Starts an activity for a result and hands the result to the listener; the host keeps the
     * listener and calls it from its onActivityResult. By default the activity is just started
     * for a result.
     */
    public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Intent intent) {
        if (mContext == null || intent == null) {
            return;
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Needs an Activity as context; otherwise the activity is started without a result.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Hook for hosts that want to see the successful answers of the requests run through them.
     */
    public void onComplete(RestRequestBase request, RestResponseBase response) {
    }

    /**
     * Hook for hosts that want to see failed answers.
     *
     * @return true when the error was handled
     */
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }
}
