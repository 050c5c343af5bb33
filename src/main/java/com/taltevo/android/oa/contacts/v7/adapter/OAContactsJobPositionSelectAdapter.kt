/*
 * Shows a RecyclerView list for picking a job position, mixing department rows and job-position
 * rows chosen by each item's itemType. Binding goes through the abstract BaseViewHolder, so the
 * adapter only hands each holder its position and item; the empty fallback holder is skipped.
 * Department rows use containEnterpriseItem and the org level to set header spacing and decide
 * whether the drill-down arrow shows. Taps go to onItemClickListener: onItemClick with the row
 * position to select, or onViewJobPositionClick from a department's next-level area. Both
 * containEnterpriseItem and the listener are set by the caller and read at bind or tap time.
 */
package com.taltevo.android.oa.contacts.v7.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.taltevo.android.comment.adapter.ViewHolder
import com.taltevo.android.databinding.ItemOaContactsV7SelectJobPositionBinding
import com.taltevo.android.databinding.ItemOaContactsV7SelectJobPositionDepartmentBinding
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.organization.dto.SimpleOrgDTO
import com.taltevo.rest.organization.position.SimpleJobPositionDTO

class OAContactsJobPositionSelectAdapter(
    var context: Context,
    var selectType: Int,
    var datas: List<OAContactsItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, level-1 departments count as top rows, with no header space and no arrow, while
     * other levels get the header space. A change shows only after rows are bound again.
     */
    var containEnterpriseItem = false
    var onItemClickListener: OnItemClickListener? = null

    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            OAContactsItemType.DEPARTMENT.type -> {
                val viewBinding = ItemOaContactsV7SelectJobPositionDepartmentBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                DepartmentViewHolder(viewBinding)
            }
            OAContactsItemType.JOB_POSITION.type -> {
                val viewBinding = ItemOaContactsV7SelectJobPositionBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                JobPositionViewHolder(viewBinding)
            }
            else -> {
                ViewHolder.createViewHolder(context, View(context))
            }
        }
    }

    /**
     * The as? cast passes over the plain fallback holder from onCreateViewHolder, which is not a
     * BaseViewHolder, so it is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BaseViewHolder)?.onBindViewHolder(position, datas[position])
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return datas[position].itemType.type
    }

    /**
     * Common parent that lets the adapter bind both row types through one call without checking
     * their concrete classes.
     */
    abstract class BaseViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun onBindViewHolder(position: Int, item: OAContactsItem)
    }

    /**
     * onItemClick carries the position captured at bind time. onViewJobPositionClick is wired only
     * to the department row's next-level area.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: OAContactsItem)
        fun onViewJobPositionClick(item: OAContactsItem)
    }

    inner class DepartmentViewHolder(
        var viewBinding: ItemOaContactsV7SelectJobPositionDepartmentBinding
    ) : BaseViewHolder(viewBinding) {
        override fun onBindViewHolder(position: Int, item: OAContactsItem) {
            val dto = ContactDataConvertor.toOrgDto(item) ?: SimpleOrgDTO()
            // With containEnterpriseItem true, level 1 hides the header space and marks the row as
            // top, while level 2 shows the space. With it false, the space is always hidden and no
            // row counts as top.
            var isTopDepartment = false
            if (containEnterpriseItem) {
                if (dto.level == 1) {
                    viewBinding.viewHeaderSpace.visibility = View.GONE
                    isTopDepartment = true
                } else {
                    viewBinding.viewHeaderSpace.visibility = View.VISIBLE
                }
            } else {
                viewBinding.viewHeaderSpace.visibility = View.GONE
            }

            viewBinding.tvName.text = dto.name

            // The arrow hides for a top department, a null leaf flag, or a flag equal to the
            // TrueOrFalseFlag.TRUE code. For example, a level-2 department whose flag is non-null
            // and differs from that code shows the arrow.
            viewBinding.ivArrow.visibility =
                if (isTopDepartment || dto.leafOrgFlag == null || dto.leafOrgFlag?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) View.GONE else View.VISIBLE

            viewBinding.root.setOnClickListener {
                // Passes the position this row was bound at, together with its item.
                onItemClickListener?.onItemClick(position, item)
            }

            // The whole next-level area takes this tap, and the listener is set even when the
            // arrow above is hidden.
            viewBinding.llNextLevel.setOnClickListener {
                onItemClickListener?.onViewJobPositionClick(item)
            }
        }
    }

    inner class JobPositionViewHolder(
        var viewBinding: ItemOaContactsV7SelectJobPositionBinding
    ) : BaseViewHolder(viewBinding) {
        override fun onBindViewHolder(position: Int, item: OAContactsItem) {
            viewBinding.oaStatusView.apply {
                // the status indicator is only shown for select type 2
                visibility = if (selectType == 2) View.VISIBLE else View.GONE
                setStatus(item.status)
            }

            // The name is set only when data is a SimpleJobPositionDTO; otherwise tvName is left
            // as it was.
            val data = item.data
            if (data != null) {
                if (data is SimpleJobPositionDTO) {
                    viewBinding.tvName.text = data.name
                }
            }
            // Job-position rows have only the select tap and no drill-down callback.
            viewBinding.root.setOnClickListener {
                onItemClickListener?.onItemClick(position, item)
            }
        }
    }

}
