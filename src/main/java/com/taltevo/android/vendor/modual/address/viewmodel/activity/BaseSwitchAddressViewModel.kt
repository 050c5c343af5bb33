/*
 * Fetches the address mode for the app's configured namespace and exposes the result as LiveData.
 * Observers get nothing until getAddressModeRequest has been called at least once.
 */
package com.taltevo.android.vendor.modual.address.viewmodel.activity

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.address.repository.AddressRepository
import com.taltevo.rest.portal.GetAddressModeCommand
import com.taltevo.rest.portal.GetAddressModeRestResponse

class BaseSwitchAddressViewModel(application: Application) : AndroidViewModel(application) {

    private val _addressModeLiveData = MutableLiveData<GetAddressModeCommand>()
    /**
     * switchMap drops the previous repository LiveData when a new command arrives, so only the
     * latest request's result reaches observers, and only while this LiveData is observed.
     */
    val addressModeLiveData: LiveData<Result<GetAddressModeRestResponse?>> =
        _addressModeLiveData.switchMap { command ->
            AddressRepository.getAddressModeRequest(application, command)
        }

    fun getAddressModeRequest() {
        _addressModeLiveData.value = GetAddressModeCommand().apply {
            namespaceId = TaltevoApp.getBaseConfig().namespace
        }
    }
}
