/*
 * Screen for firing one workflow button (approve, transfer, reject, suspend, comment and similar)
 * on a flow case, driven by a FlowCaseFireBean read from the launching intent. initData uses the
 * bean's need flags and step type to decide which sections show; it may also fire at once and
 * close. Pickers for processors, branches and reject nodes report back through an Activity Result
 * launcher and onActivityResult. Their results fill the shared selection fields, which checkSubmit
 * uses to enable the confirm item and fireButton copies into a FlowFireButtonCommand. Processor
 * picks also start a transfer-rule query in FireButtonViewModel, whose LiveData drives a progress
 * indicator and an auto-transfer hint, while REST replies go to FireButtonRestCallback keyed by
 * request id.
 */
package com.taltevo.android.vendor.modual.workflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityTaskManagmentFirebuttonBinding
import com.taltevo.android.modual.form.ui.usefulexpressions.SelectUsefulExpressionsPanelFragment
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.pages.OAContactsDepartmentSelectActivity
import com.taltevo.android.oa.contacts.v7.pages.OAContactsJobPositionDepartmentSelectActivity
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.rest.org.FindArchivesContactRequest
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog
import com.taltevo.android.sdk.widget.upload.BaseUploadView
import com.taltevo.android.sdk.widget.upload.FileUploadView
import com.taltevo.android.sdk.widget.upload.ImageUploadView
import com.taltevo.android.user.account.EHUrlSpan
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode
import com.taltevo.android.vendor.modual.workflow.extend.fillFromUserName
import com.taltevo.android.vendor.modual.workflow.extend.getTransferDetail
import com.taltevo.android.vendor.modual.workflow.fragment.ChooseAheadFlowNodeFragment
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest
import com.taltevo.android.vendor.modual.workflow.rest.ListAheadFlowNodesRequest
import com.taltevo.android.vendor.modual.workflow.viewmodel.FireButtonViewModel
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.flow.FlowAttachments
import com.taltevo.rest.flow.FlowEntitySel
import com.taltevo.rest.flow.FlowEntityType
import com.taltevo.rest.flow.FlowFireButtonCommand
import com.taltevo.rest.flow.FlowNodeDTO
import com.taltevo.rest.flow.FlowNodeRejectType
import com.taltevo.rest.flow.FlowStepType
import com.taltevo.rest.flow.ListAheadFlowNodesCommand
import com.taltevo.rest.generaltask.TaskTransferRuleDTO
import com.taltevo.rest.neworganization.FindArchivesContactCommand
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO
import com.google.gson.reflect.TypeToken
import org.apache.commons.collections4.CollectionUtils

class FireButtonActivity : BaseFragmentActivity() {

    /**
     * Assigned first in onCreate; every other init step and callback reads the views through it,
     * so nothing may touch it before setContentView.
     */
    lateinit var mViewBinding: ActivityTaskManagmentFirebuttonBinding
    private lateinit var mImageUploadView: ImageUploadView
    private lateinit var mFileUploadView: FileUploadView
    private var mTitle: String? = null

    /**
     * Read lazily on first use; a missing extra yields a default-constructed bean, so the need
     * flags and step type then take whatever defaults that class gives.
     */
    private val mFlowCaseFireBean: FlowCaseFireBean by lazy {
        intent?.extras?.getSerializable(KEY_FLOW_CASE_FIRE_BEAN) as FlowCaseFireBean? ?: FlowCaseFireBean()
    }

    /**
     * Entities picked as processors. Each picker result clears and rebuilds it, it is sent as
     * entitySel for approve and transfer steps, and checkSubmit requires it to be non-empty when
     * needProcessor is positive.
     */
    private val mChosenSel = ArrayList<FlowEntitySel>()
    /**
     * Stays true except on a reject step whose gotoNodeType is not PROCESSOR_CHOOSE; then the
     * reject node is fixed and fireButton sends no node id or level.
     */
    private var mRejectNodeSelectEnable = true
    /**
     * Shared by the branch picker and the reject-node picker, since both write here; fireButton
     * sends it as nextNodeId and checkSubmit treats null as nothing chosen yet.
     */
    var mChosenNodeId: Long? = null
    var mChosenNodeName: String? = null
    var mChosenNodeLevel: Int = 0
    /**
     * When null or empty, the reject-node chooser is opened with the whole bean instead of this
     * list.
     */
    var mAheadFlowNodeDTOS: List<FlowNodeDTO>? = null

    /**
     * While null, tapping the transfer handler first runs findArchivesContact; once set, it opens
     * transferProcessor directly and is attached to the current user's entry in the preselected
     * list.
     */
    var mDetailId:Long? = null

    /**
     * Defaults to 500; initData lowers it to 100 for suspend steps before initListener reads it
     * for the counter and the length filter.
     */
    private var mLimitCount = 500;
    /**
     * First contact returned by the transfer picker; it is offered again as a preselected entry
     * the next time transferProcessor runs.
     */
    private var mTransferSelected: OAContactsItem? = null

    private val viewModel:FireButtonViewModel by viewModels()

    /**
     * Current-node custom numbers for which transferProcessor skips the user/department/position
     * dialog and opens person selection directly.
     */
    private var onlySelectPeopleNodes = mutableListOf("ticket_execute","ticket_accept","ticket_inspect","ticket_return_visit")

    /**
     * One listener for all four tappable rows, dispatched by view id; rows that are hidden never
     * reach it.
     */
    private val mMildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {
            if (v.id == R.id.handler_container) {
                when (mFlowCaseFireBean.flowStepType) {
                    FlowStepType.APPROVE_STEP -> {
                        // Passes mJsonData, the JSON of the previous pick (null on the first
                        // open), together with the case and button ids; the reply arrives in
                        // selectProcessorResult.
                        selectProcessorResult.launch(NextSectionHandllerActivity.newIntent(this@FireButtonActivity, mFlowCaseFireBean.buttonId, mFlowCaseFireBean.flowCaseId, mFlowCaseFireBean.flowUserType, 0, mJsonData))
                    }
                    FlowStepType.TRANSFER_STEP -> {
                        // Transfer needs mDetailId before the picker can open, so the first tap
                        // fetches it through findArchivesContact.
                        if(mDetailId == null) findArchivesContact() else transferProcessor()
                    }
                    else -> {}
                }
            } else if (v.id == R.id.handler_skip_container) {
                // Sends 0 as the current node when no branch has been chosen yet; the reply comes
                // back under REQUEST_CODE_CHOOSE_NODE.
                ChooseNextBranchActivity.actionActivityForResult(this@FireButtonActivity, mFlowCaseFireBean.flowCaseId, mFlowCaseFireBean.conditionNodeId, mChosenNodeId?:0, REQUEST_CODE_CHOOSE_NODE)
            } else if (v.id == R.id.handler_reject_container) {
                // CollectionUtils.isEmpty is true for null as well as for an empty list, so both
                // cases fall back to passing the bean.
                if (CollectionUtils.isEmpty(mAheadFlowNodeDTOS)) {
                    ChooseAheadFlowNodeFragment.actionActivityForResult(this@FireButtonActivity, REQUEST_CODE_CHOOSE_AHEAD_NODE, mFlowCaseFireBean, mChosenNodeId)
                } else {
                    ChooseAheadFlowNodeFragment.actionActivityForResult(this@FireButtonActivity, REQUEST_CODE_CHOOSE_AHEAD_NODE, mAheadFlowNodeDTOS, mChosenNodeId)
                }
            } else if (v.id == R.id.tv_select_useful_expressions){
                PanelHalfDialog.Builder(this@FireButtonActivity)
                    .setDraggable(true)
                    .setOutsideTouchable(false)
                    .setPanelFragmentBuilder(SelectUsefulExpressionsPanelFragment.Companion.newBuilder())
                    .setOnShowPanelFragmentListener { panelFragment ->
                        if (panelFragment is SelectUsefulExpressionsPanelFragment){
                            // Bridges the chosen expression back into this activity through the
                            // callback object.
                            panelFragment.expressionsCallback = FireButtonUsefulExpressionsCallback(this@FireButtonActivity)
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * Raw JSON of the last processor pick, kept so it can be handed back to the picker on the next
     * open.
     */
    private var mJsonData: String? = null

    /**
     * 选择审批人
     */
    private val selectProcessorResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                // The picker returns its selection as a JSON list under "selectedList".
                mJsonData = result.data?.getStringExtra("selectedList")
                val listType = object : TypeToken<List<FlowUserItemNode?>?>() {}.type
                val selected = GsonHelper.fromJson<List<FlowUserItemNode?>>(mJsonData, listType)!!
                val text = StringBuilder()
                mChosenSel.clear()
                if (CollectionUtils.isNotEmpty(selected)) {
                    // Builds one FlowEntitySel per node and joins the titles with commas, with no
                    // trailing comma; titles A, B and C give "A,B,C".
                    var i = 0
                    val n = selected.size
                    while (i < n) {
                        val node = selected[i]
                        val sel = FlowEntitySel()
                        sel.entityId = node?.id
                        sel.flowEntityType = node?.entityType?.code
                        mChosenSel.add(sel)
                        if (i != n - 1) {
                            text.append(node?.title)
                            text.append(",")
                        } else {
                            text.append(node?.title)
                        }
                        i++
                    }
                }
                mViewBinding!!.handlerName.text = text.toString()
                // Requests a menu refresh so the confirm item's enabled state can follow the new
                // selection.
                invalidateOptionsMenu()

                //查询转交规则
                val selectedUsers = selected.filterNotNull().filter { it.isPerson&&it.id!=null }.toMutableList()
                val lists = mutableListOf<SimpleOrgMemberDTO>()
                selectedUsers.forEach{
                    val simpleOrgDTO = SimpleOrgMemberDTO()
                    simpleOrgDTO.targetId = it.targetId
                    simpleOrgDTO.contactName = it.title
                    lists.add(simpleOrgDTO)
                }
               // Runs even when no person was picked; an empty list hides the hint first and still
               // queries the view model.
               getTransferRuleByUid(lists)

            }
        }

    /**
     * Order matters: initView creates the upload views that the attachments getter reads, and
     * initData may call fireButton straight away. initData also sets mLimitCount before
     * initListener uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityTaskManagmentFirebuttonBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        parseArgument()
        initView()
        initData()
        initListener()

        initObserves()
    }

    /**
     * Releases both upload views; they are lateinit, so this relies on initView having run in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        mFileUploadView.onDestroy()
        mImageUploadView.onDestroy()
    }

    override fun onInitZlNavigation(zlNavigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar)
        // Menu item id 0 is the confirm button; its enabled state is whatever checkSubmit returns
        // at the moment the bar is built.
        zlNavigationBar.addTextMenuView(0, R.string.button_confirm).isEnabled = checkSubmit()
    }

    /**
     * Id 0 matches the confirm item added in onInitZlNavigation; the keyboard is hidden before the
     * request is sent.
     */
    override fun onMenuClick(id: Int): Boolean {
        if (id == 0) {
            hideSoftInputFromWindow()
            fireButton()
            return true
        }
        return super.onMenuClick(id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers are ignored, so earlier choices stay in place.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_CHOOSE_NODE -> {
                // Bundle.getLong returns 0 when the key is absent, so the id is null only when the
                // intent or its extras are null.
                mChosenNodeId = data?.extras?.getLong(EXTRA_CHOOSE_NODE_ID)
                mChosenNodeName = data?.extras?.getString(EXTRA_CHOOSE_NODE_NAME)
                if (!TextUtils.isEmpty(mChosenNodeName)) {
                    // An empty name leaves the previous label on screen while the id is still
                    // replaced.
                    mViewBinding.handlerSkipName.text = mChosenNodeName
                }
                invalidateOptionsMenu()
            }
            REQUEST_CODE_CHOOSE_AHEAD_NODE -> {
                mChosenNodeId = data?.extras?.getLong(EXTRA_CHOOSE_NODE_ID)
                mChosenNodeName = data?.extras?.getString(EXTRA_CHOOSE_NODE_NAME)
                // The level defaults to 0 when absent and is sent as nextNodeLevel only on reject
                // steps with node selection enabled.
                mChosenNodeLevel = data?.extras?.getInt(EXTRA_CHOOSE_NODE_LEVEL, 0)?:0
                if (!TextUtils.isEmpty(mChosenNodeName)) {
                    mViewBinding.handlerRejectNode.text = mChosenNodeName
                }
                invalidateOptionsMenu()
            }
            REQUEST_CODE_CHOOSE_TRANSFER_PROCESSOR -> {
                // Only the first selected contact is used; if the list is empty, the previous
                // mTransferSelected stays and mChosenSel is rebuilt from it.
                if(ContactsTempData.getSelectedContacts().isNotEmpty())
                    mTransferSelected = ContactsTempData.getSelectedContacts ()[0]
                mChosenSel.clear()
                val lists = mutableListOf<SimpleOrgMemberDTO>()
                mTransferSelected?.let {
                    mViewBinding.handlerName.text = when(it.itemType){
                        // A person maps to FLOW_USER with its targetId and is the only kind added
                        // to the rule-query list.
                        OAContactsItemType.PERSON -> {
                            val dto =ContactDataConvertor.toMemberDto(it)
                            dto?.let {
                                val sel = FlowEntitySel()
                                sel.entityId = it.targetId
                                sel.flowEntityType = FlowEntityType.FLOW_USER.code
                                mChosenSel.add(sel)

                                lists.add(it)
                            }
                            dto?.contactName
                        }
                        // A department maps to FLOW_DEPARTMENT_MEMBER with the org id; it adds
                        // nothing to lists, so the rule query gets no users for it.
                        OAContactsItemType.DEPARTMENT -> {
                            val dto = ContactDataConvertor.toOrgDto(it)
                            dto?.let {
                                val sel = FlowEntitySel()
                                sel.entityId = it.id
                                sel.flowEntityType = FlowEntityType.FLOW_DEPARTMENT_MEMBER.code
                                mChosenSel.add(sel)
                            }
                            dto?.name
                        }
                        // A job position needs two ids: the department in entityId and the
                        // position in entityIdB.
                        OAContactsItemType.JOB_POSITION -> {
                            val dto = ContactDataConvertor.toJobPositionDto(it)
                            dto?.let{
                                val sel = FlowEntitySel()
                                sel.entityId = it.departmentId // 部门id
                                sel.entityIdB = it.id //岗位Id
                                sel.flowEntityType = FlowEntityType.FLOW_JOB_POSITION_MEMBER.code
                                mChosenSel.add(sel)
                            }
                            dto?.name
                        }
                        else -> {
                            mTransferSelected = null
                            mViewBinding.tvAutoTransferHint.visibility = View.GONE
                            null
                        }
                    }
                }
                // Always re-queries rules after a transfer pick, so a hint from an earlier person
                // is replaced or hidden.
                getTransferRuleByUid(lists)
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * Only the title is read here; the bean comes from the lazy mFlowCaseFireBean.
     */
    private fun parseArgument() {
        val args = intent.extras
        mTitle = args?.getString(TITLE)
    }

    /**
     * Builds the image and file upload views inside their layout containers; each list change
     * refreshes the menu, since attachments can satisfy checkSubmit for comment steps.
     */
    private fun initView() {
        mImageUploadView = ImageUploadView(this, mViewBinding.layoutImage)
        mImageUploadView.callback = object : BaseUploadView.Callback {
            override fun onChangeList() {
                invalidateOptionsMenu()
            }
        }
        mViewBinding.layoutImage.addView(mImageUploadView.createView())
        mFileUploadView = FileUploadView(this, mViewBinding.layoutFile)
        mFileUploadView.setLimitSize(5)
        mFileUploadView.callback = object : BaseUploadView.Callback {
            override fun onChangeList() {
                invalidateOptionsMenu()
            }
        }
        mViewBinding.layoutFile.addView(mFileUploadView.createView())
        // The useful-expressions entry shows only when the bean's idioms flag equals
        // TrueOrFalseFlag.TRUE and the step is one of the five listed types.
        if (TrueOrFalseFlag.TRUE.code == mFlowCaseFireBean.idiomsEnabled) {
            when (mFlowCaseFireBean.flowStepType) {
                FlowStepType.APPROVE_STEP, FlowStepType.ABSORT_STEP, FlowStepType.TRANSFER_STEP, FlowStepType.REJECT_STEP, FlowStepType.COMMENT_STEP -> mViewBinding.tvSelectUsefulExpressions.visibility = View.VISIBLE
                else -> {}
            }
        }
    }

    private fun initListener() {
        // Starts the counter at "0" out of mLimitCount; afterTextChanged updates it with each
        // edit.
        mViewBinding!!.tvInputLimit.text = getString(R.string.formater_text_limit, "0", mLimitCount.toString())
        mViewBinding.etEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mViewBinding!!.tvInputLimit.text = getString(R.string.formater_text_limit, (s?.length ?: 0).toString(), mLimitCount.toString())
                invalidateOptionsMenu()
            }
        })
        // The length filter uses the same mLimitCount, so a suspend step caps input at 100.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mViewBinding!!.etEditText, mLimitCount, getString(R.string.max_input_char, mLimitCount))
        mViewBinding!!.handlerContainer.setOnClickListener(mMildClickListener)
        mViewBinding!!.handlerSkipContainer.setOnClickListener(mMildClickListener)
        mViewBinding!!.handlerRejectContainer.setOnClickListener(mMildClickListener)
        mViewBinding!!.tvSelectUsefulExpressions.setOnClickListener(mMildClickListener)
    }

    /**
     * Null need flags count as 0. needApproval wins over the others: with approval 1 the handler
     * row hides and the text box shows. With processor 1 and subject 0 only the handler shows, and
     * when all are 0 both sections hide.
     */
    private fun initData() {
        val needApproval = if (mFlowCaseFireBean.needApproval != null) mFlowCaseFireBean.needApproval!! else 0
        val needProcessor = if (mFlowCaseFireBean.needProcessor != null) mFlowCaseFireBean.needProcessor!! else 0
        val needSubject = if (mFlowCaseFireBean.needSubject != null) mFlowCaseFireBean.needSubject!! else 0
        when {
            needApproval > 0 -> {
                mViewBinding!!.handlerContainer.visibility = View.GONE
                mViewBinding!!.editContainer.visibility = View.VISIBLE
            }
            needProcessor > 0 && needSubject > 0 -> {
                mViewBinding!!.handlerContainer.visibility = View.VISIBLE
                mViewBinding!!.editContainer.visibility = View.VISIBLE
            }
            needProcessor > 0 && needSubject <= 0 -> {
                mViewBinding!!.handlerContainer.visibility = View.VISIBLE
                mViewBinding!!.editContainer.visibility = View.GONE
            }
            needProcessor <= 0 && needSubject > 0 -> {
                mViewBinding!!.handlerContainer.visibility = View.GONE
                mViewBinding!!.editContainer.visibility = View.VISIBLE
            }
            else -> {
                mViewBinding!!.handlerContainer.visibility = View.GONE
                mViewBinding!!.editContainer.visibility = View.GONE
                // With nothing to enter and no branch to choose, the button fires at once and the
                // screen closes.
                if (mFlowCaseFireBean.needSelectBranch == 0) {
                    fireButton()
                    finish()
                }
            }
        }
        // Any non-zero needSelectBranch shows the branch row, and checkSubmit then requires
        // mChosenNodeId.
        if (mFlowCaseFireBean.needSelectBranch != 0) {
            mViewBinding!!.handlerSkipContainer.visibility = View.VISIBLE
        } else {
            mViewBinding!!.handlerSkipContainer.visibility = View.GONE
        }
        when (mFlowCaseFireBean.flowStepType) {
            FlowStepType.APPROVE_STEP -> {
                mViewBinding!!.handlerTitle.setText(R.string.my_task_selected_handler)
                mViewBinding!!.etEditText.setHint(R.string.my_task_remarks)
            }

            FlowStepType.ABSORT_STEP -> {
                mViewBinding!!.etEditText.setHint(R.string.my_task_reason)
            }

            FlowStepType.TRANSFER_STEP -> {
                mViewBinding!!.handlerTitle.setText(R.string.my_task_transfer)
                mViewBinding!!.etEditText.setHint(R.string.my_task_remarks)
            }

            FlowStepType.REJECT_STEP -> {
                mViewBinding!!.handlerRejectContainer.visibility = View.VISIBLE
                // The processor picks the reject target only for PROCESSOR_CHOOSE. Otherwise the
                // bean's fixed node name is shown, the row's click listener is removed and its
                // drawables are cleared.
                mRejectNodeSelectEnable = FlowNodeRejectType.PROCESSOR_CHOOSE.code == mFlowCaseFireBean.gotoNodeType
                mViewBinding!!.etEditText.setHint(R.string.my_task_reason)
                if (mRejectNodeSelectEnable) {
                    // Requests the earlier nodes up front; the reply goes to restCallback under
                    // REST_LIST_AHEAD_FLOW_NODES.
                    listAheadFlowNodes()
                } else {
                    mViewBinding!!.handlerRejectContainer.setOnClickListener(null)
                    mViewBinding!!.handlerRejectNode.text = mFlowCaseFireBean.gotoNodeName
                    mViewBinding!!.handlerRejectNode.setCompoundDrawables(null, null, null, null)
                }
            }

            FlowStepType.COMMENT_STEP -> {
                mViewBinding!!.etEditText.setHint(R.string.my_task_reason)
            }

            FlowStepType.REMINDER_STEP -> mViewBinding!!.etEditText.setHint(R.string.my_task_reason)

            FlowStepType.SUPERVISE -> {
                mViewBinding!!.etEditText.setHint(R.string.my_task_reason)
            }

            // A suspend step allows 100 characters, hides both attachment areas and picks the hint
            // by requireApplyReason: a positive value shows the "required" wording.
            FlowStepType.SUSPEND_STEP -> {
                mLimitCount = 100
                mViewBinding.layoutFile.visibility = View.GONE
                mViewBinding.layoutImage.visibility = View.GONE
                mViewBinding.etEditText.setHint(if (mFlowCaseFireBean.requireApplyReason > 0) R.string.workflow_suspend_reason_required_input_hint else R.string.workflow_suspend_reason_optional_input_hint)
                mViewBinding.tvEditTip.visibility = View.VISIBLE
                mViewBinding.tvEditTip.setText(R.string.workflow_please_input_suspend_reason)
            }

            else -> {}
        }
        setTitle(mTitle)
    }
    /**
     * Both observers are tied to this activity's lifecycle; the state observer shows progress only
     * while the rule request is RUNNING.
     */
    private fun initObserves(){
        viewModel.getTransferRuleStateLiveData.observe(this){
            if (it == RestRequestBase.RestState.RUNNING) showProgress() else hideProgress()
        }

        viewModel.getTransferRuleResultLiveData.observe(this){
            // A result that arrives after finish() has begun is dropped, so no views change on a
            // closing screen.
            if (isFinishing){
                return@observe
            }

            val taskTransferRuleDTOs = mutableListOf<TaskTransferRuleDTO>()
            // getOrNull turns a failed result into no rules, which hides the hint; null entries in
            // the list are skipped.
            it.getOrNull()?.taskTransferRuleList?.let {
                taskTransferRuleDTOs.addAll(it.filterNotNull())
            }
            taskTransferRuleDTOs.forEach{
                // Fills in user names on each rule from the users the view model last queried
                // with.
                fillFromUserName(it,viewModel._selectedUsers)
            }

            // No rules hide the hint and one rule shows its detail text. With two or more, a
            // general hint is shown plus a clickable details span that opens the full list.
            if (CollectionUtils.isEmpty(taskTransferRuleDTOs)){
                mViewBinding.tvAutoTransferHint.visibility = View.GONE
            }else if(taskTransferRuleDTOs.size==1){
                mViewBinding.tvAutoTransferHint.visibility = View.VISIBLE
                val taskTransferRuleDTO = taskTransferRuleDTOs[0]
                mViewBinding.tvAutoTransferHint.text = getTransferDetail(taskTransferRuleDTO)
            }else{
                val sp = SpannableStringBuilder(getString(R.string.task_transfer_can_not_handle_hint))
                val span2 = SpannableStringBuilder(getString(R.string.looking_detail))
                val spanArgs2 = EHUrlSpan(ContextCompat.getColor(TaltevoApp.getContext(), R.color.theme_color_selector), false)
                // TransferRuleSpanClickListener receives the full rule list for the details view.
                spanArgs2.setOnSpanClickListener(TransferRuleSpanClickListener(this,taskTransferRuleDTOs))
                span2.setSpan(spanArgs2, 0, span2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.append(span2).append(" ")
                mViewBinding.tvAutoTransferHint.visibility = View.VISIBLE
                // LinkMovementMethod is needed, or taps on the span would not reach its click
                // listener.
                mViewBinding.tvAutoTransferHint.movementMethod = LinkMovementMethod.getInstance()
                mViewBinding.tvAutoTransferHint.setText(sp)
            }
        }
    }

    /**
     * Rebuilt on every read from the two upload views, images first and then files, tagged "image"
     * or "file"; it returns null instead of an empty list. checkSubmit and fireButton both read
     * it.
     */
    private val attachments: List<FlowAttachments>?
        private get() {
            val attachments: MutableList<FlowAttachments> = ArrayList()
            val values = mImageUploadView.getImageValues()
            for (value in values) {
                val attachment = FlowAttachments()
                attachment.url = value.getContentUrl()
                attachment.contentUri = value.getContentUri()
                attachment.fileName = value.getFileName()
                attachment.fileSize = value.getSize()
                attachment.contentType = "image"
                attachments.add(attachment)
            }
            val values2 = mFileUploadView.getInput()
            for (value in values2) {
                val attachment = FlowAttachments()
                attachment.url = value.getUrl()
                attachment.contentUri = value.getUri()
                attachment.fileName = value.getFileName()
                attachment.fileSize = value.getSize()?.toInt()
                attachment.contentType = "file"
                attachments.add(attachment)
            }
            return if (!attachments.isEmpty()) attachments else null
        }

    /**
     * 判断，是否允许提交
     */
    private fun checkSubmit(): Boolean {
        // 需要选择分支
        if (mFlowCaseFireBean.needSelectBranch != 0 && mChosenNodeId == null) {
            return false
        }
        // 需要选择/输入处理人
        if ((if (mFlowCaseFireBean.needProcessor != null) mFlowCaseFireBean.needProcessor!! else 0) > 0) {
            if (CollectionUtils.isEmpty(mChosenSel)) {
                return false
            }
        }

        // 驳回操作，需要选择驳回节点
        if (mFlowCaseFireBean.flowStepType === FlowStepType.REJECT_STEP) {
            if (mRejectNodeSelectEnable && mChosenNodeId == null) {
                return false
            }
        }

        // 需要填写资源意见
        val content = mViewBinding.etEditText.text.toString()
        if ((if (mFlowCaseFireBean.needApproval != null) mFlowCaseFireBean.needApproval!! else 0) > 0) {
            // When approval is needed, the answer is true if no reason is required or some text
            // was entered.
            return mFlowCaseFireBean.requireApplyReason <= 0 || !TextUtils.isEmpty(content)
        }

        // 需要输入，描述或者上传附件
        if ((if (mFlowCaseFireBean.needSubject != null) mFlowCaseFireBean.needSubject!! else 0) > 0) {
            // When the subject is required, a comment step accepts text or an attachment and other
            // steps need text. When it is optional, only comment steps still need text.
            if (mFlowCaseFireBean.subjectRequiredFlag == 1) {
                if (mFlowCaseFireBean.flowStepType === FlowStepType.COMMENT_STEP) {
                    if (TextUtils.isEmpty(content) && CollectionUtils.isEmpty(attachments)) {
                        return false
                    }
                } else if (TextUtils.isEmpty(content)) {
                    return false
                }
            } else {
                if (mFlowCaseFireBean.flowStepType === FlowStepType.COMMENT_STEP) {
                    if (TextUtils.isEmpty(content)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Fills the query from the bean's case, flow, version, node and module fields; the reply is
     * handled by restCallback under REST_LIST_AHEAD_FLOW_NODES.
     */
    private fun listAheadFlowNodes() {
        val cmd = ListAheadFlowNodesCommand()
        cmd.flowCaseId = mFlowCaseFireBean.flowCaseId
        cmd.flowMainId = mFlowCaseFireBean.flowMainId
        cmd.flowVersion = mFlowCaseFireBean.flowVersion
        cmd.currentNodeId = mFlowCaseFireBean.currentNodeId
        cmd.moduleId = mFlowCaseFireBean.moduleId
        cmd.moduleType = mFlowCaseFireBean.moduleType
        val request = ListAheadFlowNodesRequest(this, cmd)
        request.setRestCallback(restCallback)
        request.id = REST_LIST_AHEAD_FLOW_NODES
        executeRequest(request.call())
    }

    /**
     * Called from the confirm menu and from initData's auto-fire path. It sends the typed text,
     * any attachments and mChosenNodeId as the next node, then adds fields per step type.
     */
    private fun fireButton() {
        val cmd = FlowFireButtonCommand()
        cmd.flowCaseId = mFlowCaseFireBean.flowCaseId
        cmd.buttonId = mFlowCaseFireBean.buttonId
        cmd.content = mViewBinding.etEditText.text.toString()
        cmd.attachments = attachments // 把包多附件集合全部上传
        // Negative step counts are sent as 0.
        cmd.stepCount = if (mFlowCaseFireBean.stepCount > 0) mFlowCaseFireBean.stepCount else 0
        cmd.nextNodeId = mChosenNodeId

        when (mFlowCaseFireBean.flowStepType) {
            FlowStepType.APPROVE_STEP -> {
                // Approve marks the selection as FLOW_SELECTION and sends the processors chosen in
                // selectProcessorResult.
                cmd.flowEntityType = FlowEntityType.FLOW_SELECTION.code
                cmd.entitySel = mChosenSel
            }

            //转交
            FlowStepType.TRANSFER_STEP -> {
                cmd.entitySel = mChosenSel
            }
            // With a fixed reject target the node id and level are nulled, so the chosen-node
            // fields are not sent.
            FlowStepType.REJECT_STEP -> if (mRejectNodeSelectEnable) {
                cmd.nextNodeLevel = mChosenNodeLevel
            } else {
                cmd.nextNodeId = null
                cmd.nextNodeLevel = null
            }
            else -> {}
        }
        val request = FireButtonRequest(this, cmd)
        // The step type goes with the request as well, and the reply is routed through
        // restCallback under REST_FIRE_BUTTON.
        request.setFlowStepType(mFlowCaseFireBean.flowStepType)
        request.id = REST_FIRE_BUTTON
        request.setRestCallback(restCallback)
        executeRequest(request.call())
    }

    /**
     * Looks up the current user's archive contact in the bean's organization; the reply comes back
     * under REST_FIND_ARCHIVES_CONTACT.
     */
    private fun findArchivesContact() {
        val cmd = FindArchivesContactCommand()
        cmd.organizationId = mFlowCaseFireBean.organizationId
        cmd.userId = UserInfoCache.getUid()
        val request = FindArchivesContactRequest(this, cmd)
        request.id = REST_FIND_ARCHIVES_CONTACT
        request.setRestCallback(restCallback)
        executeRequest(request.call())
    }

    /**
     * Created on first use, so all three request kinds share one callback bound to this activity.
     */
    private val restCallback by lazy { FireButtonRestCallback(this) }

    /**
     * An empty user list hides the hint at once, but the view model is still queried, and its
     * result observer decides the final hint.
     */
    private fun getTransferRuleByUid(users: List<SimpleOrgMemberDTO>) {
        if (users.isEmpty()) {
            mViewBinding.tvAutoTransferHint.visibility = View.GONE
        }
        viewModel.getTransferRuleByUid(mFlowCaseFireBean.organizationId,users)
    }

    /**
     * Preselects the previous transfer pick plus the current user, who carries mDetailId and the
     * bean's organization. The picker's choice returns through ContactsTempData under
     * REQUEST_CODE_CHOOSE_TRANSFER_PROCESSOR.
     */
    fun transferProcessor() {
        val list = mutableListOf<OAContactsItem>()

        mTransferSelected?.let { list.add(it) }

        UserInfoCache.getUserInfo()?.let {
            val orgDTO = SimpleOrgMemberDTO()
            orgDTO.targetId = it.id
            orgDTO.detailId = mDetailId
            orgDTO.contactName = it.nickName
            orgDTO.organizationId = mFlowCaseFireBean.organizationId
            val item = ContactDataConvertor.toContactsItem(orgDTO)
            item.status = 2
            list.add(item)
        }

        val params = OAContactsSelectParameter().apply {
            this.organizationId = mFlowCaseFireBean.organizationId
            this.selectType = 1
            this.preprocessList = list
            this.requestCode = REQUEST_CODE_CHOOSE_TRANSFER_PROCESSOR
        }

        //指定节点只能选人
        if(onlySelectPeopleNodes.contains(mFlowCaseFireBean.currentNodeCustomNo)){
            OAContactsSelectActivity.startActivityForResult(this,params)
            return
        }

        // The dialog item ids 0, 1 and 2 map to the user, department and job-position pickers in
        // the click listener below.
        val dialog = BottomDialog(this, arrayListOf(
            BottomDialogItem(0, R.string.workflow_select_user),
            BottomDialogItem(1, R.string.workflow_select_department),
            BottomDialogItem(2, R.string.workflow_select_position)
        ))

        dialog.setOnBottomDialogClickListener { item ->
            when(item?.id){
                0 -> OAContactsSelectActivity.startActivityForResult(this,params)
                1 -> OAContactsDepartmentSelectActivity.startActivityForResult(this,params)
                2 -> OAContactsJobPositionDepartmentSelectActivity.startActivityForResult(this,params)
            }
        }

        dialog.show()
    }

    /**
     * REST_* ids tell replies apart inside FireButtonRestCallback, while REQUEST_CODE_* values
     * route picker results in onActivityResult; the EXTRA_* keys are what pickers must put in
     * their result.
     */
    companion object {
        private const val TITLE = "title"
        private const val KEY_FLOW_CASE_FIRE_BEAN = "key_flow_case_fire_bean"
        private const val REST_LIST_AHEAD_FLOW_NODES = 1
        private const val REST_FIRE_BUTTON = 2
        private const val REST_FIND_ARCHIVES_CONTACT = 3
        private const val REQUEST_CODE_CHOOSE_NODE = 4
        private const val REQUEST_CODE_CHOOSE_AHEAD_NODE = 5
        private const val REQUEST_CODE_CHOOSE_TRANSFER_PROCESSOR = 6
        const val EXTRA_CHOOSE_NODE_ID = "choose_node_id"
        const val EXTRA_CHOOSE_NODE_NAME = "choose_node_name"
        const val EXTRA_CHOOSE_NODE_LEVEL = "choose_node_level"

        @JvmStatic
        fun actionActivityForResult(activity: Activity, title: String?, flowStepType: FlowStepType, flowCaseFireBean: FlowCaseFireBean?) {
            val intent = Intent(activity, FireButtonActivity::class.java)
            val args = Bundle()
            args.putString(TITLE, title)
            args.putSerializable(KEY_FLOW_CASE_FIRE_BEAN, flowCaseFireBean)
            intent.putExtras(args)
            activity.startActivityForResult(intent, flowStepType.ordinal)
        }
    }
}
