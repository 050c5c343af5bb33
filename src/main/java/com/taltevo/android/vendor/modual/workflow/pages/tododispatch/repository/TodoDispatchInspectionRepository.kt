package com.taltevo.android.vendor.modual.workflow.pages.tododispatch.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.ticket.ListTicketInspectionsResponse
import com.taltevo.rest.ticket.TicketInspectionsCommand
import org.eclipse.jetty.http.HttpException

/**
 * The server calls of the dispatch inspection (quality check) pages. Each call posts its request
 * state and its result into the LiveData given; a request that ends without an answer gives a
 * failed result. [destroy] cancels the calls still running.
 */
class TodoDispatchInspectionRepository(private val application: Application) {

    /**
     * The inspection items of a button, as the JSON text of the list (TicketInspectionDTO).
     */
    fun listInspectionsByButtonId(
        buttonId: Long?,
        result: MutableLiveData<Result<String>>,
        state: MutableLiveData<RestRequestBase.RestState?>
    ) {
        send(
            InspectionRequest(application, mapOf("buttonId" to buttonId),
                CorebaseApiConstants.COREBASE_TICKET_LISTINSPECTIONSBYBUTTONID_URL, JsonRestResponse::class.java),
            state
        ) { answer ->
            result.value = answer.map { (it as? JsonRestResponse)?.response?.toString() ?: "" }
        }
    }

    /** Saves the grades given to the inspection items. */
    fun saveTicketInspections(
        command: TicketInspectionsCommand,
        result: MutableLiveData<Result<Any>?>,
        state: MutableLiveData<RestRequestBase.RestState?>
    ) {
        send(
            InspectionRequest(application, command,
                CorebaseApiConstants.COREBASE_TICKET_SAVETICKETINSPECTIONS_URL, RestResponseBase::class.java),
            state
        ) { answer ->
            result.value = answer.map { it ?: Unit }
        }
    }

    /**
     * The inspection results recorded with a flow event log; the result value is a
     * ListTicketInspectionsResponse.
     */
    fun listTicketInspections(
        flowEventLogId: Long,
        result: MutableLiveData<Result<Any>?>,
        state: MutableLiveData<RestRequestBase.RestState?>
    ) {
        send(
            InspectionRequest(application, mapOf("flowEventLogId" to flowEventLogId),
                CorebaseApiConstants.COREBASE_TICKET_LISTTICKETINSPECTIONS_URL, ListTicketInspectionsRestResponse::class.java),
            state
        ) { answer ->
            result.value = answer.map { (it as? ListTicketInspectionsRestResponse)?.response ?: ListTicketInspectionsResponse() }
        }
    }

    fun destroy() {
        RestRequestManager.cancelAll(this)
    }

    private fun send(
        request: RestRequestBase,
        state: MutableLiveData<RestRequestBase.RestState?>,
        onResult: (Result<RestResponseBase?>) -> Unit
    ) {
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                onResult(Result.success(response))
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                onResult(Result.failure(HttpException(errCode, errDesc)))
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase?, restState: RestRequestBase.RestState?) {
                state.value = restState
                if (restState == RestRequestBase.RestState.QUIT) {
                    onResult(Result.failure(HttpException(0, null)))
                }
            }
        })
        RestRequestManager.addRequest(request.call(), this)
    }
}

/** One call of the inspection API. */
private class InspectionRequest(
    application: Application,
    command: Any,
    api: String,
    responseClazz: Class<out RestResponseBase>
) : RestRequestBase(application, command) {
    init {
        setApi(api)
        setResponseClazz(responseClazz)
    }
}

/** A reply whose payload is kept as JSON. */
class JsonRestResponse : RestResponseBase() {
    var response: JsonElement? = null
}

/** Reply of the inspection results of a flow event log. */
class ListTicketInspectionsRestResponse : RestResponseBase() {
    var response: ListTicketInspectionsResponse? = null
}
