/*
 * Backs the expression management list. list, delete and resetOrder each go through
 * IdiomRequest.send with their own state and Result LiveData. Only a list answer also fills
 * idiomInfoListLiveData. All requests are tagged with this ViewModel and are cancelled together in
 * onCleared.
 */
package com.taltevo.android.modual.form.ui.usefulexpressions.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.corebase.rest.generalIdiom.GeneralIdiomListRestResponse
import com.taltevo.rest.generalIdiom.IdiomInfo

/**
 * The user's useful expressions: lists them, deletes one and saves a new order.
 */
class UsefulExpressionsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written only by the list mapper below.
     */
    private val _idiomInfoListLiveData = MutableLiveData<List<IdiomInfo>>()
    /** The expressions of the last successful list. */
    val idiomInfoListLiveData: LiveData<List<IdiomInfo>> = _idiomInfoListLiveData

    private val _stateOfListLiveData = MutableLiveData<RestState>()
    val stateOfListLiveData: LiveData<RestState> = _stateOfListLiveData
    private val _resultOfListLiveData = MutableLiveData<Result<Any>>()
    /** Success carries the GeneralIdiomListRestResponse. */
    val resultOfListLiveData: LiveData<Result<Any>> = _resultOfListLiveData

    private val _stateOfDeleteLiveData = MutableLiveData<RestState>()
    val stateOfDeleteLiveData: LiveData<RestState> = _stateOfDeleteLiveData
    private val _resultOfDeleteLiveData = MutableLiveData<Result<Any>>()
    /** Success carries the deleted IdiomInfo. */
    val resultOfDeleteLiveData: LiveData<Result<Any>> = _resultOfDeleteLiveData

    private val _stateOfOrderLiveData = MutableLiveData<RestState>()
    val stateOfOrderLiveData: LiveData<RestState> = _stateOfOrderLiveData
    private val _resultOfOrderLiveData = MutableLiveData<Result<Any>>()
    val resultOfOrderLiveData: LiveData<Result<Any>> = _resultOfOrderLiveData

    fun list() {
        // The list is posted only when the answer is a GeneralIdiomListRestResponse with a
        // non-null list; otherwise observers keep the previous list.
        IdiomRequest.list(getApplication()).send(this, _resultOfListLiveData, _stateOfListLiveData) { response ->
            (response as? GeneralIdiomListRestResponse)?.response?.let { _idiomInfoListLiveData.postValue(it) }
            // The Result still gets the whole response, or Unit when there is none.
            response ?: Unit
        }
    }

    fun delete(item: IdiomInfo) {
        // The item itself is the delete command, and the lambda hands that same item back as the
        // success value.
        IdiomRequest.delete(getApplication(), item).send(this, _resultOfDeleteLiveData, _stateOfDeleteLiveData) { item }
    }

    /**
     * The ids go in the order given, which is the order the server is asked to store; null entries
     * are allowed by the type.
     */
    fun resetOrder(ids: List<Long?>) {
        IdiomRequest.resetOrders(getApplication(), ResetIdiomOrdersCommand(ids))
            .send(this, _resultOfOrderLiveData, _stateOfOrderLiveData)
    }

    override fun onCleared() {
        // Cancels list, delete and reorder requests still tagged with this ViewModel.
        RestRequestManager.cancelAll(this)
        super.onCleared()
    }
}
