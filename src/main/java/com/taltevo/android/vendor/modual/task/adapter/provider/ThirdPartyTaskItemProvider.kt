/*
 * Handles clicks on third-party tasks. It first runs the inherited custom-task click handling. It
 * then opens the task's mobile route in the in-app router or an external URL handler, or shows a
 * toast when the route is empty.
 */
package com.taltevo.android.vendor.modual.task.adapter.provider

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.router.Router
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.task.adapter.TaskViewType
import com.taltevo.android.vendor.modual.task.model.GeneralTaskModel

class ThirdPartyTaskItemProvider(
    relationType: Byte,
    onItemClickListener: BaseTaskItemProvider.OnItemClickListener
) : CustomTaskItemProvider(relationType, onItemClickListener) {

    override fun getItemViewType(): Int {
        return TaskViewType.thirdParty
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: GeneralTaskModel,
        position: Int
    ) {
        super.onClick(helper, view, data, position)
        val routeUriMobile = data.taskDTO.routeUriMobile
        if (TextUtils.isEmpty(routeUriMobile)) {
            ToastManager.show(context, "请更新应用版本！")
        } else {
            if (routeUriMobile?.startsWith("zl://") == true) {
                Router.open(context, routeUriMobile)
            } else {
                UrlHandler.redirect(context, routeUriMobile)
            }
        }
    }

}
