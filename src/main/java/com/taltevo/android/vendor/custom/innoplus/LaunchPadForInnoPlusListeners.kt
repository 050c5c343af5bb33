package com.taltevo.android.vendor.custom.innoplus

import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.taltevo.android.R
import com.taltevo.android.cache.observer.ChangeNotifier
import com.taltevo.android.statistics.StatisticsUtils
import com.taltevo.android.vendor.main.fragment.StandardMainFragment
import com.taltevo.android.vendor.modual.address.ui.activity.SceneSwitchAddressActivity

/**
 * Toolbar of the InnoPlus launchpad: the community name switches the community.
 */
class ToolbarClickListener(private val fragment: LaunchPadForInnoPlusFragment) : RuiAnLaunchpadToolbarView.OnClickListener {

    override fun onCommunityClick() {
        StatisticsUtils.logNavigationClick("地址认证")
        fragment.context?.let { SceneSwitchAddressActivity.actionActivity(it) }
    }

    override fun onAvatarClick() {
    }
}

/**
 * Toolbar menu of the InnoPlus launchpad: search and scan.
 */
class MenuItemClickListener(private val fragment: LaunchPadForInnoPlusFragment) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_search -> {
                fragment.search()
                true
            }
            R.id.menu_action_qrcode -> {
                fragment.capture()
                true
            }
            else -> false
        }
    }
}

/**
 * Passes the main screen's tab taps and selection on to the embedded launchpad.
 */
class MainPageListener(private val fragment: LaunchPadForInnoPlusFragment) : StandardMainFragment.OnMainPageListener {

    override fun onCurrentPageClick() {
        fragment.launchPadFragment?.onCurrentPageClick()
    }

    override fun onCurrentPageSelected() {
        fragment.launchPadFragment?.onCurrentPageSelected()
    }
}

/**
 * Refreshes the message alert when the cached messages change.
 */
class ContentListener(private val fragment: LaunchPadForInnoPlusFragment) : ChangeNotifier.ContentListener {

    override fun onContentDirty(uri: Uri?) {
        if (fragment.view != null) {
            fragment.updateAlerts()
        }
    }
}
