/*
 * Shows a storage-migration screen and, once its view exists, runs ZlFileManager.storageMigrate
 * for the configured realm on the app thread pool, then reports completion to the hosting
 * LogonActivity. The migration runs in the first lambda given to submit. The second lambda posts a
 * call onto the main looper with a 1000 ms delay, so the activity callback runs on the UI thread.
 */
package com.taltevo.android.vendor.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.databinding.FragmentAppStorageMigrateBinding
import com.taltevo.android.user.account.LogonActivity
import com.taltevo.android.utils.manager.ZlFileManager

class AppStorageMigrateFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentAppStorageMigrateBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return FragmentAppStorageMigrateBinding.inflate(inflater, container, false)
            .also {
                viewBinding = it
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragment = this

        TaltevoApp.getThreadPool().submit<Unit>(
            {
                // Catching Exception keeps a migration failure inside the task, where it is only
                // printed and never reaches the screen.
                try {
                    ZlFileManager.storageMigrate(
                        context,
                        TaltevoApp.getBaseConfig().realm
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            {
                // Notify the logon screen on the main thread after a short delay
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // The activity is read only when the delayed call fires, so if the
                        // fragment is detached by then it is null and nothing is notified; hosts
                        // other than LogonActivity are ignored too.
                        fragment.activity?.let {
                            if (it is LogonActivity) it.onStorageMigrateCompleted()
                        }
                    },
                    1000
                )
            },
            true
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppStorageMigrateFragment {
            return AppStorageMigrateFragment()
        }
    }
}
