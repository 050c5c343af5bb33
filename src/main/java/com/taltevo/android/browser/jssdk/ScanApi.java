/*
 * Opens the QR scanner for the page and returns the scanned text. Without camera permission,
 * qrParse posts a PermissionEvent with code 4 and keeps the JsContext in mJsContext. When a
 * PermissionGrantedEvent with code 4 arrives, qrParse runs again with that stored context. The
 * scan result comes back through onActivityResult, matched by the context id used as the request
 * code.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanApi extends ApiWrapper {
    private static final String OPTION_QR_PARSE = "scan_api_qr_parse";
    private static final String TAG = ScanApi.class.getSimpleName();
    /**
     * Holds only the last call that waited for permission, so a second call before the grant
     * replaces the first.
     */
    private JsContext mJsContext;

    public ScanApi(FeatureProxy jsContextProxy) {
        super(jsContextProxy);
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onRecycle() {
        // Unregistered before super.onRecycle so no permission event reaches this object after
        // recycling.
        EventBus.getDefault().unregister(this);
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void qrParse(final JsContext jsContext) {
        if (!PermissionUtils.hasPermissionForCamera(getActivity())) {
            EventBus.getDefault().post(new PermissionEvent(getWebView(), 4));

            mJsContext = jsContext;
            return;
        }

        // Defaults to true and stays true when reading scanFromAlbumEnable throws JSONException,
        // for example when the argument lacks it.
        boolean scanFromAlbumEnable = true;
        try {
            scanFromAlbumEnable = jsContext.getArg().getBoolean("scanFromAlbumEnable");
        } catch (JSONException e) {
            ELog.e(TAG, "param error");
        }


        Intent intent = CaptureV2Activity.buildIntent(getActivity(), scanFromAlbumEnable, true);
        try {
            int contextId = contextIdGenerator();
            newJsContext(contextId, jsContext, OPTION_QR_PARSE);
            startActivityForResult(contextId, intent);
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the scan intent, the call is answered through launchError.
            launchError(jsContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The context and option are read before expiry, which removes them. A null context means
        // no call is waiting on this request code.
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        expiredJsContext(requestCode);

        if (jsContext == null) {
            return;
        }


        // fail means the scanner returned but gave no usable text. cancel covers any result that
        // is not OK, a missing intent and an unexpected option.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (option.equals(OPTION_QR_PARSE)) {
                boolean result = data.getBooleanExtra("key_result_qr_scan", false);
                String qrData = data.getStringExtra("key_result_qr_data");
                // type defaults to 2 when the scanner does not set it.
                int type = data.getIntExtra("key_result_data_type", 2);
                if (result && !Utils.isNullString(qrData)) {
                    ELog.d(TAG, "qrdata = " + qrData);

                    jsContext.success(result4QrParse(qrData, type));

                } else {
                    jsContext.fail();
                }
            } else {
                jsContext.cancel();
            }
        } else {
            jsContext.cancel();
        }
    }

    public JSONObject result4QrParse(String qrData , int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qrData", qrData);
        jsonObject.put("type", type);

        return jsonObject;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        if(null == event) {
            return;
        }

        // Only code 4, the code qrParse posts, retries the scan, using the context saved before
        // the request.
        if(event.requestCode == 4) {
            qrParse(mJsContext);
        }
    }
}
