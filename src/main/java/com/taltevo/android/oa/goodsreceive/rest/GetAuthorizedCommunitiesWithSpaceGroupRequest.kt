/*
 * Defines a request that sends a GetAuthorizedCommunitiesCommand to the
 * authorized-communities-with-space-group endpoint, with its own response class.
 */
package com.taltevo.android.oa.goodsreceive.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.authorization_v2.oa_authorization.GetAuthorizedCommunitiesCommand
import com.taltevo.rest.authorization_v2.oa_authorization.GetAuthorizedCommunitiesWithSpaceGroupRestResponse

class GetAuthorizedCommunitiesWithSpaceGroupRequest(context: Context, command: GetAuthorizedCommunitiesCommand): RestRequestBase(context, command) {

    /**
     * Both settings are applied during construction, so each instance already has its endpoint and
     * response type when it is created.
     */
    init {
        setApi("/evh/OAAuthorization/getAuthorizedCommunitiesWithSpaceGroup")
        setResponseClazz(GetAuthorizedCommunitiesWithSpaceGroupRestResponse::class.java)
    }
}
