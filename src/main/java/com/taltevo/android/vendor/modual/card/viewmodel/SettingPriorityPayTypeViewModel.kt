package com.taltevo.android.vendor.modual.card.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltevo.android.vendor.modual.card.repository.SettingPriorityPayTypeRepository
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.promotion.paymentcode.CodePaymentDTO
import kotlinx.coroutines.launch

/**
 * The user's payment methods, the primary one first, and the choice of the primary one.
 */
class SettingPriorityPayTypeViewModel(application: Application) : AndroidViewModel(application) {

    private var repository = SettingPriorityPayTypeRepository()

    /** The payment methods shown; the first one is the primary one. */
    val paymentList = MutableLiveData<List<CodePaymentDTO>>()

    private val _listPaymentResult = MutableLiveData<Result<List<CodePaymentDTO>>>()
    /** Outcome of each [listUserPayments]; a success has already updated [paymentList]. */
    val listPaymentResult: LiveData<Result<List<CodePaymentDTO>>> = _listPaymentResult

    private val _setPrimaryPaymentResult = MutableLiveData<Result<CodePaymentDTO>>()
    /** Outcome of each [setUserPrimaryPayment], with the new primary method on success. */
    val setPrimaryPaymentResult: LiveData<Result<CodePaymentDTO>> = _setPrimaryPaymentResult

    private val _setPrimaryStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    /** State of the running [setUserPrimaryPayment] request. */
    val setPrimaryStateLiveData: LiveData<RestRequestBase.RestState> = _setPrimaryStateLiveData

    fun setRepository(repository: SettingPriorityPayTypeRepository) {
        this.repository.destroy()
        this.repository = repository
    }

    fun listUserPayments() {
        viewModelScope.launch {
            val result = repository.listUserPayments()
            result.getOrNull()?.let { paymentList.value = it }
            _listPaymentResult.value = result
        }
    }

    fun setUserPrimaryPayment(payment: CodePaymentDTO) {
        viewModelScope.launch {
            val result = repository.setUserPrimaryPayment(payment) { state ->
                _setPrimaryStateLiveData.postValue(state)
            }
            if (result.isSuccess) {
                // The new primary method moves to the top.
                val list = ArrayList(paymentList.value ?: emptyList())
                list.remove(payment)
                list.add(0, payment)
                paymentList.value = list
            }
            _setPrimaryPaymentResult.value = result
        }
    }

    override fun onCleared() {
        super.onCleared()
        repository.destroy()
    }
}
