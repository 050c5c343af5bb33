/*
 * Drives adding a card to Huawei Wallet through three trigger-driven LiveData chains: loading the
 * instance status, creating a JWE, and confirming the added instance with the server. Each public
 * trigger method sets a MutableLiveData, and switchMap starts the matching repository flow.
 * Results are unwrapped only on success. The instance id from the JWE response is kept in a field
 * for the later confirmation call, so the JWE must arrive before confirmInstanceAddSuccess is
 * called.
 */
package com.taltevo.android.vendor.module.aclink.main.wallet

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiConfirmInstanceAddSuccessRestResponse
import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiCreateJweRestResponse
import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiGetInstanceStatusRestResponse
import com.taltevo.aclink.rest.aclink.wallet.huawei.InstanceResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.main.wallet.repository.WalletDataRepository
import com.hw.passsdk.WalletPassApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * 当通知数据变化时，向服务端请求最新阶段状态
 * @param application
 * 业主通过弹窗hms支付详情，获取jwe令牌，加入华为钱包随行卡
 * 卡片添加成功，并通知服务端
 */
class WalletViewModel(application: Application) : AndroidViewModel(application) {

    private val namespaceId = TaltevoApp.getBaseConfig().namespace
    private val userId = UserInfoCache.getUid()

    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * Each refresh re-collects the status flow, and the Boolean value is never read, so true and
     * false behave the same.
     */
    private val _data = reloadTrigger.switchMap {
        WalletDataRepository.getInstanceStatus(application, namespaceId, userId).asLiveData()
    }

    val data: LiveData<Result<WalletHuaweiGetInstanceStatusRestResponse?>> = _data

    /**
     * A failed Result yields a LiveData with no value, so downstream cardNo and canAddPass keep
     * their last values instead of resetting.
     */
    private val _instanceStatus = _data.switchMap {
        MutableLiveData<InstanceResponse>().apply {
            if (it.isSuccess) {
                value = it.getOrNull()?.response
            }
        }
    }

    /**
     * A null cardNo becomes empty; "6222001234" gives "1234", and values shorter than four
     * characters pass through whole.
     */
    private val _cardNo = _instanceStatus.map {
        (it.cardNo ?: "").takeLast(4)
    }

    val cardNo: LiveData<String> = _cardNo

    /**
     * A missing status counts as 0 and is treated as not activated; the false placeholder is
     * handed to checkAddPassStatus on the IO dispatcher, which receives it as its LiveData
     * argument.
     */
    private val _canAddPass = _instanceStatus.switchMap { wrapper ->
        MutableLiveData(false).apply {
            if ((wrapper.status
                    ?: 0.toByte()) == 1.toByte()
            ) { //如果已激活，则不能重复添加
                value = false //不能显示
            } else { //如果未激活，查询华为状态
                viewModelScope.launch(Dispatchers.IO) {
                    checkAddPassStatus(wrapper, this@apply)
                }
            }
        }
    }

    val canAddPass: LiveData<Boolean> = _canAddPass

    private val addPassTrigger = MutableLiveData<Boolean>()
    private var _instanceId: Long = 0L
    private val _createJWE = addPassTrigger.switchMap {
        WalletDataRepository.createJWE(application, namespaceId, userId).asLiveData()
    }

    private val _jwe = _createJWE.switchMap { result ->
        MutableLiveData<String>().apply {
            if (result.isSuccess) {
                value = result.getOrNull()?.response?.jwe
                // The id comes from the same response as the jwe, and 0 is stored if none is
                // given; a failed call keeps the previous id.
                _instanceId = result.getOrNull()?.response?.instanceId ?: 0L
            }
        }
    }

    val jwe: LiveData<String> = _jwe

    private val walletPassApi: WalletPassApi by lazy {
        createWalletPassApi(application)
    }

    fun addPass(fragment: Fragment, jwe: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The JWE is placed in the hms URI path so the external payment-detail screen can receive
        // it.
        intent.data = Uri.parse("hms://www.huawei.com/payapp/{$jwe}")
        try {
            // The fragment must check request code 888 in its result callback to know it is
            // returning from this screen.
            fragment.startActivityForResult(
                intent,
                888
            )
        } catch (ignore: ActivityNotFoundException) {
            // If no app handles the hms URI, the failure is only logged and the caller gets no
            // signal.
            Timber.i("HMS error:ActivityNotFoundException")
        }
    }

    private val notifyServerTrigger = MutableLiveData<Boolean>()

    val instanceId: Long
        get() = _instanceId

    private val _instanceAddSuccess =
        notifyServerTrigger.switchMap { //从支付详情页返回，触发instanceId请求
            // _instanceId is read when the trigger fires, so calling this before jwe has emitted
            // sends 0.
            WalletDataRepository.confirmInstanceAddSuccess(
                application,
                _instanceId
            ).asLiveData()
        }

    val instanceAddSuccess: LiveData<Result<WalletHuaweiConfirmInstanceAddSuccessRestResponse?>> =
        _instanceAddSuccess

    private val _instanceAddSuccessStatus = _instanceAddSuccess.switchMap {
        MutableLiveData<InstanceResponse>().apply {
            if (it.isSuccess) {
                value = it.getOrNull()?.response
            }
        }
    }

    private val _addCardSuccessNo = _instanceAddSuccessStatus.switchMap {
        MutableLiveData((it.cardNo ?: "").takeLast(4))
    }

    val addCardSuccessNo: LiveData<String> = _addCardSuccessNo

    /**
     * setValue must run on the main thread, and nothing loads unless data or a derived LiveData is
     * observed.
     */
    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    fun addPass(forceSend: Boolean = false) {
        addPassTrigger.value = forceSend
    }

    fun confirmInstanceAddSuccess(forceSend: Boolean = false) {
        notifyServerTrigger.value = forceSend
    }
}
