/*
 * Half-height panel showing one uploaded face photo with its owner, avatar, upload time, door
 * coverage and a delete button. onCreate parses the JSON passed under "data" in the arguments, and
 * createPanelTitleView reads the result, so parsing must happen first. The other shown values
 * arrive as LiveData from the activity-scoped FaceCommunityViewModel, shared with anything else in
 * the activity. Deletion is handed to DeletePhotoClickListener, which uses the public
 * deletePhotoViewModel, viewModel and bottomDialog members.
 */
package com.taltevo.android.vendor.module.aclink.main.face.panel

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.DeletePhotoViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceCommunityViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.button.MaterialButton
import timber.log.Timber

class FaceUploadedPanelFragment : BasePanelHalfFragment() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO
    private val communityViewMode: FaceCommunityViewModel by activityViewModels()
    val deletePhotoViewModel: DeletePhotoViewModel by viewModels()
    val viewModel: FaceViewModel by activityViewModels()
    /**
     * Assigned by DeletePhotoClickListener on each delete click, so it is unset until the first
     * click.
     */
    lateinit var bottomDialog: BottomDialog

    override fun getContentLayoutResId(): Int = R.layout.aclink_face_uploaded_panel_fragment
    override fun show() {

    }

    override fun hide() {

    }

    companion object {
        /**
         * Multiplying before dividing keeps integer math from truncating 3/4 to zero, e.g. a 1600
         * px display gives a 1200 px panel.
         */
        fun newBuilder(bundle: Bundle?): Builder {
            return Builder()
                .setFixedHeight(StaticUtils.getDisplayHeight() * 3 / 4)
                .setPanelArguments(bundle)
                .setPanelClassName(FaceUploadedPanelFragment::class.java.name);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string before parsing.
        val data = this.arguments?.getString("data") ?: ""
        facialRecognitionPhotoByUserDTO = GsonHelper.fromJson(data, FacialRecognitionPhotoByUserDTO::class.java)
        Timber.i(this.arguments?.toString())
        Timber.i(data)
    }

    override fun createPanelTitleView(): PanelTitleView {
        // A null owner name yields an empty title.
        return PanelTitleView.Builder(requireActivity()).setTitle(facialRecognitionPhotoByUserDTO.ownerName ?: "").createTitleView()
    }

    override fun initViews() {
        val ivAvatar = findViewById(R.id.iv_avatar) as ImageView
        val tvUploadTime = findViewById(R.id.tv_upload_time) as TextView
        val tvSupportDoors = findViewById(R.id.tv_support_doors) as TextView
        val btnDelete = findViewById(R.id.btn_delete) as MaterialButton
        communityViewMode.photo.observe(viewLifecycleOwner) {
            // ownerType goes through its string form to an Int, and non-numeric text throws here.
            // Any nonzero value enables delete; for example, 0 shows the not-all-doors text and
            // disables the button.
            if (0 != it.ownerType.toString().toInt()) {
                tvSupportDoors.setText(R.string.aclink_face_photo_support_community_all_doors)
                btnDelete.isEnabled = true
            } else {
                tvSupportDoors.setText(R.string.aclink_face_photo_not_support_community_all_doors)
                btnDelete.isEnabled = false
            }
            // The listener is rebuilt on every emission, so it always deletes the most recently
            // emitted photo.
            btnDelete.setOnClickListener(DeletePhotoClickListener(this, it))
        }
        communityViewMode.avatar.observe(viewLifecycleOwner) {
            val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            // A null avatar becomes an empty base URL, and w and h both get the same pixel size
            // that override(size) later uses.
            var url = WebUrlUtils.addParameter(it ?: "", "w", size.toString())
            url = WebUrlUtils.addParameter(url, "h", size.toString())
            Timber.i("$url, $size")
            // Glide.with(this) ties the request to this fragment's lifecycle, and RGB_565 halves
            // memory per pixel compared with ARGB_8888.
            Glide.with(this)
                .load(url)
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
                .into(ivAvatar)
        }
        communityViewMode.uploadTime.observe(viewLifecycleOwner) {
            tvUploadTime.text = getString(R.string.aclink_face_photo_upload_time, it)
        }
        // This replaces whatever door text the photo observer last set, so the order of emissions
        // decides which message shows.
        communityViewMode.syncFail.observe(viewLifecycleOwner) {
            tvSupportDoors.setText(R.string.aclink_face_photo_sync_failed)
        }
    }

}
