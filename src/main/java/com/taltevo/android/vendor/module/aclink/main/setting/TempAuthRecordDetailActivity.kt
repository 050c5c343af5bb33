/*
 * Shows one temporary door-authorization record and lets the user cancel it. The launcher passes a
 * "data" string extra, which goes to TempAuthRecordDetailViewModel, and each of the view model's
 * LiveData fields is observed to fill one view. Pressing the cancel button calls
 * viewModel.cancel(true). A true response returns RESULT_OK to the caller and closes the screen,
 * while a failed result shows a warning tip.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthStatus
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityTempAuthRecordDetailBinding
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.TempAuthRecordDetailViewModel
import com.taltevo.rest.RestResponseBase
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class TempAuthRecordDetailActivity : BaseFragmentActivity() {

    private lateinit var binding: AclinkActivityTempAuthRecordDetailBinding

    /**
     * The view model is created through SavedStateViewModelFactory with this activity as the
     * saved-state owner, so it and its LiveData survive configuration changes.
     */
    private val viewModel by viewModels<TempAuthRecordDetailViewModel> {
        SavedStateViewModelFactory(application, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AclinkActivityTempAuthRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val immersionBar = ImmersionBar.with(this)
        immersionBar.supportActionBar(true)
        immersionBar
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        getNavigationBar()?.apply {
            setTitle("")
            setShowDivider(false)
            setBackgroundColor(Color.WHITE)
        }

        // A missing "data" extra becomes an empty string, so setData always receives a non-null
        // value.
        viewModel.setData(intent.getStringExtra("data") ?: "")

        // authStatus has two observers, this one for the text and the next for the background.
        // Null gives empty text and resource 0, which means no background. A value equal to
        // DoorAuthStatus.VALID.code gives the valid text and the green circle. Any other value
        // gives the invalid text and the brown circle.
        viewModel.authStatus.observe(this) {
            binding.tvStatus.text = when {
                it == null -> ""
                it == DoorAuthStatus.VALID.code -> getString(R.string.aclink_auth_valid)
                else -> getString(R.string.aclink_auth_invalid)
            }
        }

        viewModel.authStatus.observe(this) {
            binding.tvStatus.setBackgroundResource(
                when {
                    it == null -> 0
                    it == DoorAuthStatus.VALID.code -> R.drawable.aclink_circle_green
                    else -> R.drawable.aclink_circle_brown
                }
            )
        }

        viewModel.nickname.observe(this) {
            binding.tvNickname.text = it
        }

        viewModel.areaCodeAndPhone.observe(this) {
            binding.tvPhone.text = it
        }

        viewModel.doorName.observe(this) {
            binding.tvDoorName.text = it
        }

        viewModel.count.observe(this) {
            binding.tvCount.text = it.toString()
        }

        viewModel.startTime.observe(this) {
            binding.tvStartTime.text = it
        }

        viewModel.endTime.observe(this) {
            binding.tvEndTime.text = it
        }

        viewModel.desc.observe(this) {
            binding.tvDescription.text = it
        }

        viewModel.notice.observe(this) {
            // The notice flag is shown as a localized yes or no rather than as the raw boolean.
            binding.tvNotice.text = getString(if (it) R.string.aclink_yes else R.string.aclink_no)
        }

        // A null or empty auth method hides the whole row instead of showing a blank label.
        viewModel.authMethod.observe(this) { authMethod ->
            if (!authMethod.isNullOrEmpty()) {
                binding.tvAuthMethod.text = authMethod
            } else {
                binding.authMethodContainer.visibility = View.GONE
            }
        }

        binding.btnCancelAuth.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // The button is put in state 2 before the request. The success path and the
                // HttpException path both set it back to state 1.
                binding.btnCancelAuth.updateState(2)
                viewModel.cancel(true)
            }
        })

        // A true response sends RESULT_OK to the activity that called actionActivityForResult and
        // then closes this screen. A false response leaves the screen open.
        viewModel.response.observe(this) {
            if (it) {
                binding.btnCancelAuth.updateState(1)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        viewModel.result.observe(this) {
            // Every failure is logged with its message and its cause's message. Only an
            // HttpException resets the button and shows a tip chosen by its status code.
            if (it.isFailure) {
                val ex = it.exceptionOrNull()
                val cause = ex?.cause
                Timber.i("${ex?.message}, ${cause?.message}")
                if (ex is HttpException) {
                    binding.btnCancelAuth.updateState(1)
                    // -3: request timed out, -1: no network
                    when (ex.statusCode) {
                        -3 -> showWarningTopTip(R.string.load_overtime_network)
                        -1 -> showWarningTopTip(R.string.load_no_network)
                        else -> showWarningTopTip(R.string.aclink_cancel_auth_fail)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun actionActivityForResult(context: Context, data: String?, requestCode: Int) {
            val intent = Intent(context, TempAuthRecordDetailActivity::class.java)
            // The context is cast to Activity, so it must be one for startActivityForResult to be
            // reached. The requestCode comes back to the caller along with the result.
            intent.putExtra("data", data)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }
}
