/*
 * Holds the add and edit calls of the expression editor. Each has its own pair of LiveData, one
 * for the request state and one for the Result, fed by IdiomRequest.send. Every request is tagged
 * with this ViewModel and cancelled in onCleared, so answers stop arriving once the screen's
 * ViewModel is gone.
 */
package com.taltevo.android.modual.form.ui.usefulexpressions.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.generalIdiom.IdiomInfo

/**
 * Adds a useful expression, or changes the one in idiomInfoLiveData.
 */
class UsefulExpressionsEditViewModel(application: Application) : AndroidViewModel(application) {

    /** The expression being edited; null while adding. */
    val idiomInfoLiveData = MutableLiveData<IdiomInfo>()

    private val _stateOfSaveLiveData = MutableLiveData<RestState>()
    val stateOfSaveLiveData: LiveData<RestState> = _stateOfSaveLiveData
    private val _resultOfSaveLiveData = MutableLiveData<Result<Any>>()
    val resultOfSaveLiveData: LiveData<Result<Any>> = _resultOfSaveLiveData

    private val _stateOfUpdateLiveData = MutableLiveData<RestState>()
    val stateOfUpdateLiveData: LiveData<RestState> = _stateOfUpdateLiveData
    private val _resultOfUpdateLiveData = MutableLiveData<Result<Any>>()
    val resultOfUpdateLiveData: LiveData<Result<Any>> = _resultOfUpdateLiveData

    /** Adds an expression with the text. */
    fun save(text: String) {
        // Only the content is set, so the new expression goes out with no id.
        val command = IdiomInfo().apply { content = text }
        IdiomRequest.save(getApplication(), command).send(this, _resultOfSaveLiveData, _stateOfSaveLiveData)
    }

    /** Gives the edited expression the text; its content is updated in place. */
    fun update(text: String) {
        // With no expression set, a fresh IdiomInfo is sent with just the text.
        val idiomInfo = idiomInfoLiveData.value ?: IdiomInfo()
        idiomInfo.content = text
        // The success value is this idiomInfo rather than the server response, so observers get
        // back the object with its new text.
        IdiomRequest.update(getApplication(), idiomInfo).send(this, _resultOfUpdateLiveData, _stateOfUpdateLiveData) { idiomInfo }
    }

    override fun onCleared() {
        // The tag matches the one given to send, so every pending save and update is dropped.
        RestRequestManager.cancelAll(this)
        super.onCleared()
    }
}
