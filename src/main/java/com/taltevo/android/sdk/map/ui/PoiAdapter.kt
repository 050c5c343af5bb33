package com.taltevo.android.sdk.map.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.taltevo.android.R

/**
 * The list of places on the map selector; one place can be checked. Each row shows the name,
 * the distance (when known) and the address.
 */
internal class PoiAdapter(
    private val items: List<PoiItem>,
    private val onItemClick: (PoiItem) -> Unit,
) : RecyclerView.Adapter<PoiAdapter.Holder>() {

    var checkedItem: PoiItem? = null
        private set

    /** Marks the item as checked; the caller refreshes the list (this may run off the main thread). */
    fun setCheckedItem(item: PoiItem?) {
        checkedItem = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sdk_map_item_poi, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.tvName.text = item.title
        val distance = if (item.distance > 0) formatDistance(item.distance) + " | " else ""
        holder.tvAddress.text = distance + (item.snippet ?: "")
        holder.ivChecked.visibility = if (item == checkedItem) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    private fun formatDistance(metres: Int): String =
        if (metres < 1000) "${metres}m" else String.format("%.1fkm", metres / 1000f)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = ViewCompat.requireViewById(view, R.id.tv_poi_name)
        val tvAddress: TextView = ViewCompat.requireViewById(view, R.id.tv_poi_address)
        val ivChecked: ImageView = ViewCompat.requireViewById(view, R.id.iv_poi_checked)
    }
}
