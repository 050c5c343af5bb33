/*
 * Runs a department picker that walks an organization tree and lets the user choose either one
 * department or several. A breadcrumb list (pathList, shown by levelAdapter) records the current
 * level. Each navigation step asks the view model for that level's departments, and observers turn
 * the response into OAContactsItem rows in departmentList. Each row's status is then set from two
 * preselected lists. The shared ContactsTempData.selectedContacts list carries the selection in
 * from the caller, out to the search and edit-selected screens, and back to the caller when
 * finishing. A selectType of 2 turns on multi-select with a bottom bar and a maximum count; any
 * other value ends the screen on the first department tapped.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.taltevo.android.R
import com.taltevo.android.databinding.ActivityOaContactsV7DepartmentSelectBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsDepartmentSelectAdapter
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsLevelAdapter
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.models.OAContactsLevelPath
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.oa.contacts.v7.utils.ContactUtils
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsSelectViewModel
import com.taltevo.android.oa.contacts.v7.views.OAContactsSelectedBottomBar
import com.taltevo.android.oa.contacts.v7.worker.GetWatermarkWorker
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.addressbook.GetUserDeptResponse
import com.taltevo.rest.organization.dto.SimpleOrgDTO
import com.taltevo.rest.selector.SelectorClientResponse
import com.gyf.immersionbar.ImmersionBar

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsDepartmentSelectActivity : BaseContactsActivity() {

    private val viewModel: OAContactsSelectViewModel by viewModels()
    private lateinit var viewBinding: ActivityOaContactsV7DepartmentSelectBinding
    private lateinit var departmentAdapter: OAContactsDepartmentSelectAdapter
    private val levelAdapter = OAContactsLevelAdapter()
    /**
     * Keeps this default when the intent has no extras; otherwise parseArguments replaces it with
     * the serialized parameter.
     */
    private var param: OAContactsSelectParameter = OAContactsSelectParameter()// 参数

    /**
     * Breadcrumb stack for the drill-down; index 0 is the organization root added in onCreate, and
     * the last entry is the level currently listed.
     */
    private val pathList = mutableListOf<OAContactsLevelPath>()
    /**
     * Passed to the adapter by reference in initViews, so the code mutates it in place and then
     * calls a notify method instead of handing the adapter a new list.
     */
    private val departmentList = mutableListOf<OAContactsItem>()

    private lateinit var topLevelPath: OAContactsLevelPath
    /**
     * Holds preselected items whose status was 1, plus departments the user toggles on in
     * multi-select mode; only this list is returned on confirm.
     */
    private val selectedEditableList = mutableListOf<OAContactsItem>()
    /**
     * Holds preselected items with any status other than 1; their status overrides the displayed
     * status of matching rows, and taps here never remove them.
     */
    private val unselectUnEditableList = mutableListOf<OAContactsItem>()
    /**
     * Stays null unless selectType is 2, so every use goes through a safe call.
     */
    private var selectedBottomBar: OAContactsSelectedBottomBar? = null


    private lateinit var uiProgress:UiProgress

    /**
     * The ordinal is used as the request code, so EditSelected is 0 and Search is 1.
     */
    enum class RequestCode {
        EditSelected,
        Search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOaContactsV7DepartmentSelectBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Order matters: initViews reads param.selectType and builds departmentAdapter, which
        // initListeners then needs, so arguments must be parsed first.
        parseArguments()
        initViews()
        initListeners()
        initObserves()

        // 添加一级部门
        topLevelPath =
            OAContactsLevelPath(param.organizationId, getString(R.string.oa_contacts_organizational_structure))
        // With only the root in pathList, the next org-dept result is handled by the top-level
        // branch, which adds a "my department" row plus the current organization.
        pathList.add(topLevelPath)
        selectedBottomBar?.updateList(selectedEditableList)
        updateSubTitle()
        // The watermark fetched by this work arrives later through onGetWatermark.
        GetWatermarkWorker.enqueueUniqueWork(this, param.organizationId)
        // 获取该架构关联的部门们
        viewModel.getOrgDept(param.organizationId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edit screen writes its remaining selection back into ContactsTempData, which is
        // re-read here whatever the result code is.
        if (requestCode == RequestCode.EditSelected.ordinal) {
            selectedEditableList.clear()
            selectedEditableList.addAll(ContactsTempData.selectedContacts)
            onSelectChange()
        } else if (requestCode == RequestCode.Search.ordinal) {
            // RESULT_OK means the search screen already left the final selection in
            // ContactsTempData, so it is passed straight on to the caller.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            } else {
                selectedEditableList.clear()
                selectedEditableList.addAll(ContactsTempData.selectedContacts)
                onSelectChange()
            }
        }
    }

    private fun parseArguments() {
        intent.extras?.let {
            // The cast fails if the extra under KEY_PARAM is missing or of another type.
            param = it.getSerializable(KEY_PARAM) as OAContactsSelectParameter
        }
        initPreprocessList()
    }

    /**
     * Consumes the caller's handoff list. For example, three preselected items with statuses 1, 2
     * and 1 become two editable items and one uneditable item, and the shared list is cleared
     * afterwards.
     */
    private fun initPreprocessList() {
        selectedEditableList.clear()
        unselectUnEditableList.clear()
        if (ContactsTempData.selectedContacts.isNotEmpty()) {
            for (item in ContactsTempData.selectedContacts) {
                if (item.status == 1) {
                    selectedEditableList.add(item)
                } else {
                    unselectUnEditableList.add(item)
                }
            }
            ContactsTempData.selectedContacts.clear()
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setNavigationBar(viewBinding.navigationBar)
        setTitle(R.string.oa_contacts_choose_department)
        updateSubTitle()
        // Sets the stored watermark now; onGetWatermark sets it again once the worker reports a
        // newer one.
        ContactPreferences.getWatermark().let {
            ContactHelper.setWaterMarkText(it,viewBinding.rvDepartments)
        }
        if (param.selectType == 2) {
            selectedBottomBar = OAContactsSelectedBottomBar(this)
            viewBinding.llParentContainer.addView(
                selectedBottomBar?.getView(
                    viewBinding.llParentContainer
                )
            )
        }
        // Of the callbacks, only the network-blocked one retries; error and empty states take no
        // action.
        uiProgress = UiProgress(this, object: UiProgress.Callback{
            override fun todoAfterError() {

            }

            override fun todoAfterNetworkBlocked() {
                refresh()
            }

            override fun todoAfterEmpty() {

            }

        }).apply {
            attach(viewBinding.layoutListContainer, viewBinding.rvDepartments)
        }

        // 分级目录
        viewBinding.rvLevel.also { recyclerView ->
            recyclerView.layoutManager =
                LinearLayoutManager(this@OAContactsDepartmentSelectActivity).apply {
                    // The breadcrumb scrolls sideways so that deep paths stay on one row.
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            recyclerView.adapter = levelAdapter
        }
        // 部门列表
        viewBinding.rvDepartments.also { recyclerView ->
            recyclerView.layoutManager =
                LinearLayoutManager(this@OAContactsDepartmentSelectActivity)
            departmentAdapter = OAContactsDepartmentSelectAdapter(
                this@OAContactsDepartmentSelectActivity,
                param.selectType,
                departmentList
            )
            recyclerView.adapter = departmentAdapter
        }
    }

    private fun initListeners() {
        departmentAdapter.onItemListener = onDepartmentItemListener
        selectedBottomBar?.setOnBarClickListener(onBottomBarClickListener)

        viewBinding.llSearchBar.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The search screen gets both lists, uneditable items first, so it can see the
                // whole preselection.
                ContactsTempData.selectedContacts.clear()
                ContactsTempData.selectedContacts.addAll(unselectUnEditableList)
                ContactsTempData.selectedContacts.addAll(selectedEditableList)
                OAContactsDepartmentSelectSearchActivity.startActivityForResult(
                    this@OAContactsDepartmentSelectActivity,
                    RequestCode.Search.ordinal,
                    param
                )
            }
        })

        levelAdapter.setOnItemClickListener(object : OAContactsLevelAdapter.OnItemClickListener {
            override fun onItemClick(item: OAContactsLevelPath, position: Int) {
                onLevelClick(item, position)
            }
        })
    }

    private fun initObserves() {
        // 获取用户所在部门
        viewModel.getUserDeptRestState.observe(this) {
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    if (departmentList.isEmpty()) {
                        uiProgress.loading()
                    }
                }
                RestRequestBase.RestState.QUIT -> {
                    if (departmentList.isEmpty()) {
                        uiProgress.networkblocked()
                    }
                }
                else -> {}
            }
        }
        viewModel.getUserDeptResult.observe(this) {
            if (it.isSuccess) {
                val deptResponse = it.getOrNull()
                departmentList.clear()
                // Any other response type, or a null one, leaves the list empty, so the empty
                // state is shown.
                if (deptResponse is GetUserDeptResponse) {
                    deptResponse.deptList?.forEach { simpleOrgDTO ->
                        simpleOrgDTO?.let {
                            val item = ContactDataConvertor.toContactsItem(it)
                            updateDepartmentStatus(item)
                            departmentList.add(item)
                        }
                    }
                }
                departmentAdapter.notifyDataSetChanged()
                if (CollectionUtils.isEmpty(departmentList)) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    uiProgress.loadingSuccess()
                }
            }else {
                if (departmentList.isEmpty()) {
                    uiProgress.error()
                }
            }
        }
        // 获取部门
        viewModel.getOrgDeptStateLiveData.observe(this) {
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    if (departmentList.isEmpty()) {
                        uiProgress.loading()
                    }
                }
                RestRequestBase.RestState.QUIT -> {
                    if (departmentList.isEmpty()) {
                        uiProgress.networkblocked()
                    }
                }
                else -> {}
            }
        }
        viewModel.getOrgDeptResultLiveData.observe(this) {
            if (it.isSuccess) {
                val response = it.getOrNull()
                departmentList.clear()
                if (response is SelectorClientResponse) {
                    // 如果只有顶级节点，则要把自己添加上
                    if (pathList.size <= 1) {
                        val organizationDTO = response.currentOrg
                        if (organizationDTO != null) {
                            department@ run {
                                // 我的部门
                                departmentList.add(
                                    OAContactsItem(
                                        OAContactsItemType.MY_DEPARTMENT,
                                        null,
                                        null
                                    )
                                )
                            }
                            organizationDTO?.let { orgDto ->
                                val contactsItem = ContactDataConvertor.toContactsItem(orgDto)
                                updateDepartmentStatus(contactsItem)
                                departmentList.add(contactsItem)
                            }
                        }
                    } else {
                        // Below the root, the rows are the children in orgList; a null orgList
                        // gives the empty state.
                        response.orgList?.forEach { orgDto ->
                            val contactsItem = ContactDataConvertor.toContactsItem(orgDto)
                            updateDepartmentStatus(contactsItem)
                            departmentList.add(contactsItem)
                        }
                    }
                }
                departmentAdapter.notifyDataSetChanged()
                if (departmentList.isEmpty()) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    uiProgress.loadingSuccess()
                }
            }else {
                if (departmentList.isEmpty()) {
                    uiProgress.error()
                }
            }
        }
    }

    private fun updateSubTitle() {
        val selectedCount = selectedEditableList.size
        // The subtitle appears only in multi-select mode with a finite limit. For example, with a
        // maximum of 3 and 4 selected, it switches to the warning color sdk_color_016.
        if (param.selectType == 2 && param.maxSelectNum < Int.MAX_VALUE) {
            setSubtitle(
                getString(
                    R.string.oa_contacts_selected_department_format,
                    param.maxSelectNum,
                    selectedCount
                )
            )
            navigationBar.setSubtitleColor(
                if (selectedCount > param.maxSelectNum)
                    ContextCompat.getColor(this, R.color.sdk_color_016)
                else
                    ContextCompat.getColor(this, R.color.sdk_color_008)
            )
        }
    }

    private fun updatePathList() {
        // Hides the breadcrumb while only the root is present, and otherwise scrolls to the newest
        // level.
        levelAdapter.setList(pathList)
        // 滚动至底部
        if (pathList.size <= 1) {
            viewBinding.rlLevel.visibility = View.GONE
        } else {
            viewBinding.rlLevel.visibility = View.VISIBLE
            viewBinding.rvLevel.smoothScrollToPosition(levelAdapter.itemCount - 1)
        }
        // Resets the list to MATCH_PARENT (-1) in both directions inside its FrameLayout
        // container.
        viewBinding.rvDepartments.layoutParams = FrameLayout.LayoutParams(-1,-1)
    }

    private fun onLevelClick(item: OAContactsLevelPath, position: Int) {
        // Tapping the level already shown does nothing.
        if (position < 0
            || position == pathList.size - 1
        ) {
            return
        }
        // 移除下一级
        pathList.removeAll(pathList.subList(position + 1, pathList.size))
        updatePathList()
        // 刷新列表
        if (item.isMyDepartment) {
            // A "my department" level is reloaded as the organization root, not through
            // getUserDept.
            viewModel.getOrgDept(param.organizationId)
        } else {
            viewModel.getOrgDept(item.orgId)
        }

    }



    /**
     * Repeats the request for the deepest breadcrumb level, so a retry shows the level the user
     * was on.
     */
    private fun refresh() {
        if (pathList.isNotEmpty() ) {
            val lastItem = pathList[pathList.size - 1]
            if (lastItem.isMyDepartment) {
                viewModel.getUserDept(param.organizationId,false)
            } else {
                viewModel.getOrgDept(lastItem.orgId,false)
            }
        }else{
            uiProgress.error()
        }
    }

    private fun onSelectChange() {
        updateSubTitle()
        // Recomputes every visible row's status, because another screen may have changed the
        // selection.
        departmentList.forEach {
            updateDepartmentStatus(it)
        }
        departmentAdapter.notifyDataSetChanged()
        selectedBottomBar?.updateList(selectedEditableList)
    }

    /**
     * Status defaults to 0. A match in the editable list takes that item's status, and a match in
     * the uneditable list then overrides it; for example, an item found in both shows the
     * uneditable status. Matching follows ContactUtils.indexOf.
     */
    private fun updateDepartmentStatus(contactsItem: OAContactsItem) {
        var status = 0
        val editSelectedIndex =
            ContactUtils.indexOf(selectedEditableList, contactsItem)
        if (editSelectedIndex >= 0) {
            status = selectedEditableList[editSelectedIndex].status
        }
        val unSelectUnEditableIndex =
            ContactUtils.indexOf(unselectUnEditableList, contactsItem)
        status = if (unSelectUnEditableIndex >= 0) {
            unselectUnEditableList[unSelectUnEditableIndex].status
        } else {
            status
        }
        contactsItem.status = status
    }

    private fun onNextDepartment(item: OAContactsItem) {
        when (item.itemType) {
            OAContactsItemType.MY_DEPARTMENT -> {
                // Pushes a synthetic level with orgId -1 and the my-department flag; refresh and
                // onLevelClick check that flag instead of the id.
                pathList.add(
                    OAContactsLevelPath(
                        -1,
                        getString(R.string.oa_contacts_my_department),
                        true
                    )
                )
                updatePathList()
                // Clears the old rows before the request, so the loading state is shown.
                departmentList.clear()
                departmentAdapter.notifyDataSetChanged()
                viewModel.getUserDept(param.organizationId)
            }
            else -> {
                // Items whose data is not a SimpleOrgDTO cannot be opened and are ignored.
                val orgDTO = item.data as? SimpleOrgDTO ?: return
                // 如果 fullPathOrgList 有数据，说明是包含父层级的请求
                if (CollectionUtils.isNotEmpty(orgDTO.fullPathOrgList)) {
                    // 因为包含了父级所以对已有数据重新赋值
                    pathList.clear()
                    pathList.add(topLevelPath)
                    orgDTO.fullPathOrgList.forEach { fullOrgDTO ->
                        pathList.add(ContactDataConvertor.toLevelPath(fullOrgDTO))
                    }
                } else {
                    val lastPathItem = pathList[pathList.size - 1]
                    // 如果我的部门进入子部门，则移除最后一个我的部门记录，然后再新增正常的层级记录
                    if (lastPathItem.isMyDepartment) {
                        // Opening a child from "my department" replaces that synthetic level with
                        // the real department, so the breadcrumb shows the real department path.
                        pathList.remove(lastPathItem)
                    }
                    pathList.add(ContactDataConvertor.toLevelPath(orgDTO))
                }
                updatePathList()
                departmentList.clear()
                departmentAdapter.notifyDataSetChanged()
                // pathList now has more than one entry, so the observer fills the rows from the
                // response's orgList.
                viewModel.getOrgDept(orgDTO.id)
            }
        }
    }

    private fun onDepartmentClick(contactsItem: OAContactsItem) {
        when (contactsItem.itemType) {
            // Taps on "my department" do nothing; only the next action opens it.
            OAContactsItemType.MY_DEPARTMENT -> {}
            else -> {
                if (param.selectType == 2) {
                    // Multi-select toggles the item. Status 1 marks it selected and 0 unselected,
                    // and the item's row, the subtitle count and the bottom bar are refreshed.
                    if (ContactUtils.containItem(selectedEditableList, contactsItem)) {
                        contactsItem.status = 0
                        ContactUtils.removeFromList(selectedEditableList, contactsItem)
                    } else {
                        contactsItem.status = 1
                        selectedEditableList.add(contactsItem)
                    }
                    departmentAdapter.notifyItemChanged(departmentList.indexOf(contactsItem))
                    updateSubTitle()
                    selectedBottomBar?.updateList(selectedEditableList)
                } else {
                    // Single select returns just this item to the caller through the shared list.
                    ContactsTempData.selectedContacts.clear()
                    ContactsTempData.selectedContacts.add(contactsItem)
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Skips updating views once the activity is finishing.
        if (!isFinishing) {
            ContactPreferences.getWatermark().let {
                ContactHelper.setWaterMarkText(it,viewBinding.rvDepartments)
            }
        }
    }


    private val onDepartmentItemListener: OAContactsDepartmentSelectAdapter.OnItemListener =
        object : OAContactsDepartmentSelectAdapter.OnItemListener {
            override fun onItemClick(item: OAContactsItem) {
                onDepartmentClick(item)
            }

            override fun onNextClick(item: OAContactsItem) {
                onNextDepartment(item)
            }
        }

    private val onBottomBarClickListener: OAContactsSelectedBottomBar.OnBarClickListener =
        object : OAContactsSelectedBottomBar.OnBarClickListener {
            override fun onMoreClick() {
                // The edit screen receives only the editable selection; onActivityResult reads
                // back whatever it leaves.
                ContactsTempData.selectedContacts.clear()
                ContactsTempData.selectedContacts.addAll(selectedEditableList)
                OAContactsSelectedActivity.startActivityForResult(
                    this@OAContactsDepartmentSelectActivity,
                    RequestCode.EditSelected.ordinal
                )
            }

            override fun onConfirmClick() {
                // Confirmation is blocked while over the limit. For example, with a maximum of 5,
                // selecting 6 shows the tip and the screen stays open.
                if (selectedEditableList.size > param.maxSelectNum) {
                    TopTip.show(this@OAContactsDepartmentSelectActivity, TopTip.Param().apply {
                        message = getString(R.string.oa_contacts_choose_up_num_department_format, param.maxSelectNum)
                        style = 1
                    })
                } else {
                    // The caller receives only the editable list; uneditable preselected items are
                    // not written back here.
                    ContactsTempData.selectedContacts.clear()
                    ContactsTempData.selectedContacts.addAll(selectedEditableList)
                    setResult(RESULT_OK)
                    finish()
                }
            }

            override fun onItemClick(position: Int, item: OAContactsItem) {
                ContactUtils.removeFromList(
                    selectedEditableList,
                    item
                )
                selectedBottomBar?.updateList(selectedEditableList)
                updateSubTitle()
                // Removing a chip in the bottom bar unchecks every visible row with the same id
                // and redraws each one.
                departmentList.filter { it.id == item.id }.forEach {
                    it.status = 0
                    departmentAdapter.notifyItemChanged(departmentList.indexOf(it))
                }
            }
        }

    companion object {

        const val KEY_PARAM = "param"

        @JvmStatic
        fun startActivityForResult(activity: Activity?, param: OAContactsSelectParameter) {
            if (activity != null) {
                activity.startActivityForResult(
                    buildIntent(activity, param),
                    param.requestCode
                )
            }
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment?, param: OAContactsSelectParameter) {
            if (fragment != null) {
                fragment.startActivityForResult(
                    buildIntent(fragment.context, param),
                    param.requestCode
                )
            }
        }

        @JvmStatic
        fun buildIntent(
            context: Context?,
            param: OAContactsSelectParameter
        ): Intent {
            val intent = Intent()
            // Without a context, the returned intent has no target class and no extras, and the
            // preselection is not preprocessed.
            if (context == null) {
                return intent
            }
            // Runs preProcessSelected on the parameter with the department item type before it is
            // serialized into the intent.
            preProcessSelected(param, OAContactsItemType.DEPARTMENT.type)
            intent.setClass(context, OAContactsDepartmentSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_PARAM, param)
            intent.putExtras(bundle)
            return intent
        }
    }
}
