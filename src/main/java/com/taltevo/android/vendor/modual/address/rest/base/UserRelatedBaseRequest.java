package com.taltevo.android.vendor.modual.address.rest.base;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Base of the requests that ask for data related to the current user (addresses, communities,
 * organizations, visits).
 */
public abstract class UserRelatedBaseRequest extends RestRequestBase {

    public UserRelatedBaseRequest(Context context, Object command) {
        super(context, command);
    }

    /**
     * The user the related data is asked for. A SaaS build logs on through the SaaS account first,
     * so its user id is taken from there when it is known; otherwise the cached user id is used.
     */
    public static Long getUserId() {
        if (TaltevoApp.getBaseConfig().isSaas()) {
            Long saasUid = SaasMMKV.getUid();
            if (saasUid != null && saasUid > 0) {
                return saasUid;
            }
        }
        return UserInfoCache.getUid();
    }
}
