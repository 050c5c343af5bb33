/*
 * Fetches the last submitted values of a form within a flow and hands them to observers through
 * LiveData. The repository call runs on the IO dispatcher, and the result is posted back on the
 * main thread. The repository is released when the ViewModel is cleared.
 */
package com.taltevo.android.modual.form.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltevo.android.modual.form.repository.FormEditRepository
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2GetLastSubmitFormValuesRestResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel that loads the last submitted form values through [FormEditRepository]
 */
class FormEditViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val repository = FormEditRepository()

    private val _lastSubmitFormValuesResult = MutableLiveData<GeneralFormV2GetLastSubmitFormValuesRestResponse>()
    val lastSubmitFormValuesResult: LiveData<GeneralFormV2GetLastSubmitFormValuesRestResponse> = _lastSubmitFormValuesResult

    fun getLastSubmitFormValues(formId: Long, flowId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = repository.getLastSubmitFormValues(formId, flowId)
                // A null result is dropped, so observers keep the previous value and get no signal
                // that the load failed.
                result?.let {
                    // Setting LiveData.value is only allowed on the main thread, so the code
                    // switches back before assigning.
                    withContext(Dispatchers.Main) {
                        _lastSubmitFormValuesResult.value = it
                    }
                }
            }
        }
    }

    /**
     * The repository is destroyed before super.onCleared(), while viewModelScope is still active.
     */
    override fun onCleared() {
        repository.destroy()
        super.onCleared()
    }

}
