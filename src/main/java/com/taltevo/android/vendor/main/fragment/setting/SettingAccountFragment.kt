/*
 * Shows the account settings screen, a Compose UI hosted in a fragment, with rows for phone,
 * WeChat binding, email, password change and account cancellation. The data comes from
 * SettingsAccountViewModel through LiveData. The fragment observes each request's state to show or
 * hide progress, and each result to show tips or update the WeChat flag. User info is reloaded on
 * resume, after the email screens return RESULT_OK, and on UserPhoneChangedEvent. EventBus and the
 * local broadcast receiver are registered in onViewCreated and unregistered in onDestroyView, so
 * both follow the view's lifetime rather than the fragment's.
 */
package com.taltevo.android.vendor.main.fragment.setting

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.app.actions.EHAction
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.events.user.UserPhoneChangedEvent
import com.taltevo.android.sdk.share.tencent.wxapi.WXApi
import com.taltevo.android.user.account.PasswordModifyActivity
import com.taltevo.android.user.profile.AccountCancellationNoticeActivity
import com.taltevo.android.user.profile.ChangePhoneHintActivity
import com.taltevo.android.user.profile.ProfileUtils
import com.taltevo.android.vendor.main.fragment.viewmodel.SettingsAccountViewModel
import com.taltevo.android.vendor.main.fragment.widget.LineSeparator
import com.taltevo.android.vendor.main.fragment.widget.SettingItem
import com.taltevo.android.vendor.main.fragment.widget.SettingRightText
import com.taltevo.android.volley.vendor.RestRequestBase
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingAccountFragment : BaseFragment() {
    /**
     * The composables below call viewModel() inside this fragment's ComposeView, which resolves to
     * the fragment's own store, so they share this same instance.
     */
    private val viewModel: SettingsAccountViewModel by viewModels()
    /**
     * One modifier instance is reused for every 8dp gap between groups of rows.
     */
    private val spacerModifier = Modifier.height(8.dp)

    /**
     * Registered as a field so the launcher exists before the fragment starts. Both email screens
     * go through it, and only RESULT_OK triggers a reload; a cancel leaves the shown data as it
     * is.
     */
    private val addOrModifyEmailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.loadUserInfo()
            }
        }
    /**
     * Lazy gives one receiver instance, so the object unregistered in onDestroyView is the same
     * one registered in onViewCreated.
     */
    private val wxShareReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, so a fragment kept
            // on the back stack does not keep an old composition alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZlMaterialTheme {
                    MainContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check avoids the exception EventBus throws on double registration when the view is
        // recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LocalBroadcastManager.getInstance(TaltevoApp.getContext()).registerReceiver(wxShareReceiver, IntentFilter(EHAction.EH_LOCAL_ACTION_WX_CALLBACK))
        setTitle(R.string.settings_account)
        initObserves()
        // Together with onResume, this means the binding status is requested twice on first
        // display.
        viewModel.checkWechatBindingStatus()
    }

    override fun onResume() {
        super.onResume()
        // Reloads after every return to this screen, for example from the password or phone
        // screens.
        viewModel.loadUserInfo()
        viewModel.checkWechatBindingStatus()
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        LocalBroadcastManager.getInstance(TaltevoApp.getContext()).unregisterReceiver(wxShareReceiver)
        super.onDestroyView()
    }

    @Preview
    private @Composable fun MainContentPreview() = MainContent()

    @Composable
    private fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            Spacer(spacerModifier)
            // In preview, fixed sample values are used so that neither the view model nor the app
            // config is touched. At runtime, SaaS builds hide the phone and WeChat rows entirely.
            if (LocalInspectionMode.current)
                AccountInfo(phone = "12000001802", isWeChatBounded = false)
            else if (TaltevoApp.getBaseConfig().isSaas.not())
                AccountInfoWithViewModel()

            if (LocalInspectionMode.current)
                EmailInfo(email = "", isVerified = false)
            else
                EmailInfoWithViewModel()

            Spacer(spacerModifier)
            SettingItem(stringResource(id = R.string.txt_account_modified_password),
                onClick = {
                    //密码修改
                    if (TaltevoApp.getBaseConfig().isSaas) {
                        PasswordModifyActivity.actionActivity(context)
                    } else {
                        // Non-SaaS builds ask the server first; initObserves opens the password
                        // screen only if the server allows it.
                        viewModel.checkAllowUserResetPwd()
                    }
                })

            Spacer(spacerModifier)
            SettingItem(stringResource(id = R.string.settings_cancellation_account),
                onClick = {
                    AccountCancellationNoticeActivity.startPage(context)
                })
        }
    }

    @Composable
    private fun AccountInfoWithViewModel(
        viewModel: SettingsAccountViewModel = viewModel()
    ) {
        val phone by viewModel.phoneDisplay.observeAsState()
        // observeAsState starts at null, so the row shows "not bound" until the status arrives.
        val isWeChatBounded by viewModel.isBoundWeChat().observeAsState()

        AccountInfo(phone, isWeChatBounded ?: false)
    }

    @Composable
    private fun AccountInfo(
        phone: String?,
        isWeChatBounded: Boolean,
    ) {
        SettingItem(stringResource(id = R.string.settings_bind_phone),
            onClick = { ChangePhoneHintActivity.startPage(context) },
            trailingContent = {
                SettingRightText(phone ?: "")
            })

        LineSeparator()
        SettingItem(
            text = stringResource(id = R.string.settings_bind_wx),
            onClick = {
                if (isWeChatBounded) {
                    unBindWechat()
                } else {
                    bindWechat()
                }
            },
            trailingContent = {
                SettingRightText(stringResource(if (isWeChatBounded) R.string.bound_wx else R.string.not_bind_wx))
            }
        )

        LineSeparator()
    }

    @Composable
    private fun EmailInfoWithViewModel(
        viewModel: SettingsAccountViewModel = viewModel()
    ) {
        val email by viewModel.emailDisplay.observeAsState()
        val isVerified by viewModel.isEmailVerified().observeAsState()

        EmailInfo(email, isVerified ?: false)
    }

    @Composable
    private fun EmailInfo(email: String?, isVerified: Boolean) {
        SettingItem(
            text = stringResource(id = R.string.settings_bind_email),
            onClick = {
                if (isVerified) {
                    // A verified email opens the info screen and anything else opens the binding
                    // screen; a null email is passed as "".
                    addOrModifyEmailLauncher.launch(
                        EmailInfoActivity.buildIntent(
                            context,
                            email.orEmpty()
                        )
                    )
                } else {
                    addOrModifyEmailLauncher.launch(
                        EmailBindingActivity.buildIntent(
                            context,
                            email.orEmpty()
                        )
                    )
                }
            },
            trailingContent = {
                SettingRightText(
                    when {
                        !email.isNullOrEmpty() && isVerified ->
                            ProfileUtils.hideEMail(email)
                        else -> stringResource(R.string.settings_bind_email_unverified)
                    }
                )
            }
        )
    }

    private fun initObserves() {
        // Only a successful result whose response is exactly 1L opens the password screen. A
        // failure, a null response or a 0L response falls through to the restricted tip. The early
        // return also skips the tip when context is null.
        viewModel.checkAllowUserResetPwdResult.observe(viewLifecycleOwner) { result ->
            result.takeIf { it.isSuccess }?.getOrNull()?.response?.takeIf { it == 1L }
                ?.let {
                    context?.let { PasswordModifyActivity.actionActivity(it) }
                    return@observe
                }

            showTopTip(TaltevoApp.getResources().getString(R.string.password_modify_restricted_hint), false, 1)
        }
        viewModel.checkAllowUserResetPwdState.observe(viewLifecycleOwner) {
            // Any state other than RUNNING, null included, hides the progress.
            if (it == RestRequestBase.RestState.RUNNING) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        viewModel.wechatBindingStatusResult.observe(viewLifecycleOwner) { result ->
        }
        viewModel.bindWechatReqStatus.observe(viewLifecycleOwner) { state ->
            when (state ?: return@observe) {
                RestRequestBase.RestState.RUNNING -> showProgress()
                else -> hideProgress()
            }
        }
        viewModel.bindWechatResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                showTopTip(getString(R.string.bound_wx_success_tip))
                // The flag is set locally, so the row switches to "bound" without waiting for
                // another status check.
                viewModel.isBoundWeChat().value = true
            }
        }
        viewModel.unbindWechatReqStatus.observe(viewLifecycleOwner) { state ->
            when (state ?: return@observe) {
                RestRequestBase.RestState.RUNNING -> showProgress()
                else -> hideProgress()
            }
        }
        viewModel.unbindWechatResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                showTopTip(getString(R.string.cancel_bound_wx_success_tip))
                // This mirrors the bind case: the row switches to "not bound" at once after a
                // successful unbind.
                viewModel.isBoundWeChat().value = false
            }
        }
    }

    private fun bindWechat() {
        // The auth request is sent through WXApi and nothing here waits for the reply; the bind
        // request's state and result reach the observers in initObserves.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_zuolin"
        WXApi.getInstance(context).sendReq(req)
    }

    private fun unBindWechat() {
        // When the fragment is detached and activity is null, the method returns without showing a
        // dialog. Confirming starts the unbind, whose progress and outcome are handled by the
        // observers in initObserves; the null negative listener only dismisses the dialog.
        AlertDialog.Builder(activity ?: return)
            .setTitle(R.string.unbind)
            .setMessage(R.string.unbind_message)
            .setPositiveButton(R.string.unbind) { dialog, which ->
                viewModel.unbindWechat()
            }
            .setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * 手机号变更后重新加载用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneChangeEvent(event: UserPhoneChangedEvent) {
        // The event can arrive on the main thread while the fragment is not added or isFinishing
        // is set; in that case the reload is skipped.
        if (isAdded && !isFinishing) {
            viewModel.loadUserInfo()
        }
    }

    companion object {
        /**
         * 启动设置页面
         *
         * @param context
         */
        @JvmStatic
        fun startPage(context: Context?) {
            // A null context does nothing, so callers need no check of their own.
            if (context != null) {
                FragmentLaunch.launch(context, SettingAccountFragment::class.java)
            }
        }
    }
}
