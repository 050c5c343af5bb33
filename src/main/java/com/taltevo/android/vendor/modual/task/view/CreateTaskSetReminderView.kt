/*
 * Shows a task's reminders as a list of rows inside the create-task form, lets the user add up to
 * ten, edit one, or delete one with a fade-out. The reminder list and editIndex are shared by
 * every path. Tapping add or a row records which entry is being edited, then asks the Callback to
 * open the editor. The edited reminder comes back through setIssueRemindDTO, which replaces that
 * entry or inserts a new one at the front, and then the rows are rebuilt. createView must run
 * before setList or setIssueRemindDTO, because both reach the lateinit binding.
 */
package com.taltevo.android.vendor.modual.task.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.databinding.ListItemTaskCreateReminderBinding
import com.taltevo.android.databinding.TaskCreateComponentReminderBinding
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.modual.task.TaskRemindUtils
import com.taltevo.rest.flow.FlowActionStatus
import com.taltevo.rest.issues.IssueRemindDTO

import kotlin.math.abs

class CreateTaskSetReminderView(fragment: Fragment, parent: ViewGroup?) : BaseCreateTaskView(fragment, parent) {
    private lateinit var binding: TaskCreateComponentReminderBinding

    private var list: MutableList<IssueRemindDTO>? = null
    private var callback: Callback? = null

    /**
     * Both animations are loaded once and reused for every row, so there is one fade-out instance
     * for the whole list.
     */
    private val animationFadeIn = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_in)
    private val animationFadeOut = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_out)
    private val maxCount: Int = 10
    /**
     * Position in list that the open editor will overwrite; -1 means the next returned reminder is
     * a new one.
     */
    private var editIndex: Int = -1

    fun getList(): MutableList<IssueRemindDTO>? {
        return list
    }

    /**
     * Rebuilds every row at once, so calling it before createView throws on the uninitialized
     * binding.
     */
    fun setList(list: MutableList<IssueRemindDTO>?) {
        this.list = list
        updateLayout()
    }

    override fun createView(): View {
        binding = TaskCreateComponentReminderBinding.inflate(LayoutInflater.from(context), mParent, false)
        binding.btnAddReminder.setOnClickListener(object: MildClickListener() {
            override fun onMildClick(v: View?) {
                //新增一个
                editIndex = -1
                callback?.launchSetActivity(null)
            }
        })
        updateLayout()
        return binding.root
    }

    /**
     * A null argument means the editor returned nothing, so only the pending edit position is
     * cleared.
     */
    fun setIssueRemindDTO(issueRemindDTO: IssueRemindDTO?) {
        if (null == issueRemindDTO) {
            editIndex = -1
            return
        }

        if (null == list) {
            // This goes through setList, so the empty layout is refreshed before the item is
            // added.
            setList(ArrayList())
        }
        // 编辑位置无效时插入到最前面
        list?.let {
            try {
                // With editIndex at -1, or past the end after a deletion, the set throws and the
                // catch inserts instead. For example, with three items, index 1 is replaced in
                // place, while -1 makes the list four long with the new item first.
                it[editIndex] = issueRemindDTO
            } catch (e: Exception) {
                it.add(0, issueRemindDTO)
            }
        }
        editIndex = -1
        updateLayout()
    }

    private fun updateLayout() {
        // Every row is discarded and reinflated from list, so rows always match list order.
        binding.layoutReminderList.removeAllViews()

        list?.forEachIndexed { index, dto ->
            addItemToLayout(index, dto)
        }

        invalidateReminderList()
    }

    private fun addItemToLayout(index: Int, issueRemindDTO: IssueRemindDTO) {
        val itemBinding = ListItemTaskCreateReminderBinding.inflate(LayoutInflater.from(context), binding.layoutReminderList, false)

        // The row fades out before it leaves the layout, but it is dropped from list at once, so
        // the add counter counts it only until the fade ends.
        itemBinding.ivDelete.setOnClickListener(object: MildClickListener() {
            override fun onMildClick(v: View?) {
                editIndex = -1
                removeItemFromLayout(itemBinding.root)
                list?.remove(issueRemindDTO)
            }
        })
        itemBinding.root.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The position is looked up at tap time because earlier deletions shift entries.
                // The index captured when the row was built is only a fallback when list is null.
                editIndex = list?.indexOf(issueRemindDTO) ?: index
                callback?.launchSetActivity(issueRemindDTO)
            }

        })

        val isNotification = FlowActionStatus.ENABLED == FlowActionStatus.fromCode(issueRemindDTO.msgRemind?.status)
        val isSMS = FlowActionStatus.ENABLED == FlowActionStatus.fromCode(issueRemindDTO.smsRemind?.status)

        val builderTime = StringBuilder()
        // The sign of offsetMinutes is dropped here and used below to pick before or after
        // wording. For example, -120 with a divisor of 60 reads as 2 followed by showUnit.
        builderTime.append(abs(issueRemindDTO.offsetMinutes)/ TaskRemindUtils.getUnitDivisor(issueRemindDTO.showUnit))
                .append(issueRemindDTO.showUnit)

        val builderTarget = StringBuilder()
        // Target names are joined with the list separator, and null targets are skipped.
        issueRemindDTO.remindTargets?.forEachIndexed { index, dto ->
            if (null != dto) {
                builderTarget.append(dto.selectionName)
                if (index != issueRemindDTO.remindTargets.size - 1) {
                    builderTarget.append("、")
                }
            }
        }

        //确定展示文本
        val offsetMinutes = issueRemindDTO.offsetMinutes
        // The message flags pick the wording: both flags give the notification-and-SMS text,
        // notification alone gives the notification text, and every other case uses the SMS text.
        // A negative offset means before the deadline, a positive one means after, and zero omits
        // the time.
        val reminderText = if (isNotification && isSMS) {
            if (offsetMinutes < 0) {
                context.getString(R.string.task_reminder_before_deadline_send_msg_and_sms, builderTime, builderTarget)
            } else if (offsetMinutes > 0) {
                context.getString(R.string.task_reminder_after_deadline_send_msg_and_sms, builderTime, builderTarget)
            } else {
                context.getString(R.string.task_reminder_reached_deadline_immediately_send_msg_and_sms, builderTarget)
            }
        } else if (isNotification) {
            if (offsetMinutes < 0) {
                context.getString(R.string.task_reminder_before_deadline_send_msg, builderTime, builderTarget)
            } else if (offsetMinutes > 0) {
                context.getString(R.string.task_reminder_after_deadline_send_msg, builderTime, builderTarget)
            } else {
                context.getString(R.string.task_reminder_reached_deadline_immediately_send_msg, builderTarget)
            }
        } else {
            if (offsetMinutes < 0) {
                context.getString(R.string.task_reminder_before_deadline_send_sms, builderTime, builderTarget)
            } else if (offsetMinutes > 0) {
                context.getString(R.string.task_reminder_after_deadline_send_sms, builderTime, builderTarget)
            } else {
                context.getString(R.string.task_reminder_reached_deadline_immediately_send_sms, builderTarget)
            }
        }

        itemBinding.tvReminder.text = reminderText

        binding.layoutReminderList.addView(itemBinding.root)
        itemBinding.root.startAnimation(animationFadeIn)
        invalidateReminderList()
    }

    private fun removeItemFromLayout(itemView: View?) {
        if (null == itemView) {
            return
        }

        // Setting the listener replaces any earlier one on the shared animation. The view leaves
        // the layout only when the fade ends, and then spacing and visibility are recomputed.
        animationFadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.layoutReminderList.removeView(itemView)
                invalidateReminderList()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
        itemView.startAnimation(animationFadeOut)
    }

    private fun invalidateReminderList() {
        // A fading-out row still counts as a child until its animation ends.
        val isEmpty = binding.layoutReminderList.childCount == 0	//是否还有提醒
        binding.layoutReminderList.visibility = if (isEmpty) {
            View.GONE
        } else {
            View.VISIBLE
        }

        //按键可用以及文字内容
        val size = list?.size ?: 0
        // Adding is blocked once list holds maxCount items; the label shows, for example, 3 of 10.
        binding.btnAddReminder.isEnabled = size < maxCount
        binding.btnAddReminder.text = context.getString(R.string.task_reminder_add_count, size, maxCount)

        //item间距
        val count = binding.layoutReminderList.childCount
        for (i in 0 until count) {
            val child = binding.layoutReminderList.getChildAt(i)
            // The cast works because each row was inflated with layoutReminderList as its parent.
            val layoutParams: LinearLayout.LayoutParams = child.layoutParams as LinearLayout.LayoutParams

            // Rows get a 5dp gap between them and none after the last. This is recomputed after
            // each add or remove because the last row changes.
            layoutParams.bottomMargin = if (i == count -1) {
                0
            } else {
                DensityUtils.dp2px(context, 5f)
            }
            child.layoutParams = layoutParams
        }
    }

    /**
     * Returns the same mutable list that this view edits, not a snapshot.
     */
    fun getInput(): MutableList<IssueRemindDTO>? {
        return list
    }

    fun getCallback(): Callback? {
        return callback
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * The host opens the reminder editor with null for a new reminder or the tapped DTO for an
     * edit, and hands the result back through setIssueRemindDTO.
     */
    interface Callback {
        fun launchSetActivity(issueRemindDTO: IssueRemindDTO?)
    }
}
