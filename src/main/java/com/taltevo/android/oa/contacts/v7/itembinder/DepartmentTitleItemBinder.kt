package com.taltevo.android.oa.contacts.v7.itembinder

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.OADepartmentTitle

/**
 * Header row of the contacts home page: the organization's name and its member count line.
 */
class DepartmentTitleItemBinder : QuickItemBinder<OADepartmentTitle>() {

    override fun getLayoutId(): Int = R.layout.item_oa_contacts_v7_viewer_title

    override fun convert(holder: BaseViewHolder, data: OADepartmentTitle) {
        holder.setText(R.id.tv_name, data.name)
        holder.setText(R.id.tv_title, data.title)
    }
}
