/*
 * Lets the user search departments by keyword and open one to pick job positions inside it. Search
 * runs through the view model, whose state and result LiveData drive the progress view, the
 * adapter list and the watermark colours. The selection lives in the shared
 * ContactsTempData.selectedContacts, which the optional bottom bar shows and edits. onCreate must
 * parse arguments before building views, because the views read param.selectType and the listeners
 * need the adapter built in initViews. Confirming here, or getting RESULT_OK back from the
 * drill-down screen, finishes with RESULT_OK.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.android.R
import com.taltevo.android.databinding.ActivityOaContactsV7SearchBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsJobPositionSelectAdapter
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.oa.contacts.v7.utils.ContactUtils
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsJobPositionViewModel
import com.taltevo.android.oa.contacts.v7.views.OAContactsSelectedBottomBar
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.utils.SoftInputUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.organization.dto.SimpleOrgDTO
import com.taltevo.rest.selector.SelectorSearchClientResponse
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsJobPositionSelectSearchActivity : BaseContactsActivity() {

    private lateinit var viewBinding: ActivityOaContactsV7SearchBinding
    private val viewModel: OAContactsJobPositionViewModel by viewModels()
    private var param: OAContactsSelectParameter = OAContactsSelectParameter()
    private var selectedBottomBar: OAContactsSelectedBottomBar? = null
    /**
     * The adapter holds this same list instance, so the result observer clears and refills it in
     * place rather than reassigning it.
     */
    private var departmentList: MutableList<OAContactsItem> = mutableListOf()
    /**
     * Keeps the last watermark mode so onGetWatermark can reapply it when a new watermark arrives.
     */
    private var showWaterMark = false

    private lateinit var uiProgress: UiProgress

    private lateinit var departmentAdapter: OAContactsJobPositionSelectAdapter

    private val onDepartmentItemListener = object : OAContactsJobPositionSelectAdapter.OnItemClickListener {
        override fun onViewJobPositionClick(item: OAContactsItem) {
            val data = item.data
            // Only items backed by a SimpleOrgDTO can be opened; any other item data is ignored.
            if (data == null || data !is SimpleOrgDTO) return

            // Cloned so that setting departmentId, title and requestCode for the child screen
            // leaves this screen's own param unchanged.
            val newParam = param.clone()
            newParam.departmentId = data.id
            newParam.title = data.name
            // Ordinal 1, the value onActivityResult matches to pass the child's confirmation
            // upward.
            newParam.requestCode = RequestCode.SelectJobPosition.ordinal
            OAContactsJobPositionSelectActivity.startActivityForResult(
                this@OAContactsJobPositionSelectSearchActivity,
                newParam
            )
        }

        override fun onItemClick(position: Int, item: OAContactsItem) {

        }
    }

    private val bottomBarListener = object : OAContactsSelectedBottomBar.OnBarClickListener {
        override fun onMoreClick() {
            // onActivityResult has no branch for EditSelected; the bar picks up edits made there
            // through onResume.
            OAContactsSelectedActivity.startActivityForResult(
                this@OAContactsJobPositionSelectSearchActivity,
                RequestCode.EditSelected.ordinal
            )
        }

        override fun onConfirmClick() {
            // 检查是否已经超过了选中最大数
            if (ContactsTempData.selectedContacts.size > param.maxSelectNum) {
                val topTipParam = TopTip.Param()
                topTipParam.message = getString(R.string.oa_contacts_choose_up_num_job_positions_format, param.maxSelectNum)
                topTipParam.style = 1
                TopTip.show(this@OAContactsJobPositionSelectSearchActivity, topTipParam)
                return
            }

            // No data is attached; the caller reads the selection from ContactsTempData.
            setResult(RESULT_OK)
            finish()
        }

        override fun onItemClick(position: Int, item: OAContactsItem) {
            // Removes the item from the shared selection, so other screens see the removal, then
            // redraws the bar.
            ContactUtils.removeFromList(ContactsTempData.selectedContacts, item)
            selectedBottomBar?.updateList(ContactsTempData.selectedContacts)
        }
    }

    /**
     * 请求码定义
     * */
    private enum class RequestCode {
        EditSelected,
        SelectJobPosition
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityOaContactsV7SearchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        parseArguments()
        initViews()
        initListeners()
        initObserves()
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the bar on return, since other screens may have changed the shared selection.
        selectedBottomBar?.updateList(ContactsTempData.selectedContacts)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // A RESULT_OK from the drill-down means the selection was confirmed there, so this
            // screen also finishes with RESULT_OK to chain the result to its caller. Other codes
            // and non-OK results are ignored.
            RequestCode.SelectJobPosition.ordinal -> {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun parseArguments() {
        // Without extras the default parameter object is kept.
        val bundle = intent.extras ?: return
        param = bundle.getSerializable(KEY_PARAM) as OAContactsSelectParameter
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true, 36)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // The bottom bar exists only for selectType 2; otherwise it stays null and every safe call
        // on it does nothing.
        if (param.selectType == 2) {
            selectedBottomBar = OAContactsSelectedBottomBar(this@OAContactsJobPositionSelectSearchActivity)
            viewBinding.rootLayout.addView(selectedBottomBar?.getView(viewBinding.rootLayout))

            selectedBottomBar?.updateList(ContactsTempData.selectedContacts)
        }

        departmentAdapter = OAContactsJobPositionSelectAdapter(
            this@OAContactsJobPositionSelectSearchActivity,
            param.selectType,
            departmentList
        )
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this@OAContactsJobPositionSelectSearchActivity)
        viewBinding.recyclerView.adapter = departmentAdapter

        uiProgress = UiProgress(this, null)
        uiProgress.setThemeColor(R.color.bg_white)
        uiProgress.attach(viewBinding.layoutContainerRoot, null)
        // Starts in the success state so the empty list shows before any search has run.
        uiProgress.loadingSuccess()
    }

    private fun initListeners() {
        viewBinding.includeSearchBar.etSearchPlate.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keywords = viewBinding.includeSearchBar.etSearchPlate.text.toString()
                // Blank input shows the hint as a tip and skips the search. The listener returns
                // true in every case, so the editor action is always consumed.
                if (Utils.isNullString(keywords)) {
                    TopTip.showTopTip(this@OAContactsJobPositionSelectSearchActivity, getString(com.taltevo.android.R.string.search_hint))
                    return@setOnEditorActionListener true
                }

                viewModel.searchOrgDept(keywords)
            }
            true
        }

        viewBinding.includeSearchBar.btnCancel.setOnClickListener {
            SoftInputUtils.hideSoftInputFromWindow(this@OAContactsJobPositionSelectSearchActivity)
            finish()
        }

        // Must run after initViews, because departmentAdapter is lateinit and is created there.
        departmentAdapter.onItemClickListener = onDepartmentItemListener

        selectedBottomBar?.setOnBarClickListener(bottomBarListener)
    }

    private fun initObserves() {
        viewModel.getSearchOrgDeptStateLiveData().observe(this@OAContactsJobPositionSelectSearchActivity) {
            when (it) {
                // RUNNING shows loading and QUIT shows the network-blocked view. Other states
                // leave the progress view to the result observer.
                RestRequestBase.RestState.RUNNING -> uiProgress.loading()
                RestRequestBase.RestState.QUIT -> uiProgress.networkblocked()
                else -> { }
            }
        }

        viewModel.getSearchOrgDeptResultLiveData().observe(this@OAContactsJobPositionSelectSearchActivity) {
            if (it.isSuccess) {
                val result = it.getOrNull()
                // Cleared on every successful result, so a response of another type ends with an
                // empty list and the empty state.
                departmentList.clear()
                if (result is SelectorSearchClientResponse) {
                    result.orgDeptList?.forEach { dept ->
                        val item = ContactDataConvertor.toContactsItem(dept)
                        departmentList.add(item)
                    }
                }
                departmentAdapter.notifyDataSetChanged()
                // An empty result turns the watermark to the single-colour mode, and a non-empty
                // one to the two-colour mode.
                if (departmentList.isEmpty()) {
                    uiProgress.loadingSuccessButEmpty()
                    updateWaterMark(false)
                }
                else {
                    uiProgress.loadingSuccess()
                    updateWaterMark(true)
                }
            }
            else {
                uiProgress.error()
            }
        }
    }

    /**
     * 刷新水印
     * */
    private fun updateWaterMark(showWaterMark: Boolean) {
        // Stored before applying, so a later watermark event repaints with the same mode.
        this.showWaterMark = showWaterMark
        // Read on each call, so a watermark saved after an OnGetWatermarkEvent is picked up when
        // the event handler calls this again.
        val watermark = ContactPreferences.getWatermark()
        if (showWaterMark) {
            ContactHelper.setWaterMarkTextByMatch(
                watermark,
                viewBinding.recyclerView,
                ContextCompat.getColor(this@OAContactsJobPositionSelectSearchActivity, R.color.sdk_color_001),
                ContextCompat.getColor(this@OAContactsJobPositionSelectSearchActivity, R.color.sdk_color_003)
            )
        } else {
            ContactHelper.setWaterMarkTextByMatch(
                watermark,
                viewBinding.recyclerView,
                ContextCompat.getColor(this@OAContactsJobPositionSelectSearchActivity, R.color.sdk_color_003),
                ContextCompat.getColor(this@OAContactsJobPositionSelectSearchActivity, R.color.sdk_color_003)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Skips repainting while the activity is finishing.
        if (!this@OAContactsJobPositionSelectSearchActivity.isFinishing) {
            updateWaterMark(showWaterMark)
        }
    }

    companion object {

        /**
         * Bundle key shared by startActivityForResult and parseArguments.
         */
        const val KEY_PARAM = "param"

        @JvmStatic
        fun startActivityForResult(
            activity: Activity?,
            param: OAContactsSelectParameter
        ) {
            // A null activity makes this a no-op. The request code comes from param, so the
            // caller's onActivityResult receives the code it set.
            if (activity != null) {
                val intent = Intent()
                intent.setClass(activity, OAContactsJobPositionSelectSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(KEY_PARAM, param)
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, param.requestCode)
            }
        }
    }
}
