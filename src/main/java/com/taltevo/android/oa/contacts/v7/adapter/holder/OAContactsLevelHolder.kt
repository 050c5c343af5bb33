package com.taltevo.android.oa.contacts.v7.adapter.holder

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.oa.contacts.v7.models.OAContactsLevelPath

/**
 * One level of the department path ("breadcrumb") bar of the pickers: the level's name followed
 * by " > " except for the last level, which is shown dark and is not a link.
 */
class OAContactsLevelHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {

    /** Tap on a level of the path; position is the level's index. */
    interface OnItemClickListener {
        fun onItemClick(orgLevelPath: OAContactsLevelPath, position: Int)
    }

    fun bindData(path: OAContactsLevelPath, position: Int, isLast: Boolean, listener: OnItemClickListener?) {
        textView.text = if (isLast) path.name else "${path.name ?: ""}  >  "
        textView.setTextColor(Color.parseColor(if (isLast) "#212121" else "#1E88E5"))
        textView.setOnClickListener { listener?.onItemClick(path, position) }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): OAContactsLevelHolder {
            val textView = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                maxLines = 1
                val padding = (4 * resources.displayMetrics.density).toInt()
                setPadding(padding, 0, padding, 0)
            }
            return OAContactsLevelHolder(textView)
        }
    }
}
