/*
 * Shows the state of a face photo that has already been uploaded: the avatar, the upload time, a
 * sync warning, an entry for supported doors, retake and delete actions, and an agreement line
 * with clickable links. Display data comes from LiveData on the activity-scoped FaceViewModel and
 * is written into the view binding. A delete is sent through the fragment-scoped
 * DeletePhotoViewModel, and the status code it returns decides which result fragment replaces the
 * one in face_container. The binding is only valid between onCreateView and onDestroyView.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.user.account.widget.LinkCheckBox
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentFaceUploadedBinding
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.DeletePhotoViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce
import timber.log.Timber

class FaceUploadedFragment : BaseFragment() {

    private var _binding: AclinkFragmentFaceUploadedBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    /**
     * Activity scope means the same instance, and its LiveData, is shared with the hosting
     * activity and any sibling fragments.
     */
    private val viewModel by activityViewModels<FaceViewModel>()

    /**
     * Fragment scope keeps the delete request and its result tied to this fragment rather than to
     * the activity.
     */
    internal val deletePhotoViewModel by viewModels<DeletePhotoViewModel>()

    /**
     * Assigned on each delete click, so reading it before the first click throws.
     */
    lateinit var bottomDialog: BottomDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AclinkFragmentFaceUploadedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnRetake.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                ShotFaceActivity.actionActivity(context)
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every observer uses viewLifecycleOwner, so it stops when the view is destroyed and never
        // writes to a cleared binding. A null URL becomes an empty string. The one pixel size is
        // used for both the w and h query parameters and for Glide's override, so the request is
        // square. For example, a 384 px dimension appends w=384 and h=384.
        viewModel.avatar.observe(viewLifecycleOwner) {
            val width = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            val avatarUrl = WebUrlUtils.addParameter(it ?: "", "w", width.toString())
            val avatarUrlWithSize = WebUrlUtils.addParameter(avatarUrl, "h", width.toString())
            Timber.i("$avatarUrlWithSize, $width")
            Glide.with(this)
                .load(avatarUrlWithSize)
                .apply(RequestOptions()
                    // 占位图
                    .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                    // 错误占位图
                    .error(R.drawable.aclink_panel_face_recognition_placeholder)
                    // 设置缓存策略
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    // 设置图片大小
                    .override(width)
                    // 圆形剪切
                    .circleCrop()
                    // 编码格式
                    .format(DecodeFormat.PREFER_RGB_565))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivAvatar)
        }

        viewModel.uploadTime.observe(viewLifecycleOwner) {

            // Hides the label for a null or empty time, so no template with a blank value is
            // shown.
            if (Utils.isNullString(it)){
                binding.tvUploadTime.visibility = View.GONE
            }else{
                binding.tvUploadTime.visibility = View.VISIBLE
                binding.tvUploadTime.text = getString(R.string.aclink_face_upload_time, it)
            }

        }

        viewModel.syncFail.observe(viewLifecycleOwner) {
            // Only a true value adds the warning icon. A false value leaves the current drawables
            // unchanged.
            if (it) {
                binding.tvSupportDoors.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.aclink_warning, 0)
            }
        }

        viewModel.photo.observe(viewLifecycleOwner) { dto ->

            if (dto == null || dto.id == null) {
                binding.tvSupportDoors.visibility = View.GONE
            } else {
                binding.tvSupportDoors.visibility = View.VISIBLE
                binding.tvSupportDoors.setOnClickListener(SupportDoorsClickListener(this,dto))
            }

            // Set again on every photo emission, so the delete action always uses the most recent
            // dto.
            binding.btnDelete.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    val list = ArrayList<BottomDialogItem>()
                    // The first item carries the message text. Only the item with id 2, the delete
                    // confirmation, triggers the request.
                    list.add(BottomDialogItem(1, R.string.aclink_face_photo_delete_dialog_msg ,2))
                    list.add(BottomDialogItem(2, R.string.aclink_dialog_ask_for_delete ,1))

                    bottomDialog = BottomDialog(context, list) { item ->
                        if (item.id == 2) {
                            showProgress(getString(R.string.aclink_deleting))

                            deletePhotoViewModel.deletePhoto(dto.id)

                            // The observer is added after deletePhoto is called. The returned code
                            // is mapped with AclinkPhotoStatus.fromCode. INVALID means the photo
                            // is gone, so the success screen is shown. DELETING and DELETFAILED
                            // show the failure screen. Any other status only hides the progress
                            // indicator and leaves this screen as it is.
                            deletePhotoViewModel.deleteResult.observeOnce(viewLifecycleOwner, Observer {
                                hideProgress()
                                when (AclinkPhotoStatus.fromCode(it)) {
                                    AclinkPhotoStatus.INVALID -> {
                                        // 删除成功
                                        parentFragmentManager.beginTransaction().let { tx ->
                                            tx.replace(R.id.face_container, FaceDeleteSuccessFragment.newInstance())
                                            // commitAllowingStateLoss lets the replace go through
                                            // even if the result arrives after the state was
                                            // saved. The cost is that this transaction may be
                                            // missing when the fragment is restored.
                                            tx.commitAllowingStateLoss()
                                        }
                                    }
                                    AclinkPhotoStatus.DELETING, AclinkPhotoStatus.DELETFAILED -> {
                                        // 删除失败
                                        parentFragmentManager.beginTransaction().let { tx ->
                                            tx.replace(R.id.face_container, FaceDeleteFailFragment.newInstance())
                                            tx.commitAllowingStateLoss()
                                        }
                                    }
                                    else -> {

                                    }
                                }
                            })

                        }
                    }
                    bottomDialog.show()
                }
            })
        }

        // The notice-only text is shown at once and then rebuilt when privatePolicy_2 emits after
        // getPrivatePolicy.
        updateAgreementText("")
        viewModel.getPrivatePolicy()
        viewModel.privatePolicy_2.observe(viewLifecycleOwner) {
            updateAgreementText(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The resource is chosen by whether a policy value exists. Html.fromHtml turns each anchor
     * into a URLSpan. The result is copied, all spans are cleared, including any styling from the
     * HTML, and only a ProtocolUrlSpan is put back on each link's range, carrying the link's href.
     */
    private fun updateAgreementText(privatePolicy: String){
        val text = if (Utils.isNullString(privatePolicy)){
            Html.fromHtml(getStaticString(R.string.aclink_upload_read_notice))
        }else{
            Html.fromHtml(getStaticString(R.string.aclink_upload_read_privacy_and_notice))
        }
        binding.tvFaceAgreement.text = text
        // A link movement method is needed for ClickableSpan.onClick to fire. The transparent
        // highlight avoids a tinted background while a link is pressed.
        binding.tvFaceAgreement.movementMethod = LinkCheckBox.CustomLinkMovementMethod.getInstance()
        binding.tvFaceAgreement.highlightColor =
            binding.tvFaceAgreement.resources.getColor(android.R.color.transparent)

        // If the text is not Spannable, the parsed text stays as it is, with no custom link
        // handling.
        val spannable: Spannable = binding.tvFaceAgreement.text as? Spannable ?: return
        // Span positions are read from the original spannable because the builder's spans are
        // removed on the next lines.
        val urls = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        val spannableStringBuilder = SpannableStringBuilder(spannable)
        spannableStringBuilder.clearSpans()
        for (span in urls) {
            spannableStringBuilder.setSpan(ProtocolUrlSpan(span.url), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        binding.tvFaceAgreement.text = spannableStringBuilder
    }

    /**
     * The href is used as a key, not as an address. "privacy" opens the current privatePolicy_2
     * value, "notice" opens uploadIntro, and any other key does nothing.
     */
    private inner class ProtocolUrlSpan(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (url == "privacy") {
                UrlHandler.redirect(context, viewModel.privatePolicy_2.value)
            } else if (url == "notice") {
                UrlHandler.redirect(context, viewModel.uploadIntro.value)
            }
        }

        /**
         * The link color is applied only while the fragment has a context. The underline is always
         * removed.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            context?.let {
                ds.color = ContextCompat.getColor(it, R.color.sdk_color_114)
            }
            ds.isUnderlineText = false
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            FaceUploadedFragment()
    }

}
