/*
 * Lets the user walk an organization's department tree and pick job positions from it, then hands
 * the picks back through the shared ContactsTempData.selectedContacts list with RESULT_OK. The
 * companion's startActivityForResult serializes an OAContactsSelectParameter under KEY_PARAM.
 * onCreate reads it, builds the views, then either asks the view model for the department's
 * children or, when the parameter already carries a department list, shows that list with no
 * request. Department rows either drill down, which pushes a breadcrumb onto pathList and reloads,
 * or open the job position screen for that department. Picks move to and from child screens by
 * copying selectedList into ContactsTempData before a launch and reading it back in onResume.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.android.R
import com.taltevo.android.databinding.ActivityOaContactsV7JobPositionDepartmentSelectBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsJobPositionSelectAdapter
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsLevelAdapter
import com.taltevo.android.oa.contacts.v7.adapter.holder.OAContactsLevelHolder
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.models.OAContactsLevelPath
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.oa.contacts.v7.utils.ContactUtils
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsJobPositionViewModel
import com.taltevo.android.oa.contacts.v7.views.OAContactsSelectedBottomBar
import com.taltevo.android.oa.contacts.v7.worker.GetWatermarkWorker
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.organization.dto.SimpleOrgDTO
import com.taltevo.rest.selector.SelectorClientResponse
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsJobPositionDepartmentSelectActivity: BaseContactsActivity() {

    private lateinit var viewBinding: ActivityOaContactsV7JobPositionDepartmentSelectBinding

    private val viewModel: OAContactsJobPositionViewModel by viewModels()

    /**
     * Created in initViews and attached over rvContact. Its callback retries getOrgDept for
     * param.departmentId after an error or a network block.
     */
    private lateinit var uiProgress: UiProgress

    /**
     * Shows pathList as a row of breadcrumbs.
     */
    private var levelAdapter = OAContactsLevelAdapter()
    /**
     * Built in initViews over departmentList itself, so the list is changed in place and then
     * followed by notifyDataSetChanged instead of being replaced.
     */
    private lateinit var departmentAdapter: OAContactsJobPositionSelectAdapter

    /**
     * Created only when param.selectType is 2. Every use goes through ?., so other select types
     * run without a bottom bar.
     */
    private var selectedBottomBar: OAContactsSelectedBottomBar? = null

    /**
     * 入参
     */
    private var param = OAContactsSelectParameter()
    /**
     * Breadcrumb trail down to the department being shown. Entry 0 is the org taken from
     * currentOrg on a root load, and the trail's size decides whether levelBar is visible.
     */
    private var pathList: MutableList<OAContactsLevelPath> = ArrayList()
    private var departmentList: MutableList<OAContactsItem> = ArrayList()
    /**
     * Picks made on this screen. Rebuilt from ContactsTempData in onResume, and copied back before
     * any child screen opens or the result is confirmed.
     */
    private var selectedList: MutableList<OAContactsItem> = ArrayList()

    /**
     * Order matters here. parseArguments must set param before initViews, because the adapter, the
     * bottom bar and the search bar visibility all read it. initViews must run before
     * initListeners, which attaches to departmentAdapter and selectedBottomBar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityOaContactsV7JobPositionDepartmentSelectBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        parseArguments()
        initViews()
        initListeners()
        initObserves()

        // Fetches the watermark for the organization in the background. The resulting
        // OnGetWatermarkEvent is handled by onGetWatermark, which applies it again to rvContact.
        GetWatermarkWorker.enqueueUniqueWork(this@OAContactsJobPositionDepartmentSelectActivity, param.organizationId)

        // With no preset list, departments come from the server through the observers in
        // initObserves. Otherwise each given SimpleOrgDTO gets leafOrgFlag set to TRUE before
        // conversion, and no request is made.
        if (CollectionUtils.isEmpty(param.departmentList)) {
            viewModel.getOrgDept(param.departmentId)
        } else {
            departmentList.clear()
            for (item in param.departmentList) {
                item.leafOrgFlag = TrueOrFalseFlag.TRUE.code
                departmentList.add(ContactDataConvertor.toContactsItem(item))
            }
            departmentAdapter.notifyDataSetChanged()
            // No request runs on this path, so the progress view is set to success directly.
            uiProgress.loadingSuccess()
        }
    }

    /**
     * Takes over whatever a returning child screen left in ContactsTempData.selectedContacts, then
     * clears the shared list, so it acts only as a hand-off buffer between screens.
     */
    override fun onResume() {
        super.onResume()
        selectedList.clear()
        selectedList.addAll(ContactsTempData.selectedContacts)
        selectedBottomBar?.updateList(selectedList)
        ContactsTempData.selectedContacts.clear()
        updateSubTitle()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK from the job position screen or the search screen finishes this screen,
        // and it does so with RESULT_OK too, so the whole selection chain closes at once.
        if (requestCode == RequestCode.SelectJobPosition.ordinal || requestCode == RequestCode.Search.ordinal) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Skipped once the screen is finishing, because the event can still arrive while it
        // closes.
        if (!isFinishing) {
            ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), viewBinding.rvContact)
        }
    }

    private fun parseArguments() {
        intent?.extras?.apply {
            // Replaces the default parameter with the one that startActivityForResult put under
            // KEY_PARAM.
            param = this.getSerializable(KEY_PARAM) as OAContactsSelectParameter
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        viewBinding.apply {

            setNavigationBar(zlNavigationBar)
            setTitle(R.string.oa_contacts_select_job_positions)

            uiProgress = UiProgress(this@OAContactsJobPositionDepartmentSelectActivity, uiProgressCallback)
            uiProgress.attach(layoutContent, rvContact)

            // Horizontal, so the breadcrumbs run in one row.
            val layoutManager = LinearLayoutManager(this@OAContactsJobPositionDepartmentSelectActivity).apply {
                orientation= LinearLayoutManager.HORIZONTAL
            }
            rvLevel.layoutManager = layoutManager
            rvLevel.adapter = levelAdapter

            departmentAdapter = OAContactsJobPositionSelectAdapter(this@OAContactsJobPositionDepartmentSelectActivity, param.selectType, departmentList)
            rvContact.layoutManager = LinearLayoutManager(this@OAContactsJobPositionDepartmentSelectActivity)
            rvContact.adapter = departmentAdapter

            // Only selectType 2 gets the bottom bar. It is added to rootLayout at runtime, not
            // declared in the layout.
            if (param.selectType == 2) {
                selectedBottomBar = OAContactsSelectedBottomBar(this@OAContactsJobPositionDepartmentSelectActivity).also {
                    rootLayout.addView(it.getView(rootLayout))
                }
            }

            // Applies the cached watermark now. onGetWatermark refreshes it when the worker
            // finishes.
            ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), rvContact)

            // A preset department list hides both search and breadcrumbs. Otherwise both are
            // shown, though updatePathList hides levelBar again while the path has one entry or
            // none.
            if (CollectionUtils.isEmpty(param.departmentList)) {
                llSearchBar.visibility = View.VISIBLE
                levelBar.visibility = View.VISIBLE
            } else {
                llSearchBar.visibility = View.GONE
                levelBar.visibility = View.GONE
            }

        }

    }

    private fun initListeners() {
        viewBinding.llSearchBar.setOnClickListener(onClickListener)
        levelAdapter.setOnItemClickListener(onLevelItemListener)
        departmentAdapter.onItemClickListener = onDepartmentItemListener
        selectedBottomBar?.setOnBarClickListener(selectedBottomBarListener)
    }

    private fun initObserves() {
        // RUNNING shows the spinner and QUIT shows the network-blocked state. Every other state is
        // left to the result observer below.
        viewModel.getOrgDeptStateLiveData.observe(this, Observer {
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
        })

        viewModel.getOrgDeptResultLiveData.observe(this, Observer { result ->
            if (result.isSuccess) {
                (result.getOrNull() as? SelectorClientResponse)?.apply {
                    departmentList.clear()
                    departmentAdapter.containEnterpriseItem = false
                    // A pathList of size 0 or 1 means the root is being loaded. In that case the
                    // returned currentOrg becomes the first row, marked as the enterprise item,
                    // and the trail is reset to that one org. For example, on first load the trail
                    // is empty; afterwards it holds one entry and levelBar stays hidden. Opening a
                    // department grows it to 2, and that reload lists only orgList.
                    if (pathList.size <= 1) {
                        currentOrg?.apply {
                            departmentList.add(ContactDataConvertor.toContactsItem(this))
                            departmentAdapter.containEnterpriseItem = true

                            pathList.clear()
                            pathList.add(ContactDataConvertor.toLevelPath(this))
                            updatePathList()
                        }
                    }
                    orgList?.apply {
                        for (item in this) {
                            departmentList.add(ContactDataConvertor.toContactsItem(item))
                        }
                    }
                    departmentAdapter.notifyDataSetChanged()
                }
                // Decides between empty and success from departmentList as it stands after the
                // block above.
                if (departmentList.isEmpty()) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                uiProgress.error()
            }
        })
    }

    /**
     * Changes the subtitle only when selectType is 2 and maxSelectNum is below Int.MAX_VALUE. With
     * a max of 5, six picks color the count sdk_color_016, while five or fewer use sdk_color_008.
     */
    private fun updateSubTitle() {
        val selectedCount = selectedList.size
        if (param.selectType == 2 && (param.maxSelectNum < Int.MAX_VALUE)) {
            setSubtitle(getString(R.string.oa_contacts_select_job_positions_format, param.maxSelectNum, selectedCount))
            navigationBar.setSubtitleColor(
                if (selectedCount > param.maxSelectNum) {
                    ContextCompat.getColor(this@OAContactsJobPositionDepartmentSelectActivity, R.color.sdk_color_016)
                } else {
                    ContextCompat.getColor(this@OAContactsJobPositionDepartmentSelectActivity, R.color.sdk_color_008)
                }
            )
        }
    }

    /**
     * With one entry or none the bar is hidden. With more, the bar scrolls to the last, deepest
     * breadcrumb.
     */
    private fun updatePathList() {
        levelAdapter.setList(pathList)
        if (pathList.size <= 1) {
            viewBinding.levelBar.visibility = View.GONE
        } else {
            viewBinding.levelBar.visibility = View.VISIBLE
            // 跳转到列表最后一个位置
            viewBinding.rvLevel.smoothScrollToPosition(levelAdapter.itemCount - 1)
        }
    }

    private fun updateSelected() {
        selectedList.clear()
        selectedList.addAll(ContactsTempData.selectedContacts)
        updateSubTitle()
        selectedBottomBar?.updateList(selectedList)
    }

    /**
     * Before search opens, the current picks are copied into ContactsTempData so the search screen
     * starts from them. The Search request code is set on param.clone(), not on param.
     */
    private val onClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            v ?: return
            when(v.id) {
                R.id.ll_search_bar -> {
                    ContactsTempData.selectedContacts.clear()
                    ContactsTempData.selectedContacts.addAll(selectedList)
                    OAContactsJobPositionSelectSearchActivity.startActivityForResult(this@OAContactsJobPositionDepartmentSelectActivity, param.clone().apply {
                        requestCode = RequestCode.Search.ordinal
                    })
                }
            }
        }
    }

    private val onLevelItemListener = object : OAContactsLevelHolder.OnItemClickListener {
        override fun onItemClick(orgLevelPath: OAContactsLevelPath, position: Int) {
            // Drops every breadcrumb after the tapped one, then reloads that level. For example,
            // tapping position 1 of a four-entry path keeps entries 0 and 1.
            pathList.removeAll(pathList.subList(position+1, pathList.size))
            updatePathList()
            param.departmentId = orgLevelPath.orgId
            viewModel.getOrgDept(param.departmentId)
        }
    }

    private val onDepartmentItemListener = object : OAContactsJobPositionSelectAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, item: OAContactsItem) {
            /**
             * 进入下级岗位部门
             */
            (item.data as? SimpleOrgDTO)?.apply {
                // The breadcrumb is appended before the reload. As a result, pathList.size is
                // above 1 when the result arrives, and the observer lists only orgList.
                pathList.add(ContactDataConvertor.toLevelPath(this))
                updatePathList()

                param.departmentId = this.id
                viewModel.getOrgDept(param.departmentId)
            }
        }

        override fun onViewJobPositionClick(item: OAContactsItem) {
            (item.data as? SimpleOrgDTO)?.apply org@{
                ContactsTempData.selectedContacts.clear()
                ContactsTempData.selectedContacts.addAll(selectedList)
                OAContactsJobPositionSelectActivity.startActivityForResult(this@OAContactsJobPositionDepartmentSelectActivity, param.clone().apply {
                    departmentId = this@org.id
                    title = this@org.name
                    requestCode = RequestCode.SelectJobPosition.ordinal
                })
            }
        }

    }

    private val selectedBottomBarListener = object : OAContactsSelectedBottomBar.OnBarClickListener {
        // Hands the picks to the selected-list screen through ContactsTempData. onResume reads
        // back whatever that screen leaves in the shared list.
        override fun onMoreClick() {
            ContactsTempData.selectedContacts.clear()
            ContactsTempData.selectedContacts.addAll(selectedList)
            OAContactsSelectedActivity.startActivityForResult(this@OAContactsJobPositionDepartmentSelectActivity, RequestCode.EditSelected.ordinal)
        }

        override fun onConfirmClick() {
            // Going over the limit only shows a tip and keeps the screen open. For example, with
            // maxSelectNum 3, four picks show the tip. Three picks are copied into
            // ContactsTempData for the caller, and the screen closes with RESULT_OK.
            if (selectedList.size > param.maxSelectNum) {
                TopTip.show(this@OAContactsJobPositionDepartmentSelectActivity, TopTip.Param().apply {
                    message = getString(R.string.oa_contacts_choose_up_num_job_positions_format, param.maxSelectNum)
                    style = 1
                })
            } else {
                ContactsTempData.selectedContacts.clear()
                ContactsTempData.selectedContacts.addAll(selectedList)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        override fun onItemClick(position: Int, item: OAContactsItem) {
            // Tapping an item in the bar removes it from selectedList, then refreshes the bar and
            // the subtitle count.
            ContactUtils.removeFromList(selectedList, item)
            selectedBottomBar?.updateList(selectedList)
            updateSubTitle()
        }
    }

    /**
     * Empty needs no action. Error and network-blocked both retry the department last stored in
     * param.departmentId.
     */
    private val uiProgressCallback = object : UiProgress.Callback {
        override fun todoAfterEmpty() {}

        override fun todoAfterError() {
            viewModel.getOrgDept(param.departmentId)
        }

        override fun todoAfterNetworkBlocked() {
            viewModel.getOrgDept(param.departmentId)
        }

    }

    /**
     * The request codes are these ordinals, so reordering the constants changes the codes that are
     * sent and matched in onActivityResult.
     */
    private enum class RequestCode {
        EditSelected,
        SelectJobPosition,
        Search
    }

    companion object {
        /**
         * 页面参数
         */
        const val KEY_PARAM = "param"

        /**
         * 跳转
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity?, param: OAContactsSelectParameter) {
            // A null activity makes the call do nothing. preProcessSelected gets the JOB_POSITION
            // type before param is serialized, and param.requestCode becomes the launch request
            // code.
            activity ?: return
            preProcessSelected(param, OAContactsItemType.JOB_POSITION.type)
            val intent = Intent()
            intent.setClass(activity, OAContactsJobPositionDepartmentSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_PARAM, param)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, param.requestCode)
        }
    }

}
