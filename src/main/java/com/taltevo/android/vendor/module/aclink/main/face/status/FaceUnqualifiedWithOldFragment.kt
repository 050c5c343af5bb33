/*
 * Shows the same kind of screen as its sibling fragment: a circular avatar, an optional error
 * message, an optional privacy-agreement link and a button to shoot a new face photo. It differs
 * in three ways: it uses a different layout binding, it loads the avatar from errorAvatar instead
 * of avatar, and it hides an empty error tip with GONE. The binding lives from onCreateView to
 * onDestroyView. LiveData observers registered in onActivityCreated on viewLifecycleOwner fill it
 * from the activity-scoped FaceViewModel.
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
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentFaceUploadErrorByUserBinding
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import timber.log.Timber

class FaceUnqualifiedWithOldFragment : BaseFragment() {
    /**
     * Holds the binding only while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    private var _binding: AclinkFragmentFaceUploadErrorByUserBinding? = null
    /**
     * Throws a NullPointerException if read while the backing field is null.
     */
    private val binding: AclinkFragmentFaceUploadErrorByUserBinding
        get() = _binding!!
    /**
     * Shared with the hosting activity, so errorAvatar, error and the policy URL carry the state
     * that activity holds.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AclinkFragmentFaceUploadErrorByUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnUpload.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // 进入拍摄页面
                ShotFaceActivity.actionActivity(context)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loads the errorAvatar image rather than avatar; each emission restarts the load into
        // ivAvatar.
        viewModel.errorAvatar.observe(viewLifecycleOwner, Observer {
            val avatarSize = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            // Null turns into an empty string before the size parameters are added.
            var url = it ?: ""
            // The same pixel value is used for both sides, for example w=250 and h=250 for a 250
            // px dimension.
            url = WebUrlUtils.addParameter(url, "w", avatarSize.toString()) // 裁剪宽高
            url = WebUrlUtils.addParameter(url, "h", avatarSize.toString())
            Timber.i("$url, $avatarSize")
            // The load is resized to a square of avatarSize and circle-cropped. The transformed
            // result is cached on disk, and RGB_565 is preferred to halve bitmap memory.
            val requestOptions =
                RequestOptions()
                    .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                    .error(R.drawable.aclink_panel_face_recognition_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(avatarSize)
                    .circleCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
            val options = DrawableTransitionOptions.withCrossFade()
            Glide.with(this).load(url).apply(requestOptions).transition(options)
                .into(binding.ivAvatar)
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            if (!Utils.isNullString(it)) {
                binding.tvErrorTips.text = it
                binding.tvErrorTips.setVisibility(View.VISIBLE)
            } else {
                // GONE removes the tip from layout entirely, so views below move up when there is
                // no message.
                binding.tvErrorTips.visibility = View.GONE
            }
        })

        // 人脸上传隐私政策
        viewModel.privatePolicy
        val privatePolicy = viewModel.privatePolicy_2
        // A non-empty URL produces the styled agreement text; an empty or null one hides the view
        // with GONE.
        privatePolicy.observe(viewLifecycleOwner, Observer { url ->
            if (!Utils.isNullString(url)) {
                val content = "查看人脸上传隐私协议"
                val spannable = SpannableString(content)
                val span = ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.sdk_color_106
                    )
                )
                // Only indexes 0 to 2 are colored, so the two-character leading word stands out
                // from the rest.
                spannable.setSpan(span, 0, "查看".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                binding.privacyAgreementContainer.tvFaceAgreement.text = spannable
                // Tapping hands the captured url and this fragment's context to
                // UrlHandler.redirect.
                binding.privacyAgreementContainer.tvFaceAgreement.setOnClickListener {
                    UrlHandler.redirect(
                        context,
                        url
                    )
                }
            } else {
                binding.privacyAgreementContainer.tvFaceAgreement.visibility = View.GONE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here matches the view lifecycle the observers are bound to.
        _binding = null
    }

    companion object {
        /**
         * Makes newInstance callable as a static method from Java; the fragment needs no
         * arguments.
         */
        @JvmStatic
        fun newInstance() = FaceUnqualifiedWithOldFragment()
    }
}
