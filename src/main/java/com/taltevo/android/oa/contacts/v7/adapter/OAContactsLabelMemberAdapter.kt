/*
 * Shows the members of a label on the shared picker row layout, without choosing or tap handling.
 * Each bind hides the check circle, writes the name and loads the avatar circle-cropped.
 */
package com.taltevo.android.oa.contacts.v7.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.R
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO

/**
 * The members of a label: avatar and name per row.
 */
class OAContactsLabelMemberAdapter(
    private val context: Context,
    private val data: List<SimpleOrgMemberDTO>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PickerRowHolder(layoutInflater.inflate(R.layout.item_oa_contacts_v7_picker_row, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as PickerRowHolder
        val member = data[position]
        // Label members cannot be picked here, so the row layout's check circle is hidden.
        row.statusView?.visibility = View.GONE
        row.name.text = member.contactName ?: ""
        // Nothing is loaded when the layout has no iv_avatar; the default avatar covers both
        // loading and failed loads.
        row.avatar?.let { avatar ->
            avatar.visibility = View.VISIBLE
            Glide.with(context)
                .load(member.userAvatarUrl)
                .apply(
                    RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.innoplus_ic_default_avatar)
                        .error(R.drawable.innoplus_ic_default_avatar)
                )
                .into(avatar)
        }
    }

    override fun getItemCount(): Int = data.size
}
