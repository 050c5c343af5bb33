/*
 * Builds a facial-recognition photo command from the current community and the given image
 * references, then pushes it into a LiveData. A switchMap on that LiveData turns each command into
 * a repository call, and the outcome is exposed as result. Observers see only the outcome of the
 * latest command.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoCommand
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRestResponse
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.vendor.module.aclink.main.face.repository.FaceDataRepository

class SetPhotoViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<SetFacialRecognitionPhotoCommand>()
    /**
     * switchMap drops the previous repository source when a new command arrives. The call only
     * runs while result has an active observer.
     */
    private val _result = _cmd.switchMap {
        FaceDataRepository.setFacialRecognitionPhoto(application, it)
    }

    fun setPhoto(imgUri: String?, imgUrl: String?) {
        SetFacialRecognitionPhotoCommand().apply {
            // If there is no current community or its type is null, ownerType stays unset on the
            // command.
            if (CommunityHelper.getCurrent() != null) {
                if (CommunityHelper.getCurrent().type != null) {
                    ownerType = CommunityHelper.getCurrent().type
                }
            }
            if (CommunityHelper.getCommunityId() != null) {
                ownerId = CommunityHelper.getCommunityId()
            }
            // 资源标识
            if (imgUri?.isNotEmpty() == true) {
                this.imgUri = imgUri
            }
            // 资源链接
            if (imgUrl?.isNotEmpty() == true) {
                this.imgUrl = imgUrl
            }
        }.also {
            _cmd.value = it
        }
    }

    val result: LiveData<Result<SetFacialRecognitionPhotoRestResponse>>
        get() = _result

}
