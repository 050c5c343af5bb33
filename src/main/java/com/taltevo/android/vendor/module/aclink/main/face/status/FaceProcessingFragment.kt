/*
 * Shows the face-processing status screen: a round avatar loaded from the avatar URL in the shared
 * FaceViewModel, a refresh button, and a link to a privacy policy that appears only when one is
 * present. Values reach this screen only through that activity-scoped model. The binding exists
 * only from onCreateView to onDestroyView, and the observers are bound to the view lifecycle, so
 * every view access falls inside that window.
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentFaceProcessingBinding
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import timber.log.Timber

class FaceProcessingFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so fragments of that activity share one FaceViewModel and see
     * the same avatar and policy values.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    private var _binding: AclinkFragmentFaceProcessingBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView
     * clears it.
     */
    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance(): FaceProcessingFragment {
            return FaceProcessingFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AclinkFragmentFaceProcessingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnRefresh.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                viewModel.refresh(true)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 注册头像变更监听
        viewModel.avatar.observe(viewLifecycleOwner, Observer { avatar ->
            val resources = resources
            // One pixel size drives both the size passed in the URL and Glide's decode size. For
            // example, 384 px gives w=384, h=384 and a 384 by 384 decode. A null avatar becomes an
            // empty string first.
            val avatarSize = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            val wUrl = WebUrlUtils.addParameter(avatar ?: "", "w", avatarSize.toString())
            val resultUrl = WebUrlUtils.addParameter(wUrl, "h", avatarSize.toString())
            Timber.i("$resultUrl, $avatarSize")
            // The placeholder is also the error image. override with one argument sets both width
            // and height. RGB_565 uses two bytes per pixel instead of four.
            val options = RequestOptions()
                .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                .error(R.drawable.aclink_panel_face_recognition_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(avatarSize)
                .circleCrop()
                .format(DecodeFormat.PREFER_RGB_565)
            // Glide.with(this) ties the request to this fragment's lifecycle, so loads stop along
            // with it.
            Glide.with(this).load(resultUrl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivAvatar)
        })
        // 隐私政策
        viewModel.getPrivatePolicy()
        // viewLifecycleOwner removes this observer when the view is destroyed, so the callback
        // never reads the nulled binding.
        viewModel.privatePolicy_2.observe(viewLifecycleOwner, Observer { privatePolicy2 ->
            if (!Utils.isNullString(privatePolicy2)) {
                val s = "查看人脸上传隐私协议"
                val spannableString = SpannableString(s)
                // Colors only the first two characters, indices 0 and 1, since the end index is
                // exclusive.
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.sdk_color_106)), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                binding.privacyAgreementContainer.tvFaceAgreement.text = spannableString
                binding.privacyAgreementContainer.tvFaceAgreement.setOnClickListener {
                    UrlHandler.redirect(context, privatePolicy2)
                }
            } else {
                // Hides the link when Utils.isNullString accepts the value, so no entry appears
                // without a target.
                binding.privacyAgreementContainer.tvFaceAgreement.visibility = View.GONE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
