/*
 * Lets the user pick extra processors for the current step of a flow case and submit them, then
 * closes the hosting activity with RESULT_OK once the add succeeds. `startPage` stores the step's
 * existing processors in the companion list and passes the case detail as JSON plus the button id
 * as arguments. `onViewCreated` reads those arguments before any listener or observer is set up.
 * Tapping the handler row opens the contacts picker with request code 1003. Its result replaces
 * `selectedProcessors` and triggers a transfer-rule lookup whose outcome is rendered as a hint.
 * The confirm menu item sends the selection through the view model.
 */
package com.taltevo.android.vendor.modual.workflow.fragment

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.databinding.FragmentFlowAddProcessorBinding
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.user.account.EHUrlSpan
import com.taltevo.android.vendor.modual.workflow.extend.fillFromUserName
import com.taltevo.android.vendor.modual.workflow.extend.getTransferDetail
import com.taltevo.android.vendor.modual.workflow.viewmodel.AddProcessorViewModel
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.flow.FlowCaseDetailDTOV2
import com.taltevo.rest.flow.FlowCaseUserDTO
import com.taltevo.rest.flow.FlowEntitySel
import com.taltevo.rest.flow.FlowEntityType
import com.taltevo.rest.generaltask.TaskTransferRuleDTO
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang.StringUtils

/**
 * @description 添加处理人
 */
class AddProcessorFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentFlowAddProcessorBinding

    private var flowCaseDetail: FlowCaseDetailDTOV2? = null

    /**
     * Filled from `Bundle.getLong`, so a missing "buttonId" key yields 0 rather than null.
     */
    private var buttonId: Long? = null

    /**
     * Single source of truth for the pick: it enables the confirm menu, fills the name label, is
     * preloaded back into the picker and is turned into the submit command list.
     */
    private val selectedProcessors: MutableList<OAContactsItem> = mutableListOf()

    private val viewModel: AddProcessorViewModel by viewModels()

    private val onClickListener by lazy {
        object : View.OnClickListener {
            override fun onClick(view: View) {
                selectProcessor()
            }
        }
    }

     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentFlowAddProcessorBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseArguments()
        initViews()
        initListeners()
        initObserves()
    }

    /**
     * Menu id 0 is the confirm item; its enabled state is computed from `selectedProcessors` each
     * time this runs, so it is disabled until at least one processor is chosen.
     */
    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        navigationBar.addTextMenuView(0, R.string.button_confirm)
            .isEnabled = selectedProcessors.isNotEmpty()
    }

    override fun onMenuClick(id: Int): Boolean {
        when (id) {
            0 -> submit()
        }
        return super.onMenuClick(id)
    }

    /**
     * Only a successful 1003 result is handled. The previous pick is discarded and the whole
     * selection is replaced by the picker's shared temp data, not merged with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK != resultCode) {
            return
        }
        if (requestCode == 1003) {
            // 重新选择处理人
            val selectedContacts = ContactsTempData.getSelectedContacts()
            selectedProcessors.clear()
            if (CollectionUtils.isNotEmpty(selectedContacts)) {
                selectedProcessors.addAll(selectedContacts)
                updateSelectedProcessor()
            }
            invalidateOptionsMenu()
            // 重新调接口计算自动转交
            viewBinding.tvAutoTransferHint.isVisible = false
            val selectedUsers = selectedProcessors.mapNotNull { ContactDataConvertor.toMemberDto(it) }
            viewModel.getTransferRuleByUid(flowCaseDetail?.organizationId, selectedUsers)
        }
    }

    /**
     * Empties the shared static list so the existing processors are not held after this view is
     * gone; `startPage` refills it before each launch.
     */
    override fun onDestroyView() {
        currentNodeProcessors.clear()
        super.onDestroyView()
    }

    /**
     * If the JSON fails to parse, the stack trace is printed and `flowCaseDetail` stays null.
     * `submit` then passes null case id and step count to the view model.
     */
    private fun parseArguments() {
        val arguments = arguments
        arguments?.let {
            var string: String? = arguments.getString("flowCaseDetail")
            string?.let {
                try {
                    flowCaseDetail = GsonHelper.fromJson(string, FlowCaseDetailDTOV2::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            buttonId = arguments.getLong("buttonId")
        }
    }

    private fun initViews() {
        setTitle("添加处理人")
    }

    private fun initListeners() = viewBinding.run {
        handlerContainer.setOnClickListener(onClickListener)
    }

    private fun initObserves() {
        // One observer serves both requests: RUNNING shows the progress indicator, and every other
        // state hides it.
        val stateObserver = Observer<RestRequestBase.RestState> {
            when (it) {
                RestRequestBase.RestState.RUNNING -> showProgress()
                else -> hideProgress()
            }
        }

        viewModel.addProcessorStateLiveData.observe(viewLifecycleOwner, stateObserver)

        // Only a successful add finishes the activity; on failure the page stays open with the
        // current selection.
        viewModel.addProcessorResultLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                activity?.let { activity ->
                    activity.setResult(RESULT_OK)
                    activity.finish()
                }
            }
        }

        viewModel.getTransferRuleStateLiveData.observe(viewLifecycleOwner, stateObserver)

        // Skipped while the host is finishing so no view work happens on a closing page. A failed
        // request or a null list leaves the rule list empty, and null entries are dropped.
        viewModel.getTransferRuleResultLiveData.observe(viewLifecycleOwner) {
            if (isFinishing) {
                return@observe
            }
            val taskTransferRuleList = mutableListOf<TaskTransferRuleDTO>()
            if (it.isSuccess) {
               it.getOrNull()?.taskTransferRuleList?.let { taskTransferRules ->
                   taskTransferRuleList.addAll(taskTransferRules.filterNotNull())
               }
            }

            // 根据已选用户补全转出人名称
            taskTransferRuleList.forEach { rule ->
                rule.fillFromUserName(viewModel.selectedUsers)
            }

            viewBinding.run {
                // Zero rules hide the hint and one rule shows its detail directly. With, for
                // example, three rules, the generic hint is shown with a clickable "looking
                // detail" link whose dialog lists the three details one per line.
                if (CollectionUtils.isEmpty(taskTransferRuleList)) {
                    tvAutoTransferHint.isVisible = false
                } else if (taskTransferRuleList.size == 1) {
                    // 仅有一条转交规则时直接显示转交详情
                    tvAutoTransferHint.isVisible = true
                    val taskTransferRuleDTO = taskTransferRuleList[0]
                    tvAutoTransferHint.text = taskTransferRuleDTO.getTransferDetail()
                } else {
                    // 多条转交规则时显示提示，并附带可点击的查看详情
                    val taskTransferHint = getString(R.string.task_transfer_can_not_handle_hint)
                    val taskTransferHintBuilder = SpannableStringBuilder(taskTransferHint)
                    val lookingDetailHint = getString(R.string.looking_detail)
                    val lookingDetailHintBuilder = SpannableStringBuilder(lookingDetailHint)
                    // The colour is read from the application context, not the fragment's.
                    val spanColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.theme_color_selector)
                    val spanClick = EHUrlSpan(spanColor, false)
                    spanClick.setOnSpanClickListener(object : EHUrlSpan.OnSpanClickListener {
                        override fun onClick(view: View) {
                            AlertDialog.Builder(requireContext())
                                .setMessage(taskTransferRuleList.joinToString("\n") { rule -> rule.getTransferDetail() })
                                .setPositiveButton(R.string.button_confirm, null)
                                .show()
                        }
                    })
                    // The click span covers the whole "looking detail" text, so any tap on that
                    // phrase opens the dialog.
                    lookingDetailHintBuilder.setSpan(spanClick, 0, lookingDetailHintBuilder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    taskTransferHintBuilder.append(lookingDetailHintBuilder).append(" ")

                    tvAutoTransferHint.run {
                        isVisible = true
                        // A `TextView` only forwards taps to clickable spans when a
                        // `LinkMovementMethod` is set.
                        movementMethod = LinkMovementMethod.getInstance()
                        text = taskTransferHintBuilder
                    }
                }
            }
        }

    }

    /**
     * Items that `toMemberDto` cannot convert, or that have no contact name, are left out, and the
     * rest are joined with "、".
     */
    private fun updateSelectedProcessor() {
        val processorNames = selectedProcessors.mapNotNull {
            ContactDataConvertor.toMemberDto(it)?.contactName
        }
        viewBinding.handlerName.text = StringUtils.join(processorNames, "、")
    }


    /**
     * Builds the picker's preload list. The step's existing processors go first as new contact
     * items with status 3. The current selection is appended after them with status 1.
     */
    internal fun selectProcessor() {
        val selectedUserInfos: List<OAContactsItem> = currentNodeProcessors.map {
            SimpleOrgMemberDTO().also { member ->
                member.targetId = it.userId
                member.detailId = it.detailId
                member.contactName = it.userName
                member.organizationId = it.organizationId
            }
        }.map {
            ContactDataConvertor.toContactsItem(it).also { contact ->
                // 当前节点已有的处理人
                contact.status = 3
            }
        }

        var selectedUserInfos0 = ArrayList(selectedUserInfos)
        // Sets `status` on the same items held in `selectedProcessors`, so the list's own entries
        // are changed, not copies.
        selectedUserInfos0.addAll(selectedProcessors.map {
            // 已选中的处理人
            it.status = 1
            return@map it
        })

        // `requestCode` 1003 must match the check in `onActivityResult`. The organization comes
        // from `WorkbenchHelper`, not from `flowCaseDetail`.
        val bundle = OAContactsSelectParameter().also {
            it.organizationId = WorkbenchHelper.getOrgId()
            it.selectType = 2
            it.preprocessList = selectedUserInfos0
            it.canChooseUnSignup = false
            it.requestCode = 1003
            it.title = "添加处理人"
        }

        OAContactsSelectActivity.startActivityForResult(this, bundle)
    }
    
    /**
     * Each chosen item becomes one `FlowEntitySel` of type FLOW_USER. If an item does not convert
     * to a member, its `entityId` is null rather than the item being skipped.
     */
    private fun submit() {
        val cmdList = selectedProcessors.map { 
            val member = ContactDataConvertor.toMemberDto(it)
            FlowEntitySel().also { sel ->
                sel.entityId = member?.targetId
                sel.flowEntityType = FlowEntityType.FLOW_USER.code
            }
        }
        
        viewModel.addProcessor(flowCaseDetail?.id, flowCaseDetail?.stepCount, buttonId, cmdList)
    }
    
    companion object {

        /**
         * Static storage shared by every instance, used because the processor list is not put into
         * the fragment arguments. It must be filled before the fragment reads it in
         * `selectProcessor`.
         */
        val currentNodeProcessors: MutableList<FlowCaseUserDTO> = mutableListOf()

        @JvmStatic
        fun startPage(activity: Activity?, flowCaseDetail: FlowCaseDetailDTOV2, buttonId: Long,
                      nodeProcessors: List<FlowCaseUserDTO>, requestCode: Int) {
            // A null activity makes the call do nothing: the static list is left untouched and
            // nothing is launched.
            if (activity == null) {
                return
            }

            // Replaces rather than appends, so processors from an earlier launch do not carry
            // over.
            currentNodeProcessors.clear()
            currentNodeProcessors.addAll(nodeProcessors)

            val bundle = Bundle().also {
                it.putString("flowCaseDetail", GsonHelper.toJson(flowCaseDetail))
                it.putLong("buttonId", buttonId)
            }
            FragmentLaunch.launchForResult(activity, AddProcessorFragment::class.java.name, bundle,
                requestCode)
        }
    }
}
