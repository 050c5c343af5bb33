package com.taltevo.android.support.qrcode.docking.hongkun

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.vendordocking.rest.ns.hongkun.HongkunOneCardTokenCommand
import com.taltevo.vendordocking.rest.ns.hongkun.HongkunOneCardTokenRestResponse

/**
 * Asks the Hongkun one-card service for a token for a scanned code; the reply is a
 * HongkunOneCardTokenRestResponse.
 */
class HongKunOneCardGetTokenRequest(context: Context, command: HongkunOneCardTokenCommand) : RestRequestBase(context, command) {
    init {
        setApi("/hongkun/oneCardToken")
        setResponseClazz(HongkunOneCardTokenRestResponse::class.java)
    }
}
