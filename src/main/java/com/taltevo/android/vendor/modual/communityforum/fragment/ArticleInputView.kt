package com.taltevo.android.vendor.modual.communityforum.fragment

import android.app.Activity
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.vendor.modual.communityforum.view.ForumInputView
import com.taltevo.rest.comment.ContentType

/**
 * The comment input of the article page: text (with pictures) and voice go to the article's
 * comments.
 */
internal class ArticleInputView(
    private val fragment: ArticleDetailFragment,
    activity: Activity?
) : ForumInputView(activity ?: fragment.requireContext()) {

    override fun sendText() {
        fragment.mCommentPresent.sendText(mEtContent.text.toString(), images)
    }

    override fun sendRecord(path: String, voice_length: Int) {
        fragment.mCommentPresent.upload(ContentType.AUDIO.code, Image(path), voice_length)
    }
}
