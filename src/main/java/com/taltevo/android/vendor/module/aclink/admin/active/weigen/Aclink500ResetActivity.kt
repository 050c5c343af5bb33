/*
 * Shows a QR code used to reset a device and keeps it refreshed through Aclink500ResetViewModel. A
 * new code is requested when the screen is created and again on each tap of the refresh area, and
 * request failures appear as a warning tip. While the screen is in the foreground, the window
 * brightness is forced to full. On pause it goes back to the system brightness read in onResume.
 * The title comes from an extra that actionActivity puts on the launch intent.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ResetViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdmin500ActivityResetBinding
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil
import com.gyf.immersionbar.ImmersionBar

class Aclink500ResetActivity : BaseFragmentActivity() {
    private lateinit var binding: AclinkAdmin500ActivityResetBinding
    private val viewModel: Aclink500ResetViewModel by viewModels()
    private var screenBrightness = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdmin500ActivityResetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setupTitle()
        viewModel.reset(true)
        viewModel.resetQRCode.observe(this) {
            // A null code is ignored, so the last image stays on screen.
            if (null != it) {
                QRCodeUtil.displayQRImage(binding.ivQR, it)
            }
        }
        viewModel.response.observe(this) {
            if (it.isFailure) {
                // An exception with no message still shows a tip, with empty text.
                showWarningTopTip(it.exceptionOrNull()?.message ?: "")
            }
        }
        binding.refreshContainer.setOnClickListener(object: MildClickListener(){
            override fun onMildClick(v: View) {
                // Spins the icon 719 degrees in 800 ms at constant speed, which is just short of
                // two full turns.
                binding.ivRefresh.animate().rotationBy(719f).setDuration(800).setInterpolator(LinearInterpolator()).start()
                viewModel.reset(true)
            }
        })
    }

    private fun setupTitle() {
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        // If the extra is missing or empty, the activity keeps its default title.
        if(title.isNotEmpty()) {
            super.setTitle(title)
        }
    }

    override fun onResume() {
        super.onResume()
        // The system value is read before brightness is forced to 255, so onPause can put it back.
        // For example, a system value of 128 is restored as 128/255, about 0.5.
        getScreenBrightness()
        setScreenBrightness(255f)
    }

    override fun onPause() {
        super.onPause()
        setScreenBrightness(screenBrightness.toFloat())
    }

    // Converts a 0..255 system brightness value to the window's 0..1 range
    private fun setScreenBrightness(brightness: Float) {
        val lp = window.attributes
        lp.screenBrightness = brightness / 255f
        window.attributes = lp
    }

    private fun getScreenBrightness() {
        try {
            // If the setting is missing, the last value read is kept, which starts at 0.
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TopTip.dismiss()
    }

    companion object {
        private const val EXTRA_TITLE = "displayName"

        @JvmStatic
        fun actionActivity(context: Context, displayName: String) {
            val intent = Intent(context, Aclink500ResetActivity::class.java)
            intent.putExtra(EXTRA_TITLE, displayName)
            context.startActivity(intent)
        }
    }
}
