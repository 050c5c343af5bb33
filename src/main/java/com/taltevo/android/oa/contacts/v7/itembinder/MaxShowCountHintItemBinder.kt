package com.taltevo.android.oa.contacts.v7.itembinder

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.OAMaxShowCountHint

/**
 * Last row of a department that has more members than are listed: says how many are shown.
 */
class MaxShowCountHintItemBinder : QuickItemBinder<OAMaxShowCountHint>() {

    override fun getLayoutId(): Int = R.layout.item_oa_contacts_v7_viewer_hint

    override fun convert(holder: BaseViewHolder, data: OAMaxShowCountHint) {
        holder.setText(R.id.tv_hint, context.getString(R.string.oa_contacts_max_show_count_hint_format, data.count))
    }
}
