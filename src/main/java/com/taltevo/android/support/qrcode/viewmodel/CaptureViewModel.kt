/*
 * Gives the UI a barcode check that forwards to the repository, which fills a private
 * MutableLiveData. Observers read it through the read-only checkBarResult. onCleared cancels
 * requests that are still pending.
 */
package com.taltevo.android.support.qrcode.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.support.qrcode.repository.CaptureRepository
import com.taltevo.rest.barcode.CheckBarcodeRestResponse

class CaptureViewModel(application: Application) : AndroidViewModel(application) {
  private val repository = CaptureRepository()
  private val _checkBarResult = MutableLiveData<Result<CheckBarcodeRestResponse>>()
  val checkBarResult: LiveData<Result<CheckBarcodeRestResponse>> = _checkBarResult

  fun checkBarCode(code:String) {
      repository.checkBarCode(
          getApplication(), code, _checkBarResult
      )
  }

  override fun onCleared() {
    repository.destroy()
    super.onCleared()
  }
}
