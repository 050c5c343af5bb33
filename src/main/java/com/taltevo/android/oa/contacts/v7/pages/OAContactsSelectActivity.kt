/*
 * A people picker for one organization, driven by an OAContactsSelectParameter. buildIntent moves
 * the preset PERSON entries into ContactsTempData.selectedContacts and serializes the parameter
 * into the intent. parseArguments then splits those entries into the editable picks (status 1) and
 * the fixed entries, and clears the shared list. Each department load asks the view model for
 * sub-departments and members of the last path entry; two LiveData results fill the departments
 * and members lists, which ListAdapter shows as one list, with member statuses worked out from the
 * two preset lists. ContactsTempData.selectedContacts is the hand-off between this page, the
 * search page, the selected-list page and the caller, so every hand-off clears it first.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.R
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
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
import com.taltevo.android.oa.contacts.v7.widget.OAContactsStatusView
import com.taltevo.android.oa.contacts.v7.worker.GetWatermarkWorker
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.selector.SelectorClientResponse
import com.taltevo.rest.selector.SelectorListSimpleOrgMemberResponse
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The people picker: walks the organization's department tree (with a path bar) and lists the
 * members of each department. selectType 1 returns the tapped member at once; selectType 2 picks
 * several with the bottom bar, up to maxSelectNum. Entries of the preprocess list with status 1
 * start chosen and can be unchosen; other statuses are shown fixed. The result is left in
 * ContactsTempData.selectedContacts with RESULT_OK.
 */
class OAContactsSelectActivity : BaseContactsActivity() {

    companion object {

        /**
         * Intent extra that holds the serialized parameter.
         */
        const val KEY_PARAM = "param"

        /**
         * Request codes that tell apart, in onActivityResult, a return from the selected-list page
         * and from the search page.
         */
        private const val REQUEST_EDIT_SELECTED = 0
        private const val REQUEST_SEARCH = 1

        @JvmStatic
        fun startActivityForResult(activity: Activity?, param: OAContactsSelectParameter) {
            // The caller's own param.requestCode is used, so the result comes back under the code
            // it chose; a null activity opens nothing.
            activity?.startActivityForResult(buildIntent(activity, param), param.requestCode)
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment?, param: OAContactsSelectParameter) {
            // A fragment without a context opens nothing, and then buildIntent never runs, so the
            // preset list stays in param.
            val context = fragment?.context ?: return
            fragment.startActivityForResult(buildIntent(context, param), param.requestCode)
        }

        /** Moves the preset members into ContactsTempData and puts the parameter in the intent. */
        @JvmStatic
        fun buildIntent(context: Context, param: OAContactsSelectParameter): Intent {
            // Must run before the parameter is serialized: it moves the PERSON presets into the
            // shared list and nulls the preprocess list, so that list is not put into the intent.
            preProcessSelected(param, OAContactsItemType.PERSON.type)
            val intent = Intent(context, OAContactsSelectActivity::class.java)
            intent.putExtras(Bundle().apply { putSerializable(KEY_PARAM, param) })
            return intent
        }
    }

    /**
     * Activity-scoped view model; its LiveData results are observed in initObserves.
     */
    private val viewModel: OAContactsSelectViewModel by viewModels()

    /**
     * Stays at these defaults when the intent carries no usable parameter.
     */
    private var param = OAContactsSelectParameter()

    private lateinit var navigationBar: ZlNavigationBar
    private lateinit var rlLevel: RelativeLayout
    private lateinit var rvLevel: RecyclerView
    private lateinit var rvList: RecyclerView
    private lateinit var uiProgress: UiProgress
    /**
     * Created only when selectType is 2; single-choice mode has no bottom bar.
     */
    private var selectedBottomBar: OAContactsSelectedBottomBar? = null

    private val levelAdapter = OAContactsLevelAdapter()
    /**
     * Breadcrumb of opened departments; the first entry is the root and the last is the department
     * on screen.
     */
    private val pathList = mutableListOf<OAContactsLevelPath>()

    /**
     * Departments are listed before members, and both lists are emptied at the start of every
     * load.
     */
    private val departments = mutableListOf<OAContactsItem>()
    private val members = mutableListOf<OAContactsItem>()
    private val listAdapter = ListAdapter()

    /** Picks that can be toggled here (status 1 when passed in). */
    private val selectedEditableList = mutableListOf<OAContactsItem>()

    /** Preset entries with any other status: shown with that status, never toggled. */
    private val unselectUnEditableList = mutableListOf<OAContactsItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oa_contacts_v7_select)
        parseArguments()
        initViews()
        initObserves()

        // The root is the given department, or else the organization id itself, which is treated
        // as the top node.
        val rootId = param.departmentId ?: param.organizationId
        // The root crumb always gets the organizational-structure label, whichever id it holds.
        pathList.add(OAContactsLevelPath(rootId, getString(R.string.oa_contacts_organizational_structure)))
        // With only the root crumb the path bar stays hidden.
        updatePathList()
        // The view model needs the organization and app before the first request.
        viewModel.organizationId = param.organizationId
        viewModel.appId = param.appId
        // true asks for cached answers first, then fresh ones.
        loadDepartment(rootId, true)
        // The watermark is fetched in the background; onGetWatermark applies the new one when its
        // event arrives.
        GetWatermarkWorker.enqueueUniqueWork(this, param.organizationId)
    }

    private fun parseArguments() {
        // A missing extra, or one of another type, leaves the default parameter in place.
        intent.extras?.let { extras ->
            (extras.getSerializable(KEY_PARAM) as? OAContactsSelectParameter)?.let { param = it }
        }
        // Status 1 entries become toggleable picks; every other status goes to the fixed list and
        // is shown as it came in.
        selectedEditableList.clear()
        unselectUnEditableList.clear()
        ContactsTempData.selectedContacts.forEach {
            if (it.status == 1) selectedEditableList.add(it) else unselectUnEditableList.add(it)
        }
        // The entries now live only in the two local lists, so a stale shared list cannot be
        // mistaken for a later result.
        ContactsTempData.selectedContacts.clear()
    }

    private fun initViews() {
        navigationBar = ActivityCompat.requireViewById(this, R.id.navigation_bar)
        rlLevel = ActivityCompat.requireViewById(this, R.id.rl_level)
        rvLevel = ActivityCompat.requireViewById(this, R.id.rv_level)
        rvList = ActivityCompat.requireViewById(this, R.id.rv_list)
        setNavigationBar(navigationBar)
        // A null or empty title falls back to the default picker title.
        setTitle(param.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.oa_contacts_select_member_title))

        rvLevel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvLevel.adapter = levelAdapter
        levelAdapter.setOnItemClickListener(object : OAContactsLevelAdapter.OnItemClickListener {
            override fun onItemClick(orgLevelPath: OAContactsLevelPath, position: Int) {
                // Tapping the current (last) crumb or an out-of-range position does nothing.
                if (position < 0 || position >= pathList.size - 1) return
                // Drops every crumb after the tapped one; for example, with 3 crumbs, tapping
                // position 0 removes 2 and leaves the root.
                while (pathList.size > position + 1) {
                    pathList.removeAt(pathList.size - 1)
                }
                updatePathList()
                // Reloads the tapped crumb's department, with its cached answer first.
                loadDepartment(orgLevelPath.orgId, true)
            }
        })

        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = listAdapter
        // Applies the watermark stored so far; a newer one arrives through onGetWatermark.
        ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), rvList)

        ActivityCompat.requireViewById<View>(this, R.id.ll_search_bar).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The search page reads the fixed entries and the picks from the shared list.
                ContactsTempData.selectedContacts.clear()
                ContactsTempData.selectedContacts.addAll(unselectUnEditableList)
                ContactsTempData.selectedContacts.addAll(selectedEditableList)
                OAContactsSelectSearchActivity.startActivityForResult(
                    this@OAContactsSelectActivity, REQUEST_SEARCH, param
                )
            }
        })

        // The bottom bar of picks exists only in multiple-choice mode.
        if (param.selectType == 2) {
            val container = ActivityCompat.requireViewById<LinearLayout>(this, R.id.ll_bottom_container)
            selectedBottomBar = OAContactsSelectedBottomBar(this).also { bar ->
                container.addView(bar.getView(container))
                // Shows the preset picks before any tap.
                bar.updateList(selectedEditableList)
                bar.setOnBarClickListener(onBottomBarClickListener)
            }
        }
        // Sets the initial count subtitle; updateSubTitle itself checks the mode and the limit.
        updateSubTitle()

        uiProgress = UiProgress(this, object : UiProgress.Callback {
            override fun todoAfterError() {
                // Retry reloads the department on screen without the cache, so only a fresh answer
                // can clear the error.
                loadDepartment(pathList.lastOrNull()?.orgId, false)
            }

            override fun todoAfterNetworkBlocked() {
                loadDepartment(pathList.lastOrNull()?.orgId, false)
            }

            // The empty state offers no action.
            override fun todoAfterEmpty() {
            }
        }).apply {
            attach(ActivityCompat.requireViewById<FrameLayout>(this@OAContactsSelectActivity, R.id.layout_list_container), rvList)
            // Starts in the loaded state; onRestState switches to loading only when nothing is
            // listed.
            loadingSuccess()
        }
    }

    private fun initObserves() {
        // Both requests report through onRestState, which only replaces an empty list with loading
        // or network-blocked screens, so rows already shown stay visible.
        viewModel.getOrgDeptStateLiveData.observe(this) { onRestState(it) }
        viewModel.getOrgMemberStateLiveData.observe(this) { onRestState(it) }

        // Departments are replaced only on success; a failure shows the error screen only when
        // neither request has put anything on screen.
        viewModel.getOrgDeptResultLiveData.observe(this) { result ->
            if (result.isSuccess) {
                departments.clear()
                (result.getOrNull() as? SelectorClientResponse)?.orgList?.forEach { org ->
                    org?.let { departments.add(ContactDataConvertor.toContactsItem(it)) }
                }
                showList()
            } else if (departments.isEmpty() && members.isEmpty()) {
                uiProgress.error()
            }
        }
        viewModel.getOrgMemberResultLiveData.observe(this) { result ->
            if (result.isSuccess) {
                members.clear()
                (result.getOrNull() as? SelectorListSimpleOrgMemberResponse)?.orgMemberList?.forEach { dto ->
                    dto ?: return@forEach
                    // The parameter's identify-by-target-id flag is passed through to the
                    // converter.
                    val item = ContactDataConvertor.toContactsItem(dto, param.isIdentifyByTargetId)
                    // App and organization are stamped on each member so the returned entries
                    // carry them.
                    item.appId = param.appId
                    item.organizationId = param.organizationId
                    // Members for whom ContactUtils.isUnSign is true are listed but cannot be
                    // chosen unless the parameter allows choosing them.
                    if (!param.isCanChooseUnSignup && ContactUtils.isUnSign(dto)) {
                        item.selectable = false
                    }
                    // The status is worked out from the preset lists, so marks survive reloads and
                    // moves between departments.
                    updateItemStatus(item)
                    members.add(item)
                }
                showList()
            } else if (departments.isEmpty() && members.isEmpty()) {
                uiProgress.error()
            }
        }
    }

    private fun onRestState(state: RestRequestBase.RestState?) {
        when (state) {
            // RUNNING shows the loading screen and QUIT the network-blocked screen, each only
            // while both lists are empty.
            RestRequestBase.RestState.RUNNING -> if (departments.isEmpty() && members.isEmpty()) uiProgress.loading()
            RestRequestBase.RestState.QUIT -> if (departments.isEmpty() && members.isEmpty()) uiProgress.networkblocked()
            else -> {}
        }
    }

    private fun showList() {
        // Called after each of the two results, so the list can fill in two steps; the empty
        // message appears whenever both lists are empty at that moment.
        listAdapter.notifyDataSetChanged()
        if (departments.isEmpty() && members.isEmpty()) {
            uiProgress.loadingSuccessButEmpty(getString(R.string.oa_contacts_no_members_yet))
        } else {
            uiProgress.loadingSuccess()
        }
    }

    /** Shows the sub-departments and members of departmentId (cached answers first when asked). */
    private fun loadDepartment(departmentId: Long?, needLoadCache: Boolean) {
        // Clearing first removes the previous department's rows and lets onRestState show the
        // loading screen for the new one.
        departments.clear()
        members.clear()
        listAdapter.notifyDataSetChanged()
        viewModel.getOrgDept(departmentId, needLoadCache)
        viewModel.getOrgMember(departmentId, needLoadCache)
    }

    private fun updatePathList() {
        levelAdapter.setList(pathList)
        // At the root the path bar is hidden; otherwise it scrolls to the newest crumb.
        if (pathList.size <= 1) {
            rlLevel.visibility = View.GONE
        } else {
            rlLevel.visibility = View.VISIBLE
            rvLevel.smoothScrollToPosition(levelAdapter.itemCount - 1)
        }
    }

    /** Fixed preset status wins over a pick; otherwise 1 when picked, else 0. */
    private fun updateItemStatus(item: OAContactsItem) {
        // A fixed entry wins over a pick: a member preset with status 2 shows 2 even if it is also
        // in the picks; otherwise it is 1 when picked and 0 if not.
        val fixedIndex = ContactUtils.indexOf(unselectUnEditableList, item)
        item.status = when {
            fixedIndex >= 0 -> unselectUnEditableList[fixedIndex].status
            ContactUtils.containItem(selectedEditableList, item) -> 1
            else -> 0
        }
    }

    private fun onSelectChange() {
        // Only members are recomputed, since department rows show no status.
        members.forEach { updateItemStatus(it) }
        listAdapter.notifyDataSetChanged()
        // selectedBottomBar is null in single-choice mode.
        selectedBottomBar?.updateList(selectedEditableList)
        updateSubTitle()
    }

    private fun updateSubTitle() {
        // Int.MAX_VALUE means no limit and no subtitle; with 3 picks and a limit of 10, the format
        // gets 3 and 10.
        if (param.selectType == 2 && param.maxSelectNum < Int.MAX_VALUE) {
            setSubtitle(
                getString(R.string.oa_contacts_select_member_count_format, selectedEditableList.size, param.maxSelectNum)
            )
        }
    }

    private fun onMemberClick(item: OAContactsItem) {
        // Fixed (2), unchoosable (3) and non-selectable members ignore taps.
        if (item.status == 2 || item.status == 3 || !item.selectable) return
        if (param.selectType == 2) {
            // The pick is matched through ContactUtils, not by reference, so a member object
            // rebuilt by a reload still toggles its existing pick.
            if (ContactUtils.containItem(selectedEditableList, item)) {
                ContactUtils.removeFromList(selectedEditableList, item)
            } else {
                item.status = 1
                selectedEditableList.add(item)
            }
            // Recomputes every member's status, the bottom bar and the count subtitle.
            onSelectChange()
        } else {
            // Single-choice mode returns the tapped member at once, with no limit check.
            item.status = 1
            returnResult(listOf(item))
        }
    }

    private fun onDepartmentClick(item: OAContactsItem) {
        // An entry whose data does not convert to a department is ignored.
        val org = ContactDataConvertor.toOrgDto(item) ?: return
        pathList.add(ContactDataConvertor.toLevelPath(org))
        updatePathList()
        // Opens the department as a new crumb, with its cached answer first.
        loadDepartment(org.id, true)
    }

    private fun returnResult(items: List<OAContactsItem>) {
        // The result travels in the shared list, not the intent; the caller reads it after
        // RESULT_OK.
        ContactsTempData.selectedContacts.clear()
        ContactsTempData.selectedContacts.addAll(items)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private val onBottomBarClickListener = object : OAContactsSelectedBottomBar.OnBarClickListener {
        override fun onMoreClick() {
            ContactsTempData.selectedContacts.clear()
            ContactsTempData.selectedContacts.addAll(selectedEditableList)
            OAContactsSelectedActivity.startActivityForResult(this@OAContactsSelectActivity, REQUEST_EDIT_SELECTED)
        }

        override fun onConfirmClick() {
            // The limit is checked only here, so picks may exceed it while browsing; for example,
            // with a limit of 5, six picks show the tip and the page stays open.
            if (selectedEditableList.size > param.maxSelectNum) {
                TopTip.show(this@OAContactsSelectActivity, TopTip.Param().apply {
                    message = getString(R.string.oa_contacts_choose_up_num_people_format, param.maxSelectNum.toString())
                    style = 1
                })
            } else {
                // Returns a copy, so the shared list does not hold this page's own list object.
                returnResult(ArrayList(selectedEditableList))
            }
        }

        override fun onItemClick(position: Int, item: OAContactsItem) {
            // The bar was given selectedEditableList, so its positions index that list;
            // out-of-range positions are ignored.
            if (position in selectedEditableList.indices) {
                selectedEditableList.removeAt(position)
                onSelectChange()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The picks are replaced by whatever the selected-list page left in the shared list;
            // the result code is not checked.
            REQUEST_EDIT_SELECTED -> {
                selectedEditableList.clear()
                selectedEditableList.addAll(ContactsTempData.selectedContacts)
                onSelectChange()
            }
            REQUEST_SEARCH -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The search page already left the final choice in ContactsTempData.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    selectedEditableList.clear()
                    // Only status-1 entries are kept as picks; the fixed entries sent to the
                    // search page remain in unselectUnEditableList.
                    selectedEditableList.addAll(ContactsTempData.selectedContacts.filter { it.status == 1 })
                    onSelectChange()
                }
            }
        }
    }

    /**
     * Runs on the main thread and skips a finishing activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        if (!isFinishing) {
            ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), rvList)
        }
    }

    /** Departments first (tap to open), then the members of the current department. */
    private inner class ListAdapter : RecyclerView.Adapter<ListAdapter.Holder>() {

        /**
         * The row views are looked up once per holder.
         */
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val statusView: OAContactsStatusView = itemView.requireViewById(R.id.oa_status_view)
            val avatar: ImageView = itemView.requireViewById(R.id.iv_avatar)
            val name: TextView = itemView.requireViewById(R.id.tv_name)
            val next: TextView = itemView.requireViewById(R.id.tv_next)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_oa_contacts_v7_picker_row, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Positions below departments.size are departments, the rest are members; with 2
            // departments and 3 members, position 3 shows members[1].
            if (position < departments.size) {
                val item = departments[position]
                // Department rows hide the status and avatar and show the next marker.
                holder.statusView.visibility = View.GONE
                holder.avatar.visibility = View.GONE
                holder.next.visibility = View.VISIBLE
                holder.name.text = ContactDataConvertor.toOrgDto(item)?.name ?: ""
                holder.name.setTextColor(Color.parseColor("#212121"))
                holder.itemView.setOnClickListener { onDepartmentClick(item) }
            } else {
                val item = members[position - departments.size]
                val member = ContactDataConvertor.toMemberDto(item)
                // The status box is shown only in multiple-choice mode.
                holder.statusView.visibility = if (param.selectType == 2) View.VISIBLE else View.GONE
                // Non-selectable members are drawn as 3 without changing item.status.
                holder.statusView.setStatus(if (item.selectable) item.status else 3)
                holder.next.visibility = View.GONE
                holder.avatar.visibility = View.VISIBLE
                // The default avatar stands in while loading and when the URL is null or fails.
                Glide.with(holder.avatar)
                    .load(member?.userAvatarUrl)
                    .apply(
                        RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.innoplus_ic_default_avatar)
                            .error(R.drawable.innoplus_ic_default_avatar)
                    )
                    .into(holder.avatar)
                holder.name.text = member?.contactName ?: ""
                // Non-selectable members are greyed out.
                holder.name.setTextColor(Color.parseColor(if (item.selectable) "#212121" else "#9E9E9E"))
                holder.itemView.setOnClickListener { onMemberClick(item) }
            }
        }

        /**
         * One row per department plus one per member.
         */
        override fun getItemCount(): Int = departments.size + members.size
    }
}
