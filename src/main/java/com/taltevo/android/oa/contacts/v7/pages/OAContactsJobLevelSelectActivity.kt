/*
 * Lets the user pick job levels, either one level that returns at once or several collected in a
 * bottom bar, and hands the choice back to the caller. Selections travel both ways through the
 * shared ContactsTempData.selectedContacts buffer: it is read into two local lists when the screen
 * opens, cleared, and refilled just before RESULT_OK is set. The view model's response is
 * flattened into jobLevelList, with each group header followed by its levels. Collapsing a group
 * moves its levels into hideJobLevelMap, and expanding moves them back. The setup order in
 * onCreate matters because the adapter and bottom bar must exist before listeners and initial data
 * are attached.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.android.R
import com.taltevo.android.databinding.ActivityOaContactsV7JobLevelSelectBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsJobLevelSelectAdapter
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.OAJobLevelGroup
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.oa.contacts.v7.utils.ContactUtils
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsJobLevelSelectViewModel
import com.taltevo.android.oa.contacts.v7.views.OAContactsSelectedBottomBar
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.selector.SelectorClientResponse
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsJobLevelSelectActivity : BaseContactsActivity() {

    companion object {
        /**
         * Bundle key for the serialized parameter; parseArguments reads the parameter back under
         * this same key.
         */
        const val KEY_PARAM = "param"

        @JvmStatic
        fun startActivityForResult(activity: Activity?, param: OAContactsSelectParameter) {
            // A null activity means nothing is pre-processed or launched.
            if (activity == null) {
                return
            }
            preProcessSelected(param, OAContactsItemType.JOB_LEVEL.type)
            val intent = Intent()
            intent.setClass(activity, OAContactsJobLevelSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_PARAM, param)
            intent.putExtras(bundle)
            // The caller's own request code comes from the parameter, so the caller can match the
            // result it receives.
            activity.startActivityForResult(intent, param.requestCode)
        }
    }

    private lateinit var viewBinding: ActivityOaContactsV7JobLevelSelectBinding

    private val viewModel by viewModels<OAContactsJobLevelSelectViewModel>()

    private var param = OAContactsSelectParameter()
    private lateinit var uiProgress: UiProgress
    private var selectedBottomBar: OAContactsSelectedBottomBar? = null
    /**
     * Request code for the selected-list editing screen; onActivityResult acts only on this code.
     */
    private val request_edit_selected_label = 0x01

    private lateinit var jobLevelAdapter: OAContactsJobLevelSelectAdapter
    /**
     * Flat list shared by reference with the adapter, holding group headers each followed by their
     * visible levels, so every change to it needs a matching notify call.
     */
    private val jobLevelList = mutableListOf<OAContactsItem>()
    /**
     * Keyed by group id, this holds the level items taken out of jobLevelList while that group is
     * collapsed.
     */
    private val hideJobLevelMap = mutableMapOf<Long, MutableList<OAContactsItem>>()
    /**
     * Items with status 1, which are the user's current picks and are shown in the bottom bar.
     */
    private val selectedEditableList = mutableListOf<OAContactsItem>()
    /**
     * Items with status 2 from the caller; they only feed updateItemStatus and never enter the
     * bottom bar.
     */
    private val unselectUnEditableList = mutableListOf<OAContactsItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOaContactsV7JobLevelSelectBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // parseArguments must run first so that selectType is known; initViews creates the adapter
        // and bottom bar that initListeners and initData then use.
        parseArguments()
        initViews()
        initListeners()
        initObserves()
        initData()

        viewModel.getJobLevels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This runs whatever the resultCode is, taking the shared buffer as the new editable
        // selection.
        if (requestCode == request_edit_selected_label) {
            selectedEditableList.clear()
            selectedEditableList.addAll(ContactsTempData.selectedContacts)
            selectedBottomBar?.updateList(selectedEditableList)
            // The buffer is cleared so these items do not carry over into a later hand-off.
            ContactsTempData.selectedContacts.clear()
            updateSubTitle()

            // Statuses are recomputed against the new selection for every item now in the list.
            jobLevelList.forEach { updateItemStatus(it) }
            jobLevelAdapter.notifyDataSetChanged()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun parseArguments() {
        // Without extras the default parameter object stays in use.
        intent.extras?.let { param = it.getSerializable(KEY_PARAM) as OAContactsSelectParameter }
        viewModel.init(param)
    }

    private fun initViews() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).autoStatusBarDarkModeEnable(true).init()

        setNavigationBar(viewBinding.zlNavigationBar)
        setTitle(R.string.oa_contacts_select_job_level)
        updateSubTitle()
        //水印
        ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), viewBinding.recyclerView)

        uiProgress = UiProgress(this, uiProgressCallback).also {
            it.attach(viewBinding.flContainer, viewBinding.llContainer)
        }

        // 多选时显示底部已选栏
        if (param.selectType == 2) {
            // In single-select this bar stays null, so every selectedBottomBar?. call elsewhere
            // does nothing.
            selectedBottomBar = OAContactsSelectedBottomBar(this)
            viewBinding.llContainer.addView(selectedBottomBar?.getView(viewBinding.llContainer))
        }

        jobLevelAdapter = OAContactsJobLevelSelectAdapter(this, jobLevelList)
            .also { it.setSelectType(param.selectType) }
        viewBinding.recyclerView.apply {
            this.layoutManager = LinearLayoutManager(this@OAContactsJobLevelSelectActivity)
            this.adapter = jobLevelAdapter
        }
    }

    private fun initData() {
        //已选岗位职级-可编辑
        selectedEditableList.clear()
        // Entries with any status other than 1 or 2 are dropped.
        selectedEditableList.addAll(ContactsTempData.selectedContacts.filter { it.status == 1 })
        //已用岗位职级-不可编辑
        unselectUnEditableList.clear()
        unselectUnEditableList.addAll(ContactsTempData.selectedContacts.filter { it.status == 2 })
        //临时缓存清空
        ContactsTempData.selectedContacts.clear()

        updateSubTitle()
        //初始化已选中
        selectedBottomBar?.updateList(selectedEditableList)
    }

    private fun initListeners() {
        jobLevelAdapter.setOnItemListener(object : OAContactsJobLevelSelectAdapter.OnItemListener {
            override fun onItemClick(item: OAContactsItem) {
                // In multi-select a click toggles the item: status 1 becomes 0 and the item leaves
                // the selection, while any other status becomes 1 and the item is appended.
                if (param.selectType == 2) {
                    val unSelected = item.status == 1
                    item.status = if (unSelected) 0 else 1
                    jobLevelAdapter.notifyDataSetChanged()

                    // 处理底部选择列表
                    if (unSelected) {
                        ContactUtils.removeFromList(selectedEditableList, item)
                    } else {
                        selectedEditableList.add(item)
                    }
                    selectedBottomBar?.updateList(selectedEditableList)
                    updateSubTitle()
                } else {
                    //无底部选择栏，直接返回
                    ContactsTempData.selectedContacts.apply {
                        clear()
                        add(item)
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun onGroupClick(item: OAContactsItem) {
                // Clicks on items whose data is not a group are ignored.
                val jobLevelGroup = item.data as? OAJobLevelGroup ?: return
                var jobLevelGroupIndex = jobLevelList.indexOf(item)

                jobLevelGroup.isExpand = !jobLevelGroup.isExpand
                // The header row is redrawn to show its new state even if the steps below return
                // early.
                jobLevelAdapter.notifyItemChanged(jobLevelGroupIndex)
                // 展开时恢复隐藏的职级，收起时将其移出列表暂存
                val groupId = jobLevelGroup.jobLevelGroupDTO.id ?: return
                if (jobLevelGroup.isExpand) {
                    // If the group was never collapsed, nothing is stored for it and nothing is
                    // inserted.
                    val hideJobLevelList = hideJobLevelMap[groupId] ?: return
                    // Stored levels go back directly after their header, in the order they had
                    // before.
                    jobLevelList.addAll(jobLevelGroupIndex + 1, hideJobLevelList)
                    jobLevelAdapter.notifyItemRangeInserted(jobLevelGroupIndex + 1, hideJobLevelList.size)
                } else {
                    val jobLevels = jobLevelGroup.jobLevelGroupDTO.jobLevels ?: return
                    // Levels are assumed to sit contiguously after the header, one for each
                    // jobLevels entry. With the header at index 3 and 4 levels, subList(4, 8) is
                    // copied and then removed.
                    val min = jobLevelGroupIndex + 1
                    val max = min + jobLevels.size
                    // The copy must be taken before clearing, because subList is a view whose
                    // clear() deletes those items from jobLevelList.
                    hideJobLevelMap[groupId] = mutableListOf<OAContactsItem>().apply {
                        addAll(jobLevelList.subList(min, max))
                    }
                    jobLevelList.subList(min, max).clear()
                    jobLevelAdapter.notifyItemRangeRemoved(min, jobLevels.size)
                }
            }
        })

        selectedBottomBar?.setOnBarClickListener(object : OAContactsSelectedBottomBar.OnBarClickListener {
            override fun onMoreClick() {
                ContactsTempData.selectedContacts.apply {
                    clear()
                    addAll(selectedEditableList)
                }
                OAContactsSelectedActivity.startActivityForResult(this@OAContactsJobLevelSelectActivity, request_edit_selected_label)
            }

            override fun onConfirmClick() {
                // When over the limit, a tip is shown and the screen stays open with the selection
                // unchanged.
                if (selectedEditableList.size > param.maxSelectNum) {
                    TopTip.show(this@OAContactsJobLevelSelectActivity, TopTip.Param().apply {
                        this.message = getString(R.string.oa_contacts_choose_up_num_job_level_format, param.maxSelectNum)
                        this.style = 1
                    })
                    return
                }

                ContactsTempData.selectedContacts.apply {
                    clear()
                    addAll(selectedEditableList)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }

            // Removing a chip deselects every list row with the same id, matched by id rather than
            // by identity.
            override fun onItemClick(position: Int, item: OAContactsItem) {
                ContactUtils.removeFromList(selectedEditableList, item)
                selectedBottomBar?.updateList(selectedEditableList)
                updateSubTitle()

                //列表中对应项取消选中
                jobLevelList.filter { it.id == item.id }.forEach { rItem -> rItem.status = 0 }
                jobLevelAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun initObserves() {
        // Only loading and network-blocked states change the view here; success and failure are
        // handled by the result observer below.
        viewModel.getJobLevelStateLiveData().observe(this) {
            when (it) {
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

        viewModel.getJobLevelsResultLiveData().observe(this) { result ->
            if (result.isSuccess) {
                val response = result.getOrNull()

                // The list is cleared first, so a retry rebuilds it instead of appending
                // duplicates.
                jobLevelList.clear()
                jobLevelAdapter.notifyDataSetChanged()

                // A missing response or one of another type leaves the list empty, which leads to
                // the empty state below.
                if (response != null && response is SelectorClientResponse) {
                    response.jobLevelGroupList?.forEach { it ->
                        jobLevelList.add(OAContactsItem(type = OAContactsItemType.GROUP, data = OAJobLevelGroup(it), id = it.id?.toString()))
                        it.jobLevels?.map {
                            ContactDataConvertor.toContactsItem(it)
                        }?.apply {
                            this.forEach {
                                // Each level gets its status from both selection lists before it
                                // is added after its header.
                                updateItemStatus(it)
                            }
                            jobLevelList.addAll(this)
                        }
                    }
                    jobLevelAdapter.notifyDataSetChanged()
                }

                if (CollectionUtils.isEmpty(jobLevelList)) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                // The error view's retry reaches getJobLevels through uiProgressCallback.
                uiProgress.error()
            }
        }
    }

    private fun updateSubTitle() {
        val size = selectedEditableList.size
        // A subtitle is set only in multi-select with a finite limit, since Int.MAX_VALUE means no
        // limit. With a limit of 5 and 6 picked, the text receives 5 and 6 and the colour switches
        // to sdk_color_016.
        if (param.selectType == 2) {
            if (param.maxSelectNum < Int.MAX_VALUE) {
                setSubtitle(getString(R.string.oa_contacts_select_job_level_format, param.maxSelectNum, size))
                if (size > param.maxSelectNum) {
                    navigationBar.setSubtitleColor(ContextCompat.getColor(this, com.taltevo.android.R.color.sdk_color_016))
                } else {
                    navigationBar.setSubtitleColor(ContextCompat.getColor(this, com.taltevo.android.R.color.sdk_color_008))
                }
            }
        }
    }

    /**
     * The error and network-blocked retries both reload job levels, while the empty state offers
     * no action.
     */
    private val uiProgressCallback = object : UiProgress.Callback {
        override fun todoAfterEmpty() {

        }

        override fun todoAfterError() {
            viewModel.getJobLevels()
        }

        override fun todoAfterNetworkBlocked() {
            viewModel.getJobLevels()
        }
    }

    /**
     * Status is reset to 0 and then overwritten by any match, first from the editable picks and
     * then from the non-editable list, so an item found in both ends with the status from
     * unselectUnEditableList.
     */
    private fun updateItemStatus(item: OAContactsItem) {
        item.status = 0
        val selectedIndex = ContactUtils.indexOf(selectedEditableList, item)
        if (selectedIndex >= 0) {
            item.status = selectedEditableList[selectedIndex].status
        }
        val unSelectedIndex = ContactUtils.indexOf(unselectUnEditableList, item)
        if (unSelectedIndex >= 0) {
            item.status = unselectUnEditableList[unSelectedIndex].status
        }
    }

    /**
     * Delivered on the main thread, so the recycler view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Events arriving while the activity is finishing are dropped.
        if (isFinishing) {
            return
        }
        //水印（更新数据）
        ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), viewBinding.recyclerView)
    }
}
