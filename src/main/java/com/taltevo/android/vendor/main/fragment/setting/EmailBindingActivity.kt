/*
 * Lets the user enter an email address, check its format and confirm it through a separate
 * verification screen before it is saved. buildIntent passes the current address as an extra, and
 * parseArguments reads it into originalEmail and emailInput. The Compose field copies every edit
 * into emailInput. Confirming launches EmailVerifyActivity, and only a RESULT_OK from it sends
 * emailInput to the view model's updateUserInfo. The updateUserInfoResult observer then updates
 * the cached user info, returns RESULT_OK to the caller and finishes.
 */
package com.taltevo.android.vendor.main.fragment.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.compose.MaterialButtonDivider
import com.taltevo.android.sdk.widget.compose.ZLKingButton
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.user.extend.setEmail
import com.taltevo.android.user.profile.viewmodel.EmailEditorViewModel
import com.taltevo.android.user.widget.ProfileTextField
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

class EmailBindingActivity : BaseFragmentActivity() {
    private val viewModel: EmailEditorViewModel by viewModels()

    /**
     * Registered as a field so the launcher exists before the activity starts. Any result other
     * than RESULT_OK leaves the screen unchanged. The progress shown here is hidden again in the
     * updateUserInfoResult observer.
     */
    private val verifyEmail =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                showProgress()
                viewModel.updateUserInfo(this, emailInput)
            }
        }

    /**
     * Set from the launching intent. It chooses the page title and gives the text field its first
     * value.
     */
    private var originalEmail: String = ""
    /**
     * Holds the latest text in the field, and this is the value saved after verification.
     */
    private var emailInput: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // Runs before the title check below, which reads originalEmail.
        parseArguments()
        // A non-empty original address means an existing email is being changed, so the change
        // title is used. Otherwise the default title stays.
        if (!Utils.isNullString(originalEmail)) {
            setTitle(R.string.user_info_email_page_title_for_change)
        }

        setContent {
            ZlMaterialTheme {
                MainContent()
            }
        }

        initObserves()
    }

    /**
     * Clears focus and hides the soft keyboard whenever the screen leaves the foreground. onStop
     * repeats the same steps.
     */
    override fun onPause() {
        currentFocus?.clearFocus()
        QMUIKeyboardHelper.hideKeyboard(window.decorView)
        super.onPause()
    }

    override fun onStop() {
        currentFocus?.clearFocus()
        QMUIKeyboardHelper.hideKeyboard(window.decorView)
        super.onStop()
    }

    private fun parseArguments() {
        // Without extras, both values stay empty, so the field starts blank and the submit button
        // is disabled.
        intent.extras?.let {
            originalEmail = it.getString(KEY_EMAIL, "")
            onEmailInputChange(originalEmail)
        }
    }

    @Composable
    internal fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The typed text survives configuration changes. Each edit or clear is also copied
            // into emailInput, and a null value from the field becomes an empty string.
            var textState = rememberSaveable { mutableStateOf(originalEmail) }
            ProfileTextField(
                text = textState.value,
                onValueChange = {
                    textState.value = it ?: ""
                    onEmailInputChange(textState.value)
                },
                onClearClick = {
                    textState.value = ""
                    onEmailInputChange(textState.value)
                }
            )

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFEBEBEB)),
            )

            // The weighted spacer takes the free height, which pushes the button row to the bottom
            // of the screen.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )

            MaterialButtonDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.sdk_spacing_xl),
                        vertical = dimensionResource(id = R.dimen.sdk_spacing_large)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The button is enabled only when the field is not empty. The email format is
                // checked only on click, in onConfirmClicked.
                ZLKingButton(
                    text = stringResource(id = R.string.user_info_email_submit_verify),
                    enabled = !Utils.isNullString(textState.value),
                    onClick = {
                        onConfirmClicked(textState.value)
                    }
                )
            }
        }
    }

    @Composable
    @Preview
    private fun MainContentPreview() {
        MainContent()
    }

    /**
     * Only a successful result acts. On failure the progress is hidden and the screen stays open.
     * On success the cached user gets emailInput as its email and emailConfirmFlag set to TRUE, so
     * the local profile matches the verified address before RESULT_OK is returned.
     */
    private fun initObserves() {
        viewModel.updateUserInfoResult.observe(this) {
            hideProgress()
            if (it.isSuccess) {
                ToastManager.show(this, R.string.toast_save_success)
                val userInfo = UserInfoCache.getUserInfo()
                userInfo.apply {
                    setEmail(emailInput)
                    emailConfirmFlag = TrueOrFalseFlag.TRUE.code
                    UserInfoCache.saveUserInfo(this)
                }
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The one place that keeps emailInput in step, called from parseArguments and from both text
     * field callbacks.
     */
    fun onEmailInputChange(email: String) {
        emailInput = email
    }

    private fun onConfirmClicked(email: String) {
        // A malformed address shows a top warning and does not open verification.
        if (!LoginUtils.isEmail(email)) {
            showWarningTopTip(R.string.mailbox_format_error)
            return
        }

        // The verification screen receives the typed email, and its result comes back through
        // verifyEmail.
        verifyEmail.launch(EmailVerifyActivity.getIntent(this, email))
    }

    companion object {
        private const val KEY_EMAIL = "email"

        /**
         * @param email 原始邮箱数据
         */
        @JvmStatic
        fun buildIntent(context: Context?, email: String): Intent? {
            // Returns null when context is null. Otherwise it returns an explicit intent that
            // carries the email under KEY_EMAIL, which parseArguments reads back.
            return context?.let {
                val intent = Intent()
                intent.setClass(it, EmailBindingActivity::class.java)
                intent.putExtra(KEY_EMAIL, email)
                intent
            }
        }
    }
}
