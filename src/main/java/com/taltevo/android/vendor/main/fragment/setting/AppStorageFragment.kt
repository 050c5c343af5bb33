/*
 * Renders the storage settings screen as Compose content inside a fragment, with a clear-cache
 * item and an item that opens offline cache management. Clearing runs as one coroutine in three
 * ordered steps: prepareClearCache on the main thread, clearCacheFiles on the IO dispatcher, then
 * finishClearCache back on the main thread with the error flag returned by the deletion step.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.lifecycleScope
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.vendor.main.fragment.OfflineCacheManageFragment
import com.taltevo.android.vendor.main.fragment.widget.LineSeparator
import com.taltevo.android.vendor.main.fragment.widget.SettingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppStorageFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun startPage(context: Context?) {
            // A null context is silently ignored, so no page is opened.
            if (context != null) {
                FragmentLaunch.launch(context, AppStorageFragment::class.java);
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so the
            // Compose content does not outlive the view while the fragment itself stays on the
            // back stack.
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
        // 设置标题
        setTitle(R.string.settings_storage);
    }

    @Composable
    fun MainContent() {
        // Vertical scrolling lets the items stay reachable when they are taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .fillMaxHeight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.sdk_spacing_small)))
            // Each tap starts a new clearing coroutine, even if an earlier one is still running.
            SettingItem(
                name = stringResource(id = R.string.others_name_clear_cache),
                needStatusBarPadding = false,
                _onClick = {
                    clearCache()
                },
            )
            LineSeparator()
            SettingItem(
                name = stringResource(id = R.string.others_offline_cache_management),
                needStatusBarPadding = false,
                _onClick = {
                    FragmentLaunch.launch(
                        activity, OfflineCacheManageFragment::class.java
                    )
                },
            )
        }
    }

    @Preview
    @Composable
    private fun MainContentPreview() {
        MainContent()
    }

    private fun clearCache() {
        // The coroutine belongs to the fragment's lifecycle, so destroying the fragment cancels
        // any steps that have not run yet, including finishClearCache.
        lifecycleScope.launch {
            // Starts as false and is only replaced by the value returned from clearCacheFiles,
            // which finishClearCache then receives.
            var haveError = false
            withContext(Dispatchers.Main) {
                // This must finish before the file deletion begins, because withContext suspends
                // until the block returns.
                prepareClearCache(this@AppStorageFragment)
            }
            // Cache files are removed off the main thread; the outcome is reported back on the main thread
            withContext(Dispatchers.IO) {
                haveError = clearCacheFiles(this@AppStorageFragment)
            }
            withContext(Dispatchers.Main) {
                // Runs only after the IO step returns, so haveError already holds the deletion
                // result, for example true when clearCacheFiles reported an error.
                finishClearCache(this@AppStorageFragment, haveError)
            }
        }
    }
}
