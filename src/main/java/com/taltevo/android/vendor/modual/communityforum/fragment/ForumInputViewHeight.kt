package com.taltevo.android.vendor.modual.communityforum.fragment

import android.view.View
import com.taltevo.android.R
import com.taltevo.android.vendor.modual.communityforum.view.ForumInputView

/**
 * Gives the panels under the comment bar (the emoji picker and the attachment panel) [height]
 * pixels: the space measured between the page overlay and the comment bar, so an open panel fills
 * the place the keyboard took instead of leaving a gap or pushing the bar off screen.
 */
internal fun ForumInputView.adjustHeight(height: Int) {
    if (height <= 0) {
        return
    }
    for (panelId in intArrayOf(R.id.expression_view, R.id.ll_others)) {
        val panel = findViewById<View>(panelId) ?: continue
        val params = panel.layoutParams ?: continue
        if (params.height != height) {
            params.height = height
            panel.layoutParams = params
        }
    }
}
