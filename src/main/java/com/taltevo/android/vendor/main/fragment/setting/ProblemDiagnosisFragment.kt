/*
 * Shows a problem-diagnosis settings screen, drawn in Compose inside a fragment. onCreateView
 * hosts a ComposeView that renders MainContent under the app theme, and onViewCreated then sets
 * the title. MainContent keeps one boolean state, seeded from stored user settings. The
 * log-collection switch flips that state, and the log-upload row reads it to decide whether to
 * show a hint. The companion's startPage opens this screen, and the upload row opens
 * ProblemLogUploadFragment through its own startPage.
 */
package com.taltevo.android.vendor.main.fragment.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.app.mmkv.UserSettingCache
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.sdk.widget.compose.ZlDesign
import com.taltevo.android.vendor.main.fragment.widget.SettingItem
import com.taltevo.android.vendor.main.fragment.widget.SettingRightText

/**
 * Has no fields of its own; all screen state lives in the composition started in onCreateView.
 */
class ProblemDiagnosisFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = this.requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle (the fragment's view
            // lifecycle) is destroyed, not when the view merely leaves the window.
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
        // Runs after super.onViewCreated, once the view returned by onCreateView exists.
        setTitle(R.string.settings_problem_diagnosis)
    }

    @Composable
    fun MainContent() {
        // Fills the screen and scrolls vertically, so every row stays reachable on a short screen.
        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 1.0f)
                .fillMaxHeight(fraction = 1.0f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Previews have no stored settings, so they start with the switch off
            val isDiagnosisOpen = if (LocalInspectionMode.current) {
                rememberSaveable { mutableStateOf(false) }
            } else {
                // The stored flag is read only on the first composition; afterwards the saved
                // state wins, even across configuration changes. For example, turning the switch
                // on and then rotating keeps it on, whatever the cache holds.
                rememberSaveable { mutableStateOf(UserSettingCache.mmkv.decodeBool("open_log_collections")) }
            }

            Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.sdk_spacing_small)))
            // The switch writes only to isDiagnosisOpen, and that one state drives both this
            // switch and the hint on the upload row below.
            SettingItem(
                title = stringResource(id = R.string.problem_diagnosis_collect_logs),
                isChecked = false,
                rightTextView = {
                    Switch(checked = isDiagnosisOpen.value, onCheckedChange = {
                        isDiagnosisOpen.value = it
                    })
                }
            )
            Text(
                text = stringResource(id = R.string.problem_diagnosis_collect_logs_hint),
                modifier = Modifier
                    .fillMaxWidth(fraction = 1.0f)
                    .padding(
                        start = dimensionResource(id = R.dimen.sdk_spacing_medium),
                        top = dimensionResource(id = R.dimen.sdk_spacing_medium),
                        end = dimensionResource(id = R.dimen.sdk_spacing_medium),
                        bottom = dimensionResource(id = R.dimen.sdk_spacing_xl),
                    ),
                color = colorResource(id = R.color.sdk_color_black_light_opaque_more),
                fontSize = ZlDesign.FontSize.medium,
            )

            SettingItem(
                title = stringResource(id = R.string.problem_diagnosis_log_upload),
                onClick = remember(this@ProblemDiagnosisFragment) { {
                    // The lambda is remembered with the fragment as key, so recompositions reuse
                    // it. context is null once the fragment is detached, and startPage then
                    // returns without opening anything.
                    ProblemLogUploadFragment.startPage(this@ProblemDiagnosisFragment.context)
                } },
                rightTextView = {
                    if (isDiagnosisOpen.value == false) {
                        // Shown only while the switch is off; turning it on makes the row's right
                        // side empty.
                        SettingRightText(text = stringResource(id = R.string.problem_diagnosis_collect_switch_hint))
                    }
                }
            )
        }
    }

    /**
     * In preview LocalInspectionMode is true, so the state starts false and the upload hint is
     * visible.
     */
    @Preview(showBackground = true, heightDp = 600)
    @Composable
    private fun MainContentPreview() {
        MainContent()
    }

    companion object {
        @JvmStatic
        fun startPage(context: Context?) {
            // A null context, as from a detached fragment, makes the call do nothing instead of
            // failing.
            if (context == null) {
                return
            }
            // Only the class is passed, so the screen is opened with no arguments.
            FragmentLaunch.launch(context, ProblemDiagnosisFragment::class.java)
        }
    }
}
