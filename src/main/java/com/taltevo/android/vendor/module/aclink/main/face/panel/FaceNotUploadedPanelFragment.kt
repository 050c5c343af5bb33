/*
 * Shows a half-height panel for a person whose face sync status is NOT_UPLOADED;
 * FaceProcessingPanelFragment opens it that way. onCreate parses the owner DTO from the "data"
 * JSON argument, and the panel title comes from it. The avatar comes from the activity-scoped
 * FaceCommunityViewModel, so each avatar value posted there reloads the round image while the view
 * exists.
 */
package com.taltevo.android.vendor.module.aclink.main.face.panel

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceCommunityViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import timber.log.Timber

class FaceNotUploadedPanelFragment : BasePanelHalfFragment() {

    /**
     * Set only in onCreate. createPanelTitleView reads it, so reaching that method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO

    /**
     * Scoped to the host activity, so the face panels share one instance and its avatar.
     */
    private val communityViewMode: FaceCommunityViewModel by activityViewModels()

    companion object {

        fun newBuilder(bundle: Bundle?): Builder {
            // Height is three quarters of the display, multiplied before dividing. A 1921 px
            // display gives 5763 / 4 = 1440.
            return Builder()
                .setFixedHeight(StaticUtils.getDisplayHeight() * 3 / 4)
                .setPanelArguments(bundle)
                .setPanelClassName(FaceNotUploadedPanelFragment::class.java.name)
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.aclink_face_not_uploaded_panel_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key becomes an empty string before parsing.
        val json = arguments?.getString("data") ?: ""
        facialRecognitionPhotoByUserDTO = GsonHelper.fromJson(json, FacialRecognitionPhotoByUserDTO::class.java)
        Timber.i(arguments?.toString())
        Timber.i(json)
    }

    /**
     * An owner with no name gives an empty title.
     */
    override fun createPanelTitleView(): PanelTitleView {
        return PanelTitleView.Builder(requireActivity())
            .setTitle(facialRecognitionPhotoByUserDTO.ownerName ?: "")
            .createTitleView()
    }

    override fun initViews() {

        val ivAvatar = findViewById<ImageView>(R.id.iv_avatar)
        // Bound to the view lifecycle, so it runs again on each new avatar value and stops when
        // the view is destroyed.
        communityViewMode.avatar.observe(viewLifecycleOwner, {
            val avatarSize = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            val avatarUrl = it ?: ""
            // Adds w and then h, both equal to the avatar dimension in pixels. At 384 px both are
            // 384. A null avatar starts from an empty URL.
            val url = WebUrlUtils.addParameter(
                WebUrlUtils.addParameter(avatarUrl, "w", "$avatarSize"),
                "h", "$avatarSize"
            )
            Timber.i("$url, $avatarSize")
            // The placeholder shows while loading and on error. RESOURCE keeps only the resized,
            // cropped image on disk. RGB_565 halves memory per pixel compared with ARGB_8888.
            Glide.with(this)
                .load(url)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                        .error(R.drawable.aclink_panel_face_recognition_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(avatarSize)
                        .circleCrop()
                        .format(DecodeFormat.PREFER_RGB_565)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivAvatar)
        })
    }

    override fun show() {

    }

    override fun hide() {

    }
}
