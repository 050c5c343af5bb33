package com.taltevo.android.oa.contacts.v7.itembinder

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.OASearchTypeTitle

/**
 * Section header of the contacts search results ("Departments", "Employees"); the gap above it is
 * left out for the topmost header.
 */
class SearchTypeTitleBinder : QuickItemBinder<OASearchTypeTitle>() {

    override fun getLayoutId(): Int = R.layout.item_oa_contacts_v7_viewer_search_title

    override fun convert(holder: BaseViewHolder, data: OASearchTypeTitle) {
        holder.setGone(R.id.v_divider, data.first)
        holder.setText(R.id.tv_title, data.title)
    }
}
