package com.taltevo.android.oa.contacts.v7.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.widget.OAContactsStatusView
import com.taltevo.android.volley.vendor.tools.GsonHelper

/**
 * Views of a row of item_oa_contacts_v7_picker_row / item_oa_contacts_v7_picker_group, shared by
 * the picker adapters.
 */
internal class PickerRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val statusView: OAContactsStatusView? = itemView.findViewById(R.id.oa_status_view)
    val avatar: ImageView? = itemView.findViewById(R.id.iv_avatar)
    val name: TextView = itemView.requireViewById(R.id.tv_name)
    val next: TextView? = itemView.findViewById(R.id.tv_next)
    val arrow: TextView? = itemView.findViewById(R.id.tv_arrow)
}

/** Fixed (2) and not choosable (3) entries, and entries marked unselectable, ignore taps. */
internal fun OAContactsItem.isTappable(): Boolean = status != 2 && status != 3 && selectable

/** Arrow of a group header: down when expanded, right when collapsed. */
internal fun groupArrow(expanded: Boolean): String = if (expanded) "\u25BE" else "\u25B8"

/** The "name" property of a server object, read from its JSON form (for objects without a getter). */
internal fun jsonName(any: Any?): String? {
    if (any == null) return null
    return try {
        val json = GsonHelper.newGson().toJsonTree(any)
        if (json.isJsonObject) {
            json.asJsonObject.get("name")?.takeIf { it.isJsonPrimitive }?.asString
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}
