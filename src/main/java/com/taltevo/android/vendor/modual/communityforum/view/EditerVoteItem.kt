/*
 * Builds one editable vote option inside a parent layout and keeps a VoteItemDTO in step with it:
 * the typed text goes to itemContent and a chosen picture's path goes to url. Tapping the chooser
 * or the preview opens a bottom dialog with album and camera choices. Each choice first checks its
 * permission; when permission is missing, the launch waits for onPermissionGranted. The launch
 * itself is handed to OnRequest with this object as listener, so the picked image comes back
 * through onActivityResult, which stores it and calls updateUI to redraw the row.
 */
package com.taltevo.android.vendor.modual.communityforum.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.OnRequest
import com.taltevo.android.gallery.ImageChooserActivity
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity
import com.taltevo.android.utils.FileProviderUtil
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.customsp.rest.forum.dto.VoteItemDTO

/**
 * The constructor runs init, so the row is inflated and added to root as soon as the object is
 * created.
 */
class EditerVoteItem(val onRequest: OnRequest?, private var root: ViewGroup, listener: OnDeleteItemListener?, voteItem: VoteItemDTO?) : OnRequest.OnRequestListener, TextWatcher, PermissionUtils.PermissionListener {
    private var view: View? = null
    private var chooser: View? = null
    private var editText: EditText? = null
    private var imageView: ImageView? = null

    private var icDelete: ImageView? = null
    /**
     * When no item is passed, a new empty DTO is used. All edits are written into this object, so
     * a caller that passed its own DTO sees the changes there.
     */
    val voteItem: VoteItemDTO = voteItem ?: VoteItemDTO()
    private var imageLayout: View? = null
    private var mPicBottomDialog: BottomDialog? = null

    private val onDeleteItemListener: OnDeleteItemListener? = listener
    private val context: Context = root.context
    /**
     * Set to false for camera results and copied from the chosen album Image; only this class
     * writes it.
     */
    var isNeedCompress = false; private set
    /**
     * When Utils.isNullString flags the content, focuses the editor, shows a dismissible hint
     * dialog and returns false; otherwise returns true with no UI change.
     */
    fun checkValid(): Boolean {
        if (Utils.isNullString(voteItem.itemContent)) {
            editText!!.requestFocus()
            val dialog = AlertDialog.Builder(context)
                .setMessage(R.string.form_please_improve_option_content)
                .setPositiveButton(R.string.known, null).create()
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            return false
        }
        return true

    }

    /**
     * One listener serves the chooser, preview image and delete icon. The bottom dialog is built
     * on first use and reused afterwards.
     */
    private val mMildClickListener = object : MildClickListener() {

        override fun onMildClick(v: View) {
            when (v.id) {
                R.id.topic_editer_vote_item_editer_chooser, R.id.topic_editer_vote_item_editer_image -> {
                    if (null == mPicBottomDialog) {
                        val items = ArrayList<BottomDialogItem>()
                        items.add(BottomDialogItem(ATTACH_ALBUM, R.string.picture_album))
                        items.add(BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera))
                        mPicBottomDialog = BottomDialog(v.context, items, AttachMediaChoosenListener())
                    }
                    mPicBottomDialog!!.show()
                }
                R.id.topic_editer_vote_item_editer_del -> {
                    // Only notifies the owner; the row stays in root until something calls
                    // removeView.
                    onDeleteItemListener?.onDeleteItem(this@EditerVoteItem)
                }
                else -> {

                }
            }
        }

    }

    private inner class AttachMediaChoosenListener : BottomDialog.OnBottomDialogClickListener {
        override fun onClick(item: BottomDialogItem) {
            when (item.id) {
                ATTACH_ALBUM -> {
                    // Without storage permission, a request is made with ATTACH_ALBUM as its code
                    // and the method returns; onPermissionGranted launches the chooser later. If
                    // the context is not an Activity, nothing is requested or launched.
                    if (!PermissionUtils.hasPermissionForStorage(view!!.context)) {
                        if (view!!.context is Activity) {
                            PermissionUtils.requestPermissions(
                                view!!.context as Activity?,
                                PermissionUtils.getStoragePermissionsArray(),
                                ATTACH_ALBUM
                            )
                        }
                        return
                    }
                    val intent = Intent(context, ImageChooserActivity::class.java)
                    // Asks the chooser for a single image; onActivityResult reads only the first
                    // entry.
                    intent.putExtra("img_request_num", 1)
                    // If onRequest is null, no chooser opens.
                    onRequest?.onRequest(this@EditerVoteItem, intent, REQUEST_CODE_ALBUM)
                }
                ATTACH_CAMERA -> {
                    if (!PermissionUtils.hasPermissionForCamera(view!!.context)) {
                        // The code 4 sent here must match the camera branch in
                        // onPermissionGranted.
                        if (view!!.context is Activity) {
                            // 4 is the camera permission request code handled in onPermissionGranted
                            PermissionUtils.requestPermissions(
                                view!!.context as Activity?,
                                PermissionUtils.PERMISSION_CAMERA,
                                4
                            )
                        }
                        return
                    }
                    val it = Intent()
                    it.setClass(view!!.context, ZlCameraActivity::class.java)
                    onRequest?.onRequest(this@EditerVoteItem, it, REQUEST_CODE_ZLCAMERA)
                }
            }
        }

    }

    /**
     * inflateLayout must run first, because updateUI dereferences editText, imageLayout and
     * chooser with !!.
     */
    init {
        inflateLayout()
        updateUI()
    }


    private fun inflateLayout() {
        // Returns early once a view exists, so the row is never inflated or added twice.
        if (view != null) {
            return
        }


        view = LayoutInflater.from(context).inflate(R.layout.topic_editer_vote_item_editer, root, false)
        editText = view!!.findViewById(R.id.topic_editer_vote_item_editer_text)
        // The watcher is registered before updateUI calls setText, so that call feeds
        // afterTextChanged; a null itemContent therefore becomes an empty string.
        editText!!.addTextChangedListener(this)

        // Caps the option text at 32 characters and formats the limit message with the same 32.
        ValidatorUtil.lengthFilter(context, editText, 32, TaltevoApp.getContext().getString(R.string.form_most_input_num_format, 32))

        chooser = view!!.findViewById(R.id.topic_editer_vote_item_editer_chooser)
        imageLayout = view!!.findViewById(R.id.topic_editer_vote_item_editer_showcase_layout)
        imageView = view!!.findViewById(R.id.topic_editer_vote_item_editer_image)

        icDelete = view!!.findViewById(R.id.topic_editer_vote_item_editer_del)


        root.addView(view)



        setOnClickListener(R.id.topic_editer_vote_item_editer_chooser)
        setOnClickListener(R.id.topic_editer_vote_item_editer_del)
        setOnClickListener(R.id.topic_editer_vote_item_editer_image)

    }

    private fun setOnClickListener(i: Int) {
        view!!.findViewById<View>(i).setOnClickListener(mMildClickListener)
    }

    /**
     * Changes only enabled state, not visibility; a disabled icon still shows but its clicks no
     * longer reach the delete branch.
     */
    fun showDeleteIcon(isShow: Boolean) {
        icDelete?.isEnabled = isShow
    }


    /**
     * Detaches the view from root but keeps the fields, so this object's references stay non-null.
     */
    fun removeView() {
        root.removeView(view)
    }

    fun setVisibility(visibility: Int) {
        view!!.visibility = visibility

    }

    /**
     * Repeats the launch the dialog skipped: ATTACH_ALBUM (2) opens the chooser and 4 opens the
     * camera. Any other code is ignored.
     */
    override fun onPermissionGranted(requestCode: Int) {
        Log.d("aaa","EditerVoteItem")
        when (requestCode) {
            ATTACH_ALBUM -> {
                val intent = Intent(context, ImageChooserActivity::class.java)
                intent.putExtra("img_request_num", 1)
                onRequest?.onRequest(this, intent, REQUEST_CODE_ALBUM)
            }
            4 -> {
                val it = Intent()
                it.setClass(view!!.context, ZlCameraActivity::class.java)
                onRequest?.onRequest(this, it, REQUEST_CODE_ZLCAMERA)
            }
        }
    }

    override fun onPermissionDenied(requestCode: Int) {


    }

    /**
     * Any non-OK result clears url without calling updateUI, so the view is not redrawn here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (Activity.RESULT_OK != resultCode) {
            voteItem.url = null
            return
        }

        when (requestCode) {
            REQUEST_CODE_ZLCAMERA -> {
                isNeedCompress = false
                // The camera hands back its file path in the "output_path" extra.
                voteItem.url = data.getStringExtra("output_path")
                updateUI()
            }
            REQUEST_CODE_ALBUM -> {
                // A missing list counts as empty, and an empty list leaves url and the preview
                // unchanged.
                val files = data.getParcelableArrayListExtra<Image>("files") ?: ArrayList()
                if (files.size > 0) {
                    voteItem.url = files[0].urlPath
                    isNeedCompress = files[0].needCompress
                    updateUI()
                }
            }
            else -> {
                // An unknown request code throws, with the localized message followed by the code,
                // e.g. "…3".
                throw IllegalArgumentException(context.getString(R.string.request_code_unsupported) + requestCode)
            }
        }
    }

    /**
     * Rewrites the text from the DTO, then shows the chooser when url is null or the preview when
     * it is set.
     */
    private fun updateUI() {
        editText!!.setText(voteItem.itemContent)

        if (null == voteItem.url) {
            voteItem.url = null
            imageLayout!!.visibility = View.GONE
            chooser!!.visibility = View.VISIBLE
        } else {
            if (null != imageView) {
                // Loads the file through FileProviderUtil into the preview.
                ZLImageLoader.get().load(FileProviderUtil.fromFile(TaltevoApp.getContext(), voteItem.url)).into(imageView)
            }
            if (voteItem.url!!.startsWith("content://")) {
                Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(voteItem.url))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            imageView?.setImageBitmap(resource)
                        }
                    })
            }
            imageLayout!!.visibility = View.VISIBLE
            chooser!!.visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Copies the full text on every edit, so checkValid and the caller always read the current
     * content.
     */
    override fun afterTextChanged(s: Editable) {

        voteItem.itemContent = s.toString()

    }

    /**
     * Implemented by the owner of the rows to remove this option when its delete icon is tapped.
     */
    interface OnDeleteItemListener {
        fun onDeleteItem(editVoteItem: EditerVoteItem)
    }


    /**
     * Request codes route activity results, while ATTACH_* values are dialog item ids;
     * ATTACH_ALBUM also serves as the storage permission request code. REQUEST_CODE_ALBUM and
     * ATTACH_ALBUM are both 2 but are compared in separate channels.
     */
    companion object {
        private const val REQUEST_CODE_ZLCAMERA = 1
        private const val REQUEST_CODE_ALBUM = 2

        private const val ATTACH_CAMERA = 0
        private const val ATTACH_ALBUM = 2
        private const val ATTACH_CANCEL = 3
    }

}
