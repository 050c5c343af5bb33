/*
 * Lets the user change their email address and either just save it or save it and then verify it.
 * The text being typed lives in Compose saveable state. Each edit is copied into emailInput
 * through onEmailInputChange, which also refreshes the options menu so the Save item can track the
 * input. Both Save and the bottom button validate the address, then call the view model's
 * updateUserInfo. needVerifyEmail is set just before that call and tells the shared result
 * observer whether to close the screen or open verification.
 */
package com.taltevo.android.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.compose.MaterialButtonDivider
import com.taltevo.android.sdk.widget.compose.ZLKingButton
import com.taltevo.android.sdk.widget.compose.ZlDesign
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.user.extend.setEmail
import com.taltevo.android.user.profile.viewmodel.EmailEditorViewModel
import com.taltevo.android.user.widget.ProfileTextField
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.main.fragment.setting.EmailVerifyActivity
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar

class EmailEditorActivity : BaseFragmentActivity() {

    // Whether a successful save should be followed by the verification screen
    private var needVerifyEmail = false
    private val viewModel: EmailEditorViewModel by viewModels()

    /**
     * Email passed in by the caller, or empty when absent. It is the baseline for deciding whether
     * Save is enabled and whether confirming needs an update first.
     */
    private var originalEmail: String = ""
    private var emailInput: String = ""

    /**
     * Only a RESULT_OK from the verification screen closes this editor. A cancelled verification
     * leaves the editor open so the user can retry.
     */
    private val verifyEmail =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        parseArguments()
        initObserves()
        setContent { ZlMaterialTheme { MainContent() } }
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        navigationBar.addTextMenuView(0, R.string.button_save).isEnabled =
            !Utils.isNullString(emailInput) && emailInput != originalEmail
    }

    override fun onMenuClick(id: Int): Boolean {
        // Id 0 is the Save item added in onInitZlNavigation. The click is still passed to super
        // afterwards.
        if (id == 0) {
            onSave()
        }
        return super.onMenuClick(id)
    }


    override fun finish() {
        // Every call to finish reports RESULT_OK to the caller, including after a save or a
        // completed verification.
        setResult(RESULT_OK)
        super.finish()
    }

    private fun parseArguments() {
        intent?.extras?.let {
            originalEmail = it.getString(KEY_EMAIL, "")
        }
        // Seeds emailInput with the original value, so the menu state and validation are correct
        // before the user types anything.
        onEmailInputChange(originalEmail)
    }

    private fun initObserves() {
        // One observer serves both the Save and confirm paths. A result that is not successful
        // only hides the progress indicator, with no message and no navigation.
        viewModel.updateUserInfoResult.observe(this) {
            hideProgress()
            if (it?.isSuccess == true) {
                ToastManager.show(this, R.string.toast_save_success)
                // On success the cached profile gets the new address and its confirm flag is set
                // to FALSE, marking the address as not yet verified.
                UserInfoCache.getUserInfo().apply {
                    setEmail(emailInput)
                    emailConfirmFlag = TrueOrFalseFlag.FALSE.code
                    UserInfoCache.saveUserInfo(this)
                }
                if (needVerifyEmail) {
                    // If getIntent returns null, nothing is launched and the editor stays open.
                    EmailVerifyActivity.getIntent(this@EmailEditorActivity, emailInput)?.let { verifyEmail.launch(it) }
                } else {
                    finish()
                }
            }
        }
    }

    private fun onEmailInputChange(email: String) {
        emailInput = email
        // Requests a menu refresh so the Save item's enabled state can follow the latest input.
        invalidateOptionsMenu()
    }

    @Composable
    private fun MainContent() {
        // In preview mode the field starts empty instead of reading the activity's originalEmail.
        // rememberSaveable keeps the typed text across recreation.
        val holder =
            if (LocalInspectionMode.current) rememberSaveable { mutableStateOf("") } else rememberSaveable {
                mutableStateOf(originalEmail)
            }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(colorResource(id = R.color.white))
        ) {
            // A null text is stored as empty. Both typing and clearing go through
            // onEmailInputChange, so emailInput always mirrors the field.
            ProfileTextField(text = holder.value, onTextChange = {
                holder.value = it ?: ""
                onEmailInputChange(holder.value)
            }, onClearClick = {
                holder.value = ""
                onEmailInputChange(holder.value)
            })
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xffebebeb))
            )
            Text(
                text = stringResource(id = R.string.user_info_email_verify_hint),
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.sdk_spacing_xxl),
                        vertical = dimensionResource(id = R.dimen.sdk_spacing_large)
                    )
                    .fillMaxWidth(),
                style = TextStyle(
                    color = Color(0xffc1c1c1),
                    fontSize = ZlDesign.FontSize.Small
                )
            )

            Spacer(modifier = Modifier
                .fillMaxWidth()
                .weight(1f))

            MaterialButtonDivider()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.sdk_spacing_xl),
                        vertical = dimensionResource(id = R.dimen.sdk_spacing_large),
                    ),
                verticalAlignment = Alignment.Top,
            ) {
                // Enabled for any non-empty text. Unlike Save, it does not require the address to
                // differ from the original.
                ZLKingButton(
                    text = stringResource(id = R.string.user_info_email_submit_verify),
                    enabled = !Utils.isNullString(holder.value),
                    onButtonClick = { onConfirmClicked() }
                )

            }

        }

    }

    @Preview(showBackground = true)
    @Composable
    private fun MainContentPreview() {
        MainContent()
    }

    companion object {

        private const val KEY_EMAIL = "email"

        /**
         * Builds the launch intent for this screen. email defaults to empty but may be set to
         * null. Bundle.getString with a default maps both a null value and a missing key back to
         * "" in parseArguments.
         */
        class IntentBuilder(var context: Context) {
            private var email: String? = ""

            fun getEmail(): String? {
                return email
            }

            fun setEmail(email: String?): IntentBuilder {
                this.email = email
                return this
            }

            fun build(): Intent {
                val intent = Intent(context, EmailEditorActivity::class.java)
                intent.putExtra(KEY_EMAIL, email)
                return intent
            }
        }
    }

    private fun checkEmailValid(): Boolean {
        // A malformed address shows a top warning, and the caller sends no request.
        if (!LoginUtils.isEmail(emailInput)) {
            showWarningTopTip(R.string.mailbox_format_error)
            return false
        }
        return true
    }

    private fun onSave() {
        if (checkEmailValid()) {
            showProgress()
            // Clears any flag left by an earlier confirm attempt, so this save's result finishes
            // the screen instead of opening verification.
            needVerifyEmail = false
            viewModel.updateUserInfo(this, emailInput)
        }
    }

    private fun onConfirmClicked() {
        if (!checkEmailValid()) return
        // An unchanged address needs no server update and goes straight to verification. A changed
        // one is saved first, and the observer then opens verification because needVerifyEmail is
        // true.
        if (emailInput == originalEmail) {
            EmailVerifyActivity.getIntent(this@EmailEditorActivity, emailInput)?.let { verifyEmail.launch(it) }
        } else {
            needVerifyEmail = true
            showProgress()
            viewModel.updateUserInfo(this, emailInput)
        }
    }


}
