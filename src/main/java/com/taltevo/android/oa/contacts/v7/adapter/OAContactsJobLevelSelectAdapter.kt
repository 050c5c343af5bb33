/*
 * Turns one flat list of OAContactsItem into job level group headers and job level rows, choosing
 * the layout by each item's itemType. Both layouts share PickerRowHolder, whose optional views are
 * null when a layout lacks them, so binding uses safe calls. The adapter only reads data: taps are
 * passed to the listener, which must fold or unfold groups, change the list and notify the
 * adapter.
 */
package com.taltevo.android.oa.contacts.v7.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.OAJobLevelGroup
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor

/**
 * The job level picker list: job level group headers (tap to fold or unfold) and the job levels
 * under them. With selectType 2 (multiple choice) each job level shows its check status.
 */
class OAContactsJobLevelSelectAdapter(
    context: Context,
    private val data: List<OAContactsItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemListener {
        /** A job level was tapped. */
        fun onItemClick(item: OAContactsItem)

        /** A group header was tapped. */
        fun onGroupClick(item: OAContactsItem)
    }

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Starts as 1 (single choice), so the check circle stays hidden until setSelectType(2) is
     * called.
     */
    private var selectType = 1
    private var onItemListener: OnItemListener? = null

    fun setSelectType(selectType: Int) {
        this.selectType = selectType
        // Rebinds every row so the check circle's visibility follows the new type.
        notifyDataSetChanged()
    }

    fun setOnItemListener(listener: OnItemListener?) {
        onItemListener = listener
    }

    /**
     * onCreateViewHolder compares this against GROUP.type; every other type gets the job level row
     * layout.
     */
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
        // The cast holds because onCreateViewHolder only creates PickerRowHolder.
        val row = holder as PickerRowHolder
        val item = data[position]
        if (item.itemType == OAContactsItemType.GROUP) {
            val group = item.data as? OAJobLevelGroup
            // If data is not an OAJobLevelGroup, group is null: the name is empty and the arrow
            // shows expanded.
            row.name.text = jsonName(group?.jobLevelGroupDTO) ?: ""
            row.arrow?.text = groupArrow(group?.isExpand ?: true)
            // The listener gets the header item and must toggle isExpand and update the list
            // itself.
            row.itemView.setOnClickListener { onItemListener?.onGroupClick(item) }
        } else {
            row.name.text = ContactDataConvertor.toJobLevelDto(item)?.name ?: ""
            row.statusView?.visibility = if (selectType == 2) View.VISIBLE else View.GONE
            row.statusView?.setStatus(item.status)
            row.itemView.setOnClickListener {
                // Checked at tap time against the item captured at bind, so status 2 or 3 and
                // unselectable items send no onItemClick.
                if (item.isTappable()) {
                    onItemListener?.onItemClick(item)
                }
            }
        }
    }

    override fun getItemCount(): Int = data.size
}
