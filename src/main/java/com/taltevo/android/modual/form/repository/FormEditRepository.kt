/*
 * Fetches the last submitted values for a form and flow. It sends the request tagged with this
 * repository instance and suspends until the result arrives. destroy cancels every request
 * carrying that same tag.
 */
package com.taltevo.android.modual.form.repository

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.form.rest.GetLastSubmitFormValuesRequest
import com.taltevo.android.tools.syncRequest
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2GetLastSubmitFormValuesRestResponse
import com.taltevo.rest.generalformv2.GetLastSubmitFormValuesCommand

/**
 * 表单模块 数据层
 */
class FormEditRepository {


    /**
     * 获取上次提交的表单值
     */
    suspend fun getLastSubmitFormValues(formId: Long, flowId: Long): GeneralFormV2GetLastSubmitFormValuesRestResponse? {
        val command = GetLastSubmitFormValuesCommand().apply {
            this.formId = formId
            this.flowId = flowId
        }
        val request = GetLastSubmitFormValuesRequest(TaltevoApp.getContext(), command)

        // A failed result, or a response of another type, gives null instead of throwing.
        return request.syncRequest(this).getOrNull() as? GeneralFormV2GetLastSubmitFormValuesRestResponse
    }


    /**
     * 释放资源
     */
    fun destroy() {
        // Cancels by the tag passed to syncRequest, so in-flight fetches from this instance stop.
        RestRequestManager.cancelAll(this)
    }
}
