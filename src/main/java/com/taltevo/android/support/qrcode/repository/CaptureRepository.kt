/*
 * Sends a barcode check and writes its outcome into a MutableLiveData supplied by the caller, as a
 * Result. Only the latest request is kept: each new call first detaches and cancels the previous
 * one. Failures are wrapped in HttpException, and the code tells which case occurred. destroy
 * cancels every request tagged with this repository.
 */
package com.taltevo.android.support.qrcode.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.rest.qrcode.CheckBarcodeRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.barcode.CheckBarcodeCommand
import com.taltevo.rest.barcode.CheckBarcodeRestResponse

import org.eclipse.jetty.http.HttpException

class CaptureRepository {
  private var checkBarcodeRequest: CheckBarcodeRequest? = null

  fun checkBarCode(context: Context, code: String, result: MutableLiveData<Result<CheckBarcodeRestResponse>>) {
    // The old callback is dropped before the cancel, so the old request has no callback left to
    // write into a result.
    checkBarcodeRequest?.restCallback = null
    checkBarcodeRequest?.cancel()

    val command = CheckBarcodeCommand()
    command.barcode = code
    checkBarcodeRequest = CheckBarcodeRequest(context, command)

    checkBarcodeRequest?.restCallback = object : RestCallback {
      override fun onRestStateChanged(requestBase: RestRequestBase?, restState: RestState?) {
        when (restState) {
          // A QUIT gives code -1 with the no-network text when the device is offline, and -3 with
          // the timeout text otherwise.
          RestState.QUIT -> {
            // result.value uses setValue, so these callbacks must run on the main thread.
            result.value = if (!TaltevoApp.getNetHelper().isConnected) {
              Result.failure(HttpException(-1, TaltevoApp.getContext().getString(R.string.load_no_network)))
            } else {
              Result.failure(HttpException(-3, TaltevoApp.getContext().getString(R.string.load_overtime_network)))
            }
          }
          else -> {}
        }
      }

      override fun onRestComplete(requestBase: RestRequestBase?, restResponseBase: RestResponseBase?): Boolean {
        if (restResponseBase != null) {
          // A null response still counts as success and carries an empty CheckBarcodeRestResponse.
          result.value = Result.success(restResponseBase as CheckBarcodeRestResponse)
        } else result.value = Result.success(CheckBarcodeRestResponse())
        return true
      }

      override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // Every error maps to code 0, and errCode and errDesc are not passed on.
        result.value = Result.failure(HttpException(0))
        return false
      }
    }
    RestRequestManager.addRequest(checkBarcodeRequest?.call(), this)
  }

  fun destroy() {
    RestRequestManager.cancelAll(this)
  }
}
