/*
 * Shows the fixed "my department" row, whose text does not depend on data. A tap records the
 * opening, then starts the page of the current user's departments.
 */
package com.taltevo.android.oa.contacts.v7.itembinder

import android.view.View
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.OAMyDepartmentItem
import com.taltevo.android.oa.contacts.v7.pages.OAContactsDepartments
import com.taltevo.android.oa.contacts.v7.pages.OAContactsFragment

/**
 * The "my department" row of the contacts home page; a tap opens the page listing the current
 * user's departments.
 */
class MyDepartmentItemBinder : QuickItemBinder<OAMyDepartmentItem>() {

    override fun getLayoutId(): Int = R.layout.item_oa_contacts_v7_viewer_my_department

    override fun convert(holder: BaseViewHolder, data: OAMyDepartmentItem) {
        holder.setText(R.id.tv_name, R.string.oa_contacts_my_department)
    }

    override fun onClick(holder: BaseViewHolder, view: View, data: OAMyDepartmentItem, position: Int) {
        // null is passed where DepartmentItemBinder passes the tapped department's id, because
        // this row stands for no single department.
        OAContactsDepartments.onOpenDepartment(null)
        OAContactsFragment.startMyDepartmentFragment(context, data.orgId, data.appId)
    }
}
