/*
 * A job position picker that returns its selection to the caller through the shared
 * ContactsTempData.selectedContacts list, and through RESULT_OK when the user confirms. On start,
 * the shared list is split by status: items with status 1 become the editable selection and all
 * others become locked items. The view model then loads positions, and each loaded row gets a
 * status from those two lists. When selectType is 2 the picker is multi-select: taps toggle rows,
 * and a bottom bar shows the selection and confirms it. In any other mode, a single tap picks the
 * row and finishes. finish() always writes the editable selection back to the shared list.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityOaContactsV7JobPositionSelectBinding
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
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.selector.SelectorClientResponse
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAContactsJobPositionSelectActivity: BaseFragmentActivity() {

    companion object {
        /**
         * Bundle key that startActivityForResult writes the parameter under and parseArguments
         * reads it back from.
         */
        const val KEY_PARAM = "param"
        @JvmStatic
        fun startActivityForResult(
            activity: Activity?,
            param: OAContactsSelectParameter,
        ) {
            // A null activity makes the call do nothing; param.requestCode is the request code the
            // caller later receives in its own onActivityResult.
            activity ?: return
            val intent = Intent()
            intent.setClass(activity, OAContactsJobPositionSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_PARAM, param)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, param.requestCode)
        }
    }

    /**
     * Only the ordinal is used, so EditSelected is request code 0 when opening the selected-items
     * screen.
     */
    private enum class RequestCode {
        EditSelected,
    }

    private val viewModel by viewModels<OAContactsJobPositionViewModel>()
    private lateinit var viewBinding: ActivityOaContactsV7JobPositionSelectBinding

    /**
     * Holds default values until parseArguments replaces it from the intent; onCreate then hands
     * it to the view model.
     */
    private var param = OAContactsSelectParameter()
    /**
     * Only a confirming action sets this; finish() sets RESULT_OK only when it is true.
     */
    private var isConfirm: Boolean = false
    private lateinit var jobPositionAdapter: OAContactsJobPositionSelectAdapter
    /**
     * The adapter receives this same list, so it is changed in place and every change is followed
     * by a notify call.
     */
    private val jobPositionList = mutableListOf<OAContactsItem>()
    private val selectedEditableList = mutableListOf<OAContactsItem>()  //可编辑的已选列表
    /**
     * Seeded items whose status was not 1; rows matching them get status 2 and they never enter
     * the editable selection.
     */
    private val unselectUnEditableList = mutableListOf<OAContactsItem>()  //不可编辑列表
    private var selectedBottomBar: OAContactsSelectedBottomBar? = null
    private lateinit var uiProgress: UiProgress

    private val onJobPositionClickListener = object: OAContactsJobPositionSelectAdapter.OnItemClickListener {

        override fun onItemClick(
            position: Int,
            item: OAContactsItem
        ) {
            // With selectType 2 a tap flips status between 1 and 0 and keeps selectedEditableList
            // in step; in any other mode a tap appends the item and confirms at once.
            if (param.selectType == 2) {
                if (item.status == 1) {
                    item.status = 0
                    ContactUtils.removeFromList(selectedEditableList, item)
                } else {
                    item.status = 1
                    selectedEditableList.add(item)
                }
                jobPositionAdapter.notifyItemChanged(position)
                selectedBottomBar?.updateList(selectedEditableList)
                updateSubTitle()
            } else {
                selectedEditableList.add(item)
                isConfirm = true
                finish()
            }
        }

        override fun onViewJobPositionClick(item: OAContactsItem) {
        }

    }
    private val bottomBarListener = object: OAContactsSelectedBottomBar.OnBarClickListener {
        override fun onMoreClick() {
            // The selected-items screen works on the shared ContactsTempData list;
            // onActivityResult copies it back only when that screen returns RESULT_OK.
            ContactsTempData.selectedContacts.clear()
            ContactsTempData.selectedContacts.addAll(selectedEditableList)
            OAContactsSelectedActivity.startActivityForResult(this@OAContactsJobPositionSelectActivity, RequestCode.EditSelected.ordinal)
        }

        override fun onConfirmClick() {
            // Confirming is refused above the limit and a top tip is shown instead; for example,
            // maxSelectNum 3 with 4 selected keeps the screen open.
            if (selectedEditableList.size <= param.maxSelectNum) {
                isConfirm = true
                finish()
            } else {
                val topTipParam = TopTip.Param()
                val message = getString(R.string.oa_contacts_choose_up_num_job_positions_format, param.maxSelectNum)
                topTipParam.message = message
                topTipParam.style = 1
                TopTip.show(this@OAContactsJobPositionSelectActivity, topTipParam)
            }
        }

        override fun onItemClick(
            position: Int,
            item: OAContactsItem
        ) {
            // Matches rows by id rather than by instance, so every row with that id is cleared.
            jobPositionList.filter {
                it.id == item.id
            }.forEach {
                it.status = 0
            }
            jobPositionAdapter.notifyDataSetChanged()
            selectedEditableList.remove(item)
            selectedBottomBar?.updateList(selectedEditableList)
            updateSubTitle()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOaContactsV7JobPositionSelectBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // parseArguments must run before initViews, because the title, the adapter's selectType,
        // the bottom bar and the subtitle all read param and the seeded selection.
        parseArguments()
        initViews()
        initListeners()
        initObserves()
        // params must be set before getJobPosition; results arrive through the observers that
        // initObserves registered just before.
        viewModel.params = param
        viewModel.getJobPosition()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when (requestCode) {
            RequestCode.EditSelected.ordinal -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Rebuilds the selection from the edited shared list, then recomputes every
                    // row's status against it so the checkmarks match the selection.
                    selectedEditableList.clear()
                    selectedEditableList.addAll(ContactsTempData.selectedContacts)
                    updateSubTitle()
                    jobPositionList.forEach {
                        updateItemStatus(it)
                    }
                    jobPositionAdapter.notifyDataSetChanged()
                    selectedBottomBar?.updateList(selectedEditableList)
                }
            }
            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        // Runs on every exit, back press included, so the shared list always ends up holding only
        // the editable selection; callers tell a confirmed exit from a cancelled one by the result
        // code.
        ContactsTempData.selectedContacts.clear()
        ContactsTempData.selectedContacts.addAll(selectedEditableList)
        if (isConfirm) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    private fun parseArguments() {
        intent.extras?.let {
            param = it.getSerializable(KEY_PARAM) as OAContactsSelectParameter
        }
        initPreprocessList()
    }

    private fun initPreprocessList() {
        selectedEditableList.clear()
        unselectUnEditableList.clear()
        // Splits the shared list by status: status 1 goes to the editable selection and any other
        // value goes to the locked list.
        if (ContactsTempData.selectedContacts.isNotEmpty()) {
            ContactsTempData.selectedContacts.forEach { item ->
                if (item.status == 1) {  //1=选中
                    selectedEditableList.add(item)
                } else {  //其余状态为不可编辑
                    unselectUnEditableList.add(item)
                }
            }
        }
    }

    private fun initViews() {
        //设置顶部栏到状态栏之下
        ImmersionBar.with(this).apply {
            fitsSystemWindows(true)
            statusBarColor(R.color.sdk_color_status_bar)
            autoStatusBarDarkModeEnable(true)
            init()
        }
        setNavigationBar(viewBinding.zlNavigationBar)
        setTitle(R.string.oa_contacts_select_job_positions)
        updateSubTitle()
        viewBinding.tvDepartmentName.text = param.title
        uiProgress = UiProgress(this@OAContactsJobPositionSelectActivity, uiProgressCallback)
        uiProgress.attach(viewBinding.layoutContent, viewBinding.layoutJobPositionContainer)
        // The bottom bar exists only in multi-select mode; in other modes it stays null and every
        // call made through ?. on it does nothing.
        if (param.selectType == 2) {
            selectedBottomBar = OAContactsSelectedBottomBar(context = this@OAContactsJobPositionSelectActivity)
            viewBinding.layoutJobPositionContainer.addView(selectedBottomBar?.getView(viewBinding.layoutJobPositionContainer))
        }
        // Applies the stored watermark now; onGetWatermark reapplies it when a watermark event
        // arrives later.
        ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), viewBinding.layoutJobPositionContainer)
        jobPositionAdapter = OAContactsJobPositionSelectAdapter(
            context = this,
            selectType = param.selectType,
            datas = jobPositionList
        )
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OAContactsJobPositionSelectActivity)
            adapter = jobPositionAdapter
        }
        // Shows the seeded selection in the bar before any positions have loaded.
        selectedBottomBar?.updateList(selectedEditableList)
    }

    private fun initListeners() {
        jobPositionAdapter.onItemClickListener = onJobPositionClickListener
        selectedBottomBar?.setOnBarClickListener(bottomBarListener)
    }

    private fun initObserves() {
        // Only RUNNING and QUIT change the progress view here; the result observer below handles
        // success, empty and error.
        viewModel.getJobPositionStateLiveData.observe(this) {
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    uiProgress.loading()
                }
                RestRequestBase.RestState.QUIT -> {
                    uiProgress.networkblocked()
                }
                else -> {}
            }
        }
        viewModel.getJobPositionResultLiveData.observe(this) {
            if (it.isSuccess) {
                // The list is cleared only on success, so a failed request leaves the rows from
                // the previous load in place.
                jobPositionList.clear()
                val response = it.getOrNull()
                // A result of any other type adds no rows and leads to the empty state below.
                if (response is SelectorClientResponse) {
                    response.jobPositionList?.forEach { jobPosition ->
                        val selectorItem = ContactDataConvertor.toContactsItem(jobPosition)
                        // Status is set before the row is added, so rows that were selected
                        // earlier show as selected on first draw.
                        updateItemStatus(selectorItem)
                        jobPositionList.add(selectorItem)
                    }
                }
                jobPositionAdapter.notifyDataSetChanged()
                if (jobPositionList.isEmpty()) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                uiProgress.error()
            }
        }
    }

    private fun updateSubTitle() {
        val selectedSize = selectedEditableList.size
        // The subtitle appears only in multi-select mode with a real limit, since Int.MAX_VALUE
        // means no limit; for example, max 5 with 6 selected shows the count in sdk_color_016, and
        // 5 or fewer shows it in sdk_color_008.
        if (param.selectType == 2 && param.maxSelectNum < Int.MAX_VALUE) {
            setSubtitle(getString(R.string.oa_contacts_select_job_positions_format, param.maxSelectNum, selectedSize))
            navigationBar.setSubtitleColor(
                if (selectedSize > param.maxSelectNum) {
                    ContextCompat.getColor(this, R.color.sdk_color_016)
                } else {
                    ContextCompat.getColor(this, R.color.sdk_color_008)
                }
            )
        }
    }

    private fun updateItemStatus(item: OAContactsItem) {
        // A locked item always wins: an item found in both lists gets status 2, an item found only
        // in the selection gets 1, and any other item gets 0.
        val selectedStatus = if (ContactUtils.containItem(selectedEditableList, item)) {
            1
        } else {
            0
        }
        item.status = if (ContactUtils.containItem(unselectUnEditableList, item)) {
            2
        } else {
            selectedStatus
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Skips view updates once the activity is finishing.
        if (isFinishing) {
            return
        }
        ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), viewBinding.layoutJobPositionContainer)
    }

    private val uiProgressCallback = object : UiProgress.Callback {

        // Both the error and the network-blocked retry simply reissue the same request; nothing is
        // done for an empty result.
        override fun todoAfterError() {
            viewModel.getJobPosition()
        }

        override fun todoAfterNetworkBlocked() {
            viewModel.getJobPosition()
        }

        override fun todoAfterEmpty() {}

    }

}
