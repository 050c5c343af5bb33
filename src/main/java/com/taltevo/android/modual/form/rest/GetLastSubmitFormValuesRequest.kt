/*
 * Declares the REST request that fetches the last submitted values of a general form by sending
 * the given command to a fixed endpoint.
 */
package com.taltevo.android.modual.form.rest

import android.content.Context
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2GetLastSubmitFormValuesRestResponse
import com.taltevo.rest.generalformv2.GetLastSubmitFormValuesCommand

/**
 * <p>获取上一次提交内容</p>
 */
class GetLastSubmitFormValuesRequest (context: Context, command: GetLastSubmitFormValuesCommand):
    RestRequestBase(context, command) {
    init {
        setApi("/evh/generalFormV2/getLastSubmitFormValues")
        // Callbacks receive the response parsed as this type.
        setResponseClazz(GeneralFormV2GetLastSubmitFormValuesRestResponse::class.java)
    }
}
