/*
 * Turns one flat list of OAContactsItem into label group headers and label rows, with the layout
 * chosen by itemType. Every callback gets the row's bindingAdapterPosition read when the tap
 * happens, not at bind time, so it follows later inserts and removals. It is
 * RecyclerView.NO_POSITION (-1) if the row has already gone. The adapter never changes data;
 * folding groups and choosing labels are left to the listener.
 */
package com.taltevo.android.oa.contacts.v7.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.OALabelGroup
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor

/**
 * The label picker list: label group headers (tap to fold or unfold) and the labels under them.
 * On a label row the check circle picks the label and the rest of the row opens its members.
 */
class OAContactsLabelSelectAdapter(
    context: Context,
    private val data: List<OAContactsItem>,
    /** 1 single choice, 2 multiple choice. */
    val selectType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onLabelGroupClick(position: Int, item: OAContactsItem)
        fun onLabelClick(position: Int, item: OAContactsItem)
        fun onCheckClick(position: Int, item: OAContactsItem)
    }

    private val layoutInflater = LayoutInflater.from(context)
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemViewType(position: Int): Int = data[position].itemType.type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == OAContactsItemType.GROUP.type) {
            R.layout.item_oa_contacts_v7_picker_group
        } else {
            R.layout.item_oa_contacts_v7_picker_row
        }
        return PickerRowHolder(layoutInflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as PickerRowHolder
        val item = data[position]
        if (item.itemType == OAContactsItemType.GROUP) {
            val group = item.data as? OALabelGroup
            // If data is not an OALabelGroup, the header shows an empty name and an expanded
            // arrow.
            row.name.text = jsonName(group?.labelGroupDto) ?: ""
            row.arrow?.text = groupArrow(group?.isExpand ?: true)
            row.itemView.setOnClickListener {
                // The listener must toggle isExpand and update the list itself.
                onItemClickListener?.onLabelGroupClick(holder.bindingAdapterPosition, item)
            }
        } else {
            row.name.text = ContactDataConvertor.toLabelDto(item)?.name ?: ""
            // The check circle is always shown: in single choice it is the way to pick the label.
            row.statusView?.visibility = View.VISIBLE
            row.statusView?.setStatus(item.status)
            // This link is shown on every label row, whatever its status.
            row.next?.visibility = View.VISIBLE
            row.next?.setText(R.string.oa_contacts_label_members)
            // The circle has its own listener, so taps on it go to onCheckClick and not to the
            // row's onLabelClick.
            row.statusView?.setOnClickListener {
                if (item.isTappable()) {
                    onItemClickListener?.onCheckClick(holder.bindingAdapterPosition, item)
                }
            }
            // No isTappable check: members of fixed or not choosable labels can still be opened.
            row.itemView.setOnClickListener {
                onItemClickListener?.onLabelClick(holder.bindingAdapterPosition, item)
            }
        }
    }

    override fun getItemCount(): Int = data.size
}
