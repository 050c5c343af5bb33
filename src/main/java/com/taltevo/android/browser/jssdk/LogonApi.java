/*
 * Handles the page's logon request. If a user is signed in, it clears local and push
 * notifications, goes offline and disconnects the message client, then opens LogonActivity.
 * Otherwise it opens LogonActivity in tourist mode. An optional router argument is passed on to
 * LogonActivity in both cases.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.push.PushNotification;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.user.account.LogonActivity;

public class LogonApi extends ApiWrapper {

    public LogonApi(FeatureProxy jsContextProxy) {
        super(jsContextProxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void actionLogon(final JsContext jsContext) {
        // Returns without answering the JS call when there is no live activity to start
        // LogonActivity from.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }


        // Captured before logging out, so the choice between actionActivity and fromTourist
        // follows the state at the moment of the call.
        boolean isLoggedIn = LogonHelper.isLoggedIn();
        if (isLoggedIn) {
            /**
             * 主动登出，需要把本地通知都接除(仅适用活动中)
             */
            NotificationUtils.cancelNotification(getActivity(), 1);
            //清除后台PUSH的通知
            PushNotification.getInstance(getContext()).cancelNotification();

            LogonHelper.offLine(getActivity());
            // Turned off before disconnecting, so the activity does not act on the disconnect
            // again when it pauses.
            if (null != getActivity() && getActivity() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) getActivity()).setDisconnectMessageClientOnPause(false);
            }
            TaltevoApp.getClientController().disconnect(true);
        }

        try {
            JSONObject arg = jsContext.getArg();
            String router = null;
            if (arg.has("router")){
                router = arg.getString("router");
            }
            if (isLoggedIn) {
                LogonActivity.actionActivity(getActivity(), router);
            } else {
                LogonActivity.fromTourist(getActivity(),router);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
