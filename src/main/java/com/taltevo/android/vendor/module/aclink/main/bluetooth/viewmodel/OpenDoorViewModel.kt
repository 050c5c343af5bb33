/*
 * Exposes Bluetooth readiness and door-open outcomes to the UI as LiveData. refresh() feeds
 * reloadTrigger, which switchMap turns into a status check through AclinkController. openDoor()
 * sends the request to the controller with this ViewModel as the callback. The callback methods
 * turn command types and error codes into OpenDoorResult codes on openDoorStatus. onCleared()
 * destroys the controller instance.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel

import android.app.Application
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.OpenDoorResult
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.ble.data.BleDevice

import timber.log.Timber

class OpenDoorViewModel(application: Application) : AndroidViewModel(application),
    AclinkController.AclinkControlCallback {

    private val reloadTrigger =
        MutableLiveData<Boolean>()
    /**
     * Each trigger value builds a new LiveData that starts at 0. Only true runs the check. Checks
     * run in order, so the first failure wins: -1 means Bluetooth is off, -2 location is off, -3
     * permission is missing below Android 12 (S), -4 permission is missing on S or later, and 1
     * means ready. For example, Bluetooth off plus location off gives -1.
     */
    private val _checkBluetoothStatus :LiveData<Int> = reloadTrigger.switchMap {
        val data = MutableLiveData(0)
        if (it){
            AclinkController.instance().checkBluetoothStatus(application) { enable, locationEnable, permissionGranted ->
                if (!enable) {
                    data.value = -1
                    return@checkBluetoothStatus
                }
                if (!locationEnable) {
                    data.value = -2
                    return@checkBluetoothStatus
                }
                if (!permissionGranted) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        data.value = -3
                        return@checkBluetoothStatus
                    }
                    data.value = -4
                    return@checkBluetoothStatus
                }
                data.value = 1
            }
        }
        data
    }

    val checkBluetoothStatus: LiveData<Int>
        get() = _checkBluetoothStatus

    /**
     * With the default false, observers only get 0 and no check runs, so callers must pass true to
     * query the device.
     */
    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    private val _openDoorStatus = MutableLiveData<Byte>()
    val openDoorStatus: LiveData<Byte>
        get() = _openDoorStatus

    fun openDoor(lockDevice: LockDevice) {
        // Device types 6 and 8 report INACTIVATED at once, with no Bluetooth call.
        if (lockDevice.deviceType == 6 || lockDevice.deviceType == 8) {
            _openDoorStatus.value = OpenDoorResult.INACTIVATED.code
            return
        }
        Timber.i(lockDevice.deviceAddress + "...." + lockDevice.deviceKey)
        // Without a driver type the lock is treated as a ZUOLIN lock
        if (lockDevice.driverType == null
            || true == lockDevice.driverType?.equals(DoorAccessDriverType.ZUOLIN.code, ignoreCase = true)
        ) {
            AclinkController.instance()
                .openDoor(lockDevice.bleDevice,lockDevice.deviceKey, this)
            return
        }
        // A driver type that matches neither ZUOLIN nor ZUOLIN_V2 sends no command and leaves
        // openDoorStatus unchanged.
        if (true == lockDevice.driverType?.equals(DoorAccessDriverType.ZUOLIN_V2.code, ignoreCase = true)) {
            AclinkController.instance()
                .openDoorV2(lockDevice.bleDevice, lockDevice.deviceKey, this)
        }
    }

    /**
     * Assigning LiveData.value requires the main thread, so these callbacks must arrive there.
     */
    override fun aclinkControl(bleDevice: BleDevice?, cmdType: Byte, errorCode: Int, content: String?) {
        // For command types 2 and 3, success is errorCode 1. For 8 and 9, success is 0 and the
        // listed codes map to specific errors. Everything else becomes NOT_SUPPORT. For example,
        // cmdType 9 with errorCode 261 gives ERROR_CMD_INVALID_EXPIRED_TIME, and cmdType 2 with 0
        // gives NOT_SUPPORT.
        if (cmdType == 2.toByte() || cmdType == 3.toByte()) {
            if (errorCode == 1) {
                _openDoorStatus.value = OpenDoorResult.SUCCESS.code
            } else {
                _openDoorStatus.value = OpenDoorResult.NOT_SUPPORT.code
            }
        } else if (cmdType == 8.toByte() || cmdType == 9.toByte()) {
            if (errorCode == 0) {
                _openDoorStatus.value = OpenDoorResult.SUCCESS2.code
            } else when (errorCode) {
                1024 -> _openDoorStatus.value = OpenDoorResult.ERROR_USER_KEY_INVALID.code
                1025 -> _openDoorStatus.value =OpenDoorResult.ERROR_USER_KEY_INVALID_TYPE.code
                1026 -> _openDoorStatus.value = OpenDoorResult.ERROR_USER_KEY_INVALID_KID.code
                1027 -> _openDoorStatus.value = OpenDoorResult.ERROR_USER_KEY_INVALID_CHECKSUM.code
                261 -> _openDoorStatus.value = OpenDoorResult.ERROR_CMD_INVALID_EXPIRED_TIME.code
                else -> _openDoorStatus.value = OpenDoorResult.NOT_SUPPORT.code
            }
        } else {
            _openDoorStatus.value = OpenDoorResult.NOT_SUPPORT.code
        }
    }

    override fun onConnectFail() {
        _openDoorStatus.value = OpenDoorResult.BLUETOOTH_CONNECT_FAIL.code
    }

    /**
     * A successful connection emits nothing. The result comes later through aclinkControl or a
     * disconnect.
     */
    override fun onConnectSuccess(bleDevice: BleDevice?, status: Int) {
    }

    /**
     * Every disconnect reports BLUETOOTH_DISCONNECTED, whatever isActiveDisConnected says, so it
     * can overwrite an earlier result.
     */
    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, status: Int) {
        _openDoorStatus.value = OpenDoorResult.BLUETOOTH_DISCONNECTED.code
    }

    override fun onCleared() {
        AclinkController.instance().destroy()
    }
}
