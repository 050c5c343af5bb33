/*
 * Shows the detail screen of one smart-card door key and offers each way of opening the door that
 * the key supports: Bluetooth, remote, QR code, IC card, password and face. The launch extras
 * carry a JSON DoorAuthLiteDTO, a list position that picks the card colour, and an optional nearby
 * BleDevice. onCreate parses the DTO into KeyViewModel; LiveData observers on that view model then
 * set each section's visibility and attach its click handlers. Bluetooth opens go through the
 * AclinkController singleton, which reports back through the AclinkControlCallback methods here.
 * Remote opens go through RemoteViewModel, and UiProgress covers the content until the view
 * model's restResult reports success or an error.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.animation.ObjectAnimator
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkExtraActionsItemType
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog
import com.taltevo.android.support.utils.ScreenshotDetector
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.DeviceUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityMySmartCardKeyDetailBinding
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.main.face.FacePanelFragment
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeTempActivity
import com.taltevo.android.vendor.module.aclink.main.key.KeyViewModel
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraCustomFieldModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeDetailActivity
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.LiveDataTimerViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeDetailViewModel
import com.taltevo.android.vendor.module.aclink.main.remote.RemoteViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.ble.data.BleDevice
import com.gyf.immersionbar.ImmersionBar

import org.apache.commons.collections4.CollectionUtils

import timber.log.Timber

class MySmartCardKeyDetailActivity : BaseFragmentActivity(), AclinkController.AclinkControlCallback,
    UiProgress.Callback {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, data: String?, position: Int, bleDevice: BleDevice?) {
            val intent = Intent(context, MySmartCardKeyDetailActivity::class.java).apply {
                putExtra("dto", data)
                putExtra("position", position)
                putExtra("ble_device", bleDevice)
            }
            context.startActivity(intent)
        }
    }

    lateinit var binding: AclinkActivityMySmartCardKeyDetailBinding
    var bleDevice: BleDevice? = null
    /**
     * Parsed in onCreate; navigationToTempAuth reads its hardware id, door id and name, so it must
     * be set before any click can reach that method.
     */
    private lateinit var doorAuthLiteDTO: DoorAuthLiteDTO
    /**
     * Whether the temporary-authorization warning has been accepted. It is loaded from
     * CacheAccessControl in onCreate and set to true when the user confirms the warning dialog.
     */
    private var isTempAuthSwitch = false
    /**
     * Registered in onCreate for Bluetooth adapter state changes and unregistered in onDestroy.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * System brightness on the 0..255 scale, read in onResume and written back to the window in
     * onPause. It keeps its previous value, initially 0, when the setting cannot be read.
     */
    private var screenBrightness = 0
    private lateinit var uiProgress: UiProgress
    val viewModel: KeyViewModel by viewModels()
    val remoteViewModel: RemoteViewModel by viewModels()
    val qrCodeViewModel: QRCodeDetailViewModel by viewModels()
    val timerViewModel: LiveDataTimerViewModel by viewModels()
    /**
     * Created on first access; every use goes through a null-safe call in case newInstance returns
     * null.
     */
    private val screenshotDetector: ScreenshotDetector? by lazy {
        ScreenshotDetector.newInstance(this)
    }

    /**
     * Card backgrounds indexed by position % 4. colors below uses the same index, so background
     * and text colour match; for example, position 6 gives index 2, which is purple in both lists.
     */
    private val resIds = mutableListOf<Int>().apply {
        add(R.drawable.aclink_bg_key_item_blue_flat_with_shadow)
        add(R.drawable.aclink_bg_key_item_green_flat_with_shadow)
        add(R.drawable.aclink_bg_key_item_purple_flat_with_shadow)
        add(R.drawable.aclink_bg_key_item_orange_flat_with_shadow)
    }

    private val colors = mutableListOf<Int>().apply {
        add(R.color.aclink_bluetooth_gradient_blue_start_color)
        add(R.color.aclink_bluetooth_gradient_green_start_color)
        add(R.color.aclink_bluetooth_gradient_purple_start_color)
        add(R.color.aclink_bluetooth_gradient_orange_start_color)
    }
    /**
     * Shared by the tool buttons and the containers set up in onCreate; MildClickListener hands
     * clicks to onMildClick, which dispatches on the view id.
     */
    private val onClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {
            when (v.id) {
                R.id.btn_bt, R.id.btn_bt1 -> {
                    // Both Bluetooth buttons need a device passed in at launch; without one, only
                    // the not-nearby tip is shown.
                    if (bleDevice == null) {
                        showWarningTopTip(R.string.aclink_error_not_nearby)
                        return
                    }
                    // The open starts inside this observer, so it runs once the view model's
                    // response holds a value; an empty Bluetooth secret stops it with a tip before
                    // any progress is shown.
                    viewModel.response.observe(this@MySmartCardKeyDetailActivity) {
                        if (it.blueToothSecret.isNullOrEmpty()) {
                            showWarningTopTip(R.string.aclink_key_empty_hint)
                            return@observe
                        }
                        showProgress(getString(R.string.aclink_bluetooth_opening))
                        // Chooses the protocol: openDoorV2 when the QR info's driver code equals
                        // DoorAccessDriverType.ZUOLIN_V2.code, ignoring case, and openDoor
                        // otherwise. Either result comes back to aclinkControl or the connect
                        // callbacks below, which hide the progress.
                        if (it.qrInfo != null && !it.qrInfo.qrDriver.isNullOrEmpty() && it.qrInfo.qrDriver.equals(
                                DoorAccessDriverType.ZUOLIN_V2.code,
                                true
                            )
                        ) {
                            AclinkController.instance()
                                .openDoorV2(bleDevice, it.blueToothSecret, this@MySmartCardKeyDetailActivity)
                        } else {
                            AclinkController.instance()
                                .openDoor(bleDevice, it.blueToothSecret, this@MySmartCardKeyDetailActivity)
                        }
                    }
                }
                R.id.btn_remote -> {
                    // Remote open uses the auth id held by the view model; the outcome arrives
                    // through remoteOpenResult, which is observed in onCreate.
                    viewModel.authId.observe(this@MySmartCardKeyDetailActivity) {
                        remoteViewModel.remoteOpen(it)
                    }
                }
                R.id.face_recognition_container -> {
                    // The face panel receives the title resource and the user key info as JSON,
                    // and is shown as a draggable half-screen panel that closes on an outside
                    // touch.
                    val bundle = bundleOf(
                        "title" to R.string.aclink_title_face,
                        "data" to GsonHelper.toJson(viewModel.userKeyInfo)
                    )
                    val panelDialog = PanelHalfDialog.Builder(this@MySmartCardKeyDetailActivity)
                        .setDraggable(true)
                        .setOutsideTouchable(true)
                        .setPanelFragmentBuilder(FacePanelFragment.newBuilder(bundle))

                    panelDialog.show()
                }
                R.id.tv_temp_auth_to -> {
                    navigationToTempAuth()
                }
                R.id.tv_show_auth_info -> {
                    viewModel.authInfo.observe(this@MySmartCardKeyDetailActivity) {
                    }
                    // The auth info screen opens with the view model's extra model once that
                    // LiveData holds a value.
                    viewModel.extraModel.observe(this@MySmartCardKeyDetailActivity) {
                        QRCodeDetailActivity.actionActivity(
                            this@MySmartCardKeyDetailActivity,
                            it
                        )
                    }
                }
                R.id.hotline_container -> {
                    // Does nothing until the extraActions observer has stored a hotline; otherwise
                    // a dialog shows the number, and its positive button dials it through
                    // DeviceUtils.
                    if (viewModel.hotline.isNullOrEmpty()) return
                    val builder = AlertDialog.Builder(this@MySmartCardKeyDetailActivity).apply {
                        setTitle(R.string.aclink_dialog_title_hint)
                        setMessage(viewModel.hotline)
                        setNegativeButton(R.string.aclink_cancel, null)
                        setPositiveButton(R.string.aclink_call) { dialog, which ->
                            DeviceUtils.call(
                                this@MySmartCardKeyDetailActivity,
                                viewModel.hotline,
                            )
                        }
                    }
                    builder.create().show()
                }
                R.id.btn_know -> {
                    // Dismisses the tip that the screenshot detector's listener shows.
                    binding.toolLayout.layoutScreenshotTip.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityMySmartCardKeyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_155).init()
        uiProgress = UiProgress(this, 1, this).attach(findViewById<ViewGroup>(android.R.id.content), binding.contentContainer)
        uiProgress.loading()
        navigationBar?.let { navigationBar ->
            navigationBar.setHomeBackIconResId(R.drawable.uikit_navigator_back_white_btn_selector)
            navigationBar.setTitle("")
            navigationBar.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.sdk_color_155
                )
            )
        }
        // Enables the main Bluetooth button only while the adapter is on. Other states, such as
        // turning on or turning off, leave it unchanged, and btnBt1 is never touched.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    0
                )) {
                    BluetoothAdapter.STATE_OFF -> {
                        binding.toolLayout.btnBt.isClickable =
                            false
                        binding.toolLayout.btnBt.isEnabled = false
                    }

                    BluetoothAdapter.STATE_ON -> {
                        binding.toolLayout.btnBt.isClickable =
                            true
                        binding.toolLayout.btnBt.isEnabled = true
                    }
                }
            }
        }
        registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // isSupport gates the whole tool area. When it is false, toolRoot keeps its layout
        // visibility and the tool buttons get no listeners; when it is true, nested observers for
        // each opening method are attached.
        viewModel.isSupport.observe(this@MySmartCardKeyDetailActivity) {
            Timber.i("$it")
            if (!it) return@observe
            binding.toolLayout.toolRoot.visibility = View.VISIBLE
            binding.toolLayout.btnBt.setOnClickListener(onClickListener)
            binding.toolLayout.btnBt1.setOnClickListener(onClickListener)
            binding.toolLayout.btnRemote.setOnClickListener(onClickListener)
            binding.toolLayout.btnKnow.setOnClickListener(onClickListener)
            // A value of 1 means QR is supported. The QR image and refresh control are shown,
            // screenshots start being watched, the countdown text follows the elapsed-time
            // LiveData, and the timer restarts from nextRefreshTimeMs whenever new QR info or a
            // refresh result arrives.
            viewModel.isSupportQR.observe(this@MySmartCardKeyDetailActivity) { support ->
                if (support == 1.toByte()) {
                    binding.toolLayout.imgQr.visibility = View.VISIBLE
                    binding.toolLayout.refreshContainer.visibility = View.VISIBLE
                    initScreenshotDetector()
                    timerViewModel.getElapsedTime()
                        ?.observe(this@MySmartCardKeyDetailActivity) {
                            binding.toolLayout.tvRefresh.text = "${it}s"
                        }
                    viewModel.qrInfo.observe(this@MySmartCardKeyDetailActivity) {
                        timerViewModel.start(it.nextRefreshTimeMs)
                    }
                    // Spins the refresh icon almost two full turns, 719 degrees, in one second at
                    // constant speed.
                    binding.toolLayout.ivRefresh.animate()
                        .rotationBy(719f)
                        .setDuration(1000)
                        .setInterpolator(LinearInterpolator())
                        .start()
                    // Copies each new QR key from qrCodeViewModel into KeyViewModel.
                    qrCodeViewModel.qrKey.observe(this@MySmartCardKeyDetailActivity) {
                        viewModel.setQrKey(it)
                    }
                    qrCodeViewModel.refresh().observe(this@MySmartCardKeyDetailActivity) {
                        timerViewModel.start(it.nextRefreshTimeMs)
                    }
                    // A manual refresh requests a new QR code, restarts the countdown from its
                    // result and turns the icon half a turn backwards.
                    binding.toolLayout.refreshContainer.setOnClickListener {
                        qrCodeViewModel.refresh().observe(this@MySmartCardKeyDetailActivity) {
                            timerViewModel.start(it.nextRefreshTimeMs)
                        }
                        ObjectAnimator.ofFloat(
                            binding.toolLayout.ivRefresh,
                            "rotation",
                            0f,
                            -180f
                        ).apply {
                            duration = 1000
                            start()
                        }
                    }
                } else {
                    binding.toolLayout.imgQr.visibility = View.GONE
                    binding.toolLayout.refreshContainer.visibility = View.GONE
                }
            }
            viewModel.isSupportICCard.observe(this@MySmartCardKeyDetailActivity) { icSupport ->
                if (icSupport == 1.toByte()) {
                    binding.icCardContainer.visibility = View.VISIBLE
                    binding.icCardContainer.setOnClickListener {
                        // getDefaultAdapter returns null on devices without NFC hardware, so the
                        // IC card dialog opens only where NFC exists; otherwise a tip is shown.
                        if (NfcAdapter.getDefaultAdapter(this) != null) {
                            AclinkControlICCardDialog(this).show()
                        } else {
                            showTopTip(getString(R.string.aclink_err_device_not_support_nfc))
                        }
                    }
                } else {
                    binding.icCardContainer.visibility = View.GONE
                }
            }
            viewModel.isSupportBt.observe(this@MySmartCardKeyDetailActivity) {
                if (it == 1.toByte()) {
                    binding.toolLayout.btnBt.visibility = View.VISIBLE
                } else {
                    binding.toolLayout.btnBt.visibility = View.GONE
                }
            }
            // The remote button and its spacer are shown or hidden together.
            viewModel.isSupportRemote.observe(this@MySmartCardKeyDetailActivity) {
                if (it == 1.toByte()) {
                    binding.toolLayout.btnRemote.visibility = View.VISIBLE
                    binding.toolLayout.space.visibility = View.VISIBLE
                } else {
                    binding.toolLayout.btnRemote.visibility = View.GONE
                    binding.toolLayout.space.visibility = View.GONE
                }
            }
        }
        binding.faceRecognitionContainer.setOnClickListener(onClickListener)
        binding.tvTempAuthTo.setOnClickListener(onClickListener)
        binding.tvShowAuthInfo.setOnClickListener(onClickListener)
        binding.hotlineContainer.setOnClickListener(onClickListener)
        // position defaults to 0 and must not be negative, because a negative remainder would
        // index outside the four-entry lists.
        val index = intent.getIntExtra("position", 0)
        binding.container.setBackgroundResource(resIds[index % 4])
        binding.tvTempAuth.setTextColor(
            ContextCompat
                .getColor(TaltevoApp.getContext(), colors[index % 4])
        )
        // Stays null when the launcher passed no device, which the Bluetooth click branch checks.
        bleDevice = intent.getParcelableExtra("ble_device") as BleDevice?
        doorAuthLiteDTO = GsonHelper.fromJson(
            intent.getStringExtra("dto").orEmpty(),
            DoorAuthLiteDTO::class.java
        )
        // Hands the parsed DTO to the view model, whose LiveData feeds all the observers
        // registered in onCreate.
        viewModel.setDoorAuthLiteDTO(doorAuthLiteDTO)
        viewModel.ownerName.observe(this) {
            binding.tvOwnerName.text = it
        }
        // Type 0 hides the temporary-auth label, the divider and the time range, and type 1 shows
        // them; any other value leaves their visibility as it was.
        viewModel.authType.observe(this) {
            if (it == 0.toByte()) {
                binding.tvTempAuth.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.tempTimeContainer.visibility = View.GONE
            } else if (it == 1.toByte()) {
                binding.tvTempAuth.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                binding.tempTimeContainer.visibility = View.VISIBLE
            }
        }
        viewModel.isAuthByCount.observe(this) { isAuthByCount ->
            if (isAuthByCount == 1.toByte()) {
                binding.tvCount.visibility = View.VISIBLE
            } else {
                binding.tvCount.visibility = View.GONE
            }
        }
        if (binding.tvCount.visibility == View.VISIBLE)
            viewModel.openRemainCount.observe(this) {
                binding.tvCount.text = getString(
                    R.string.aclink_limit_count,
                    it
                )
            }
        // A value of 1 shows the password entry. The panel's result sets isShow when the callback
        // value is 1, and verify(false) is then run.
        viewModel.isSupportCodeOpen.observe(this@MySmartCardKeyDetailActivity) {
            if (it == 1.toByte()) {
                binding.passwordContainer.visibility = View.VISIBLE
                binding.passwordContainer.setOnClickListener {
                    PasswordPanelDialog(false) {
                        viewModel.isShow = it == 1
                        viewModel.verify(false)
                    }.show(supportFragmentManager, "")
                }

            } else {
                binding.passwordContainer.visibility = View.GONE
            }
        }
        viewModel.isSupportFaceOpen.observe(this@MySmartCardKeyDetailActivity) { isSupportFace ->
            if (isSupportFace == 1.toByte()) {
                binding.faceRecognitionContainer.visibility = View.VISIBLE
            } else {
                binding.faceRecognitionContainer.visibility = View.GONE
            }
        }
        viewModel.isSupportTempAuth.observe(this@MySmartCardKeyDetailActivity) { isSupportTempAuth ->
            if (isSupportTempAuth == 1.toByte()) {
                binding.tvTempAuthTo.visibility = View.VISIBLE
            } else {
                binding.tvTempAuthTo.visibility = View.GONE
            }
        }
        viewModel.doorName.observe(this) {
            binding.tvName.text = it
        }
        viewModel.qrInfo.observe(this) {
            // The display name from the QR info fills the title only when doorName has left it
            // empty. The validity range appears only when both timestamps are present, formatted
            // without year and milliseconds.
            if (it == null) return@observe

            if (TextUtils.isEmpty(binding.tvName.text) && !TextUtils.isEmpty(it.doorDisplayName)) {
                binding.tvName.text = it.doorDisplayName
            }
            if (it.createTimeMs != null && it.expireTimeMs != null) {
                val startTime =
                    DateUtils.getTimeWithOutYearAndMillis(it.createTimeMs)
                val endTime =
                    DateUtils.getTimeWithOutYearAndMillis(it.expireTimeMs)
                binding.tvTime.text = getString(R.string.aclink_expiry_date, startTime, endTime)
            }
        }
        // Only entries of the HOTLINE type are used. Each one overwrites the stored hotline and
        // its text, so with several the last one wins; an empty or null list hides the row.
        viewModel.extraActions.observe(this@MySmartCardKeyDetailActivity) {
            if (CollectionUtils.isNotEmpty(it)) {
                it.filter { dto ->
                    return@filter dto?.extraActionType == AclinkExtraActionsItemType.HOTLINE.code
                }.onEach { dto ->
                    viewModel.hotline = dto.extraActionContent
                    binding.tvHotline.text = dto.extraActionContent
                    if (!TextUtils.isEmpty(dto.extraActionContent)) {
                        binding.hotlineContainer.visibility = View.VISIBLE
                    } else {
                        binding.hotlineContainer.visibility = View.GONE
                    }
                }
            } else {
                binding.hotlineContainer.visibility = View.GONE
            }
        }
        // Success removes the loading cover. An HttpException with status -1 shows the no-network
        // view, -3 shows the blocked view, and any other status shows a generic error; other
        // failures are only logged.
        viewModel.restResult.observe(this) { apiResult ->
            apiResult.onSuccess {
                uiProgress.loadingSuccess()
            }.onFailure {
                Timber.i("%s, %s", it?.message, it?.cause?.message)
                if (it is HttpException) {
                    when (it.statusCode) {
                        -1 -> uiProgress.networkNo()
                        -3 -> uiProgress.networkblocked()
                        else -> uiProgress.error(getString(R.string.load_data_error_2))
                    }
                }
            }
        }
        // Read after the observers are set up; navigationToTempAuth checks it to decide whether
        // the warning must be shown first.
        isTempAuthSwitch = CacheAccessControl.loadTempAuthTipHaveShow()
        // On success, the progress is hidden and a success tip is shown. On an HttpException, its
        // message is shown; for codes other than -1 and -3, a null message falls back to the
        // generic error. Other failures change nothing here.
        remoteViewModel.remoteOpenResult.observe(this@MySmartCardKeyDetailActivity) {
            it.onSuccess {
                hideProgress()
                showTopTip(R.string.aclink_remote_open_success)
            }.onFailure {
                if (it is HttpException) {
                    hideProgress()
                    when (it.statusCode) {
                        -3, -1 -> showWarningTopTip(it.message)
                        else -> showWarningTopTip(it.message ?: getString(R.string.load_data_error_2))
                    }
                }
            }
        }
    }

    /**
     * Any detected screenshot shows the tip overlay; the image path is not used.
     */
    private fun initScreenshotDetector() {
        screenshotDetector?.setListener { imagePath ->
            binding.toolLayout.layoutScreenshotTip.visibility = View.VISIBLE
        }
        screenshotDetector?.startListen()
    }

    /**
     * Hides the open progress, shows the success tip and plays the door sound once without
     * looping.
     */
    private fun openDoorSuccess() {
        hideProgress()
        showTopTip(R.string.aclink_shake_open_success)
        val mediaPlayer = MediaPlayer.create(this, R.raw.zl_opendoor)
        mediaPlayer.isLooping = false
        mediaPlayer.start()
    }

    override fun aclinkControl(bleDevice: BleDevice, cmdType: Byte, errorCode: Int, content: String) {
        // Command types 2, 3 and 4 report success with errorCode 1, while type 8 reports success
        // with errorCode 0. Any other command or code produces no UI change here.
        if (cmdType == 2.toByte() || cmdType == 3.toByte() || cmdType == 4.toByte()) {
            if (errorCode == 1) {
                openDoorSuccess()
                val mediaPlayer = MediaPlayer.create(this, R.raw.zl_opendoor)
                mediaPlayer.isLooping = false
                mediaPlayer.start()
            }
        } else if (cmdType == 8.toByte()) {
            if (errorCode == 0) {
                openDoorSuccess()
                val mediaPlayer = MediaPlayer.create(this, R.raw.zl_opendoor)
                mediaPlayer.isLooping = false
                mediaPlayer.start()
            }
        }
    }

    /**
     * A disconnect, whether active or not, ends the progress shown when the open started.
     */
    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, status: Int) {
        hideProgress()
    }

    override fun onConnectSuccess(bleDevice: BleDevice, status: Int) {

    }

    /**
     * A failed connection is reported as the device not being nearby.
     */
    override fun onConnectFail() {
        hideProgress()
        showWarningTopTip(R.string.aclink_error_not_nearby)
    }

    override fun onStart() {
        super.onStart()
        // Resumes screenshot watching only for QR-capable keys, reading the current value
        // directly; onPause stops it again.
        if (screenshotDetector != null && viewModel.getIsSupportQR() == 1.toByte()) {
            screenshotDetector?.startListen()
        }
    }

    override fun onResume() {
        super.onResume()
        // For QR-capable keys, saves the system brightness and then raises the window to full
        // brightness, since 255 maps to 1.0 in setScreenBrightness.
        viewModel.isSupportQR.observe(this@MySmartCardKeyDetailActivity) {
            if (it == 1.toByte()) {
                getScreenBrightness()
                setScreenBrightness(255f)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Puts the saved system brightness back through the same 0..255 conversion and stops
        // screenshot watching.
        viewModel.isSupportQR.observe(this@MySmartCardKeyDetailActivity) {
            if (it == 1.toByte()) {
                setScreenBrightness(screenBrightness.toFloat())
            }
        }
        screenshotDetector?.stopListen()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate.
        receiver?.let { unregisterReceiver(it) }
    }

    /**
     * The first use shows the warning dialog. Once it is accepted, AuthorizeTempActivity opens
     * with the door identifiers, the count-based flag, a max count defaulting to 0, a max duration
     * defaulting to 168, and the custom fields as JSON.
     */
    private fun navigationToTempAuth() {
        if (!isTempAuthSwitch) {
            showAlertDialog(this)
        } else {
            viewModel.response.observe(this) {
                val customFields =
                    ExtraCustomFieldModel().apply {
                        data = viewModel.customFields
                    }
                Timber.i(
                    "%s, %d, %d",
                    it.isAuthByCount == 1.toByte(),
                    it.maxCount ?: 0,
                    it.maxDuration ?: 168
                )
                AuthorizeTempActivity.actionActivity(
                    this,
                    doorAuthLiteDTO.hardwareId.orEmpty(),
                    doorAuthLiteDTO.doorId ?: 0L,
                    doorAuthLiteDTO.doorName.orEmpty(),
                    it.isAuthByCount == 1.toByte(),
                    it.maxCount ?: 0,
                    it.maxDuration ?: 168,
                    GsonHelper.toJson(customFields)
                )
            }

        }
    }

    /**
     * Confirming stores the flag in memory and in CacheAccessControl, then calls
     * navigationToTempAuth again, which now takes its second branch.
     */
    private fun showAlertDialog(context: Context) {
        val builder = AlertDialog.Builder(context).apply {
            setTitle(R.string.aclink_dialog_title_use_hint)
            setMessage(R.string.aclink_password_temp_auth_warning)
            setNegativeButton(R.string.button_cancel, null)
            setPositiveButton(
                R.string.aclink_known
            ) { dialog, which ->
                isTempAuthSwitch = true
                CacheAccessControl.cacheTempAuthTipHaveShow(true)
                navigationToTempAuth()
            }
        }
        builder.create().show()
    }

    override fun todoAfterEmpty() {
    }

    /**
     * Retry hook from UiProgress: parses the DTO from the launch intent again and hands it to the
     * view model, as onCreate does.
     */
    override fun todoAfterNetworkBlocked() {
        val doorAuthLiteDTO = GsonHelper.fromJson(
            intent.getStringExtra("dto").orEmpty(),
            DoorAuthLiteDTO::class.java
        )
        viewModel.setDoorAuthLiteDTO(doorAuthLiteDTO)
    }

    override fun todoAfterError() {
    }

    private fun setScreenBrightness(value: Float) {
        val window = window
        val lp = window.attributes
        // Converts the 0..255 scale to the window's 0..1 fraction; for example, 255 gives 1.0 and
        // 128 gives about 0.5.
        lp.screenBrightness = value * (1f / 255f)
        window.attributes = lp
    }

    /**
     * Reads the system setting into screenBrightness; if the setting is missing, the stack trace
     * is printed and the previous value is kept.
     */
    private fun getScreenBrightness() {
        try {
            screenBrightness =
                Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

    }
}
