/*
 * Lists the branches that can follow a condition node of a workflow case and returns the one
 * tapped. load sends the request and the progress view shows loading. onRestComplete fills nodes
 * and the adapter in the same order, so an adapter position indexes nodes directly. Errors and a
 * QUIT state are shown in the progress view, whose retry callback calls load again.
 */
package com.taltevo.android.vendor.modual.workflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.modual.remind.adapter.RemindOptionAdapter
import com.taltevo.android.vendor.modual.workflow.rest.FlowNodeListRestResponse
import com.taltevo.android.vendor.modual.workflow.rest.WorkflowRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * Chooses the branch a workflow case takes after a condition node. The branch chosen is returned
 * with RESULT_OK as [FireButtonActivity.EXTRA_CHOOSE_NODE_ID] and
 * [FireButtonActivity.EXTRA_CHOOSE_NODE_NAME]; the branch chosen before is highlighted.
 */
class ChooseNextBranchActivity : BaseFragmentActivity(), RestCallback {

    private val adapter = RemindOptionAdapter()
    /**
     * Kept parallel to the options given to the adapter: entry i here is option i on screen.
     */
    private val nodes = mutableListOf<FlowNodeListRestResponse.Node>()
    private lateinit var uiProgress: UiProgress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ChooseNextBranchActivity)
            addItemDecoration(DividerItemDecoration(this@ChooseNextBranchActivity, DividerItemDecoration.VERTICAL))
            adapter = this@ChooseNextBranchActivity.adapter
        }
        root.addView(recyclerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        setTitle(R.string.workflow_choose_branch_title)
        // The callback is how the progress view re-runs load, for example after an error or a
        // network state.
        uiProgress = UiProgress(this, object : UiProgress.Callback {
            override fun todo() {
                load()
            }
        })
        uiProgress.attach(root, recyclerView)
        adapter.setOnOptionClickListener { position ->
            val node = nodes[position]
            setResult(Activity.RESULT_OK, Intent()
                .putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_ID, node.id ?: 0L)
                .putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_NAME, node.nodeName))
            finish()
        }
        load()
    }

    private fun load() {
        uiProgress.loading()
        // hasExtra tells a missing case id apart from 0. The id is sent as null only when the
        // caller gave none.
        val flowCaseId = if (intent.hasExtra(EXTRA_FLOW_CASE_ID)) intent.getLongExtra(EXTRA_FLOW_CASE_ID, 0L) else null
        // A missing condition node id falls back to 0.
        val request = WorkflowRequest.listNextBranches(this, flowCaseId, intent.getLongExtra(EXTRA_CONDITION_NODE_ID, 0L))
        request.setRestCallback(this)
        executeRequest(request.call())
    }

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // Cleared before refilling so that a retry does not append a second copy. Null entries in
        // the response are dropped.
        nodes.clear()
        (response as? FlowNodeListRestResponse)?.response?.filterNotNull()?.let { nodes.addAll(it) }
        val chosenId = intent.getLongExtra(EXTRA_CHOSEN_NODE_ID, 0L)
        // indexOfFirst gives -1 when no node has the earlier chosen id, for example when the
        // caller passed 0 for none, so no option is highlighted.
        adapter.setOptions(nodes.map { it.nodeName ?: "" }, nodes.indexOfFirst { it.id == chosenId })
        if (nodes.isEmpty()) {
            uiProgress.loadingSuccessButEmpty(getString(R.string.workflow_choose_node_empty))
        } else {
            uiProgress.loadingSuccess()
        }
        return true
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // The error text goes to the progress view instead of closing the screen.
        uiProgress.error(errDesc)
        return true
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        // The connection check chooses between two messages: a blocked-network view when the
        // device is online and a no-network view when it is offline.
        if (state == RestRequestBase.RestState.QUIT) {
            if (TaltevoApp.getNetHelper().isConnected) uiProgress.networkblocked() else uiProgress.networkNo()
        }
    }

    companion object {
        private const val EXTRA_FLOW_CASE_ID = "flowCaseId"
        private const val EXTRA_CONDITION_NODE_ID = "conditionNodeId"
        private const val EXTRA_CHOSEN_NODE_ID = "chosenNodeId"

        /**
         * @param conditionNodeId the condition node the branches follow
         * @param chosenNodeId    the branch chosen before, 0 for none
         */
        @JvmStatic
        fun actionActivityForResult(activity: Activity, flowCaseId: Long?, conditionNodeId: Long, chosenNodeId: Long, requestCode: Int) {
            val intent = Intent(activity, ChooseNextBranchActivity::class.java)
            // The case id extra is only written when it is non-null, which is what lets load
            // recover null through hasExtra.
            flowCaseId?.let { intent.putExtra(EXTRA_FLOW_CASE_ID, it) }
            intent.putExtra(EXTRA_CONDITION_NODE_ID, conditionNodeId)
            intent.putExtra(EXTRA_CHOSEN_NODE_ID, chosenNodeId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
