/*
 * Base for upload widgets hosted by either an activity or a fragment. Each constructor records one
 * host and leaves the other null. The protected helpers pass result registration, progress display
 * and permission dialogs to whichever host is set. After onDestroy clears both hosts, those
 * helpers do nothing or return null.
 */
package com.taltevo.android.sdk.widget.upload

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.PermissionUtils

abstract class BaseUploadView {

    interface Callback {
        fun onChangeList()
    }

    var callback: Callback? = null

    /**
     * Only one of activity and fragment is non-null, from construction until onDestroy.
     */
    private var activity: BaseFragmentActivity? = null
    private var fragment: BaseFragment? = null
    val context: Context
    val parent: ViewGroup

    constructor(activity: BaseFragmentActivity, parent: ViewGroup) {
        this.activity = activity
        this.context = activity
        this.parent = parent
    }

    constructor(fragment: BaseFragment, parent: ViewGroup) {
        this.fragment = fragment
        // requireContext throws if the fragment is not attached, so this constructor needs an
        // attached fragment.
        this.context = fragment.requireContext()
        this.parent = parent
    }

    abstract fun createView(): View?

    open fun onDestroy() {
        activity = null
        fragment = null
    }

    /**
     * Registers on the activity when one is set, otherwise on the fragment. Returns null when
     * neither host is set.
     */
    protected fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I>? {
        activity?.let {
            it.registerForActivityResult(contract, callback)?.let {
                return it
            }
        }
        fragment?.let {
            return it.registerForActivityResult(contract, callback)
        }
        return null
    }

    protected fun showPermissionDialog(permissionCode: Int) {
        val name = R.string.flavor_app_name
        // For a fragment host this is the fragment's own activity, which is null if the fragment
        // is detached.
        val activity = activity ?: fragment?.activity
        PermissionUtils.showPermissionDialog(name, activity, permissionCode)
    }

    protected fun showProgress(msg: String?) {
        activity?.showProgress(msg)
        fragment?.showProgress(msg)
    }

    protected fun hideProgress() {
        activity?.hideProgress()
        fragment?.hideProgress()
    }

    /**
     * Wraps a plain lambda as a Callback and replaces any callback set earlier.
     */
    fun setCallback(action: () -> Unit) {
        callback = object : Callback {
            override fun onChangeList() {
                action.invoke()
            }
        }
    }
}
