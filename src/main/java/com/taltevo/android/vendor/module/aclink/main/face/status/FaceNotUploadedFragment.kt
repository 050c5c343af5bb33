/*
 * Shows the screen for a user who has not uploaded a face: an upload button gated by a checkbox,
 * and a notice text whose HTML links open agreement pages. onViewCreated wires the button and the
 * checkbox. onActivityCreated first renders the notice-only text, then re-renders it with the
 * privacy variant when FaceViewModel publishes a non-empty policy URL. style turns each HTML link
 * into a ProtocolUrlSpan, which reads its target from the view model when tapped.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentFaceNotUploadedByUserBinding
import com.taltevo.android.vendor.module.aclink.main.common.browser.WebViewActivity
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.vendor.module.aclink.util.getHtmlText
import com.tencent.mmkv.MMKV

class FaceNotUploadedFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): FaceNotUploadedFragment {
            return FaceNotUploadedFragment()
        }
    }

    private val viewModel: FaceViewModel by activityViewModels()
    private val hasFaceAuth = true
    private var _binding: AclinkFragmentFaceNotUploadedByUserBinding? = null
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AclinkFragmentFaceNotUploadedByUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnUpload.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                if (hasFaceAuth) {
                    // The page URL is read from the MMKV store with ID aclink under key
                    // uploadIntro; when the key is absent, the extra carries null.
                    val uploadUrl =
                        MMKV.mmkvWithID("aclink")?.decodeString("uploadIntro")
                    val intent =
                        Intent(context, WebViewActivity::class.java).apply {
                            putExtra("url", uploadUrl)
                            putExtra("next", true)
                        }
                    // Request code 2 tags the result that WebViewActivity returns to this
                    // fragment.
                    startActivityForResult(intent, 2)
                } else {
                    ShotFaceActivity.actionActivity(context)
                }
            }
        })
        // This is set before the listener is attached, so the listener does not run for the
        // initial state. The button keeps its layout-defined state until the user toggles the box.
        binding.checkbox.isChecked = false
        // Ticking enables the button in sdk_color_theme. Unticking disables it and switches it to
        // sdk_color_theme_opaque_more.
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.btnUpload.isEnabled = true
                binding.btnUpload.isClickable = true
                binding.btnUpload.setBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.sdk_color_theme))
            } else {
                binding.btnUpload.isEnabled = false
                binding.btnUpload.isClickable = false
                binding.btnUpload.setBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.sdk_color_theme_opaque_more))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The notice-only text is rendered straight away, so its link works before any policy URL
        // arrives or if none does.
        style("")

        viewModel.getPrivatePolicy()
        // A non-empty URL shows the checkbox and the agreement text and switches to the
        // privacy-and-notice text. A null or empty URL hides both views.
        viewModel.privatePolicy_2.observe(viewLifecycleOwner) { privacyUrl ->
            if (!Utils.isNullString(privacyUrl)) {
                binding.tvFaceAgreement.visibility = View.VISIBLE
                binding.checkbox.visibility = View.VISIBLE
                style(privacyUrl)
            } else {
                binding.tvFaceAgreement.visibility = View.GONE
                binding.checkbox.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the HTML notice text, picking the variant with a privacy link only when privacyUrl is
     * non-empty. It then rebuilds the text so every URLSpan becomes a ProtocolUrlSpan over the
     * same character range.
     */
    private fun style(privacyUrl: String) {
        binding.tvFaceAgreement.text = if (Utils.isNullString(privacyUrl)) {
            getHtmlText(this, R.string.aclink_face_notice)
        } else {
            getHtmlText(this, R.string.aclink_face_privacy_and_notice)
        }
        // The movement method must be set before the text is read back: with one set, the TextView
        // stores its text as a Spannable, which the check below needs and clickable spans rely on.
        binding.tvFaceAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvFaceAgreement.highlightColor = Color.TRANSPARENT
        val text = binding.tvFaceAgreement.text
        if (text is Spannable) {
            // Swap the HTML links for spans that open the agreements in-app
            val spanned = text as Spannable
            // The URLSpans and their start and end positions are taken from the original text,
            // because clearSpans empties the copy.
            val urlSpans = spanned.getSpans(0, text.length, URLSpan::class.java)
            val ssb = SpannableStringBuilder(text)
            // Every span is removed from the copy, including any bold or other styling from the
            // HTML, so only the replacement spans remain.
            ssb.clearSpans()
            for (urlSpan in urlSpans) {
                val url = urlSpan.url
                // For example, a link whose url is "privacy" becomes a span with url "privacy".
                // Any url other than "privacy" or "notice" yields a span that does nothing when
                // tapped.
                val protocolUrlSpan = ProtocolUrlSpan(url)
                ssb.setSpan(
                    protocolUrlSpan,
                    spanned.getSpanStart(urlSpan),
                    spanned.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            binding.tvFaceAgreement.text = ssb
        }
    }


    /**
     * As an inner class, the span reaches the fragment's context and viewModel. It reads the
     * LiveData values at tap time, so it uses whatever URL is current rather than the value
     * present when style ran.
     */
    private inner class ProtocolUrlSpan(private val url: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            if (url == "privacy") {
                UrlHandler.redirect(context, viewModel.privatePolicy_2.value as String?)
            } else if (url == "notice") {
                UrlHandler.redirect(context, viewModel.uploadIntro.value as String?)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The context is null once the fragment is detached; in that case the link colour set
            // by super.updateDrawState stays.
            if (context != null) {
                ds.color = ContextCompat.getColor(context!!, R.color.sdk_color_114)
            }
            // Removes the underline that ClickableSpan draws by default.
            ds.isUnderlineText = false
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment stops referencing the destroyed view hierarchy.
        _binding = null
    }
}
