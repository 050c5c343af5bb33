/*
 * Shows a settings screen as Compose UI hosted in a fragment, with rows that open the account,
 * notice, general and about pages, plus developer options when the base config reports a debug
 * build. The title comes from the "pageTitle" argument that startPage puts in the bundle, with a
 * string resource used when it is empty. Tapping the red exit text shows a bottom dialog that is
 * built once and cached. Picking its item sends a logoff request, then clears notifications and
 * the badge, goes offline, closes the long connection, opens the logon screen and finishes the
 * host activity.
 */
package com.taltevo.android.vendor.main.fragment.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.LogonHelper
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.developer.DeveloperOptionsActivity
import com.taltevo.android.push.PushNotification
import com.taltevo.android.rest.user.LogonOffRequest
import com.taltevo.android.sdk.widget.compose.ZlDesign
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.tools.NotificationUtils
import com.taltevo.android.user.account.LogonActivity
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.shortcutbadger.ShortcutBadger
import com.taltevo.android.vendor.main.AboutUsV2Activity
import com.taltevo.android.vendor.main.fragment.widget.LineSeparator
import com.taltevo.android.vendor.main.fragment.widget.SettingItem
import com.taltevo.android.vendor.saas.rest.SaasLogoffRequest
import com.taltevo.android.volley.vendor.RestRequestBase

class SettingFragment : BaseFragment() {

    /**
     * One shared modifier gives the 8dp gap placed between groups of rows.
     */
    private val spacerModifier = Modifier.height(8.dp)

    /**
     * Set in onViewCreated from the arguments; an empty value means the default title is used.
     */
    private var pageTitle: String = ""
    /**
     * Built lazily on the first exit tap and reused afterwards, so its item list and message are
     * set up only once.
     */
    private var exitBottomDialog: BottomDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to window attachment.
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
            setContent {
                ZlMaterialTheme {
                    MainContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or a missing key both become "", which then falls through to the
        // default account settings title.
        pageTitle = arguments?.getString("pageTitle")?:""
        if (Utils.isNullString(pageTitle)){
            setTitle(R.string.account_setting)
        }else{
            setTitle(pageTitle)
        }
    }

    @Composable
    fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(spacerModifier)
            SettingItem(title = stringResource(R.string.settings_account)) {
                SettingAccountFragment.startPage(context)
            }

            Spacer(spacerModifier)
            SettingItem(title = stringResource(R.string.settings_notice)) {
                SettingNoticeFragment.startPage(context)
            }

            // Notice and general are joined by a separator line instead of a spacer, so they
            // appear as one group.
            LineSeparator()
            SettingItem(title = stringResource(R.string.settings_general)) {
                SettingGeneralFragment.startPage(context)
            }

            Spacer(spacerModifier)
            SettingItem(title = stringResource(R.string.menu_about_us)) {
                AboutUsV2Activity.startPage(context)
            }

            // Preview rendering skips reading the app config. The null-safe call leaves the
            // developer row out when no config is returned.
            if (!LocalInspectionMode.current) {
                TaltevoApp.getBaseConfig()?.apply {
                    if (this.isDebug) {
                        Spacer(spacerModifier)
                        SettingItem(title = stringResource(R.string.developer_mode)) {
                            DeveloperOptionsActivity.action(context)
                        }
                    }
                }
            }
            Spacer(spacerModifier)
            Text(
                text = stringResource(R.string.others_activity_exit),
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth(1f)
                    .clickable(enabled = LocalInspectionMode.current || LogonHelper.isLoggedIn()) {
                        handleExit()
                    }
                    .padding(dimensionResource(R.dimen.sdk_spacing_large)),
                color = colorResource(R.color.sdk_color_red),
                fontSize = ZlDesign.FontSize.large,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    @Preview
    @Composable
    private fun MainContentPreview() {
        MainContent()
    }

    private fun handleExit() {
        if (exitBottomDialog == null) {
            val list = ArrayList<BottomDialogItem>()
            // The single item has id 0, and the callback below runs logOff only for id 0.
            list.add(BottomDialogItem(0, R.string.others_activity_exit, 1))
            exitBottomDialog =
                BottomDialog(context, list) { bottomDialogItem: BottomDialogItem ->
                    if (bottomDialogItem.id == 0) {
                        logOff()
                    }
                }
            exitBottomDialog?.setMessage(R.string.others_activity_exit_msg)

        }
        // The dialog is shown on every tap, whether it was just created or reused from an earlier
        // tap.
        exitBottomDialog?.show()
    }

    private fun logOff() {
        // The SaaS flag picks which logoff request type is sent.
        val requestBase: RestRequestBase = if (TaltevoApp.getBaseConfig().isSaas) {
            SaasLogoffRequest(context)
        } else {
            LogonOffRequest(context)
        }
        // The request is only handed to executeRequest. doExit runs right after it without waiting
        // for a response, so the local logout happens whatever the server replies.
        executeRequest(requestBase.call())

        doExit()
    }

    /**
     * 清除当前账号的所有信息，退出返回登录界面；
     */
    private fun doExit() {
        // The activity is read once so every step uses the same reference. It may be null when the
        // fragment is detached, and it is passed on as-is.
        val activity: FragmentActivity? = activity
        // Cancels the notification with id 1 through NotificationUtils before the push
        // notifications and the launcher badge count are cleared.
        NotificationUtils.cancelNotification(activity, 1)
        PushNotification.getInstance(context).cancelNotification()
        ShortcutBadger.removeCount(context)
        LogonHelper.offLine(activity)

        // 暂停时不再断开消息客户端；
        if (activity is BaseFragmentActivity) {
            activity.setDisconnectMessageClientOnPause(false)
        }
        // 断开长连接；
        TaltevoApp.getClientController().disconnect(true)
        // The logon screen is started before the current activity finishes, so the user lands on
        // it rather than on an empty back stack.
        LogonActivity.actionActivity(activity)
        activity?.finish()
    }
    
    companion object {

        /**
         * JvmStatic lets Java code call this on the class. The default empty title makes the page
         * use its built-in title.
         */
        @JvmStatic
        fun startPage(context: Context?, pageTitle: String = ""){
            // A null context launches nothing.
            context?.let {
                val bundle = Bundle()
                bundle.putString("pageTitle", pageTitle)
                // Opens the fragment by class name through FragmentLaunch. The bundle carries the
                // "pageTitle" key that onViewCreated reads.
                FragmentLaunch.launch(context, SettingFragment::class.java.name, bundle)
            }
        }

    }
    
}
