/*
 * Shows a single remote file, downloads it when needed, and then opens it in the app, hands it to
 * another app, or saves it to the public Downloads folder. Setup runs only once the storage
 * permission is held: arguments are read, paths derived, views and listeners wired, and the
 * `status` LiveData observed. After that, each change to `status` redraws the screen through
 * `updateUiByStatus`. The encrypted copy at `encryptFilePath` is what marks a file as already
 * downloaded. A plaintext copy at `originFilePath` is decrypted on demand and deleted in
 * `onDestroyView`; saving decrypts into a separate temp file that is deleted after the MediaStore
 * copy.
 */
package com.taltevo.android.oa.filemanager.fragment

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.core.threadpool.Future
import com.taltevo.android.databinding.FragmentFilemanagerDownloadAndOpenBinding
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.filemanager.DownloadJob
import com.taltevo.android.oa.filemanager.FileManagerConstants
import com.taltevo.android.oa.filemanager.model.FileInfo
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil
import com.taltevo.android.oa.filemanager.utils.XorCryptUtli
import com.taltevo.android.sdk.widget.navigation.ZlMenuItem
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.FileUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.MediaStoreManager
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.utils.manager.ZlFileManager
import com.taltevo.android.volley.vendor.tools.GsonHelper

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList

/**
 * A Fragment that is meant to be created through `Builder`, because `initData` reads the argument
 * keys that `Builder.build` writes.
 */
class FileManagerDownloadAndOpenFragment : BaseFragment() {

    internal lateinit var viewBinding: FragmentFilemanagerDownloadAndOpenBinding
    private lateinit var uiProgress: UiProgress
    /**
     * Holds an empty placeholder until `initData` replaces it with the object decoded from the
     * `fileInfo` JSON argument.
     */
    private var fileInfo: FileInfo = FileInfo()
    /**是否有下载权限*/
    private var hasDownloadPermission: Boolean = false

    /**
     * Single source of UI state, observed in `initObserves`; setting its value redraws the visible
     * controls.
     */
    internal val status = MutableLiveData(Status.NOT_DOWNLOAD)
    private var canOpenInApp = false
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, so a file of exactly 10485760 bytes downloads
     * automatically and one of 10485761 bytes waits for the user.
     */
    private val autoDownloadSize = 10 * 1024 * 1024 //自动下载阈值（10M以下自动下载）

    /**
     * Created in the setup `onViewCreated()`, so it must not be touched before setup has run.
     */
    internal lateinit var handler: Handler
    internal var downloadJob: DownloadJob? = null
    internal var downloadFuture: Future<*>? = null

    /**明文*/
    internal var originFilePath = ""
    /**密文*/
    internal var encryptFilePath = ""

    private val mildClickListener by lazy { MildClickListener(this) }
    private val permissionListener by lazy { PermissionListener(this) }
    private val uiProgressCallback by lazy { UiProgressCallback(this) }
    private val fileDownloadListener by lazy { FileDownloadListener(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentFilemanagerDownloadAndOpenBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * When the storage permission is missing, setup is skipped here and a request is made with
     * code 2. Denying it finishes the host activity, so the screen never appears without storage
     * access.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!PermissionUtils.hasPermissionForStorageBelowAndroidQ(context)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(), intArrayOf(2), 2, object : PermissionUtils.RequestCallBack {
                override fun onRequestDenied() {
                    activity?.finish()
                }
            })
            return
        }
        onViewCreated()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The permission listener gets the first chance to handle the result; only unhandled
        // results reach the superclass.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // The extra menu appears only when the user may download, the encrypted copy already
        // exists, and the in-app viewer is in use. Its item ids 0 and 1 are the cases handled in
        // `onMenuClick`.
        if (hasDownloadPermission && File(encryptFilePath).exists() && canOpenInApp) {
            val moreMenuItems = ArrayList<ZlMenuItem>().also {
                it.add(ZlMenuItem(0, getStaticString(R.string.fragment_filemanager_can_download_and_not_open_text_2)))
                it.add(ZlMenuItem(1, getStaticString(R.string.open_with_other_apps)))
            }
            navigationBar.addIconMenuGroupView(R.drawable.uikit_navigator_more_btn_normal, moreMenuItems)
        }
    }

    override fun onMenuClick(menu: Int): Boolean {
        when (menu) {
            0 -> { //保存到本地
                saveFile()
                return true
            }
            1 -> { //外部软件打开
                openFile(canOpenInApp = false)
                return true
            }
        }
        return super.onMenuClick(menu)
    }

    /**
     * Removes the decrypted plaintext copy so it does not outlive the view; the encrypted copy
     * stays as the download cache.
     */
    override fun onDestroyView() {
        File(originFilePath).run {
            if (exists()) {
                delete()
            }
        }
        super.onDestroyView()
    }

    /**
     * Setup must run in this order: `initData` sets the paths and `canOpenInApp` that the views,
     * the existence check and `download` read, and the observer must exist before `status`
     * changes.
     */
    internal fun onViewCreated() {

        // The no-argument Handler binds to the looper of the calling thread, which here is the one
        // running view setup.
        handler = Handler()

        initData()
        initViews()
        initListeners()
        initObserves()

        //文件已经下载，直接显示
        if (File(encryptFilePath).exists()) {
            // The status is set before `openFile` so the finished layout shows behind the reader.
            status.value = Status.DOWNLOAD_FINISH
            openFile()
        } else {
            //文件小于10M，自动下载
            Status.NOT_DOWNLOAD.takeIf { fileInfo.size <= autoDownloadSize }?.run {
                // This goes through `download`, which changes no status itself, so a missing or
                // non-HTTP URL only shows the warning tip.
                download()
            }
        }
    }

    private fun initData() {
        arguments?.apply {
            hasDownloadPermission = getBoolean("hasDownloadPermission")
            getString("fileInfo")?.let {
                fileInfo = GsonHelper.fromJson(it, FileInfo::class.java)
            }
        }
        canOpenInApp = FileManagerUtil.canOpen(fileInfo.name)
        // The plaintext path uses only the sanitized base name, while the encrypted path is keyed
        // by the file's uri through `getKeyByUri`.
        originFilePath = FileManagerConstants.FILE_MANAGER_EXTERNAL_CACHE_PATH + "/" + localFileName(fileInfo.name)
        encryptFilePath = "${FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH}/${FileManagerUtil.getKeyByUri(fileInfo.uri)}"
    }

    /**
     * Keeps only the part after the last `/` or `\`, so `a/b\c.pdf` becomes `c.pdf`. A bare `.`
     * becomes `_` and `..` becomes `__`, and a null name becomes an empty string.
     */
    private fun localFileName(name: String?): String {
        val baseName = (name ?: "").substringAfterLast('/').substringAfterLast('\\')
        return if (baseName == "." || baseName == "..") baseName.replace('.', '_') else baseName
    }

    private fun initViews() {
        viewBinding.apply {
            val ids = intArrayOf(tvDownloadProgress.id, circleProgressBar.id, layoutStopDownload.id)
            // Binding the three download widgets to one group lets `updateUiByStatus` show or hide
            // them with a single visibility change.
            groupDownloading.referencedIds = ids

            val iconUrl = fileInfo.iconUrl
            // A blank icon URL gets a placeholder chosen from the file name's type; otherwise the
            // generic file placeholder is used.
            if (Utils.isNullString(iconUrl)) {
                ZLImageLoader.get()
                        .load(iconUrl)
                        .placeholder(FileManagerUtil.getAttachmentTypeImageResId(fileInfo.name))
                        .into(ivIcon)
            } else {
                ZLImageLoader.get()
                        .load(iconUrl)
                        .placeholder(R.drawable.ic_file_other)
                        .into(ivIcon)
            }

            tvFileName.text = fileInfo.name
            tvFileLength.text = FileManagerUtil.formatSize(fileInfo.size)

            tvNonsupportHint.visibility = if (canOpenInApp) View.INVISIBLE else View.VISIBLE

            uiProgress = UiProgress(context, uiProgressCallback).also {
                it.attach(layoutUiProgress, null)
                // The error text and retry label are set up in advance; the layout stays hidden
                // until the status becomes DOWNLOAD_FAIL.
                it.error("文件下载失败", getStaticString(R.string.retry))
            }

            layoutUiProgress.visibility = View.GONE

        }
    }

    private fun initListeners() {
        viewBinding.apply {
            btnDownload.setOnClickListener(mildClickListener)
            layoutFileReader.setOnClickListener(mildClickListener)
            circleProgressBar.setOnClickListener(mildClickListener)
            layoutUiProgress.setOnClickListener(mildClickListener)

            // These two buttons call `openFile` and `saveFile` directly, while the other views
            // share the lazily created click listener.
            btnOpenByThirdApp.setOnClickListener {
                openFile()
            }
            btnSave.setOnClickListener {
                saveFile()
            }
        }
    }


    private fun initObserves() {
        status.observe(viewLifecycleOwner) {
            updateUiByStatus()
        }
    }

    private fun updateUiByStatus() {
        viewBinding.apply {
            layoutUiProgress.visibility = View.GONE
            // DOWNLOAD_FAIL only reveals the error layout and leaves the other views as the
            // previous status left them; a null status changes nothing beyond hiding that layout.
            when (status.value) {
                Status.NOT_DOWNLOAD -> {
                    tvNonsupportHint.visibility = if (canOpenInApp) View.INVISIBLE else View.VISIBLE
                    btnDownload.visibility = View.VISIBLE
                    groupDownloading.visibility = View.GONE
                    layoutButtonsForNonsupportFiles.visibility = View.GONE
                }
                Status.DOWNLOADING -> {
                    tvNonsupportHint.visibility = View.INVISIBLE
                    btnDownload.visibility = View.GONE
                    groupDownloading.visibility = View.VISIBLE
                    layoutButtonsForNonsupportFiles.visibility = View.GONE
                }
                Status.DOWNLOAD_FINISH -> {
                    tvNonsupportHint.visibility = View.INVISIBLE
                    btnDownload.visibility = View.GONE
                    groupDownloading.visibility = View.GONE
                    layoutButtonsForNonsupportFiles.visibility = View.VISIBLE
                }
                Status.DOWNLOAD_FAIL -> {
                    layoutUiProgress.visibility = View.VISIBLE
                }
                null -> {
                }
            }
        }
    }


    internal fun download() {
        val url = fileInfo.url ?: ""
        if (Utils.isNullString(url) || !(url.lowercase().startsWith("http://") || url.lowercase().startsWith("https://"))) {
            showWarningTopTip("文件url错误，无法下载！")
            return
        }
        // The job receives the plaintext path as its target and this fragment's handler and
        // listener. Its Future is kept alongside it on the fragment.
        downloadJob = DownloadJob(handler, url, originFilePath, fileDownloadListener)
        downloadFuture = FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(downloadJob)
    }

    /**
     * The default follows the field; the "other apps" menu item passes false to force external
     * opening even for files the app can view.
     */
    private fun openFile(canOpenInApp: Boolean = this.canOpenInApp) {
        // The options menu is rebuilt because `onInitZlNavigation` depends on whether the
        // encrypted file now exists.
        invalidateOptionsMenu()
        when (canOpenInApp) {
            true -> { //内部打开
                // If the host is finishing, no fragment transaction is started.
                if (isFinishing) {
                    return
                }
                viewBinding.layoutFileReader.visibility = View.VISIBLE
                FileManagerOpenFileFragment.newInstance(fileInfo).let {
                    fragmentManager?.beginTransaction()?.add(R.id.layout_file_reader, it)?.show(it)?.commitAllowingStateLoss()
                }
            }
            false -> { //外部打开
                val deciphertext = File(originFilePath)
                // An existing plaintext copy is reused; otherwise the encrypted copy is decrypted
                // into `originFilePath` first.
                if (!deciphertext.exists()) {
                    XorCryptUtli.decrypt(File(encryptFilePath), deciphertext)
                }
                FileManagerUtil.openFile(activity, deciphertext)
            }
        }
    }


    private fun saveFile() {
        var bos: OutputStream? = null
        val encryptFile = File(encryptFilePath)
        val fileName = localFileName(fileInfo.name)

        // 临时文件
        val deciphertext = ZlFileManager.getTempFile(context, fileName) ?: return
        if (XorCryptUtli.decrypt(encryptFile, deciphertext)) {

            // Below Android Q the file is written straight into `Download/taltevo`; from Q onward
            // it goes through MediaStore with a relative path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Android Q 以下
                val file = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}${File.separator}taltevo", fileName)

                // 文件已存在，删除
                kotlin.runCatching {
                    // Any existing file with the same name is deleted first, so a repeat save
                    // replaces the earlier copy.
                    if (file.exists()) {
                        file.delete()
                    }
                }

                // move 到外部空间
                FileUtils.renameTo(deciphertext, file)

                //通知媒体库更新
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val uri = Uri.fromFile(file)
                intent.data = uri
                // The scan broadcast makes the moved file visible to apps that read the media
                // library.
                context?.sendBroadcast(intent)

                val path = file.absolutePath
                val tip = getString(R.string.oa_file_save_phone_format, path)
                ToastManager.show(context, tip)

                return
            }


            // Android Q 以上
            val relativePath = "${Environment.DIRECTORY_DOWNLOADS}${File.separator}taltevo${File.separator}"

            var input: InputStream? = null
            var uri: Uri

            kotlin.runCatching {
                // Deleting any row with the same display name and relative path first keeps repeat
                // saves from piling up numbered duplicates.
                MediaStoreManager.delete(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.MediaColumns.RELATIVE_PATH} = ?",
                        arrayOf(fileName, relativePath))
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                uri = MediaStoreManager.insertIntoDownloads(context, values)

                bos = context?.contentResolver?.openOutputStream(uri)
                input = FileInputStream(deciphertext)

                // Any null stream or failure inside this block falls through to `onFailure` and
                // shows the save-failure toast.
                android.os.FileUtils.copy(input!!, bos!!)

                val path = relativePath + fileName
                val tip = getString(R.string.oa_file_save_phone_format, path)
                ToastManager.show(context, tip)
            }.onFailure {
                ToastManager.show(context, R.string.toast_save_fail)
                it.printStackTrace()
            }

            // Streams are closed and the temp plaintext deleted whether the copy succeeded or
            // failed.
            bos?.runCatching { close() }
            input?.runCatching { close() }
            deciphertext.delete()
            return
        }
        ToastManager.show(context, R.string.toast_save_fail)
    }

    /**
     * NOT_DOWNLOAD is the initial value of `status`.
     */
    enum class Status {
        NOT_DOWNLOAD, DOWNLOADING, DOWNLOAD_FINISH, DOWNLOAD_FAIL
    }

    /**
     * Gathers the fragment's arguments; leaving `fileInfo` unset keeps the fragment's default
     * empty object unless the serialized value decodes to one.
     */
    class Builder {
        private var hasDownloadPermission = false
        private var fileInfo: FileInfo? = null

        fun setHasDownloadPermission(hasDownloadPermission: Boolean): Builder {
            this.hasDownloadPermission = hasDownloadPermission
            return this
        }

        fun setFileInfo(fileInfo: FileInfo?): Builder {
            this.fileInfo = fileInfo
            return this
        }

        fun build(): FileManagerDownloadAndOpenFragment {
            return Bundle().run {
                putBoolean("hasDownloadPermission", hasDownloadPermission)
                // The file info travels as a JSON string under the same key that `initData`
                // decodes.
                putString("fileInfo", GsonHelper.toJson(fileInfo))
                FileManagerDownloadAndOpenFragment().also { it.arguments = this }
            }
        }
    }
}
