/*
 * Opens the smart card screen and answers the page when that screen reports that it was closed.
 * openSmartCard stores the call under a fresh mOpenId and starts SmartCardActivity;
 * onSmartCardCloseEvent answers that call with {} and forgets it. A second open forgets the
 * earlier call without answering it, and the call is no longer interrupted when the feature is
 * recycled.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.card.event.SmartCardCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * JS bridge that opens the smart card (the user's access and payment codes) and answers when the
 * user closes it.
 */
public class SmartCardApi extends ApiWrapper {

    private static final String OPTION_OPEN = "smart_card_api_open";

    /**
     * The id of the waiting open call; 0 (never generated) until the first open.
     */
    private int mOpenId;

    public SmartCardApi(FeatureProxy featureProxy) {
        super(featureProxy);
        // The guard avoids the exception EventBus throws on a second registration of the same
        // subscriber.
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
     * Opens the smart card; answers {} when it is closed.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void openSmartCard(final JsContext jsContext) {
        if (getContext() == null) {
            jsContext.fail();
            return;
        }
        // Drops an earlier waiting call so that the close event answers only the newest one.
        expiredJsContext(mOpenId);
        mOpenId = contextIdGenerator();
        newJsContext(mOpenId, jsContext, OPTION_OPEN);
        SmartCardActivity.actionActivity(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartCardCloseEvent(SmartCardCloseEvent event) {
        // A close with no waiting call, e.g. a card opened from elsewhere in the app, is ignored.
        JsContext jsContext = getJsContext(mOpenId);
        if (event == null || jsContext == null) {
            return;
        }
        // Forgotten before answering, so one close answers the call only once.
        expiredJsContext(mOpenId);
        jsContext.success(new JSONObject());
    }
}
