/*
 * Backs the shake-to-open settings screen. The saved shake config supplies the initial toggle
 * state and the configured device MAC. The user's door keys are fetched at construction, and
 * device turns the key whose hardware id matches that MAC into a door name. Independently,
 * uploadShakeStatus sends a toggle change through _command, and updateResult reports true or false
 * for each attempt.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserCommand
import com.taltevo.android.vendor.module.aclink.main.ecard.repository.DataRepository
import com.taltevo.android.vendor.module.aclink.main.shake.util.SharedPreferenceManager
import com.taltevo.android.vendor.module.aclink.util.event.Event
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand
import org.apache.commons.collections4.CollectionUtils

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once when the view model is created, so later changes to the preferences are not
     * reflected here.
     */
    private val shakeConfig = SharedPreferenceManager.getShakeConfig()

    private val _isChecked = MutableLiveData<Boolean>().apply {
        value = shakeConfig?.isShake ?: false
    }

    val isChecked: LiveData<Boolean> get() = _isChecked

    private val cmd = ListAesUserKeyByUserCommand()
    /**
     * The request is built with an empty command and starts as soon as _response or device is
     * observed.
     */
    private val _result = DataRepository.listAesUserKeyByUser(application, cmd).asLiveData()

    private val _response = _result.switchMap {
        val data = MutableLiveData<Event<List<DoorAuthLiteDTO>>>()
        if (it.isSuccess) {
            val topAuths = it.getOrNull()?.response?.topAuths ?: emptyList()
            val auths = it.getOrNull()?.response?.auths ?: emptyList()
            // topAuths come before auths in the combined list, and any key present in both lists
            // appears twice.
            data.value = Event(topAuths + auths)
        }
        data
    }

    val response: LiveData<Event<List<DoorAuthLiteDTO>>> get() = _response

    // Name of the door whose hardware id matches the configured shake device
    private val _device = _response.switchMap {
        // The placeholder stays when no MAC is configured, the list is empty, or no key matches.
        val data = MutableLiveData<String>("未设置")
        val macAddress = shakeConfig?.macAddress ?: ""
        if (!TextUtils.isEmpty(macAddress) && CollectionUtils.isNotEmpty(it.consume())) {
            // Matching ignores case, so a hardwareId of "aa:bb" matches a configured "AA:BB". The
            // first match wins.
            val item =
                it.consume()!!.find {
                    (!TextUtils.isEmpty(it.hardwareId)
                            && it.hardwareId.equals(macAddress, ignoreCase = true))
                }
            if (null != item) {
                // A door with an empty name is shown by its MAC address instead.
                val door = if (TextUtils.isEmpty(item?.doorName)) {
                    macAddress
                } else {
                    item?.doorName
                }
                data.value = door
            }
        }
        data
    }

    val device: LiveData<String> get() = _device

    private val _command = MutableLiveData<UpdateShakeOpenDoorCommand>()
    private val _shakeOpenDoor = MutableLiveData<Boolean>()

    fun uploadShakeStatus(shakeOpenDoor: Byte, hardwareId: String) {
        val command = UpdateShakeOpenDoorCommand().apply {
            this.shakeOpenDoor = shakeOpenDoor
        }
        // Only the byte 1 counts as enabled, so 0, 2 or any other value gives false.
        _shakeOpenDoor.value = shakeOpenDoor.toInt() == 1
        command.hardwareId = hardwareId
        _command.value = command
    }

    /**
     * Returns false until uploadShakeStatus has been called.
     */
    fun getShakeOpenDoor(): Boolean = _shakeOpenDoor.value ?: false

    /**
     * Each new command starts a fresh update request and drops the previous one's LiveData.
     */
    private val _updateResult: LiveData<Result<RestResponseBase>> = _command.switchMap {
        DataRepository.updateShakeOpenDoor(
            application, it
        ).asLiveData()
    }

    private val _updateResponse = _updateResult.switchMap {
        val data = MutableLiveData<Boolean>()
        // Any failure, whatever its cause, maps to false. There is no error detail for the screen.
        if (it.isSuccess) {
            data.value = true
        } else {
            data.value = false
        }
        data
    }

    val updateResult: LiveData<Boolean> get() = _updateResponse
}
