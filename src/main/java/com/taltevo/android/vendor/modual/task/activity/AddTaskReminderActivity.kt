/*
 * Lets the user edit one task deadline reminder and hands it back to the caller as JSON under
 * KEY_REMIND. parseData turns the incoming IssueRemindDTO into a person list and fills defaults
 * when no reminder was passed. That list has the executor, CC and supervisor variables in its
 * first three slots and an add button in its last. initViews then builds the header form, a person
 * grid inside a QMUI continuous nested scroll layout, and a horizontal bar of variable fields for
 * the in-app message. A request for SMS templates starts in onCreate and decides whether the SMS
 * switch can be used; EventBus events from the time and template panels, plus the contact picker
 * result, update the shared issueRemindDTO, offsetTimeType, selectedTemplateSmsId and
 * personEntities. The done button checks the form with checkSubmit, copies it back into
 * issueRemindDTO and finishes.
 */
package com.taltevo.android.vendor.modual.task.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityAddTaskReminderLayoutBinding
import com.taltevo.android.databinding.CheckErrorTextViewBinding
import com.taltevo.android.databinding.LayoutHeaderAddTaskReminderBinding
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.sdk.widget.panel.base.KeyboardHeightObserver
import com.taltevo.android.sdk.widget.panel.base.KeyboardHeightProvider
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.task.TaskRemindUtils
import com.taltevo.android.vendor.modual.task.TaskRemindUtils.OffsetTimeType
import com.taltevo.android.vendor.modual.task.event.UpdateIssueRemindDTOEvent
import com.taltevo.android.vendor.modual.task.event.UpdateSmsTemplateEvent
import com.taltevo.android.vendor.modual.task.fragment.TaskSetReminderTimeFragment
import com.taltevo.android.vendor.modual.task.fragment.TaskSetSmsTemplateFragment
import com.taltevo.android.vendor.modual.task.rest.GetSMSTemplatesRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.corebase.rest.issues.IssueGetSMSTemplatesRestResponse
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.flow.FlowActionDTO
import com.taltevo.rest.flow.FlowActionStatus
import com.taltevo.rest.flow.FlowSMSTemplateDTO
import com.taltevo.rest.issues.IssueRemindDTO
import com.taltevo.rest.organization_v6.UserSelectionDTO
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopLinearLayout

import java.util.Objects

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe

/**
 * The activity is its own RestCallback for the template request and its own
 * KeyboardHeightObserver; getSmsTemplatesRequest and onResume wire these to this instance.
 */
class AddTaskReminderActivity : BaseFragmentActivity(), RestCallback,
    KeyboardHeightObserver {

    companion object {
        private const val KEY_ORGANIZATION_ID = "organizationId"
        /**
         * Public because the same key carries the reminder JSON into this screen and back out in
         * the RESULT_OK intent.
         */
        const val KEY_REMIND = "keyRemind"
        /**
         * The request code and the REST id share the value 0, but they are matched in separate
         * callbacks, so they never collide.
         */
        private const val REQUEST_CODE_CHOOSE_PERSON = 0
        private const val REST_ID_GET_SMS_TEMPLATES = 0
        /**
         * Payload passed to notifyItemChanged so that PersonAdapter refreshes only the checkbox
         * instead of rebinding the whole cell.
         */
        private const val NOTIFY_CHECKED = 100
        /**
         * One limit shared by the input length filter, the counter text and the check when a
         * variable field is inserted.
         */
        private const val MAX_MSG_LENGTH = 200

        @JvmStatic
        fun getIntent(
            context: Context,
            organizationId: Long?,
            issueRemindDTO: IssueRemindDTO?
        ): Intent {
            // A null argument is simply left out of the extras, so the screen then opens as a new
            // reminder with default values.
            val intent = Intent(context, AddTaskReminderActivity::class.java)
            organizationId?.let {
                intent.putExtra(KEY_ORGANIZATION_ID, organizationId)
            }
            issueRemindDTO?.let {
                intent.putExtra(KEY_REMIND, GsonHelper.toJson(it))
            }
            return intent
        }
    }

    /**
     * One cell of the person grid. itemType picks the layout, userSelectionDTO is what gets saved
     * as a remind target, and isSelected mirrors the checkbox; only checked person cells are
     * submitted.
     */
    private class Entity(
        override val itemType: Int,
        var userSelectionDTO: UserSelectionDTO,
        var isSelected: Boolean = true
    ) : MultiItemEntity {
        companion object {
            const val ITEM_TYPE_PERSON = 0
            const val ITEM_TYPE_ADD = 1

            const val SELECT_TYPE_PERSON = "person"
            const val SELECT_TYPE_VARIABLE = "variable"
            const val SOURCE_TYPE_PERSON = "source_user"
            const val SOURCE_TYPE_VARIABLE = "source_variable"

            /**
             * Marker values stored in sourceIdA that mark the three variable targets; every place
             * that tells variables apart from picked people compares against this set.
             */
            const val EXECUTOR = 5001L
            const val CC = 5002L
            const val SUPERVISOR = 5003L
        }
    }

    private lateinit var binding: ActivityAddTaskReminderLayoutBinding
    private lateinit var headerBinding: LayoutHeaderAddTaskReminderBinding
    private lateinit var footerBinding: CheckErrorTextViewBinding
    private lateinit var btnDone: SubmitMaterialButton

    /**
     * touchSlop, together with the ACTION_DOWN coordinates kept in x and y, decides in
     * dispatchTouchEvent when a finger has moved far enough to count as a scroll.
     */
    private var touchSlop = 0
    private var x = 0f
    private var y = 0f

    /**
     * Two message drafts: index 0 for before the deadline and index 1 for after. The editor shows
     * the slot for the current offsetTimeType and every edit is written back to it, so each
     * direction keeps its own text when the user switches.
     */
    private val appMsgTipList: MutableList<String?> =
        mutableListOf(
            TaltevoApp.getString(R.string.task_reminder_before_deadline_msg_tip),
            TaltevoApp.getString(R.string.task_reminder_after_deadline_msg_tip)
        )
    /**
     * Direction of the offset. parseData derives it from the sign of offsetMinutes, and the time
     * panel event replaces it.
     */
    private var offsetTimeType = OffsetTimeType.BEFORE

    /**
     * Backing list of PersonAdapter. It is changed in place and followed by notify calls, so it
     * must not be swapped for a new list object.
     */
    private val personEntities = ArrayList<Entity>()
    private var issueRemindDTO: IssueRemindDTO = IssueRemindDTO()
    private val templateDTOs = ArrayList<FlowSMSTemplateDTO>()

    private var organizationId: Long = WorkbenchHelper.getOrgId()
    /**
     * Scratch rectangle reused for hit tests and visible-area checks, so touch handling does not
     * allocate.
     */
    private val viewRect = Rect()

    /**
     * Code of the chosen SMS template, compared with FlowSMSTemplateDTO.code; it is turned into a
     * Long only when stored as templateId.
     */
    private var selectedTemplateSmsId: Int? = null

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private lateinit var personAdapter: PersonAdapter

    /**
     * Replaces the whole reminder with the one parsed from the event's JSON, then takes the
     * event's direction before calling updateRemindTime, so the editor switches to the matching
     * draft slot. A null event or JSON that does not parse changes nothing.
     */
    @Subscribe
    fun onUpdateIssueRemindDTOEvent(event: UpdateIssueRemindDTOEvent?) {
        event?.let {
            GsonHelper.fromJson(it.issueRemind, IssueRemindDTO::class.java)?.let { dto ->
                issueRemindDTO = dto
                offsetTimeType = it.offsetTimeType
                updateRemindTime()
            }
        }
    }

    @Subscribe
    fun onUpdateSmsTemplateEvent(event: UpdateSmsTemplateEvent?) {
        event?.let {
            selectedTemplateSmsId = it.id
            updateSmsTemplate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddTaskReminderLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The system touch slop is read once here for the move threshold in dispatchTouchEvent.
        touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        // Order matters: parseData must fill personEntities and issueRemindDTO before initViews
        // binds them. The template request goes last because its callbacks touch headerBinding.
        parseData()
        initViews()
        getSmsTemplatesRequest()
    }

    /**
     * Sees every touch before the views do so it can drop editor focus, and always passes the
     * event on to super so normal dispatch still happens.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                this.x = (ev as MotionEvent).x
                this.y = (ev as MotionEvent).y
                // Touches can arrive before initViews has inflated the header, hence the
                // initialization check.
                if (this::headerBinding.isInitialized) {
                    // 如果点击了EditText以外区域，取消EditText焦点
                    headerBinding.layoutEditMessage.getGlobalVisibleRect(viewRect)
                    if (!viewRect.contains(ev.x.toInt(), ev.y.toInt())) {
                        // Taps on the variable bar are left out so the editor keeps its focus and
                        // selection, which the bar's click handler uses as the insertion point.
                        binding.bottomRecyclerView.getGlobalVisibleRect(viewRect)
                        if (!viewRect.contains(ev.x.toInt(), ev.y.toInt())) {
                            headerBinding.editMessageInApp.clearFocus()
                            SmileyUtils.hideSoftInput(this, headerBinding.editMessageInApp)
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (this::headerBinding.isInitialized) {
                    // 当点击EditText时，滑动内容区域，也取消EditText焦点
                    binding.bottomRecyclerView.getGlobalVisibleRect(viewRect)
                    if (!viewRect.contains((ev as MotionEvent).x.toInt(), ev.y.toInt())) {
                        // Only movement of at least touchSlop on either axis counts. For example,
                        // with a slop of 8 px, a move from (100,100) to (100,106) keeps focus,
                        // while (100,109) drops it.
                        if (abs(ev.x - x) >= touchSlop || abs(ev.y - y) >= touchSlop) {
                            headerBinding.editMessageInApp.clearFocus()
                            SmileyUtils.hideSoftInput(this, headerBinding.editMessageInApp)
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Rebuilds the picked people from ContactsTempData after the contact picker returns.
        // Cancelled or unrelated results, and an empty selection, leave the list as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PERSON) {
            val selectedContacts = ContactsTempData.getSelectedContacts<OAContactsItem>()
            val list = ArrayList<Entity>()
            if (!selectedContacts.isNullOrEmpty()) {
                selectedContacts.forEach {
                    val dto = ContactDataConvertor.toMemberDto(it)
                    dto?.let { orgMemberDTO ->
                        val userSelectionDTO = UserSelectionDTO()
                        // Each picked contact becomes a person-type selection. sourceIdA holds the
                        // member target id, and orgMemberDetailId is the key used to match
                        // duplicates.
                        userSelectionDTO.organizationId = organizationId
                        userSelectionDTO.selectType = Entity.SELECT_TYPE_PERSON
                        userSelectionDTO.sourceIdA = orgMemberDTO.targetId
                        userSelectionDTO.sourceTypeA = Entity.SOURCE_TYPE_PERSON
                        userSelectionDTO.orgMemberDetailId = orgMemberDTO.detailId
                        userSelectionDTO.selectionName = orgMemberDTO.contactName
                        userSelectionDTO.userAvatar = orgMemberDTO.userAvatarUrl
                        // 这个isSelected是用来多选checkbox是否选中的, 这里需要先判断当前添加的人员是否和之前有重复, 重复则保留之前的选中状态
                        // 我们增加的人默认有选中状态, 所以默认是true, 然后新增的列表里对应的人相同的话, 就保留老的isSelected状态
                        var isSelected = true
                        // Matching by orgMemberDetailId keeps the old checkbox state of someone
                        // picked again; a newly added person starts checked.
                        personEntities.forEach { entity -> if (entity.userSelectionDTO.orgMemberDetailId == userSelectionDTO.orgMemberDetailId) isSelected = entity.isSelected }
                        val entity = Entity(
                            Entity.ITEM_TYPE_PERSON,
                            userSelectionDTO, isSelected
                        )
                        list.add(entity)
                    }
                }
                // 先过滤掉之前选择的人员，保留“添加”按钮和变量类型
                val tempList = personEntities.filter { entity ->
                    // 按钮类型 || 变量类型(执行者、抄送人、监督人)
                    entity.itemType == Entity.ITEM_TYPE_ADD
                            ||
                            listOf(
                                Entity.EXECUTOR,
                                Entity.CC,
                                Entity.SUPERVISOR
                            ).contains(entity.userSelectionDTO.sourceIdA)
                }
                // The old picked people are dropped because the picker returns the full new set,
                // not an addition. The three variables and the add button survive the filter in
                // their original order.
                personEntities.clear()
                personEntities.addAll(tempList)
                // Inserting at size - 1 puts the new people just before the add button, which
                // stays last. For example, [executor, CC, supervisor, add] plus members A and B
                // becomes [executor, CC, supervisor, A, B, add].
                personEntities.addAll(personEntities.size - 1, list)
                personAdapter.notifyDataSetChanged()
                // The footer error is recomputed because the number of checked cells may have
                // changed.
                updateErrorSelectReminder()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached only while the activity is resumed and is detached in onPause,
        // so keyboard callbacks do not reach a paused screen.
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The provider is started again each time the window gains focus.
            keyboardHeightProvider?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing and dropping the provider ends keyboard tracking. The null-safe calls elsewhere
        // then become no-ops.
        keyboardHeightProvider?.close()
        keyboardHeightProvider = null
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // btnDone is created in initViews and shown as a custom menu view in the navigation bar.
        navigationBar.addCustomMenuView(btnDone)
    }

    // 监听软键盘出现后失去
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // A height of zero or less means the keyboard is hidden. The variable bar is hidden, the
        // editor loses focus, the reserved bottom margin is removed and cursor tracking stops.
        if (height <= 0) {
            binding.layoutBottom.visibility = View.GONE
            if (this::headerBinding.isInitialized) {
                headerBinding.editMessageInApp.clearFocus()
            }
            binding.coordinator.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = 0
                layoutParams = params
            }
            headerBinding.editMessageInApp.viewTreeObserver.removeOnGlobalLayoutListener(
                onGlobalLayoutListener
            )
            // Posted so the check runs after the margin change has been laid out. If the content
            // no longer needs scrolling but is still offset, it is scrolled back to the top.
            binding.coordinator.post {
                if (binding.coordinator.scrollRange == 0 && binding.coordinator.offsetCurrent != 0) {
                    binding.coordinator.scrollToTop()
                }
            }
        } else {
            // While the keyboard is shown, the coordinator's bottom margin is set to the variable
            // bar's height so the bar does not cover the form. Cursor tracking is also attached to
            // every layout of the editor.
            binding.layoutBottom.visibility = View.VISIBLE
            binding.coordinator.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = binding.bottomRecyclerView.height
                layoutParams = params
            }
            headerBinding.editMessageInApp.viewTreeObserver.addOnGlobalLayoutListener(
                onGlobalLayoutListener
            )
        }

    }

    /**
     * 当气泡消息输入框文本改变、弹出气泡输入弹窗时
     * 让 QMUIContinuousNestedScrollLayout 滚动到光标所在位置
     * */
    private fun calculateEditTextCursor() {
        // 光标距离父布局的 top
        val tempCursorTop =
            (headerBinding.editMessageInApp.layout.getLineBaseline(
                headerBinding.editMessageInApp.layout.getLineForOffset(
                    headerBinding.editMessageInApp.selectionStart
                )
            ) + headerBinding.editMessageInApp.layout.getLineAscent(
                headerBinding.editMessageInApp.layout.getLineForOffset(
                    headerBinding.editMessageInApp.selectionStart
                )
            )).toFloat()
        headerBinding.editMessageInApp.layout.getPrimaryHorizontal(
            headerBinding.editMessageInApp.selectionStart
        )
        // The line's baseline plus its negative ascent gives the top of the cursor's line in the
        // editor's text layout, and this is compared with the visible part of the message area. A
        // cursor above the visible top scrolls up by the difference: a visible top of 100 and a
        // cursor top of 40 give scrollBy(-60).
        headerBinding.layoutEditMessage.getLocalVisibleRect(viewRect)
        if (tempCursorTop <= viewRect.top) {
            binding.coordinator.scrollBy((tempCursorTop - viewRect.top).toInt())
        } else if (tempCursorTop + binding.layoutBottom.height + headerBinding.layoutEditMessage.paddingTop >= viewRect.bottom) {
            // 向下滑动时需要加上底部栏高度
            val cursorBottomLayer = tempCursorTop + binding.layoutBottom.height
            // When the cursor line plus the variable bar height and the top padding reaches the
            // visible bottom, the layout scrolls down by the overflow. A cursor top of 500, a bar
            // of 120, padding of 20 and a visible bottom of 600 give scrollBy(40).
            binding.coordinator.scrollBy(
                (cursorBottomLayer + headerBinding.layoutEditMessage.paddingTop - viewRect.bottom).toInt()
            )
        }
    }


    /**
     * Reads the extras into issueRemindDTO and builds personEntities. A missing or unparsable
     * KEY_REMIND counts as a first entry.
     */
    private fun parseData() {
        var remind: IssueRemindDTO? = null
        var firstEntry = true
        intent?.let {
            // getLongExtra falls back to the current value, so a missing extra keeps the
            // organization from WorkbenchHelper.getOrgId().
            organizationId = it.getLongExtra(KEY_ORGANIZATION_ID, organizationId)
            remind = GsonHelper.fromJson(it.getStringExtra(KEY_REMIND), IssueRemindDTO::class.java)
        }
        remind?.let {
            issueRemindDTO = it
            firstEntry = false
        }
        // 增加几个底层没传的字段
        issueRemindDTO.baseLine = "TASK_DEADLINE"
        // A new reminder defaults to 60 minutes before the deadline, shown in hours, with the
        // in-app message enabled.
        if (firstEntry) {
            issueRemindDTO.let {
                it.offsetMinutes = -60L
                it.showUnit = getString(R.string.unit_hour)
                it.msgRemind = FlowActionDTO().apply { status = FlowActionStatus.ENABLED.code }
            }
        }
        // Takes the saved SMS template code, or null when there is none. onRestComplete later
        // falls back to the first template if this code is not offered.
        selectedTemplateSmsId = issueRemindDTO.smsRemind?.templateId?.toInt()

        // The grid always starts with three fixed variable cells at indices 0, 1 and 2, followed
        // by the add button; the target loop below relies on those indices.
        personEntities.clear()
        UserSelectionDTO().let { selection ->
            selection.organizationId = organizationId
            selection.selectType = Entity.SELECT_TYPE_VARIABLE
            selection.sourceTypeA = Entity.SOURCE_TYPE_VARIABLE
            selection.sourceIdA = Entity.EXECUTOR
            selection.selectionName = TaltevoApp.getString(R.string.activity_create_task_layout_text_0)
            // 新创建默认选中“执行者”
            personEntities.add(Entity(Entity.ITEM_TYPE_PERSON, selection, firstEntry))
        }
        UserSelectionDTO().let { selection ->
            selection.organizationId = organizationId
            selection.selectType = Entity.SELECT_TYPE_VARIABLE
            selection.sourceTypeA = Entity.SOURCE_TYPE_VARIABLE
            // CC and supervisor start unchecked and become checked only if the saved reminder
            // already targets them.
            selection.sourceIdA = Entity.CC
            selection.selectionName = TaltevoApp.getString(R.string.activity_create_task_layout_text_3)
            personEntities.add(Entity(Entity.ITEM_TYPE_PERSON, selection, false))
        }
        UserSelectionDTO().let { selection ->
            selection.organizationId = organizationId
            selection.selectType = Entity.SELECT_TYPE_VARIABLE
            selection.sourceTypeA = Entity.SOURCE_TYPE_VARIABLE
            selection.sourceIdA = Entity.SUPERVISOR
            selection.selectionName = TaltevoApp.getString(R.string.task_supervisor)
            personEntities.add(Entity(Entity.ITEM_TYPE_PERSON, selection, false))
        }
        // The add cell carries an empty selection and is never submitted, because the done handler
        // keeps only person-type cells.
        Entity(Entity.ITEM_TYPE_ADD, UserSelectionDTO()).let { personEntities.add(it) }

        // Saved targets overwrite the matching fixed slot and mark it checked. Any other target is
        // a picked person, inserted before the add button and checked by the Entity default. For
        // example, targets [CC, member A] give [executor unchecked, CC checked, supervisor, A,
        // add].
        issueRemindDTO.remindTargets?.forEach {
            when (it.sourceIdA) {
                Entity.EXECUTOR -> {
                    personEntities[0].userSelectionDTO = it
                    personEntities[0].isSelected = true
                }
                Entity.CC -> {
                    personEntities[1].userSelectionDTO = it
                    personEntities[1].isSelected = true
                }
                Entity.SUPERVISOR -> {
                    personEntities[2].userSelectionDTO = it
                    personEntities[2].isSelected = true
                }
                else -> {
                    // 其他提醒人放在“添加”按钮前面
                    personEntities.add(
                        personEntities.size - 1,
                        Entity(Entity.ITEM_TYPE_PERSON, it)
                    )
                }
            }
        }
        // 偏移量为负表示在截止时间之前提醒
        offsetTimeType = if (issueRemindDTO.offsetMinutes < 0) OffsetTimeType.BEFORE
        else OffsetTimeType.AFTER
    }

    /**
     * Creates the keyboard provider and the done button, then builds the header before the person
     * grid, because the grid's top area embeds headerBinding.root. initUi runs last to fill the
     * views.
     */
    private fun initViews() {
        setNavigationBar(binding.zlNavigationBar)
        keyboardHeightProvider = KeyboardHeightProvider(this)
        btnDone = (LayoutInflater.from(this).inflate(
            R.layout.menu_candy_submit_button_done,
            null
        ) as SubmitMaterialButton).apply {
            setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View) {
                    // A failing checkSubmit makes the tap do nothing.
                    if (!checkSubmit()) return
                    issueRemindDTO.let {
                        it.baseLine = "TASK_DEADLINE"
                        it.showUnit =
                            headerBinding.layoutReminderTime.tvReminderTimeUnit.text?.toString()
                        // The offset is rebuilt from the displayed value, unit and direction, so
                        // whatever the header shows is what gets saved.
                        it.offsetMinutes = TaskRemindUtils.getOffsetMinutes(
                            headerBinding.layoutReminderTime.tvReminderTime.text?.toString(),
                            offsetTimeType,
                            it.showUnit,
                        )
                        // A channel that is switched off is stored as null. A channel that is on
                        // reuses the existing action object when there is one, so its other fields
                        // are kept; the message text goes through TaskRemindUtils.transformValue.
                        it.msgRemind =
                            if (headerBinding.switchCompatMessageInApp.isChecked) {
                                (it.msgRemind ?: FlowActionDTO()).apply {
                                    status = FlowActionStatus.ENABLED.code
                                    val text =
                                        headerBinding.editMessageInApp.text?.toString() ?: ""
                                    renderText = TaskRemindUtils.transformValue(text)
                                }
                            } else null
                        it.smsRemind =
                            if (headerBinding.switchCompatMessageToMobile.isChecked) {
                                (it.smsRemind ?: FlowActionDTO()).apply {
                                    status = FlowActionStatus.ENABLED.code
                                    templateId = selectedTemplateSmsId?.toLong()
                                    // renderText is copied from the template whose code matches
                                    // the selection. If none matches, the previous renderText
                                    // stays.
                                    for (item in templateDTOs) {
                                        if (selectedTemplateSmsId != null && selectedTemplateSmsId == item.code) {
                                            renderText = item.text
                                        }
                                    }
                                }
                            } else null
                        // Only checked person cells become remind targets; the add cell is skipped
                        // by its item type.
                        it.remindTargets = personEntities.filter { entity ->
                            entity.itemType == Entity.ITEM_TYPE_PERSON && entity.isSelected
                        }.map { entity ->
                            entity.userSelectionDTO
                        }
                    }
                    val intent = Intent()
                    // The result carries the whole reminder as JSON under KEY_REMIND, in the same
                    // form that getIntent accepts.
                    intent.putExtra(KEY_REMIND, GsonHelper.toJson(issueRemindDTO))
                    setResult(RESULT_OK, intent)
                    finish()
                }
            })
        }
        initHeaderView()
        initPersonRecyclerView()
        initBottomRecyclerView()
        initUi()
    }

    private fun initHeaderView() {
        headerBinding = LayoutHeaderAddTaskReminderBinding.inflate(layoutInflater)
        // Each channel switch expands or collapses its own section. The method error shows only
        // while both switches are off, and both listeners use the same rule, so the order of
        // toggling does not matter.
        headerBinding.switchCompatMessageInApp.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!headerBinding.layoutExpandableMessageInApp.isExpanded) {
                    headerBinding.layoutExpandableMessageInApp.expand()
                }
            } else {
                if (headerBinding.layoutExpandableMessageInApp.isExpanded) {
                    headerBinding.layoutExpandableMessageInApp.collapse()
                }
            }
            headerBinding.tvErrorSelectMethod.visibility =
                if (!headerBinding.switchCompatMessageInApp.isChecked && !headerBinding.switchCompatMessageToMobile.isChecked) View.VISIBLE
                else View.GONE
        }
        // This overlay is shown when SMS templates are not available. It catches taps meant for
        // the disabled switch and shows a tip instead.
        headerBinding.viewDisableSms.setOnClickListener(mildClickListener)
        headerBinding.switchCompatMessageToMobile.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!headerBinding.layoutExpandableMessageToMobile.isExpanded) {
                    headerBinding.layoutExpandableMessageToMobile.expand()
                }
            } else {
                if (headerBinding.layoutExpandableMessageToMobile.isExpanded) {
                    headerBinding.layoutExpandableMessageToMobile.collapse()
                }
            }
            headerBinding.tvErrorSelectMethod.visibility =
                if (!headerBinding.switchCompatMessageInApp.isChecked && !headerBinding.switchCompatMessageToMobile.isChecked) View.VISIBLE
                else View.GONE
        }

        // The reminder value is not typed in. Making it non-focusable sends taps to the click
        // listener, which opens the time panel.
        headerBinding.layoutReminderTime.tvReminderTime.let {
            it.isFocusable = false
            it.isFocusableInTouchMode = false
            it.isCursorVisible = false
        }
        headerBinding.layoutSwitchMessageTemplate.setOnClickListener(mildClickListener)
        headerBinding.layoutReminderTime.layoutReminderType.setOnClickListener(mildClickListener)
        headerBinding.layoutReminderTime.layoutReminderTime.setOnClickListener(mildClickListener)
        headerBinding.layoutReminderTime.tvReminderTime.setOnClickListener(mildClickListener)
        headerBinding.layoutReminderTime.layoutReminderTimeUnit.setOnClickListener(mildClickListener)
        headerBinding.tvMessageLeftCount.setOnClickListener(mildClickListener)
        // Caps the editor at MAX_MSG_LENGTH; the length check for variable insertion in
        // initBottomRecyclerView uses the same limit.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(
            this,
            headerBinding.editMessageInApp,
            MAX_MSG_LENGTH,
            null
        )
        headerBinding.tvMessageLeftCount.text = "0/$MAX_MSG_LENGTH"
        headerBinding.editMessageInApp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs for user typing and for every setText, including those in initUi and
            // updateRemindTime. It toggles the empty-content error, colours the counter once the
            // limit is reached (for example at 200/200), and stores the text in the draft slot for
            // the current direction.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                headerBinding.tvErrorEnterContent.visibility =
                    if (length == 0) View.VISIBLE else View.GONE
                headerBinding.tvMessageLeftCount.setTextColor(
                    if (length >= MAX_MSG_LENGTH) ContextCompat.getColor(
                        this@AddTaskReminderActivity,
                        R.color.sdk_color_016
                    ) else Color.parseColor("#BBBBBB")
                )
                headerBinding.tvMessageLeftCount.text = "$length/$MAX_MSG_LENGTH"

                val index = if (offsetTimeType == OffsetTimeType.BEFORE) 0 else 1
                appMsgTipList[index] = s?.toString()
            }
        })
        // Tapping the editor also recomputes the scroll so the cursor stays visible.
        headerBinding.editMessageInApp.setOnClickListener(mildClickListener)
    }

    private fun initPersonRecyclerView() {
        val context = this
        // The header form is the top area and the person grid the bottom area of one continuous
        // nested scroll, so the two scroll as a single page.
        binding.coordinator.setTopAreaView(
            QMUIContinuousNestedTopLinearLayout(context).apply {
                setBackgroundColor(Color.WHITE)
                orientation = LinearLayout.VERTICAL
                addView(headerBinding.root)
            },
            CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                behavior = QMUIContinuousNestedTopAreaBehavior(context)
            })
        binding.coordinator.setBottomAreaView(
            QMUIContinuousNestedBottomRecyclerView(context).apply {
                setBackgroundColor(Color.WHITE)
                val spacing = resources.getDimensionPixelOffset(R.dimen.sdk_spacing_xl)
                setPadding(
                    spacing,
                    0,
                    spacing,
                    0
                )
                // Four cells per row. The divider decoration with a transparent drawable only adds
                // vertical spacing equal to the side padding.
                layoutManager = GridLayoutManager(context, 4)

                val decoration = DividerItemDecoration(
                    context,
                    RecyclerView.VERTICAL,
                    ContextCompat.getDrawable(context, R.drawable.shape_transparent),
                    false
                )
                decoration.setHeight(spacing)
                addItemDecoration(decoration)

                personAdapter = PersonAdapter(personEntities).apply {
                    // The footer holds the error for having no reminder recipient. It starts
                    // hidden and is toggled by updateErrorSelectReminder.
                    footerBinding = CheckErrorTextViewBinding.inflate(layoutInflater).apply {
                        root.apply {
                            setText(R.string.task_reminder_select_reminder_msg_tip)
                            visibility = View.GONE
                            setPadding(0, paddingTop, 0, paddingBottom)
                        }
                    }
                    addFooterView(footerBinding.tvError)
                    // A click on the add cell opens the contact picker; a click on any other cell
                    // toggles its checkbox.
                    setOnItemClickListener { adapter, view, position ->
                        if (personEntities[position].itemType == Entity.ITEM_TYPE_ADD) {
                            // An organization id of 0 leaves no organization to pick members from,
                            // so a dialog is shown instead.
                            if (organizationId == 0L) {
                                AlertDialog.Builder(context)
                                    .setMessage(R.string.task_not_join_company_and_can_not_add_reminders)
                                    .setPositiveButton(R.string.confirm, null)
                                    .show()
                            } else {
                                // People already picked, leaving out the three variables, are
                                // passed as preprocessList so the picker opens with them
                                // preselected; the answer comes back through onActivityResult.
                                val preprocessList = ArrayList<OAContactsItem>()
                                personEntities.filter { entity ->
                                    entity.itemType == Entity.ITEM_TYPE_PERSON && !listOf(
                                        Entity.EXECUTOR,
                                        Entity.CC,
                                        Entity.SUPERVISOR
                                    ).contains(entity.userSelectionDTO.sourceIdA)
                                }.forEach {
                                    preprocessList.add(
                                        OAContactsItem(
                                            OAContactsItemType.PERSON,
                                            SimpleOrgMemberDTO().apply {
                                                targetId = it.userSelectionDTO.sourceIdA
                                                detailId = it.userSelectionDTO.orgMemberDetailId
                                                contactName = it.userSelectionDTO.selectionName
                                                organizationId = this@AddTaskReminderActivity.organizationId
                                            }, it.userSelectionDTO.orgMemberDetailId.toString(), 1
                                        )
                                    )
                                }

                                val param = OAContactsSelectParameter().apply {
                                    organizationId = this@AddTaskReminderActivity.organizationId
                                    canChooseUnSignup = false
                                    selectType = 2
                                    this.preprocessList = preprocessList
                                    title = getString(R.string.choose_reminders)
                                    requestCode = REQUEST_CODE_CHOOSE_PERSON
                                }
                                OAContactsSelectActivity.startActivityForResult(
                                    this@AddTaskReminderActivity,
                                    param
                                )
                            }
                        } else {
                            personEntities[position].isSelected =
                                !personEntities[position].isSelected
                            // The adapter position is shifted by one when a header layout exists,
                            // and the payload limits the rebind to the checkbox.
                            notifyItemChanged(if (hasHeaderLayout()) position + 1 else position, NOTIFY_CHECKED)
                            updateErrorSelectReminder()
                        }
                    }
                }
                adapter = personAdapter
            },
            CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                behavior = QMUIContinuousNestedBottomAreaBehavior()
            })
    }

    private fun initBottomRecyclerView() {
        // Builds the horizontal bar of variable field names shown above the keyboard; tapping a
        // name inserts it into the in-app message.
        binding.bottomRecyclerView.let {
            val context = it.context
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            val decoration = DividerItemDecoration(
                context,
                RecyclerView.HORIZONTAL,
                ContextCompat.getDrawable(context, R.drawable.shape_transparent)
            )
            decoration.setWidth(it.resources.getDimensionPixelOffset(R.dimen.sdk_spacing_small))
            it.addItemDecoration(decoration)

            val adapter =
                VariableFieldAdapter(TaskRemindUtils.getVariableFieldNameList().toMutableList())
            adapter.setOnItemClickListener { adapter, view, pos ->
                val start: Int = headerBinding.editMessageInApp.selectionStart
                val end: Int = headerBinding.editMessageInApp.selectionEnd
                val text = headerBinding.editMessageInApp.text.toString()
                val tempText1 = if (start > 0) text.substring(0, start) else ""
                val tempText2 = if (end < text.length) text.substring(end) else ""
                val finalText = StringBuilder(tempText1)
                finalText.append(TaskRemindUtils.getVariableFieldNameList()[pos])
                val index = finalText.length
                finalText.append(tempText2)
                if (finalText.length > MAX_MSG_LENGTH) {
                    ToastManager.show(
                        it.context,
                        getString(
                            R.string.form_most_input_num_format,
                            MAX_MSG_LENGTH
                        )
                    )
                    return@setOnItemClickListener
                }
                headerBinding.editMessageInApp.setText(finalText)
                headerBinding.editMessageInApp.setSelection(index)
            }
            it.adapter = adapter
        }
    }

    private fun initUi() {
        // Returns early when the activity is already finishing, so the views are not filled.
        if (isFinishing) {
            return
        }
        // in_app
        headerBinding.switchCompatMessageInApp.isChecked =
            FlowActionStatus.fromCode(issueRemindDTO.msgRemind?.status) == FlowActionStatus.ENABLED
        if (headerBinding.switchCompatMessageInApp.isChecked) {
            // A saved in-app text replaces the draft for the current direction only; the other
            // direction keeps its default tip.
            issueRemindDTO.msgRemind?.renderText?.let { text ->
                if (text.isNotBlank()) {
                    val index = if (offsetTimeType == OffsetTimeType.BEFORE) 0 else 1
                    appMsgTipList[index] = TaskRemindUtils.transformName(text)
                }
            }
        }
        headerBinding.editMessageInApp.setText(if (offsetTimeType == OffsetTimeType.BEFORE) appMsgTipList[0] else appMsgTipList[1])

        // to_mobile
        headerBinding.switchCompatMessageToMobile.isChecked =
            FlowActionStatus.fromCode(issueRemindDTO.smsRemind?.status) == FlowActionStatus.ENABLED

        // updateSmsTemplate finds nothing until templateDTOs arrives, so onRestComplete calls it
        // again.
        updateSmsTemplate()
        updateRemindTime()
    }

    /**
     * Shows the direction, value and unit from issueRemindDTO and swaps the editor to the draft
     * for the current direction. abs drops the sign of offsetMinutes, so -60 and 60 show the same
     * number; the direction comes only from offsetTimeType.
     */
    private fun updateRemindTime() {
        issueRemindDTO.let {
            if (offsetTimeType == OffsetTimeType.BEFORE) {
                headerBinding.layoutReminderTime.tvReminderType.text =
                    getString(R.string.task_reminder_before_deadline)
                headerBinding.editMessageInApp.setText(appMsgTipList[0])
            } else {
                headerBinding.layoutReminderTime.tvReminderType.text =
                    getString(R.string.task_reminder_after_deadline)
                headerBinding.editMessageInApp.setText(appMsgTipList[1])
            }
            val value =
                abs(it.offsetMinutes) / TaskRemindUtils.getUnitDivisor(it.showUnit)
            headerBinding.layoutReminderTime.tvReminderTime.setText(value.toString())
            headerBinding.layoutReminderTime.tvReminderTimeUnit.text = it.showUnit
        }
    }

    private fun updateSmsTemplate() {
        // Labels are set only from a template whose code equals selectedTemplateSmsId. With no
        // match, or before the templates load, the previous labels stay.
        templateDTOs.forEach {
            if (selectedTemplateSmsId != null && selectedTemplateSmsId == it.code) {
                headerBinding.tvMessageTemplateType.text = it.description
                headerBinding.tvMessageTemplateContent.text = TaskRemindUtils.transformName(it.text)
            }
        }
    }

    /**
     * 当有勾选提醒的人时， 隐藏报错的提示
     */
    private fun updateErrorSelectReminder() {
        // The footer error is visible exactly when no person cell is checked.
        footerBinding.root.visibility = if (personEntities.filter { entity -> entity.itemType == Entity.ITEM_TYPE_PERSON && entity.isSelected }.isNotEmpty()) View.GONE
        else View.VISIBLE
    }

    private fun getSmsTemplatesRequest() {
        // Results come back to this activity through the RestCallback methods, matched by
        // REST_ID_GET_SMS_TEMPLATES.
        val request = GetSMSTemplatesRequest(this)
        request.id = REST_ID_GET_SMS_TEMPLATES
        request.restCallback = this
        executeRequest(request.call())
    }

    private fun checkSubmit(): Boolean {
        // Passes only when at least one channel is on, the in-app text is not blank while in-app
        // is on, and at least one person cell is checked. For example, SMS on, in-app off with an
        // empty editor and the executor checked passes.
        return (headerBinding.switchCompatMessageInApp.isChecked || headerBinding.switchCompatMessageToMobile.isChecked)
                && (!headerBinding.switchCompatMessageInApp.isChecked || !headerBinding.editMessageInApp.text.isNullOrBlank())
                && (personEntities.filter { entity -> entity.itemType == Entity.ITEM_TYPE_PERSON && entity.isSelected }.isNotEmpty())
    }

    /**
     * Created with the activity instance before onCreate runs, so it is ready when initHeaderView
     * attaches it. The when branches match the clicked view by equality against the header views.
     */
    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {
            when (v) {
                headerBinding.tvMessageLeftCount -> {
                    SmileyUtils.showKeyBoard(
                        this@AddTaskReminderActivity,
                        headerBinding.editMessageInApp
                    )
                    // Tapping the counter opens the keyboard and moves the cursor to the end of
                    // the message.
                    headerBinding.editMessageInApp.setSelection(headerBinding.editMessageInApp.text.length)
                }
                headerBinding.layoutSwitchMessageTemplate -> {
                    // The template panel gets the current code, or 0 when none is chosen, together
                    // with the loaded templates; its choice comes back through
                    // onUpdateSmsTemplateEvent.
                    PanelHalfDialog.Builder(this@AddTaskReminderActivity)
                        .setDraggable(false)
                        .setOutsideTouchable(false)
                        .setPanelFragmentBuilder(
                            TaskSetSmsTemplateFragment.newBuilder(
                                selectedTemplateSmsId ?: 0,
                                templateDTOs
                            )
                        )
                        .show()
                }
                headerBinding.layoutReminderTime.layoutReminderType -> {
                    // The index passed to the time panel follows the tapped row: 0 for direction,
                    // 1 for value, 2 for unit.
                    showSetRemindTime(0)
                }
                headerBinding.layoutReminderTime.layoutReminderTime, headerBinding.layoutReminderTime.tvReminderTime -> {
                    showSetRemindTime(1)
                }
                headerBinding.layoutReminderTime.layoutReminderTimeUnit -> {
                    showSetRemindTime(2)
                }
                headerBinding.viewDisableSms -> {
                    showTopTip(R.string.task_reminder_disable_sms_tip)
                }
                headerBinding.editMessageInApp -> {
                    calculateEditTextCursor()
                }
            }
        }
    }

    /**
     * The panel receives the current reminder and direction, and its result comes back through
     * onUpdateIssueRemindDTOEvent.
     */
    private fun showSetRemindTime(index: Int) {
        PanelHalfDialog.Builder(this)
            .setDraggable(false)
            .setOutsideTouchable(false)
            .setPanelFragmentBuilder(
                TaskSetReminderTimeFragment.newBuilder(
                    index,
                    issueRemindDTO,
                    offsetTimeType
                )
            )
            .show()
    }

    /**
     * Two layouts keyed by Entity.itemType. The add cell's layout needs no binding, so convert
     * only fills person cells.
     */
    private class PersonAdapter(data: MutableList<Entity>?) :
        BaseMultiItemQuickAdapter<Entity, BaseViewHolder>(data) {
        init {
            addItemType(Entity.ITEM_TYPE_ADD, R.layout.item_task_reminder_person_add)
            addItemType(Entity.ITEM_TYPE_PERSON, R.layout.item_task_reminder_person_choose)
        }

        /**
         * Partial rebind: with the NOTIFY_CHECKED payload only the checkbox state is updated.
         */
        override fun convert(helper: BaseViewHolder, item: Entity, payloads: List<Any>) {
            super.convert(helper, item, payloads)
            payloads.forEach {
                if (it is Int && it == NOTIFY_CHECKED) {
                    helper.getView<CheckBox>(R.id.check_box).isChecked = item.isSelected
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: Entity) {
            if (item.itemType == Entity.ITEM_TYPE_PERSON) {
                // Variable targets show a fixed drawable and a localized name instead of the
                // stored selectionName and avatar; picked people load their avatar URL.
                when (item.userSelectionDTO.sourceIdA) {
                    Entity.EXECUTOR -> {
                        ZLImageLoader.get().load("").placeholder(R.drawable.task_send_to_executor)
                            .into(helper.getView<ImageView>(R.id.iv_avatar))
                        helper.setText(R.id.tv_name, R.string.activity_create_task_layout_text_0)
                    }
                    Entity.CC -> {
                        ZLImageLoader.get().load("").placeholder(R.drawable.task_send_to_cc)
                            .into(helper.getView<ImageView>(R.id.iv_avatar))
                        helper.setText(R.id.tv_name, R.string.activity_create_task_layout_text_3)
                    }
                    Entity.SUPERVISOR -> {
                        ZLImageLoader.get().load("").placeholder(R.drawable.task_send_to_supervisor)
                            .into(helper.getView<ImageView>(R.id.iv_avatar))
                        helper.setText(R.id.tv_name, R.string.task_supervisor)
                    }
                    else -> {
                        ZLImageLoader.get().load(item.userSelectionDTO.userAvatar)
                            .placeholder(R.drawable.user_avatar_icon)
                            .into(helper.getView<ImageView>(R.id.iv_avatar))
                        helper.setText(R.id.tv_name, item.userSelectionDTO.selectionName)
                    }
                }

                // A tinted state-list drawable is built on each bind and used as the checkbox
                // background.
                val checkboxDrawable: Drawable = TintUtils.tintDrawableStateList(
                    Objects.requireNonNull(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.checkbox_multi
                        )
                    ),
                    ContextCompat.getColorStateList(context, R.color.checkbox_multi)!!
                )
                checkboxDrawable.setBounds(
                    0,
                    0,
                    checkboxDrawable.minimumWidth,
                    checkboxDrawable.minimumHeight
                )
                helper.getView<CheckBox>(R.id.check_box).background = checkboxDrawable
                helper.getView<CheckBox>(R.id.check_box).isChecked = item.isSelected
            }
        }
    }

    private class VariableFieldAdapter(data: MutableList<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_task_remind_variable_field, data
        ) {

        /**
         * Shows each variable field name as plain text.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_name, item)
        }
    }

    /**
     * Shows progress while the template request runs. When it ends, the SMS switch is enabled only
     * if templateDTOs holds templates; otherwise the disabled overlay is shown.
     */
    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        when (request?.id) {
            REST_ID_GET_SMS_TEMPLATES -> {
                when (state) {
                    RestRequestBase.RestState.RUNNING -> {
                        showProgress()
                    }
                    RestRequestBase.RestState.DONE, RestRequestBase.RestState.QUIT -> {
                        hideProgress()
                        if (templateDTOs.isEmpty()) {
                            headerBinding.switchCompatMessageToMobile.isEnabled = false
                            headerBinding.viewDisableSms.visibility = View.VISIBLE
                        } else {
                            headerBinding.switchCompatMessageToMobile.isEnabled = true
                            headerBinding.viewDisableSms.visibility = View.GONE
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        when (request?.id) {
            REST_ID_GET_SMS_TEMPLATES -> {
                // On failure SMS is switched off completely: the saved SMS action is cleared, the
                // switch is unchecked and disabled, and the overlay is shown.
                issueRemindDTO.smsRemind = null
                headerBinding.switchCompatMessageToMobile.isChecked = false
                headerBinding.switchCompatMessageToMobile.isEnabled = false
                headerBinding.viewDisableSms.visibility = View.VISIBLE
            }
        }
        return false
    }

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        when (request?.id) {
            REST_ID_GET_SMS_TEMPLATES -> {
                // The cast relies on this request id always answering with an
                // IssueGetSMSTemplatesRestResponse.
                val ret = response as IssueGetSMSTemplatesRestResponse
                val responseBody = ret.response
                val dtos = responseBody?.dtos
                // A non-empty list replaces templateDTOs and enables SMS; an empty or missing list
                // disables it, just as an error does.
                if (responseBody != null && dtos != null && dtos.isNotEmpty()) {
                    templateDTOs.clear()
                    templateDTOs.addAll(responseBody.dtos)
                    headerBinding.switchCompatMessageToMobile.isEnabled = true
                    headerBinding.viewDisableSms.visibility = View.GONE
                    var flag = false
                    templateDTOs.forEach {
                        if (selectedTemplateSmsId != null && selectedTemplateSmsId == it.code) {
                            flag = true
                        }
                    }
                    // If the saved code is not among the offered templates, the first template
                    // becomes the selection. For example, saved code 7 with templates [3, 5]
                    // selects 3.
                    if (!flag) {
                        selectedTemplateSmsId = templateDTOs[0].code
                    }
                } else {
                    // SMS不可用
                    issueRemindDTO.smsRemind = null
                    headerBinding.switchCompatMessageToMobile.isChecked = false
                    headerBinding.switchCompatMessageToMobile.isEnabled = false
                    headerBinding.viewDisableSms.visibility = View.VISIBLE
                }
                // Refreshes the header labels now that the templates are known.
                updateSmsTemplate()
            }
        }
        return true
    }

    /**
     * Attached while the keyboard is shown, it re-runs calculateEditTextCursor on each layout
     * pass, so the scroll follows the cursor as the editor grows.
     */
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // 编辑框获得焦点后，会上浮，会激活这个事件
        calculateEditTextCursor()
    }
}
