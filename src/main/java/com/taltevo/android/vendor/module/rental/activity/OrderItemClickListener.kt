/*
 * Click handler for the user-center order entries. Index 3 opens the comment center; any other
 * index opens reservation records filtered by a bill status code.
 */
package com.taltevo.android.vendor.module.rental.activity

import android.content.Context
import android.view.View

import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.customsp.rest.rentalv2.BillQueryStatus

/**
 * @param index 0：待确认； 1：待付款； 2：有效
 */
class OrderItemClickListener(private val index: Int?, private val activity: ResourceUserCenterActivity) : MildClickListener() {
    override fun onMildClick(v: View?) {
        if (index == 3) {
            CommentCenterActivity.actionActivity(activity, activity.mResourceTypeId)
        } else {
            // A null index, or any index outside 0–2, yields a null status that is passed on
            // unchanged.
            val billQueryStatus = when (index) {
                0 -> BillQueryStatus.APPROVING.code		//待确认是APPROVING
                1 -> BillQueryStatus.UNPAY.code
                2 -> BillQueryStatus.VALID.code
                else -> null
            }

            ReservationRecordActivity.actionActivity(
                activity,
                activity.mResourceTypeId,
                billQueryStatus,
            )
        }
    }
}
