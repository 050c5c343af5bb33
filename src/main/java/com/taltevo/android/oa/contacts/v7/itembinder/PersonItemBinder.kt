/*
 * Shows a member row with name and a circle-cropped avatar, using the default avatar while it
 * loads and when loading fails. A tap opens ContactInfoV7Fragment for that member.
 */
package com.taltevo.android.oa.contacts.v7.itembinder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.OAOrgMember
import com.taltevo.android.oa.contacts.v7.pages.ContactInfoV7Fragment

/**
 * A member row of the contacts pages (avatar and name); a tap opens the member's contact card.
 */
class PersonItemBinder : QuickItemBinder<OAOrgMember>() {

    override fun getLayoutId(): Int = R.layout.item_oa_contacts_v7_viewer_person

    override fun convert(holder: BaseViewHolder, data: OAOrgMember) {
        holder.setText(R.id.tv_name, data.member.contactName ?: "")
        Glide.with(context)
            .load(data.member.userAvatarUrl)
            .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.innoplus_ic_default_avatar)
                .error(R.drawable.innoplus_ic_default_avatar))
            .into(holder.getView<ImageView>(R.id.iv_avatar))
    }

    override fun onClick(holder: BaseViewHolder, view: View, data: OAOrgMember, position: Int) {
        // The member's target id and detail id are passed; the organization is the member's own
        // organizationId, or the row's orgId when that is null.
        ContactInfoV7Fragment.startPage(
            context, data.appId, data.member.targetId, data.member.detailId,
            data.member.organizationId ?: data.orgId, true
        )
    }
}
