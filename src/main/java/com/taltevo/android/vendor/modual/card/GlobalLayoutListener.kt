package com.taltevo.android.vendor.modual.card

import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.taltevo.android.databinding.LayoutSmartCardPreferenceHeaderBinding
import java.lang.ref.WeakReference

/**
 * Lays out the header of the smart card preference list once it is attached: the header is
 * inflated without a parent, so the list would give it only its content width; it is stretched to
 * the full width of the list. Runs once.
 */
internal class GlobalLayoutListener(
    private val headerViewBinding: LayoutSmartCardPreferenceHeaderBinding,
    activity: SmartCardPreferenceActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val activityRef = WeakReference(activity)

    override fun onGlobalLayout() {
        val root = headerViewBinding.root
        val parent = root.parent as? ViewGroup ?: return
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            return
        }
        val params = root.layoutParams
        if (params != null && params.width != ViewGroup.LayoutParams.MATCH_PARENT && root.width < parent.width) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            root.layoutParams = params
        }
    }
}
