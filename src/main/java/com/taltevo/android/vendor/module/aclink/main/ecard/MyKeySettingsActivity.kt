/*
 * Shows the key settings screen, where the user turns shake-to-open on or off and picks the door
 * it opens. The stored MAC address is read first, and the switch listener uses it to decide
 * whether to save and upload anything. The config observer of `EcardViewModel` decides whether the
 * shake controls appear at all. `SettingsViewModel` supplies the door list, the initial switch and
 * door state, and the upload result. A door picked through the activity result replaces `doorName`
 * and `macAddress`, which later switch changes then persist.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.taltevo.aclink.rest.aclink.key.ListUserKeysCommand
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityEcardMyKeySettingsBinding
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.EcardViewModel
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.SettingsViewModel
import com.taltevo.android.vendor.module.aclink.main.key.TopKeyActivity
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce
import com.taltevo.android.vendor.module.aclink.main.shake.ShakeController
import com.taltevo.android.vendor.module.aclink.main.shake.model.ShakeConfig
import com.taltevo.android.vendor.module.aclink.main.shake.util.SharedPreferenceManager
import com.taltevo.android.vendor.module.aclink.util.event.EventObserver
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils

class MyKeySettingsActivity : BaseFragmentActivity() {

    private val ecardViewModel by viewModels<EcardViewModel>()
    private val viewModel by viewModels<SettingsViewModel>()

    private lateinit var binding: AclinkActivityEcardMyKeySettingsBinding
    private lateinit var macAddress: String

    /**
     * Asks for the first page with a single entry, since no page anchor is set and the page size
     * is one.
     */
    private val command = ListUserKeysCommand().apply {
        pageAnchor = null
        namespaceId = TaltevoApp.getBaseConfig().namespace
        pageSize = 1
    }
    private var doorName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty string when no shake config is saved; while it stays empty,
        // switch changes update only the UI.
        macAddress = SharedPreferenceManager.getShakeConfig()?.macAddress ?: ""

        binding = AclinkActivityEcardMyKeySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true).init()

        // The switch listener is attached here, before the observers below, so the restored
        // `isChecked` value passes through it.
        setupViews()

        ecardViewModel.apply {
            setCommand(command)
            keys.observe(this@MyKeySettingsActivity, EventObserver { })
            config.observe(this@MyKeySettingsActivity, EventObserver {
                // Compares the numeric codes; a null config or null `bt` falls to the else branch,
                // which hides the controls and saves shake as off with an empty MAC.
                if (it?.bt?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) {
                    binding.shakeSwitchContainer.visibility = View.VISIBLE
                    binding.tvShakeTips.visibility = View.VISIBLE
                } else {
                    binding.shakeSwitchContainer.visibility = View.GONE
                    binding.tvShakeTips.visibility = View.GONE
                    macAddress = ""
                    SharedPreferenceManager.saveShakeConfig(false, macAddress)
                }
            })
        }
        viewModel.apply {
            response.observe(
                this@MyKeySettingsActivity,
                EventObserver {
                    // The door row only gets a click listener when the list has entries; with an
                    // empty list, tapping it does nothing new.
                    if (CollectionUtils.isNotEmpty(it)) {
                        binding.shakeDeviceContainer.setOnClickListener(
                            ShakeDeviceClickListener(this@MyKeySettingsActivity, it)
                        )
                    }
                }
            )

            // Only the first value is applied. If it differs from the switch's current state, the
            // change listener fires, saving the config and uploading the status again.
            isChecked.observeOnce(this@MyKeySettingsActivity) {
                binding.switchShake.isChecked = it
            }
            device.observeOnce(
                this@MyKeySettingsActivity
            ) {
                if (!Utils.isNullString(it)) {
                    binding.tvDevice.text = it
                } else {
                    binding.tvDevice.text = getString(R.string.aclink_settings_shake_status)
                }
            }
            // After a successful upload, the local config is rewritten: the MAC is kept when shake
            // is on and cleared when it is off. Nothing is saved while no MAC is known.
            updateResult.observeOnce(this@MyKeySettingsActivity) {
                if (it) {
                    if (!Utils.isNullString(macAddress)) {
                        if (shakeOpenDoor) {
                            SharedPreferenceManager.saveShakeConfig(
                                shakeOpenDoor, macAddress
                            )
                        } else {
                            SharedPreferenceManager.saveShakeConfig(shakeOpenDoor, "")
                        }
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding.tvTopKey.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                TopKeyActivity.actionActivity(this@MyKeySettingsActivity)
            }
        })

        // Tapping the row flips the switch, so it goes through the same change listener as a
        // direct toggle.
        binding.shakeSwitchContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                binding.switchShake.isChecked = !binding.switchShake.isChecked
            }
        })

        // Saving, applying to `ShakeController` and uploading happen only with a known MAC; the
        // visibility and text updates below run in every case.
        binding.switchShake.setOnCheckedChangeListener { _, enable ->
            if (!Utils.isNullString(macAddress)) {
                val shakeConfig: ShakeConfig =
                    SharedPreferenceManager.saveShakeConfig(
                        enable, macAddress
                    )
                ShakeController.getInstance().setShakeConfig(this, shakeConfig)
                // The server status is sent as byte 1 for on and 0 for off.
                viewModel.uploadShakeStatus(if (enable) 1.toByte() else 0.toByte(), macAddress)
            }

            if (enable) {
                // `doorName` stays null until a door result arrives, so this can clear the text.
                binding.tvDevice.text = doorName
                binding.shakeDeviceContainer.visibility = View.VISIBLE
                binding.tvSettingShakeTips.visibility = View.VISIBLE
            } else {
                binding.tvDevice.setText(R.string.aclink_unset)
                binding.tvDevice.setTextColor(Color.parseColor("#b2b2b2"))
                binding.shakeDeviceContainer.visibility = View.GONE
                binding.tvSettingShakeTips.visibility = View.GONE
            }
        }
    }

    /**
     * Only request code 1 with `RESULT_OK` is handled. The MAC is replaced even when the extra is
     * absent, and it then becomes an empty string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Result of choosing the door used for shake-to-open
                1 -> {
                    val name = data?.getStringExtra("door_name")
                    doorName = name ?: ""
                    macAddress = data?.getStringExtra("door_mac") ?: ""
                    if (!doorName.isNullOrBlank()) {
                        // The `!!` cannot throw here, because the blank check above covers null.
                        binding.tvDevice.text = doorName!!
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val i = Intent(context, MyKeySettingsActivity::class.java)
            context.startActivity(i)
        }
    }
}
