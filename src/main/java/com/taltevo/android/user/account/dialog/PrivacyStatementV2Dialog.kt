/*
 * Builds a non-cancelable privacy statement dialog whose agree and reject buttons forward to an
 * optional listener. When protocol scopes are given, it composes one sentence of tappable
 * agreement names, each opening its own page; otherwise it shows a single link to the full
 * agreement list. The constructor inflates the views and fills in the text, and nothing is
 * displayed until show() is called, which also sizes the window.
 */
package com.taltevo.android.user.account.dialog

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.taltevo.android.R
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.databinding.DialogPrivacyStatementV2Binding
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.user.account.EHUrlSpan
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.user.account.widget.LinkCheckBox
import com.taltevo.rest.service_custom_protocol.ProtocolScopeDTO
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class PrivacyStatementV2Dialog(var context: Context, private val protocolScopes: List<ProtocolScopeDTO>?) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val viewBinding = DialogPrivacyStatementV2Binding.inflate(layoutInflater)
    /**
     * The buttons read onClickListener when tapped, so a listener assigned after construction
     * still receives the callbacks; with no listener set, a tap only closes the dialog.
     */
    private val alertDialog: AlertDialog = AlertDialog.Builder(context).setView(viewBinding.root)
                .setCancelable(false)
                .setNegativeButton("不同意") { _, _ ->
                    onClickListener?.onReject()
                }
                .setPositiveButton("同意") { _, _ ->
                    onClickListener?.onConfirm()
                }.create()

    var onClickListener: OnClickListener? = null

    init {
        viewBinding.tvTips.text = Html.fromHtml(context.getString(R.string.privacy_statement_dialog_message))
        // A null or empty list falls back to the generic agreement-list link, and the composed
        // sentence stays hidden.
        if (protocolScopes.isNullOrEmpty()) {
            viewBinding.tvSeeAgreementTerms.visibility = View.VISIBLE
            viewBinding.tvAgreementTerms.visibility = View.GONE
        } else {
            viewBinding.tvSeeAgreementTerms.visibility = View.GONE
            val agreementTermsSB = SpannableStringBuilder()
            agreementTermsSB.append("阅读完整的")
            // index counts only scopes that have a non-null name, so unnamed entries never produce
            // separators. For names A, B and C the result is 阅读完整的《A》和《B》、《C》了解详细内容: the first
            // joiner is 和 and every later one is 、.
            var index = 0
            protocolScopes.forEachIndexed { _, protocolScopeDTO ->
                protocolScopeDTO.name?.let {
                    if (index > 0) {
                        if (index == 1) {
                            agreementTermsSB.append("和")
                        } else {
                            agreementTermsSB.append("、")
                        }
                    }
                    agreementTermsSB.append(generateAgreementTermSpannableItem(protocolScopeDTO))
                    index++
                }
            }
            agreementTermsSB.append("了解详细内容")
            with(viewBinding.tvAgreementTerms) {
                text = agreementTermsSB
                // The movement method lets the embedded spans respond to taps, and the transparent
                // highlight suppresses the colored background that would otherwise appear on a
                // tapped span.
                movementMethod = LinkCheckBox.CustomLinkMovementMethod.getInstance()
                highlightColor = resources.getColor(android.R.color.transparent)
                visibility = View.VISIBLE
            }
        }
        initListeners()
    }

    fun show() {
        with(alertDialog) {
            setCanceledOnTouchOutside(false)
            show()
            // The width is the screen width minus 20dp on each side. For example, a 1080px-wide
            // screen at density 3 gives 1080 - 60 * 2 = 960px.
            window?.run {
                val layoutParams = attributes
                layoutParams.gravity = Gravity.CENTER
                layoutParams.width = (QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dp2px(context, 20) * 2)
                setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_bg))
            }
        }
    }

    private fun initListeners() {
        with(viewBinding) {
            tvSeeAgreementTerms.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View) {
                    UrlHandler.redirect(this@PrivacyStatementV2Dialog.context, LoginUtils.generateAgreementListUrl())
                }
            })
        }
    }

    /**
     * The span covers the whole bracketed name, so a tap anywhere on it redirects to that scope's
     * htmlUrl.
     */
    private fun generateAgreementTermSpannableItem(protocolScopeDTO: ProtocolScopeDTO): SpannableString {
        val ehUrlSpan = EHUrlSpan(false)
        ehUrlSpan.setOnSpanClickListener(object : EHUrlSpan.OnSpanClickListener {
            override fun onClick(widget: View) {
                UrlHandler.redirect(context, protocolScopeDTO.htmlUrl)
            }
        })
        // 协议名称用《》包裹
        val agreementTerm = SpannableString("《${protocolScopeDTO.name}》")
        agreementTerm.setSpan(ehUrlSpan, 0, agreementTerm.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return agreementTerm
    }

    /**
     * Receives the user's choice from the two dialog buttons.
     */
    interface OnClickListener {
        fun onReject()
        fun onConfirm()
    }
}
