/*
 * Shows general tasks in a multi-provider list adapter and picks one item provider per task type.
 * All five providers get the same relationType and one shared click listener, which forwards to
 * the adapter's own listener. Callers can replace the list, clear it or remove tasks by id. Each
 * of these redraws the whole list through notifyDataSetChanged.
 */
package com.taltevo.android.vendor.modual.task.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.taltevo.android.vendor.modual.task.adapter.provider.BaseTaskItemProvider
import com.taltevo.android.vendor.modual.task.adapter.provider.CustomTaskItemProvider
import com.taltevo.android.vendor.modual.task.adapter.provider.FlowCaseTaskItemProvider
import com.taltevo.android.vendor.modual.task.adapter.provider.OtherTaskItemProvider
import com.taltevo.android.vendor.modual.task.adapter.provider.SimpleTaskItemProvider
import com.taltevo.android.vendor.modual.task.adapter.provider.ThirdPartyTaskItemProvider
import com.taltevo.android.vendor.modual.task.model.GeneralTaskModel
import com.taltevo.rest.generaltask.GeneralTaskDeadlineType
import com.taltevo.rest.generaltask.GeneralTaskType
import org.apache.commons.collections4.CollectionUtils

class TaskManage2Adapter(var relationType: Byte, data: MutableList<GeneralTaskModel>) :
    BaseProviderMultiAdapter<GeneralTaskModel>(data) {

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Shared by every provider. The safe call drops clicks while onItemClickListener is null.
     * Setting the listener later takes effect without rebuilding the providers.
     */
    private val onProviderClickListener = object :BaseTaskItemProvider.OnItemClickListener{
        override fun onItemClick() {
            onItemClickListener?.onItemClick()
        }
    }

    init {
        addItemProvider(CustomTaskItemProvider(relationType, onProviderClickListener))
        addItemProvider(SimpleTaskItemProvider(relationType, onProviderClickListener))
        addItemProvider(ThirdPartyTaskItemProvider(relationType, onProviderClickListener))
        addItemProvider(FlowCaseTaskItemProvider(relationType, onProviderClickListener))
        addItemProvider(OtherTaskItemProvider(relationType, onProviderClickListener))

    }

    /**
     * Maps the task's taskType code to a view type. Any code outside the five known types, such as
     * a newly added one, is drawn by the custom provider.
     */
    override fun getItemType(data: List<GeneralTaskModel>, position: Int): Int {
        return when (data[position].taskDTO.taskType) {
            GeneralTaskType.SIMPLE.code -> TaskViewType.simple
            GeneralTaskType.CUSTOM.code -> TaskViewType.custom
            GeneralTaskType.FLOW_CASE.code -> TaskViewType.flowCase
            GeneralTaskType.THIRD_PARTY.code -> TaskViewType.thirdParty
            GeneralTaskType.OTHER.code -> TaskViewType.other
            else -> {
                TaskViewType.custom
            }
        }
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents of the adapter's existing list rather than its reference, then redraws
     * everything.
     */
    fun setTasks(tasks: MutableList<GeneralTaskModel>) {
        data.clear()
        data.addAll(tasks)
        notifyDataSetChanged()
    }

    /**
     * Removes every task whose id matches, so duplicates all go. The list is redrawn even when
     * nothing matched.
     */
    fun removeTasks(taskId: Long) {
        data.removeIf {
            it.id == taskId
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null when the list is empty or position is at or past its end. For example, with 3
     * tasks, position 3 yields null.
     */
    fun getDeadlineType(position: Int): GeneralTaskDeadlineType? {
        return if (!CollectionUtils.isEmpty(data) && position < data.size) {
            data[position].deadlineType
        } else null
    }

    interface OnItemClickListener {
        fun onItemClick()
    }

}
