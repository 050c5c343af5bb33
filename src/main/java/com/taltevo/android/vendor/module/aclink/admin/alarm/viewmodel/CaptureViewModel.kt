/*
 * Loads the visitor record list for one id. getRecordList pushes a fresh AlarmRecordListCommand,
 * switchMap requests it through AlarmRepo.visitorRecordList, and a second switchMap turns the
 * result into a list of records or a failure. There is no paging state, and each call replaces the
 * previous request.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionRecordDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmRecordListCommand
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmVisitorRecordListRestResponse
import com.taltevo.android.vendor.module.aclink.admin.alarm.repository.AlarmRepo

/**
 * 访客记录列表
 */

class CaptureViewModel(application: Application) : AndroidViewModel(application) {
    private val _command: MutableLiveData<AlarmRecordListCommand> = MutableLiveData()

    private val _result: LiveData<Result<AnjufangAlarmVisitorRecordListRestResponse>> = Transformations.switchMap(_command) {
        AlarmRepo.visitorRecordList(application,it).asLiveData()
    }

    /**
     * A null response or null records gives an empty list; a failure with no exception becomes
     * HttpException(-1).
     */
    val response: LiveData<Result<List<AclinkRecognitionRecordDTO>>> = Transformations.switchMap(_result) {
        val data: MutableLiveData<Result<List<AclinkRecognitionRecordDTO>>> =
                MutableLiveData(Result.success(ArrayList()))
        if (it.isSuccess){
            val response = it.getOrNull()
            data.value = Result.success(
                    (response?.response?.records ?: emptyList()).toMutableList()
            )
        }else {
            data.value = Result.failure(
                    it.exceptionOrNull() ?: HttpException(-1)
            )
        }
        data
    }

    /**
     * Must be called on the main thread because it uses setValue; calling it again with the same
     * id still sends a new request.
     */
    fun getRecordList(id:Long){
        val command = AlarmRecordListCommand().apply {
            this.id = id
        }
        _command.value = command
    }

}
