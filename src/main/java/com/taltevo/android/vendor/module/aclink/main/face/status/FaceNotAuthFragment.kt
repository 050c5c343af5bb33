/*
 * Shows a circular avatar and a tappable privacy-agreement line, both fed by LiveData on the
 * activity-scoped FaceViewModel. onCreateView inflates the binding. onActivityCreated subscribes
 * to the avatar URL, asks the view model to fetch the policy, and subscribes to the policy URL.
 * onDestroyView drops the binding. Both observers are bound to viewLifecycleOwner, so their
 * updates stop once the view is destroyed.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentFaceNotAuthBinding
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import timber.log.Timber

class FaceNotAuthFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): FaceNotAuthFragment {
            return FaceNotAuthFragment()
        }
    }

    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance and
     * its loaded avatar and policy values.
     */
    private val viewModel: FaceViewModel by activityViewModels()
    private var _binding: AclinkFragmentFaceNotAuthBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AclinkFragmentFaceNotAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.avatar.observe(viewLifecycleOwner) { url ->
            if (!Utils.isNullString(url)) {
                // Width and height get the same pixel value. For example, if the dimension
                // resolves to 384 px, the URL gains w=384 and then h=384.
                val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
                val newUrl = WebUrlUtils.addParameter(
                    WebUrlUtils.addParameter(url ?: "", "w", size.toString()), "h", size.toString())
                Timber.i("$newUrl, $size")
                // override(size) decodes at size by size and circleCrop masks the result round.
                // PREFER_RGB_565 asks for 2 bytes per pixel instead of 4, at the cost of alpha.
                // RESOURCE caches only the transformed image on disk. The placeholder shows while
                // loading and on failure.
                Glide.with(this)
                    .load(newUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                            .error(R.drawable.aclink_panel_face_recognition_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(size)
                            .circleCrop()
                            .format(DecodeFormat.PREFER_RGB_565)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivAvatar)

            }
        }

        // The fetch is started before subscribing; LiveData hands the newest value to the observer
        // whenever it arrives.
        viewModel.getPrivatePolicy()
        viewModel.privatePolicy_2.observe(viewLifecycleOwner) { privacyUrl ->
            if (!Utils.isNullString(privacyUrl)) {
                val privacy = SpannableString("查看人脸上传隐私协议")
                // The colour span covers indices 0 to 2, so only the first two characters are
                // recoloured. With EXCLUSIVE_INCLUSIVE, text inserted at index 2 would take the
                // colour too.
                privacy.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                    R.color.sdk_color_106)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                binding.privacyAgreementContainer.tvFaceAgreement.text = privacy
                // The click handler captures the URL from this emission; a later non-empty value
                // replaces both the text and the handler.
                binding.privacyAgreementContainer.tvFaceAgreement.setOnClickListener {
                    UrlHandler.redirect(context, privacyUrl)
                }
            } else {
                binding.privacyAgreementContainer.tvFaceAgreement.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment stops referencing the destroyed view hierarchy.
        _binding = null
    }
}
