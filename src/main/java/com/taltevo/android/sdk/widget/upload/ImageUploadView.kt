/*
 * A form widget that lets the user attach up to a limited number of images from the camera or an
 * album, uploads each new image, and exposes the uploaded ones. The add button opens a bottom
 * dialog, which requests permissions if needed. It then launches the camera or image chooser,
 * whose results go through addImages into the id-keyed imageMap and then to uploadImage. Each
 * started upload raises needUploadCount, and the upload callbacks update or drop their entry and
 * lower the count. When the count reaches zero, progress is hidden and the grid, hint and tap
 * listeners are refreshed. Deletions made in the image viewer come back as EventBus events
 * filtered by deleteFlag. createView must run first, since nearly every method reads binding.
 */
package com.taltevo.android.sdk.widget.upload

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.LayoutImageUploadViewBinding
import com.taltevo.android.gallery.ImageChooserActivity
import com.taltevo.android.gallery.ImageViewerActivity
import com.taltevo.android.gallery.event.DeleteImageEvent
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.sdk.widget.GridImageContainer
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity
import com.taltevo.android.tools.AttachmentUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.manager.ToastManager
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
 * Acts as the upload callback for its own requests and as the listener of the image grid it hands
 * imageMap to.
 */
class ImageUploadView : BaseUploadView, GridImageContainer.OnImageKeeperChanged, UploadRestCallback {

    private lateinit var binding: LayoutImageUploadViewBinding
    private lateinit var mediaBottomDialog: BottomDialog
    /**
     * Counts uploads still in flight; it is changed only inside synchronized(this), and the
     * callback that brings it to zero triggers the final refresh.
     */
    @Volatile
    private var needUploadCount: Int = 0
    private var attachmentNumLimit: Int = 9//允许的最大附件数
    private var limitPerSize: Int = 5 * 1024 * 1024//单个文件的最大值(单位B)
    private var imageMap = LinkedHashMap<Int, AttachmentDTO>()//绑定id和对象，用于顺序和新增删除的处理
    /**
     * Identity hash of this instance, passed to the image viewer and compared in
     * onImageDeleteEvent so only delete events from viewers opened here are handled.
     */
    private var deleteFlag = hashCode()

    companion object {
        // Item ids of the bottom dialog, matched in its click handler.
        private const val ATTACH_CAMERA = 0
        private const val ATTACH_ALBUM = 1
    }

    /**
     * Runs only on RESULT_OK with result data; the single "output_path" extra becomes one Image
     * that goes through addImages and so starts uploading at once.
     */
    private val startCameraResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == Activity.RESULT_OK && null != result.data) {
            val list = ArrayList<Image?>()
            list.add(Image(result.data?.getStringExtra("output_path")))
            addImages(list)
        }
    }

    /**
     * Launches the camera only if every permission in PERMISSION_CAMERA is granted; a permission
     * missing from the result map counts as denied, because null == true is false.
     */
    private val requestCameraPermissionResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        var nowHasPermission = true
        for (permission in PermissionUtils.PERMISSION_CAMERA) {
            nowHasPermission = nowHasPermission and (it[permission] == true)
        }
        if (nowHasPermission) {
            launchCamera()
        } else {
            showPermissionDialog(4)
        }
    }

    private val startAlbumResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val list = result.data?.getParcelableArrayListExtra<Image>("files")
            addImages(list)
        }
    }

    /**
     * Checks every key of the returned map rather than a fixed list, so an empty result map counts
     * as granted.
     */
    private val requestAlbumPermissionResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        var nowHasPermission = true
        for (permission in it.keys) {
            nowHasPermission = nowHasPermission and (it[permission] == true)
        }
        if (nowHasPermission) {
            launchAlbum()
        } else {
            showPermissionDialog(2)
        }
    }

    constructor(activity: BaseFragmentActivity, parent: ViewGroup) : super(activity, parent)

    constructor(fragment: BaseFragment, parent: ViewGroup) : super(fragment, parent)

    /**
     * Order matters: binding must exist before getDefaultLayoutParams reads binding.root, and
     * imageMap must be handed to the grid before updateLimitHint reads its size.
     */
    override fun createView(): View {
        binding = LayoutImageUploadViewBinding.inflate(LayoutInflater.from(context), parent, false)

        binding.mediaTypeChooser.layoutParams = getDefaultLayoutParams()
        binding.imageShowcase.setImageMap(imageMap, this)
        updateLimitHint()
        initListeners()
        return binding.root
    }

    fun setImageValues(imageValues: List<AttachmentDTO>?) {
        imageMap.clear()
        imageValues?.forEach {
            val id = UUID.randomUUID().hashCode()
            imageMap[id] = it
        }
        updateImageView()
    }

    /**
     * Returns only uploaded entries, in the grid map's order; local images still pending or
     * dropped after a failed upload are left out.
     */
    fun getImageValues(): List<AttachmentDTO> {
        val imageMapValues = binding.imageShowcase.realImageMap.values
        return imageMapValues.filter {
            isUploaded(it)
        }
    }

    /**
     * 刷新图片点击监听
     */
    private fun refreshImageClick() {
        val values: Collection<AttachmentDTO> = binding.imageShowcase.realImageMap.values
        val imageList = ArrayList<AttachmentDTO>(values)
        // Binds a touch listener to the preview of each of the first N grid children, where N is
        // the current number of map values, so position i follows the map's iteration order.
        if (imageList.size <= 0) return
        val size = imageList.size
        for (i in 0 until size) {
            val childAt = binding.imageShowcase.getChildAt(i)
            val position = i
            // The list is rebuilt on each ACTION_DOWN, so the viewer sees the map as it is at tap
            // time; the listener returns true and so consumes every touch event on the preview.
            childAt.findViewById<View>(R.id.preview).setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val values2: Collection<AttachmentDTO> = binding.imageShowcase.realImageMap.values
                    val imageList2 = ArrayList(values2)
                    val paths = imageList2.size
                    val files = ArrayList<Image?>()
                    for (i in 0 until paths) {
                        val attachmentDTO = imageList2[i]
                        val contentUri = attachmentDTO.contentUri
                        val contentUrl = attachmentDTO.contentUrl
                        val fileName = attachmentDTO.fileName
                        val imageVM = Image()
                        imageVM.fileName = fileName
                        imageVM.uri = contentUri
                        imageVM.needCompress = AttachmentUtils.isNeedCompress(attachmentDTO)

                        // A non-empty remote contentUrl takes precedence over the local contentUri
                        // as the viewer path; entries with neither are not passed to the viewer.
                        if (!TextUtils.isEmpty(contentUrl)) {
                            imageVM.urlPath = contentUrl
                            files.add(imageVM)
                        } else if (!TextUtils.isEmpty(contentUri)) {
                            imageVM.urlPath = contentUri
                            files.add(imageVM)
                        }
                    }
                    // Opens the viewer at the tapped position, passing deleteFlag so deletions
                    // there come back through onImageDeleteEvent.
                    ImageViewerActivity.activeActivity(
                        childAt.context, files,
                        position, 2, true, deleteFlag)
                }
                true
            }
        }
    }

    private fun initListeners() {
        // The guard keeps repeated calls from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.mediaTypeChooser.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                binding.tvTitle.requestFocus()
                onImageKeeperAddClicked()
            }

        })
    }

    private fun getAttachmentDTO(image: Image?): AttachmentDTO {
        val obj = AttachmentDTO()
        image?.let {
            val path = it.urlPath
            val isNetWork: Boolean = URLUtil.isNetworkUrl(path)
            val fileName = it.fileName
            if (isNetWork) {
                obj.contentUrl = path//网路图片,放在contentUrl里面
                obj.contentUri = it.uri
            } else {
                obj.contentUri = path//本地图片,放在contentUri里面
            }
            obj.fileName = fileName
            AttachmentUtils.setNeedCompress(obj, it.needCompress)
        }
        obj.contentType = PostContentType.IMAGE.code
        return obj
    }

    /**
     * Uploads every grid entry not yet uploaded, using the map key as the request id so the
     * callbacks can find the entry again. If nothing is pending, the count stays zero and no
     * progress is shown.
     */
    private fun uploadImage() {
        synchronized(this) {
            needUploadCount = 0
        }

        val needUploadImage = mutableMapOf<Int, AttachmentDTO>()
        val imageMap = binding.imageShowcase.realImageMap
        imageMap.forEach { (key, value) ->
            if (!isUploaded(value))
                needUploadImage[key] = value
        }

        for ((key, value) in needUploadImage) {
            synchronized(this) {
                // The count is raised before each call() so the completion callback of that
                // request has a matching decrement.
                needUploadCount++
            }
            showProgress(context.getString(R.string.uploading_1))

            val request = UploadRequest(context, value.contentUri, this)
            request.setNeedCompress(AttachmentUtils.isNeedCompress(value))
            request.id = key
            request.call()
        }
    }

    private fun isUploaded(attachmentDTO: AttachmentDTO): Boolean {
        val uri = attachmentDTO.contentUri
        uri?.let {
            return uri.startsWith("cs://")
        }
        return false
    }

    /**
     * 更新限制提示信息
     */
    private fun updateLimitHint() {
        val currentCount = getImageCount()
        // Shows current count against the limit, for example 3 and 9.
        binding.tvCountLimit.text = context.getString(R.string.form_count_limit, currentCount, attachmentNumLimit)
    }

    private fun addImages(resPathList: java.util.ArrayList<Image?>?) {
        // A null or empty chooser result is ignored; otherwise each image gets a new random id
        // before uploading starts.
        if (resPathList == null || resPathList.size == 0) return
        for (image: Image? in resPathList) {
            val id = UUID.randomUUID().hashCode()
            val obj = getAttachmentDTO(image)
            imageMap[id] = obj
        }
        uploadImage()
    }

    private fun getDefaultLayoutParams(): LinearLayout.LayoutParams {
        // If the root has no margin layout params, the margin term is 0.
        val marginLR = (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin + it.rightMargin
        } ?: 0
        val contentWidth =
            DensityUtils.displayWidth(context) - marginLR - binding.root.paddingLeft - binding.root.paddingRight
        // Fits four square cells and three 4dp gaps into the content width; for example, 1080px of
        // width with no margins or padding and 4dp equal to 12px gives (1080 - 36) / 4 = 261px.
        val width = contentWidth - DensityUtils.dp2px(context, 4F) * 3
        val size = width / 4
        return LinearLayout.LayoutParams(size, size)
    }

    private fun getImageCount(): Int {
        return binding.imageShowcase.realMapSize
    }

    /**
     * The showcase is shown and the add chooser hidden whenever at least one image exists; with
     * zero images the two swap. The callback is then notified of the list change.
     */
    private fun updateImageView() {
        binding.imageShowcase.notifyImageChanged()
        updateLimitHint()
        refreshImageClick()
        binding.imageShowcase.visibility = View.VISIBLE
        binding.mediaTypeChooser.visibility = View.GONE
        if (getImageCount() == 0) {
            binding.mediaTypeChooser.visibility = View.VISIBLE
            binding.imageShowcase.visibility = View.GONE
        }
        callback?.onChangeList()
    }

    override fun onImageKeeperChanged() {
        updateImageView()
    }

    private fun launchCamera() {
        // Opens the camera only below the limit; otherwise it shows a toast naming the limit. A
        // missing camera activity is reported with a toast instead of crashing.
        if (getImageCount() < attachmentNumLimit) {
            val launcher = startCameraResult
            try {
                val intent = Intent()
                intent.setClass(context, ZlCameraActivity::class.java)
                launcher?.launch(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastManager.show(context, R.string.no_camera_apps)
            }
        } else {
            ToastManager.showToastShort(context, context.getString(R.string.forum_attach_picture_num, attachmentNumLimit))
        }
    }

    private fun launchAlbum() {
        val currentCount = getImageCount()
        // Passes the remaining slots, for example 9 - 3 = 6, and the per-file byte limit, 5242880
        // by default.
        if (currentCount < attachmentNumLimit) {
            val launcher = startAlbumResult
            if (launcher != null) {
                val intent = Intent()
                intent.setClass(context, ImageChooserActivity::class.java)
                intent.putExtra("img_request_num", attachmentNumLimit - currentCount)
                intent.putExtra("img_size_limit", limitPerSize)
                launcher.launch(intent)
            }
        } else {
            ToastManager.showToastShort(context, context.getString(R.string.forum_attach_picture_num, attachmentNumLimit))
        }
    }

    override fun onImageKeeperAddClicked() {
        // The dialog is built on first use and reused afterwards; each selection checks
        // permissions again and requests them if they are missing, otherwise launching directly.
        if (!::mediaBottomDialog.isInitialized) {
            val list = ArrayList<BottomDialogItem>()
            list.add(BottomDialogItem(ATTACH_ALBUM, R.string.picture_album))
            list.add(BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera))
            mediaBottomDialog = BottomDialog(context, list) { item ->
                val alreadyExistedImages = getImageCount()
                when (item?.id) {
                    ATTACH_CAMERA -> {
                        if (!PermissionUtils.hasPermissionForCamera(context)) {
                            requestCameraPermissionResult?.launch(PermissionUtils.PERMISSION_CAMERA)
                        } else {
                            launchCamera()
                        }
                    }
                    ATTACH_ALBUM -> {
                        if (!PermissionUtils.hasPermissionForStorage(context)) {
                            requestAlbumPermissionResult?.launch(PermissionUtils.getStoragePermissionsArray())
                        } else {
                            launchAlbum()
                        }
                    }
                }
            }
        }
        mediaBottomDialog.show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after the base teardown so this view stops receiving delete events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A null response drops the entry; otherwise the entry gets the server url and uri, so
     * isUploaded then depends on the returned uri. Only the callback that brings the count to zero
     * hides progress and refreshes the view.
     */
    override fun onUploadComplete(request: UploadRequest, response: UploadRestResponse?) {
        request.let {
            val uploadInfo = response?.response
            if (uploadInfo == null) {
                imageMap.remove(it.id)
            } else {
                imageMap[it.id]?.apply {
                    this.contentType = PostContentType.IMAGE.code
                    this.contentUrl = uploadInfo.url
                    this.contentUri = uploadInfo.uri
                }
            }

            synchronized(this@ImageUploadView) {
                needUploadCount--
                if (0 == needUploadCount) {
                    hideProgress()
                    updateImageView()
                }
            }
        }
    }

    /**
     * A failed upload drops its entry and counts down the same way, so getImageValues never sees a
     * failed image.
     */
    override fun onUploadFailed(request: UploadRequest, errDesc: String?) {
        request.let {
            imageMap.remove(it.id)
            synchronized(this@ImageUploadView) {
                needUploadCount--
                if (0 == needUploadCount) {
                    hideProgress()
                    updateImageView()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageDeleteEvent(event: DeleteImageEvent) {
        // Ignores events from other instances' viewers and events arriving before createView has
        // created binding.
        if (event.deleteFlag != deleteFlag || !::binding.isInitialized) {
            return
        }

        // Rebuilds the map from the viewer's remaining images with new ids; no upload is started
        // here.
        imageMap.clear()
        event.images?.let {
            it.filterNotNull().forEach { image ->
                val id = UUID.randomUUID().hashCode()
                imageMap[id] = getAttachmentDTO(image)
            }
        }

        updateImageView()
    }
}
