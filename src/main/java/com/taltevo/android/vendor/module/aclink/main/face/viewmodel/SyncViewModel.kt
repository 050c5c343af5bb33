/*
 * Drives a paged list of facial-recognition keys and a per-photo sync status check, each as a
 * LiveData chain. setCommand builds a list command, and a switchMap turns it into a repository
 * flow. result carries each response, and nextPageAnchor pulls the anchor for the next page out of
 * it. setSyncPhotoId separately feeds a status query whose byte response is mapped to syncOperate,
 * which is true only for the success code. The two public helper methods call the repository
 * directly, outside these chains.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.ByteRestResponse
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserCommand
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserRestResponse
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthCommand
import com.taltevo.android.vendor.module.aclink.main.face.repository.FaceDataRepository
import com.taltevo.rest.RestResponseBase

class SyncViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<ListFacialRecognitionKeyByUserCommand>()

    private val _result = _cmd.switchMap {
        FaceDataRepository.listFacialRecognitionKeyByUser(application, it)
            .asLiveData()
    }

    private val _nextPageAnchor = _result.switchMap {
        // Each new result yields a fresh LiveData that starts at null. A failed request therefore
        // reports a null anchor, the same as when no further page exists.
        MutableLiveData<Long?>(null).also { result->
            if (it.isSuccess) {
                val response = it.getOrNull()
                result.value = response?.response?.nextPageAnchor
            }
        }
    }

    fun setCommand(photoId: Long, syncStatus: Byte?, pageAnchor: Long?) {
        ListFacialRecognitionKeyByUserCommand().apply {
            // A photoId of 0 is treated as "no photo filter", so the field is left unset.
            if (photoId != 0L) {
                this.photoId = photoId
            }
            // 同步状态，非必填
            if (syncStatus != null) {
                this.syncStatus = syncStatus
            }
            // 分页锚点，非必填，默认为空
            if (pageAnchor != null) {
                this.pageAnchor = pageAnchor
            }
        }.also {
            _cmd.value = it
        }
    }

    val result: LiveData<Result<ListFacialRecognitionKeyByUserRestResponse>>
        get() = _result

    val nextPageAnchor: LiveData<Long?>
        get() = _nextPageAnchor

    /**
     * This relies on the last command sent. It also returns true before setCommand has ever been
     * called, because the value is then null.
     */
    fun isFirstPage(): Boolean {
        return _cmd.value?.pageAnchor == null
    }

    fun syncFailedFacialAuth(context: Context, cmd: SyncFailedFacialAuthCommand): LiveData<Result<RestResponseBase>> {
        return FaceDataRepository.syncFailedFacialAuth(context, cmd).asLiveData()
    }

    private val _syncPhotoId = MutableLiveData<Long>()

    fun setSyncPhotoId(photoId: Long) {
        _syncPhotoId.value = photoId
    }

    /**
     * 按照片 ID 查询同步状态
     */
    private val _syncResource = _syncPhotoId.switchMap {
        SyncFailedFacialAuthCommand().apply {
            photoId = it
        }.let { cmd ->
            FaceDataRepository.getSyncFailedFacialAuthStatus(application, cmd).asLiveData()
        }
    }

    private val _syncOperate = _syncResource.switchMap {
        // The value starts at false, and a failed query or a null body keeps it false. Only a
        // response code that maps to SUCCESS gives true.
        MutableLiveData<Boolean>(false).also { result ->
            if (it.isSuccess) {
                it.getOrNull()?.let { rst->
                    result.value = PhotoSyncOperateCode.fromCode(rst.response) == PhotoSyncOperateCode.SUCCESS
                }
            }
        }
    }

    val syncOperate: LiveData<Boolean>
        get() = _syncOperate

    /**
     * Unlike syncOperate, this returns the raw status response for a caller-built command and does
     * not touch the view model's state.
     */
    fun getSyncFailedFacialAuthStatus(context: Context, cmd: SyncFailedFacialAuthCommand):LiveData<Result<ByteRestResponse>> {
        return FaceDataRepository.getSyncFailedFacialAuthStatus(context, cmd).asLiveData()
    }
}
