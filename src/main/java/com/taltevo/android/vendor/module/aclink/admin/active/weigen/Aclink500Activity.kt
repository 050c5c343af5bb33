/*
 * Builds a menu screen for one door access type, with four entries that open activation,
 * configuration, reset and device-list screens, plus a notice that links to an activation
 * document. The entry clicks go straight to the other screens' actionActivity helpers. The notice
 * depends on the view model. onCreate first observes the LiveData returned by getStaticUrl(), then
 * calls getStaticUrl(true). The observer shows the notice only for a non-empty URL. Tapping the
 * notice hands that URL to the system as an ACTION_VIEW intent. Otherwise the notice stays hidden.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.DevicesActivity
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdmin500ActivityBinding
import com.gyf.immersionbar.ImmersionBar

class Aclink500Activity: BaseFragmentActivity() {
    private lateinit var binding: AclinkAdmin500ActivityBinding
    private val viewModel: Aclink500ViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdmin500ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets up the status bar after setContentView, using the shared status bar color and
        // letting ImmersionBar switch icon darkness to match it.
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        // The ?. calls skip both steps when the base class provides no navigationBar.
        navigationBar?.setShowDivider(false)
        navigationBar?.setTitle("")
        binding.apply {
            //激活
            activeContainer.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    Aclink500ActiveActivity.actionActivity(this@Aclink500Activity)
                }
            })
            // 配置
            configContainer.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    Aclink500ConfigActivity.actionActivity(this@Aclink500Activity)
                }
            })
            // 重置
            resetContainer.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    Aclink500ResetActivity.actionActivity(this@Aclink500Activity, "")
                }
            })
            // 门禁设备
            devicesContainer.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    // Opens the shared DevicesActivity and passes the code of
                    // DoorAccessType.WEIGEN as its type argument.
                    DevicesActivity.actionActivity(this@Aclink500Activity, DoorAccessType.WEIGEN.code)
                }
            })
        }
        // 激活文档
        val staticUrl = viewModel.getStaticUrl()
        // Runs for each value emitted while the activity is at least started. A null or empty URL
        // hides the notice again.
        staticUrl.observe(this){
            if (!it.isNullOrEmpty()){
                binding.tvActiveNotice.visibility = View.VISIBLE
                // The listener is replaced on each non-empty value, so a tap always opens the most
                // recent URL, captured as it in the closure.
                binding.tvActiveNotice.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View?) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                })
            }else{
                binding.tvActiveNotice.visibility = View.GONE
            }
        }
        // Called only after the observer above is attached to the LiveData from getStaticUrl().
        viewModel.getStaticUrl(true)
    }

    companion object{
        @JvmStatic
        fun actionActivity(context: Context){
            // Uses an explicit intent with no extras, started from whatever Context the caller
            // passes in.
            Intent(context, Aclink500Activity::class.java).run {
                context.startActivity(this)
            }
        }
    }
}
