package com.taltevo.android.vendor.modual.communityforum.adapter.holder

import android.animation.Animator
import android.view.View
import com.taltevo.android.R
import java.lang.ref.WeakReference

/**
 * Hides the like animation of a post row again once it has played (or was cancelled), so the like
 * button shows below it.
 */
internal class AnimatorListenerImpl(holder: BaseHolder) : Animator.AnimatorListener {

    private val holderRef = WeakReference(holder)

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        hide()
    }

    override fun onAnimationCancel(animation: Animator) {
        hide()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    private fun hide() {
        holderRef.get()?.itemView?.findViewById<View>(R.id.lottie_post_like)?.visibility = View.GONE
    }
}
