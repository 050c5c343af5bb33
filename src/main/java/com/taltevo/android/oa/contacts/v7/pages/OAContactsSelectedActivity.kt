/*
 * The page keeps its own working copy of the shared selection, fills it in onCreate before the
 * title and adapter read it, and shows it in a RecyclerView built in code with no layout file. The
 * activity and its inner adapter share that one list: a tap on a row's remove text deletes the
 * entry, animates the row out and updates the count in the title. The shared store is replaced
 * from the working copy only in finish.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.views.OAContactsSelectedBottomBar

/**
 * Lists the entries chosen in a contacts picker (read from ContactsTempData) and lets the user
 * remove some. Leaving the page writes the remaining entries back to ContactsTempData and
 * returns RESULT_OK.
 */
class OAContactsSelectedActivity : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int) {
            // A null activity starts nothing and raises no error.
            activity ?: return
            activity.startActivityForResult(Intent(activity, OAContactsSelectedActivity::class.java), requestCode)
        }
    }

    /**
     * Changes made on this page stay in this list until finish copies them back to
     * ContactsTempData.
     */
    private val selected = mutableListOf<OAContactsItem>()
    private lateinit var adapter: SelectedAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before updateTitle and the adapter are set up so that the first title and
        // item count already reflect the stored selection.
        selected.addAll(ContactsTempData.selectedContacts)
        updateTitle()
        adapter = SelectedAdapter()
        val recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@OAContactsSelectedActivity)
            // The label is needed because inside apply a bare `adapter` means the RecyclerView's
            // own property.
            adapter = this@OAContactsSelectedActivity.adapter
        }
        setContentView(recyclerView)
    }

    private fun updateTitle() {
        // The count is the size of the working list, so three remaining entries put 3 into the
        // format string.
        setTitle(getString(R.string.oa_contacts_selected_count_format, selected.size))
    }

    override fun finish() {
        // The shared list is cleared and refilled in place, so any code holding that same list
        // sees the removals.
        ContactsTempData.selectedContacts.clear()
        ContactsTempData.selectedContacts.addAll(selected)
        // RESULT_OK is set on every path that reaches finish, including the default back handling,
        // which calls finish.
        setResult(RESULT_OK)
        super.finish()
    }

    private inner class SelectedAdapter : RecyclerView.Adapter<SelectedAdapter.Holder>() {

        inner class Holder(itemView: View, val name: TextView, val remove: TextView) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            /**
             * This converts 16dp to pixels; on a screen with density 2.0 it gives 32 px of padding
             * on each side.
             */
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val name = TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f) }
            /**
             * A width of 0 with weight 1 lets the name take all the spare width, which pushes the
             * remove text to the end of the row.
             */
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val remove = TextView(parent.context).apply { setText(R.string.oa_contacts_selected_remove) }
            row.addView(remove)
            return Holder(row, name, remove)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = selected[position]
            holder.name.text = OAContactsSelectedBottomBar.getItemName(item)
            // Only entries whose status is 1 get a remove control; entries with any other status
            // cannot be removed on this page.
            holder.remove.visibility = if (item.status == 1) View.VISIBLE else View.GONE
            holder.remove.setOnClickListener {
                // The position is read when the click happens, not taken from `position`, because
                // earlier removals shift rows. For example, a row bound at 3 sits at 2 after row 0
                // is removed. The index check skips NO_POSITION (-1), which is returned while a
                // row is being animated out.
                val index = holder.bindingAdapterPosition
                if (index in selected.indices) {
                    selected.removeAt(index)
                    // notifyItemRemoved leaves the other holders bound, and that is why the click
                    // handler has to look up its position again.
                    notifyItemRemoved(index)
                    updateTitle()
                }
            }
        }

        override fun getItemCount(): Int = selected.size
    }
}
