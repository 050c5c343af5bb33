package com.taltevo.android.vendor.modual.communityforum.view

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.taltevo.android.R
import com.taltevo.android.base.OnRequest
import com.taltevo.customsp.rest.forum.dto.VoteItemDTO

/**
 * The options of a vote being edited: a row ([EditerVoteItem]) per option and a button that adds
 * one, up to [maxCount] options. A vote starts with, and keeps at least, [MIN_COUNT] options.
 */
class EditerVote(private val maxCount: Int) : EditerVoteItem.OnDeleteItemListener {

    private var onRequest: OnRequest? = null
    private var view: View? = null
    private lateinit var itemLayout: LinearLayout
    private lateinit var tvAdd: TextView

    /** The option rows, in order. */
    val editVoteItems: MutableList<EditerVoteItem> = ArrayList()

    /** The options as entered, in order. */
    val voteItems: MutableList<VoteItemDTO>
        get() = editVoteItems.mapTo(ArrayList()) { it.voteItem }

    /**
     * The page that starts the picture pickers of the option rows.
     */
    fun setOnEditViewRequest(onRequest: OnRequest?) {
        this.onRequest = onRequest
    }

    /**
     * Builds the view once, without adding it to [parent].
     */
    fun getView(inflater: LayoutInflater, parent: ViewGroup): View {
        view?.let { return it }
        val root = inflater.inflate(R.layout.view_forum_vote_editer, parent, false)
        itemLayout = root.requireViewById(R.id.layout_vote_items)
        tvAdd = root.requireViewById(R.id.tv_vote_add_item)
        tvAdd.setOnClickListener { addItem(null) }
        view = root
        repeat(MIN_COUNT) { addItem(null) }
        return root
    }

    /**
     * Replaces the options, keeping at least [MIN_COUNT] rows.
     */
    fun setVoteItems(items: List<VoteItemDTO>?) {
        editVoteItems.forEach { it.removeView() }
        editVoteItems.clear()
        items?.take(maxCount)?.forEach { addItem(it) }
        while (editVoteItems.size < MIN_COUNT) {
            addItem(null)
        }
    }

    /**
     * Every option has a text and there are at least [MIN_COUNT] of them; otherwise a hint is shown.
     */
    fun checkValid(): Boolean {
        if (editVoteItems.size < MIN_COUNT) {
            view?.context?.let {
                AlertDialog.Builder(it)
                    .setMessage(it.getString(R.string.forum_vote_min_items, MIN_COUNT))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            return false
        }
        return editVoteItems.all { it.checkValid() }
    }

    override fun onDeleteItem(editVoteItem: EditerVoteItem) {
        if (editVoteItems.size <= MIN_COUNT) {
            return
        }
        editVoteItem.removeView()
        editVoteItems.remove(editVoteItem)
        updateState()
    }

    private fun addItem(item: VoteItemDTO?) {
        if (editVoteItems.size >= maxCount) {
            return
        }
        editVoteItems.add(EditerVoteItem(onRequest, itemLayout, this, item))
        updateState()
    }

    private fun updateState() {
        val deletable = editVoteItems.size > MIN_COUNT
        editVoteItems.forEach { it.showDeleteIcon(deletable) }
        tvAdd.visibility = if (editVoteItems.size < maxCount) View.VISIBLE else View.GONE
    }

    companion object {
        const val MIN_COUNT = 2
    }
}
