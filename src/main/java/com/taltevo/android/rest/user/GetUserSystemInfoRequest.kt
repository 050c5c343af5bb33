package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.SystemInfoCommand
import com.taltevo.rest.user.SystemInfoRestResponse

/**
 * Fetches the user's system info (content server, index pages, license state...) from
 * "/user/getUserSystemInfo".
 */
class GetUserSystemInfoRequest(context: Context?, command: SystemInfoCommand) : RestRequestBase(context, command) {
    init {
        api = "/user/getUserSystemInfo"
        responseClazz = SystemInfoRestResponse::class.java
    }
}
