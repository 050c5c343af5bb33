package com.taltevo.android.user.account;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * PictureCodeVerifyHelper.Callback for screens that only want the outcome: requests are queued
 * on their own, and the outcome goes to onComplete, onError or onCancel.
 */
public abstract class PictureCodeCallbackAdapter implements PictureCodeVerifyHelper.Callback {

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void executeRequest(Request<?> request) {
        RestRequestManager.addRequest(request, this);
    }

    @Override
    public void verifiedSuccess() {
        onComplete("");
    }

    @Override
    public void verifiedSuccess(String verifyTicket) {
        onComplete(verifyTicket == null ? "" : verifyTicket);
    }

    @Override
    public void onVerifyError(int errorCode, String errorString) {
        onError(errorCode, errorString == null ? "" : errorString);
    }

    @Override
    public void onVerifyCancel() {
        onCancel();
    }

    /** The check passed; verifyTicket is the server's ticket, "" when none. */
    public void onComplete(String verifyTicket) {
    }

    public void onError(int errorCode, String errorString) {
    }

    public void onCancel() {
    }
}
