/*
 * Community picker for the launchpad. It loads LaunchpadSwitchCommonAddressFragment into the base
 * page, and when a community row is picked it stores that community's namespace, makes it the
 * current community and closes the page.
 */
package com.taltevo.android.vendor.modual.address.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltevo.android.R
import com.taltevo.android.app.mmkv.NamespaceMMKV
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.ui.fragment.common.LaunchpadSwitchCommonAddressFragment

/**
 * Lets the user pick the current community of the launchpad; the page closes after a pick.
 */
class LaunchpadSwitchAddressActivity : BaseSwitchAddressActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.switch_address_title_community)
        // After recreation the fragment manager restores the fragment that was shown, so a new one
        // is loaded only on first creation.
        if (savedInstanceState == null) {
            loadFragment<LaunchpadSwitchCommonAddressFragment>()
        }
    }

    override fun onItemClick(baseModel: BaseModel) {
        // Any other row type is ignored and the page stays open.
        if (baseModel is Community) {
            val namespaceId = baseModel.communityModel.namespaceId
            // A negative namespace id leaves the current namespace as it is; the community is made
            // current either way.
            if (namespaceId >= 0) {
                NamespaceMMKV.setCurrentNamespace(namespaceId)
            }
            CommunityHelper.setCurrent(baseModel.communityModel)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, LaunchpadSwitchAddressActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
