package com.taltevo.android.vendor.modual.communityforum.fragment

import android.view.View
import java.lang.ref.WeakReference

/**
 * Runs after the comment input of the dynamic page settles: the overlay above the page is shown
 * while the keyboard or an input panel is open (a tap on it closes them) and hidden otherwise.
 */
internal class LayoutRunnable(fragment: DynamicDetailFragment) : Runnable {

    private val fragmentRef = WeakReference(fragment)

    override fun run() {
        val fragment = fragmentRef.get() ?: return
        if (!fragment.isAdded || fragment.view == null) {
            return
        }
        fragment.binding.topView.visibility = if (fragment.isShowInput()) View.VISIBLE else View.GONE
    }
}
