package com.taltevo.android.oa.contacts.v7.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.oa.contacts.v7.adapter.holder.OAContactsLevelHolder
import com.taltevo.android.oa.contacts.v7.models.OAContactsLevelPath

/**
 * The department path ("breadcrumb") bar of the pickers, laid out horizontally.
 */
class OAContactsLevelAdapter : RecyclerView.Adapter<OAContactsLevelHolder>() {

    /** Tap on a level of the path; position is the level's index. */
    interface OnItemClickListener : OAContactsLevelHolder.OnItemClickListener

    private val list = mutableListOf<OAContactsLevelPath>()
    private var onItemClickListener: OAContactsLevelHolder.OnItemClickListener? = null

    /** Shows a copy of the given path. */
    fun setList(pathList: List<OAContactsLevelPath>?) {
        list.clear()
        pathList?.let { list.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OAContactsLevelHolder.OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OAContactsLevelHolder =
        OAContactsLevelHolder.create(parent)

    override fun onBindViewHolder(holder: OAContactsLevelHolder, position: Int) {
        holder.bindData(list[position], position, position == list.size - 1, onItemClickListener)
    }

    override fun getItemCount(): Int = list.size
}
