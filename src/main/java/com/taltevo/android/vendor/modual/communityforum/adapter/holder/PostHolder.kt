package com.taltevo.android.vendor.modual.communityforum.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.taltevo.android.R
import com.taltevo.android.sdk.widget.NestedRecyclerView
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler

/**
 * A post row of the forum list: the title (articles and votes have one), the text (the summary
 * when there is one) and the pictures, below the author line and above the like, comment and
 * favourite bar that [BaseHolder] fills in.
 */
class PostHolder(itemView: View, context: Context, handler: ForumHandler) :
    BaseHolder(itemView, context, handler) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_post_title)
    private val tvContent: TextView = itemView.findViewById(R.id.tv_post_content)
    private val imgPostAttach: RoundedNetworkImageView = itemView.findViewById(R.id.img_post_attach)
    private val recyclerImages: NestedRecyclerView = itemView.findViewById(R.id.recycler_post_images)

    init {
        tvTitle.setOnClickListener(mildClickListener)
        tvContent.setOnClickListener(mildClickListener)
    }

    override fun bindView() {
        val post = mPost
        val title = post?.title
        tvTitle.text = title
        tvTitle.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        val text = post?.summary?.takeIf { it.isNotBlank() } ?: post?.content
        tvContent.text = text
        tvContent.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        bindImage(imgPostAttach, recyclerImages)
    }
}
