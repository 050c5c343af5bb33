/*
 * Lets the user choose how to identify for an address. The enterprise and family entries open a
 * web identification page on the local server base, with the login token, user id and namespace as
 * query parameters. The visitor entry pushes the all-community screen onto the back stack. All
 * three views share one click listener that dispatches by view id. The background is set to white
 * whenever the base class asks for it.
 */
package com.taltevo.android.vendor.modual.address.ui.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.databinding.FragmentSaasSwitchAuthMethodBinding
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.utils.UrlUtils
import com.taltevo.android.vendor.modual.address.ui.fragment.BaseSwitchAddressFragment
import com.taltevo.android.vendor.modual.address.ui.fragment.all.SaasInitSwitchAllCommunityFragment
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV

class SaasInitSwitchAuthMethodFragment : BaseSwitchAddressFragment(){

    private lateinit var binding : FragmentSaasSwitchAuthMethodBinding

    /**
     * Dispatches by view id. Ids not listed here are ignored, and a null view matches none.
     */
    private val mildClickListener = object : MildClickListener(){
        override fun onMildClick(v: View?) {
            when(v?.id){
                R.id.layout_auth_enterprise -> {
                    // Drops one trailing slash so that joining with the path below gives a single
                    // slash. A base ending in two slashes keeps one of them.
                    val localServerBase = StaticUtils.getLocalServerBase().let {
                        if(it.endsWith("/")){
                            it.substring(0, it.length - 1)
                        }else{
                            it
                        }
                    }

                    val url = "$localServerBase/user-identification/build/index.html#/selectCompanyForm"
                    // Each flag is passed as the string "1". uniToken and userId come from stored
                    // login data.
                    val params = mutableMapOf<String, String>()
                    params["namespaceId"] = TaltevoApp.getBaseConfig().namespace.toString()
                    params["uniToken"] = SaasMMKV.getLoginToke()
                    params["isLoginProcess"] = "1"
                    params["polyFlag"] = "1"
                    params["isSaas"] = "1"
                    params["userId"] = SaasMMKV.getUid().toString()
                    val finalUrl = UrlUtils.appendParameters(url, params)
                    UrlHandler.redirect(requireContext(), finalUrl)
                }
                R.id.layout_auth_family -> {
                    val localServerBase = StaticUtils.getLocalServerBase().let {
                        if(it.endsWith("/")){
                            it.substring(0, it.length - 1)
                        }else{
                            it
                        }
                    }

                    // Same as the enterprise branch except for the page route and the extra type
                    // parameter set to residential.
                    val url = "$localServerBase/user-identification/build/index.html#/selectPlace"
                    val params = mutableMapOf<String, String>()
                    params["type"] = "residential"
                    params["namespaceId"] = TaltevoApp.getBaseConfig().namespace.toString()
                    params["uniToken"] = SaasMMKV.getLoginToke()
                    params["isLoginProcess"] = "1"
                    params["polyFlag"] = "1"
                    params["isSaas"] = "1"
                    params["userId"] = SaasMMKV.getUid().toString()
                    val finalUrl = UrlUtils.appendParameters(url, params)
                    UrlHandler.redirect(requireContext(), finalUrl)
                }
                R.id.btn_visitor -> {
                    // Goes through gotoNextFragment, so this screen is hidden and comes back on
                    // back press, and the callback is handed on.
                    gotoNextFragment<SaasInitSwitchAllCommunityFragment>()
                }
            }
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container.
        binding = FragmentSaasSwitchAuthMethodBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the more icon, tinted with the sdk colour, at the right end of the visitor button
        // at its intrinsic size, and leaves the other three sides empty.
        binding.btnVisitor.setCompoundDrawablesWithIntrinsicBounds(null,null, TintUtils.tintDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.switch_items_more_icon),
            ContextCompat.getColor(requireContext(), R.color.sdk_color_008)), null)
        binding.layoutAuthEnterprise.setOnClickListener(mildClickListener)
        binding.layoutAuthFamily.setOnClickListener(mildClickListener)
        binding.btnVisitor.setOnClickListener(mildClickListener)
    }

    override fun onUpdateAdapterStyle() {
        TODO("Not yet implemented")
    }

    /**
     * The base class calls this after view creation, after a style change, and whenever this
     * screen is shown again.
     */
    override fun onChangeBackground() {
        activityCallback?.onChangeBackground(R.color.bg_white)
    }
}
