/*
 * Opens a payment URL for the page and answers with the outcome reported by a PaymentNotifyEvent.
 * pay stores the single waiting call under mPayId and hands the URL to UrlHandler.redirect;
 * onPaymentNotify answers that call with the event's status and forgets it. Events carry no id, so
 * any payment notification answers whichever call is waiting at that moment.
 */
package com.taltevo.android.browser.jssdk;

import android.text.TextUtils;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.support.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * JS bridge for payments: opens the payment page the page names and answers with the outcome
 * the payment module reports ({"status": 0 paid, -1 failed, -2 cancelled}).
 */
public class PaymentApi extends ApiWrapper {

    private static final String OPTION_PAY = "payment_api_pay";

    /**
     * Starts at 0; contextIdGenerator never returns 0, so before the first pay a lookup under this
     * id finds nothing.
     */
    private int mPayId;

    public PaymentApi(FeatureProxy featureProxy) {
        super(featureProxy);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onRecycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onRecycle();
    }

    /**
     * Opens {"url"} (a payment page or "zl://" route) and waits for its payment outcome. A newer
     * call replaces a waiting one.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void pay(final JsContext jsContext) {
        String url = jsContext.getArg().getString("url", null);
        if (TextUtils.isEmpty(url) || getContext() == null) {
            jsContext.fail();
            return;
        }
        // The replaced call is cancelled and then forgotten, so only the newest pay can receive an
        // outcome.
        JsContext previous = getJsContext(mPayId);
        if (previous != null) {
            previous.cancel();
        }
        expiredJsContext(mPayId);
        mPayId = contextIdGenerator();
        newJsContext(mPayId, jsContext, OPTION_PAY);
        UrlHandler.redirect(getContext(), url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotify(PaymentNotifyEvent event) {
        if (event == null) {
            return;
        }
        // A notification with no waiting call is dropped.
        JsContext jsContext = getJsContext(mPayId);
        if (jsContext == null) {
            return;
        }
        // Forgotten before answering, so a second notification for the same payment finds nothing.
        expiredJsContext(mPayId);
        JSONObject result = new JSONObject();
        result.put("status", event.getStatus());
        // Status 0 succeeds; -1, -2 or any other value goes to error, with the status in the
        // result.
        if (event.getStatus() == 0) {
            jsContext.success(result);
        } else {
            jsContext.error(null, result, true);
        }
    }
}
