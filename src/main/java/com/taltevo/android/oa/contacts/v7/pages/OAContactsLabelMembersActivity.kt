/*
 * Shows a paged list of the organization members that carry one label. Callers launch it through
 * the companion's startActivity, which packs the ids and the label name into extras. onCreate
 * reads those extras, builds the views, wires the load-more listener and two LiveData observers,
 * and then asks the view model for page 1. The state LiveData switches the full-screen progress
 * states, while the result LiveData adds each page to memberList and reads nextPageNum to decide
 * whether more pages remain. currentPage is the shared cursor: load-more increments it, retries
 * reset it to 1, and a successful result for page 1 clears the list first.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityOaContactsV7LabelMembersBinding
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsLabelMemberAdapter
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsLabelSelectViewModel
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO
import com.taltevo.rest.selector.SelectorListSimpleOrgMemberResponse
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsLabelMembersActivity : BaseFragmentActivity() {

    companion object {

        private const val KEY_ORGANIZATION_ID: String = "organizationId"
        private const val KEY_APP_ID: String = "appId"
        private const val KEY_LABEL_ID: String = "labelId"
        private const val KEY_LABEL_NAME: String = "labelName"

        @JvmStatic
        fun startActivity(
            context: Context?,
            organizationId: Long,
            appId: Long,
            labelId: Long,
            labelName: String
        ) {
            // A null context means nothing is launched and the call returns silently.
            context?.let {
                val intent = Intent()
                intent.setClass(it, OAContactsLabelMembersActivity::class.java)

                val bundle = Bundle()
                bundle.putLong(KEY_ORGANIZATION_ID, organizationId)
                bundle.putLong(KEY_APP_ID, appId)
                bundle.putLong(KEY_LABEL_ID, labelId)
                bundle.putString(KEY_LABEL_NAME, labelName)
                intent.putExtras(bundle)

                it.startActivity(intent)
            }
        }
    }

    /**
     * This value is also the fallback used by parseArguments when the extras have no organization
     * id.
     */
    private var organizationId: Long? = WorkbenchHelper.getOrgId()
    private var appId: Long = 0L
    private var labelId: Long = 0L
    private var labelName = ""

    private lateinit var viewBinding: ActivityOaContactsV7LabelMembersBinding
    private lateinit var uiProgress: UiProgress
    private val viewModel by viewModels<OAContactsLabelSelectViewModel>()
    private var memberAdapter: OAContactsLabelMemberAdapter? = null
    /**
     * The page cursor starts at 1; the result observer checks it to decide whether to replace or
     * append.
     */
    private var currentPage: Long = 1L
    /**
     * This list is handed to the adapter, and the result observer calls notifyDataSetChanged after
     * it changes it.
     */
    private val memberList = mutableListOf<SimpleOrgMemberDTO>()
    private val uiProgressCallback = object : UiProgress.Callback {
        // Retries from the blocked and error screens restart at page 1, so the next success clears
        // the list before filling it.
        override fun todoAfterNetworkBlocked() {
            currentPage = 1L
            viewModel.listLabelMembers(labelId, currentPage)
        }

        // The empty screen offers no retry, so nothing is requested here.
        override fun todoAfterEmpty() {
        }

        override fun todoAfterError() {
            currentPage = 1L
            viewModel.listLabelMembers(labelId, currentPage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOaContactsV7LabelMembersBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        parseArguments()
        initViews()
        initListeners()
        initObserves()

        // The view model is initialised with the organization and app ids before the first page
        // request.
        viewModel.init(organizationId, appId)
        viewModel.listLabelMembers(labelId, currentPage)
    }

    private fun parseArguments() {
        intent.extras?.let {
            // When extras exist but lack a key, the current field value or zero is kept.
            organizationId = it.getLong(KEY_ORGANIZATION_ID, organizationId!!)
            appId = it.getLong(KEY_APP_ID, 0L)
            labelId = it.getLong(KEY_LABEL_ID, 0L)
            labelName = it.getString(KEY_LABEL_NAME, "")
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setNavigationBar(viewBinding.zlNavigationBar)
        title = getString(R.string.oa_contacts_members_of_the_format, labelName)

        // The watermark is applied once here and again whenever an OnGetWatermarkEvent arrives.
        ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), viewBinding.recyclerView)

        uiProgress = UiProgress(this, uiProgressCallback)
        // UiProgress is attached to the content layout and the list, so it can show its loading,
        // empty and error states there.
        uiProgress.attach(viewBinding.contentLayout, viewBinding.recyclerView)

        memberAdapter = OAContactsLabelMemberAdapter(this, memberList)
        viewBinding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = memberAdapter
        }

        viewBinding.smartRefreshLayout.apply {
            // Pull-to-refresh is off, so the load-more footer is the only way to fetch further
            // pages.
            setEnableRefresh(false)
            setEnableLoadMore(true)
        }
    }

    private fun initListeners() {
        viewBinding.smartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener)
    }

    private fun initObserves() {
        // Full-screen states are shown only while no members are listed; once rows exist, a
        // dropped request just ends the load-more footer as failed and keeps the rows.
        viewModel.getListMembersStateLiveData().observe(this, Observer {
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    if (memberList.isEmpty()) {
                        uiProgress.loading()
                    }
                }
                RestRequestBase.RestState.QUIT -> {
                    if (memberList.isEmpty()) {
                        uiProgress.networkblocked()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore(false)
                    }
                }
                else -> {}
            }
        })
        viewModel.getListMembersResultLiveData().observe(this, Observer<Result<Any?>> {
            if (it.isSuccess) {
                val response = it.getOrNull()

                // Clearing only on page 1 lets a retry replace stale rows, while later pages
                // append to them.
                if (currentPage == 1L) {
                    memberList.clear()
                }

                // This stays null unless the response is a SelectorListSimpleOrgMemberResponse, so
                // any other success payload is treated as the last page.
                var nextPageAnchor: Long? = null
                if (response is SelectorListSimpleOrgMemberResponse) {
                    nextPageAnchor = response.nextPageNum

                    val memberDTOS = response.orgMemberList
                    if (memberDTOS != null) {
                        memberList.addAll(memberDTOS)
                    }
                    memberAdapter?.notifyDataSetChanged()
                }

                if (memberList.isEmpty()) {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.oa_contacts_no_members_yet))
                } else {
                    uiProgress.loadingSuccess()
                }

                // For example, a nextPageNum of 3 leaves load-more enabled, while a null
                // nextPageNum switches the footer to its no-more-data state.
                if (nextPageAnchor == null) {
                    viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                }
            } else {
                // A failed page 1 with no rows shows the error screen, whose retry resets to page
                // 1; a failure on a later page only marks the footer as failed.
                if (memberList.isEmpty()) {
                    uiProgress.error()
                } else {
                    viewBinding.smartRefreshLayout.finishLoadMore(false)
                }
            }
        })
    }

    private val onLoadMoreListener = OnLoadMoreListener {
        // The cursor is raised before the request, so the result observer sees a page above 1 and
        // appends instead of clearing.
        currentPage += 1
        viewModel.listLabelMembers(labelId, currentPage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Events that arrive while the activity is finishing are ignored, so the list is not
        // touched.
        if (isFinishing) {
            return
        }
        ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), viewBinding.recyclerView)
    }
}
