/*
 * Shows one door-authorization record and lets the user cancel it. setData parses a JSON string
 * into a single LiveData, and every display field is mapped from that. Blank text becomes a
 * placeholder string, and the area code and phone are joined by a mediator. cancel fires a trigger
 * that is switch-mapped to a delete request for the current record's id. That result is then
 * mapped to a plain success flag, so setData should run before cancel or the request carries a
 * null id.
 */
package com.taltevo.android.vendor.module.aclink.main.setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkDeleteByIdCommand
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.setting.DataRepository
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.common.TrueOrFalseFlag
import java.util.Date
import kotlin.Result

class TempAuthRecordDetailViewModel(application: Application, private val savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    private val _data = MutableLiveData<DoorAuthDTO>()

    /**
     * The status is null until a record has been set.
     */
    private val _authStatus = _data.map {
        it?.status
    }

    val authStatus: LiveData<Byte?> = _authStatus

    private val _nickname = _data.map {
        val nickname = it?.nickname
        if (nickname.isNullOrBlank()) {
            application.getString(R.string.aclink_null)
        } else {
            nickname
        }
    }

    val nickname: LiveData<String> = _nickname

    private val _areaCode = _data.map {
        it?.areaCode ?: ""
    }

    val areaCode: LiveData<String> = _areaCode

    private val _phone = _data.map {
        val phone = it?.phone
        if (phone.isNullOrBlank()) {
            application.getString(R.string.aclink_null)
        } else {
            phone
        }
    }

    val phone: LiveData<String> = _phone

    private val _areaCodeAndPhone = MediatorLiveData<String>()

    val areaCodeAndPhone: MediatorLiveData<String> = _areaCodeAndPhone

    /**
     * This block must stay below the areaCode and phone initializers, because Kotlin runs
     * initializers in declaration order and both sources would still be null here.
     */
    init {
        // Each source rebuilds the text from both current values, so the output follows whichever
        // changed last. For example, "86" and "13800000000" give "86 13800000000".
        _areaCodeAndPhone.addSource(areaCode, Observer<String> {
            _areaCodeAndPhone.value = "${_areaCode.value} ${_phone.value}"
        })
        _areaCodeAndPhone.addSource(phone, Observer<String> {
            _areaCodeAndPhone.value = "${_areaCode.value} ${_phone.value}"
        })
    }

    private val _doorName = _data.map {
        val doorName = it?.doorName
        if (doorName.isNullOrBlank()) {
            application.getString(R.string.aclink_null)
        } else {
            doorName
        }
    }

    val doorName: LiveData<String> = _doorName

    private val _count = _data.map {
        it?.validAuthAmount ?: 0
    }

    val count: LiveData<Int> = _count

    private val _startTime = _data.map {
        // A missing timestamp falls back to the current time, so the screen shows now rather than
        // failing.
        DateUtils.changeDate2String3(Date(it?.validFromMs ?: System.currentTimeMillis()))
    }

    val startTime: LiveData<String> = _startTime

    private val _endTime = _data.map {
        DateUtils.changeDate2String3(Date(it?.validEndMs ?: System.currentTimeMillis()))
    }

    val endTime: LiveData<String> = _endTime

    private val _desc = _data.map {
        val description = it?.description
        if (description.isNullOrBlank()) {
            application.getString(R.string.aclink_null)
        } else {
            description
        }
    }

    val desc: LiveData<String> = _desc

    private val _notice = _data.map {
        // The elvis operator binds tighter than ==, so a null notice becomes FALSE's code before
        // the comparison. The result is true only when notice equals TRUE's code.
        it?.notice ?: TrueOrFalseFlag.FALSE.code == TrueOrFalseFlag.TRUE.code
    }

    val notice: LiveData<Boolean> = _notice

    private val _authMethod = _data.map {
        var authMethod = ""
        // An authMethod other than "mobile" or "admin", including null, leaves the label empty. A
        // null authType becomes -1, which falls to the visitor label.
        when (it?.authMethod) {
            "mobile" -> {
                authMethod = when (it.authType ?: -1) {
                    0.toByte() -> application.getString(R.string.aclink_mobile_app_regular_authorize)
                    1.toByte() -> application.getString(R.string.aclink_mobile_app_temp_authorize)
                    else -> application.getString(R.string.aclink_mobile_app_visitor_authorize)
                }
            }
            "admin" -> {
                authMethod = when(it.authType ?: -1) {
                    0.toByte() -> application.getString(R.string.aclink_server_app_regular_authorize)
                    1.toByte() -> application.getString(R.string.aclink_server_app_temp_authorize)
                    else -> application.getString(R.string.aclink_server_app_visitor_authorize)
                }
            }
        }
        authMethod
    }

    val authMethod: LiveData<String> = _authMethod

    private val cancelTrigger = MutableLiveData<Boolean>()

    /**
     * The switchMap re-runs on every assignment to the trigger, so each cancel call starts a fresh
     * delete request. The id is read from the record at that moment, and the Boolean value itself
     * is ignored.
     */
    private val _result = cancelTrigger.switchMap {
        val cmd = AclinkDeleteByIdCommand()
        cmd.id = _data.value?.id
        DataRepository.deleteDoorAuth(application, cmd).asLiveData()
    }

    val result: LiveData<Result<RestResponseBase>>
        get() = _result

    private val _response = _result.switchMap {
        // The flag starts false and stays false on failure. It turns true only when the call
        // succeeded and errorCode is 200.
        val result = MutableLiveData(false)
        if (it.isSuccess) {
            result.value = it.getOrNull()?.errorCode == 200
        }
        result
    }

    val response: LiveData<Boolean>
        get() = _response

    fun setData(data: String) {
        // The raw JSON is kept in saved state under "data" before parsing.
        savedStateHandle.set("data", data)
        _data.value = GsonHelper.fromJson(data, DoorAuthDTO::class.java)
    }

    fun cancel(forceCancel: Boolean = false) {
        // forceCancel only serves as the emitted value that fires the trigger.
        cancelTrigger.value = forceCancel
    }

}
