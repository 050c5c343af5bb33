/*
 * Shows the photo just taken, lets the user open it in an image editor, and on confirm saves it to
 * the public Pictures/taltevo folder, then finishes the host activity with the saved path. The
 * picture starts as the bitmap held in the shared activity view model. After the first successful
 * edit, it lives in a cache file named by editImagePath, and later edits and the final save read
 * that file instead. Edit and Done both check storage permission first; when a request is needed,
 * onClickType records which action to resume once the result arrives. File work runs on
 * Dispatchers.IO inside mainScope, which is cancelled when the view is destroyed.
 */
package com.taltevo.android.sdk.zlcamera

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.sdk.image.IMGEditActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.zlcamera.databinding.FragmentZlcameraPreviewBinding
import com.taltevo.android.utils.FileUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.manager.MediaStoreManager
import com.taltevo.android.utils.manager.ZlFileManager
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 相机UI
 */
class ZlCameraPreviewFragment : Fragment() {

    /**
     * Assigned in onCreateView, so touching it before then throws an uninitialized-property
     * exception.
     */
    internal lateinit var binding: FragmentZlcameraPreviewBinding

    /**
     * Shared with the host activity and the capture fragment; supplies captureBitmap, editable and
     * outputPath.
     */
    private val activityViewModel: ZlCameraViewModel by activityViewModels()
    /**
     * The timestamp has one-second resolution, so two saves within the same second produce the
     * same IMG_ file name.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
    private val mainScope = MainScope()

    /**
     * 0 means no pending action, 1 means edit and 2 means done; the permission callback reads it
     * to resume the right action.
     */
    private var onClickType = 0

    /**
     * Set from the editor's result and cleared by the back button; saveImageToAlbum copies from
     * this file and then deletes it.
     */
    internal var editImagePath: String? = null //编辑图片结果路径，为空则使用activityViewModel拍照中的临时bitmap

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentZlcameraPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //编辑模式
        binding.tvEdit.visibility = if (activityViewModel.editable) View.VISIBLE else View.GONE

        // The preview is drawn before listeners are attached, so the first tap already has an
        // image behind it.
        showImage()
        setListener()
    }

    override fun onDestroyView() {
        // Frees the captured bitmap, and cancels the scope so that pending save or edit coroutines
        // stop with the view.
        activityViewModel.clearCaptureBitmap()
        mainScope.cancel()
        super.onDestroyView()
    }

    private fun showImage() {
        //显示拍照的照片或者剪裁的照片
        activityViewModel.captureBitmap?.let {
            // A recycled bitmap cannot be drawn, so the preview stays empty rather than loading
            // it.
            if (!it.isRecycled){
                Glide.with(this)
                    .load(it)
                    .into(binding.ivPreview)
            }
        }
    }

    private fun setListener() {
        // One listener instance serves all three buttons, and the view id selects the action.
        val tag = object: MildClickListener(){
            override fun onMildClick(v: View?) {
                when (v?.id) {
                    R.id.tv_back -> {
                        // Drops any edited copy so that the next capture starts again from the new
                        // bitmap.
                        deleteEditImageCache()
                        //回到拍照
                        val ft = parentFragmentManager.beginTransaction()
                        ft.replace(R.id.fl_fragment, ZlCameraCaptureFragment())
                        // Allows the swap even after the activity state has been saved, in which
                        // case the transaction may be lost on restore.
                        ft.commitAllowingStateLoss()
                    }
                    R.id.tv_edit -> {
                        onClickType = 1
                        // Without storage permission, the request is launched and editImage runs
                        // later from the permission callback.
                        if (!PermissionUtils.hasPermissionForStorage(requireContext())) {
                            requestStoragePermissionResult.launch(PermissionUtils.getStoragePermissionsArray())
                        } else {
                            editImage()
                        }
                    }
                    R.id.btn_done -> {
                        onClickType = 2
                        // Same permission gate as edit, resuming saveImageAndReturn through
                        // onClickType = 2.
                        if (!PermissionUtils.hasPermissionForStorage(requireContext())) {
                            requestStoragePermissionResult.launch(PermissionUtils.getStoragePermissionsArray())
                        } else {
                            saveImageAndReturn()
                        }
                    }
                }
            }
        }
        binding.tvBack.setOnClickListener(tag)
        binding.tvEdit.setOnClickListener(tag)
        binding.btnDone.setOnClickListener(tag)
    }

    /**
     * With a null path, this only resets the field; a missing file is ignored.
     */
    private fun deleteEditImageCache() {
        if (editImagePath != null) {
            val editImage = File(editImagePath!!)
            if (editImage.exists()) {
                editImage.delete()
            }
        }

        editImagePath = null
    }

    private fun saveImageAndReturn() {
        binding.btnDone.updateState(2)
        //注意：不管是相册模式还是裁剪模式，都创建一个文件,在这个文件输出结果
        mainScope.launch(Dispatchers.Main) {
            // The album write always happens first, even when the caller also supplied its own
            // output path.
            val newFile = withContext(Dispatchers.IO) {
                saveImageToAlbum()
            }

            try {
                val outputPath = activityViewModel.outputPath
                //传入文件为空，则返回编辑图片的新文件路径
                if (outputPath.isNullOrEmpty()) {
                    returnResult(newFile.absolutePath)
                } else {
                    //输出到传入的文件路径
                    val finalFile = withContext(Dispatchers.IO) {
                        val outputFile = File(outputPath)
                        FileUtils.copyFile(newFile, outputFile)
                        outputFile
                    }
                    returnResult(finalFile.absolutePath)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The caller reads the saved file path from the "output_path" extra.
     */
    private fun returnResult(imagePath: String) {
        val intent = Intent()
        intent?.putExtra("output_path", imagePath)
        if (activity != null)
            requireActivity().setResult(Activity.RESULT_OK, intent)
        if (activity != null)
            requireActivity().finish()
    }

    private fun editImage() {
        // The first edit writes the bitmap to a cache file, and every later edit reopens that same
        // path, so repeated edits build on each other.
        if (editImagePath.isNullOrEmpty()){
            //把拍照的图片保存到应用缓存文件，随后的编辑都是在同一个文件路径下处理，下次保存到相册只需要多一步复制文件
            binding.tvEdit.setIndicatorColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            binding.tvEdit.updateState(2)
            mainScope.launch {
                val newFile = withContext(Dispatchers.IO) {
                    saveTempEditImage()
                }

                // Launching the editor needs the main thread after the IO write has finished.
                withContext(Dispatchers.Main) {
                    imgEditForResult.launch(
                        IMGEditActivity.newIntent(
                            requireContext(),
                            Uri.fromFile(newFile),
                            newFile.absolutePath
                        )
                    )
                }
            }
        }else{
            val editImage = File(editImagePath!!)
            imgEditForResult.launch(
                IMGEditActivity.newIntent(
                    requireContext(),
                    Uri.fromFile(editImage),
                    editImage.absolutePath
                )
            )
        }
    }

    /**
     * Registered at field initialisation, before the fragment is created, which the Activity
     * Result API requires.
     */
    private val requestStoragePermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            var isAllGranted = true
            // Every requested permission must be granted; an empty result map leaves isAllGranted
            // true.
            for (key in result.keys) {
                isAllGranted = isAllGranted and (result[key] == true)
            }
            if (isAllGranted) {
                if (onClickType == 1){
                    editImage()
                }else if (onClickType == 2){
                    saveImageAndReturn()
                }
            } else {
                // On denial a dialog is shown and onClickType keeps its value, so a later grant
                // through a new tap repeats the same choice.
                PermissionUtils.showPermissionDialog(
                    R.string.flavor_app_name,
                    requireActivity(),
                    2
                )
            }
        }

    /**
     * If the bitmap is null or recycled, nothing is written and the file keeps whatever it held,
     * possibly nothing; otherwise it becomes a JPEG at quality 100.
     */
    private fun saveCaptureBitmapToFile(file: File) {
        var fos: FileOutputStream? = null
        try {
            activityViewModel.captureBitmap?.let {
                if (!it.isRecycled){
                    fos = FileOutputStream(file)
                    it.compress(Bitmap.CompressFormat.JPEG, 100, fos!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fos != null){
                try {
                    fos!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 保存编辑图片到应用cache目录
     * @return file
     */
    internal fun saveTempEditImage(): File {
        // The path comes from ZlFileManager; the empty file is created here and then filled from
        // the bitmap.
        val newPath = ZlFileManager.createImagePath(requireContext())
        val newFile = File(newPath)
        if (!newFile.exists()) {
            newFile.createNewFile()
        }
        saveCaptureBitmapToFile(newFile)
        return newFile
    }

    /**
     * 保存编辑图片到系统相册，返回存储路径
     */
    internal fun saveImageToAlbum(): File {
        // Only the file name is built here; the folder is fixed as Pictures/taltevo in both
        // branches below.
        val filename: String = "IMG_" + dateFormat.format(Date(System.currentTimeMillis())) + ".jpg"
        // Save the picture file.
        val folderPath = editImagePath

        var result: File

        // Before Android Q, the file is written directly into the public Pictures/taltevo
        // directory and then announced to the media scanner. From Q on, the write goes through a
        // MediaStore insert instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            result = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                        + File.separator + "taltevo",
                filename
            )
            val folder = result.parentFile
            if (folder != null && !folder.exists()) {
                folder.mkdirs()
            }
            if (!result.exists()) {
                result.createNewFile()
            }

            // The source is the edited cache file when one exists, and otherwise the captured
            // bitmap.
            if (folderPath != null){
                val oldFile = File(folderPath)
                FileUtils.copyFile(oldFile, result)
                //删除原cache的文件
                oldFile.delete()
            }else{
                //直接把bitmap输出
                saveCaptureBitmapToFile(result)
            }

            // Tell the media scanner about the new file so that it is immediately
            // available to the user.
            MediaScannerConnection.scanFile(
                requireContext().applicationContext,
                arrayOf(result.getAbsolutePath()),
                arrayOf("image/jpeg"),
                null
            )
        } else {
            // scoped storage
            val contentResolver = requireContext().contentResolver
            // The insert yields the content Uri of a new, still empty, image entry that the stream
            // below fills.
            val collection = MediaStoreManager.insertIntoImages(requireContext(), ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH places the entry under Pictures/taltevo, the same folder the
                // pre-Q branch uses.
                put(MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + "taltevo" + "/")
            });

            var src: InputStream? = null
            var os: OutputStream? = null
            try {
                os = contentResolver.openOutputStream(collection)
                os?.let { stream ->
                    if (folderPath == null) {
                        activityViewModel.captureBitmap?.let {
                            if (!it.isRecycled){
                                it.compress(Bitmap.CompressFormat.JPEG, 100, stream)

                            }
                        }
                    } else {
                        val oldFile = File(folderPath)

                        // The edited file is streamed into the MediaStore entry in chunks of 1024
                        // bytes until read returns -1.
                        src = FileInputStream(folderPath)
                        val buf = ByteArray(1024)
                        var len: Int
                        while (src!!.read(buf).also { len = it } != -1) {
                            stream.write(buf, 0, len)
                        }

                        //删除原cache的文件
                        oldFile.delete()
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    src?.close()
                    os?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            //构造新的文件路径
            val path = FileUtils.getFilePathFromContentUri(collection, requireContext().contentResolver)
            result = File(path)

        }

        return result

    }

    //****** 编辑图片 start ******
    internal val imgEditForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A cancelled or failed edit leaves editImagePath and the bitmap as they were.
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            if (data != null) {
                // The editor returns the edited file's path under "imagePath"; it is the same path
                // passed in through newIntent.
                editImagePath = data.getStringExtra("imagePath")
                if (!editImagePath.isNullOrEmpty()){
                    // Caches are skipped because every edit rewrites the same path, and a cached
                    // copy would show the older image.
                    Glide.with(requireContext()).load(editImagePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(
                            RequestOptions()
                                .priority(Priority.HIGH)
                                .fitCenter()
                        )
                        .into(binding.ivPreview)

                    //释放TempBitmap
                    activityViewModel.clearCaptureBitmap()
                }
            }
        }
    //****** 编辑图片 end ******
}
