/*
 * Shows the email passed in the launch intent in masked form, with a hint and a button that opens
 * EmailBindingActivity to change it. parseArguments fills two plain fields before setContent, and
 * MainContent reads them while composing. The button sends the unmasked address to the binding
 * screen through modifyEmailLauncher. When that screen returns RESULT_OK, this activity hands
 * RESULT_OK to its own caller and closes. The companion's buildIntent writes the email under the
 * same key that parseArguments reads.
 */
package com.taltevo.android.vendor.main.fragment.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.compose.MaterialButtonDivider
import com.taltevo.android.sdk.widget.compose.ZLKingButton
import com.taltevo.android.sdk.widget.compose.ZlDesign
import com.taltevo.android.user.profile.ProfileUtils
import com.gyf.immersionbar.ImmersionBar

/**
 * 邮箱信息页面，展示隐藏处理后的邮箱并提供更换入口
 */
class EmailInfoActivity : BaseFragmentActivity() {

    /**
     * Unmasked address from the intent. It stays empty when the intent has no extras, and it is
     * the value forwarded to the binding screen.
     */
    private var originalEmail = ""
    private var emailSecretDisplay = "" //半隐藏的邮箱地址

    /**
     * Registering in a property initializer happens during construction, before the activity
     * starts, which the Activity Result API requires. Only RESULT_OK is handled; a cancelled
     * change leaves this screen open with the old masked value.
     */
    private val modifyEmailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Passing OK upward tells the screen that started this one that the email changed.
            // finish then removes the now outdated masked display.
            setResult(Activity.RESULT_OK)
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

        // Must run before setContent, because the fields are plain vars rather than Compose state.
        // Values assigned after the first composition would not trigger a recomposition.
        parseArguments()
        setContent {
            ZlMaterialTheme {
                MainContent()
            }
        }
    }

    private fun parseArguments() {
        // With no extras, both fields keep their empty defaults and the row shows blank text. With
        // extras but no email key, getString returns the empty default instead.
        intent?.extras?.let {
            originalEmail = it.getString(KEY_EMAIL, "")
            // 获取隐藏隐私的邮箱地址
            emailSecretDisplay = ProfileUtils.hideEMail(originalEmail)
        }
    }

    @Preview
    @Composable
    private fun MainContentPreview() {
        MainContent()
    }

    @Composable
    fun MainContent() {
        // The column fills the whole screen, so the weighted Spacer below can measure the leftover
        // height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.White)
        ) {

            // defaultMinSize keeps the row at least 55dp tall even when the masked email is empty.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 55.dp)
                    .background(colorResource(R.color.white))
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = emailSecretDisplay,
                    style = TextStyle(color = colorResource(R.color.sdk_color_black_light), fontSize = ZlDesign.FontSize.large)
                )
            }
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFEBEBEB))
            )

            Text(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.sdk_spacing_xxl),
                        vertical = dimensionResource(id = R.dimen.sdk_spacing_large)
                    )
                    .fillMaxWidth(),
                text = stringResource(id = R.string.user_info_email_change_hint),
                style = TextStyle(color = Color(0xFFC1C1C1), fontSize = ZlDesign.FontSize.small)
            )

            // weight(1f) takes all remaining height in the Column, which pins the divider and the
            // button row to the bottom on any screen size.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .weight(1f))

            MaterialButtonDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.sdk_spacing_xl),
                        vertical = dimensionResource(id = R.dimen.sdk_spacing_large)
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                ZLKingButton(
                    text = stringResource(id = R.string.user_info_email_change),
                    onClick = {
                        modifyEmailLauncher.launch(EmailBindingActivity.buildIntent(this@EmailInfoActivity, originalEmail))
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Shared by buildIntent and parseArguments. Changing it in one place alone would make the
         * screen always show an empty email.
         */
        private const val KEY_EMAIL = "email"

        @JvmStatic
        fun buildIntent(context: Context?, email: String): Intent? {
            if (context != null) {
                val intent = Intent()
                intent.setClass(context, EmailInfoActivity::class.java)
                intent.putExtra(KEY_EMAIL, email)
                return intent
            }
            return null
        }
    }
}
