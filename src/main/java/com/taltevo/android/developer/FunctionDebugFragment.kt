/*
 * Builds a developer screen of debug entries, each opening another screen when tapped. startPage
 * is the entry point: in debuggable builds it opens the fragment at once, and otherwise it first
 * asks for a password and checks it with DebugUtils.check. Once launched, onCreateView hosts the
 * Compose content in a ComposeView inside ZlMaterialTheme, and onViewCreated sets the title.
 * MainContent draws a scrolling column of ListItem rows. Each row opens its target through
 * FragmentLaunch, through Router with a route string or a built Route, or through a target's own
 * static start helper.
 */
package com.taltevo.android.developer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.developer.hilt.HiltDemoActivity
import com.taltevo.android.developer.widget.ListItem
import com.taltevo.android.modual.form.ui.FormDebugFragment
import com.taltevo.android.push.PushAndMessageDebugFragment
import com.taltevo.android.router.Route
import com.taltevo.android.router.Router
import com.taltevo.android.sdk.map.developer.MapV2DeveloperActivity
import com.taltevo.android.sdk.scan.pages.ZlScanFragment
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog
import com.taltevo.android.sdk.widget.watermark.WaterMarkDebugFragment
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity
import com.taltevo.android.support.qrcode.CaptureV2Activity
import com.taltevo.android.support.videoplayer.VideoPlayerActivity
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.communityforum.activity.TopicMainActivity

class FunctionDebugFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun startPage(context: Context?) {
            // A null context makes the call a no-op: no dialog is shown and nothing is launched.
            context?.let {
                // Debuggable builds skip the password prompt entirely and open the screen
                // directly.
                if (StaticUtils.isDebuggable()) {
                    FragmentLaunch.launch(context, FunctionDebugFragment::class.java)
                } else {
                    // Release builds show an input dialog whose input type combines text with
                    // password variation, so the typed characters are masked.
                    ZlInputDialog(context)
                        .setTitle("请输入密码:")
                        .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm) { dialog, _,  ->
                            if (DebugUtils.check(dialog.content)) {
                                // Reached only when DebugUtils.check accepts the dialog's content;
                                // this path passes the class name string, while the debuggable
                                // path passes the Class object.
                                FragmentLaunch.launch(
                                    context,
                                    FunctionDebugFragment::class.java.name
                                )
                            } else {
                                // A rejected password only shows a toast, so the user must call
                                // startPage again to retry.
                                ToastManager.show(context, "密码错误！")
                            }
                        }
                        .show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's whole view is this single ComposeView, so no layout resource is inflated.
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when the view tree's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The theme wraps MainContent so every ListItem row picks up the app's Material
                // styling.
                ZlMaterialTheme {
                    MainContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set here rather than in onCreateView because the view now exists; setTitle
        // comes from BaseFragment.
        setTitle("功能调试")
    }


    /**
     * MainContent is a member of the fragment, so the click lambdas can read the fragment's
     * context and activity, which are looked up when a row is tapped.
     */
    @Composable
    fun MainContent() {
        // Combining fillMaxHeight with verticalScroll lets rows that extend below the screen be
        // scrolled into view.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // remember with no keys keeps the same lambda across recompositions; because the
            // lambda reads context only when it runs, each tap uses the fragment's context at that
            // moment.
            ListItem(text = "Push & Message", onClick = remember {  {
                FragmentLaunch.launch(context, PushAndMessageDebugFragment::class.java.name)
            }})

            ListItem(text = stringResource(R.string.fragment_function_debug_text_3), onClick = remember {  {
                // This row and the router rows pass the hosting activity rather than the context.
                FragmentLaunch.launch(activity, OADemoFragment::class.java.name)
            }})

            ListItem(text = stringResource(R.string.fragment_function_debug_text_0), onClick = remember {  {
                Router.open(activity, "zl://access-control/test")
            }})

            ListItem(text = stringResource(R.string.fragment_function_debug_text_4),  onClick = remember {  {
                FragmentLaunch.launch(context, FormDebugFragment::class.java.name)
            }})

            // The Intent names its component with the application context, but it is started
            // through the fragment's startActivity, so it launches from the current activity.
            ListItem(text = "拍照", onClick = remember {  {
                val intent = Intent()
                intent.setClass(TaltevoApp.getContext(), ZlCameraActivity::class.java)
                startActivity(intent)
            }})

            ListItem(text = "Map", onClick = remember {  {
                FragmentLaunch.launch(context, MapDebugFragment::class.java.name)
            }})

            ListItem(text = "Map V2.0", onClick = remember {  {
                MapV2DeveloperActivity.startActivity(context)
            }})

            // Route.Builder adds appId and moduleId as fixed string parameters to the workflow
            // path before Router.open dispatches it.
            ListItem(text = "任务管理", onClick = remember {  { Router.open(
                Route.Builder(context)
                    .path("zl://workflow/index")
                    .withParam("appId", "196")
                    .withParam("moduleId", "13000")
                    .build()
            ) }})

            ListItem(text = "俱乐部", onClick = remember {  { Router.open(activity, "zl://group/index") }})

            ListItem(text = "话题", onClick = remember {  {
                // If the fragment has no context at tap time, the tap does nothing.
                context?.let {
                    TopicMainActivity.actionActivity(it)
                }
            }})

            ListItem(text = stringResource(R.string.fragment_function_debug_text_5), onClick = remember {  {
                FragmentLaunch.launch(context, TextFragment::class.java.name)
            }})

            ListItem(text = "Android 13适配", onClick = remember {  {
                FragmentLaunch.launch(context, Android13Fragment::class.java.name)
            }})

            ListItem(text = "图片添加水印", onClick = remember {  {
                FragmentLaunch.launch(context, WaterMarkDebugFragment::class.java.name)
            }})

            // The report detail route receives a fixed url parameter, so the page always opens the
            // same address.
            ListItem(text = "BI报表详情页", onClick = remember {  { Router.open(
                Route.Builder(context)
                    .path("zl://data-report-center/detail")
                    .withParam("url", "http://www.baidu.com")
                    .build()
            ) }})

            ListItem(text = "播放视频", onClick = remember {  {
                // Plays one fixed remote video file; the row has no way to choose another.
                VideoPlayerActivity.startPage(context, "https://video.example/playFile/video-202308/20230823-001.mp4")
            }})
            ListItem(text = "Hilt", onClick = remember { {
                HiltDemoActivity.startPage(context)
            } })
            ListItem(text = "华为ScanKit", onClick = remember {  {
                // Uses the Class overload of FragmentLaunch.launch, as startPage does in
                // debuggable builds.
                FragmentLaunch.launch(context, ZlScanFragment::class.java)
            }})
            ListItem(text = "扫一扫", onClick = remember {  {
                CaptureV2Activity.startPage(activity)
            }})
        }
    }


    /**
     * Renders the same column for the IDE preview; none of the click handlers run there.
     */
    @Preview
    @Composable
    private fun MainContentPreview() {
        MainContent()
    }
}
