/*
 * Runs a contact search screen scoped to one organization and app. onCreate reads the ids from the
 * intent extras and hands them to the view model, then wires a search bar whose keyboard search
 * action calls viewModel.search. Two LiveData observers drive the screen: the state stream shows
 * or hides the loading overlay and clears old rows when a request starts, and the result stream
 * rebuilds a flat list of section titles, departments and members in a binder adapter. The one
 * shared data list is reused by every rebuild, and the list watermark is redrawn on each result
 * and again when a watermark event is delivered.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityOaContactsV7SearchBinding
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.itembinder.DepartmentItemBinder
import com.taltevo.android.oa.contacts.v7.itembinder.PersonItemBinder
import com.taltevo.android.oa.contacts.v7.itembinder.SearchTypeTitleBinder
import com.taltevo.android.oa.contacts.v7.models.OAOrgMember
import com.taltevo.android.oa.contacts.v7.models.OAOrganization
import com.taltevo.android.oa.contacts.v7.models.OASearchTypeTitle
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsSearchViewModel
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.utils.SoftInputUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.addressbook.SearchAddressBookResponse
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsViewerSearchActivity : BaseFragmentActivity() {

    companion object {

        const val KEY_ORG_ID = "orgId"
        const val KEY_APP_ID = "appId"

        @JvmStatic
        fun startActivity(context: Context?, orgId: Long?, appId: Long?) {
            // Does nothing when context is null; a null orgId or appId leaves its key out of the
            // bundle, so parseArguments falls back to its defaults.
            context?.let {
                val intent = Intent(it, OAContactsViewerSearchActivity::class.java)
                val bundle = Bundle()
                orgId?.let { entry ->
                    bundle.putLong(KEY_ORG_ID, entry)
                }
                appId?.let { entry ->
                    bundle.putLong(KEY_APP_ID, entry)
                }
                intent.putExtras(bundle)
                it.startActivity(intent)
            }
        }
    }

    private val viewModel: OAContactsSearchViewModel by viewModels()
    private lateinit var viewBinding: ActivityOaContactsV7SearchBinding
    private var uiProgress: UiProgress? = null

    /**
     * Remembers the mode last passed to updateWaterMark, so onGetWatermark can redraw with the
     * same colors.
     */
    private var showWaterMark = false

    /**
     * 请求参数
     */
    private var organizationId: Long = WorkbenchHelper.getOrgId()

    private var appId: Long = 0

    /**
     * adapter, data
     */
    private val resultAdapter = BaseBinderAdapter()
    /**
     * The single list given to the adapter; it is cleared and refilled in place, then passed to
     * setList again after each change.
     */
    private val data = ArrayList<Any>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOaContactsV7SearchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Must run before viewModel.init so init receives the extras rather than the field
        // defaults.
        parseArguments()
        viewModel.init(organizationId, appId)

        initViews()
        initListeners()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // On each touch-down, hides the keyboard when SoftInputUtils.isShouldHideInput reports
            // true for the focused view and this event; the event is still dispatched normally
            // afterwards.
            if (currentFocus != null && SoftInputUtils.isShouldHideInput(currentFocus, ev)) {
                SoftInputUtils.hideSoftInputFromWindow(currentFocus)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun parseArguments() {
        val extras = intent.extras
        extras?.let {
            // Passing organizationId as the default keeps the workbench id when no orgId was sent,
            // while a missing appId becomes 0.
            organizationId = it.getLong(KEY_ORG_ID, organizationId)
            appId = it.getLong(KEY_APP_ID, 0)
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true, 36)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // The adapter picks a binder by item class, so data should only ever hold these three
        // model types.
        resultAdapter.addItemBinder(OASearchTypeTitle::class.java, SearchTypeTitleBinder())
        resultAdapter.addItemBinder(OAOrganization::class.java, DepartmentItemBinder())
        resultAdapter.addItemBinder(OAOrgMember::class.java, PersonItemBinder())

        viewBinding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = resultAdapter
            resultAdapter.setList(data)
        }

        uiProgress = UiProgress(this, null)
        uiProgress?.let {
            it.setThemeColor(R.color.bg_white)
            it.attach(viewBinding.layoutContainerRoot, null)
            // The overlay is switched to its loaded state right after attaching, before any search
            // has run.
            it.loadingSuccess()
        }
    }

    private fun initListeners() {
        viewBinding.includeSearchBar.let { searchBar ->
            searchBar.etSearchPlate.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyword = searchBar.etSearchPlate.text.toString()
                    // A keyword that Utils.isNullString flags shows the search hint as a top tip
                    // instead of sending a request.
                    if (Utils.isNullString(keyword)) {
                        TopTip.showTopTip(
                            this@OAContactsViewerSearchActivity,
                            getString(R.string.search_hint)
                        )
                    } else {
                        viewModel.search(keyword)
                    }
                }
                // Returns true for every editor action, so non-search actions are consumed as
                // well.
                true
            }

            // 搜索取消按钮
            searchBar.btnCancel.setOnClickListener {
                SoftInputUtils.hideSoftInputFromWindow(this@OAContactsViewerSearchActivity)
                this@OAContactsViewerSearchActivity.finish()
            }
        }

        viewModel.searchStateLiveData.observe(this) { restState ->
            when (restState) {
                // Clears the previous results as soon as a request starts, so old rows are not
                // shown while loading.
                RestRequestBase.RestState.RUNNING -> {
                    uiProgress?.loading()
                    data.clear()
                    resultAdapter.setList(data)
                }
                // QUIT and DONE both end the loading state; any other state is ignored.
                RestRequestBase.RestState.QUIT,
                RestRequestBase.RestState.DONE -> {
                    uiProgress?.loadingSuccess()
                }
                else -> {}
            }
        }

        viewModel.searchResultLiveData.observe(this) { result ->
            uiProgress?.loadingSuccess()

            // A failed result only ends the loading state; the list and the empty hint are left
            // unchanged.
            if (result.isSuccess) {

                val searchResult = result.getOrNull()
                if (searchResult is SearchAddressBookResponse) {
                    data.clear()

                    // 部门
                    if (CollectionUtils.isNotEmpty(searchResult.orgList)) {
                        val title = getString(R.string.oa_contacts_department)
                        // The department title is always marked first, because it is added to a
                        // list that was just cleared.
                        val typeTitle = OASearchTypeTitle(title, true)
                        data.add(typeTitle)

                        searchResult.orgList?.forEach { org ->
                            val organization = OAOrganization(
                                appId,
                                organizationId,
                                org
                            )
                            data.add(organization)
                        }
                    }

                    // 员工
                    if (CollectionUtils.isNotEmpty(searchResult.orgMemberList)) {
                        // The employee title is first only when no departments were added; for
                        // example 0 departments and 3 members give [title(first=true), m1, m2,
                        // m3], while 2 departments and 3 members give 7 items with this title
                        // marked first=false.
                        val first = CollectionUtils.isEmpty(data)
                        val title = getString(R.string.oa_contacts_employees)
                        val typeTitle = OASearchTypeTitle(title, first)
                        data.add(typeTitle)

                        searchResult.orgMemberList?.forEach { orgMember ->
                            val organization = OAOrgMember(
                                null,
                                organizationId,
                                orgMember
                            )
                            data.add(organization)
                        }
                    }

                    resultAdapter.setList(data)

                    // An empty list means neither section had entries, so the empty hint is shown
                    // and the watermark is drawn in its non-list mode.
                    if (CollectionUtils.isEmpty(data)) {
                        updateWaterMark(false)
                        viewBinding.tvEmptyHint.visibility = View.VISIBLE
                    } else {
                        updateWaterMark(true)
                        viewBinding.tvEmptyHint.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun updateWaterMark(isPosition: Boolean) {
        showWaterMark = isPosition
        val watermark = ContactPreferences.getWatermark()

        // With results present, the watermark is drawn with sdk_color_001 and sdk_color_003;
        // otherwise sdk_color_003 is passed for both colors.
        if (isPosition) {
            ContactHelper.setWaterMarkTextByMatch(
                watermark,
                viewBinding.recyclerView,
                ContextCompat.getColor(this, R.color.sdk_color_001),
                ContextCompat.getColor(this, R.color.sdk_color_003)
            )
        } else {
            ContactHelper.setWaterMarkTextByMatch(
                watermark,
                viewBinding.recyclerView,
                ContextCompat.getColor(this, R.color.sdk_color_003),
                ContextCompat.getColor(this, R.color.sdk_color_003)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Skips the redraw while the activity is finishing; before any result arrives,
        // showWaterMark is still false, so the no-results colors are used.
        if (isFinishing) {
            return
        }
        updateWaterMark(showWaterMark)
    }
}
