/*
 * Base for the address-switching screens that share one container view inside an activity, keeping
 * each screen's list style in step with the activity's shared view model and its background in
 * step with the activity. On view creation a subclass gets a style from the stored list mode and
 * then observes updates. A style change calls the subclass's two hooks in order. Other screens are
 * created through the fragment factory and receive the activity callback, so a screen must be
 * opened through these helpers to reach the activity.
 */
package com.taltevo.android.vendor.modual.address.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.vendor.modual.address.model.AdapterStyle
import com.taltevo.android.vendor.modual.address.model.transferListMode
import com.taltevo.android.vendor.modual.address.repository.SwitchAddressMMKV
import com.taltevo.android.vendor.modual.address.ui.activity.ActivityCallback
import com.taltevo.android.vendor.modual.address.viewmodel.activity.BaseSwitchAddressViewModel

abstract class BaseSwitchAddressFragment : BaseFragment() {
    /**
     * Copied to each screen opened through the helpers below.
     */
    var activityCallback : ActivityCallback? = null
    private val activityViewModel: BaseSwitchAddressViewModel by activityViewModels()
    /**
     * Unset until onViewCreated; reading it earlier throws.
     */
    protected lateinit var adapterStyle : AdapterStyle

    /**
     * Open and close transitions play activity-style enter and exit animations. Any other transit,
     * such as the unset one left by replaceFragment, returns null and keeps the default behaviour.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return when (transit) {
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
                if (enter) {
                    AnimationUtils.loadAnimation(context, R.anim.activity_open_enter)
                } else {
                    AnimationUtils.loadAnimation(context, R.anim.activity_open_exit)
                }
            }
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
                if (enter) {
                    AnimationUtils.loadAnimation(context, R.anim.activity_close_enter)
                } else {
                    AnimationUtils.loadAnimation(context, R.anim.activity_close_exit)
                }
            }
            else -> {
                null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers only once the view lifecycle is started, so adapterStyle is assigned
        // below before the first comparison here. The server's address mode wins; with no result
        // or no mode the stored list mode is used. The hooks run only when the style actually
        // changes.
        activityViewModel.addressModeLiveData.observe(viewLifecycleOwner) {
            val result = it?.getOrNull()
            val adapterStyle = transferListMode(result?.response?.addressMode ?: SwitchAddressMMKV.getListMode())
            if (adapterStyle != this.adapterStyle){
                this.adapterStyle = adapterStyle
                updateAdapterStyle()
            }
        }
        adapterStyle = transferListMode(SwitchAddressMMKV.getListMode())
        onChangeBackground()
    }

    /**
     * A screen brought back by popping the back stack is shown again rather than recreated, so
     * onViewCreated does not run and the background is reapplied here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            onChangeBackground()
        }
    }

    /**
     * The style hook runs first, then the background hook.
     */
    private fun updateAdapterStyle() {
        onUpdateAdapterStyle()
        onChangeBackground()
    }

    abstract fun onUpdateAdapterStyle()

    abstract fun onChangeBackground()

    /**
     * 入栈
     */
    protected inline fun <reified T: BaseSwitchAddressFragment> gotoNextFragment() : T {
        val fragment = parentFragmentManager.fragmentFactory
            .instantiate(requireContext().classLoader,T::class.java.name) as T

        fragment.activityCallback = activityCallback
        val transaction = parentFragmentManager.beginTransaction()
        // Hiding rather than replacing keeps this screen's view and state. Popping the back stack
        // shows it again and triggers onHiddenChanged.
        transaction.hide(this)
        transaction.add(R.id.fl_content,fragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
        return fragment
    }

    /**
     * Swaps the container's content with no back stack entry and no transition, so back does not
     * return to this screen.
     */
    protected inline fun <reified T: BaseSwitchAddressFragment> replaceFragment(): T {
        val fragment = parentFragmentManager.fragmentFactory
            .instantiate(requireContext().classLoader,T::class.java.name) as T

        fragment.activityCallback = activityCallback
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_content,fragment)
        transaction.commitAllowingStateLoss()
        return fragment
    }
}
