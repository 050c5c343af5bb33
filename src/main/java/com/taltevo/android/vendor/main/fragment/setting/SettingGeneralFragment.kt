/*
 * Shows the general settings screen as Jetpack Compose content inside a fragment. onCreateView
 * returns a ComposeView that draws MainContent in the app theme, and onViewCreated then sets the
 * screen title. MainContent stacks three clickable items in a scrolling column, and each item
 * opens another screen. The companion's startPage lets callers open this screen with only a
 * Context.
 */
package com.taltevo.android.vendor.main.fragment.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.base.i18n.LanguageActivity
import com.taltevo.android.vendor.main.fragment.widget.LineSeparator
import com.taltevo.android.vendor.main.fragment.widget.SettingItem

class SettingGeneralFragment : BaseFragment() {
    /**
     * Built once per fragment instance and reused by both spacers, so each spacer adds 8 dp above
     * the item below it.
     */
    private val spacerModifier = Modifier.height(8.dp)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it ends when
            // the view is destroyed and not merely when it is detached from a window.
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
        setTitle(R.string.settings_general)
    }

    @Composable
    fun MainContent() {
        // The vertical scroll lets the items still be reached when the column is taller than the
        // screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(spacerModifier)
            SettingItem(
                title = stringResource(R.string.settings_language),
                onClick = remember(this@SettingGeneralFragment) {
                    {
                        // requireActivity throws if the fragment is not attached when the click is
                        // handled.
                        LanguageActivity.actionActivity(requireActivity())
                    }
                }
            )

            Spacer(spacerModifier)
            SettingItem(
                title = stringResource(R.string.settings_storage),
                onClick = remember(this@SettingGeneralFragment) {
                    {
                        // Passes the fragment's nullable context as read at the time of the click.
                        AppStorageFragment.startPage(context)
                    }
                }
            )

            // A separator line, not a spacer, sets the diagnosis item apart from the two above it.
            LineSeparator()
            SettingItem(
                title = stringResource(R.string.settings_problem_diagnosis),
                onClick = remember(this@SettingGeneralFragment) {
                    {
                        ProblemDiagnosisFragment.startPage(context)
                    }
                }
            )

        }
    }

    companion object {
        @JvmStatic
        fun startPage(context: Context?) {
            // When context is null, nothing is launched and the call returns quietly.
            context?.run {
                FragmentLaunch.launch(this, SettingGeneralFragment::class.java)
            }
        }
    }
}
