/*
 * Shows the screen for a successful face-photo deletion, with one button that closes the host
 * activity and a privacy-policy link read from the activity-scoped FaceViewModel. The view binding
 * is created in onCreateView and cleared in onDestroyView. The policy observer is bound to the
 * view lifecycle, so it runs only while the binding is set. A policy URL that passes
 * Utils.isNullString turns the label into a partly colored link handed to UrlHandler.redirect;
 * otherwise the label is hidden.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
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
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentFacePhotoDeleteSuccessBinding
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel

class FaceDeleteSuccessFragment : BaseFragment() {
    private var _binding: AclinkFragmentFacePhotoDeleteSuccessBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!
    private val viewModel: FaceViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(): FaceDeleteSuccessFragment {
            val fragment = FaceDeleteSuccessFragment()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AclinkFragmentFacePhotoDeleteSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnKnow.setOnClickListener(object : MildClickListener() {
            // Finishes the host activity only when the button's context is an Activity; with any
            // other context type the tap does nothing.
            override fun onMildClick(v: View) {
                (v.context as? Activity)?.finish()
            }
        })
        // Registered in onViewCreated with viewLifecycleOwner, so the binding is valid whenever
        // this runs.
        viewModel.privatePolicy.observe(viewLifecycleOwner) { policyUrl ->
            if (!Utils.isNullString(policyUrl)) {
                val spannableString = SpannableString("查看人脸上传隐私协议")
                val foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.sdk_color_106
                    )
                )
                // Only the first two characters take the highlight color.
                spannableString.setSpan(
                    foregroundColorSpan,
                    0,
                    2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.privacyAgreementContainer.tvFaceAgreement.text = spannableString
                binding.privacyAgreementContainer.tvFaceAgreement.setOnClickListener {
                    UrlHandler.redirect(context, policyUrl)
                }
            } else {
                binding.privacyAgreementContainer.tvFaceAgreement.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy held through the binding once the view is gone.
        _binding = null
    }

}
