package com.taltevo.android.modual.form.ui.usefulexpressions.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.rest.generalIdiom.IdiomInfo

/**
 * Rows of the useful expressions management page: the text with edit and delete buttons and a
 * handle (iv_sort_control) to drag the row to another place.
 */
class ExpressionsManageItemAdapter(data: MutableList<IdiomInfo>) :
    BaseQuickAdapter<IdiomInfo, BaseViewHolder>(R.layout.item_form_useful_expressions_manage, data), DraggableModule {

    /** What a row's buttons ask for. */
    interface OnItemListener {
        fun onEditClick(item: IdiomInfo)
        fun onDeleteClick(item: IdiomInfo)
    }

    private var onItemListener: OnItemListener? = null

    fun setOnItemListener(listener: OnItemListener?) {
        onItemListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: IdiomInfo) {
        holder.setText(R.id.tv_content, item.content)
        holder.getView<android.view.View>(R.id.iv_edit).setOnClickListener { onItemListener?.onEditClick(item) }
        holder.getView<android.view.View>(R.id.iv_delete).setOnClickListener { onItemListener?.onDeleteClick(item) }
    }
}
