/*
 * Shows a swipeable pager of QR codes for testing a door controller's setup, and keeps the screen
 * at full brightness while it is visible. The serial number, door number, a JSON list of groups
 * and a title arrive as intent extras, and onCreate turns the JSON into the groups list that the
 * pager adapter is built on. refresh records the current page and asks the view model to configure
 * the device again. When new groups arrive, the first stored entry is kept, the rest are replaced
 * and the current page is redrawn. Failures are logged, and HTTP errors that carry a message are
 * shown as a top tip.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.adapter.Aclink500ConfigTestQRAdapter
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ConfigViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdmin500ActivityConfigTestBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class Aclink500ConfigTestActivity : BaseFragmentActivity() {
    private val viewModel by viewModels<Aclink500ConfigViewModel>()

    private var screenBrightness: Int = 0
    private lateinit var binding: AclinkAdmin500ActivityConfigTestBinding

    private var groups: ArrayList<WeigenGroupQrDTO> = arrayListOf()
    private var currentItem = 0


    companion object {
        @JvmStatic
        fun actionActivity(
            context: Context,
            sn: Int,
            doorNo: Byte,
            data: String,
            displayName: String,
        ) {
            context.startActivity(Intent(context, Aclink500ConfigTestActivity::class.java).apply {
                putExtra("sn", sn)
                putExtra("doorNo", doorNo)
                putExtra("data", data)
                putExtra("displayName", displayName)
            })
            (context as Activity).overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdmin500ActivityConfigTestBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }.also {
            setNavigationBarToViewGroup(it.contentContainer)
        }

        // A missing or empty display name falls back to the default test title.
        val displayName = intent.getStringExtra("displayName") ?: ""
        if (displayName.isNotEmpty()) {
            title = displayName
        } else {
            setTitle(getString(R.string.aclink_title_test))
        }

        navigationBar.setNavigationBarStyle(ZlNavigationBar.NavigationBarStyle.TRANSPARENT)
        navigationBar.setHomeBackStyle(ZlNavigationBar.HomeBackStyle.CLOSE)
        navigationBar.setBackgroundColor(ContextCompat.getColor(this, R.color.aclink_green))

        ImmersionBar.with(this)
            .titleBar(navigationBar.toolbar, false)
            .transparentBar()
            .init()


        // Keeping one page laid out on each side lets the neighbouring pages show at the edges
        // once the transformer shifts them.
        binding.pager.setOffscreenPageLimit(1)

        val pageMarginPx =
            resources.getDimensionPixelOffset(R.dimen.aclink_pageMargin_small)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.aclink_offset_small)
        binding.pager.setPageTransformer { page, position ->
            val viewPager: ViewPager2 = page.parent.parent as ViewPager2

            // Each page is pulled toward the centre in proportion to its position. For example,
            // with offsetPx 10 and pageMarginPx 8, the page at position 1 moves by -28 px, and the
            // page at -1 moves by +28 px.
            val offset = position * -(2 * offsetPx + pageMarginPx)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    // In right-to-left layouts the pages are mirrored, so the shift is negated.
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }


        val json = intent.getStringExtra("data") ?: ""
        if (json.isNotEmpty()) {
            // The adapter receives this same list object, and the observer below edits it in place
            // rather than reassigning groups.
            groups = GsonHelper.fromJson(json, object : TypeToken<ArrayList<WeigenGroupQrDTO>>() {}.type)
            binding.pager.adapter = Aclink500ConfigTestQRAdapter(this, groups)
            binding.indicator.setViewPager(binding.pager)
        }

        viewModel.groups.observe(this) {
            // Only entries after the first are replaced with the view model's list, and only the
            // page at currentItem is notified of the change.
            val first = groups[0]
            groups.clear()
            groups.add(first)
            groups.addAll(it)
            binding.pager.adapter?.notifyItemChanged(currentItem)
        }
        viewModel.result.observe(this) {
            if (it.isFailure) {
                val throwable = it.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                // A warning is shown only for HttpException failures with a non-empty message; all
                // other failures are only logged.
                if (throwable is HttpException && throwable.message.isNullOrEmpty().not()) {
                    showWarningTopTip(throwable.message)
                }
            }
        }
    }

    fun refresh(position: Int){
        currentItem = position
        // Missing sn or doorNo extras default to 0.
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

    override fun onResume() {
        super.onResume()
        // Save the current screen brightness
        getScreenBrightness()
        // Modify the screen brightness to maximum
        setScreenBrightness(255f)
    }

    override fun onPause() {
        super.onPause()
        // Reset the screen brightness to original brightness
        setScreenBrightness(screenBrightness.toFloat())
    }

    private fun setScreenBrightness(brightness: Float) {
        val layoutParams = window.attributes
        // Converts a 0–255 value to the window's 0–1 fraction: 255 gives 1.0, and 128 gives about
        // 0.502.
        layoutParams.screenBrightness = brightness * (1f / 255f)
        window.attributes = layoutParams
    }

    private fun getScreenBrightness() {
        try {
            screenBrightness = Settings.System.getInt(
                contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun finish() {
        super.finish()
        // This exit animation pairs with the bottom-enter animation used in actionActivity.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any warning tip that showWarningTopTip left on screen.
        TopTip.dismiss()
    }

}
