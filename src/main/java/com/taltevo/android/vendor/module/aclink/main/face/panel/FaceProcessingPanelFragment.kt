/*
 * Shows a half-height panel while a face photo is still processing, with the owner name as title
 * and the shared avatar. The owner DTO is parsed in onCreate from the "data" JSON argument.
 * Tapping refresh asks FaceViewModel to refresh, then reads FaceCommunityViewModel's sync status.
 * It replaces this panel with the not-uploaded panel, the uploaded panel or a fresh processing
 * panel. The new panel receives the view model's current DTO as JSON. Both view models are scoped
 * to the activity, so the refresh and the status it produces are shared with the other face
 * panels.
 */
package com.taltevo.android.vendor.module.aclink.main.face.panel

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.FaceSyncStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceCommunityViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.button.MaterialButton
import timber.log.Timber

class FaceProcessingPanelFragment : BasePanelHalfFragment() {

    /**
     * Set in onCreate and read by createPanelTitleView. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO

    /**
     * Activity-scoped. The refresh button triggers reloads through it.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    /**
     * Activity-scoped source of the sync status, the DTO and the avatar that the refresh flow and
     * the image read.
     */
    internal val communityViewMode: FaceCommunityViewModel by activityViewModels()

    companion object {

        fun newBuilder(bundle: Bundle?): Builder {
            // Three quarters of display height, multiplied first: 2400 px gives 7200 / 4 = 1800.
            return Builder()
                .setFixedHeight(StaticUtils.getDisplayHeight() * 3 / 4)
                .setPanelArguments(bundle)
                .setPanelClassName(FaceProcessingPanelFragment::class.java.name)
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.aclink_face_proccessing_panel_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key is parsed as an empty string.
        val json = arguments?.getString("data") ?: ""
        facialRecognitionPhotoByUserDTO = GsonHelper.fromJson(json, FacialRecognitionPhotoByUserDTO::class.java)
        Timber.i(arguments?.toString())
        Timber.i(json)
    }

    override fun createPanelTitleView(): PanelTitleView {
        return PanelTitleView.Builder(requireActivity())
            .setTitle(facialRecognitionPhotoByUserDTO.ownerName ?: "")
            .createTitleView()
    }

    override fun initViews() {

        val ivAvatar = findViewById<ImageView>(R.id.iv_avatar)

        // The panel switch happens only from this button. Opening the panel does not start a
        // refresh.
        findViewById<MaterialButton>(R.id.btn_refresh).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                viewModel.refresh(true)
                // Switch to the panel matching the refreshed sync status
                communityViewMode.syncStatus.observeOnce(this@FaceProcessingPanelFragment.viewLifecycleOwner) {
                    Timber.i("community: $it")

                    // Built from the view model's DTO, not this panel's argument, so the next
                    // panel shows the refreshed owner data.
                    val json = GsonHelper.toJson(communityViewMode.facialRecognitionPhotoByUserDTO)
                    // For example, a code mapping to UPLOAD_SUCCEED opens
                    // FaceUploadedPanelFragment. Codes mapping to any other value than the two
                    // named reopen this processing panel with the new data.
                    when (FaceSyncStatus.fromCode(it)) {
                        FaceSyncStatus.NOT_UPLOADED -> actionNextPanel(FaceNotUploadedPanelFragment.newBuilder(bundleOf("data" to json)))
                        FaceSyncStatus.UPLOAD_SUCCEED -> actionNextPanel(FaceUploadedPanelFragment.newBuilder(bundleOf("data" to json)))
                        else -> actionNextPanel(newBuilder(bundleOf("data" to json)))
                    }
                }
            }
        })


        // Re-runs for each new avatar value until the view is destroyed.
        communityViewMode.avatar.observe(viewLifecycleOwner, {
            val avatarSize = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            val avatarUrl = it ?: ""
            // Appends w and h parameters equal to the avatar dimension in pixels, for example 384
            // and 384. A null avatar becomes an empty base URL.
            val url = WebUrlUtils.addParameter(
                WebUrlUtils.addParameter(avatarUrl, "w", "$avatarSize"),
                "h", "$avatarSize"
            )
            Timber.i("$url, $avatarSize")
            // Unlike the not-uploaded panel, this adds a fallback image for a null model. RESOURCE
            // caches only the resized, circle-cropped result.
            Glide.with(this)
                .load(url)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                        .error(R.drawable.aclink_panel_face_recognition_placeholder)
                        .fallback(R.drawable.aclink_panel_face_recognition_placeholder)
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
