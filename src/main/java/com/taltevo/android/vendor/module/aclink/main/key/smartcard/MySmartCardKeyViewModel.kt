/*
 * Loads the user's door keys one page at a time and marks those whose hardware is within Bluetooth
 * range. Setting a page anchor starts the repository request. A successful response becomes
 * AclinkModel entries grouped "top" or "other", and a BLE scan then relabels matching keys as
 * "top_near" or "near" before keys emits. A separate trigger checks Bluetooth, location and
 * permission state and reports it as an integer code. onCleared destroys the controller's
 * connection.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil
import com.taltevo.android.vendor.module.aclink.main.key.KeyDataRepository
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel
import com.taltevo.ble.data.BleDevice
import org.apache.commons.collections4.CollectionUtils

class MySmartCardKeyViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A null anchor means the first page; getNextPageAnchor returns the anchor taken from the last
     * response, for the caller to pass back through setPageAnchor.
     */
    private val _pageAnchor = MutableLiveData<Long>()
    private val _nextPageAnchor = MutableLiveData<Long>()

    private val _result: LiveData<Result<ListUserAuthRestResponse>> = _pageAnchor.switchMap { pageAnchor ->
        KeyDataRepository.listAesUserKeyByUser(application, pageAnchor)
            .asLiveData()
    }

    /*刚查询到网络数据的key*/
    private val _networkKeys: LiveData<ArrayList<AclinkModel>> = _result.switchMap { result ->
        MutableLiveData<ArrayList<AclinkModel>>().also {
            if (result.isSuccess) {
                val response = result.getOrNull() as ListUserAuthRestResponse?
                if (response != null && response.getResponse() != null) {
                    // The next anchor is stored before the list is built, so it is already current
                    // when keys later emits.
                    _nextPageAnchor.value = response.getResponse().getNextPageAnchor()
                    val aclinkList = ArrayList<AclinkModel>()
                    // Top auths are added only on the first page, when the anchor is null; later
                    // pages carry only the regular auths.
                    if (_pageAnchor.value == null) {
                        val topAuths: MutableList<DoorAuthLiteDTO>? = response.getResponse().getTopAuths()
                        if (topAuths != null && topAuths.isNotEmpty()) {
                            for (auth: DoorAuthLiteDTO in topAuths) {
                                val model = AclinkModel()
                                auth.setGroupName("top")
                                model.dto = auth
                                aclinkList.add(model)
                            }
                        }
                    }

                    val auths: MutableList<DoorAuthLiteDTO>? = response.getResponse().getAuths()
                    if (auths != null && auths.isNotEmpty()) {
                        for (auth: DoorAuthLiteDTO in auths) {
                            val aclinkModel = AclinkModel()
                            auth.setGroupName("other")
                            aclinkModel.dto = auth
                            aclinkList.add(aclinkModel)
                        }
                    }
                    // On failure or a null payload this LiveData never gets a value, so no scan
                    // starts and keys does not emit for that page.
                    it.value = aclinkList
                }
            }
        }
    }

    private val _keys: LiveData<ArrayList<AclinkModel>> =
        _networkKeys.switchMap { networkKeys ->
            MutableLiveData<ArrayList<AclinkModel>>().also { liveData ->
                val nearbyDevices = ArrayList<BleDevice>()
                val scanCallback = object : AclinkController.ScanCallback {
                    override fun scanStart() = Unit

                    override fun scanStop() {
                        // If either list is empty, the keys are published unchanged and no toast
                        // is shown.
                        if (CollectionUtils.isNotEmpty(networkKeys) && CollectionUtils.isNotEmpty(nearbyDevices)) {
                            var flag = false
                            for (key in networkKeys) {
                                for (bleDevice in nearbyDevices) {
                                    // Keys are matched by comparing the device MAC with the key's
                                    // hardwareId; if several devices match one key, the last match
                                    // sets bleDevice.
                                    if (bleDevice.mac == key.dto.hardwareId) {
                                        /*标识在距离内的key，top分组的改为top_near*/
                                        if ("top" == key.dto.groupName) {
                                            key.dto.groupName = "top_near"
                                        } else {
                                            key.dto.groupName = "near"
                                        }
                                        key.bleDevice = bleDevice
                                        flag = true
                                    }
                                }
                            }
                            /*没有搜索到一个符合的门禁，提醒用户没有搜索到*/
                            if (!flag) {
                                ToastManager.show(
                                    application,
                                    R.string.aclink_search_nearby_empty_hint
                                )
                            }
                        }
                        // keys emits only after the scan stops, so the list waits for the whole
                        // scan.
                        liveData.value = networkKeys
                    }

                    override fun scanResult(bleDevice: BleDevice?) {
                        if (bleDevice != null && AclinkUtil.isAclink(bleDevice)) {
                            nearbyDevices.add(bleDevice)
                        }
                    }

                }

                // Every new network list starts its own scan with this callback.
                AclinkController.instance().scan(scanCallback)
            }
        }

    fun setPageAnchor(pageAnchor: Long?) {
        this._pageAnchor.value = pageAnchor
    }

    fun getPageAnchor(): Long? {
        return _pageAnchor.value
    }

    fun getNextPageAnchor(): Long? {
        return _nextPageAnchor.value
    }

    val keys: LiveData<ArrayList<AclinkModel>> = _keys


    val result: LiveData<Result<ListUserAuthRestResponse>> = _result

    //****************** 蓝牙状态 ************************
    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * refresh(false) yields a LiveData with no value, so observers receive no status.
     */
    private val _checkBluetoothStatus = reloadTrigger.switchMap { refresh ->
        MutableLiveData<Int>().also { liveData ->
            if (refresh) {
                // The checks run in order: Bluetooth off gives -1, location off gives -2, a
                // missing permission gives -3 below Android 12 and -4 from Android 12 on, and 1
                // means all are enabled. The first failing check decides the code.
                AclinkController.instance().checkBluetoothStatus(application) { bluetoothEnable, locationEnable, permissionEnable ->
                    if (!bluetoothEnable) {
                        liveData.value = -1
                    } else if (!locationEnable) {
                        liveData.value = -2
                    } else if (!permissionEnable) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            liveData.value = -3
                        } else {
                            liveData.value = -4
                        }
                    } else {
                        liveData.value = 1
                    }
                }
            }
        }
    }

    /**
     * Only a true value runs the status check.
     */
    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    val checkBluetoothStatus: LiveData<Int> = _checkBluetoothStatus

    /**
     * Releases the controller's door connection when the ViewModel is no longer needed.
     */
    override fun onCleared() {
        super.onCleared()
        /*销毁门禁的连接*/
        AclinkController.instance().destroy()
    }

}
