/*
 * Lets the user choose the next processors for a workflow button. load fetches the selections the
 * button offers. onRestComplete flattens them into rows, each group row followed by its member
 * rows, and the adapter draws rows in that order. The choice lives in selected, which starts from
 * the caller's JSON. Taps go through toggle and applySelection, and each change is posted on
 * EventBus. Matching events from other pickers are applied here through the same applySelection,
 * so both screens stay in step. The Done menu returns selected as JSON.
 */
package com.taltevo.android.vendor.modual.workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode
import com.taltevo.android.vendor.modual.workflow.event.FlowUserChangeSelectedEvent
import com.taltevo.android.vendor.modual.workflow.rest.ProcessorSelectionsRestResponse
import com.taltevo.android.vendor.modual.workflow.rest.WorkflowRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.flow.FlowEntityType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Chooses the next processors of a workflow button: the selections the button offers, each with
 * its people. Ticking a selection chooses all its people at once. "Done" returns the choice as the
 * JSON extra "selectedList" (a list of [FlowUserItemNode]) with RESULT_OK.
 */
class NextSectionHandllerActivity : BaseFragmentActivity(), RestCallback {

    /**
     * This is null when the caller sent no button id, and is then passed on to the request as
     * null.
     */
    private var buttonId: Long? = null
    private var flowCaseId: Long? = null
    private var flowUserType: String? = null
    /**
     * 0 means no limit. Otherwise it caps the entries in selected.
     */
    private var maxCount = 0

    /**
     * The current choice. It is compared with rows by equality, both here and for nodes that
     * arrive in events.
     */
    private val selected = mutableListOf<FlowUserItemNode>()
    /**
     * The rows shown, in adapter order: a group row, then its person rows, or a single row for a
     * selection without members.
     */
    private val rows = mutableListOf<FlowUserItemNode>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var uiProgress: UiProgress
    private val adapter = NodeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buttonId = if (intent.hasExtra(EXTRA_BUTTON_ID)) intent.getLongExtra(EXTRA_BUTTON_ID, 0L) else null
        flowCaseId = if (intent.hasExtra(EXTRA_FLOW_CASE_ID)) intent.getLongExtra(EXTRA_FLOW_CASE_ID, 0L) else null
        flowUserType = intent.getStringExtra(EXTRA_FLOW_USER_TYPE)
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 0)
        // A choice that fails to parse is only logged, and the screen starts with nothing
        // selected. Null entries are dropped.
        intent.getStringExtra(EXTRA_SELECTED_LIST)?.let { json ->
            try {
                GsonHelper.fromJson<List<FlowUserItemNode?>>(json, object : TypeToken<List<FlowUserItemNode?>>() {}.type)
                    ?.filterNotNull()?.let { selected.addAll(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val root = FrameLayout(this)
        recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@NextSectionHandllerActivity)
            addItemDecoration(DividerItemDecoration(this@NextSectionHandllerActivity, DividerItemDecoration.VERTICAL))
            adapter = this@NextSectionHandllerActivity.adapter
        }
        root.addView(recyclerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        setTitle(R.string.workflow_select_processor_title)
        uiProgress = UiProgress(this, object : UiProgress.Callback {
            override fun todo() {
                load()
            }
        })
        uiProgress.attach(root, recyclerView)
        // Registered before the first load so that no selection event is missed. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        load()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onInitZlNavigation(zlNavigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar)
        // Done is enabled only while something is chosen, going by selected at the time the menu
        // is built.
        zlNavigationBar.addTextMenuView(MENU_DONE, R.string.workflow_select_done).isEnabled = selected.isNotEmpty()
    }

    override fun onMenuClick(id: Int): Boolean {
        if (id == MENU_DONE) {
            // The whole selected list goes back under the same key that seeded it, so the caller
            // can pass it back in next time.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTED_LIST, GsonHelper.toJson(selected)))
            finish()
            return true
        }
        return super.onMenuClick(id)
    }

    private fun load() {
        uiProgress.loading()
        val request = WorkflowRequest.listButtonProcessorSelections(this, flowCaseId, buttonId, flowUserType)
        request.setRestCallback(this)
        executeRequest(request.call())
    }

    /**
     * Rebuilt from scratch on each answer. For example, selection A with members B and C becomes
     * three rows: A, then B and C indented under it. A selection with no members becomes one row:
     * a person row if its type code matches FLOW_USER, otherwise a group row. A type code with no
     * match leaves the type null and gives a group row.
     */
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        rows.clear()
        (response as? ProcessorSelectionsRestResponse)?.response?.filterNotNull()?.forEach { selection ->
            val type = FlowEntityType.values().firstOrNull { it.code == selection.flowEntityType }
            val members = selection.members?.filterNotNull().orEmpty()
            if (members.isEmpty()) {
                val itemType = if (type == FlowEntityType.FLOW_USER) FlowUserUtils.ITEM_PERSON else FlowUserUtils.ITEM_GROUP
                rows.add(FlowUserItemNode(selection.id, selection.selectionName, type, itemType).also {
                    // A person row made from a memberless selection uses the selection id as its
                    // target id.
                    if (itemType == FlowUserUtils.ITEM_PERSON) it.targetId = selection.id
                })
            } else {
                val group = FlowUserItemNode(selection.id, selection.selectionName, type, FlowUserUtils.ITEM_GROUP)
                val children = members.map { member ->
                    FlowUserItemNode(member.userId ?: member.id, member.userName, FlowEntityType.FLOW_USER, FlowUserUtils.ITEM_PERSON)
                        .also { it.targetId = member.userId }
                }
                group.setChildNode(children.toMutableList<com.chad.library.adapter.base.entity.node.BaseNode>())
                rows.add(group)
                // The group row comes first, then its children, so each group is drawn above its
                // people.
                rows.addAll(children)
            }
        }
        adapter.notifyDataSetChanged()
        // An answer with no usable selection shows the empty message instead of a blank list.
        if (rows.isEmpty()) {
            uiProgress.loadingSuccessButEmpty(getString(R.string.workflow_select_processor_empty))
        } else {
            uiProgress.loadingSuccess()
        }
        return true
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // The error text goes to the progress view, and the screen stays open.
        uiProgress.error(errDesc)
        return true
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        // On QUIT, the connection check picks between the blocked-network and no-network views.
        if (state == RestRequestBase.RestState.QUIT) {
            if (TaltevoApp.getNetHelper().isConnected) uiProgress.networkblocked() else uiProgress.networkNo()
        }
    }

    /** Whether the row is chosen: itself, or (a person) through its whole group. */
    private fun isTicked(node: FlowUserItemNode): Boolean =
        selected.contains(node) || (node.parent != null && selected.contains(node.parent))

    /** Ticks or unticks the row and tells the other pickers. */
    private fun toggle(node: FlowUserItemNode) {
        // The new state is the opposite of what the row currently shows, including a person shown
        // as ticked through its group.
        val select = !isTicked(node)
        applySelection(node, select)
        // The event is posted after the local change. This screen receives its own event too, but
        // by then isTicked already matches, so onFlowUserChangeSelectedEvent makes no second
        // change.
        EventBus.getDefault().post(FlowUserChangeSelectedEvent(node, select))
    }

    private fun applySelection(node: FlowUserItemNode, select: Boolean) {
        val parent = node.parent
        if (select) {
            // At the limit, a new pick is ignored, though deselecting still works. For example,
            // with maxCount 3 and three entries in selected, a fourth tap changes nothing.
            if (maxCount > 0 && selected.size >= maxCount) {
                return
            }
            // A top-level row is added through addAllSelected. A child is added through
            // addSelected, together with its parent and siblings.
            if (parent == null) FlowUserUtils.addAllSelected(selected, node)
            else FlowUserUtils.addSelected(selected, parent, parent.childNode, node)
        } else {
            // Deselecting has three cases: a top-level row is removed; a child of a group that is
            // selected as a whole is removed through removeSelected with its parent and siblings;
            // any other child just leaves the list.
            if (parent == null) FlowUserUtils.removeSelected(selected, node)
            else if (selected.contains(parent)) FlowUserUtils.removeSelected(selected, parent, parent.childNode, node)
            else selected.remove(node)
        }
        adapter.notifyDataSetChanged()
        // Both the ticks and the Done menu's enabled state are refreshed after each change.
        invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlowUserChangeSelectedEvent(event: FlowUserChangeSelectedEvent) {
        // The node from the event is matched against rows by equality, so a node from another
        // picker finds the row shown here. Nodes not shown here are ignored.
        val node = event.node ?: return
        // The same person or group shown here (the event may come from another picker).
        val row = rows.firstOrNull { it == node } ?: return
        // The change is only applied when the row differs from the event's state. This makes
        // repeated or echoed events harmless.
        if (isTicked(row) != event.isSelected) {
            applySelection(row, event.isSelected)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // The watermark is drawn on the list unless the screen is already finishing.
        if (!isFinishing) {
            ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), recyclerView)
        }
    }

    private inner class NodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context).apply {
                minHeight = DensityUtils.dp2px(parent.context, 48f)
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // Each row is a single TextView holder. The text, indent and click are all set in
            // onBindViewHolder.
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val node = rows[position]
            val textView = holder.itemView as TextView
            val context = textView.context
            val padding = DensityUtils.dp2px(context, 16f)
            // Child rows get twice the start padding, which indents them under their group.
            textView.setPadding(if (node.parent == null) padding else padding * 2, 0, padding, 0)
            val ticked = isTicked(node)
            // There are three prefixes: one for ticked rows, one for group rows whose people are
            // only partly chosen, and one for all other rows.
            val mark = when {
                ticked -> "\u2611 "
                node.parent == null && FlowUserUtils.getSelectedType(selected, node) == FlowUserUtils.SelectedType.PART -> "\u25A3 "
                else -> "\u2610 "
            }
            textView.text = mark + (node.title ?: "")
            // Group rows are bold and person rows are normal, so each group stands out above its
            // people.
            textView.setTypeface(null, if (node.parent == null) Typeface.BOLD else Typeface.NORMAL)
            textView.setTextColor(ContextCompat.getColor(context, if (ticked) R.color.remind_option_selected else R.color.remind_option_text))
            // The listener is set on every bind, so a reused view always toggles the row it
            // currently shows.
            textView.setOnClickListener { toggle(node) }
        }

        override fun getItemCount(): Int = rows.size
    }

    companion object {
        private const val MENU_DONE = 1
        private const val EXTRA_BUTTON_ID = "buttonId"
        private const val EXTRA_FLOW_CASE_ID = "flowCaseId"
        private const val EXTRA_FLOW_USER_TYPE = "flowUserType"
        private const val EXTRA_MAX_COUNT = "maxCount"
        private const val EXTRA_SELECTED_LIST = "selectedList"

        /**
         * @param maxCount     the most that may be chosen, 0 for no limit
         * @param selectedJson the choice so far (JSON list of FlowUserItemNode), or null
         */
        @JvmStatic
        fun newIntent(
            context: Context, buttonId: Long?, flowCaseId: Long?, flowUserType: String?,
            maxCount: Int, selectedJson: String?
        ): Intent = Intent(context, NextSectionHandllerActivity::class.java).apply {
            // The ids are written only when non-null, matching the hasExtra reads in onCreate. The
            // other extras are always written, even when null or 0.
            buttonId?.let { putExtra(EXTRA_BUTTON_ID, it) }
            flowCaseId?.let { putExtra(EXTRA_FLOW_CASE_ID, it) }
            putExtra(EXTRA_FLOW_USER_TYPE, flowUserType)
            putExtra(EXTRA_MAX_COUNT, maxCount)
            putExtra(EXTRA_SELECTED_LIST, selectedJson)
        }
    }
}
