package com.taltevo.android.vendor.modual.workflow

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.taltevo.android.R
import com.taltevo.android.user.account.EHUrlSpan
import com.taltevo.android.vendor.modual.workflow.extend.getTransferDetail
import com.taltevo.rest.generaltask.TaskTransferRuleDTO

/**
 * The "details" link of the transfer hint: lists every automatic transfer rule of the people
 * chosen in a dialog, one per line.
 */
class TransferRuleSpanClickListener(
    private val activity: Activity,
    private val rules: List<TaskTransferRuleDTO>
) : EHUrlSpan.OnSpanClickListener {

    override fun onClick(view: View) {
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.workflow_transfer_rules_title)
            .setMessage(rules.joinToString("\n") { it.getTransferDetail() })
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
