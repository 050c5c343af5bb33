package com.taltevo.android.support.wechat;

import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.sdk.share.tencent.wxapi.WXApi;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Opens WeChat features from the app.
 */
public class WeChatHelper {

    private WeChatHelper() {
    }

    /**
     * Opens a WeChat mini program page.
     *
     * @param userName the mini program's original id (gh_...)
     * @param path     the page path, with its query
     * @param type     0 release, 1 test, 2 preview
     * @return false when WeChat is not available
     */
    public static boolean launchMiniProgram(String userName, String path, int type) {
        IWXAPI api = WXApi.getInstance(ModuleApplication.getContext());
        if (api == null || !api.isWXAppInstalled()) {
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        return api.sendReq(req);
    }
}
