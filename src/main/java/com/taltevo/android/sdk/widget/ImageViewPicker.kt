/*
 * Keeps the picked images in an insertion-ordered map of random int keys to AttachmentDTO and
 * passes that map to GridImageContainer, which draws the tiles. A separate add tile stands in
 * while the grid reports no images. Adding runs from an add tile through a bottom dialog and a
 * permission check, either launching the album or camera directly or asking the host through
 * Callback. The host then feeds results back into onRequestPermissionsResult and
 * onActivityResult_2, which convert each Image and refresh. Tapping an image opens the viewer
 * tagged with deleteFlag, and its DeleteImageEvent, received over EventBus while attached,
 * replaces the map. uploadImage sends one UploadRequest per image not yet uploaded and reports
 * once, after every request has ended.
 */
package com.taltevo.android.sdk.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.TextView
import com.taltevo.android.R
import com.taltevo.android.gallery.ImageChooserActivity
import com.taltevo.android.gallery.ImageViewerActivity
import com.taltevo.android.gallery.event.DeleteImageEvent
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity
import com.taltevo.android.tools.AttachmentUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.volley.vendor.UploadRequest
import com.taltevo.android.volley.vendor.UploadRestCallback
import com.taltevo.android.volley.vendor.response.UploadRestResponse
import com.taltevo.customsp.rest.forum.AttachmentDTO
import com.taltevo.customsp.rest.forum.PostContentType
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Grid of picked images with an add tile: the add tile offers the album or the camera, a tap on
 * an image opens the viewer (where it can be deleted), and [uploadImage] uploads the images that
 * are not on the server yet. The host activity starts activities and asks for permissions through
 * the [Callback] and passes their results back to [onActivityResult_2] and
 * [onRequestPermissionsResult].
 */
class ImageViewPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), GridImageContainer.OnImageKeeperChanged, UploadRestCallback {

    /**
     * What the picker needs from its host.
     */
    interface Callback {
        fun startActivityForResult(intent: Intent?, requestCode: Int)

        fun requestPermissions(requestCode: Int, permissions: Array<String>)

        fun showProgress(msg: String?)

        fun hideProgress()

        fun onUploading()

        fun onUploadCompleted(attachments: ArrayList<AttachmentDTO>?)

        fun onUploadFailed()
    }

    companion object {
        /**
         * The activity and permission request codes share the values 100 and 101. Each pair is
         * compared only in its own result method, so they do not clash.
         */
        const val REQUEST_CODE_ALBUM = 100
        const val REQUEST_CODE_CAMERA = 101
        const val REQUEST_CODE_PERMISSION_ALBUM = 100
        const val REQUEST_CODE_PERMISSION_CAMERA = 101

        private const val ATTACH_CAMERA = 0
        private const val ATTACH_ALBUM = 1
    }

    private val container = GridImageContainer(context)
    /** Add tile shown while there is no image; the grid shows its own add tile otherwise. */
    private val emptyAddTile = TextView(context)
    /**
     * The keys come from a random UUID's hash. They also become UploadRequest ids, which lets each
     * upload response find its attachment again.
     */
    private val imageMap = LinkedHashMap<Int, AttachmentDTO>()
    private var callback: Callback? = null
    private var attachmentNumLimit = 9
    /**
     * This is the number of requests in the current upload round that have not ended yet. Together
     * with uploadFailed, it is reset by each uploadImage call.
     */
    private var pendingUploads = 0
    private var uploadFailed = false
    private var mediaDialog: BottomDialog? = null

    /** Tells the viewer's delete events for this picker apart from those of others. */
    private val deleteFlag = hashCode()

    init {
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        emptyAddTile.text = "+"
        emptyAddTile.gravity = Gravity.CENTER
        emptyAddTile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
        emptyAddTile.setTextColor(Color.parseColor("#999999"))
        emptyAddTile.background = GradientDrawable().apply {
            setColor(Color.parseColor("#F5F5F5"))
            cornerRadius = 4 * resources.displayMetrics.density
        }
        emptyAddTile.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                onImageKeeperAddClicked()
            }
        })
        // The tile starts at 0×0. onSizeChanged gives it the size of one grid column.
        addView(emptyAddTile, LayoutParams(0, 0))
        container.setImageMap(imageMap, this, attachmentNumLimit)
        refresh()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The tile's side is one column of the view's width. The params are changed in place
        // before posting, so the next call sees the new width and does not post again.
        val size = w / GridImageContainer.COLUMN_NUM
        val lp = emptyAddTile.layoutParams
        if (lp.width != size) {
            lp.width = size
            lp.height = size
            // Posting moves the layout-params change, and the layout request it triggers, out of
            // the current layout pass.
            post { emptyAddTile.layoutParams = lp }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The grid rebuilds its tiles when laid out with new bounds, so the taps are bound again.
        openViewerOnClick()
    }

    private fun refresh() {
        // The grid is updated first so that its count and child views match the map before the
        // visibility and the tap bindings are set.
        container.notifyImageChanged()
        emptyAddTile.visibility = if (container.realMapSize == 0) View.VISIBLE else View.GONE
        openViewerOnClick()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setAttachmentNumLimit(limit: Int) {
        attachmentNumLimit = limit
        // Only later additions are capped by the new limit. Images already held above it stay.
        container.setMediaLimit(limit)
        refresh()
    }

    /**
     * Replaces the images shown.
     */
    fun initImageList(images: List<Image?>?) {
        imageMap.clear()
        // Null entries are dropped and each image gets a fresh key. The attachment limit is not
        // applied here.
        images?.filterNotNull()?.forEach { imageMap[UUID.randomUUID().hashCode()] = toAttachment(it) }
        refresh()
    }

    /**
     * The images in their order; changes to the returned objects change the picker's images.
     */
    val attachments: List<AttachmentDTO>
        get() = ArrayList(container.realImageMap.values)

    /**
     * Uploads the images that are not on the server yet.
     *
     * @return true when an upload started; the callback then hears when it has ended
     */
    fun uploadImage(): Boolean {
        val toUpload = container.realImageMap.filterValues { !isUploaded(it) }
        if (toUpload.isEmpty()) {
            return false
        }
        // The count is set before any request is started, so the round covers every request sent
        // below.
        pendingUploads = toUpload.size
        uploadFailed = false
        callback?.onUploading()
        for ((key, attachment) in toUpload) {
            val request = UploadRequest(context, attachment.contentUri, this)
            request.setNeedCompress(AttachmentUtils.isNeedCompress(attachment))
            // The map key is carried as the request id so the response can update that same
            // attachment.
            request.id = key
            request.call()
        }
        return true
    }

    override fun onUploadComplete(request: UploadRequest, response: UploadRestResponse?) {
        val info = response?.response
        // A missing response body counts as a failure, just like onUploadFailed.
        if (info == null) {
            uploadFailed = true
        } else {
            // A successful upload updates the attachment in place, so the attachments later passed
            // to onUploadCompleted carry the server URL and URI.
            imageMap[request.id]?.apply {
                contentType = PostContentType.IMAGE.code
                contentUrl = info.url
                contentUri = info.uri
            }
        }
        onOneUploadEnded()
    }

    override fun onUploadFailed(request: UploadRequest, errDesc: String?) {
        uploadFailed = true
        onOneUploadEnded()
    }

    private fun onOneUploadEnded() {
        // Only the last request to end reports. A single failure turns the whole round into
        // onUploadFailed, even if other uploads succeeded.
        pendingUploads--
        if (pendingUploads > 0) {
            return
        }
        if (uploadFailed) {
            callback?.onUploadFailed()
        } else {
            callback?.onUploadCompleted(ArrayList(container.realImageMap.values))
        }
    }

    /**
     * Takes the album and camera results of the requests this picker started.
     */
    fun onActivityResult_2(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result, or one without data, leaves the images unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_ALBUM -> addImages(data.getParcelableArrayListExtra<Image>("files"))
            REQUEST_CODE_CAMERA -> {
                // The camera returns a single path. If that extra is missing, nothing is added.
                val path = data.getStringExtra("output_path") ?: return
                addImages(arrayListOf(Image(path)))
            }
        }
    }

    /**
     * Opens the album or camera once the permission asked for them has been granted.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result, or any denied permission, opens nothing. The user has to tap the add
        // tile again.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_PERMISSION_ALBUM -> launchAlbum()
            REQUEST_CODE_PERMISSION_CAMERA -> launchCamera()
        }
    }

    override fun onImageKeeperChanged() {
        // This does what refresh does, minus notifyImageChanged, because the grid itself reported
        // the change.
        emptyAddTile.visibility = if (container.realMapSize == 0) View.VISIBLE else View.GONE
        openViewerOnClick()
    }

    override fun onImageKeeperAddClicked() {
        // The dialog is built on the first tap and reused after that. A null or unknown item does
        // nothing.
        val dialog = mediaDialog ?: BottomDialog(context, arrayListOf(
            BottomDialogItem(ATTACH_ALBUM, R.string.picture_album),
            BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera)
        )) { item ->
            when (item?.id) {
                ATTACH_CAMERA -> if (PermissionUtils.hasPermissionForCamera(context)) {
                    launchCamera()
                } else {
                    callback?.requestPermissions(REQUEST_CODE_PERMISSION_CAMERA, PermissionUtils.PERMISSION_CAMERA)
                }
                ATTACH_ALBUM -> if (PermissionUtils.hasPermissionForStorage(context)) {
                    launchAlbum()
                } else {
                    callback?.requestPermissions(REQUEST_CODE_PERMISSION_ALBUM, PermissionUtils.getStoragePermissionsArray())
                }
            }
        }.also { mediaDialog = it }
        dialog.show()
    }

    private fun launchAlbum() {
        // The chooser is asked for only the free slots. With a limit of 9 and 7 images it may
        // return 2, and when no slots are free it is not opened at all.
        val remaining = attachmentNumLimit - container.realMapSize
        if (remaining <= 0) {
            return
        }
        val intent = Intent(context, ImageChooserActivity::class.java)
        intent.putExtra("img_request_num", remaining)
        callback?.startActivityForResult(intent, REQUEST_CODE_ALBUM)
    }

    private fun launchCamera() {
        // The camera yields one image, so a single free slot is enough.
        if (container.realMapSize >= attachmentNumLimit) {
            return
        }
        callback?.startActivityForResult(Intent(context, ZlCameraActivity::class.java), REQUEST_CODE_CAMERA)
    }

    private fun addImages(images: List<Image?>?) {
        images?.filterNotNull()?.forEach {
            // An image is added only while the grid's count is below the limit.
            if (container.realMapSize < attachmentNumLimit) {
                imageMap[UUID.randomUUID().hashCode()] = toAttachment(it)
            }
        }
        refresh()
    }

    /** Lets a tap on an image open the viewer, where the image can be deleted. */
    private fun openViewerOnClick() {
        // Child i opens the viewer at position i. The list handed to the viewer is rebuilt at tap
        // time from the grid's current map.
        val attachments = ArrayList(container.realImageMap.values)
        for (i in attachments.indices) {
            // getChildAt gives null for an index past the last child, and that index is skipped.
            val child = container.getChildAt(i) ?: continue
            child.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    val images = ArrayList<Image?>()
                    for (attachment in container.realImageMap.values) {
                        images.add(toImage(attachment))
                    }
                    // The viewer gets deleteFlag so that its delete events can be matched back to
                    // this picker.
                    ImageViewerActivity.activeActivity(context, images, i, 2, true, deleteFlag)
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageDeleteEvent(event: DeleteImageEvent) {
        if (event.deleteFlag != deleteFlag) {
            return
        }
        // The viewer sends the images that are left.
        imageMap.clear()
        // The viewer's remaining images replace the map, each under a fresh key.
        event.images?.filterNotNull()?.forEach { imageMap[UUID.randomUUID().hashCode()] = toAttachment(it) }
        refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws when an object is registered twice, and a view can be attached again, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach lets the bus drop this view, so events sent while it is detached
        // are not received.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun isUploaded(attachment: AttachmentDTO): Boolean =
        attachment.contentUri?.startsWith("cs://") == true

    private fun toAttachment(image: Image): AttachmentDTO {
        val attachment = AttachmentDTO()
        val path = image.urlPath
        // For a network URL, the URL and the image's URI are kept apart. For a local path, the
        // path itself becomes the URI that uploadImage sends.
        if (URLUtil.isNetworkUrl(path)) {
            attachment.contentUrl = path
            attachment.contentUri = image.uri
        } else {
            attachment.contentUri = path
        }
        attachment.fileName = image.fileName
        attachment.contentType = PostContentType.IMAGE.code
        AttachmentUtils.setNeedCompress(attachment, image.needCompress)
        return attachment
    }

    private fun toImage(attachment: AttachmentDTO): Image {
        val image = Image()
        image.fileName = attachment.fileName
        image.uri = attachment.contentUri
        image.needCompress = AttachmentUtils.isNeedCompress(attachment)
        // The server URL is preferred for display. Otherwise the URI is used, which reverses the
        // split made in toAttachment.
        image.urlPath = if (!attachment.contentUrl.isNullOrEmpty()) attachment.contentUrl else attachment.contentUri
        return image
    }
}
