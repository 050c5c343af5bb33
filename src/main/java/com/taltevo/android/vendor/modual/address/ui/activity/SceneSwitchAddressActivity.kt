/*
 * Scene picker that loads SceneSwitchCommonAddressFragment and handles both row types it can send.
 * Picking an enterprise stores its namespace and makes it both the current address and the
 * workbench enterprise. Picking a community stores its namespace, clears the current address and
 * makes the community current. Either pick closes the page.
 */
package com.taltevo.android.vendor.modual.address.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltevo.android.R
import com.taltevo.android.app.mmkv.NamespaceMMKV
import com.taltevo.android.modual.address.standard.AddressHelper
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.model.Enterprise
import com.taltevo.android.vendor.modual.address.ui.fragment.common.SceneSwitchCommonAddressFragment

/**
 * Lets the user pick the current scene, a community or an enterprise; the page closes after a pick.
 */
class SceneSwitchAddressActivity : BaseSwitchAddressActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.switch_address_title_scene)
        // Only on first creation; a recreated page gets its fragment back from the fragment
        // manager.
        if (savedInstanceState == null) {
            loadFragment<SceneSwitchCommonAddressFragment>()
        }
    }

    override fun onItemClick(baseModel: BaseModel) {
        // The when has no else branch, so a Section or any other row does nothing and the page
        // stays open.
        when (baseModel) {
            is Enterprise -> {
                val namespaceId = baseModel.addressModel.namespaceId
                // Namespace ids below 0 are not stored; for example, -1 keeps the current
                // namespace, while the enterprise still becomes current.
                if (namespaceId >= 0) {
                    NamespaceMMKV.setCurrentNamespace(namespaceId)
                }
                AddressHelper.setCurrent(baseModel.addressModel)
                // The same enterprise also becomes the workbench's current one, so both helpers
                // hold it after a scene pick.
                WorkbenchHelper.setCurrent(baseModel.addressModel)
                finish()
            }

            is Community -> {
                val namespaceId = baseModel.communityModel.namespaceId
                if (namespaceId >= 0) {
                    NamespaceMMKV.setCurrentNamespace(namespaceId)
                }
                // A community scene has no enterprise.
                AddressHelper.setCurrent(null)
                CommunityHelper.setCurrent(baseModel.communityModel)
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, SceneSwitchAddressActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
