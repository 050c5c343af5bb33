/*
 * Builds the access-control admin screen as a lazy-loading tab host of fragments. On creation it
 * reads the stored owner type from the "aclink" MMKV store, which defaults to enterprise. For
 * community owners it asks FaceEntryViewModel for the config and waits for the first switch value
 * before adding tabs. For any other type it adds only the default tab at once. Tab labels, icons
 * and fragment classes sit in parallel arrays that share one index: 0 is face entry and 1 is
 * active config.
 */
package com.taltevo.android.vendor.module.aclink.admin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.EnterpriseManagerFragment
import com.taltevo.android.vendor.module.aclink.admin.face.FaceEntryFragment
import com.taltevo.android.vendor.module.aclink.admin.face.FaceEntryViewModel
import com.taltevo.android.vendor.module.aclink.base.ImmersionFragment
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce
import com.taltevo.android.vendor.module.aclink.widget.LazyLoadFragmentTabHost
import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

import timber.log.Timber

class AclinkEnterpriseActivity : BaseFragmentActivity(){
    companion object {
        /**
         * Index 0 is a literal label, while index 1 is read from resources through the app context
         * the first time the companion is used.
         */
        val TABS_TEXT = arrayOf(
                "人脸录入", TaltevoApp.getContext().getString(R.string.aclink_active_config)
        )

        private val imageResource = intArrayOf(
                R.drawable.aclink_selector_face_entry,
                R.drawable.aclink_selector_aclink_active
        )
        /**
         * Must keep the same length and order as TABS_TEXT and imageResource, because addTab and
         * getView use one index across all three arrays.
         */
        val fragmentArray =
            arrayOf<Class<out ImmersionFragment>>(
                FaceEntryFragment::class.java,
                EnterpriseManagerFragment::class.java
            )

        @JvmStatic
        fun actionActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, AclinkEnterpriseActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val viewModel: FaceEntryViewModel by viewModels()
    private val kv = MMKV.mmkvWithID("aclink")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_enterprise)

        val tabHost = findViewById<LazyLoadFragmentTabHost>(android.R.id.tabhost)

        tabHost.setup(this, supportFragmentManager, R.id.realtabcontent)
        // The stored value is an Int, so it is narrowed to Byte to compare with the owner type
        // code. If kv is null, type is null and only the default tab is added.
        val type: Byte? =
            kv?.decodeInt("ac_owner_type",AclinkValueOwnerType.ENTERPRISE.code.toInt())?.toByte()

        Timber.i(type.toString())
        // The face entry tab is only offered for community owners, and only when the config switch is on
        if(type == AclinkValueOwnerType.COMMUNITY.code){
            viewModel.getConfig(true)
            // observeOnce handles just the first emission, so tabs are not added twice. When the
            // switch is true, face entry is added before the default tab and comes first.
            viewModel.switch.observeOnce(this, Observer {
                if(it){
                   tabHost.addTab(tabHost.newTabSpec(TABS_TEXT[0]).setIndicator(getView(0)),
                       fragmentArray[0],
                       null)
                }
                // The default tab is added whether the switch is true or false.
                addDefaultTab(tabHost)
            })
        }else{
            addDefaultTab(tabHost)
        }
        tabHost.tabWidget.showDividers = LinearLayout.SHOW_DIVIDER_NONE

    }

    private fun addDefaultTab(tabHost: LazyLoadFragmentTabHost){
        tabHost.addTab(tabHost.newTabSpec(TABS_TEXT[1]).setIndicator(getView(1)),
            fragmentArray[1],
            null)
    }

    /**
     * Inflates a new indicator view on each call. An index outside 0..1 throws.
     */
    private fun getView(index : Int): View {
        val v = View.inflate(this, R.layout.aclink_tabcontent, null)
        val iv = v.findViewById<View>(R.id.image) as ImageView
        val tv = v.findViewById<View>(R.id.text) as TextView
        iv.setImageResource(imageResource[index])
        tv.text = TABS_TEXT[index]
        return v
    }

}
