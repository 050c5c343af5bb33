/*
 * Shows the timeout screen for face processing. It has a button that finishes the host activity
 * and a privacy-policy link fed by the activity-scoped FaceViewModel. The binding lives only from
 * onCreateView to onDestroyView, and the policy observer is bound to the view lifecycle, so it
 * runs only while the binding is set.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentFaceTimeoutBinding
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel

class FaceTimeoutFragment : BaseFragment() {

    /**
     * This is the same activity-scoped model used by FaceProcessingFragment, so the policy value
     * is shared between the two screens.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    private var _binding: AclinkFragmentFaceTimeoutBinding? = null
    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance(): FaceTimeoutFragment {
            return FaceTimeoutFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AclinkFragmentFaceTimeoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 完成按钮
        binding.btnFinish.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // Ends the whole host activity, and with it every fragment it hosts, not just this
                // screen.
                requireActivity().finish()
            }
        })
        // 隐私政策
        viewModel.getPrivatePolicy()
        // Registered in onViewCreated after the binding exists; viewLifecycleOwner drops it when
        // the view goes away.
        viewModel.privatePolicy_2.observe(viewLifecycleOwner, Observer { privatePolicy2 ->
            if (!Utils.isNullString(privatePolicy2)) {
                val s = "查看人脸上传隐私协议"
                val spannableString = SpannableString(s)
                // The span covers indices 0 and 1 only, so just the first two characters take
                // sdk_color_106.
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.sdk_color_106)), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                binding.privacyAgreementContainer.tvFaceAgreement.text = spannableString
                binding.privacyAgreementContainer.tvFaceAgreement.setOnClickListener {
                    // Uses the policy value captured for this emission; a later emission installs
                    // a new listener in its place.
                    UrlHandler.redirect(context, privatePolicy2)
                }
            } else {
                binding.privacyAgreementContainer.tvFaceAgreement.visibility = View.GONE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so any later access throws instead of touching a destroyed view tree.
        _binding = null
    }
}
