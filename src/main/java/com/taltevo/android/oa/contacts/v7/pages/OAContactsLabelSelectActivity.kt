/*
 * Shows an organization's label groups and lets the user pick one label, which returns at once, or
 * several when selectType is 2, with a bottom bar and a count limit. The caller's earlier picks
 * arrive in the shared ContactsTempData.selectedContacts list. They are split into an editable
 * selection and a second list whose status wins when check marks are drawn. The view model loads
 * the groups, and the observer flattens them into labelList, which the adapter shows directly. The
 * final choice goes back through the same shared list, with RESULT_OK.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.taltevo.android.R
import com.taltevo.android.databinding.ActivityOaContactsV7LabelSelectBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsLabelSelectAdapter
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.OALabelGroup
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.oa.contacts.v7.utils.ContactUtils
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsLabelSelectViewModel
import com.taltevo.android.oa.contacts.v7.views.OAContactsSelectedBottomBar
import com.taltevo.android.oa.contacts.v7.worker.GetWatermarkWorker
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.organization.label.SimpleLabelDTO
import com.taltevo.rest.selector.SelectorClientResponse
import com.gyf.immersionbar.ImmersionBar

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsLabelSelectActivity : BaseContactsActivity() {

    private lateinit var viewBinding: ActivityOaContactsV7LabelSelectBinding
    private lateinit var uiProgress: UiProgress

    private lateinit var param: OAContactsSelectParameter

    /**
     * Flat list that the adapter holds by reference: each group row is followed by its label rows.
     * Every change here must be followed by a notify call on labelAdapter.
     */
    private val labelList = mutableListOf<OAContactsItem>()
    /**
     * Current multi-select choice: prior items with status 1 plus labels checked on this screen.
     * The bottom bar shows this list and confirm returns it.
     */
    private val selectedEditableList = mutableListOf<OAContactsItem>()
    /**
     * Prior items whose status is not 1; updateItemStatus lets their status override the editable
     * selection.
     */
    private val unselectUnEditableList = mutableListOf<OAContactsItem>()

    private lateinit var selectedBottomBar: OAContactsSelectedBottomBar
    private lateinit var labelAdapter: OAContactsLabelSelectAdapter

    private val viewModel: OAContactsLabelSelectViewModel by viewModels()

    /**
     * Only the ordinal is sent as the request code, so EditSelected is 0 and onActivityResult
     * matches on that value.
     */
    private enum class RequestCode {
        EditSelected,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOaContactsV7LabelSelectBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Must run before initViews, because the adapter, the bottom bar and the subtitle all read
        // param.
        parseArguments()
        initViews()
        initListeners()
        initObserves()
        updateSubTitle()
        selectedBottomBar.updateList(selectedEditableList)

        // The watermark result comes back later as an OnGetWatermarkEvent, which onGetWatermark
        // handles.
        GetWatermarkWorker.enqueueUniqueWork(this, param.organizationId)

        // The organization id is set first so that getLabels queries the right organization.
        viewModel.init(param.organizationId)
        viewModel.getLabels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The selected-items screen hands back its edited list through
        // ContactsTempData.selectedContacts whatever resultCode it sets. The list is copied, then
        // the shared list is cleared so it is not read again.
        if (requestCode == RequestCode.EditSelected.ordinal) {
            selectedEditableList.apply {
                clear()
                addAll(ContactsTempData.selectedContacts)
            }
            ContactsTempData.selectedContacts.clear()
            updateSubTitle()
            updateList()
            selectedBottomBar.updateList(selectedEditableList)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun parseArguments() {
        intent.extras?.apply {
            // A bundle without KEY_PARAM falls back to a default OAContactsSelectParameter.
            param = if (containsKey(KEY_PARAM)) {
                getSerializable(KEY_PARAM) as OAContactsSelectParameter
            } else {
                OAContactsSelectParameter()
            }
        }
        initPreprocessList()
    }

    /**
     * Splits the caller's prior picks by status: status 1 goes to selectedEditableList and any
     * other value goes to unselectUnEditableList. For example, prior statuses 1, 1, 0 give two
     * editable items and one other item. An empty or null shared list leaves both lists empty.
     */
    private fun initPreprocessList() {
        selectedEditableList.clear()
        unselectUnEditableList.clear()
        if (ContactsTempData.selectedContacts.isNullOrEmpty()) {
            return
        }
        ContactsTempData.selectedContacts.forEach {
            if (it.status == 1) {
                selectedEditableList.add(it)
            } else {
                unselectUnEditableList.add(it)
            }
        }
    }

    private fun initViews() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        setNavigationBar(viewBinding.zlNavigationBar)
        setTitle(R.string.oa_contacts_select_the_label)

        labelAdapter = OAContactsLabelSelectAdapter(this, labelList, param.selectType)
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OAContactsLabelSelectActivity)
            adapter = labelAdapter
        }

        // The bar is always created so its listeners can be set, but its view is only added to the
        // layout in multi-select mode.
        selectedBottomBar = OAContactsSelectedBottomBar(this)
        val barView = selectedBottomBar.getView(viewBinding.llContainer)
        if (param.selectType == 2) {
            viewBinding.llContainer.addView(barView)
        }

        // Error and network-blocked states retry getLabels; the empty state offers no action.
        uiProgress = UiProgress(this, object : UiProgress.Callback {
            override fun todoAfterError() {
                viewModel.getLabels()
            }

            override fun todoAfterNetworkBlocked() {
                viewModel.getLabels()
            }

            override fun todoAfterEmpty() {

            }
        })
        uiProgress.attach(viewBinding.flContainer, viewBinding.llContainer)

        val watermarkText = ContactPreferences.getWatermark()
        ContactHelper.setWaterMarkText(watermarkText, viewBinding.recyclerView)
    }

    /**
     * Shows the limit only in multi-select mode with a finite maxSelectNum. With a maximum of 5, a
     * count of 6 picks sdk_color_016 and a count of 5 picks sdk_color_008.
     */
    private fun updateSubTitle() {
        val count = selectedEditableList.size
        if (param.selectType == 2) {
            if (param.maxSelectNum < Int.MAX_VALUE) {
                setSubtitle(getString(R.string.oa_contacts_select_label_format, param.maxSelectNum, count))
                navigationBar.setSubtitleColor(
                        if (count > param.maxSelectNum) {
                            ContextCompat.getColor(this,
                                    R.color.sdk_color_016)
                        } else {
                            ContextCompat.getColor(this,
                                    R.color.sdk_color_008)
                        }
                )
            }
        }
    }

    private fun initListeners() {
        labelAdapter.setOnItemClickListener(object: OAContactsLabelSelectAdapter.OnItemClickListener{
            override fun onLabelGroupClick(position: Int, item: OAContactsItem) {
                val labelGroup = item.data
                // The expand flag flips and the row refreshes even when the group has no labels;
                // only the insert or remove step needs children.
                if (labelGroup != null && labelGroup is OALabelGroup) {
                    labelGroup.isExpand = !labelGroup.isExpand
                    labelAdapter.notifyItemChanged(position)

                    val children = labelGroup.labelGroupDto.labelList ?: mutableListOf()
                    if (CollectionUtils.isNotEmpty(children)) {
                        if (labelGroup.isExpand) {
                            val subLabels = children.map {
                                val label = ContactDataConvertor.toContactsItem(it)
                                updateItemStatus(label)
                                label
                            }
                            // The converted labels go directly below the group row, each already
                            // given its check state.
                            labelList.addAll(position + 1, subLabels)
                            labelAdapter.notifyDataSetChanged()
                        } else {
                            // Drop the group's labels from the flat list
                            labelList.removeIf { child ->
                                child.itemType == OAContactsItemType.LABEL &&
                                        children.any { it?.id?.toString() == child.id }
                            }
                            labelAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onLabelClick(position: Int, item: OAContactsItem) {
                val label = item.data
                // Opens the member list for this label; no selection changes.
                if (label != null && label is SimpleLabelDTO && item.id != null) {
                    OAContactsLabelMembersActivity.startActivity(this@OAContactsLabelSelectActivity,
                            param.organizationId, param.appId, label.id, label.name)
                }
            }

            override fun onCheckClick(position: Int, item: OAContactsItem) {
                if (param.selectType == 2) {
                    // Status 0 becomes 1 and any other status becomes 0. List membership is then
                    // toggled separately by ContactUtils.containItem, not by the new status.
                    item.status = if (item.status == 0) 1 else 0
                    labelAdapter.notifyItemChanged(position)
                    if (ContactUtils.containItem(selectedEditableList, item)) {
                        ContactUtils.removeFromList(selectedEditableList, item)
                    } else {
                        selectedEditableList.add(item)
                    }
                    updateSubTitle()
                    selectedBottomBar.updateList(selectedEditableList)
                } else {
                    // In single-select mode one tap is the whole answer: the shared list is
                    // replaced with this item and the screen closes.
                    ContactsTempData.selectedContacts.apply {
                        clear()
                        add(item)
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
        selectedBottomBar.setOnBarClickListener(object: OAContactsSelectedBottomBar.OnBarClickListener{
            override fun onMoreClick() {
                // Passes the current selection to the selected-items screen; its edits come back
                // in onActivityResult under EditSelected.
                ContactsTempData.selectedContacts.apply {
                    clear()
                    addAll(selectedEditableList)
                }
                OAContactsSelectedActivity.startActivityForResult(this@OAContactsLabelSelectActivity,
                        RequestCode.EditSelected.ordinal)
            }

            override fun onConfirmClick() {
                val count = selectedEditableList.size
                // Confirm is refused while the count is above the limit; the subtitle already
                // shows this case in the warning color.
                if (count > param.maxSelectNum) {
                    TopTip.show(this@OAContactsLabelSelectActivity, TopTip.Param().apply {
                        message = "最多可选${param.maxSelectNum}个标签"
                        style = 1
                    })
                } else {
                    ContactsTempData.selectedContacts.apply {
                        clear()
                        addAll(selectedEditableList)
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun onItemClick(position: Int, item: OAContactsItem) {
                // The position is an index into selectedEditableList as the bar shows it, not into
                // labelList.
                val removedItem = selectedEditableList.removeAt(position)
                updateSubTitle()
                // Matching by id unchecks every row for this label, so a label listed under two
                // groups is cleared in both.
                val checks = labelList.filter { it.id == removedItem.id }
                checks.forEach { it.status = 0 }
                labelAdapter.notifyDataSetChanged()
                selectedBottomBar.updateList(selectedEditableList)
            }

        })
    }

    private fun initObserves() {
        // Only the RUNNING and QUIT states change the progress view here; success and failure are
        // handled by the result observer below.
        viewModel.getGetLabelStateLiveData().observe(this) { state ->
            when (state) {
                RestRequestBase.RestState.RUNNING -> {
                    uiProgress.loading()
                }
                RestRequestBase.RestState.QUIT -> {
                    uiProgress.networkblocked()
                }
                else -> {
                }
            }
        }

        viewModel.getGetLabelResultLiveData().observe(this) { result ->
            if (result.isSuccess) {
                val response = result.getOrNull()
                // A failed fetch leaves the previous list in place. On success the list is rebuilt
                // from scratch, and a response of any other type gives an empty list and the empty
                // state.
                labelList.clear()
                if (response is SelectorClientResponse) {
                    response.labelGroupList?.forEach { group ->
                        if (group != null) {
                            // Group rows carry the group id as a string, or null when the group
                            // has none. Null groups are skipped entirely.
                            labelList.add(
                                    OAContactsItem(
                                            OAContactsItemType.GROUP,
                                            OALabelGroup(group),
                                            group.id?.toString()))
                            group.labelList?.forEach { label ->
                                val item = ContactDataConvertor.toContactsItem(label)
                                labelList.add(item)
                            }
                        }
                    }
                }
                // Runs before the progress view switches, so the first visible frame already shows
                // the check marks.
                updateList()
                if (labelList.isEmpty()) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                uiProgress.error()
            }
        }
    }

    /**
     * Re-derives the check state of label rows from both selection lists; group rows are left as
     * they are.
     */
    private fun updateList() {
        labelList.forEach {
            if (it.itemType == OAContactsItemType.LABEL) {
                updateItemStatus(it)
            }
        }
        labelAdapter.notifyDataSetChanged()
    }

    // A match in the non-editable list takes precedence over the editable selection
    private fun updateItemStatus(item: OAContactsItem) {
        // If the item is in neither list its status is 0. If it is only in the editable list it
        // takes that entry's status. If it is in both, the non-editable entry's status is used.
        val selectedIndex = ContactUtils.indexOf(selectedEditableList, item)
        var status = if (selectedIndex >= 0) selectedEditableList[selectedIndex].status else 0
        val unselectedIndex = ContactUtils.indexOf(unselectUnEditableList, item)
        status = if (unselectedIndex >= 0) unselectUnEditableList[unselectedIndex].status else status
        item.status = status
    }

    /**
     * Runs on the main thread because it touches the RecyclerView; it is skipped once the activity
     * is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        if (!isFinishing) {
            val watermarkText = ContactPreferences.getWatermark()
            ContactHelper.setWaterMarkText(watermarkText, viewBinding.recyclerView)
        }
    }

    companion object {
        /**
         * Bundle key used both when launching and in parseArguments.
         */
        const val KEY_PARAM = "param"

        @JvmStatic
        fun startActivityForResult(activity: Activity?, param: OAContactsSelectParameter) {
            // Does nothing for a null activity. The shared selection is pre-processed for the
            // label item type before the intent is built. The result arrives under
            // param.requestCode.
            activity?.apply {
                BaseContactsActivity.preProcessSelected(param, OAContactsItemType.LABEL.type)
                val intent = Intent(this, OAContactsLabelSelectActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(KEY_PARAM, param)
                intent.putExtras(bundle)
                startActivityForResult(intent, param.requestCode)
            }
        }
    }

}
