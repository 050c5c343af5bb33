package com.taltevo.android.sdk.share.tencent.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.tools.StaticUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat API object, registered with the app's WeChat app id.
 */
public final class WXApi {

    private static IWXAPI sApi;

    private WXApi() {
    }

    /** The API registered with the app id; null when the app has no WeChat app id. */
    public static synchronized IWXAPI getInstance(Context context) {
        if (sApi == null && context != null) {
            String appId = StaticUtils.getAppIdWechat();
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            sApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            sApi.registerApp(appId);
        }
        return sApi;
    }

    /** True when the app has a WeChat app id and WeChat is installed, so WeChat logon can be offered. */
    public static boolean isShowWechatLogin(Context context) {
        IWXAPI api = getInstance(context);
        return api != null && api.isWXAppInstalled();
    }
}
