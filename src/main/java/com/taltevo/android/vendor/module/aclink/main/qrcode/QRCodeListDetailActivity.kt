/*
 * Shows one door-access QR key, passed in as JSON in the "data" extra, and renders its image and
 * title from QRCodeDetailViewModel LiveData. The parsed key is stored on the view model before any
 * observer is attached, and each refresh result replaces it. A refresh runs when the user taps the
 * refresh area or when the timer view model emits. A union key also shows a button that opens its
 * door list. While the screen is in front, the window is forced to full brightness and put back on
 * pause.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.lifecycle.SavedStateViewModelFactory

import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityQrListDetailBinding
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.LiveDataTimerViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeDetailViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar

import kotlin.text.isBlank

import timber.log.Timber

class QRCodeListDetailActivity : BaseFragmentActivity() {
    /**
     * The saved-state factory builds the view model with the application and this activity as its
     * saved-state owner.
     */
    private val viewModel: QRCodeDetailViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }
    private lateinit var binding: AclinkActivityQrListDetailBinding

    private val timerViewModel: LiveDataTimerViewModel by viewModels()
    private var isMenuVisible = false
    /**
     * Holds the system brightness on the 0–255 scale, read in onResume; it starts at 0 and keeps
     * its last value if the setting lookup fails.
     */
    private var screenBrightness = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AclinkActivityQrListDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init();

        navigationBar?.setShowDivider(false)

        Timber.i(viewModel.data)

        // A missing or blank extra ends the screen at once, and the return stops the JSON parse
        // and the observer setup from running.
        val data = intent.getStringExtra("data") ?: ""
        if (data.isBlank()) {
            finish()
            return
        }
        val doorAccessQRKeyDTO = GsonHelper.fromJson(data, DoorAccessQRKeyDTO::class.java)
        viewModel.doorAccessQRKeyDTO = doorAccessQRKeyDTO

        // Turning by 719 degrees spins the refresh icon almost two full turns in one second, as a
        // cue when the screen opens.
        binding.ivRefresh.animate()
            .rotationBy(719F)
            .setDuration(1000)
            .setInterpolator(LinearInterpolator())
            .start()
        viewModel.qrCode.observe(this) {
            Timber.i("${it.first}, ${it.second}")
            // The Boolean in the pair picks the helper: true sends the second value to the base64
            // image helper, false sends it to the plain QR helper.
            if (it.first) {
                QRCodeUtil.displayBase64QRImage(binding.ivQR, it.second)
            } else {
                QRCodeUtil.displayQRImage(binding.ivQR, it.second)
            }
        }

        viewModel.name.observe(this) {
            title = it
        }


        // INVISIBLE keeps the button's space in the layout, so the layout does not shift when the
        // union flag changes.
        viewModel.isUnion.observe(this) {
            if (it) {
                binding.btnView.visibility = View.VISIBLE
                binding.btnView.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(view: View) {
                        // Shows the doors covered by this union key
                        QRCodeUnionDoorsActivity.actionActivity(
                            this@QRCodeListDetailActivity,
                            GsonHelper.toJson(doorAccessQRKeyDTO)
                        )
                    }
                })
            } else {
                binding.btnView.visibility = View.INVISIBLE
            }
        }

        // Each timer emission simulates a tap on the refresh container, so timed refreshes go
        // through the same animation and refresh(true) path as a user tap.
        timerViewModel.elapsedTime?.observe(this) {
            binding.refreshContainer?.performClick()
        }

        // Only the no-argument refresh() is observed, and each DTO it emits becomes the current
        // key; the tap handler calls refresh(true) and does not use its return value.
        viewModel.refresh().observe(this) {
            viewModel.doorAccessQRKeyDTO = it
        }
        binding.refreshContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View) {
                binding.ivRefresh.animate()
                    .rotationBy(719F)
                    .setDuration(800)
                    .setInterpolator(LinearInterpolator())
                    .start()
                viewModel.refresh(true)
            }
        })

        // The flag is set before invalidateOptionsMenu, so when the menu is rebuilt it can see
        // that an instructions URL now exists.
        viewModel.getQRIntro().observe(this@QRCodeListDetailActivity) {
            if (!it.isNullOrEmpty()) {
                isMenuVisible = true
                invalidateOptionsMenu()
            }
        }
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        if (isMenuVisible) {
            navigationBar.addTextMenuView(
                0,
                R.string.aclink_menu_instructions
            )
        }

    }

    override fun onMenuClick(itemId: Int): Boolean {
        when (itemId) {
            // Id 0 matches the id given to addTextMenuView, and the handler opens the intro value
            // cached in the LiveData.
            0 -> {
                //说明
                UrlHandler.redirect(this, viewModel.getQRIntro().value)
                return true
            }
        }
        return super.onMenuClick(itemId)
    }

    /**
     * The system value is saved first and the window is then set to 255, which maps to full
     * brightness.
     */
    override fun onResume() {
        super.onResume()
        getScreenBrightness() // 获取屏幕的亮度
        setScreenBrightness(255f) // 设置当前屏幕为最亮
    }

    override fun onPause() {
        super.onPause()
        setScreenBrightness(screenBrightness.toFloat()) // 恢复成之前亮度
    }

    /**
     * 设置当前屏幕亮度的值(0--255)
     */
    private fun setScreenBrightness(brightness: Float) {
        val currentWindow = window
        val layoutParams = currentWindow.attributes
        // Turns the 0–255 scale into the window's 0.0–1.0 fraction, for example 255 gives 1.0 and
        // 128 gives about 0.502.
        layoutParams.screenBrightness = brightness * (1f / 255f)
        currentWindow.attributes = layoutParams
    }

    /**
     * 获取当前屏幕亮度的值(0--255)
     */
    private fun getScreenBrightness() {
        try {
            screenBrightness = Settings.System.getInt(
                contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Every finish gets the closing transition, the early exit for blank data included.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out)
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, data: String) {
            val intent = Intent(context, QRCodeListDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                R.anim.activity_bottom_enter,
                R.anim.activity_open_exit
            )
        }
    }
}
