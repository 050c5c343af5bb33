package com.taltevo.android.vendor.saas.rest

import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.user.UserInfo

/**
 * Answer of SaasGetPersonInfo: the SaaS person as a user info.
 */
class SaasPersonInfoRestResponse : RestResponseBase() {
    var response: UserInfo? = null
}
