/*
 * Shows members of the people picker with avatar and name, each row bound from
 * ContactDataConvertor.toMemberDto. Each bind sets the circle's visibility, the status and the
 * name color again, because recycled rows keep what the previous item set. Unselectable members
 * are greyed and shown as status 3. Taps go through isTappable and report the row's current
 * bindingAdapterPosition.
 */
package com.taltevo.android.oa.contacts.v7.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor

/**
 * Members of the people picker (avatar and name). With selectType 2 (multiple choice) each row
 * shows its check status; fixed, not choosable or unselectable members are greyed and ignore taps.
 */
class OAContactsSelectAdapter(
    private val context: Context,
    private val data: List<OAContactsItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: OAContactsItem, position: Int)
    }

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * 1 hides the check circle until setSelectType(2) rebinds every row.
     */
    private var selectType = 1
    private var onItemClickListener: OnItemClickListener? = null

    fun setSelectType(selectType: Int) {
        this.selectType = selectType
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PickerRowHolder(layoutInflater.inflate(R.layout.item_oa_contacts_v7_picker_row, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as PickerRowHolder
        val item = data[position]
        // A null result leaves the name empty and passes a null URL to Glide.
        val member = ContactDataConvertor.toMemberDto(item)
        row.statusView?.visibility = if (selectType == 2) View.VISIBLE else View.GONE
        // Example: selectable false with status 1 is drawn as 3 (not choosable).
        row.statusView?.setStatus(if (item.selectable) item.status else 3)
        row.name.text = member?.contactName ?: ""
        // Grey for unselectable members, dark otherwise.
        row.name.setTextColor(Color.parseColor(if (item.selectable) "#212121" else "#9E9E9E"))
        row.avatar?.let { avatar ->
            avatar.visibility = View.VISIBLE
            Glide.with(context)
                .load(member?.userAvatarUrl)
                .apply(
                    RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.innoplus_ic_default_avatar)
                        .error(R.drawable.innoplus_ic_default_avatar)
                )
                .into(avatar)
        }
        row.itemView.setOnClickListener {
            if (item.isTappable()) {
                // The position is read at tap time and is -1 if the row was removed.
                onItemClickListener?.onItemClick(item, holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = data.size
}
