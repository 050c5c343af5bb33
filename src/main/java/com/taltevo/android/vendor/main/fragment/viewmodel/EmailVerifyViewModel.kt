/*
 * Runs the two steps of email confirmation, sending a code to an address and checking a code the
 * user entered, through one repository on the IO dispatcher. Each outcome is published as a Result
 * in its own LiveData for observers. Work runs in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
package com.taltevo.android.vendor.main.fragment.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltevo.android.vendor.main.fragment.repository.EmailVerifyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmailVerifyViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The repository lives as long as this view model and is released in onCleared.
     */
    private val repository = EmailVerifyRepository()
    
    private val _sendCodeResult = MutableLiveData<Result<Any>>()
    val sendCodeResult: LiveData<Result<Any>> = _sendCodeResult
    
    private val _verifyCodeResult = MutableLiveData<Result<Any>>()
    val verifyCodeResult: LiveData<Result<Any>> = _verifyCodeResult
    
    fun sendEmailConfirmCode(email: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = repository.sendEmailConfirmCode(email)
                // LiveData.value may only be set on the main thread, so the result is switched
                // back there after the IO call.
                withContext(Dispatchers.Main) {
                    _sendCodeResult.value = result
                }
            }
        }
    }
    
    fun verifyEmailConfirmCode(code: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = repository.verifyEmailConfirmCode(code)
                withContext(Dispatchers.Main) {
                    _verifyCodeResult.value = result
                }
            }
        }
    }
    
    override fun onCleared() {
        // Releases the repository before the base class cleanup runs.
        repository.destroy()
        super.onCleared()
    }
}
