/*
 * Sends three inspection requests through the repository and exposes their outcomes to the UI.
 * Each public method passes the repository a private pair of MutableLiveData, one for the result
 * and one for the request state, and the UI observes the read-only views of those pairs. The
 * result of the button request also feeds inspectionList, which parses the raw JSON string into
 * inspection items and clears their grades. onCleared destroys the repository.
 */
package com.taltevo.android.vendor.modual.workflow.pages.tododispatch.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.android.vendor.modual.workflow.pages.tododispatch.repository.TodoDispatchInspectionRepository
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.ticket.TicketInspectionDTO
import com.taltevo.rest.ticket.TicketInspectionsCommand
import com.google.gson.reflect.TypeToken
import kotlin.Result

class TodoDispatchInspectionViewModel(application: Application) :
    AndroidViewModel(application) {
    private val repository = TodoDispatchInspectionRepository(application)
    /**
     * Holds the raw JSON string returned for a button's inspections and is the source that
     * inspectionList maps from.
     */
    private val _listInspectionsByButtonIdResultLiveData: MutableLiveData<Result<String>> =
        MutableLiveData()
    val listInspectionsByButtonIdResultLiveData: LiveData<Result<String>> =
        _listInspectionsByButtonIdResultLiveData
    /**
     * Each new result gets a fresh LiveData. On failure, or when parsing throws, that LiveData
     * gets no value, so observers receive nothing and keep the list they last got. As with any
     * switchMap, the mapping runs only while inspectionList has an active observer.
     */
    val inspectionList: LiveData<List<TicketInspectionDTO>> =
        _listInspectionsByButtonIdResultLiveData.switchMap { input ->
            val output =
                MutableLiveData<List<TicketInspectionDTO>>()
            if (input.isSuccess) {
                // A successful result that holds null is parsed as an empty string.
                val result = input.getOrNull() ?: ""
                try {
                    val list = GsonHelper.fromJson<List<TicketInspectionDTO>>(
                        result,
                        object : TypeToken<List<TicketInspectionDTO>>() {}.type
                    )
                    // Reset every item's grade before it is shown
                    for (dto in list) {
                        dto.grades = 0
                    }
                    output.setValue(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            output
        }
    private val _listInspectionsByButtonIdStateLiveData: MutableLiveData<RestRequestBase.RestState?> =
        MutableLiveData()
    val listInspectionsByButtonIdStateLiveData: LiveData<RestRequestBase.RestState?> =
        _listInspectionsByButtonIdStateLiveData
    private val _saveInspectionsResultLiveData: MutableLiveData<Result<Any>?> = MutableLiveData()
    val saveInspectionsResultLiveData: LiveData<Result<Any>?> = _saveInspectionsResultLiveData
    private val _saveInspectionsStateLiveData: MutableLiveData<RestRequestBase.RestState?> =
        MutableLiveData()
    val saveInspectionsStateLiveData: LiveData<RestRequestBase.RestState?> =
        _saveInspectionsStateLiveData
    private val _listInspectionsResultLiveData: MutableLiveData<Result<Any>?> = MutableLiveData()
    val listInspectionsResultLiveData: LiveData<Result<Any>?> = _listInspectionsResultLiveData
    private val _listInspectionsStateLiveData: MutableLiveData<RestRequestBase.RestState?> =
        MutableLiveData()
    val listInspectionsStateLiveData: LiveData<RestRequestBase.RestState?> =
        _listInspectionsStateLiveData
    /**
     * The outcome arrives in listInspectionsByButtonIdResultLiveData and the progress in
     * listInspectionsByButtonIdStateLiveData.
     */
    fun listInspectionsByButtonId(buttonId: Long?) {
        repository.listInspectionsByButtonId(
            buttonId,
            _listInspectionsByButtonIdResultLiveData,
            _listInspectionsByButtonIdStateLiveData
        )
    }
    fun saveTicketInspections(command: TicketInspectionsCommand) {
        repository.saveTicketInspections(
            command,
            _saveInspectionsResultLiveData,
            _saveInspectionsStateLiveData
        )
    }
    fun listTicketInspections(flowEventLogId: Long) {
        repository.listTicketInspections(
            flowEventLogId,
            _listInspectionsResultLiveData,
            _listInspectionsStateLiveData
        )
    }
    /**
     * The repository is destroyed before the superclass clean-up runs.
     */
    override fun onCleared() {
        repository.destroy()
        super.onCleared()
    }
}
