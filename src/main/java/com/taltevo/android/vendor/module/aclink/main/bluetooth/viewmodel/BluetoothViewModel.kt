/*
 * Builds the list of nearby door locks the user holds keys for, as a chain of LiveData switchMaps.
 * Calling refresh sets reloadTrigger, which fetches the user's AES keys from
 * BluetoothDataRepository; a non-empty key list then starts a BLE scan through AclinkController.
 * The scan callbacks fill lockDevices, and at scan stop those are matched against the keys into
 * devices. getResult exposes either that list or a failure carrying an error code, while
 * getLockDevice exposes only successful lists. Nothing loads until refresh is first called,
 * because reloadTrigger starts without a value.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRestResponse
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.bluetooth.BluetoothDataRepository
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil
import com.taltevo.ble.data.BleDevice
import timber.log.Timber

class BluetoothViewModel(application: Application) : AndroidViewModel(application) {

    private val reloadTrigger = MutableLiveData<Boolean>()
    /**
     * Every assignment to reloadTrigger re-runs the repository request, whatever the value, so
     * refresh(true) and refresh(false) behave the same here.
     */
    private val _resp: LiveData<Result<ListAesUserKeyRestResponse>> = Transformations.switchMap(
        reloadTrigger
    ) {
        BluetoothDataRepository.listAesUserKeyByUser(application)
    }

    private val _networkDataSource: LiveData<List<AesUserKeyDTO>> =
        Transformations.switchMap(_resp) { res ->
            val data = MutableLiveData<List<AesUserKeyDTO>>(listOf())
            val response = res.getOrNull()
            response?.response?.let {
                val aesUserKeys = it.aesUserKeys
                Timber.i(aesUserKeys?.size.toString())
                if (!aesUserKeys.isNullOrEmpty()) {
                    // Permanent keys with a hardware id and secret get the response's driver type
                    aesUserKeys.asSequence().filter { key ->
                        key.keyType != null
                                && key.keyType == DoorAuthType.FOREVER.code
                                && !Utils.isNullString(key.hardwareId)
                                && !Utils.isNullString(key.secret)
                    }.forEach { key ->
                        key.macCopy = it.driver ?: DoorAccessDriverType.ZUOLIN.code
                    }
                    // The whole list is emitted, including keys the filter skipped; only the
                    // matching keys had macCopy set, in place.
                    data.value = aesUserKeys
                }
            }
            data
        }

    private val lockDevices = ArrayList<LockDevice>()
    private val devices = ArrayList<LockDevice>()
    /**
     * Each new key list starts a new scan, and this stage emits nothing until scanStop reports the
     * outcome.
     */
    private val _scanDataSource: LiveData<Result<java.util.ArrayList<LockDevice>>> =
        Transformations.switchMap(_networkDataSource) {
            val data =
                MutableLiveData<Result<java.util.ArrayList<LockDevice>>>()
            if (it.isNullOrEmpty()) {
                // Code -10 means the user has no keys, while -11 below means the scan found no
                // aclink devices.
                data.value = Result.failure(
                    HttpException(
                        application.getString(R.string.aclink_bluetooth_empty_hint),
                        -10
                    )
                )
            } else {
                AclinkController.instance().scan(object : AclinkController.ScanCallback {
                    override fun scanStart() {
                        Timber.i("scan start")
                        // Both lists are shared by every scan, so clearing them here keeps a
                        // rescan from mixing in devices from an earlier one.
                        lockDevices.clear()
                        devices.clear()
                    }

                    override fun scanResult(bleDevice: BleDevice?) {
                        Timber.i("scan result")
                        if (bleDevice != null
                            && !Utils.isNullString(bleDevice.mac)
                            && AclinkUtil.isAclink(bleDevice)
                        ) {
                            // Candidates are only collected here; matching them to keys waits
                            // until scanStop.
                            bleScanResult(bleDevice, it)
                        }
                    }

                    override fun scanStop() {
                        Timber.i("scan stop")
                        // A scan can find devices yet match none of them to a key. For example,
                        // one aclink device with no matching hardwareId gives Result.success with
                        // an empty list, not the -11 failure.
                        if (lockDevices.isEmpty()) {
                            data.value = Result.failure(
                                HttpException(
                                    application.getString(R.string.aclink_bluetooth_nearby_empty_tips),
                                    -11
                                )
                            )
                        } else {
                            compareDevice(it)
                            // The devices field itself is emitted, so a later scan clears and
                            // refills the same list object that observers already hold.
                            data.value = Result.success(devices)
                        }
                    }
                })
            }
            data
        }

    /**
     * Failures become null, so observers of getLockDevice see null both before the first result
     * and after any error.
     */
    private val _lockDevice: LiveData<java.util.ArrayList<LockDevice>?> =
        Transformations.switchMap(_scanDataSource) { result ->
            val data = MutableLiveData<java.util.ArrayList<LockDevice>?>(null)
            if (result.isSuccess) {
                data.value = result.getOrNull()
            }
            data
        }

    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    fun getResult(): LiveData<Result<java.util.ArrayList<LockDevice>>> {
        return _scanDataSource
    }

    fun getLockDevice(): LiveData<java.util.ArrayList<LockDevice>?> {
        return _lockDevice
    }

    private fun bleScanResult(bleDevice: BleDevice, aesUserKeyDTOs: List<AesUserKeyDTO>) {
        val lockDevice = LockDevice()
        // The MAC comparison ignores case, and the first matching key supplies the display name.
        // Unmatched devices keep an empty name.
        val target = aesUserKeyDTOs.firstOrNull {
            !Utils.isNullString(it.hardwareId) && it.hardwareId.equals(bleDevice.mac, true)
        }
        lockDevice.displayName = target?.doorName ?: ""
        lockDevice.btName = bleDevice.name ?: ""
        lockDevice.deviceAddress = bleDevice.mac ?: ""
        lockDevice.lockVersion = bleDevice.version ?: ""
        // Devices named "aclink" get type 6, all others type 5
        val deviceType =
            if (!Utils.isNullString(bleDevice.name) && bleDevice.name.contains("aclink", true)) {
                6
            } else {
                5
            }
        lockDevice.deviceType = deviceType.toByte()
        lockDevice.deviceRssi = bleDevice.rssi
        lockDevice.bleDevice = bleDevice
        // Repeated reports of one device are skipped only as far as LockDevice equality treats
        // them as equal.
        if (!lockDevices.contains(lockDevice)) {
            lockDevices.add(lockDevice)
        }
    }

    /**
     * For each scanned device, the first key whose hardwareId equals its address, ignoring case,
     * and which has a secret, is applied. Only type-5 devices, whose names lack "aclink", are
     * filled in and added. A type-6 device never reaches devices.
     */
    private fun compareDevice(aesUserKeyDTOs: List<AesUserKeyDTO>) {
        for (lockDevice in lockDevices) {
            for (aesUserKeyDTO in aesUserKeyDTOs) {
                if (!Utils.isNullString(aesUserKeyDTO.hardwareId) && !Utils.isNullString(
                        lockDevice.deviceAddress
                    )
                ) {
                    if (aesUserKeyDTO.hardwareId.equals(
                            lockDevice.deviceAddress,
                            true
                        ) && !Utils.isNullString(aesUserKeyDTO.secret)
                    ) {
                        if (lockDevice.deviceType == 5.toByte()) {
                            lockDevice.doorId = aesUserKeyDTO.doorId ?: 0
                            lockDevice.displayName = aesUserKeyDTO.doorName ?: ""
                            lockDevice.keyType = aesUserKeyDTO.keyType ?: 0.toByte()
                            // When a time is missing it defaults to the current time, so a key
                            // with neither time ends up with equal start and end.
                            lockDevice.startTimeMills =
                                aesUserKeyDTO.createTimeMs ?: System.currentTimeMillis()
                            lockDevice.endTimeMills =
                                aesUserKeyDTO.expireTimeMs ?: System.currentTimeMillis()
                            // Setting the type to 3 for visitor keys or 2 otherwise replaces the
                            // scan-time 5.
                            val deviceType = if (aesUserKeyDTO.keyType != null
                                && aesUserKeyDTO.keyType == DoorAuthType.LINGLING_VISITOR.code
                            ) {
                                3
                            } else {
                                2
                            }
                            lockDevice.deviceType = deviceType.toByte()
                            lockDevice.deviceKey = aesUserKeyDTO.secret ?: ""
                            lockDevice.driverType =
                                aesUserKeyDTO.macCopy ?: DoorAccessDriverType.ZUOLIN.code
                            lockDevice.ownerName = aesUserKeyDTO.ownerName ?: ""
                            lockDevice.authId = aesUserKeyDTO.authId ?: 0L
                            lockDevice.keyId = aesUserKeyDTO.id ?: 0L
                            devices.add(lockDevice)
                            // Breaking after the first accepted key means each scanned device is
                            // added to devices at most once.
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Shutting down the controller here means no further scan callbacks are expected to update
        // this model's lists.
        AclinkController.instance().destroy()
    }
}
