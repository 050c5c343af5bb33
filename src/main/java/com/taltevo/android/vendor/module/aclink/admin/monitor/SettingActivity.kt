/*
 * Shows one switch that mirrors the monitor warning status held by MonitorViewModel and writes the
 * user's toggles back to it. onCreate observes waringStatus before calling setStatus(null). The
 * activity itself serves as the switch's change listener, and it is attached only inside that
 * observer.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import androidx.activity.viewModels
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel.MonitorViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdminMonitorSettingActivityBinding
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import kotlin.jvm.JvmStatic
import timber.log.Timber

class SettingActivity : BaseFragmentActivity(), CompoundButton.OnCheckedChangeListener {

    private val viewModel: MonitorViewModel by viewModels()
    private lateinit var binding: AclinkAdminMonitorSettingActivityBinding

    companion object {

        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdminMonitorSettingActivityBinding
            .inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        // A blank response leaves the switch as it is; "1" checks it and any other value unchecks
        // it.
        viewModel.waringStatus.observe(this) { response ->
            // Detach the listener so updating the switch does not send the status back
            binding.switchWarning.setOnCheckedChangeListener(null)
            if (!Utils.isNullString(response)) {
                binding.switchWarning.isChecked = "1" == response
            }
            // The listener is first attached here, so toggles made before the first status arrives
            // are not sent to the view model.
            binding.switchWarning.setOnCheckedChangeListener(this)
        }
        viewModel.setStatus(null)
    }

    /**
     * Each user toggle sends the TRUE or FALSE flag code through setStatus; the observer above
     * detaches this listener while it changes the switch itself, so those changes never reach
     * here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        Timber.i(isChecked.toString())

        if (isChecked) {
            viewModel.setStatus(TrueOrFalseFlag.TRUE.code)
        } else viewModel.setStatus(TrueOrFalseFlag.FALSE.code)

    }

}
