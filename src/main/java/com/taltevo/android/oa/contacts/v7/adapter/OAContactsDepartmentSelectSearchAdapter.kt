package com.taltevo.android.oa.contacts.v7.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.databinding.ItemOaContactsV7DepartmentSelectDepartmentBinding
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor

/**
 * Departments found by the department picker's search. With selectType 2 (multiple choice) each
 * row shows its check status; entries that are fixed (status 2) or not choosable (status 3)
 * ignore taps.
 */
class OAContactsDepartmentSelectSearchAdapter(
    context: Context,
    private val selectType: Int,
    private val data: List<OAContactsItem>
) : RecyclerView.Adapter<OAContactsDepartmentSelectSearchAdapter.DepartmentHolder>() {

    /** Both callbacks pass the tapped item itself. */
    interface OnItemListener {
        fun onItemClick(item: OAContactsItem)
        fun onNextClick(item: OAContactsItem)
    }

    private val layoutInflater = LayoutInflater.from(context)
    private var onItemListener: OnItemListener? = null

    fun setOnItemListener(listener: OnItemListener?) {
        onItemListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentHolder =
        DepartmentHolder(ItemOaContactsV7DepartmentSelectDepartmentBinding.inflate(layoutInflater, parent, false))

    override fun onBindViewHolder(holder: DepartmentHolder, position: Int) {
        holder.bindData(data[position])
    }

    override fun getItemCount(): Int = data.size

    inner class DepartmentHolder(private val viewBinding: ItemOaContactsV7DepartmentSelectDepartmentBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        fun bindData(item: OAContactsItem) {
            val dto = ContactDataConvertor.toOrgDto(item)
            viewBinding.oaStatusView.visibility = if (selectType == 2) View.VISIBLE else View.GONE
            viewBinding.oaStatusView.setStatus(item.status)
            viewBinding.tvName.text = dto?.name
            // Search results are picked directly; there is no browsing into sub-departments here.
            viewBinding.llNextLevel.visibility = View.GONE
            viewBinding.root.setOnClickListener {
                if (item.status != 2 && item.status != 3 && item.selectable) {
                    onItemListener?.onItemClick(item)
                }
            }
        }
    }
}
