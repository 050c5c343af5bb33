/*
 * A debug screen that builds its layout through view binding and wires two buttons: one runs
 * ZlFileManager.storageMigrate with the realm from TaltevoApp's base config, and the other reads
 * the length of the public field i.
 */
package com.taltevo.android.developer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.databinding.FragmentStorageDebugBinding
import com.taltevo.android.utils.manager.ZlFileManager
import com.qmuiteam.qmui.kotlin.onClick

class StorageDebugFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so the click wiring there can use
     * it.
     */
    private lateinit var viewBinding: FragmentStorageDebugBinding

    var i: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        viewBinding = FragmentStorageDebugBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.button2.onClick {
            ZlFileManager.storageMigrate(context, TaltevoApp.getBaseConfig().realm)
        }

        viewBinding.button3.onClick {
            // Throws a NullPointerException while i is unset
            i!!.length
        }
    }

}
