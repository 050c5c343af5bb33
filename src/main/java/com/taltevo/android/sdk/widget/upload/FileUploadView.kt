/*
 * Attachment picker widget: it inflates a title, an upload button and a file list, and keeps the
 * chosen files in uploadFileInfoList. The button sends the current files and limits as JSON to
 * FileUploadDialogActivity, and the list it returns replaces the whole selection through
 * addItemsToLayout, as setFileValues does. Each row can open a preview through the router, or be
 * removed after a fade-out. Every change ends with updateUI, which refreshes the button text, the
 * enabled state and the list visibility. createView must run before setFileValues is called or a
 * result arrives, because binding is lateinit.
 */
package com.taltevo.android.sdk.widget.upload

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.LayoutFileUploadViewBinding
import com.taltevo.android.router.Route
import com.taltevo.android.router.Router
import com.taltevo.android.scan.upload.BusinessUploadInfo
import com.taltevo.android.scan.upload.FileUploadDialogActivity
import com.taltevo.android.scan.upload.UploadSupportType
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.tools.AttachmentUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.FileUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.contentserver.UploadFileInfo
import com.google.gson.reflect.TypeToken

class FileUploadView : BaseUploadView {

    private lateinit var binding: LayoutFileUploadViewBinding

    private var title: String? = null
    private var supportFileExtensions: String? = null

    /**
     * Both animations are single shared instances, so every row starts the same fade-in object.
     */
    private val animationFadeIn: Animation =
        AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_in)
    private val animationFadeOut: Animation =
        AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_out)

    /**
     * Defaults to 9 files. updateUI treats Int.MAX_VALUE as having no cap.
     */
    private var fileNumLimit: Int = 9
    /**
     * Limit in bytes, 10 MiB by default, sent to the dialog as limitPerSize.
     */
    private var fileSizeLimit = 10 * 1024 * 1024

    private var uploadFileInfoList = ArrayList<UploadFileInfo>()

    constructor(activity: BaseFragmentActivity, parent: ViewGroup) : super(
        activity,
        parent
    )

    constructor(fragment: BaseFragment, parent: ViewGroup) : super(
        fragment,
        parent
    )

    /**
     * This initializer runs during construction, after the base constructor has stored the host,
     * so registration reaches the activity or fragment. If neither host is set it is null, and the
     * upload button then does nothing.
     */
    private val startFileUploadResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {
            // A cancelled result, or a missing or blank payload, leaves the current list
            // unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                val jsonString = it.data?.getStringExtra("jsonString")
                if (!Utils.isNullString(jsonString)) {
                    val itemList = GsonHelper.newGson()
                        .fromJson<ArrayList<UploadFileInfo>>(
                            jsonString,
                            object : TypeToken<List<UploadFileInfo>>() {}.type
                        )
                    // The parsed list replaces the current one rather than adding to it, because
                    // addItemsToLayout clears first.
                    addItemsToLayout(itemList)
                    updateUI()
                }
            }
        }
    )

    override fun createView(): View {
        binding = LayoutFileUploadViewBinding.inflate(LayoutInflater.from(context), parent, false)
        title  = context.getString(R.string.attachments)
        binding.tvTitle.text = title
        binding.btnUpload.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                startFileUploadResult?.let {
                    val intent =
                        Intent(TaltevoApp.getContext(), FileUploadDialogActivity::class.java)
                    // The dialog gets the current files as infos, together with the title, the
                    // count and per-file size limits, and the allowed extensions.
                    intent.putExtra("jsonString", GsonHelper.toJson(BusinessUploadInfo().also { businessUploadInfo ->
                        businessUploadInfo.title = title
                        businessUploadInfo.limitCount = fileNumLimit
                        businessUploadInfo.limitPerSize = fileSizeLimit
                        businessUploadInfo.fileExtension = supportFileExtensions
                        businessUploadInfo.uploadType = UploadSupportType.ALL_TYPE.type
                        businessUploadInfo.infos = uploadFileInfoList
                    }))
                    it.launch(intent)
                }
            }
        })
        updateUI()
        return binding.root
    }

    fun setLimitSize(maxSize: Int) {
        // Converts megabytes to bytes: setLimitSize(5) gives 5 * 1024 * 1024 = 5242880.
        fileSizeLimit = maxSize * 1024 * 1024
    }

    fun setFileValues(fileValues: List<UploadFileInfo>?) {
        addItemsToLayout(fileValues)
        updateUI()
    }

    /**
     * Returns the live list rather than a copy, so later adds and removals show through it.
     */
    fun getInput(): List<UploadFileInfo> {
        return uploadFileInfoList
    }

    /**
     * Clears both the rows and the data before adding, so the given list fully replaces the old
     * one, and null leaves it empty. The callback fires once per replacement, not once per item.
     */
    private fun addItemsToLayout(fileValues: List<UploadFileInfo>?) {
        binding.layoutFileList.removeAllViews()
        uploadFileInfoList.clear()
        fileValues?.let {
            uploadFileInfoList.addAll(it)
        }
        for (i in uploadFileInfoList) {
            addItemToLayout(i)
        }
        callback?.onChangeList()
    }

    private fun addItemToLayout(fileInfo: UploadFileInfo?) {
        // Null entries get no row.
        if (fileInfo == null) return
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.list_item_upload_file, null, false)
        val ivFileType = itemView.findViewById<ImageView>(R.id.iv_file_type)
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvSize = itemView.findViewById<TextView>(R.id.tv_size)
        val ivDelete = itemView.findViewById<ImageView>(R.id.iv_delete)
        val attachmentTypeImageResId =
            AttachmentUtils.getAttachmentTypeImageResId(fileInfo.fileName)
        ivFileType.setBackgroundResource(attachmentTypeImageResId)
        tvName.text = fileInfo.fileName
        // A null size is shown as 0.
        tvSize.text = FileUtils.getReadableFileSize(fileInfo.size ?: 0)

        ivDelete.setOnClickListener {
            removeItemFromLayout(fileInfo, itemView)
        }

        // Tapping the row opens the preview route with the file name, the url and uri encoded in
        // Base64, the size (0 when null) and operationType "0".
        itemView.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View) {
                Router.open(
                    Route.Builder(context)
                        .path("zl://file-management/preview-details")
                        .withParam("name", fileInfo.fileName)
                        .withParam(
                            "contentUrl",
                            Base64.encodeToString(
                                fileInfo.url.toByteArray(),
                                Base64.DEFAULT
                            ).toString()
                        )
                        .withParam(
                            "contentUri",
                            Base64.encodeToString(
                                fileInfo.uri.toByteArray(),
                                Base64.DEFAULT
                            ).toString()
                        )
                        .withParam("fileSize", fileInfo.size ?: 0L)
                        .withParam("operationType", "0")
                        .build()
                )
            }
        })
        binding.layoutFileList.addView(itemView)
        itemView.startAnimation(animationFadeIn)
        // Margins are recomputed after each added row, so the last-row rule stays correct as the
        // list grows.
        invalidateFileList()
    }

    private fun removeItemFromLayout(fileInfo: UploadFileInfo, itemView: View?) {
        if (itemView != null) {
            // The listener is set on the shared fade-out animation. The data changes only when the
            // animation ends, so getInput still includes the file while it fades.
            animationFadeOut!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    binding.layoutFileList.removeView(itemView)
                    uploadFileInfoList.remove(fileInfo)
                    invalidateFileList()
                    updateUI()
                    callback?.onChangeList()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            itemView!!.startAnimation(animationFadeOut)
        }
    }

    /**
     * Hides the container when it is empty and gives every row except the last a 4dp bottom gap.
     * With three rows, rows 0 and 1 get 4dp and row 2 gets 0.
     */
    private fun invalidateFileList() {
        binding.layoutFileList.visibility =
            if (binding.layoutFileList.childCount == 0) View.GONE else View.VISIBLE

        //刷新布局参数
        val count = binding.layoutFileList.childCount
        var childView: View
        var childLayoutParam: LinearLayout.LayoutParams
        for (i in 0 until count) {
            childView = binding.layoutFileList.getChildAt(i)
            childLayoutParam = childView.layoutParams as LinearLayout.LayoutParams
            childLayoutParam.bottomMargin =
                if (i == count - 1) 0 else DensityUtils.dp2px(context, 4.0f)
            childView.layoutParams = childLayoutParam
        }
    }

    /**
     * With the default limit of 9 and 3 files, the button shows the count-with-limit text for 3
     * and 9 and stays enabled. At 9 files it is disabled, so the dialog cannot be opened to add
     * more.
     */
    private fun updateUI() {
        val count = uploadFileInfoList.size
        if (fileNumLimit == Int.MAX_VALUE) {
            binding.btnUpload.text = context.getString(R.string.form_upload_with_count, count)
        } else {
            binding.btnUpload.text =
                context.getString(R.string.form_upload_with_count_limit, count, fileNumLimit)
        }
        binding.btnUpload.isEnabled = count < fileNumLimit
        // Visibility here follows the data count, whereas invalidateFileList follows the row
        // count.
        binding.layoutFileList.visibility = if (count == 0) View.GONE else View.VISIBLE
    }
}
