/*
 * Lets a user confirm adding a person to a blacklist from a flow case. The launching screen passes
 * the case as JSON, and the form is prefilled from a record embedded in it. The confirm menu item
 * then sends an AddPersonToBlackListCommand. If confirming starts an image upload, the request is
 * built only after the picker reports completion, so the first attachment's content URI can go
 * into the command. Activity results and permission answers are forwarded to the picker, and a
 * success response sets RESULT_OK and closes the screen.
 */
package com.taltevo.android.vendor.modual.workflow.yunanju

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.taltevo.aclink.rest.aclink.anjufang.AddPersonToBlackListCommand
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangPersonAddBlackListRestResponse
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityAddBlacklistBinding
import com.taltevo.android.sdk.widget.ImageViewPicker
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.workflow.yunanju.rest.AddBlackListRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.customsp.rest.forum.AttachmentDTO
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.flow.FlowCaseDetailDTOV2
import com.gyf.immersionbar.ImmersionBar
import kotlin.jvm.JvmStatic

class AddBlacklistActivity : BaseFragmentActivity() {

    private lateinit var binding: ActivityAddBlacklistBinding
    /**
     * Case parsed from the "data" extra; it supplies namespaceId and ownerId for the command.
     */
    private lateinit var dto: FlowCaseDetailDTOV2
    /**
     * Decoded from the case entity keyed "data"; it supplies the prefilled name and phone,
     * ownerType and alarmId. It stays unset when no such entity exists.
     */
    private lateinit var yunAnJu: YunAnJu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddBlacklistBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        val dataJson = intent.getStringExtra("data")
        // A missing extra is parsed as an empty string rather than skipped.
        dto = GsonHelper.fromJson(dataJson ?: "", FlowCaseDetailDTOV2::class.java)

        // Only the first entity with key "data" is used, and null entries are passed over by the
        // safe call.
        val entity = dto.entities.firstOrNull { it?.key == "data" }
        entity?.value?.let { yunAnJu = GsonHelper.fromJson(it, YunAnJu::class.java) }

        binding.editName.setText(yunAnJu.name)
        binding.editPhone.setText(yunAnJu.phone)

        // Permission and activity requests are routed through this activity, so their answers come
        // back through onRequestPermissionsResult and onActivityResult below.
        binding.imageViewPicker.setCallback(object : ImageViewPicker.Callback {
            override fun requestPermissions(requestCode: Int, permissions: Array<String>) {
                PermissionUtils.requestPermissions(this@AddBlacklistActivity, permissions, requestCode)
            }

            override fun startActivityForResult(intent: Intent?, requestCode: Int) {
                this@AddBlacklistActivity.startActivityForResult(intent!!, requestCode)
            }

            // When confirm started an upload, this is what sends the request; addBlackList reads
            // the attachments from the picker itself.
            override fun onUploadCompleted(attachments: ArrayList<AttachmentDTO>?) {
                hideProgress()
                addBlackList()
            }

            override fun onUploading() {
                showProgress(getString(R.string.uploading))
            }

            override fun onUploadFailed() {
                hideProgress()
                showWarningTopTip(R.string.upload_failed)
            }

            override fun hideProgress() {
                this@AddBlacklistActivity.hideProgress()
            }

            override fun showProgress(msg: String?) {
                this@AddBlacklistActivity.showProgress()
            }
        })
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // Id 0 is the only menu id that onMenuClick handles itself.
        navigationBar.addTextMenuView(0, R.string.button_confirm)

    }

    override fun onMenuClick(id: Int): Boolean {
        if (id == 0) {
            // The remark is checked before any upload, so an empty reason never starts one.
            // addBlackList checks again because it can run later from the upload callback.
            val remark = binding.editRemark.text.toString().trim().length
            if (remark == 0) {
                showTopTip("请输入原因")
                return false
            }

            // When an upload is started, addBlackList runs from onUploadCompleted
            if (binding.imageViewPicker.uploadImage()) {
                return true
            }

            // Reached when uploadImage returns false, so the request goes out with the attachments
            // the picker already holds.
            addBlackList()
            return true
        }

        return super.onMenuClick(id)
    }

    private fun addBlackList() {
        val attachments = binding.imageViewPicker.attachments
        // Without at least one attachment, the method returns with no message and no request. Only
        // the first attachment's URI is sent.
        val uri = attachments.firstOrNull()?.contentUri ?: return
        val remark = binding.editRemark.text.toString().trim()
        if (remark.isEmpty()) {
            showTopTip("请输入原因")
            return
        }

        val name = binding.editName.text.toString().trim()
        val phone = binding.editPhone.text.toString().trim()

        val command = AddPersonToBlackListCommand()
        command.namespaceId = dto.namespaceId
        command.ownerType = yunAnJu.ownerType
        command.ownerId = dto.ownerId
        // A blank name or phone leaves that command field untouched rather than setting an empty
        // string.
        if (name.isNotEmpty()) {
            command.name = name
        }
        if (phone.isNotEmpty()) {
            command.phone = phone
        }
        command.remark = remark
        command.uri = uri
        command.alarmId = yunAnJu.id
        // Both flags are always sent as 1 from this screen.
        command.confirmFlag = 1
        command.handleFlowFlag = 1

        val addBlackListRequest = AddBlackListRequest(this, command)
        addBlackListRequest.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, result: RestResponseBase?): Boolean {
                hideProgress()
                // Only a response of this type counts as handled; any other result returns false
                // to the request framework.
                if (result != null && result is AnjufangPersonAddBlackListRestResponse) {
                    val anjufangPersonAddBlackListRestResponse = result as AnjufangPersonAddBlackListRestResponse
                    // Success means a response code equal to 0 as a byte. The server message is
                    // shown either way: as a toast on success, as a warning tip otherwise.
                    if (anjufangPersonAddBlackListRestResponse.response.code != null && anjufangPersonAddBlackListRestResponse.response.code == 0.toByte()) {
                        ToastManager.show(this@AddBlacklistActivity, anjufangPersonAddBlackListRestResponse.response.msg)
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        showWarningTopTip(anjufangPersonAddBlackListRestResponse.response.msg)
                    }
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                hideProgress()
                showWarningTopTip(errDesc)
                return true
            }

            // Only QUIT is acted on, and the tip chosen depends on current connectivity: no
            // network versus timeout.
            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        hideProgress()
                        if (!TaltevoApp.getNetHelper().isConnected) {
                            showWarningTopTip(R.string.load_no_network)
                        } else {
                            showWarningTopTip(R.string.load_overtime_network)
                        }
                    }
                }
            }
        })
        // The request is queued with this activity passed alongside it.
        RestRequestManager.addRequest(addBlackListRequest.call(), this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the picker can take the images it requested through the callback's
        // startActivityForResult.
        binding.imageViewPicker.onActivityResult_2(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        binding.imageViewPicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        @JvmStatic
        fun actionActivityForResult(context: Activity, data: String) {
            val intent = Intent(context, AddBlacklistActivity::class.java)
            intent.putExtra("data", data)
            context.startActivityForResult(intent, 100)
        }
    }

}
