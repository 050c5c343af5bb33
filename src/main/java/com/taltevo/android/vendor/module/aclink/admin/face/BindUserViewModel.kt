/*
 * Builds a facial-recognition photo command for a chosen user and sends it through a chain of
 * LiveData transformations. Calling bindUser sets the command LiveData, and switchMap turns each
 * command into a repository request whose flow is exposed as LiveData. A second switchMap reduces
 * that result to a single status byte. The requests only run while something observes result or
 * response, because switchMap sources stay inactive without an observer.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoCommand
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRestResponse
import com.taltevo.aclink.rest.aclink.SetPhotoStatus
import com.taltevo.aclink.rest.aclink.face.PhotoUploadMethodType
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.rest.common.TrueOrFalseFlag

class BindUserViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<SetFacialRecognitionPhotoCommand>()
    /**
     * Each new command replaces the previous request's source, so emissions from an earlier
     * request are no longer forwarded once bindUser is called again.
     */
    private val _result = _cmd.switchMap {
        FaceEntryDataRepository.setFacialRecognitionPhoto(application, it).asLiveData()
    }

    private val _response = _result.switchMap {
        // Starts at the NOAUTH code and is overwritten only on success with a non-null status, so
        // a failure or a missing status is reported as NOAUTH.
        val data = MutableLiveData<Byte>(SetPhotoStatus.NOAUTH.code)
        if (it.isSuccess) {
            it.getOrNull()?.response?.status?.let { status ->
                data.value = status
            }
        }
        data
    }

    val result : LiveData<Result<SetFacialRecognitionPhotoRestResponse>>
        get() = _result

    val response: LiveData<Byte>
        get() = _response

    fun bindUser(imgUri: String, imgUrl: String, user : FindUserByPhoneResponse) {
        val cmd = SetFacialRecognitionPhotoCommand().apply {
            // Empty strings leave imgUri and imgUrl unset instead of sending empty values.
            if (imgUri.isNotEmpty()) {
                this.imgUri = imgUri
            }
            if (imgUrl.isNotEmpty()) {
                this.imgUrl = imgUrl
            }
            userId = user.userId

            CommunityHelper.getCommunityId()?.let {
                ownerId = it
            }

            // Falls back to the community owner type when there is no current community or it has
            // no type.
            if (CommunityHelper.getCurrent() != null && CommunityHelper.getCurrent().type != null) {
                ownerType = CommunityHelper.getCurrent().type
            } else {
                ownerType = AclinkValueOwnerType.COMMUNITY.code
            }

            needCheck = TrueOrFalseFlag.TRUE.code

            uploadMethod = PhotoUploadMethodType.ADMIN.code

            // The description prefers the organization name, then the family name, and is
            // otherwise empty.
            orgName = user.orgName ?: user.familyName ?: ""
        }

        _cmd.value = cmd
    }
}
