/*
 * Runs the access-control settings screen: it links to the record, key and face screens and
 * manages the shake-to-open switch. Door entries from the view model's observable are collected
 * into dataList, which is sent as JSON to the device chooser. The chooser's result fills doorName
 * and macAddress. Each switch change saves the config to shared preferences, uploads the on or off
 * state for that MAC, and passes the config to ShakeController. The binding must be inflated in
 * onCreate before initView uses it.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.UpdateShakeOpenDoorRequest
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityAccessControlMainSettingBinding
import com.taltevo.android.vendor.module.aclink.main.common.viewmodel.AclinkModelViewModel
import com.taltevo.android.vendor.module.aclink.main.face.FaceActivity
import com.taltevo.android.vendor.module.aclink.main.key.TopKeyActivity
import com.taltevo.android.vendor.module.aclink.main.shake.ShakeController
import com.taltevo.android.vendor.module.aclink.main.shake.ShakeDeviceChooseActivity
import com.taltevo.android.vendor.module.aclink.main.shake.util.SharedPreferenceManager
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils

class AclinkSettingActivity : BaseFragmentActivity() {

    private val viewModel: AclinkModelViewModel by viewModels()

    /**
     * True from sending an upload until either callback runs, so a newer toggle can cancel the
     * upload still in flight.
     */
    private var isRequesting: Boolean = false

    private val dataList: MutableList<DoorAuthLiteDTO> = ArrayList()

    private lateinit var binding: AclinkActivityAccessControlMainSettingBinding

    private var macAddress: String? = null

    private var doorName: String? = null

    /**
     * Read only while isRequesting is true, which is set just before the first assignment, so the
     * first call never reads it unset.
     */
    private lateinit var request: UpdateShakeOpenDoorRequest

    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(view: View) {
            when (view.id) {
                R.id.tv_open_door_records -> {
                    OpenDoorRecordActivity.actionActivity(this@AclinkSettingActivity)
                }
                R.id.tv_temp_auth_records -> {
                    TempAuthRecordActivity.actionActivity(
                        this@AclinkSettingActivity,
                        DoorAuthType.TEMPERATE.code
                    )
                }
                R.id.layout_top_key -> {
                    TopKeyActivity.actionActivity(this@AclinkSettingActivity)
                }
                R.id.layout_setting_face -> {
                    FaceActivity.actionActivity(
                        this@AclinkSettingActivity,
                        getString(R.string.aclink_settings_face_label)
                    )
                }
                // Tapping the row flips the switch, so it goes through the same checked-change
                // listener as tapping the switch itself.
                R.id.layout_shake_switch -> {
                    binding.switchAccesscontrolShake.isChecked =
                        !binding.switchAccesscontrolShake.isChecked
                }
                R.id.layout_setting_shake -> {
                    // Request code 1 is the one that onActivityResult handles to receive the
                    // chosen door.
                    ShakeDeviceChooseActivity.actionActivityForResult(this@AclinkSettingActivity, GsonHelper.toJson(dataList), 1)
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AclinkActivityAccessControlMainSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        parseArguments()

        initView()
    }

    private fun parseArguments() {
        viewModel.getObservableModels(this, null)
            .observe(this) { model ->
                if (!CollectionUtils.isEmpty(model.doorAuthLiteDTOs)) {
                    // Entries are appended each time the observer fires with a non-empty list, and
                    // nothing is cleared first.
                    dataList.addAll(model.doorAuthLiteDTOs)
                }
            }
    }

    private fun initView() {
        binding.layoutSettingShake.setOnClickListener(mildClickListener)
        binding.layoutShakeSwitch.setOnClickListener(mildClickListener)
        binding.tvOpenDoorRecords.setOnClickListener(mildClickListener)
        binding.tvTempAuthRecords.setOnClickListener(mildClickListener)
        binding.layoutTopKey.setOnClickListener(mildClickListener)

        // Attached before the saved state is restored below, so restoring a saved "on" state also
        // fires this listener with the restored MAC.
        binding.switchAccesscontrolShake.setOnCheckedChangeListener { _: CompoundButton?, open: Boolean ->
            val shakeConfig = SharedPreferenceManager.saveShakeConfig(open, macAddress)
            // Sends 1 for on and 0 for off. If no MAC is known yet, uploadShakeStatus returns at
            // once, but the local save and controller update still happen.
            uploadShakeStatus(if (open) 1.toByte() else 0.toByte(), macAddress)
            ShakeController.getInstance().setShakeConfig(this, shakeConfig)
            // Turning the switch on shows the chosen door name and the device row. Turning it off
            // resets the label to "unset" and hides the row and its tips.
            if (open) {
                binding.tvDevice.text = doorName
                binding.layoutSettingShake.visibility = View.VISIBLE
                binding.tvSettingShakeTips.visibility = View.VISIBLE
            } else {
                binding.tvDevice.setText(R.string.aclink_unset)
                binding.layoutSettingShake.visibility = View.GONE
                binding.tvSettingShakeTips.visibility = View.GONE
            }
        }

        val shakeConfig = SharedPreferenceManager.getShakeConfig()

        if (shakeConfig != null) {
            val shake = shakeConfig.isShake
            // Assigned before the switch is set, because the listener fired by that change saves
            // and uploads using this field.
            macAddress = shakeConfig.macAddress
            binding.switchAccesscontrolShake.isChecked = shake
            // The name lookup runs only when dataList already holds entries at this point.
            // Otherwise the label keeps whatever the listener set.
            if (!TextUtils.isEmpty(macAddress) && !CollectionUtils.isEmpty(dataList)) {
                val dto = dataList.firstOrNull {
                    !TextUtils.isEmpty(it?.hardwareId) && it?.hardwareId.equals(macAddress, ignoreCase = true)
                } ?: return
                // Falls back to showing the MAC when the matching door has no name.
                binding.tvDevice.text = if (TextUtils.isEmpty(dto.doorName)) macAddress else dto.doorName
            }
        }
    }

    private fun uploadShakeStatus(status: Byte, macAddress: String?) {
        if (Utils.isNullString(macAddress)) {
            return
        }

        // Cancels the earlier upload, so after quick on, off, on toggles only the last state is
        // sent.
        if (isRequesting) {
            request.cancel()
        }

        isRequesting = true

        val cmd = UpdateShakeOpenDoorCommand()
        cmd.shakeOpenDoor = status
        cmd.hardwareId = macAddress

        request = UpdateShakeOpenDoorRequest(this, cmd).apply {
            setRestCallback(object : RestCallback {
                override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {

                }

                override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                    // Both outcomes clear the flag, so a later toggle does not cancel a request
                    // that has already finished.
                    isRequesting = false
                    return false
                }

                override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
                    isRequesting = false
                    return true
                }
            })
        }
        executeRequest(request.call())
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, AclinkSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, such as the user backing out of the chooser, leave
        // doorName and macAddress unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The chooser returns its result in the extras "door_name" and "door_mac".
                    // These fields are only stored here. They are saved and uploaded the next time
                    // the switch changes.
                    doorName = data?.getStringExtra("door_name")
                    // Replaced even when the extra is missing, which sets it to null and makes
                    // later uploads return early.
                    macAddress = data?.getStringExtra("door_mac")
                    // An empty name leaves the current label, so a door without a name does not
                    // blank the row.
                    if (!Utils.isNullString(doorName)) {
                        binding.tvDevice.text = doorName
                    }
                }
                else -> {}
            }
        }
    }

}
