/*
 * Turns one user's face-recognition photo query into LiveData for the UI. Calling refresh sets
 * reloadTrigger, which starts a repository query. A successful result is unwrapped once into
 * _response, and every other exposed value is derived from it with map or switchMap: error text,
 * chosen photo and avatar, upload time, sync status, warning flag, intro text, community list and
 * sync failure. Nothing loads until refresh is called and a derived value is observed. A separate
 * trigger chain fetches the privacy-policy text, and two MMKV flags from the "aclink" store shape
 * the sync status.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO
import com.taltevo.aclink.rest.aclink.FaceSyncStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse
import com.taltevo.aclink.rest.aclink.PhotoErrorType
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.main.face.repository.FaceDataRepository
import com.taltevo.rest.common.TrueOrFalseFlag
import com.tencent.mmkv.MMKV
import timber.log.Timber
import java.util.Date

class FaceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Nullable store; every read below checks for null first, so a missing store makes both flags
     * count as false.
     */
    private val kv: MMKV? = MMKV.mmkvWithID("aclink")
    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * The switchMap below never reads the Boolean, so each call starts a new query whether the
     * argument is true or false.
     */
    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }
    /**
     * switchMap stops following the previous query's LiveData once a new trigger value arrives.
     */
    private val _result = reloadTrigger.switchMap {
        FaceDataRepository.listFacialRecognitionPhotoByUser(application).asLiveData()
    }
    /**
     * A failed Result leaves this LiveData without a value, so the maps below do not emit and keep
     * their last values; a success with a null response emits null.
     */
    private val _response = _result.switchMap {
        val liveData = MutableLiveData<ListFacialRecognitionPhotoByUserResponse?>()
        if(it.isSuccess){
            liveData.value = it.getOrNull()?.response
        }
        liveData
    }
    val result: LiveData<Result<ListFacialRecognitionPhotoByUserRestResponse>>
        get() = _result
    /**
     * Returns "" for a null response or an empty message; otherwise it puts a category prefix
     * chosen by errorType in front of the message, and any unrecognised errorType gets the last
     * prefix.
     */
    private val _error = _response.map{
        val reason = it?.errorMsg
        if(it == null || reason.isNullOrEmpty()){
            return@map ""
        }
        if (it.errorType == PhotoErrorType.SUCCESS.code){
            "成功: "+ reason
        }
        else if(it.errorType == PhotoErrorType.PHOTO.code){
            "图片原因: "+ reason
        }
        else if(it.errorType == PhotoErrorType.DOOR.code){
            "设备原因: "+ reason
        }
        else{
            "其他原因: "+ reason
        }
    }
    val error: LiveData<String>
        get() = _error
    private val _photos = _response.map{ it ->
        it?.listPhoto ?: listOf()
    }

    /**
     * True when there are no photos, the first entry or its syncStatus is null, or that syncStatus
     * equals the AUDITFAILED code; this reads syncStatus, not status.
     */
    private val _ecardWarning = _response.map{
        val it = it?.listPhoto
        if(it == null||it.isEmpty()){
            true
        }
        else{
            if(it[0] != null && it[0]!!.syncStatus != null){
                (it[0]?.syncStatus ?: AclinkPhotoStatus.AUDITFAILED.code)?.toInt() == AclinkPhotoStatus.AUDITFAILED.code?.toInt()
            }
            else{
                true
            }
        }
    }
    val ecardWarning: LiveData<Boolean>
        get() = _ecardWarning

    /**
     * An empty list emits null, but a list whose first entry is null sets no value, so errorAvatar
     * does not update.
     */
    private val _errorPhoto = _photos.switchMap {
        val result = MutableLiveData<FaceRecognitionPhotoDTO?>()
        if(it.isEmpty()){
            result.value = null
        }
        else if(it.isNotEmpty() && it[0] != null){
            result.value = it[0]
        }
        result
    }
    val errorAvatar = _errorPhoto.map{
        if(it == null){
            ""
        }
        else{
            it.imgUrl ?: ""
        }
    }
    /**
     * For exactly two photos where the first is AUDITFAILED and the second AUDITSUCCEESSED, the
     * second is shown, e.g. [failed, approved] gives it[1]; any other non-empty list gives it[0],
     * which may be null.
     */
    private val _photo = _photos.switchMap{
        val result = MutableLiveData<FaceRecognitionPhotoDTO?>(null)
        if(it.isEmpty()){
            result
        }
        else if(it.size == 2 && it[0] != null && it[0]!!.status != null && (it[0]!!.status?.toInt() == AclinkPhotoStatus.AUDITFAILED.code?.toInt()) && it[1] != null && it[1]!!.status != null && (it[1]!!.status?.toInt() == AclinkPhotoStatus.AUDITSUCCEESSED.code?.toInt())){
            result.value = it[1]
            result
        } else{
            Timber.i("it0: "+it[0])
            result.value = it[0]
            result
        }
    }

    val photo: LiveData<FaceRecognitionPhotoDTO?>
        get() = _photo
    val avatar: LiveData<String> = _photo.map{
            if(it == null){
                ""
            }
            else{
                it.imgUrl ?: ""
            }
        }
    /**
     * Starts at "" and is replaced by the formatted createTime only when both the photo and its
     * time are present.
     */
    private  val _uploadTime: LiveData<String?> = _photo.switchMap {
        val result = MutableLiveData<String?>("")
        if(it != null && it.createTime != null){
            result.value = DateUtils.changeDate2String3(it.createTime as Date)
            result
        }
        else{
            result
        }
    }
    val uploadTime: LiveData<String?>
        get() = _uploadTime

    /**
     * Starts at NOT_UPLOADED and is refined only when the first photo has a status and hasFaceAuth
     * equals TRUE. If it is AUDITING, the is_face_timeout flag chooses TIMEOUT. If it is
     * AUDITFAILED, a single photo gives AUDIT_FAILURE_RETAKE. Two photos with the second approved
     * give UPLOAD_SUCCEED once is_i_know is set, and AUDIT_FAILURE otherwise. Any other list size
     * stays NOT_UPLOADED.
     */
    private val _syncStatus = _response.switchMap {
        val result = MutableLiveData<Byte>(FaceSyncStatus.NOT_UPLOADED.code)
        if(it != null && it.listPhoto != null && it.listPhoto!!.isNotEmpty() && it.listPhoto!![0].status != null && it.hasFaceAuth != null && it.hasFaceAuth?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()){
            if(it.listPhoto!![0].status?.toInt() == AclinkPhotoStatus.AUDITING.code?.toInt()){
                if(kv != null && kv.decodeBool("is_face_timeout")){
                    result.value = FaceSyncStatus.TIMEOUT.code
                }
                else{
                    result.value = FaceSyncStatus.AUDITING.code
                }
            }
            else if(it.listPhoto!![0].status?.toInt() == AclinkPhotoStatus.AUDITFAILED.code?.toInt()){
                if(it.listPhoto!!.size == 1){
                    result.value = FaceSyncStatus.AUDIT_FAILURE_RETAKE.code
                }
                else if (it.listPhoto!!.size == 2 && it.listPhoto!![1].status != null && it.listPhoto!![1].status?.toInt() == AclinkPhotoStatus.AUDITSUCCEESSED.code?.toInt()){
                    if(kv != null && kv.decodeBool("is_i_know", false)){
                        result.value = FaceSyncStatus.UPLOAD_SUCCEED.code
                    }
                    else{
                        result.value = FaceSyncStatus.AUDIT_FAILURE.code
                    }
                }
            }
            else{
                // Any other photo status byte is passed through unchanged, so photo-status codes
                // and sync-status codes share this one Byte value.
                result.value = it.listPhoto!![0].status
            }
            result
        }
        else if(it != null && !it.listPhoto.isNullOrEmpty() && it.listPhoto!![0].status != null){
            // A photo exists but face authorization is missing or not granted
            result.value = FaceSyncStatus.NOT_AUTH.code
            result
        }
        else{
            result
        }
    }
    val syncStatus: LiveData<Byte>
        get() = _syncStatus
    /**
     * A non-blank intro is also written to MMKV under "uploadIntro"; a blank one emits "" and
     * leaves the stored copy as it is.
     */
    private val _uploadIntro = _response.switchMap {
        val result = MutableLiveData<String>("")
        if(it != null && !Utils.isNullString(it.uploadIntro)){
            kv?.encode("uploadIntro", it.uploadIntro)
            result.value = it.uploadIntro
        }
        result
    }
    val uploadIntro: LiveData<String>
        get() = _uploadIntro
    private val _communityPhotoList = _response.switchMap {
        val result = MutableLiveData<List<FacialRecognitionPhotoByUserDTO>>(arrayListOf<FacialRecognitionPhotoByUserDTO>())
        if(it != null && !it.communityPhotoList.isNullOrEmpty()){
            result.value = it.communityPhotoList
            result
        }
        else{
            result
        }
    }
    val communityPhotoList: LiveData<List<FacialRecognitionPhotoByUserDTO>>
        get() = _communityPhotoList
    /**
     * True only when systemSyncResult maps to a known PhotoSyncOperateCode other than SUCCESS; a
     * code that fromCode cannot map stays false.
     */
    private val _syncFail = _response.switchMap {
        val result: MutableLiveData<Boolean> = MutableLiveData(false)
        if(it != null && it.systemSyncResult != null &&
            PhotoSyncOperateCode.fromCode(it.systemSyncResult) != null &&
            PhotoSyncOperateCode.fromCode(it.systemSyncResult) != PhotoSyncOperateCode.SUCCESS){
            result.value = true
        }
        result
    }
    val syncFail: LiveData<Boolean>
        get() = _syncFail

    private val getPrivatePolicy = MutableLiveData<Boolean>()
    private val _privatePolicyResource = getPrivatePolicy.switchMap {
        FaceDataRepository.getPrivatePolicy(application).asLiveData()
    }
    /**
     * Unlike _response, this starts at "", so a failed fetch still emits an empty string.
     */
    private val _privatePolicy = _privatePolicyResource.switchMap {
        val result: MutableLiveData<String>  = MutableLiveData("")
        if(it.isSuccess){
            result.value = it.getOrNull()?.response ?: ""
        }
        result
    }
    /**
     * The value true is never read; each call re-runs the policy fetch through the switchMap.
     */
    fun getPrivatePolicy(){
        getPrivatePolicy.value = true
    }
    val privatePolicy: LiveData<String>
        get() = _privatePolicy
}
