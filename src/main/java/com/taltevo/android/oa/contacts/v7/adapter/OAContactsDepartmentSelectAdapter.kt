/*
 * Shows a RecyclerView list for picking a department. Each item's itemType picks the row: a
 * quick-select row, a department row, or, for any other type, an empty plain View that is never
 * bound. Both bound row types send taps to onItemListener, which the caller sets after
 * construction. onItemClick selects a row and onNextClick opens its sub-level. If no listener is
 * set, taps do nothing. The data list is read by position on every bind.
 */
package com.taltevo.android.oa.contacts.v7.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.comment.adapter.ViewHolder
import com.taltevo.android.databinding.ItemOaContactsV7DepartmentSelectDepartmentBinding
import com.taltevo.android.databinding.ItemOaContactsV7DepartmentSelectQuickSelectBinding
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.rest.organization.dto.SimpleOrgDTO

/**
 *《通讯录7.0 - 选择部门》
 */
class OAContactsDepartmentSelectAdapter(
    var context: Context,
    var selectType: Int,
    var data: List<OAContactsItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callback contract for row taps: onItemClick fires when a row is selected, and onNextClick
     * fires from the drill-down control on either bound row type.
     */
    interface OnItemListener {
        fun onItemClick(item: OAContactsItem)
        fun onNextClick(item: OAContactsItem)
    }

    var onItemListener: OnItemListener? = null
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Maps the view type from getItemViewType to a layout. MY_DEPARTMENT and DEPARTMENT get bound
     * holders; any other type gets an empty View that onBindViewHolder leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            OAContactsItemType.MY_DEPARTMENT.type -> {
                val viewBinding = ItemOaContactsV7DepartmentSelectQuickSelectBinding.inflate(layoutInflater, parent, false)
                QuickSelectHolder(viewBinding)
            }
            OAContactsItemType.DEPARTMENT.type -> {
                val viewBinding = ItemOaContactsV7DepartmentSelectDepartmentBinding.inflate(layoutInflater, parent, false)
                DepartmentHolder(viewBinding)
            }
            else -> {
                ViewHolder.createViewHolder(context, View(context))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        if (holder is QuickSelectHolder) {
            holder.bindData(item)
        } else if (holder is DepartmentHolder) {
            holder.bindData(item)
        }
    }

    /**
     * The item's own type code decides which holder it gets, so quick-select and department rows
     * can be mixed in any order.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].itemType.type
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class QuickSelectHolder(
        var viewBinding: ItemOaContactsV7DepartmentSelectQuickSelectBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bindData(item: OAContactsItem) {
            // Both labels come from fixed string resources, not from the item, so every
            // quick-select row reads the same; the item is only passed back through the click
            // callbacks.
            viewBinding.tvName.text = TaltevoApp.getString(R.string.oa_contacts_my_department)
            viewBinding.llDepartmentTitle.tvName.text = TaltevoApp.getString(R.string.oa_contacts_organizational_structure)

            // [查看下级部门]
            viewBinding.llNextLevel.setOnClickListener {
                onItemListener?.onNextClick(item)
            }

            //[查看我的部门]
            viewBinding.llMyDepartment.setOnClickListener {
                onItemListener?.onItemClick(item)
            }
        }

    }

    inner class DepartmentHolder( var viewBinding: ItemOaContactsV7DepartmentSelectDepartmentBinding): RecyclerView.ViewHolder(viewBinding.root) {

        fun bindData(item: OAContactsItem) {
            // If the conversion returns null, an empty SimpleOrgDTO stands in, so the name and
            // leaf-flag reads below need no null checks.
            val dto = ContactDataConvertor.toOrgDto(item) ?: SimpleOrgDTO()
            viewBinding.oaStatusView.apply {
                // the status indicator is only shown for select type 2
                visibility = if (selectType == 2) View.VISIBLE else View.GONE
                // The status is applied whatever the visibility just set.
                setStatus(item.status)
            }

            // The name comes from the converted DTO. The next-level control that follows is hidden
            // only when leafOrgFlag converts to 1, so a null or 0 flag keeps it visible.
            viewBinding.tvName.text = dto.name

            // 显示下级
            viewBinding.llNextLevel.visibility = if (dto.leafOrgFlag?.toInt() == 1) View.GONE else View.VISIBLE

            // 点击查看下一级
            viewBinding.llNextLevel.setOnClickListener {
                // Listeners are set again on every bind, so a recycled holder reports the item it
                // now shows, not an earlier one.
                onItemListener?.onNextClick(item)
            }

            // 点击选择
            viewBinding.root.setOnClickListener {
                onItemListener?.onItemClick(item)
            }
        }

    }

}
