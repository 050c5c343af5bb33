package com.taltevo.android.vendor.modual.address.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.vendor.modual.address.model.AdapterStyle
import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.model.Enterprise
import com.taltevo.android.vendor.modual.address.model.IMAGE
import com.taltevo.android.vendor.modual.address.model.LIST
import com.taltevo.android.vendor.modual.address.model.Section
import com.taltevo.android.vendor.modual.address.ui.activity.ActivityCallback

/**
 * The rows of the address switch page: section headers, enterprises and communities, drawn as
 * plain rows ([LIST]) or picture cards ([IMAGE]) according to [adapterStyle]. Change the style and
 * then call notifyDataSetChanged.
 *
 * @param handleItemClick when true the adapter itself reports a tap on an enterprise or community
 * row to [callback] (the all-community list registers no click listener of its own); otherwise
 * the page listens to the row's child views.
 */
class SwitchAddressAdapter(
    var adapterStyle: AdapterStyle,
    private val handleItemClick: Boolean = false,
    private val callback: ActivityCallback? = null
) : BaseQuickAdapter<BaseModel, BaseViewHolder>(0) {

    init {
        if (handleItemClick) {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                if (item !is Section) {
                    callback?.onItemClick(item)
                }
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return when {
            getItem(position) is Section -> TYPE_SECTION
            adapterStyle == IMAGE -> TYPE_IMAGE
            else -> TYPE_LIST
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = when (viewType) {
            TYPE_SECTION -> R.layout.layout_switch_address_section
            TYPE_IMAGE -> R.layout.item_switch_address_image
            else -> R.layout.item_switch_address_list
        }
        return createBaseViewHolder(parent, layout)
    }

    override fun convert(holder: BaseViewHolder, item: BaseModel) {
        when (item) {
            is Section -> {
                holder.setText(R.id.tv_section, item.tag)
                // Only the space section leads to more addresses.
                holder.setGone(R.id.btn_more, item.tag != context.getString(R.string.space))
            }
            is Community -> {
                val model = item.communityModel
                bindRow(holder, displayName(model.aliasName, model.name), item.tag, model.backgroundImgUrl)
            }
            is Enterprise -> {
                val model = item.addressModel
                bindRow(holder, displayName(model.aliasName, model.name), item.tag ?: model.communityName, model.avatarUrl)
            }
        }
    }

    private fun bindRow(holder: BaseViewHolder, name: String?, desc: String?, imageUrl: String?) {
        holder.setText(R.id.tv_name, name)
        holder.setText(R.id.tv_desc, desc)
        holder.setGone(R.id.tv_desc, desc.isNullOrEmpty())
        val imageView: ImageView = if (holder.itemViewType == TYPE_IMAGE) {
            holder.getView(R.id.iv_background)
        } else {
            holder.getView(R.id.iv_avatar)
        }
        if (imageUrl.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
        } else {
            ZLImageLoader.get().load(imageUrl).into(imageView)
        }
    }

    private fun displayName(aliasName: String?, name: String?): String? =
        if (aliasName.isNullOrEmpty()) name else aliasName

    private companion object {
        const val TYPE_SECTION = 1
        const val TYPE_LIST = 2
        const val TYPE_IMAGE = 3
    }
}
