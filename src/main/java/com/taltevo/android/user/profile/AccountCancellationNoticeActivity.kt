/*
 * Shows the account-cancellation notice, links to the cancellation protocol page and moves on to
 * the confirmation screen once the user ticks the checkbox. onCreate must bind the layout before
 * initData, initViews, initListeners and initObserves run, since they all use viewBinding or the
 * view model. Tapping the notice calls onNoticeClick. If no URL is cached, it asks the view model
 * to fetch it. The result observer then stores the URL and calls onNoticeClick again, which now
 * redirects. The view model holds the phone, region code and notice URL.
 */
package com.taltevo.android.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.taltevo.android.R
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.databinding.ActivityAccountCancellationConfirmBinding
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.user.profile.viewmodel.AccountCancellationViewModel
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.region.RegionCodeDTO
import com.taltevo.rest.service_agreement.GetProtocolUrlsRestResponse
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils

class AccountCancellationNoticeActivity : BaseFragmentActivity() {
    private val viewModel: AccountCancellationViewModel by viewModels()
    private lateinit var viewBinding: ActivityAccountCancellationConfirmBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAccountCancellationConfirmBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initData()
        initViews()
        initListeners()
        initObserves()
    }

    private fun initData() {
        // Seeds the view model from the cached user. If there is no cached user, neither phone nor
        // region code is set.
        UserInfoCache.getUserInfo()?.apply {
            if (CollectionUtils.isNotEmpty(phones)) {
                // Only the first phone number is used; an empty list leaves phone unset.
                viewModel.phone.value = phones[0]
            }

            // A RegionCodeDTO is assigned even when regionCodes is empty or its first element is
            // null; in those cases its code is simply not set.
            viewModel.regionCodeDto.value = RegionCodeDTO().apply {
                if (CollectionUtils.isNotEmpty(regionCodes)) {
                    regionCodes[0]?.let {
                        code = it
                    }
                }
            }
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()
        setTitle(R.string.settings_cancellation_account)
        viewBinding.run {
            val drawable = ContextCompat.getDrawable(this@AccountCancellationNoticeActivity, R.drawable.sign_checkbox_protocol)
            drawable?.run {
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its intrinsic minimum size first.
                setBounds(0, 0, minimumWidth, minimumHeight)
                checkBox.setCompoundDrawables(drawable, null, null, null)
            }

            // The button starts in state 0 and only moves to state 1 through the checkbox listener
            // below.
            btnConfirm.updateState(0)
        }
    }

    private fun initListeners() {
        viewBinding.run {
            tvNotice.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    onNoticeClick()
                }
            })

            btnConfirm.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    AccountCancellationConfirmActivity.startPage(this@AccountCancellationNoticeActivity)
                    // Finishing here removes the notice from the back stack, so leaving the
                    // confirmation page does not return to it.
                    finish()
                }
            })

            checkBox.setOnCheckedChangeListener { _, isChecked ->
                btnConfirm.updateState(if (isChecked) 1 else 0)
            }
        }
    }

    private fun initObserves() {
        viewModel.run {
            getProtocolUrlsState.observe(this@AccountCancellationNoticeActivity, Observer {
                // Progress shows only while the request is RUNNING; every other state hides it.
                if (it == RestRequestBase.RestState.RUNNING) {
                    showProgress()
                } else {
                    hideProgress()
                }
            })

            // Opens the notice once the protocol URL has been fetched
            getProtocolUrlsResult.observe(this@AccountCancellationNoticeActivity, Observer {
                // Failed results, and successes whose value is not a GetProtocolUrlsRestResponse,
                // are ignored without feedback.
                if (it.isSuccess) {
                    it.getOrNull()?.let {
                        if (it is GetProtocolUrlsRestResponse) {
                            cancellationNoticeUrl.value = it.response?.cancelProtocolUrl
                            // An empty URL shows a toast instead of calling onNoticeClick, which
                            // would otherwise trigger another fetch.
                            if (Utils.isNullString(cancellationNoticeUrl.value)) {
                                ToastManager.show(this@AccountCancellationNoticeActivity, "链接为空！")
                            } else {
                                // The URL is now stored, so this call redirects rather than
                                // fetching again.
                                onNoticeClick()
                            }
                        }
                    }
                }
            })
        }
    }

    private fun onNoticeClick() {
        if (Utils.isNullString(viewModel.cancellationNoticeUrl.value)) {
            viewModel.getProtocolUrls()
        } else {
            UrlHandler.redirect(this, viewModel.cancellationNoticeUrl.value)
        }
    }


    companion object {
        @JvmStatic
        fun startPage(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, AccountCancellationNoticeActivity::class.java))
        }
    }
}
