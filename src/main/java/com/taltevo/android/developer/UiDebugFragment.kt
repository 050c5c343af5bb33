/*
 * Shows a developer page that lists UI demo screens and opens each one when its row is tapped. The
 * companion's startPage is the entry point: on a debuggable build it opens the page directly, and
 * otherwise it first asks for a password that DebugUtils.check must accept. Once the fragment is
 * launched, onCreateView returns a ComposeView that renders MainContent inside ZlMaterialTheme.
 * onViewCreated then sets the title. Every row either launches a fragment through FragmentLaunch
 * or starts an activity.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.common.navigationbar.debug.ActionBarActivity
import com.taltevo.android.common.navigationbar.debug.NavigationBarActivity
import com.taltevo.android.common.navigationbar.debug.ToolBarActivity
import com.taltevo.android.developer.uidebug.ComposeDemoActivity
import com.taltevo.android.developer.uidebug.IconDebugFragment
import com.taltevo.android.developer.uidebug.ImagePickerCameraDemoFragment
import com.taltevo.android.developer.uidebug.ImagePickerDemoFragment
import com.taltevo.android.developer.uidebug.SearchBarDebugFragment
import com.taltevo.android.developer.uidebug.TabDebugFragment
import com.taltevo.android.developer.uidebug.ToptipDebugFragment
import com.taltevo.android.developer.uidebug.UiTestActivity
import com.taltevo.android.developer.uidebug.materialbutton.MaterialButtonActivity
import com.taltevo.android.developer.uidebug.materialbutton.MaterialButtonTestActivity
import com.taltevo.android.developer.uidebug.smartrefresh.SmartRefreshLayoutDemoFragment
import com.taltevo.android.developer.uidebug.zlimageloader.ZlImageLoaderFragment
import com.taltevo.android.developer.widget.ListItem
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog
import com.taltevo.android.sdk.widget.panel.demo.PanelDemoFragment
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.remind.activity.RemindTableDemoActivity

/**
 * UI调试
 */
class UiDebugFragment : BaseFragment() {


    companion object {
        @JvmStatic
        fun startPage(context: Context?) {
            // A null context makes the call do nothing, with no page and no dialog.
            context?.let {
                // On a debuggable build the page opens at once and no password is asked.
                if (StaticUtils.isDebuggable()) {
                    FragmentLaunch.launch(it, UiDebugFragment::class.java)
                } else {
                    // Non-debuggable builds require a password before opening the page
                    ZlInputDialog(it)
                        .setTitle("请输入密码:")
                        .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm) { dialog, which ->
                            if (DebugUtils.check(dialog.content)) {
                                // The page is launched only when DebugUtils.check accepts the text
                                // typed into the dialog, which is read from dialog.content.
                                FragmentLaunch.launch(it, UiDebugFragment::class.java.name)
                            } else {
                                // When the check fails, a toast reports the wrong password and the
                                // page is not opened.
                                ToastManager.show(it, "密码错误！")
                            }
                        }
                        .show()
                }
            }
        }
    }

    /**
     * The view is built in code instead of being inflated from XML, and the whole UI comes from
     * the composable MainContent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws an IllegalStateException when the fragment is not attached, and
        // onCreateView runs while the fragment is attached.
        return ComposeView(requireContext()).apply {

            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // ZlMaterialTheme wraps the content so that the list uses the app's theme.
            setContent {
                ZlMaterialTheme {
                    MainContent()
                }
            }
        }
    }

    /**
     * setTitle is called here because the fragment's view exists at this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("UI调试")
    }

    /**
     * Each ListItem row is given its label as content and a navigation action as onClick, and the
     * rows appear from top to bottom in the order they are written.
     */
    @Composable
    fun MainContent() {
        // verticalScroll with rememberScrollState lets the list scroll when the rows are taller
        // than the screen and keeps the scroll offset across recompositions. The white background
        // fills the whole screen because of fillMaxWidth(1f) and fillMaxHeight(1f).
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(1f)
                .verticalScroll(rememberScrollState())
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows that start activities build an explicit Intent with the fragment's host
            // activity as the context and call the fragment's startActivity.
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_uiprogress),
                onClick = { startActivity(Intent(activity, UiTestActivity::class.java)) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_material_button),
                onClick = { startActivity(Intent(activity, MaterialButtonActivity::class.java)) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_material_button2),
                onClick = { startActivity(Intent(activity, MaterialButtonTestActivity::class.java)) }
            )
            // This row passes activity to FragmentLaunch, while the rows below pass the fragment's
            // context. Both are nullable values taken from the host.
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_tint),
                onClick = { FragmentLaunch.launch(activity, TintFragment::class.java.name) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_toptip),
                onClick = { FragmentLaunch.launch(context, ToptipDebugFragment::class.java.name) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_image_picker),
                onClick = { FragmentLaunch.launch(context, ImagePickerDemoFragment::class.java.name) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_image_picker_camera),
                onClick = { FragmentLaunch.launch(context, ImagePickerCameraDemoFragment::class.java.name) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_panel),
                onClick = { FragmentLaunch.launch(context, PanelDemoFragment::class.java.name) }
            )

            // These rows start their target activities through each activity's own actionActivity
            // helper rather than through FragmentLaunch.
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_toolbar),
                onClick = { NavigationBarActivity.actionActivity(context) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_navigationbar),
                onClick = { ActionBarActivity.actionActivity(context) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_actionbar),
                onClick = { ToolBarActivity.actionActivity(context) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_searchbar),
                onClick = { FragmentLaunch.launch(context, SearchBarDebugFragment::class.java.name) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_icon_debug),
                onClick = { FragmentLaunch.launch(context, IconDebugFragment::class.java.name) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_tab),
                onClick = { FragmentLaunch.launch(context, TabDebugFragment::class.java.name) }
            )
            ListItem(
                content = stringResource(id = R.string.fragment_ui_debug_smartrefresh),
                onClick = { FragmentLaunch.launch(context, SmartRefreshLayoutDemoFragment::class.java.name) }
            )
            // This row and the next two use string literals instead of string resources, so their
            // labels do not change with the locale.
            ListItem(
                content = "同事日程组件",
                onClick = { RemindTableDemoActivity.actionActivity(context) }
            )
            ListItem(
                content = "图片加载",
                onClick = { FragmentLaunch.launch(context, ZlImageLoaderFragment::class.java.name) }
            )
            // The Compose demo is opened through ComposeDemoActivity's own startPage helper.
            ListItem(
                content = "Compose",
                onClick = { ComposeDemoActivity.startPage(context) }
            )
        }
    }

    /**
     * The preview renders MainContent in the IDE with a background shown, using the same rows as
     * the screen.
     */
    @Preview(showBackground = true)
    @Composable
    private fun MainContentPreview() {
        // The preview calls MainContent on this fragment instance, so the click lambdas still
        // point at the fragment's activity and context.
        MainContent()
    }


}
