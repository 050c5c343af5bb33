package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * Receives the outcome of a RestRequestBase, on the main thread.
 * <p>
 * For each request: IDEL when call() built it, RUNNING when it is queued, then either onRestComplete (errorCode 200) or
 * onRestError (any other errorCode) followed by DONE, or QUIT when no answer came (no network,
 * timeout, or the request was cancelled).
 * <p>
 * The short names onComplete/onError/onRestCallbackStateChange are the same three events for
 * implementations written against them; the onRest* methods forward to them unless overridden.
 */
public interface RestCallback {

    /**
     * @return true when the response was fully handled here
     */
    default boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        return onComplete(request, response);
    }

    /**
     * @return true when the error was handled here; false lets the request show its default
     * message
     */
    default boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return onError(request, errCode, errDesc);
    }

    default void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onRestCallbackStateChange(request, state);
    }

    /**
     * Same as onRestComplete.
     */
    default boolean onComplete(RestRequestBase request, RestResponseBase response) {
        return false;
    }

    /**
     * Same as onRestError.
     */
    default boolean onError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    /**
     * Same as onRestStateChanged.
     */
    default void onRestCallbackStateChange(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
