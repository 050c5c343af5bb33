/*
 * Turns one user face-recognition record into display-ready LiveData: an error line, the chosen
 * photo with its URL and upload time, a sync status, an intro text and a sync-failure flag.
 * Assigning facialRecognitionPhotoByUserDTO pushes the record into _response. Every exposed value
 * is a map or switchMap chain off it, recomputed on each assignment while observed.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO
import com.taltevo.aclink.rest.aclink.FaceSyncStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.Utils
import com.taltevo.rest.common.TrueOrFalseFlag
import com.tencent.mmkv.MMKV
import timber.log.Timber

class FaceCommunityViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var dto: FacialRecognitionPhotoByUserDTO

    /**
     * 必须在使用这东西前赋值。
     */
    var facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO
        get() {
            if (!::dto.isInitialized) {
                throw UninitializedPropertyAccessException("lateinit property facialRecognitionPhotoByUserDTO has not been initialized")
            }
            return dto
        }
        set(value) {
            dto = value
            // setValue must run on the main thread, and each assignment re-emits, even for an
            // identical object.
            _response.value = value
        }

    /**
     * May be null, so every access uses ?.; a null store leaves both flags reading false and the
     * intro unsaved.
     */
    private val kv = MMKV.mmkvWithID("aclink")

    private val _response = MutableLiveData<FacialRecognitionPhotoByUserDTO>()

    /**
     * 错误信息。
     */
    private val _error = _response.map {
        // A null or empty message yields an empty string whatever the errorType. Otherwise
        // errorType 0 to 3 selects a photo, door-access, network or server prefix, and any other
        // byte gets the catch-all prefix. For example, type 2 gives the network prefix.
        val errorMsg = it?.errorMsg
        if (errorMsg.isNullOrEmpty())
            return@map ""
        else when (it.errorType) {
            0.toByte() -> "照片原因: $errorMsg"
            1.toByte() -> "门禁原因: $errorMsg"
            2.toByte() -> "网络原因: $errorMsg"
            3.toByte() -> "服务器原因: $errorMsg"
            else -> "其他情况: $errorMsg"
        }
    }

    /**
     * 照片列表。
     */
    private val _photos = _response.map { it?.listPhoto ?: emptyList() }

    /**
     * 注意这里的逻辑
     * 有两张图片 并且第一个是审核失败的 第二个是审核成功的时候 需要把第二个赋值掉。
     */
    private val _photo = _photos.switchMap {
        val data = MutableLiveData<FaceRecognitionPhotoDTO?>()
        data.value = null
        if (it.isNullOrEmpty()) {
            return@switchMap data
        }

        // Only the exact pair failed-then-approved picks the second photo. With one photo, or with
        // two in any other state, the first is shown.
        if (it.size == 2
            && it[0] != null && it[0].status != null && it[0].status == AclinkPhotoStatus.AUDITFAILED.code
            && it[1] != null && it[1].status != null && it[1].status == AclinkPhotoStatus.AUDITSUCCEESSED.code
        ) {
            data.value = it[1]
        } else {
            Timber.i("it0: ${it[0]}")
            data.value = it[0]
        }
        data
    }

    /**
     * 头像
     */
    val avatar = _photo.map { it?.imgUrl ?: "" }

    /**
     * 上传时间
     */
    private val _uploadTime = _photo.switchMap {
        val data = MutableLiveData<String>()
        data.value = ""
        it?.createTime?.let { createTime ->
            data.value = DateUtils.changeDate2String3(createTime)
        }
        data
    }

    /**
     * 同步状态。
     */
    private val _syncStatus = _response.switchMap {
        val data = MutableLiveData<Byte>()
        data.value = FaceSyncStatus.NOT_UPLOADED.code
        // A null record, an empty list or a null first status leaves NOT_UPLOADED.
        if (it != null
            && !it.listPhoto.isNullOrEmpty()
            && it.listPhoto[0].status != null
        ) {
            // check auth.
            if (it.hasFaceAuth == null
                || it.hasFaceAuth != TrueOrFalseFlag.TRUE.code) {
                data.value = FaceSyncStatus.NOT_AUTH.code
                return@switchMap data
            }

            // auditing.
            if (it.listPhoto[0].status == AclinkPhotoStatus.AUDITING.code) {
                // The timeout flag is read only when the record re-emits, so changing the flag
                // alone does not update the status.
                if (kv?.decodeBool("is_face_timeout") == true) {
                    data.value = FaceSyncStatus.TIMEOUT.code
                } else {
                    data.value = FaceSyncStatus.AUDITING.code
                }
                return@switchMap data
            }

            // auditing failed.
            if (it.listPhoto[0].status == AclinkPhotoStatus.AUDITFAILED.code) {
                if (it.listPhoto.size == 1) {
                    data.value = FaceSyncStatus.AUDIT_FAILURE_RETAKE.code
                    return@switchMap data
                }
                // A two-photo record whose second photo is not approved, or a record with three or
                // more photos, falls to the return below and keeps NOT_UPLOADED.
                if (it.listPhoto.size == 2
                        && it.listPhoto[1].status != null
                        && it.listPhoto[1].status == AclinkPhotoStatus.AUDITSUCCEESSED.code) {
                    // This flag defaults to false, so AUDIT_FAILURE shows until the flag is stored
                    // as true.
                    if (kv?.decodeBool("is_i_know", false) == true) {
                        data.value = FaceSyncStatus.UPLOAD_SUCCEED.code
                    } else {
                        data.value = FaceSyncStatus.AUDIT_FAILURE.code
                    }
                    return@switchMap data
                }
                return@switchMap data
            }

            // other.
            data.value = it.listPhoto[0].status
            return@switchMap data
        }
        data
    }

    /**
     * 简介 判断一下为空再赋值
     */
    private val _uploadIntro = _response.switchMap {
        val data = MutableLiveData<String>()
        data.value = ""
        if (it != null && !Utils.isNullString(it.uploadIntro)) {
            // The MMKV write happens inside the switchMap, so it runs on each emission while
            // uploadIntro is observed.
            kv?.encode("uploadIntro", it.uploadIntro)
            data.value = it.uploadIntro
        }
        data
    }

    /**
     * 是否同步失败
     */
    private val _syncFail = _response.switchMap {
        val data = MutableLiveData<Boolean>()
        data.value = false
        // A null or unrecognised systemSyncResult counts as not failed; only a known code other
        // than SUCCESS sets true.
        if (it != null && it.systemSyncResult != null
            && PhotoSyncOperateCode.fromCode(it.systemSyncResult) != null
            && PhotoSyncOperateCode.fromCode(it.systemSyncResult) != PhotoSyncOperateCode.SUCCESS) {
            data.value = true
        }
        data
    }

    val error: LiveData<String>
        get() = _error

    val photo: LiveData<FaceRecognitionPhotoDTO?>
        get() = _photo

    val uploadTime: LiveData<String>
        get() = _uploadTime

    val syncStatus: LiveData<Byte>
        get() = _syncStatus

    val uploadIntro: LiveData<String>
        get() = _uploadIntro

    val syncFail: LiveData<Boolean>
        get() = _syncFail
}
