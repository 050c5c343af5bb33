/*
 * Receives each decoded code from the base capture activity through handleDecode and acts on it in
 * one of three modes, chosen by intent extras read in onCreate. In returnQr mode the decoded value
 * goes back to the caller through setResult. In workflow mode, where both the data JSON and the
 * expected qrCodeUrl are non-empty, a matching QR posts a WorkflowEvent. Otherwise QR content is
 * tried against ZlDecoder, aclink, router, web URL and the namespace-specific pay processor in
 * that order, and barcodes are checked on the server through CaptureViewModel, whose result
 * arrives in the observer set up by initObserves. Scanning stops on every decode and restarts only
 * where a result is rejected but the page stays open.
 */
package com.taltevo.android.support.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.taltevo.android.R
import com.taltevo.android.annotation.Router
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.developer.ELog
import com.taltevo.android.events.aclink.CheckAuthEvent
import com.taltevo.android.modual.address.event.AuthFinishEvent
import com.taltevo.android.sdk.scan.model.ScanResult
import com.taltevo.android.sdk.scan.utils.CodeUtils
import com.taltevo.android.support.qrcode.docking.hongkun.HongKunScanPayProcessor
import com.taltevo.android.support.qrcode.viewmodel.CaptureViewModel
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.barcode.BarcodeDTO
import com.taltevo.rest.barcode.BarcodeType
import com.taltevo.rest.flow.FlowButtonDTO
import org.eclipse.jetty.http.HttpException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 扫一扫V2
 */
@Router(
    value = ["native/scan",
        "scan/index"],
    stringParams = ["displayName"])
class CaptureV2Activity : ZlBaseCaptureV2Activity() {
    private val TAG = CaptureV2Activity::class.simpleName

    /**
     * Runs the server barcode check, and its checkBarResult LiveData is observed in initObserves.
     */
    private val viewModel by viewModels<CaptureViewModel>()

    /**
     * Built on the first QR that reaches the namespace branch, then reused for later scans and
     * kept on the lifecycle as an observer.
     */
    private var hongKunScanPayProcessor: HongKunScanPayProcessor? = null

    companion object {

        /**直接进入**/
        @JvmStatic
        fun startPage(activity: Activity?) {
            // A null or finishing activity starts nothing.
            activity?.let {
                if (!it.isFinishing) {
                    activity.startActivity(Intent(activity, CaptureV2Activity::class.java))
                }
            }
        }

        /**
         * Private extra keys that the startPage and buildIntent helpers write and onCreate reads
         * back.
         */
        private const val KEY_DATA = "data"
        private const val KEY_QRCODE_URL = "qrCodeUrl"
        private const val KEY_RETURN_QR = "result_qr"

        /**
         * Public result keys for callers using startActivityForResult; the data type extra holds 2
         * for a QR code and 1 for a barcode.
         */
        const val KEY_RESULT_QR_SCAN = "key_result_qr_scan"
        const val KEY_RESULT_QR_DATA = "key_result_qr_data"
        const val KEY_RESULT_DATA_TYPE = "key_result_data_type"



        /**从工作流跳进来**/
        @JvmStatic
        fun startPage(activity: Activity?,
                      requestCode: Int,
                      returnQr: Boolean,
                      data: String,
                      qrCodeUrl: String){
            // The result only comes back through setResult when returnQr is true; in workflow mode
            // without it the page just finishes.
            activity?.let {
                if (!it.isFinishing) {
                    val intent = Intent(activity, CaptureV2Activity::class.java)
                    intent.putExtra(KEY_RETURN_QR, returnQr)
                    intent.putExtra(KEY_QRCODE_URL, qrCodeUrl)
                    intent.putExtra(KEY_DATA, data)
                    activity.startActivityForResult(intent, requestCode)
                }
            }
        }

        /**从其他地方跳进来**/
        @JvmStatic
        fun buildIntent(activity: Activity?,
                        scanFromAlbumSupport : Boolean,
                        returnQr: Boolean): Intent? {
            // Returns null only when activity is null, and unlike startPage it does not check
            // isFinishing.
            activity?.let {
                val intent = Intent(activity, CaptureV2Activity::class.java)
                intent.putExtra("support_scan_from_album", scanFromAlbumSupport)
                intent.putExtra(KEY_RETURN_QR, returnQr)
                return intent
            }

            return null
        }
    }

    //工作流相关
    private var json: String = ""
    /**
     * Workflow mode needs both json and qrCodeUrl to be non-empty, and empty strings turn it off.
     */
    private var qrCodeUrl: String = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            // Missing extras fall back to empty strings and false, so the plain startPage opens
            // the normal mode.
            json =  it.getStringExtra(KEY_DATA)?:""
            qrCodeUrl = it.getStringExtra(KEY_QRCODE_URL) ?: ""
            returnQr = it.getBooleanExtra(KEY_RETURN_QR, false)
        }

        initObserves()
    }

    private var returnQr = false

    override fun handleDecode(result: ScanResult) {
        // Stops further decodes while this result is handled, and every path that keeps the page
        // open has to call startContinuouslyScan again.
        stopContinuouslyScan()
        // For example, a QR code whose content is not base64 comes back unchanged with type 2, and
        // a valid barcode comes back raw with type 1. An empty value, or one that is neither,
        // resumes scanning.
        if (returnQr) {
            if (!Utils.isNullString(result.value)) {
                if (CodeUtils.isQrCode(result)) {
                    playBeepSoundAndVibrate()
                    val qrData = decodeQrCodeInfo(result.value)
                    returnResult(true, qrData, 2)
                    return
                }

                if (CodeUtils.isValidBarCode(result.value)) {
                    playBeepSoundAndVibrate()
                    returnResult(true, result.value, 1)
                    return
                }
            }
            startContinuouslyScan()
        } else {
            if (CodeUtils.isQrCode(result)) {
                onQrCodeResult(result)
            } else {
                onBarCodeResult(result)
            }
        }
    }

    private fun onQrCodeResult(result: ScanResult){
        // An empty QR value is ignored and scanning resumes.
        if (Utils.isNullString(result.value)) {
            startContinuouslyScan()
            return
        }

        val qrData = decodeQrCodeInfo(result.value)

        //如果是工作流跳进来，则走扫码回传
        if (!Utils.isNullString(json) && !Utils.isNullString(qrCodeUrl)) {
            //播放扫码提示音
            playBeepSoundAndVibrate()
            // Compares the decoded content, so a base64 QR matches when its decoded text equals
            // qrCodeUrl.
            if (qrCodeUrl == qrData) {
                try {
                    // A JSON parse failure is only printed, so no event is posted but the page
                    // still finishes.
                    val dto = GsonHelper.fromJson(json, FlowButtonDTO::class.java)
                    EventBus.getDefault().post(WorkflowEvent(dto))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                EmptyActivity.actionActivity(
                    this,
                    getString(R.string.sdk_scan_scan_barcode_fail)
                )
            }

            // Workflow mode closes the page on both match and mismatch without calling setResult.
            if (!this.isFinishing) this.finish()

        } else {
            //先交给ZlDecoder处理能识别的二维码
            val isZLService = ZlDecoder.getInstance().handleResult(this, result)

            if (isZLService) {
                //播放扫码提示音
                playBeepSoundAndVibrate()
                finish()
                return
            }

            //播放扫码提示音
            playBeepSoundAndVibrate()

            if (CaptureUtils.isAclinkUrl(qrData)){
                // Posts the check event and then falls through to finish(), and onAuthFinishEvent
                // also closes the page if it is still open.
                EventBus.getDefault().post(CheckAuthEvent(qrData))
            } else {
                if (CaptureUtils.isRouterUrl(qrData)) {
                    com.taltevo.android.router.Router.open(this, qrData)
                } else if (CaptureUtils.isUrl(qrData)) {
                    UrlHandler.redirect(this, qrData)
                }else if(TaltevoApp.getBaseConfig().namespace == 999886){
                    //该域空间交给扫码支付处理，处理完成后再关闭页面
                    if(hongKunScanPayProcessor == null){
                        hongKunScanPayProcessor = HongKunScanPayProcessor(this, lifecycle, object :
                            HongKunScanPayProcessor.OnProcessListener {
                            override fun onProcessDone() {
                               finish()
                            }

                        });
                        lifecycle.addObserver(hongKunScanPayProcessor!!)
                    }

                    // Returns without finishing, so the page stays open until the processor calls
                    // onProcessDone.
                    hongKunScanPayProcessor?.process(qrData)
                    return

                }else{
                    ToastManager.show(this, R.string.sdk_scan_unsupport_qrcode)
                }
            }
            // Every branch except the pay processor closes the page here.
            finish()
        }
    }

    private fun onBarCodeResult(result: ScanResult){
        playBeepSoundAndVibrate()
        // A valid barcode starts the asynchronous check, and the observer hides this dialog. An
        // invalid one shows the failure page and finishes without rescanning.
        if (!Utils.isNullString(result.value) && CodeUtils.isValidBarCode(result.value)) {
            //校验条形码
            showProgressDialog()
            viewModel.checkBarCode(result.value)
        } else {
            EmptyActivity.actionActivity(
                this,
                getString(R.string.sdk_scan_scan_barcode_fail)
            )
            finish()
        }
    }

    private fun decodeQrCodeInfo(qrData: String): String {
        // 二维码内容可能是base64编码的，能解码时返回解码后的内容
        ELog.d(TAG, "decodeQrCodeInfo, String = $qrData")
        try {
            // Only a string that passes the base64 check is decoded, and any other string is
            // returned unchanged.
            if (CodeUtils.isBase64String(qrData)) {
                val afterDecode = CodeUtils.base64ToString(qrData)
                ELog.d(TAG, "isBase64String = true, afterDecode = $afterDecode")
                return afterDecode
            } else {
                return qrData
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return qrData
        }
    }

    private fun returnResult(success: Boolean, codeData: String?, type: Int) {
        val intent = Intent()
        intent.putExtra(KEY_RESULT_QR_SCAN, success)
        intent.putExtra(KEY_RESULT_QR_DATA, codeData)
        intent.putExtra(KEY_RESULT_DATA_TYPE, type)
        // Sets RESULT_OK with the extras before finishing, so the caller receives them in
        // onActivityResult.
        setResult(Activity.RESULT_OK, intent)
        if (!this.isFinishing) this.finish()
    }

    private fun initObserves(){
        // The observer is bound to this activity's lifecycle and runs on the main thread once the
        // check completes.
        viewModel.checkBarResult.observe(this, Observer { result ->
            hideProgressDialog()
            if (result.isSuccess) {
                var barcodeDTO: BarcodeDTO? = null
                // A missing response leaves barcodeDTO null, which leads to the failure page.
                result.getOrNull()?.response?.let {
                    barcodeDTO = it
                }
                if (barcodeDTO == null) {
                    EmptyActivity.actionActivity(
                        this,
                        getString(R.string.sdk_scan_scan_barcode_fail))

                } else {
                    val url = barcodeDTO!!.url
                    val barcodeType =
                        BarcodeType.fromCode(barcodeDTO!!.type)
                    // An empty url or a type code that BarcodeType.fromCode does not recognise
                    // counts as a failed scan.
                    if (Utils.isNullString(url) || barcodeType == null) { //校验code
                        EmptyActivity.actionActivity(
                            this,
                            getString(R.string.sdk_scan_scan_barcode_fail))
                    } else {
                        // Only BIZ barcodes open their url, and every other type shows the failure
                        // page.
                        when (barcodeType!!) {
                            BarcodeType.BIZ -> UrlHandler.redirect(this, url)
                            else -> EmptyActivity.actionActivity(
                                this,
                                getString(R.string.sdk_scan_scan_barcode_fail))

                        }
                    }
                }
                // After a successful call every outcome closes the page.
                if (!this.isFinishing) this.finish()
            } else {
                // On a failed call, only an HttpException with a non-empty reason is shown as a
                // toast. Scanning then resumes so the user can try again.
                val exception = result.exceptionOrNull()
                exception?.let {
                    if(it is HttpException){
                        if(!Utils.isNullString(it.reason)){
                            ToastManager.show(this, it.reason)
                        }
                    }
                }
                startContinuouslyScan()
            }
        })
    }

    /**
     * Receives AuthFinishEvent on the main thread through EventBus and closes the scanner if it is
     * still open, ignoring a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthFinishEvent(event: AuthFinishEvent?) {
        if (event == null) {
            return
        }
        if (!this.isFinishing) this.finish()
    }
}
