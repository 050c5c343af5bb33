/*
 * Drives a Bluetooth door-opening screen. A trigger runs the shared AclinkController's adapter,
 * BLE and permission check and posts a one-shot Int status. Setting a user key loads its lock
 * devices from DataRepository. openDoor remembers the chosen device and starts an open through the
 * controller, with this view model as the callback. The callback methods then turn command types,
 * error codes and connection events into OpenDoorResult byte codes on btOpenResult, and clearing
 * the view model destroys the controller.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.aclink.rest.aclink.key.UserKeyDTO
import com.taltevo.android.vendor.module.aclink.main.bluetooth.cache.SyncLogHelper
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.OpenDoorResult
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.ecard.repository.DataRepository
import com.taltevo.android.vendor.module.aclink.util.event.Event
import com.taltevo.ble.data.BleDevice
import timber.log.Timber

class BluetoothOpenViewModel(application: Application) : AndroidViewModel(application), AclinkController.AclinkControlCallback {

    private val _checkBluetoothStatusTrigger: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Each trigger builds a new LiveData, so observers see only the latest check, and a false
     * trigger gives one that never emits. The checks run in priority order: a failed adapter check
     * gives -1, then BLE gives -2, then permission gives -3 or -4, and 1 means all passed. For
     * example, if both the adapter and the permission checks fail, the result is -1.
     */
    private val _checkBluetoothStatus = _checkBluetoothStatusTrigger.switchMap { trigger ->
        MutableLiveData<Event<Int>>().apply {
            if (trigger.consume()!!) {
                AclinkController.instance().checkBluetoothStatus(application) { adapter, ble, permission ->
                    when {
                        !adapter -> {
                            value = Event(-1)
                        }
                        !ble -> {
                            value = Event(-2)
                        }
                        !permission -> {
                            // Before and from Android 12 (API S), Bluetooth needs different
                            // permissions, so a missing permission gets a separate code on each
                            // side.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                value = Event(-3)
                            } else {
                                value = Event(-4)
                            }
                        }
                        else -> {
                            value = Event(1)
                        }
                    }
                }
            }
        }
    }
    /**
     * With the default false, no status is emitted; pass true to actually run the check.
     */
    fun checkBluetoothStatus(forceCheckBluetoothStatus: Boolean = false) {
        _checkBluetoothStatusTrigger.value = Event(forceCheckBluetoothStatus)
    }
    val checkBluetoothStatus get() = _checkBluetoothStatus

    private val _userKeyDTO = MutableLiveData<Event<UserKeyDTO>>()
    fun setUserKeyDTO(userKeyDTO: UserKeyDTO) {
        _userKeyDTO.value = Event(userKeyDTO)
    }
    /**
     * Each new key replaces the previous device query.
     */
    private val _lockDevices = _userKeyDTO.switchMap {
        DataRepository.getLockDevices(it.consume()!!).asLiveData()
    }
    /**
     * Wraps each emitted list in an Event for one-shot consumers, while lockDevice exposes the
     * same stream unwrapped.
     */
    val devices = _lockDevices.switchMap {
        MutableLiveData(Event(it))
    }
    val lockDevice get() = _lockDevices

    private val _btOpenDoorResult = MutableLiveData<Event<Byte>>()
    val btOpenResult: LiveData<Event<Byte>> get() = _btOpenDoorResult

    /**
     * Set only when an open is actually started; aclinkControl reads it to sync the log after a
     * success.
     */
    private lateinit var device: LockDevice

    fun openDoor(lockDevice: LockDevice) {
        // Device types 6 and 8 get INACTIVATED at once, with no Bluetooth traffic.
        if (lockDevice.deviceType == 6 || lockDevice.deviceType == 8) {
            _btOpenDoorResult.value = Event(OpenDoorResult.INACTIVATED.code)
            return
        }
        Timber.i("${lockDevice.deviceAddress}")
        // A null driver type is handled like ZUOLIN, ZUOLIN_V2 goes to openDoorV2, and both
        // comparisons ignore case. Any other driver type posts no result.
        if (null == lockDevice.driverType || lockDevice.driverType.equals(DoorAccessDriverType.ZUOLIN.code, true)) {
            device = lockDevice
            AclinkController.instance().openDoor(lockDevice.bleDevice, lockDevice.deviceKey, this)
        } else if (lockDevice.driverType.equals(DoorAccessDriverType.ZUOLIN_V2.code, true)) {
            device = lockDevice
            AclinkController.instance().openDoorV2(lockDevice.bleDevice, lockDevice.deviceKey, this)
        }
    }

    /**
     * Command types 2 and 3 count errorCode 1 as success, while 8 and 9 count 0 as success and map
     * specific error codes. For example, cmdType 9 with errorCode 1025 posts
     * ERROR_USER_KEY_INVALID_TYPE. Unlisted codes or command types post NOT_SUPPORT.
     */
    override fun aclinkControl(bleDevice: BleDevice?, cmdType: Byte, errorCode: Int, content: String?) {
        /** 开门  */
        if (cmdType == 2.toByte() || cmdType == 3.toByte()) {
            if (errorCode == 1) {
                // The log is synced only on success paths, before the result is posted.
                SyncLogHelper(getApplication()).syncLog(device)
                _btOpenDoorResult.value = Event(OpenDoorResult.SUCCESS.code)
            } else {
                _btOpenDoorResult.value = Event(OpenDoorResult.NOT_SUPPORT.code)
            }
        } else if (cmdType == 8.toByte() ||
                cmdType == 9.toByte()) {
            if (errorCode == 0) {
                SyncLogHelper(getApplication()).syncLog(device)
                _btOpenDoorResult.value = Event(OpenDoorResult.SUCCESS2.code)
            } else when (errorCode) {
                1024 -> {
                    _btOpenDoorResult.value = Event(OpenDoorResult.ERROR_USER_KEY_INVALID.code)
                }
                261 -> {
                    _btOpenDoorResult.value = Event(OpenDoorResult.ERROR_CMD_INVALID_EXPIRED_TIME.code)
                }
                1025 -> {
                    _btOpenDoorResult.value = Event(OpenDoorResult.ERROR_USER_KEY_INVALID_TYPE.code)
                }
                1026 -> {
                    _btOpenDoorResult.value = Event(OpenDoorResult.ERROR_USER_KEY_INVALID_KID.code)
                }
                1027 -> {
                    _btOpenDoorResult.value = Event(OpenDoorResult.ERROR_USER_KEY_INVALID_CHECKSUM.code)
                }
                else -> {
                    _btOpenDoorResult.value = Event(OpenDoorResult.NOT_SUPPORT.code)
                }
            }
        } else {
            _btOpenDoorResult.value = Event(OpenDoorResult.NOT_SUPPORT.code)
        }
    }

    /**
     * A connection posts nothing; the outcome arrives through aclinkControl.
     */
    override fun onConnectSuccess(bleDevice: BleDevice?, status: Int) {
    }

    override fun onConnectFail() {
        _btOpenDoorResult.value = Event(OpenDoorResult.BLUETOOTH_CONNECT_FAIL.code)
    }

    /**
     * Every disconnect, active or not, posts BLUETOOTH_DISCONNECTED, even after a success has
     * already been posted.
     */
    override fun onDisConnected(
        isActiveDisConnected: Boolean,
        device: BleDevice?,
        status: Int
    ) {
        _btOpenDoorResult.value = Event(OpenDoorResult.BLUETOOTH_DISCONNECTED.code)
    }

    override fun onCleared() {
        AclinkController.instance().destroy()
    }
}
