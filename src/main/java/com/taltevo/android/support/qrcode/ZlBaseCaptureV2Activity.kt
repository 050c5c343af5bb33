/*
 * Hosts a QR scanning screen that embeds a scan fragment under a transparent navigation bar and
 * passes decoded results to the subclass through handleDecode. onCreate sets things up in a fixed
 * order: locale, intent flags, views (which create the fragment), then listeners that attach to
 * that fragment. Results come from two paths. One is live camera scans reported by the fragment's
 * listener. The other is a gallery image: the menu item checks storage permission and opens the
 * image chooser, then onActivityResult decodes the first picked image off the main thread while a
 * progress dialog is shown.
 */
package com.taltevo.android.support.qrcode

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.taltevo.android.R
import com.taltevo.android.databinding.ActivityZlBaseCaptureV2Binding
import com.taltevo.android.gallery.ImageChooserActivity
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.nirvana.base.BaseActivity
import com.taltevo.android.sdk.i18n.LanguageUtils
import com.taltevo.android.sdk.scan.model.ScanResult
import com.taltevo.android.sdk.scan.pages.ZlScanFragment
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.ImageUtils
import com.taltevo.android.utils.OSUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ZlBaseCaptureV2Activity : BaseActivity() {

    companion object {
        const val KEY_SUPPORT_SCAN_ALBUM = "support_scan_from_album"

        @JvmStatic
        fun checkCameraPermission(context: Context): Boolean {
            if (!PermissionUtils.hasPermissionForCamera(context)) {
                ToastManager.showToastShort(
                    context,
                    R.string.toast_no_camera_permission
                )
                return false
            }
            return true
        }
    }

    private lateinit var viewBinding: ActivityZlBaseCaptureV2Binding

    /**
     * Assigned once in initViews; reading it before onCreate reaches that step throws, and the
     * public scan wrappers below depend on it.
     */
    internal lateinit var scanFragment: ZlScanFragment
        private set

    /**
     * Decides in initViews whether the gallery menu entry is added.
     */
    private var supportScanAlbum = true
    /**
     * Created on first show and reused for later calls.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs only on API 26 and only for translucent or floating windows, and it must come
        // before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && OSUtils.isTranslucentOrFloating(this)) {
            OSUtils.fixOrientation(this)
        }
        super.onCreate(savedInstanceState)
        viewBinding = ActivityZlBaseCaptureV2Binding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // parseArguments must precede initViews because the menu entry depends on
        // supportScanAlbum, and initViews must precede initListeners because the listeners attach
        // to scanFragment.
        updateLocale()
        parseArguments()
        initViews()
        initListeners()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context in the app's chosen locale so resources resolve in that language;
        // with no chosen locale the system one is used.
        val currentAppLocale = LanguageUtils.getCurrentAppLocale()
        if (currentAppLocale != null) {
            super.attachBaseContext(LanguageUtils.wrap(newBase, currentAppLocale))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            // Only the first entry of "files" is decoded; a missing or empty list does nothing.
            val files = data.getParcelableArrayListExtra<Image>("files")
            if (!files.isNullOrEmpty()) {
                scanCodeFromImage(files[0].urlPath)
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // PermissionUtils gets the first chance; when it reports the result as handled, super is
        // skipped.
        if (PermissionUtils.onRequestPermissionResult(
                requestCode,
                permissions,
                grantResults,
                permissionListener
            )
        ) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * When storage access is granted, opens the chooser with the same extras as the menu path;
     * denial does nothing.
     */
    private val permissionListener: PermissionUtils.PermissionListener by lazy {
        object : PermissionUtils.PermissionListener {
            override fun onPermissionGranted(permissionRequestCode: Int) {
                val address = Intent(this@ZlBaseCaptureV2Activity, ImageChooserActivity::class.java)
                address.putExtra("img_request_num", 1)
                startActivityForResult(address, 0)
            }

            override fun onPermissionDenied(permissionRequestCode: Int) {
            }
        }
    }

    private fun updateLocale() {
        // Applies the locale directly only on API 25 and below; on newer versions only the
        // attachBaseContext wrap applies.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            val currentAppLocale = LanguageUtils.getCurrentAppLocale()
            if (currentAppLocale != null) {
                LanguageUtils.setAppLocale(this, currentAppLocale)
            }
        }
    }

    private fun parseArguments() {
        intent?.let {
            // A missing extra keeps the default of true.
            supportScanAlbum = intent.getBooleanExtra(KEY_SUPPORT_SCAN_ALBUM, true)
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.black)
            .fitsSystemWindows(true)
            .init()

        viewBinding.navigationBar.also {
            it.setNavigationBarStyle(ZlNavigationBar.NavigationBarStyle.TRANSPARENT)
            it.setTitle(getString(R.string.menu_qrcode))
            if (supportScanAlbum) {
                // Menu id 0 is the id that onMenuClick matches to open the gallery.
                it.addTextMenuView(0, R.string.sdk_scan_qrcode_from_gallery)
            }
        }
        // The reference is stored at once, although the transaction is committed asynchronously
        // and is allowed even after state has been saved.
        scanFragment = ZlScanFragment().also {
            supportFragmentManager.beginTransaction()
                .add(viewBinding.layoutScanContainer.id, it)
                .commitAllowingStateLoss()
        }
    }

    private fun initListeners() {
        viewBinding.navigationBar.also {
            it.onHomeBackClickListeners.add(object : ZlNavigationBar.OnHomeBackClickListener {
                override fun onHomeBackClick(): Boolean {
                    finish()
                    return true
                }
            })
            it.onMenuClickListeners.add(object : ZlNavigationBar.OnMenuClickListener {
                override fun onMenuClick(id: Int): Boolean {
                    if (id == 0) {
                        if (!PermissionUtils.hasPermissionForStorage(this@ZlBaseCaptureV2Activity)) {
                            // Request code 2; on grant, permissionListener opens the chooser, so
                            // the user does not need to tap again.
                            PermissionUtils.requestPermissions(
                                this@ZlBaseCaptureV2Activity,
                                PermissionUtils.getStoragePermissionsArray(),
                                2
                            )
                        } else {
                            val address = Intent(
                                this@ZlBaseCaptureV2Activity,
                                ImageChooserActivity::class.java
                            )
                            // Asks the chooser for one image; request code 0 is not checked in
                            // onActivityResult.
                            address.putExtra("img_request_num", 1)
                            startActivityForResult(address, 0)
                        }
                    }
                    // Reports every menu id as consumed, not only 0.
                    return true
                }
            })
        }

        scanFragment.onScanListener = object : ZlScanFragment.OnScanListener {
            override fun onScanResult(result: ScanResult) {
                handleDecode(result)
            }
        }
    }

    private fun scanCodeFromImage(imagePath: String?) {
        // A null or blank path returns without showing the dialog or calling handleDecode.
        if (Utils.isNullString(imagePath)) {
            return
        }
        showProgressDialog()
        // Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            var result: ScanResult? = null
            withContext(Dispatchers.Default) {
                // Decodes a reduced bitmap, passing a limit of 1000 to ImageUtils, and scans it on
                // the Default dispatcher.
                val bitmap = ImageUtils.decodeThumbnail(this@ZlBaseCaptureV2Activity, imagePath, 1000)
                result = scanFragment.scanFromBitmap(bitmap)
            }
            withContext(Dispatchers.Main) {
                hideProgressDialog()
                // A null scan still reaches the subclass as a ScanResult built from an empty
                // string, so each gallery attempt produces one handleDecode call.
                handleDecode(if (result != null) result!! else ScanResult(""))
            }
        }
    }

    protected fun showProgressDialog(text: String? = null) {
        // Returns without showing anything if the activity is already finishing.
        if (isFinishing) {
            return
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this@ZlBaseCaptureV2Activity)
        }
        progressDialog?.let {
            it.setMessage(text ?: Utils.getProgressDialogMsg(this, 9))
            it.setCanceledOnTouchOutside(false)
            // Consuming the back key, together with disabling outside touches, means only
            // hideProgressDialog closes the dialog.
            it.setOnKeyListener { _, keyCode, _ ->
                return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
            }
            it.show()
        }
    }

    protected fun hideProgressDialog() {
        // Does nothing if no dialog was ever created.
        progressDialog?.dismiss()
    }

    /**
     * 启动连续扫描
     *
     */
    fun startContinuouslyScan() {
        scanFragment.startContinuouslyScan()
    }

    /**
     * 停止连续扫描
     *
     */
    fun stopContinuouslyScan() {
        scanFragment.stopContinuouslyScan()
    }

    fun playBeepSoundAndVibrate() {
        // Delegates to the fragment, like the two scan wrappers above.
        scanFragment.playBeepSoundAndVibrate()
    }

    protected open fun isMenuVisible(): Boolean = true

    /**
     * Receives results from both the fragment listener and the gallery path; the gallery path
     * calls it on the main dispatcher after hiding the dialog.
     */
    abstract fun handleDecode(result: ScanResult)

}
