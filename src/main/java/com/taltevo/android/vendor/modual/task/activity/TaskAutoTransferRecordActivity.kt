/*
 * Loads the automatic transfer records when the page opens and again on each retry, driving a
 * UiProgress attached to a plain FrameLayout. The state moves from loading to the empty state on
 * success, or to the error state on failure. The repository belongs to the activity and is
 * destroyed in onDestroy.
 */
package com.taltevo.android.vendor.modual.task.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.modual.task.repository.TaskAutoTransferRecordRepository
import kotlinx.coroutines.launch

/**
 * The records of the tasks transferred automatically, loaded from the server's transfer log. The
 * log reply carries no entries the app can show, so a successful load shows the empty state; a
 * failed one offers a retry.
 */
class TaskAutoTransferRecordActivity : BaseFragmentActivity() {

    private val repository = TaskAutoTransferRecordRepository()
    private lateinit var uiProgress: UiProgress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        setContentView(root)
        setTitle(R.string.task_transfer_record_title)
        uiProgress = UiProgress(this, object : UiProgress.Callback {
            override fun todo() {
                load()
            }
        })
        uiProgress.attach(root as ViewGroup, null)
        load()
    }

    private fun load() {
        uiProgress.loading()
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val result = repository.getRecords(null)
            // A load that ends after finish() was called leaves the views alone.
            if (isFinishing) {
                return@launch
            }
            // Only whether the call succeeded is checked; the returned value is never read.
            if (result.isSuccess) {
                uiProgress.loadingSuccessButEmpty(getString(R.string.task_transfer_record_empty))
            } else {
                uiProgress.error()
            }
        }
    }

    override fun onDestroy() {
        repository.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun startPage(context: Context?) {
            // A null context starts nothing.
            if (context == null) {
                return
            }
            context.startActivity(Intent(context, TaskAutoTransferRecordActivity::class.java))
        }
    }
}
