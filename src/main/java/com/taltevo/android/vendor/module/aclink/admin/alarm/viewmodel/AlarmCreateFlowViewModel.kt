/*
 * Turns a recognition alarm into an alarm-flow creation request and exposes the server's reply as
 * a Result<String>. createAlarmFlow copies fields into an AlarmFlowDTO and posts it to _command.
 * Each posted command makes the switchMap chain call AlarmRepo.createAlarmFlow and collect its
 * flow as LiveData, but only while response has an active observer. A newer command replaces the
 * previous request's source.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmFlowDTO
import com.taltevo.android.vendor.module.aclink.admin.alarm.repository.AlarmRepo

class AlarmCreateFlowViewModel(application: Application) : AndroidViewModel(application) {

    private val _command = MutableLiveData<AlarmFlowDTO>()
    private val _result = _command.switchMap {
        AlarmRepo.createAlarmFlow(application, it).asLiveData()
    }
    /**
     * Maps each repository Result to a Result<String>. A success carries the response field, or an
     * empty string when that field is null. A failure keeps its exception, or HttpException(-1)
     * when there is none.
     */
    private val _response = _result.switchMap {
        MutableLiveData<Result<String>>(Result.success("")).apply {
            if (it.isSuccess) {
                value = Result.success(it.getOrNull()?.response ?: "")
            } else {
                value = Result.failure(it.exceptionOrNull() ?: HttpException(-1))
            }
        }
    }

    val response: LiveData<Result<String>>
        get() = _response

    fun createAlarmFlow(dto: AclinkRecognitionAlarmDTO) {
        val flowDTO = AlarmFlowDTO()
        flowDTO.id = dto.id
        flowDTO.namespaceId = dto.namespaceId
        flowDTO.ownerType = dto.ownerType
        flowDTO.ownerId = dto.ownerId
        // A missing person yields empty phone and name rather than null.
        flowDTO.phone = dto.person?.phone ?: ""
        flowDTO.name = dto.person?.name ?: ""
        flowDTO.personType = dto.personType
        flowDTO.createTime = dto.createTime?.time

        dto.record?.let {
            flowDTO.deviceName = it.deviceName ?: ""
            flowDTO.lastestRecordTime = it.createTime?.time
        }
        // recordType is assigned only when alarmRecordType is non-null. Otherwise it keeps
        // whatever default AlarmFlowDTO gives it.
        dto.alarmRecordType?.let {
            flowDTO.recordType = dto.alarmRecordType
        }
        flowDTO.uri = dto.person?.imgUrl ?: ""

        // setValue must run on the main thread.
        _command.value = flowDTO
    }
}
