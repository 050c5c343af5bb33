/*
 * Shows a developer screen that lists JavaScript SDK demo pages, each opened through UrlHandler
 * from HTML bundled in the app's assets. Entry goes through startPage. Debuggable builds launch
 * the fragment directly. Other builds first ask for a password and launch it only when
 * DebugUtils.check accepts the input. The view is a ComposeView that renders a scrollable column
 * of ListItem rows inside ZlMaterialTheme.
 */
package com.taltevo.android.developer

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.Preview
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.developer.widget.ListItem
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.manager.ToastManager

class JSSDKDemoFragment : BaseFragment() {

    companion object {

        @JvmStatic
        fun startPage(context: Context?) {
            // A null context ends the call silently, with no page and no dialog.
            if (context == null) {
                return
            }
            if (StaticUtils.isDebuggable()) {
                FragmentLaunch.launch(context, JSSDKDemoFragment::class.java)
            } else {
                // The dialog title asks for a password, and the input type masks the typed text.
                // The cancel button only closes the dialog.
                ZlInputDialog(context)
                    .setTitle("请输入密码")
                    .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm) { dialog, _ ->
                        if (DebugUtils.check(dialog.content)) {
                            FragmentLaunch.launch(context, JSSDKDemoFragment::class.java)
                        } else {
                            ToastManager.show(context, "密码错误！")
                        }
                    }
                    .show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposing the composition when the view tree's lifecycle is destroyed ties it to the
            // fragment's view, which can be destroyed and recreated while the fragment instance
            // stays alive.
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
        setTitle("JS-SDK")
    }

    @Preview(showBackground = true)
    @Composable
    private fun MainContentPreview() {
        MainContent()
    }

    @Composable
    private fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .background(color = Color.White),
        ) {
            // Keying remember on the fragment instance keeps the same click lambda across
            // recompositions. The lambda reads activity at click time rather than when it is
            // built, so a detached fragment passes null to redirect.
            ListItem("Js-sdk", onClick = remember(this@JSSDKDemoFragment) { {
                UrlHandler.redirect(activity, "file:///android_asset/www/html/api.html")
            } })
            ListItem("iData-sdk", onClick = remember(this@JSSDKDemoFragment) { {
                UrlHandler.redirect(activity, "file:///android_asset/www/html/iDataApi.html")
            } })
            ListItem("Bluetooth-sdk", onClick = remember(this@JSSDKDemoFragment) { {
                UrlHandler.redirect(activity, "file:///android_asset/www/html/BluetoothApi.html")
            } })
            ListItem("Bluetooth-sdk 2", onClick = remember(this@JSSDKDemoFragment) { {
                UrlHandler.redirect(activity, "file:///android_asset/www/html/BluetoothApiTest.html")
            } })
        }
    }

}
