/*
 * Drives the alarm list screen. Callers change filter or paging fields on one shared
 * ListAlarmCommand and push it into _command. switchMap turns each push into a request through
 * AlarmRepo.listAlarm, and a second switchMap reshapes the result into a list of alarms or a
 * failure. On success the next page anchor is stored, so isLoadMore and loadMore can continue
 * paging. Every push uses LiveData setValue, so these methods must be called on the main thread.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkPersonDTO
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionRecordDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmLevel
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmAlarmListRestResponse
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmStatus
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.aclink.rest.aclink.anjufang.ListAlarmCommand
import com.taltevo.android.vendor.module.aclink.admin.alarm.repository.AlarmRepo
import java.sql.Timestamp

/**
 * 告警管理列表
 */

class AlarmViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the command last pushed. Setting the same instance again still re-triggers the
     * switchMap, because setValue dispatches on every call.
     */
    private val _command: MutableLiveData<ListAlarmCommand> = MutableLiveData()
    /**
     * This one object is mutated by the two-argument listAlarm, pullUp, loadMore and the setters,
     * so filters set on it persist across pages until changed.
     */
    val command = ListAlarmCommand()

    /**
     * A new command replaces the previous repository LiveData, so only the latest request's result
     * reaches _result.
     */
    private val _result: LiveData<Result<AnjufangAlarmAlarmListRestResponse>> = Transformations.switchMap(_command) {
        AlarmRepo.listAlarm(application,it).asLiveData()
    }

    /**
     * Written only from successful responses; a null here means the response carried no further
     * anchor.
     */
    private val _nextPageAnchor = MutableLiveData<Long>()
    /**
     * Wraps each result in a fresh LiveData that starts as an empty success and is then set to the
     * alarm list. A null response or null alarms gives an empty list, and a failure with no
     * exception becomes HttpException(-1).
     */
    val response: LiveData<Result<List<AclinkRecognitionAlarmDTO>>> = Transformations.switchMap(_result) {
        val data: MutableLiveData<Result<List<AclinkRecognitionAlarmDTO>>> =
                MutableLiveData(Result.success(ArrayList()))
        if (it.isSuccess) {
            val response = it.getOrNull()
            data.value = Result.success(
                    (response?.response?.alarms ?: emptyList()).toMutableList()
            )

            // This runs only while response has an active observer, because switchMap evaluates
            // only then, so the anchor does not update when nothing observes response.
            _nextPageAnchor.value = response?.response?.nextPageAnchor
        } else {
            data.value = Result.failure(
                    it.exceptionOrNull() ?: HttpException(-1)
            )
        }
        data
    }

    /**
     * Sets the flags, status WHOLE and a page size of 10 on the shared command; pageAnchor, level,
     * time and keyword keep their earlier values.
     */
    fun listAlarm(userFlag:Byte,visitorFlag:Byte){
        command.apply {
            this.userFlag = userFlag
            this.visitorFlag = visitorFlag
            status = AnjufangAlarmStatus.WHOLE.code
            pageSize = 10
        }
        _command.value = command
    }

    // 回到第一页重新加载
    fun pullUp() {
        // Clearing the anchor makes the next request start from the first page, and isFirstPage
        // then returns true.
        command.pageAnchor = null
        _command.value = command
    }

    /**
     * Reads the command last pushed rather than the shared field, so it reflects the request
     * actually sent.
     */
    fun isFirstPage()= _command.value?.pageAnchor == null

    fun getNextPageAnchor() = _nextPageAnchor.value

    /**
     * For example, after a response with nextPageAnchor 123 this is true and loadMore sends
     * pageAnchor 123; once a response has no anchor, it turns false.
     */
    fun isLoadMore() = _nextPageAnchor.value != null

    fun loadMore(keyword : String = "") {
        command.pageAnchor = _nextPageAnchor.value
        // An empty keyword keeps the keyword already on the command instead of clearing it.
        if (keyword.isNotEmpty()){
            command.keyword = keyword
        }
        _command.value = command
    }

    /**
     * Each setter changes one filter and clears pageAnchor, so the list reloads from the first
     * page; passing null sets that field to null.
     */
    fun setLevel(level: Byte?){
        command.level = level

        command.pageAnchor = null
        _command.value = command
    }

    fun setStatus(status: Byte?){
        command.status = status

        command.pageAnchor = null
        _command.value = command
    }

    fun setTime(startTime: Long?,endTime: Long?){
        command.startTime = startTime
        command.endTime = endTime

        command.pageAnchor = null
        _command.value = command
    }

    fun setKeyword(keyword: String?){
        command.keyword = keyword

        command.pageAnchor = null
        _command.value = command
    }
    /**
     * Builds a separate command and leaves command untouched. Null arguments and a blank keyword
     * keep the new command's defaults, and later setters or loadMore act on command, not on this
     * instance.
     */
    fun listAlarm(userFlag:Byte,visitorFlag:Byte,level:Byte? = null,status:Byte? = null,startTime:Long? = null,endTime:Long? = null, keyword: String? = "") {
        val listAlarmCommand = ListAlarmCommand().apply {
            this.userFlag = userFlag
            this.visitorFlag = visitorFlag
            level?.let {
               this.level = it
            }
            status?.let {
                this.status = it
            }
            startTime?.let {
                this.startTime = it
            }
            endTime?.let {
                this.endTime = it
            }
            keyword?.let {
                if (it.isNotBlank())
                    this.keyword = keyword
            }
            pageSize = 10
        }
        _command.value = listAlarmCommand
    }

    /**
     * A fixed list of five alarms, built at construction; nothing in this class writes to it
     * afterwards, so response1 keeps this value.
     */
    private val _response1 = MutableLiveData<Result<List<AclinkRecognitionAlarmDTO>>>().apply {
        val testData = arrayListOf<AclinkRecognitionAlarmDTO>()
        testData.add(AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name="张三"
                phone = "13000000000"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "超级天眼摄像头"
            }
            alarmRecordType = AnjufangRecordType.QR.code
            level = AlarmLevel.LOW.code
            updateTime = Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.UNHANDLE.code
        })
        testData.add(AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name="李四"
                phone = "13000000000"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "摄像头1"
            }
            alarmRecordType = AnjufangRecordType.QR.code
            level = AlarmLevel.LOW.code
            updateTime = Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.DEALING.code
        })
        testData.add(AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name="王五"
                phone = "13000000000"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "摄像头2"
            }
            alarmRecordType = AnjufangRecordType.QR.code
            level = AlarmLevel.MIDDLE.code
            updateTime = Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.DEALING.code
        })
        testData.add(AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name="赵六"
                phone = "13000000000"
                imgUrl = "https://wallpaper.example/v1/rand/"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "摄像头3"
            }
            alarmRecordType = AnjufangRecordType.FACE.code
            level = AlarmLevel.HIGH.code
            updateTime = Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.UNHANDLE.code
        })
        testData.add(AclinkRecognitionAlarmDTO().apply {
            person = AclinkPersonDTO().apply {
                name="孙七"
                phone = "13000000000"
            }
            record = AclinkRecognitionRecordDTO().apply {
                deviceName = "摄像头4"
            }
            alarmRecordType = AnjufangRecordType.QR.code
            level = AlarmLevel.LOW.code
            updateTime = Timestamp(System.currentTimeMillis())
            status = AnjufangAlarmStatus.DEALING.code
        })

        value = Result.success(testData)
    }
    val response1: LiveData<Result<List<AclinkRecognitionAlarmDTO>>> = _response1
}
