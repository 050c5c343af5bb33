/*
 * Shows a full-screen panel for creating or editing one automatic task transfer rule, made of a
 * start time, an end time and a single receiving member. When a rule arrives as JSON in the
 * arguments, the panel edits it in place; otherwise it creates a new one. The two times live in
 * LiveData that the date pickers write and the observers render, while the receiver comes back
 * from the contacts selector through onActivityResult. Picking a receiver first fetches the ids
 * that may not be chosen, keeps them in a shared companion list and passes them to the selector.
 * The done button validates the values and hands them to the view model, whose state and result
 * streams drive the progress display, the tips, a reload event and the delayed close.
 */
package com.taltevo.android.vendor.modual.task.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.vendor.modual.task.event.ReloadAutoTransferSettingEvent
import com.taltevo.android.vendor.modual.task.viewmodel.TaskAutoTransferSettingViewModel
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO
import com.taltevo.rest.generaltask.TaskTransferRuleDTO
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus

import java.lang.ref.WeakReference

/**
 * Edit mode versus create mode is decided only by whether rule is non-null after onCreate, and
 * closeDialog and confirm both branch on that same field.
 */
class TaskAddAutoTransferFragment : BasePanelFullFragment() {

    /**
     * Start and end times are in epoch milliseconds; 0 means not set, and the observers then show
     * the hint instead of a date and time.
     */
    private val startTimeLiveData = MutableLiveData(0L)
    private val endTimeLiveData = MutableLiveData(0L)

    private lateinit var llStartTime: View
    private lateinit var tvStartTimeTitle: TextView
    private lateinit var tvStartDate: TextView
    private lateinit var tvStartTime: TextView
    private lateinit var tvStartHint: View
    private lateinit var llEndTime: View
    private lateinit var tvEndTimeTitle: TextView
    private lateinit var tvEndDate: TextView
    private lateinit var tvEndTime: TextView
    private lateinit var tvEndHint: View
    private lateinit var llSelectForwardTo: View
    private lateinit var tvSelectForwardTo: TextView
    private lateinit var tvForwardTo: TextView

    private lateinit var viewModel: TaskAutoTransferSettingViewModel

    /**
     * Read from the arguments in onCreate, 0 when absent; it is passed to the view model and set
     * as the organization of every selector entry.
     */
    private var organizationId: Long? = null
    /**
     * Parsed from the rule argument; when non-null the panel is in edit mode, and confirm writes
     * the new values straight into this object before updating.
     */
    private var rule: TaskTransferRuleDTO? = null
    /**
     * Stays 0 until a receiver comes from the rule or the selector; confirm refuses any value of 0
     * or less.
     */
    private var toUid: Long = 0 // 接收人id
    private var toUserName: String = "" // 接收人
    private var contactInfo: ArchivesContactDTO? = null

    companion object {

        // 接收人id黑名单，选择接收人时不可选择的人，关闭页面时清空该集合
        var toUserIdBlackList = mutableListOf<Long>()

        /**
         * Builds the panel by class name with the caller's bundle, which may carry rule as JSON
         * and organizationId as a long.
         */
        @JvmStatic
        fun newBuilder(bundle: Bundle?): BasePanelFullFragment.Builder {
            return Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(TaskAddAutoTransferFragment::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rule = arguments?.getString("rule")
        organizationId = arguments?.getLong("organizationId") ?: 0L
        // Any exception from parsing is swallowed, so a missing or unreadable rule leaves
        // this.rule null and the panel falls back to create mode with empty fields.
        try {
            this.rule = GsonHelper.fromJson(rule, TaskTransferRuleDTO::class.java)
            // Null fields of the parsed rule map to 0 and the empty string, the same unset values
            // the rest of the code tests for.
            this.rule?.let {
                startTimeLiveData.value = it.beginTime ?: 0L
                endTimeLiveData.value = it.endTime ?: 0L
                toUid = it.toUid ?: 0L
                toUserName = it.toUserName ?: ""
            }
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is assigned before super.onViewCreated so it is ready should the base
        // class build the views from there; initObserves reads this lateinit field, and reading it
        // before assignment throws.
        viewModel = ViewModelProvider(this)[TaskAutoTransferSettingViewModel::class.java]
        viewModel.init(organizationId)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun hide() {
    }

    override fun show() {
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.fragment_task_add_auto_transfer
    }

    override fun createPanelTitleView(): PanelTitleView? {
        // Inflated without a parent; the done button in the title bar runs confirm.
        val rightView = LayoutInflater.from(context).inflate(R.layout.menu_candy_button_done, null)
        val titleView: PanelTitleView = PanelTitleView.Builder(activity)
            .setTitle(getStaticString(R.string.task_transfer_setting_page_title))
            .setNavigatorType(1)
            .setShowDivider(true)
            .addMenuItem(rightView, object : MildClickListener() {
                override fun onMildClick(view: View) {
                    confirm()
                }
            })
            .createTitleView()
        return titleView
    }

    override fun closeDialog() {
        // Cleared on every close attempt, before the prompt, so even if the user then cancels, the
        // next receiver tap fetches the restraint again.
        toUserIdBlackList.clear()
        // In edit mode the user must confirm the discard; the prompt is not cancelable, so only
        // its buttons dismiss it, and only the positive one closes the panel.
        if (rule != null) {
            val alterDialog = AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.task_transfer_give_up_modify_alert_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.task_transfer_give_up_modify) { _, _ ->
                    super.closeDialog()
                }.setCancelable(false).create()
            alterDialog.show()
        } else {
            super.closeDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // 16 is the request code set in redirectContactSelector. Only the first selected
            // contact is used, matching maxSelectNum 1; an empty selection or a non-OK result
            // keeps the previous receiver. A null conversion sets toUid to 0 and the name to
            // empty, which confirm then rejects.
            16 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val datas = ContactsTempData.getSelectedContacts()
                    if (datas.isNotEmpty()) {
                        val dto = ContactDataConvertor.toMemberDto(datas[0])
                        toUid = dto?.targetId ?: 0
                        toUserName = dto?.contactName ?: ""
                        tvForwardTo.text = toUserName
                    }
                }
            }
        }
    }

    override fun initViews() {
        llStartTime = findViewById(R.id.ll_start_time)
        tvStartTimeTitle = findViewById(R.id.tv_start_time_title) as TextView
        tvStartDate = findViewById(R.id.tv_start_date) as TextView
        tvStartTime = findViewById(R.id.tv_start_time) as TextView
        tvStartHint = findViewById(R.id.tv_start_hint)

        llEndTime = findViewById(R.id.ll_end_time)
        tvEndTimeTitle = findViewById(R.id.tv_end_time_title) as TextView
        tvEndDate = findViewById(R.id.tv_end_date) as TextView
        tvEndTime = findViewById(R.id.tv_end_time) as TextView
        tvEndHint = findViewById(R.id.tv_end_hint)

        llSelectForwardTo = findViewById(R.id.ll_select_transfer_to)
        tvSelectForwardTo = findViewById(R.id.tv_select_transfer_to) as TextView
        tvForwardTo = findViewById(R.id.tv_transfer_to) as TextView

        // Each call appends another marker, so these three must run only once per view.
        appendRequireFlag(tvStartTimeTitle)
        appendRequireFlag(tvEndTimeTitle)
        appendRequireFlag(tvSelectForwardTo)

        // Listeners and observers are set up only after every view field is assigned, because the
        // observers write to those views as soon as the LiveData delivers a value.
        initListeners()
        initObserves()

        // Shows the name taken from the rule in edit mode, or nothing in create mode.
        tvForwardTo.text = toUserName
    }

    private fun initListeners() {
        llStartTime.setOnClickListener(onClickListener)
        llEndTime.setOnClickListener(onClickListener)
        llSelectForwardTo.setOnClickListener(onClickListener)
    }

    private fun initObserves() {
        // Observed with the fragment as lifecycle owner, so each change, including the current
        // value once active, switches between the hint and the formatted date and time.
        startTimeLiveData.observe(this) {
            if (it > 0) {
                tvStartHint.visibility = View.GONE
                tvStartDate.visibility = View.VISIBLE
                tvStartDate.text = DateUtils.changeDateStringCN(it)
                tvStartTime.visibility = View.VISIBLE
                tvStartTime.text = DateUtils.getHourAndMinTime(it)
            } else {
                tvStartHint.visibility = View.VISIBLE
                tvStartDate.visibility = View.GONE
                tvStartTime.visibility = View.GONE
            }
        }
        endTimeLiveData.observe(this) {
            if (it > 0) {
                tvEndHint.visibility = View.GONE
                tvEndDate.visibility = View.VISIBLE
                tvEndDate.text = DateUtils.changeDateStringCN(it)
                tvEndTime.visibility = View.VISIBLE
                tvEndTime.text = DateUtils.getHourAndMinTime(it)
            } else {
                tvEndHint.visibility = View.VISIBLE
                tvEndDate.visibility = View.GONE
                tvEndTime.visibility = View.GONE
            }
        }
        // One observer is shared by the restraint, create and update requests: RUNNING shows
        // progress, and any other state hides it.
        val callback = Observer<RestRequestBase.RestState> { state ->
            when (state) {
                RestRequestBase.RestState.RUNNING -> {
                    showProgress()
                }
                else -> {
                    hideProgress()
                }
            }
        }
        viewModel.getRestraintStateLiveData.observe(this, callback)
        // A successful result with data stores the restraint in the view model, replaces the
        // shared list when the server sends one, and opens the selector at once; a successful but
        // empty result shows a busy tip instead. If the list sent is null or empty, the shared
        // list stays empty, so the next tap fetches again.
        viewModel.getRestraintResultLiveData.observe(this) {
            if (it.isSuccess) {
                val result = it.getOrNull()
                if (result != null) {
                    viewModel.transferRestraint.value = result
                    result.toUserIdBlackList?.let { list ->
                        toUserIdBlackList.clear()
                        toUserIdBlackList.addAll(list)
                    }
                    redirectContactSelector()
                } else {
                    val param = TopTip.Param()
                    param.message = "服务器繁忙，请稍后再试"
                    param.style = 1
                    TopTip.show(activity, param)
                }
            }
        }

        viewModel.createTransferRuleStateLiveData.observe(this, callback)
        // Create and update share the same result handling.
        viewModel.createTransferRuleResultLiveData.observe(this) {
            showEditResult(it)
        }

        viewModel.updateTransferRuleStateLiveData.observe(this, callback)
        viewModel.updateTransferRuleResultLiveData.observe(this) {
            showEditResult(it)
        }
    }

    /**
     * For a title "Start" the text becomes "Start *", with the color span covering only the two
     * added characters, since start is the length before appending; the final SpannedString is an
     * immutable copy.
     */
    private fun appendRequireFlag(textView: TextView) {
        // 必填
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(textView.text)
        val spanWarning = ForegroundColorSpan(ContextCompat.getColor(
            TaltevoApp.getContext(), R.color.sdk_color_016))
        var start = stringBuilder.length
        stringBuilder.append(" *")
        stringBuilder.setSpan(spanWarning, start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = SpannedString(stringBuilder)
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own tip: start
     * set, end set, start not in the past, end after start, receiver chosen. For example, start =
     * now + 1 h and end = now + 1 h pass the first three checks and then fail because the end is
     * not greater than the start.
     */
    private fun confirm() {
        val startTime = startTimeLiveData.value ?: 0L
        val endTime = endTimeLiveData.value ?: 0L

        if (startTime == 0L) {
            // 开始时间不能为空
            val msg = getStaticString(R.string.task_transfer_begin_time_require_hint)
            showError(msg)
            return
        }
        if (endTime == 0L) {
            // 结束时间不能为空
            val msg = getStaticString(R.string.task_transfer_end_time_require_hint)
            showError(msg)
            return
        }
        if (startTime < System.currentTimeMillis()) {
            // 开始时间不能小于当前时间
            val msg = getStaticString(R.string.task_transfer_begin_time_must_greater_than_current_time)
            showError(msg)
            return
        }
        if (endTime <= startTime) {
            // 结束时间必须大于开始时间
            val msg = getStaticString(R.string.task_transfer_end_time_must_greater_than_begin_time)
            showError(msg)
            return
        }

        if (toUid <= 0L) {
            // 接收人不能为空
            val msg = getStaticString(R.string.task_transfer_person_require_hint)
            showError(msg)
            return
        }

        // Edit mode writes the values into the parsed rule object and sends that same object,
        // while create mode sends the raw values.
        if (rule != null) {
            // 更新
            rule?.let {
                it.toUid = toUid
                it.toUserName = toUserName
                it.beginTime = startTime
                it.endTime = endTime
                viewModel.updateTransferRule(it)
            }
        } else {
            // 新建
            viewModel.createTransferRule(startTime, endTime, toUid, toUserName)
        }

    }

    /**
     * Error tips use style 1 with pin false, the same style as the busy and failure tips elsewhere
     * here.
     */
    private fun showError(msg: String) {
        val param = TopTip.Param()
        param.message = msg
        param.pin = false
        param.style = 1
        TopTip.show(activity, param)
    }

    /**
     * Dispatches by view id to the two pickers and the receiver row; the receiver row goes through
     * the restraint request only while the shared list is empty.
     */
    private val onClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            v?.apply {
                when (id) {
                    R.id.ll_start_time -> {
                        pickTime(true)
                    }
                    R.id.ll_end_time -> {
                        pickTime(false)
                    }
                    R.id.ll_select_transfer_to -> {
                        if (CollectionUtils.isEmpty(toUserIdBlackList)) {
                            viewModel.getTransferRestraint()
                        } else {
                            redirectContactSelector()
                        }
                    }
                }
            }
        }
    }

    /**
     * The preprocess list holds the current user plus every id in the shared list, each converted
     * with this organizationId and given status 2; at most one member can be picked, unsigned
     * members cannot be, and the result returns under request code 16.
     */
    private fun redirectContactSelector() {
        // 选择过滤：自己和不可选择的人
        val scopeList = mutableListOf<OAContactsItem>()
        scopeList.add(ContactDataConvertor.toContactsItem(SimpleOrgMemberDTO().apply {
            targetId = UserInfoCache.getUid()
            organizationId = this@TaskAddAutoTransferFragment.organizationId
        }, true).apply {
            status = 2
        })

        toUserIdBlackList.forEach {
            scopeList.add(ContactDataConvertor.toContactsItem(SimpleOrgMemberDTO().apply {
                targetId = it
                organizationId = this@TaskAddAutoTransferFragment.organizationId
            }, true).apply {
                status = 2
            })
        }

        val parameter = OAContactsSelectParameter().apply {
            organizationId = this@TaskAddAutoTransferFragment.organizationId
                ?: WorkbenchHelper.getOrgId()
            selectType = 1
            maxSelectNum = 1
            canChooseUnSignup = false
            preprocessList = scopeList
            requestCode = 16
            identifyByTargetId = true
        }
        OAContactsSelectActivity.startActivityForResult(this@TaskAddAutoTransferFragment, parameter)
    }

    /**
     * The picker opens at the stored time when one is set. Its earliest allowed time is now for
     * the start, and the later of now and the chosen start for the end. For example, with start at
     * now + 2 h the end picker cannot go below now + 2 h, and with no start (0) its floor is
     * simply now. showClear lets the user reset a value, which arrives in onTimeCleared.
     */
    private fun pickTime(isStart: Boolean) {
        val timePickerDialog = TimePickerDialog(activity, TimePickerDialog.PickerType.MM_DD_E_HH_MM)
        val currentTime = if (isStart) startTimeLiveData.value ?: 0L else endTimeLiveData.value ?: 0L
        timePickerDialog.setTimePickerDialogCallback(PickTimeCallback(isStart, this))
        timePickerDialog.showClear(true)
        if (currentTime > 0) {
            timePickerDialog.setInitialPickerTime(currentTime)
        }
        if (isStart) {
            timePickerDialog.setStartLimitTime(System.currentTimeMillis())
        } else {
            val startTime = startTimeLiveData.value ?: 0L
            timePickerDialog.setStartLimitTime(System.currentTimeMillis().coerceAtLeast(startTime))
        }
        timePickerDialog.show(activity)
        timePickerDialog.confirmText = getString(R.string.button_done)
    }

    /**
     * A nested class rather than an inner one, holding the fragment only through a WeakReference
     * so the dialog's callback does not keep the fragment reachable; each write is skipped once
     * the fragment is gone.
     */
    private class PickTimeCallback(val isStart: Boolean, fragment: TaskAddAutoTransferFragment)
        : TimePickerDialogCallback {
        private val reference: WeakReference<TaskAddAutoTransferFragment>

        init {
            reference = WeakReference(fragment)
        }

        override fun onTimeSelected(timeInMillis: Long) {
            if (isStart) {
                reference.get()?.startTimeLiveData?.value = timeInMillis
                // 开始时间不早于结束时间时，清空结束时间
                val endTime = reference.get()?.endTimeLiveData?.value ?: 0L
                // This is true when the new start is at or after the end, so with the end at 10:00
                // a start of 10:00 or 10:30 clears it; it is also true when the end is 0, which
                // writes 0 again.
                if (timeInMillis.coerceAtLeast(endTime) == timeInMillis) {
                    reference.get()?.endTimeLiveData?.value = 0
                }
            } else {
                reference.get()?.endTimeLiveData?.value = timeInMillis
            }
        }

        /**
         * Clearing resets the value to 0, which the observers show as the hint and confirm
         * rejects.
         */
        override fun onTimeCleared() {
            if (isStart) {
                reference.get()?.startTimeLiveData?.value = 0L
            } else {
                reference.get()?.endTimeLiveData?.value = 0L
            }
        }

    }

    /**
     * Progress is hidden here as well as by the state observer. On success a tip shows, the event
     * asks the list page to reload, and the panel closes 1800 ms later through the base
     * closeDialog, skipping the discard prompt of the override. On failure only a tip appears and
     * the panel stays open with its values.
     */
    private fun showEditResult(it: Result<Any>) {
        hideProgress()
        if (it.isSuccess) {
            val param = TopTip.Param()
            param.message = getStaticString(R.string.setting_success)
            param.pin = false
            param.style = 0
            TopTip.show(activity, param)

            EventBus.getDefault().post(ReloadAutoTransferSettingEvent()) // 刷新父页面

            // Handler() binds to the calling thread's looper; LiveData observers run on the main
            // thread, so the delayed close runs there too.
            Handler().postDelayed({
                super.closeDialog()
            }, 1800) // 延时关闭页面
        } else {
            val param = TopTip.Param()
            param.message = getStaticString(R.string.setting_failure)
            param.pin = false
            param.style = 1
            TopTip.show(activity, param)
        }
    }

}
