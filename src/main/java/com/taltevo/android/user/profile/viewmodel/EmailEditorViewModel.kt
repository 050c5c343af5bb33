/*
 * Saves the user's email: updateUserInfo starts a coroutine in viewModelScope that gets the
 * repository's Result and publishes it through LiveData. The repository is destroyed when the
 * ViewModel is cleared.
 */
package com.taltevo.android.user.profile.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taltevo.android.user.profile.repository.EmailEditorRepository
import com.taltevo.rest.RestResponseBase

import kotlinx.coroutines.launch

class EmailEditorViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = EmailEditorRepository()
    /**
     * This holds null until the first update has completed.
     */
    private val _updateUserInfoResult = MutableLiveData<kotlin.Result<RestResponseBase?>?>()
    val updateUserInfoResult: LiveData<kotlin.Result<RestResponseBase?>?> = _updateUserInfoResult

    fun updateUserInfo(context: Context, email: String?) {
        viewModelScope.launch {
            val kr = repository.setUserInfo(context, email)
            // Assigning value rather than calling postValue works because viewModelScope runs on
            // the main dispatcher.
            _updateUserInfoResult.value = kr
        }
    }

    override fun onCleared() {
        repository.destroy()
        super.onCleared()
    }
}
