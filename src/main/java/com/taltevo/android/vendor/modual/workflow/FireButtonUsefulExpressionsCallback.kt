package com.taltevo.android.vendor.modual.workflow

import com.taltevo.android.modual.form.ui.usefulexpressions.SelectUsefulExpressionsPanelFragment

/**
 * Puts a useful expression chosen in the panel into the text of [FireButtonActivity], at the
 * cursor (replacing the selection).
 */
class FireButtonUsefulExpressionsCallback(private val activity: FireButtonActivity) :
    SelectUsefulExpressionsPanelFragment.UsefulExpressionsCallback {

    override fun onSelected(content: String) {
        val editText = activity.mViewBinding.etEditText
        val editable = editText.text ?: return
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(start)
        editable.replace(start, end, content)
        editText.setSelection((start + content.length).coerceAtMost(editable.length))
    }
}
