/*
 * Enterprise picker for the workbench. It loads WorkbenchSwitchEnterpriseFragment, and when an
 * enterprise is picked it makes that enterprise the workbench's current one and closes the page,
 * without the namespace step that the other pickers take.
 */
package com.taltevo.android.vendor.modual.address.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltevo.android.R
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.Enterprise
import com.taltevo.android.vendor.modual.address.ui.fragment.common.WorkbenchSwitchEnterpriseFragment

/**
 * Lets the user pick the enterprise the workbench shows; the page closes after a pick.
 */
class WorkbenchSwitchEnterpriseActivity : BaseSwitchAddressActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.switch_address_title_enterprise)
        if (savedInstanceState == null) {
            loadFragment<WorkbenchSwitchEnterpriseFragment>()
        }
    }

    override fun onItemClick(baseModel: BaseModel) {
        // Only enterprise rows act; any other row leaves the page open.
        if (baseModel is Enterprise) {
            WorkbenchHelper.setCurrent(baseModel.addressModel)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context?) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, WorkbenchSwitchEnterpriseActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
