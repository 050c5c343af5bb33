/*
 * Shows the face-device admin menu and sends each choice to another screen. onCreate inflates the
 * view binding and colours the status bar. It then watches the view model's activation-intro URL
 * to show or hide a notice link. Finally it wires three buttons: QR activation, the scanner that
 * fetches a second config code, and the device list for the MOREDIAN door type. The activity keeps
 * no state beyond the binding and the view model.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.DevicesActivity
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.ActiveIntroViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityFaceManageBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * Moredian
 */
class FaceManageActivity : BaseFragmentActivity() {

    private lateinit var binding: AclinkActivityFaceManageBinding
    /**
     * viewModels ties the view model to this activity, so the observer below gets the last URL
     * again after a configuration change.
     */
    private val viewModel by viewModels<ActiveIntroViewModel>()

    companion object {

        @JvmStatic
        fun actionActivity(context: Context) {
            // No extras are added, so the screen needs nothing from the caller.
            context.startActivity(Intent(context, FaceManageActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityFaceManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this).supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        // This runs on every emission while the activity is active. A null or empty URL sets GONE,
        // so the notice takes no space. Any other URL shows the notice and replaces its listener,
        // so the link always opens the latest URL.
        viewModel.activeIntroUrl.observe(this) {
            if (!it.isNullOrEmpty()) {
                binding.tvActiveNotice.visibility = View.VISIBLE
                binding.tvActiveNotice.setOnClickListener(ActiveNoticeClickListener(this, it))
            } else {
                binding.tvActiveNotice.visibility = View.GONE
            }
        }

        //扫码激活
        binding.tvScanActive.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                QRActiveActivity.actionActivity(this@FaceManageActivity)
            }
        })
        //获取二次配码
        binding.tvGetCode.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // This uses the overload without a "data" extra, so cmd in the scanner stays null.
                // Only scans that are sent to the config-code request can lead anywhere from this
                // entry point.
                MoredianCaptureActivity.actionActivity(this@FaceManageActivity)
            }
        })
        //获取企业设备列表
        binding.tvGetDevices.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The MOREDIAN door type code is passed as the second argument to the device list.
                DevicesActivity.actionActivity(this@FaceManageActivity, DoorAccessType.MOREDIAN.code)
            }
        })
    }
}
