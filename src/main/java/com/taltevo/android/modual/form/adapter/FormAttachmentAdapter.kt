/*
 * Binds a fixed list of form file values to item_form_attachment rows, one row per item in list
 * order. Each bind sets the type icon from the file name, the name label, and the size when it is
 * known. It then installs a click listener that opens the file through
 * FileManagerViewerFragment.openFileByRoute with the item's url and uri.
 */
package com.taltevo.android.modual.form.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.tools.AttachmentUtils
import com.taltevo.android.utils.FileUtils
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem

/**
 * Rows of the attachments page of a form field: the file type icon, name and size. Tapping a row
 * opens the file in the file viewer.
 */
class FormAttachmentAdapter(private val attachments: List<PostGeneralFormFileValueItem>) :
    RecyclerView.Adapter<FormAttachmentAdapter.Holder>() {

    /**
     * requireViewById throws as soon as the holder is made if the layout lacks any of the three
     * ids, instead of leaving a null for bind time.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.requireViewById(R.id.iv_icon)
        val name: TextView = itemView.requireViewById(R.id.tv_name)
        val size: TextView = itemView.requireViewById(R.id.tv_size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_form_attachment, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = attachments[position]
        // A missing file name becomes an empty string, used for the icon, the label and the open
        // call alike.
        val fileName = item.fileName ?: ""
        holder.icon.setImageResource(AttachmentUtils.getAttachmentTypeImageResId(fileName))
        holder.name.text = fileName
        val fileSize = item.fileSize
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // visibility.
        if (fileSize == null) {
            holder.size.visibility = View.GONE
        } else {
            holder.size.visibility = View.VISIBLE
            holder.size.text = FileUtils.getReadableFileSize(fileSize.toLong())
        }
        // The listener is replaced on every bind, so a recycled row opens its current item and not
        // the one it first showed.
        holder.itemView.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The file name fills both name arguments, and an unknown size is sent as 0.
                FileManagerViewerFragment.openFileByRoute(
                    holder.itemView.context, fileName, fileName, item.url, item.uri, null,
                    fileSize?.toLong() ?: 0L, 1.toByte()
                )
            }
        })
    }

    override fun getItemCount(): Int = attachments.size
}
