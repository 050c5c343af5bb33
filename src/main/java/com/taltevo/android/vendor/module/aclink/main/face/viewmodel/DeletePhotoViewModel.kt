/*
 * Deletes a face photo by id and exposes the server's byte response as LiveData. deletePhoto sets
 * an id, and a switchMap builds the command and collects the repository flow. A second switchMap
 * unwraps the Result. Nothing runs until deleteResult has an active observer.
 */
package com.taltevo.android.vendor.module.aclink.main.face.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.ByteRestResponse
import com.taltevo.aclink.rest.aclink.DeletePhotoByIdCommand
import com.taltevo.android.vendor.module.aclink.main.face.repository.FaceDataRepository

class DeletePhotoViewModel(application: Application): AndroidViewModel(application) {

    private val _photoId = MutableLiveData<Long>()

    private val _deleteSource = _photoId.switchMap {
        val cmd = DeletePhotoByIdCommand()
        cmd.photoId = it
        FaceDataRepository.deletePhotoById(application, cmd)
            .asLiveData()
    }

    private val _deleteResult = _deleteSource.switchMap {
        val data = MutableLiveData<Byte>()
        // Failed results emit null, so observers must treat null as a failed delete.
        data.value = null
        if (it.isSuccess) {
            data.value = (it.getOrNull() as ByteRestResponse?)?.response
        }
        data
    }

    fun deletePhoto(photoId: Long?) {
        _photoId.value = photoId
    }

    val deleteResult: LiveData<Byte>
        get() = _deleteResult
}
