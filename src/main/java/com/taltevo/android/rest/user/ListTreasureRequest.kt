package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.ListTreasureRestResponse

/**
 * Fetches the entry of the user's business web app (its URL and realm) from "/user/listTreasure";
 * sends no command.
 */
class ListTreasureRequest(context: Context) : RestRequestBase(context, null) {
    init {
        api = "/user/listTreasure"
        responseClazz = ListTreasureRestResponse::class.java
    }
}
