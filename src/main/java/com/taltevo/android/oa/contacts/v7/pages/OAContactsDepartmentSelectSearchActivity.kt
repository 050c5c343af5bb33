/*
 * Lets the user search departments by keyword and pick them, with
 * ContactsTempData.selectedContacts as the shared hand-off list. On start that list is drained
 * into two private lists: editable picks (status 1) and locked entries (any other status). Each
 * search result from the view model is converted to an item and given status 2 if locked, 1 if
 * already picked, else 0. When selectType is 2, taps toggle items and a bottom bar mirrors the
 * picks; otherwise one tap writes that item to the shared list and closes with RESULT_OK.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityOaContactsV7SearchBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsDepartmentSelectSearchAdapter
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.oa.contacts.v7.utils.ContactUtils
import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsSearchViewModel
import com.taltevo.android.oa.contacts.v7.views.OAContactsSelectedBottomBar
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.utils.SoftInputUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.selector.SelectorSearchClientResponse
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsDepartmentSelectSearchActivity : BaseFragmentActivity() {

    /**
     * Only the ordinal is sent as the request code, so EditSelected travels as 0 and
     * onActivityResult compares against that ordinal.
     */
    private enum class RequestCode {
        EditSelected
    }
    /**
     * Holds the mode last passed to updateWaterMark, so onGetWatermark can redraw a new watermark
     * in the same colours.
     */
    private var showWaterMark: Boolean = false
    private var selectedBottomBar: OAContactsSelectedBottomBar? = null
    private lateinit var viewBinding: ActivityOaContactsV7SearchBinding
    private var uiProgress: UiProgress? = null
    private lateinit var departmentAdapter: OAContactsDepartmentSelectSearchAdapter
    private val viewModel: OAContactsSearchViewModel by viewModels()
    private var param: OAContactsSelectParameter = OAContactsSelectParameter()
    private val departmentList = ArrayList<OAContactsItem>()
    /**
     * Items the user picked and may still unpick; these are what the bottom bar shows and what the
     * confirm limit counts.
     */
    private val selectedEditableList = ArrayList<OAContactsItem>()
    /**
     * Entries that arrived with a status other than 1; any result that matches one is shown with
     * status 2 and is never added to the editable picks.
     */
    private val unselectUnEditableList = ArrayList<OAContactsItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOaContactsV7SearchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        parseArguments()
        initViews()
        initListeners()
        initObserves()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The selected-items screen edits the shared list, so the editable picks are rebuilt from
        // it and every visible result gets its status recomputed.
        if (requestCode == RequestCode.EditSelected.ordinal && resultCode == RESULT_OK) {
            selectedEditableList.clear()
            selectedEditableList.addAll(ContactsTempData.selectedContacts)
            for (item in departmentList) {
                updateItemStatus(item)
            }
            departmentAdapter.notifyDataSetChanged()
            selectedBottomBar?.updateList(selectedEditableList)
        }
    }

    private fun parseArguments() {
        val extras = intent.extras
        if (extras != null) {
            param = extras.getSerializable(KEY_PARAM) as OAContactsSelectParameter
        }
        // Runs whether or not extras were present, so the shared list is split and emptied on
        // every start.
        initPreprocessList()
    }

    private fun initPreprocessList() {
        selectedEditableList.clear()
        unselectUnEditableList.clear()
        if (ContactsTempData.selectedContacts.isNotEmpty()) {
            for (item in ContactsTempData.selectedContacts) {
                // An entry with status 1 stays editable; an entry with status 2, for example, goes
                // to the locked list.
                if (item.status == 1) {
                    selectedEditableList.add(item)
                } else {
                    unselectUnEditableList.add(item)
                }
            }
            // Emptied once its entries are copied, so from here the private lists hold the
            // selection until this screen writes the shared list back.
            ContactsTempData.selectedContacts.clear()
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true, 36)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        // selectType 2 is the multi-pick mode; only then is a bottom bar created, so every later
        // selectedBottomBar call does nothing in single-pick mode.
        if (param.selectType == 2) {
            selectedBottomBar = OAContactsSelectedBottomBar(this)
            viewBinding.rootLayout.addView(selectedBottomBar?.getView(viewBinding.rootLayout))
            selectedBottomBar?.updateList(selectedEditableList)
        }

        uiProgress = UiProgress(this, null)
        uiProgress?.setThemeColor(R.color.bg_white)
        uiProgress?.attach(viewBinding.layoutContainerRoot, null)
        // The container starts in its content state rather than a spinner, because no search has
        // run yet.
        uiProgress?.loadingSuccess()
        // The adapter is given departmentList itself, so clearing or filling that list and then
        // calling notify is enough to redraw.
        departmentAdapter = OAContactsDepartmentSelectSearchAdapter(this, param.selectType, departmentList)

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = departmentAdapter
    }

    private fun initListeners() {
        viewBinding.includeSearchBar.etSearchPlate.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a query, but the listener returns true
                // for every action, so the editor's own handling of other actions does not run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyword = viewBinding.includeSearchBar.etSearchPlate.text.toString()
                    if (Utils.isNullString(keyword)) {
                        TopTip.showTopTip(this@OAContactsDepartmentSelectSearchActivity, getString(R.string.search_hint))
                    } else {
                        viewModel.searchOrgDept(keyword)
                    }
                }
                return true
            }

        })
        viewBinding.includeSearchBar.btnCancel.setOnClickListener {
            SoftInputUtils.hideSoftInputFromWindow(this)
            finish()
        }
        // Must follow initViews, which creates the bar and the adapter these listeners attach to.
        selectedBottomBar?.setOnBarClickListener(selectedBarListener)
        departmentAdapter.setOnItemListener(onListItemClickListener)
    }

    private fun initObserves() {
        viewModel.searchOrgDeptStateLiveData.observe(this) {
            // Only RUNNING and QUIT change the container here; success, empty and error states are
            // set by the result observer below.
            if (it == RestRequestBase.RestState.RUNNING) {
                uiProgress?.loading()
            } else if (it == RestRequestBase.RestState.QUIT) {
                uiProgress?.networkblocked()
            }
        }
        viewModel.searchOrgDeptResultLiveData.observe(this) {
            if (it.isSuccess) {
                val result = it.getOrNull()
                // Old results are cleared even when the payload is not a
                // SelectorSearchClientResponse, and that case then shows the empty state.
                departmentList.clear()
                if (result is SelectorSearchClientResponse) {
                    result.orgDeptList?.forEach { orgDto ->
                        val item = ContactDataConvertor.toContactsItem(orgDto)
                        // A result for a department that was already picked comes back with status
                        // 1, so earlier picks stay marked across searches.
                        updateItemStatus(item)
                        departmentList.add(item)
                    }
                }
                departmentAdapter.notifyDataSetChanged()
                // An empty result draws the watermark in unmatched colours; any hit switches it to
                // matched colours.
                if (departmentList.isEmpty()) {
                    uiProgress?.loadingSuccessButEmpty()
                    updateWaterMark(false)
                } else {
                    uiProgress?.loadingSuccess()
                    updateWaterMark(true)
                }
            } else {
                uiProgress?.error()
            }
        }
    }



    private val selectedBarListener = object : OAContactsSelectedBottomBar.OnBarClickListener {
        override fun onMoreClick() {
            // The selected-items screen reads the picks from the shared list, and onActivityResult
            // reads its edits back from the same list.
            ContactsTempData.selectedContacts.clear()
            ContactsTempData.selectedContacts.addAll(selectedEditableList)
            OAContactsSelectedActivity.startActivityForResult(this@OAContactsDepartmentSelectSearchActivity, RequestCode.EditSelected.ordinal)
        }

        override fun onConfirmClick() {
            // Only editable picks count toward the limit: with maxSelectNum 5 and six picks, a tip
            // is shown and the screen stays open.
            if (selectedEditableList.size > param.maxSelectNum) {
                val data = TopTip.Param()
                data.message = getString(R.string.oa_contacts_choose_up_num_department_format, param.maxSelectNum)
                data.style = 1
                TopTip.show(this@OAContactsDepartmentSelectSearchActivity, data)
                return
            }
            setResult(RESULT_OK)
            finish()
        }

        override fun onItemClick(position: Int, item: OAContactsItem) {
            // The bar item is removed from the picks, and any visible result with the same id is
            // reset to status 0 so its row shows unselected.
            ContactUtils.removeFromList(selectedEditableList, item)
            for (department in departmentList) {
                if (department.id == item.id) {
                    department.status = 0
                }
            }
            departmentAdapter.notifyDataSetChanged()
            selectedBottomBar?.updateList(selectedEditableList)
        }
    }
    private val onListItemClickListener = object : OAContactsDepartmentSelectSearchAdapter.OnItemListener {
        override fun onItemClick(item: OAContactsItem) {
            if (param.selectType == 2) {
                // Toggles between 1 and 0; the list and the bar are updated in step so both show
                // the same picks.
                if (item.status == 1) {
                    item.status = 0
                    ContactUtils.removeFromList(selectedEditableList, item)
                } else {
                    item.status = 1
                    selectedEditableList.add(item)
                }
                // Redraws only the row at this item's position in departmentList rather than the
                // whole list.
                departmentAdapter.notifyItemChanged(departmentList.indexOf(item))
                selectedBottomBar?.updateList(selectedEditableList)
            } else {
                // Single-pick mode replaces the shared list with just this item before returning
                // RESULT_OK.
                ContactsTempData.selectedContacts.clear()
                ContactsTempData.selectedContacts.add(item)
                setResult(RESULT_OK)
                finish()
            }
        }

        override fun onNextClick(item: OAContactsItem) {

        }
    }
    private fun updateItemStatus(item: OAContactsItem) {
        val containItem = if (ContactUtils.containItem(selectedEditableList, item)) 1 else 0
        // A locked match wins: an item found in both lists gets 2, one found only among the picks
        // gets 1, otherwise 0.
        item.status = if (ContactUtils.containItem(unselectUnEditableList, item)) 2 else containItem
    }
    private fun updateWaterMark(matched: Boolean) {
        showWaterMark = matched
        val waterMark = ContactPreferences.getWatermark()
        // Matched mode uses sdk_color_001 for the first colour and sdk_color_003 for the second,
        // while unmatched mode passes sdk_color_003 for both.
        if (matched) {
            ContactHelper.setWaterMarkTextByMatch(waterMark,
                viewBinding.recyclerView,
                ContextCompat.getColor(this, R.color.sdk_color_001),
                ContextCompat.getColor(this, R.color.sdk_color_003)
            )
        } else {
            ContactHelper.setWaterMarkTextByMatch(waterMark,
                viewBinding.recyclerView,
                ContextCompat.getColor(this, R.color.sdk_color_003),
                ContextCompat.getColor(this, R.color.sdk_color_003)
            )
        }
    }

    /**
     * Runs on the main thread when a watermark event arrives; it reapplies the stored watermark in
     * the last mode unless the screen is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent){
        if (!isFinishing) {
            updateWaterMark(showWaterMark)
        }
    }

    companion object {
        const val KEY_PARAM = "param"

        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int, param: OAContactsSelectParameter) {
            if (activity != null) {
                val intent = Intent()
                intent.setClass(activity, OAContactsDepartmentSelectSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(KEY_PARAM, param)
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, requestCode)
            }
        }

    }
}
