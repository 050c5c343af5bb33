/*
 * Lists flow nodes and returns the one the user taps. The list either comes from a server request
 * built from a FlowCaseFireBean or is parsed from a JSON list passed in the arguments. The nodes
 * list and the adapter's options share positions, so showNodes refills both together. A click
 * reads the node at that position and finishes the activity with its id, name and level.
 * UiProgress wraps the list to show the loading, empty, error and network states, and its retry
 * callback calls load again.
 */
package com.taltevo.android.vendor.modual.workflow.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.modual.remind.adapter.RemindOptionAdapter
import com.taltevo.android.vendor.modual.workflow.FireButtonActivity
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean
import com.taltevo.android.vendor.modual.workflow.rest.FlowNodeListRestResponse
import com.taltevo.android.vendor.modual.workflow.rest.WorkflowRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.flow.FlowNodeDTO

/**
 * Chooses the earlier node a rejected workflow case goes back to. Given the case, the nodes are
 * loaded with their names; given a node list, that list is shown. The node chosen is returned with
 * RESULT_OK as [FireButtonActivity.EXTRA_CHOOSE_NODE_ID], [FireButtonActivity.EXTRA_CHOOSE_NODE_NAME]
 * and [FireButtonActivity.EXTRA_CHOOSE_NODE_LEVEL]; the node chosen before is highlighted.
 */
class ChooseAheadFlowNodeFragment : BaseFragment(), RestCallback {

    /**
     * The adapter is created once with the fragment, attached in onCreateView and filled in
     * showNodes.
     */
    private val adapter = RemindOptionAdapter()
    /**
     * Kept in the same order as the adapter's options, so a clicked position indexes straight into
     * it.
     */
    private val nodes = mutableListOf<FlowNodeListRestResponse.Node>()
    /**
     * Set in onCreateView, so load and the REST callbacks need the view to have been created
     * first.
     */
    private lateinit var uiProgress: UiProgress

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@ChooseAheadFlowNodeFragment.adapter
        }
        root.addView(recyclerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The retry action of the error and network states runs the server load again.
        uiProgress = UiProgress(context, object : UiProgress.Callback {
            override fun todo() {
                load()
            }
        })
        uiProgress.attach(root, recyclerView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.workflow_choose_ahead_node_title)
        adapter.setOnOptionClickListener { position ->
            val node = nodes[position]
            activity?.let {
                // A node without an id returns 0L and one without a level returns 0, while the
                // name is passed as it is, even when null.
                it.setResult(Activity.RESULT_OK, Intent()
                    .putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_ID, node.id ?: 0L)
                    .putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_NAME, node.nodeName)
                    .putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_LEVEL, node.nodeLevel ?: 0))
                it.finish()
            }
        }
        // The presence of the JSON list decides the mode, and the server is only asked when no
        // list was passed.
        val nodesJson = arguments?.getString(KEY_NODES)
        if (nodesJson != null) {
            // The TypeToken keeps the generic element type at run time so Gson builds Node
            // objects; the list was written from FlowNodeDTO, so parsing relies on matching JSON
            // field names.
            val list = GsonHelper.fromJson<List<FlowNodeListRestResponse.Node?>>(
                nodesJson, object : TypeToken<List<FlowNodeListRestResponse.Node?>>() {}.type
            )
            // A null list or null entries end up as an empty list, which shows the empty state.
            showNodes(list?.filterNotNull().orEmpty())
        } else {
            load()
        }
    }

    private fun load() {
        // Without a FlowCaseFireBean argument no request is made and the progress view is left as
        // it is.
        val bean = arguments?.getSerializable(KEY_FIRE_BEAN) as? FlowCaseFireBean ?: return
        uiProgress.loading()
        val request = WorkflowRequest.listAheadFlowNodes(
            context, bean.flowCaseId, bean.flowMainId, bean.flowVersion, bean.currentNodeId, bean.moduleId, bean.moduleType
        )
        request.setRestCallback(this)
        executeRequest(request.call())
    }

    private fun showNodes(list: List<FlowNodeListRestResponse.Node>) {
        nodes.clear()
        nodes.addAll(list)
        // With no chosen id the default is 0, and when no node has the chosen id indexOfFirst
        // gives -1; for example, id 7 among nodes 3 and 5 passes -1.
        val chosenId = arguments?.getLong(KEY_CHOSEN_NODE_ID, 0L) ?: 0L
        // Nodes without a name are listed as empty strings.
        adapter.setOptions(nodes.map { it.nodeName ?: "" }, nodes.indexOfFirst { it.id == chosenId })
        if (nodes.isEmpty()) {
            uiProgress.loadingSuccessButEmpty(getString(R.string.workflow_choose_node_empty))
        } else {
            uiProgress.loadingSuccess()
        }
    }

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // A response that arrives after the fragment has detached is ignored.
        if (context != null) {
            // A response of another type, or one with a null list, is treated as no nodes.
            showNodes((response as? FlowNodeListRestResponse)?.response?.filterNotNull().orEmpty())
        }
        return true
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        if (context != null) {
            uiProgress.error(errDesc)
        }
        return true
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        // On QUIT the message depends on connectivity: a connected device shows the blocked state
        // and a disconnected one shows the no-network state.
        if (state == RestRequestBase.RestState.QUIT && context != null) {
            if (TaltevoApp.getNetHelper().isConnected) uiProgress.networkblocked() else uiProgress.networkNo()
        }
    }

    companion object {
        private const val KEY_FIRE_BEAN = "fireBean"
        private const val KEY_NODES = "nodes"
        private const val KEY_CHOSEN_NODE_ID = "chosenNodeId"

        /** Loads the nodes the case's reject can go back to. */
        @JvmStatic
        fun actionActivityForResult(activity: Activity, requestCode: Int, bean: FlowCaseFireBean, chosenNodeId: Long?) {
            val args = Bundle()
            args.putSerializable(KEY_FIRE_BEAN, bean)
            // The chosen id is only stored when given, so a missing one reads back as 0 in
            // showNodes.
            chosenNodeId?.let { args.putLong(KEY_CHOSEN_NODE_ID, it) }
            FragmentLaunch.launchForResult(activity, ChooseAheadFlowNodeFragment::class.java.name, args, requestCode)
        }

        /** Shows the nodes given. */
        @JvmStatic
        fun actionActivityForResult(activity: Activity, requestCode: Int, nodes: List<FlowNodeDTO>?, chosenNodeId: Long?) {
            val args = Bundle()
            // A null node list is sent as an empty JSON array, which leads to the empty state
            // instead of a server load.
            args.putString(KEY_NODES, GsonHelper.toJson(nodes ?: emptyList<FlowNodeDTO>()))
            chosenNodeId?.let { args.putLong(KEY_CHOSEN_NODE_ID, it) }
            FragmentLaunch.launchForResult(activity, ChooseAheadFlowNodeFragment::class.java.name, args, requestCode)
        }
    }
}
