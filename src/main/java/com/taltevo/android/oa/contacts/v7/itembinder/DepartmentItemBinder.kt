/*
 * Shows a department row with its name. A tap first records the opened department, then starts the
 * department page.
 */
package com.taltevo.android.oa.contacts.v7.itembinder

import android.view.View
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.OAOrganization
import com.taltevo.android.oa.contacts.v7.pages.OAContactsDepartments
import com.taltevo.android.oa.contacts.v7.pages.OAContactsFragment

/**
 * A department row of the contacts pages; a tap opens that department's page.
 */
class DepartmentItemBinder : QuickItemBinder<OAOrganization>() {

    override fun getLayoutId(): Int = R.layout.item_oa_contacts_v7_viewer_department

    override fun convert(holder: BaseViewHolder, data: OAOrganization) {
        holder.setText(R.id.tv_name, data.organization.name ?: "")
    }

    override fun onClick(holder: BaseViewHolder, view: View, data: OAOrganization, position: Int) {
        val departmentId = data.organization.id
        // Only the department id is recorded here; the page itself also gets the organization, the
        // name and the app.
        OAContactsDepartments.onOpenDepartment(departmentId)
        // data.orgId is the row's organization, while organization.id is the department that is
        // opened.
        OAContactsFragment.startFragment(context, data.orgId, departmentId, data.organization.name, data.appId)
    }
}
