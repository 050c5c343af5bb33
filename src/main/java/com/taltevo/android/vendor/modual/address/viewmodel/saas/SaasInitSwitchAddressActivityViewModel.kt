/*
 * Builds a query for the current user's related addresses and exposes the repository's answer as
 * LiveData. Each call to getUserRelatedAddressRequest puts a new command into the private
 * MutableLiveData. switchMap then moves observers of userRelatedAddressLiveData onto the
 * repository LiveData for that command, so they only get results for the latest command.
 */
package com.taltevo.android.vendor.modual.address.viewmodel.saas

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.taltevo.aggregation.rest.GetUserRelatedAddressesCommand
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRelatedAddressRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.address.repository.AddressRepository
import com.taltevo.android.vendor.modual.address.rest.base.UserRelatedBaseRequest
import com.taltevo.rest.common.TrueOrFalseFlag

import kotlin.Result

class SaasInitSwitchAddressActivityViewModel(application: Application) : AndroidViewModel(application) {

    private val _userRelatedAddressLiveData = MutableLiveData<GetUserRelatedAddressesCommand>()

    // 获取用户相关地址
    val userRelatedAddressLiveData: LiveData<Result<PersonGetUserRelatedAddressRestResponse>> = _userRelatedAddressLiveData.switchMap { command ->
        AddressRepository.getUserRelatedAddressRequest(application, command)
    }

    //获取地址列表
    fun getUserRelatedAddressRequest() {
        val userRelatedAddressQuery = GetUserRelatedAddressesCommand().apply {
            // In SaaS mode aggregation is switched on and no namespace is set; otherwise the
            // configured namespace is sent with aggregation switched off.
            if (TaltevoApp.getBaseConfig().isSaas) {
                aggregationFlag = TrueOrFalseFlag.TRUE.code
            } else {
                namespaceId = TaltevoApp.getBaseConfig().namespace
                aggregationFlag = TrueOrFalseFlag.FALSE.code

            }
            userId = UserRelatedBaseRequest.getUserId()
        }
        // Setting value must happen on the main thread, and each call makes a new command object,
        // so every call starts a new repository request through switchMap.
        _userRelatedAddressLiveData.value = userRelatedAddressQuery
    }
}
