/*
 * Shows the screen for a failed face-photo deletion, with a button that opens ShotFaceActivity to
 * retake the photo, plus the avatar and privacy-policy link taken from the activity-scoped
 * FaceViewModel. The view binding exists from onCreateView to onDestroyView. Both LiveData
 * observers are tied to the view lifecycle, so they stop before the binding is cleared. The avatar
 * URL gets pixel width and height parameters and is loaded as a circle through Glide. The policy
 * label becomes a colored, clickable link only when the URL passes Utils.isNullString, and is
 * hidden otherwise.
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
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentFacePhotoDeleteFailBinding
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel

import timber.log.Timber

class FaceDeleteFailFragment : BaseFragment() {
    private var _binding: AclinkFragmentFacePhotoDeleteFailBinding? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView or after onDestroyView,
     * so use it only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so avatar and privatePolicy hold whatever other screens of that
     * activity have set.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(): FaceDeleteFailFragment {
            val fragment = FaceDeleteFailFragment()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AclinkFragmentFacePhotoDeleteFailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnRetake.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // Opens the capture screen so the user can take a new face photo.
                ShotFaceActivity.actionActivity(context)
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, before
        // _binding is set to null.
        viewModel.avatar.observe(viewLifecycleOwner) {
            if (!Utils.isNullString(it)) {
                val size =
                    resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
                // Requests the image at its display size: if the dimension resolves to 384 px, 384
                // is passed as both the w and the h parameter.
                val url = WebUrlUtils.addParameter(
                    WebUrlUtils.addParameter(it ?: "", "w", size.toString()),
                    "h",
                    size.toString()
                )
                Timber.i("$url, $size")

                // The same placeholder covers loading and failure. override plus circleCrop decode
                // a square of the display size, and RGB_565 is preferred because it uses half the
                // memory per pixel of ARGB_8888.
                val options = RequestOptions()
                    .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                    .error(R.drawable.aclink_panel_face_recognition_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(size)
                    .circleCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
                Glide.with(this)
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivAvatar)
            }
        }
        viewModel.privatePolicy.observe(viewLifecycleOwner) { policyUrl ->
            if (!Utils.isNullString(policyUrl)) {
                val spannableString = SpannableString("查看人脸上传隐私协议")
                val foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.sdk_color_106
                    )
                )
                // Colors only characters 0 and 1 of the label; the rest keeps the text view's own
                // color.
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
                // Without a usable policy URL, the label is hidden instead of being left as a dead
                // link.
                binding.privacyAgreementContainer.tvFaceAgreement.visibility = View.GONE
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

}
