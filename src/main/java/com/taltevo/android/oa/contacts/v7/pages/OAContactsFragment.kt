/*
 * Shows one page of a company contacts directory: a department's sub-departments and members, the
 * directory home with a "my department" entry, or the list of the user's own departments.
 * onViewCreated fixes the call order: register for EventBus, read arguments, init the
 * activity-scoped view model with orgId and appId, build views, attach observers, then loadData.
 * loadData starts the admin check and one of two coroutine loads. The matching LiveData observers
 * rebuild the shared data list, hand it to the adapter and switch UiProgress between loading,
 * empty, error, network-blocked and success.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.databinding.FragmentOaContactsV7Binding
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.event.OAContactRequestListEvent
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.itembinder.DepartmentItemBinder
import com.taltevo.android.oa.contacts.v7.itembinder.DepartmentTitleItemBinder
import com.taltevo.android.oa.contacts.v7.itembinder.MaxShowCountHintItemBinder
import com.taltevo.android.oa.contacts.v7.itembinder.MyDepartmentItemBinder
import com.taltevo.android.oa.contacts.v7.itembinder.PersonItemBinder
import com.taltevo.android.oa.contacts.v7.models.ContactEditParameter
import com.taltevo.android.oa.contacts.v7.models.OADepartmentTitle
import com.taltevo.android.oa.contacts.v7.models.OAMaxShowCountHint
import com.taltevo.android.oa.contacts.v7.models.OAMyDepartmentItem
import com.taltevo.android.oa.contacts.v7.models.OAOrgMember
import com.taltevo.android.oa.contacts.v7.models.OAOrganization
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsViewModel
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.addressbook.AddressBookCurrentNodeResponse
import com.taltevo.rest.addressbook.GetUserDeptResponse
import kotlinx.coroutines.launch
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 企业通讯录（联系人）页面
 */
class OAContactsFragment : BaseFragment() {

    /**
     * Argument keys written by the factory methods below and read back in parseArguments.
     */
    companion object {
        const val KEY_ORGANIZATION_ID = "organizationId"
        const val KEY_IS_HOME_PAGE = "isHomePage"
        const val KEY_DEPARTMENT_NAME = "departmentName"
        const val KEY_DEPARTMENT_ID = "departmentId"
        const val KEY_APP_ID = "appId"
        const val KEY_IS_MY_DEPARTMENT = "isMyDepartment"

        /**
         * @param isHomePage 是否是通讯录首页
         * @param organizationId organizationId 企业id
         * @param departmentId 部门id
         * @param appId 通讯录appId
         */
        @JvmStatic
        fun newInstance(isHomePage: Boolean, organizationId: Long?, departmentId: Long?, appId: Long?): OAContactsFragment {
            // Null ids are left out of the bundle, so parseArguments' containsKey checks keep the
            // field defaults (orgId from WorkbenchHelper, appId 0).
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_HOME_PAGE, isHomePage)
            if (organizationId != null) {
                bundle.putLong(KEY_ORGANIZATION_ID, organizationId)
            }
            if (departmentId != null) {
                bundle.putLong(KEY_DEPARTMENT_ID, departmentId)
            }
            if (appId != null) {
                bundle.putLong(KEY_APP_ID, appId)
            }
            val fragment = OAContactsFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * 打开通讯录部门页面
         * @param context 上下文
         * @param organizationId 企业id
         * @param departmentId 部门id
         * @param departmentName 部门name
         * @param appId 通讯录appId
         */
        @JvmStatic
        fun startFragment(context: Context?, organizationId: Long?, departmentId: Long?, departmentName: String?, appId: Long?) {
            // A null context launches nothing. This builder never sets KEY_IS_HOME_PAGE, so pages
            // opened here read isHomePage as false and show the department title and member-count
            // subtitle.
            if (context == null) {
                return
            }
            val bundle = Bundle()
            if (organizationId != null) {
                bundle.putLong(KEY_ORGANIZATION_ID, organizationId)
            }
            if (departmentId != null) {
                bundle.putLong(KEY_DEPARTMENT_ID, departmentId)
            }
            // The name becomes the page title in initViews, before the response replaces it with
            // currentOrg.name.
            if (departmentName != null) {
                bundle.putString(KEY_DEPARTMENT_NAME, departmentName)
            }
            if (appId != null) {
                bundle.putLong(KEY_APP_ID, appId)
            }
            FragmentLaunch.launch(
                    context,
                    OAContactsFragment::class.java.name,
                    bundle)
        }

        /** 我部门 */
        @JvmStatic
        fun startMyDepartmentFragment(context: Context, organizationId: Long?, appId: Long?) {
            // Sets the flag that makes loadData call loadMyDepartmentData instead of
            // loadDepartmentData. No department id is passed.
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_MY_DEPARTMENT, true)
            if (organizationId != null) {
                bundle.putLong(KEY_ORGANIZATION_ID, organizationId)
            }
            if (appId != null) {
                bundle.putLong(KEY_APP_ID, appId)
            }
            FragmentLaunch.launch(
                    context,
                    OAContactsFragment::class.java.name,
                    bundle)
        }
    }

    private lateinit var viewBinding: FragmentOaContactsV7Binding
    private val oaContactsViewModel by activityViewModels<OAContactsViewModel>()

    /**
     * Evaluated at construction. parseArguments overrides it only when KEY_ORGANIZATION_ID is
     * present.
     */
    private var orgId: Long = WorkbenchHelper.getOrgId()
    private var isHomePage: Boolean = false
    private var isMyDepartment=false //是否是我的部门
    var departmentId: Long? = orgId
    private var departmentName: String = ""
    private var appId: Long = 0

    private lateinit var uiProgress: UiProgress
    private val contactAdapter = BaseBinderAdapter()
    /**
     * One list shared by both result observers. It is cleared and refilled on each successful
     * response. While it is empty, the progress observers show loading, network-blocked or error
     * states. Once it has items, those states are suppressed so a refresh keeps the current list
     * on screen.
     */
    private val data = mutableListOf<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentOaContactsV7Binding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guards against registering twice if the view is recreated, because EventBus throws on a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        parseArguments()
        oaContactsViewModel.init(orgId, appId)
        initViews()
        initListeners()
        loadData(true)
    }

    override fun onDestroyView() {
        // Unregisters when the view goes away so events that call updateWaterMark or loadData do
        // not arrive while viewBinding has no live view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // The menu is cleared first so repeated rebuilds never stack icons. The add icon with id 0
        // appears only when checkAdminResult is a success holding a non-zero Byte. A failure,
        // null, zero or any other type leaves the menu empty.
        navigationBar.clearMenu()
        val value = oaContactsViewModel.checkAdminResult.value
        if (value?.isSuccess == true) {
            value.getOrNull()?.takeIf { it is Byte && it != 0.toByte() }?.let {
                navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_add_btn_normal)
            }
        }
    }

    override fun onMenuClick(menuId: Int): Boolean {
        when (menuId) {
            // Id 0 is the add icon from onInitZlNavigation. It opens the edit screen for this org
            // and app with request code 1 and flag true. Other ids fall through to the base class.
            0 -> {
                val parameter = ContactEditParameter()
                parameter.setOrganizationId(orgId)
                parameter.requestCode = 1
                parameter.flag = true
                parameter.setAppId(appId)
                ContactEditV7Activity.startPageForResult(this, parameter)
                return true
            }
        }
        return super.onMenuClick(menuId)
    }

    private fun parseArguments() {
        arguments?.let {
            if (it.containsKey(KEY_IS_HOME_PAGE)) {
                isHomePage = it.getBoolean(KEY_IS_HOME_PAGE, false)
            }
            // orgId is parsed before departmentId, so the departmentId fallback uses the argument
            // org id rather than the construction-time default.
            if (it.containsKey(KEY_ORGANIZATION_ID)) {
                orgId = it.getLong(KEY_ORGANIZATION_ID, orgId)
            }
            if (it.containsKey(KEY_DEPARTMENT_ID)) {
                departmentId = it.getLong(KEY_DEPARTMENT_ID, orgId)
            }
            // A missing name yields "", which keeps departmentName non-null and skips setTitle in
            // initViews.
            departmentName = it.getString(KEY_DEPARTMENT_NAME, "")
            if (it.containsKey(KEY_APP_ID)) {
                appId = it.getLong(KEY_APP_ID, 0L)
            }
            if (it.containsKey(KEY_IS_MY_DEPARTMENT)) {
                isMyDepartment = it.getBoolean(KEY_IS_MY_DEPARTMENT, false)
            }
        }
    }

    private fun initViews() {
        if (!Utils.isNullString(departmentName)) {
            setTitle(departmentName)
        }
        initToolbar()
        updateWaterMark()
        // The progress view wraps layoutContact and starts in the success state. The RUNNING
        // observer later switches it to loading only while data is empty.
        uiProgress = UiProgress(this.context, uiProgressCallback).apply {
            attach(viewBinding.container, viewBinding.layoutContact)
            loadingSuccess()
        }
        // Maps each model class to its row binder. Every object placed in data must be one of
        // these five types.
        contactAdapter.addItemBinder(OADepartmentTitle::class.java, DepartmentTitleItemBinder())
            .addItemBinder(OAMyDepartmentItem::class.java, MyDepartmentItemBinder())
            .addItemBinder(OAOrganization::class.java, DepartmentItemBinder())
            .addItemBinder(OAOrgMember::class.java, PersonItemBinder())
            .addItemBinder(OAMaxShowCountHint::class.java, MaxShowCountHintItemBinder())
        viewBinding.recyclerView.apply {
            adapter = contactAdapter
            layoutManager = LinearLayoutManager(context)
        }
        contactAdapter.setList(data)
    }
    private fun initToolbar() {
        // Paints the navigation bar white, or the support action bar if this host has no
        // navigation bar.
        val color = ContextCompat.getColor(TaltevoApp.getContext(), R.color.bg_white)
        if (getNavigationBar() != null) {
            getNavigationBar().setBackgroundColor(color)
        } else {
            supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
        }
    }

    private fun initListeners() {
        viewBinding.llSearchBar.setOnClickListener(onMildClickListener)

        oaContactsViewModel.checkAdminResult.observe(viewLifecycleOwner) {
            // The admin check finishes asynchronously, so the menu is refreshed on each result and
            // the add icon can follow the new value.
            invalidateOptionsMenu()
        }

        oaContactsViewModel.getCurrentNodeRestState.observe(viewLifecycleOwner) {
            when (it) {
                // A spinner shows only on an empty page. QUIT shows the network-blocked view under
                // the same condition, and other states change nothing.
                RestRequestBase.RestState.RUNNING -> {
                    if (data.isNullOrEmpty()) {
                        uiProgress.loading()
                    }
                }
                RestRequestBase.RestState.QUIT -> {
                    if (data.isNullOrEmpty()) {
                        uiProgress.networkblocked()
                    }
                }
                else -> {}
            }
        }
        oaContactsViewModel.getCurrentNodeResult.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                val response = it.getOrNull()
                if (response is AddressBookCurrentNodeResponse) {
                    //成功获取数据
                    data.clear()
                    // With child departments the subtitle uses both counts, for example totalCount
                    // 25 and 3 direct members. Without children it shows only totalCount, e.g. 25
                    // people.
                    val title = if (CollectionUtils.isNotEmpty(response.childOrgList)) {
                        TaltevoApp.getContext().getString(R.string.oa_contacts_title_format_1, response.totalCount, response?.currentOrgMembers?.size ?: 0)
                    } else {
                        TaltevoApp.getContext().getString(R.string.oa_contacts_num_people_format, response.totalCount)
                    }
                    // The home page keeps a fixed title. Department pages take the org name and
                    // the count subtitle.
                    if (isHomePage) {
                        setTitle(R.string.contacts_title)
                    } else {
                        setTitle(response?.currentOrg?.name)
                        setSubtitle(title)
                    }
                    // Row order on the home page is the my-department entry, the title header,
                    // child departments, members, and then the limit hint.
                    if (isHomePage) {
                        //首页展示
                        data.add(OAMyDepartmentItem(orgId,appId))
                        data.add(OADepartmentTitle(response.currentOrg?.name
                                ?: "", title))
                    }
                    response.childOrgList?.forEach {
                        data.add(OAOrganization(appId,orgId,it))
                    }
                    response.currentOrgMembers?.forEach {
                        data.add(OAOrgMember(appId,orgId,it))
                    }
                    // A currentCount above 1000 (for example 1500) appends a hint carrying 1000. A
                    // count of exactly 1000, or null, adds none.
                    response.currentCount?.takeIf { it > 1000 }?.let {
                        data.add(OAMaxShowCountHint(1000))
                    }
                    contactAdapter.setList(data)
                }
                // Runs for any success. A payload of another type leaves data as it was and only
                // settles the progress state.
                if (data.isNullOrEmpty()) {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.oa_contacts_empty_text_0))
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                // A failure shows the error view only when nothing is displayed. Otherwise the
                // previous list stays.
                if (data.isNullOrEmpty()) {
                    uiProgress.error()
                }
            }
        }

        // Same rule as the current-node state observer: loading and network-blocked views appear
        // only while data is empty.
        oaContactsViewModel.getUserDeptRestState.observe(viewLifecycleOwner){
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    if (data.isNullOrEmpty()) {
                        uiProgress.loading()
                    }
                }
                RestRequestBase.RestState.QUIT -> {
                    if (data.isNullOrEmpty()) {
                        uiProgress.networkblocked()
                    }
                }
                else -> {}
            }
        }
        oaContactsViewModel.getUserDeptResult.observe(viewLifecycleOwner){
            if (it.isSuccess) {
                val response = it.getOrNull()
                // The list is cleared before the type check, so a success with no departments, or
                // another payload type, ends in the empty state.
                data.clear()
                if (response is GetUserDeptResponse && CollectionUtils.isNotEmpty(response.deptList)) {
                    response.deptList?.forEach {d->
                        data.add(OAOrganization(appId, orgId, d))
                    }
                    contactAdapter.setList(data)
                }

                if (data.isNullOrEmpty()) {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.oa_contacts_empty_text_0))
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                if (data.isNullOrEmpty()) {
                    uiProgress.error()
                }
            }
        }

    }

    private fun loadData(needLoadCache:Boolean = false) {
        // The admin check reruns on every load, including refreshes and retries, so the add icon
        // can change.
        oaContactsViewModel.checkAdmin()
        if (isMyDepartment) {
            // The my-department title is set here because the user-dept observer never sets a
            // title.
            setTitle(getString(R.string.oa_contacts_my_department))
            // lifecycleScope is tied to the fragment's lifecycle, so the load is cancelled when
            // the fragment is destroyed.
            lifecycleScope.launch {
                oaContactsViewModel.loadMyDepartmentData(needLoadCache)
            }
        } else {
            lifecycleScope.launch {
                oaContactsViewModel.loadDepartmentData(needLoadCache)
            }
        }
    }

    private fun updateWaterMark() {
        // Reads the stored watermark and draws it over the container. It runs once in initViews
        // and again on each OnGetWatermarkEvent.
        val waterMark = ContactPreferences.getWatermark()
        ContactHelper.setWaterMarkText(waterMark, viewBinding.container)
    }

    /**
     * 获取到水印后，设置水印文本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Skips the update when the host is finishing or the fragment is detached, since
        // updateWaterMark touches viewBinding.
        if (isFinishing() || !isAdded) {
            return
        }
        updateWaterMark()
    }

    /**
     * 该event用于刷新联系人列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestListEvent(event: OAContactRequestListEvent) {
        if (isFinishing() || !isAdded) {
            return
        }
        // A refresh request passes false so the view model skips its cache. Only the first load
        // from onViewCreated passes true.
        loadData(needLoadCache = false)
    }
    /**
     * Initialized at construction, so it exists before initViews hands it to UiProgress.
     */
    private val uiProgressCallback = object : UiProgress.Callback {
        // The empty state offers no retry action.
        override fun todoAfterEmpty() {
        }

        override fun todoAfterError() {
            // Retry from the error or network-blocked view reloads with the default needLoadCache
            // = false.
            loadData()
        }

        override fun todoAfterNetworkBlocked() {
            loadData()
        }

    }
    private val onMildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            v?.run {
                when (id) {
                    // The search bar is the only view wired to this listener. It opens search for
                    // the current orgId and appId.
                    R.id.ll_search_bar -> OAContactsViewerSearchActivity.startActivity(
                        this@OAContactsFragment.context,
                        orgId,
                        appId
                    )
                }
            }
        }
    }
}
