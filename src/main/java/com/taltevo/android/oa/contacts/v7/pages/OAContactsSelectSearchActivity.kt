/*
 * Search screen for picking organization members during contact selection. On create it reads the
 * parameter from the intent and splits the shared ContactsTempData.selectedContacts into status-1
 * entries (the editable selection) and all other entries. It then searches through the view model
 * each time the keyboard's search action fires, and builds result items whose status comes from
 * those two lists. In multi-select mode (selectType 2), a tap toggles an item and the bottom bar
 * mirrors the selection. In any other mode, a tap returns at once. finish writes the editable
 * selection back to the shared list, and reports RESULT_OK only after a confirm.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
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
import com.taltevo.android.oa.contacts.v7.adapter.OAContactsSelectAdapter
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
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsSelectSearchActivity : BaseFragmentActivity() {

    private val viewModel: OAContactsSearchViewModel by viewModels()

    private lateinit var viewBinding: ActivityOaContactsV7SearchBinding
    private lateinit var selectedBottomBar: OAContactsSelectedBottomBar
    private var resultAdapter: OAContactsSelectAdapter? = null
    private var uiProgress: UiProgress? = null

    /**
     * Starts as a default parameter until parseArguments replaces it from the intent. The search,
     * the selection mode, the limit and the item ids are all read from here.
     */
    private var param = OAContactsSelectParameter()

    /**
     * Search results shown by the adapter. The list is only ever cleared and refilled in place,
     * each time followed by notifyDataSetChanged, and is never reassigned.
     */
    private val result = mutableListOf<OAContactsItem>()

    // 本Activity中被选中的成员列表，返回时，会替换到{@link ContactsTempData.selectedContacts}中去
    private val selectedEditableList = mutableListOf<OAContactsItem>()
    // 原始选中的已经被停用的成员列表
    private val unselectUnEditableList = mutableListOf<OAContactsItem>()

    /**
     * Set only by a single-select tap or a successful bottom-bar confirm. finish reads it to
     * decide whether to set RESULT_OK.
     */
    private var isConfirm = false

    /**
     * Remembers the last watermark state, so that onGetWatermark can redraw it with the same
     * colors.
     */
    private var showWaterMark = false

    companion object {

        const val KEY_PARAM = "param"

        /**
         * A null activity is ignored without starting anything. The parameter travels as a
         * Serializable under KEY_PARAM.
         */
        @JvmStatic
        fun startActivityForResult(
            activity: Activity?,
            requestCode: Int,
            param: OAContactsSelectParameter
        ) {
            if (activity != null) {
                val intent = Intent()
                intent.setClass(activity, OAContactsSelectSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(KEY_PARAM, param)
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityOaContactsV7SearchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Must run before viewModel.init and initViews, because both read param and the pre-sorted
        // selection lists.
        parseArguments()

        viewModel.init(param.organizationId, param.appId)

        initViews()
        initListeners()
    }

    /**
     * On each ACTION_DOWN, hides the keyboard when SoftInputUtils judges the touch to be outside
     * the focused view. The event is still dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                if (SoftInputUtils.isShouldHideInput(it, ev)) {
                    SoftInputUtils.hideSoftInputFromWindow(it)
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the launch from onMoreClick. On OK, edits made in that screen are
        // pulled back from ContactsTempData, and every visible result's status is recomputed.
        // unselectUnEditableList is not rebuilt here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedEditableList.run {
                clear()
                addAll(ContactsTempData.selectedContacts)
            }

            result.forEach {
                updateContactItemStatus(it)
            }

            resultAdapter?.notifyDataSetChanged()
            selectedBottomBar.updateList(selectedEditableList)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on cancel as well as on confirm, so the shared list always ends up holding only the
     * editable selection. Entries that went to unselectUnEditableList are not written back.
     */
    override fun finish() {
        ContactsTempData.selectedContacts.run {
            clear()
            addAll(selectedEditableList)
        }

        if (isConfirm) {
            setResult(Activity.RESULT_OK)
        }

        super.finish()
    }

    private fun parseArguments() {
        intent.extras?.let { extras ->
            if (extras.containsKey(KEY_PARAM)) {
                param = extras.getSerializable(KEY_PARAM) as OAContactsSelectParameter
            }
        }

        initPreprocessList()
    }

    /**
     * 初始化时要对选中的列表进行预先分类处理
     */
    private fun initPreprocessList() {
        selectedEditableList.clear()
        unselectUnEditableList.clear()
        if (ContactsTempData.selectedContacts.isNotEmpty()) {
            ContactsTempData.selectedContacts.forEach {
                // Only status 1 counts as editable. For example, stored statuses [1, 2, 1] put two
                // items in selectedEditableList and one in unselectUnEditableList.
                if (it.status == 1) {
                    selectedEditableList.add(it)
                } else {
                    unselectUnEditableList.add(it)
                }
            }
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(
                true,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // The adapter is built over the result list and told the selection mode, so it can render
        // single or multi select.
        resultAdapter = OAContactsSelectAdapter(this, result).apply {
            setSelectType(param.selectType)
        }

        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = resultAdapter
        }

        selectedBottomBar = OAContactsSelectedBottomBar(this)
        selectedBottomBar.getView(viewBinding.rootLayout).let {
            // 多选时才显示底部已选栏
            if (param.selectType == 2) {
                viewBinding.rootLayout.addView(it)
            }
        }
        // The bar is filled even in single-select mode, where its view is never added to the
        // layout.
        selectedBottomBar.updateList(selectedEditableList)

        // Starts in the success state, so the page shows no loading indicator before the first
        // search.
        uiProgress = UiProgress(this, null).apply {
            setThemeColor(R.color.bg_white)
            attach(viewBinding.layoutContainerRoot, null)
            loadingSuccess()
        }
    }

    private fun initListeners() {
        viewBinding.includeSearchBar.run {
            // Returns true for every editor action, so each one is consumed. A blank query shows
            // the search hint tip instead of searching.
            etSearchPlate.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearchPlate.text.toString().let {
                        if (Utils.isNullString(it)) {
                            TopTip.showTopTip(this@OAContactsSelectSearchActivity, getString(R.string.search_hint))
                        } else {
                            viewModel.searchOrgMember(it)
                        }
                    }
                }
                true
            }
            btnCancel.setOnClickListener {
                // 搜索页面 将键盘隐藏
                SoftInputUtils.hideSoftInputFromWindow(this@OAContactsSelectSearchActivity)
                finish()
            }
        }

        resultAdapter?.setOnItemClickListener(object : OAContactsSelectAdapter.OnItemClickListener {
            override fun onItemClick(item: OAContactsItem, position: Int) {
                // Multi-select toggles membership. If the item is found by
                // ContactUtils.containItem, it is removed and its status set to 0. Otherwise it is
                // appended with status 1.
                if (param.selectType == 2) {
                    resultAdapter?.notifyItemChanged(position)
                    if (ContactUtils.containItem(
                            selectedEditableList,
                            item
                        )
                    ) { // 本地手动点击释放选中
                        ContactUtils.removeFromList(selectedEditableList, item)
                        item.status = 0
                    } else { // 新增选中
                        selectedEditableList.add(item)
                        item.status = 1
                    }
                    selectedBottomBar.updateList(selectedEditableList)
                } else {
                    // 单选返回
                    selectedEditableList.add(item)
                    isConfirm = true
                    finish()
                }
            }
        })

        selectedBottomBar.setOnBarClickListener(object : OAContactsSelectedBottomBar.OnBarClickListener {
            override fun onMoreClick() {
                ContactsTempData.selectedContacts.run {
                    clear()
                    addAll(selectedEditableList)
                }
                OAContactsSelectedActivity.startActivityForResult(this@OAContactsSelectSearchActivity, 1)
            }

            override fun onConfirmClick() {
                // Example: with maxSelectNum 5, six selected items show the limit tip and keep the
                // page open, while five are written back and confirmed.
                if (selectedEditableList.size > param.maxSelectNum) {
                    val tip = TopTip.Param()
                    tip.message =
                        getString(R.string.oa_contacts_choose_up_num_people_format, param.maxSelectNum)
                    tip.style = 1
                    TopTip.show(this@OAContactsSelectSearchActivity, tip)
                } else {
                    ContactsTempData.selectedContacts.run {
                        clear()
                        addAll(selectedEditableList)
                    }
                    isConfirm = true
                    finish()
                }
            }

            override fun onItemClick(position: Int, item: OAContactsItem) {
                // Assumes the bar's position indexes selectedEditableList, since that is the list
                // the bar was given. A removed item, when found in result, then falls back to
                // status 0 unless unselectUnEditableList holds it.
                selectedEditableList.removeAt(position)
                selectedBottomBar.updateList(selectedEditableList)

                result.forEach {
                    updateContactItemStatus(it)
                }
                resultAdapter?.notifyDataSetChanged()
            }
        })

        viewModel.searchOrgMemberStateLiveData.observe(this) {
            when (it) {
                // Shows loading while the request runs. QUIT and DONE both return to the success
                // view, and other states are ignored.
                RestRequestBase.RestState.RUNNING -> uiProgress?.loading()
                RestRequestBase.RestState.QUIT, RestRequestBase.RestState.DONE -> uiProgress?.loadingSuccess()
                else -> {}
            }
        }

        viewModel.searchOrgMemberResultLiveData.observe(this) {
            if (!it.isSuccess) {
                // On failure the old results stay in the list, and only the progress view switches
                // to error.
                uiProgress?.error()
            } else {
                result.clear()
                (it?.getOrNull() as? SelectorSearchClientResponse)?.orgMemberList?.forEach { dto ->
                    val item = ContactDataConvertor.toContactsItem(dto, param.isIdentifyByTargetId)
                    item.appId = param.appId
                    item.organizationId = param.organizationId
                    // Status is applied before the item is added. A reloaded search therefore
                    // keeps the ticks of members who are already selected.
                    updateContactItemStatus(item)
                    // Unsigned members stay visible but cannot be picked, unless the parameter
                    // allows choosing them.
                    if (!param.isCanChooseUnSignup && ContactUtils.isUnSign(dto)) {
                        item.selectable = false
                    }
                    result.add(item)
                }

                resultAdapter?.notifyDataSetChanged()

                // The watermark contrast follows whether the list has rows, and an empty result
                // shows the empty state.
                if (CollectionUtils.isEmpty(result)) {
                    updateWaterMark(false)
                    uiProgress?.loadingSuccessButEmpty()
                } else {
                    updateWaterMark(true)
                    uiProgress?.loadingSuccess()
                }
            }
        }
    }

    /**
     * The unselectUnEditableList entry wins over the editable one. For example, an item held with
     * status 1 in the editable list yields 1, an item in neither list yields 0, and an item held
     * with status 2 in the unEditable list yields 2.
     */
    private fun updateContactItemStatus(item: OAContactsItem) {
        val index = ContactUtils.indexOf(selectedEditableList, item)
        val localStatus = if (index >= 0) {
            selectedEditableList[index].status
        } else {
            0
        }

        // 原始不可编辑列表中的状态优先
        val index2 = ContactUtils.indexOf(unselectUnEditableList, item)
        val localStatus2 = if (index2 >= 0) {
            unselectUnEditableList[index2].status
        } else {
            localStatus
        }
        item.status = localStatus2
    }

    /**
     * Both branches pass the stored watermark text to ContactHelper for the list. Only the first
     * color differs: sdk_color_001 when results are shown, and sdk_color_003 otherwise.
     */
    private fun updateWaterMark(showWaterMark: Boolean) {
        this.showWaterMark = showWaterMark
        ContactPreferences.getWatermark().let {
            if (showWaterMark) {
                ContactHelper.setWaterMarkTextByMatch(
                    it,
                    viewBinding.recyclerView,
                    ContextCompat.getColor(this, R.color.sdk_color_001),
                    ContextCompat.getColor(this, R.color.sdk_color_003)
                )
            } else {
                ContactHelper.setWaterMarkTextByMatch(
                    it,
                    viewBinding.recyclerView,
                    ContextCompat.getColor(this, R.color.sdk_color_003),
                    ContextCompat.getColor(this, R.color.sdk_color_003)
                )
            }
        }
    }

    /**
     * EventBus callback delivered on the main thread. It repaints the watermark with the saved
     * state, and is skipped once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        if (!isFinishing) {
            updateWaterMark(showWaterMark)
        }
    }
}
