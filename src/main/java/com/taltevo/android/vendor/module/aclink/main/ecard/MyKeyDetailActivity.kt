/*
 * Shows the detail card for one access key received as JSON, and offers QR, Bluetooth, remote and
 * password ways to open the door. onCreate decodes the key and hands it to KeyViewModel. It then
 * registers observers whose callbacks toggle views and attach click listeners. Several callbacks
 * read visibilities set by observers registered earlier, so registration order shapes the final
 * layout. Bluetooth opening goes through BluetoothOpenViewModel after a status and permission
 * check, remote opening through RemoteOpenViewModel, and the QR image through
 * QRCodeDetailViewModel, which a timer refreshes. The caller's list position picks one of four
 * colour themes, and QR keys also raise window brightness and watch for screenshots while the
 * screen is visible.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkExtraActionsItemType
import com.taltevo.aclink.rest.aclink.key.UserKeyDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.support.utils.ScreenshotDetector
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityEcardMyKeyDetailBinding
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.OpenDoorResult
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.BluetoothOpenViewModel
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.KeyViewModel
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.RemoteOpenViewModel
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeTempActivity
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraCustomFieldModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.LiveDataTimerViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeDetailViewModel
import com.taltevo.android.vendor.module.aclink.util.event.EventObserver
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils
import timber.log.Timber

/**
 * Implements UiProgress.Callback so the loading overlay created in onCreate has a callback target;
 * all three callbacks are left empty at the end of the class.
 */
class MyKeyDetailActivity : BaseFragmentActivity(), UiProgress.Callback {

    companion object {
        /**
         * Starts the detail screen. The key is passed as a JSON string under "dto" because
         * onCreate rebuilds it with GsonHelper, and position is later reduced modulo 4 to choose
         * the card colours.
         */
        @JvmStatic
        fun actionActivity(context: Context, userKeyDTO: UserKeyDTO, position: Int) {
            val intent = Intent(context, MyKeyDetailActivity::class.java)
            intent.putExtra("dto", GsonHelper.toJson(userKeyDTO))
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: AclinkActivityEcardMyKeyDetailBinding
    private lateinit var uiProgress: UiProgress
    /**
     * Records whether the temporary-authorization warning has been acknowledged. It is loaded from
     * CacheAccessControl in onCreate and set to true when the warning dialog's positive button is
     * pressed.
     */
    private var isTempAuthSwitch: Boolean = false

    /**
     * Assigned in onCreate from the "dto" extra before any observer or click handler reads it;
     * reading it earlier throws because it is lateinit.
     */
    private lateinit var userKeyDTO: UserKeyDTO
    /**
     * Each model is scoped to this activity through viewModels() and created on first access.
     */
    val viewModel: KeyViewModel by viewModels()
    val btOpenViewModel: BluetoothOpenViewModel by viewModels()
    val remoteOpenViewModel: RemoteOpenViewModel by viewModels()
    private val qrCodeViewModel: QRCodeDetailViewModel by viewModels()
    private val timerViewModel: LiveDataTimerViewModel by viewModels()

    /**
     * Unregistered in onDestroy when non-null.
     */
    private var receiver: BroadcastReceiver? = null

    /**
     * Four parallel theme lists share one order (green, purple, orange, blue) and are all indexed
     * by position % 4. The flat variants are used when the tool area is shown, the other variants
     * when it is hidden, and the group lists when doorGroup is 2. For example, position 6 gives
     * index 2, which selects the orange entries.
     */
    private val resIds = listOf(
        R.drawable.aclink_bg_key_item_green_flat_with_shadow,
        R.drawable.aclink_bg_key_item_purple_flat_with_shadow,
        R.drawable.aclink_bg_key_item_orange_flat_with_shadow,
        R.drawable.aclink_bg_key_item_blue_flat_with_shadow
    )
    private val emptyResIds = listOf(
        R.drawable.aclink_bg_key_item_green_with_shadow,
        R.drawable.aclink_bg_key_item_purple_with_shadow,
        R.drawable.aclink_bg_key_item_orange_with_shadow,
        R.drawable.aclink_bg_key_item_blue_with_shadow
    )
    /**
     * Text colours for tvTempAuth, also picked by position % 4; they are applied only when
     * authMode is 0.
     */
    private val colors = listOf(
        R.color.aclink_bluetooth_gradient_green_start_color,
        R.color.aclink_bluetooth_gradient_purple_start_color,
        R.color.aclink_bluetooth_gradient_orange_start_color,
        R.color.aclink_bluetooth_gradient_blue_start_color
    )
    private val groupResIds = listOf(
        R.drawable.aclink_bg_bluetooth_group_green_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_group_purple_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_group_orange_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_group_blue_flat_with_shadow
    )
    private val groupEmptyResIds = listOf(
        R.drawable.aclink_bg_bluetooth_group_green_with_shadow,
        R.drawable.aclink_bg_bluetooth_group_purple_with_shadow,
        R.drawable.aclink_bg_bluetooth_group_orange_with_shadow,
        R.drawable.aclink_bg_bluetooth_group_blue_with_shadow
    )

    /**
     * Receives results forwarded by onRequestPermissionsResult. On grant it reruns the Bluetooth
     * status check and registers the Bluetooth observers; on denial it shows the app's permission
     * explanation dialog for the same request code.
     */
    private val permissionListener = object : PermissionUtils.PermissionListener {
        override fun onPermissionGranted(requestCode: Int) {
            btOpenViewModel.checkBluetoothStatus(true)
            setupBtOpenViewModel()
        }

        override fun onPermissionDenied(requestCode: Int) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this@MyKeyDetailActivity, requestCode)
        }
    }

    /**
     * Listens for remote-open outcomes, each delivered once through EventObserver. Success hides
     * the progress and shows a confirmation tip. A failure is reported only when its exception is
     * a Glide HttpException; other exception types cause no UI change here.
     */
    fun setupRemoteOpenViewModel() {
        remoteOpenViewModel.remoteOpenResult.observe(this, EventObserver { result ->
            if (result.isSuccess) {
                hideProgress()
                showTopTip(R.string.aclink_remote_open_success)
            } else {
                (result.exceptionOrNull() as? HttpException)?.let {
                    hideProgress()
                    // Codes -3 and -1 show the exception message as it is; any other code falls
                    // back to the generic load-error text when the message is null.
                    if (it.statusCode == -3 || it.statusCode == -1) {
                        showWarningTopTip(it.message)
                    } else {
                        showWarningTopTip(it.message ?: getString(R.string.load_data_error_2))
                    }
                }
            }
        })
    }

    /**
     * Created on first access and may be null, so every use goes through a safe call.
     */
    private val screenshotDetector: ScreenshotDetector? by lazy {
        ScreenshotDetector.newInstance(this)
    }

    /**
     * Until the warning has been acknowledged this only shows the dialog. Afterwards it observes
     * the key and starts AuthorizeTempActivity with the door data, the count and duration limits,
     * and the view model's custom fields serialized as JSON. Missing values fall back to an empty
     * string, 0, or 168 for the maximum duration.
     */
    private fun navigationToTempAuth() {
        if (!isTempAuthSwitch) {
            showAlertDialog(this@MyKeyDetailActivity)
        } else {
            viewModel.key.observe(this, { response ->
                val extraCustomFieldModel = ExtraCustomFieldModel()
                extraCustomFieldModel.data = viewModel.customFields
                val auth = response.isAuthByCount
                val count = response.maxCount ?: 0
                val maxDuration = response.maxDuration
                // The flag arrives as a Byte, so it counts as true only when it is exactly 1.
                val isAuthByCount = auth == 1.toByte()
                Timber.i("%s, %d, %d", isAuthByCount, count.toInt(), maxDuration ?: 168)
                Timber.e("groupType : " + response.qrInfo.groupType)
                // Password-mode keys launch AuthorizeTempActivity with mode 2, and all other keys
                // with mode 1; the remaining arguments are identical.
                val isPwd = userKeyDTO.mode.pwd == TrueOrFalseFlag.TRUE.code
                if (isPwd) {
                    AuthorizeTempActivity.actionActivity(this, 2,
                            userKeyDTO.hardwareId ?: "",
                            userKeyDTO.doorId ?: 0L,
                            userKeyDTO.doorName ?: "",
                            response.qrInfo.groupType ?: 0.toByte(),
                            isAuthByCount,
                            count.toInt(),
                            maxDuration ?: 168,
                            GsonHelper.toJson(extraCustomFieldModel))
                } else {
                    AuthorizeTempActivity.actionActivity(this, 1,
                            userKeyDTO.hardwareId ?: "",
                            userKeyDTO.doorId ?: 0L,
                            userKeyDTO.doorName ?: "",
                            response.qrInfo.groupType ?: 0.toByte(),
                            isAuthByCount,
                            count.toInt(),
                            maxDuration ?: 168,
                            GsonHelper.toJson(extraCustomFieldModel))
                }
            })
        }
    }

    /**
     * Confirming stores the acknowledgement through CacheAccessControl so later visits skip the
     * dialog. It then calls navigationToTempAuth again, which now takes the launch branch; Cancel
     * only closes the dialog.
     */
    private fun showAlertDialog(context: Context) {
        AlertDialog.Builder(context)
                .setTitle(R.string.aclink_dialog_title_use_hint)
                .setMessage(R.string.aclink_password_temp_auth_warning)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.aclink_known) { _, _ ->
                    isTempAuthSwitch = true
                    CacheAccessControl.cacheTempAuthTipHaveShow(true)
                    navigationToTempAuth()
                }.create().show()
    }

    /**
     * Wires three Bluetooth flows. The status check either asks for what is missing or hands the
     * key to the view model. The device scan result opens the matching device. The open result is
     * mapped through OpenDoorResult into a tip and, on success, a door sound.
     */
    fun setupBtOpenViewModel() {
        btOpenViewModel.checkBluetoothStatus.observe(this, EventObserver {
            Timber.i(it.toString())
            // Status -4 requests Bluetooth permission with request code 8, and -3 shows a dialog
            // that asks for location permission with request code 1. Statuses -2 and -1 show
            // warning tips, and 1 gives the key to the view model; any other value is only logged.
            when (it) {
                -4 -> {
                    PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_BLUETOOTH, intArrayOf(8), 8, null)
                }
                -3 -> {
                    AlertDialog.Builder(this)
                            .setTitle(R.string.aclink_dialog_title_hint)
                            .setMessage(R.string.aclink_bluetooth_request_location_msg)
                            .setPositiveButton(R.string.confirm) { _, _ -> requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1) }.create().show()
                }
                -2 -> {
                    showWarningTopTip(R.string.aclink_bluetooth_turn_on_tips)
                }
                -1 -> {
                    showWarningTopTip(R.string.aclink_bluetooth_error_not_support)
                }
                1 -> {
                    btOpenViewModel.userKeyDTO = userKeyDTO
                }
            }
        })

        btOpenViewModel.devices.observe(this, EventObserver { ids ->
            val id = ids.firstOrNull { it.authId == userKeyDTO.id }
            if (id == null) {
                showWarningTopTip(R.string.aclink_bluetooth_nearby_empty_tips)
            } else {
                btOpenViewModel.openDoor(id)
            }
        })

        btOpenViewModel.btOpenResult.observe(this, EventObserver { r ->
            val result = OpenDoorResult.fromCode(r)
            // SUCCESS and SUCCESS2 both count as success. On failure the tip is skipped when
            // fromCode yields null or a result with empty text.
            if (result == OpenDoorResult.SUCCESS || result == OpenDoorResult.SUCCESS2) {
                hideProgress()
                showTopTip(result?.result)
                // A new MediaPlayer plays the open-door sound once for each successful open.
                val mediaPlayer = MediaPlayer.create(this, R.raw.zl_opendoor)
                mediaPlayer.isLooping = false
                mediaPlayer.start()
            } else {
                hideProgress()
                if (!result?.result.isNullOrEmpty()) {
                    showWarningTopTip(result?.result)
                }
            }
        })
    }

    /**
     * PermissionUtils handles the result first and dispatches it to permissionListener; only
     * results it does not consume reach the framework.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityEcardMyKeyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loaded before any click can reach navigationToTempAuth, so a warning acknowledged on an
        // earlier visit is not shown again.
        isTempAuthSwitch = CacheAccessControl.loadTempAuthTipHaveShow()

        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_155).init()

        // The overlay covers contentContainer and starts in the loading state; the success and
        // fail observers below move it to the content, network or error states.
        uiProgress = UiProgress(this, 1, this).attach(findViewById(android.R.id.content), binding.contentContainer)
                .apply {
                    loading()
                }

        navigationBar.let {
            it.setHomeBackIconResId(R.drawable.uikit_navigator_back_white_btn_selector)
            it.title = ""
            it.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_155))
        }

        // The decoded key is given to KeyViewModel before any of its LiveData is observed.
        userKeyDTO = GsonHelper.fromJson(intent.getStringExtra("dto") ?: "", UserKeyDTO::class.java)
        viewModel.userKeyDTO = userKeyDTO
        viewModel.success.observe(this) {
            uiProgress.loadingSuccess()
        }
        viewModel.fail.observe(this) {
            // Code 200 leaves the overlay unchanged, and -1 and -3 select the no-network and
            // blocked-network views. Any other code shows the generic load-error message.
            when (it) {
                200 -> {}
                -1 -> uiProgress.networkNo()
                -3 -> uiProgress.networkblocked()
                else -> uiProgress.error(getString(R.string.load_data_error_2))
            }
        }

        // Defaults to 0, which selects the first theme entry, when the extra is absent.
        val position = intent.getIntExtra("position", 0)

        viewModel.doorName.observe(this) {
            binding.tvName.text = it
        }
        viewModel.ownerName.observe(this) {
            binding.tvOwnerName.text = it
        }
        // Blank or null open-method text hides both the label and the divider next to it.
        viewModel.openMethod.observe(this) {
            if (it.isNullOrBlank()) {
                binding.divider.visibility = View.GONE
                binding.tvOpenMethod.visibility = View.GONE
            } else {
                binding.divider.visibility = View.VISIBLE
                binding.tvOpenMethod.text = it
                binding.tvOpenMethod.visibility = View.VISIBLE
            }
        }
        // Mode 0 hides the temporary-authorization label and time row, and mode 1 shows them; any
        // other value leaves them unchanged.
        viewModel.authMode.observe(this) {
            if (it == 0.toByte()) {
                binding.tvTempAuth.visibility = View.GONE
                binding.tvTempAuth.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), colors[position % 4]))
                binding.tempTimeContainer.visibility = View.GONE
            } else if (it == 1.toByte()) {
                binding.tvTempAuth.visibility = View.VISIBLE
                binding.tempTimeContainer.visibility = View.VISIBLE
            }
        }

        viewModel.qrInfo.observe(this) {
            // A null QR info is ignored. Otherwise it seeds the QR view model, which renders and
            // refreshes the code.
            val dto = it ?: return@observe

            qrCodeViewModel.doorAccessQRKeyDTO = dto

            // The door display name fills the title only when doorName has not already set it.
            if (TextUtils.isEmpty(binding.tvName.text) && !TextUtils.isEmpty(dto.doorDisplayName)) {
                binding.tvName.text = dto.doorDisplayName
            }

            // The validity range is shown only when both timestamps exist; DateUtils formats each
            // one without year or milliseconds.
            if (dto.createTimeMs != null && dto.expireTimeMs != null) {
                val effectiveTime = DateUtils.getTimeWithOutYearAndMillis(dto.createTimeMs)
                val endTime = DateUtils.getTimeWithOutYearAndMillis(dto.expireTimeMs)
                binding.tvTime.text = getString(R.string.aclink_expiry_date, effectiveTime, endTime)
            }
        }

        viewModel.isAuthByCount().observe(this) {
            val isAuth = it == TrueOrFalseFlag.TRUE.code
            if (isAuth) binding.tvCount.visibility = View.VISIBLE else binding.tvCount.visibility = View.GONE
        }
        if (binding.tvCount.visibility == View.VISIBLE) {
            viewModel.openRemainCount.observe(this) {
                binding.tvCount.text = getString(R.string.aclink_limit_count, it)
            }
        }
        // The doors observer below can hide this link again when the door list is empty.
        viewModel.doorGroup.observe(this) {
            if (it) binding.tvShowDoors.visibility = View.VISIBLE else binding.tvShowDoors.visibility = View.GONE
        }
        // A non-empty list is handed to DoorListClickListener, which runs when the door link is
        // tapped.
        viewModel.doors.observe(this) {
            if (it.isNullOrEmpty()) {
                binding.tvShowDoors.visibility = View.GONE
            } else {
                binding.tvShowDoors.setOnClickListener(DoorListClickListener(it, this))
            }
        }
        // Tool visibility and card background are chosen together. Supported keys show the tool
        // area with the flat backgrounds, and unsupported keys hide it and use the other
        // backgrounds. Group keys (doorGroup 2) use the group backgrounds and move the title down
        // by 28dp, converted to pixels for the screen density.
        viewModel.isSupport().observe(this) {
            if (it) {
                binding.toolLayout.toolRoot.visibility = View.VISIBLE

                if (userKeyDTO.doorGroup == 2.toByte()) {
                    binding.container.setBackgroundResource(groupResIds[position % 4])
                    val mlp = binding.tvName.layoutParams as ViewGroup.MarginLayoutParams
                    mlp.topMargin = DensityUtils.dp2px(this, 28f)
                    binding.tvName.layoutParams = mlp
                } else {
                    binding.container.setBackgroundResource(resIds[position % 4])
                }
            } else {
                binding.toolLayout.toolRoot.visibility = View.GONE
                if (userKeyDTO.doorGroup == 2.toByte()) {
                    binding.container.setBackgroundResource(groupEmptyResIds[position % 4])
                    val mlp = binding.tvName.layoutParams as ViewGroup.MarginLayoutParams
                    mlp.topMargin = DensityUtils.dp2px(this, 28f)
                    binding.tvName.layoutParams = mlp
                } else {
                    binding.container.setBackgroundResource(emptyResIds[position % 4])
                }
            }
        }
        // When QR is supported, the QR image and refresh control are shown and screenshot
        // detection starts.
        viewModel.isSupportQR().observe(this) {
            if (it == TrueOrFalseFlag.TRUE.code) {
                binding.toolLayout.imgQr.visibility = View.VISIBLE
                binding.toolLayout.refreshContainer.visibility = View.VISIBLE
                initScreenshotDetector()
            } else {
                binding.toolLayout.imgQr.visibility = View.GONE
                binding.toolLayout.refreshContainer.visibility = View.GONE
            }
        }
        // Each timer tick simulates a tap on the refresh control, so automatic refreshes run the
        // same spin animation and refresh call as manual ones.
        timerViewModel.elapsedTime?.observe(this) {
            binding.toolLayout.refreshContainer.performClick()
        }

        // The initial spin is just under two full turns (719 degrees) over one second.
        binding.toolLayout.ivRefresh.animate()
                .rotationBy(719f)
                .setDuration(1000)
                .setInterpolator(LinearInterpolator())
                .start()

        // The pair's first value tells whether the second is a Base64 image or plain content for
        // QRCodeUtil to render.
        qrCodeViewModel.qrKey.observe(this) {
            if (it.first) {
                QRCodeUtil.displayBase64QRImage(binding.toolLayout.imgQr, it.second)
            } else {
                QRCodeUtil.displayQRImage(binding.toolLayout.imgQr, it.second)
            }
        }
        // A non-null refreshed key replaces the one held by the QR view model.
        qrCodeViewModel.refresh().observe(this) {
            if (it != null) {
                qrCodeViewModel.doorAccessQRKeyDTO = it
            }
        }
        binding.toolLayout.refreshContainer.setOnClickListener(object : MildClickListener() {
            // A manual refresh spins faster than the initial animation (800 ms instead of 1000
            // ms); the displayed image changes only through the qrKey observer above.
            override fun onMildClick(v: View) {
                binding.toolLayout.ivRefresh.animate()
                        .rotationBy(719f)
                        .setDuration(800)
                        .setInterpolator(LinearInterpolator())
                        .start()
                qrCodeViewModel.refresh(true)
            }
        })
        // Hides the screenshot warning and shows the toolkit again, reversing what the screenshot
        // listener did.
        binding.toolLayout.btnKnow.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                binding.toolLayout.layoutScreenshotTip.visibility = View.GONE
                binding.toolLayout.toolkitContainer.visibility = View.VISIBLE
            }
        })

        // There are two Bluetooth buttons: btnBt1, together with the bottom gap, is used when the
        // QR image is visible, and btnBt otherwise. The isSupportQR observer was registered
        // earlier, so it is notified first and imgQr's visibility is already set when this runs.
        viewModel.isSupportBt().observe(this) {
            when (it) {
                TrueOrFalseFlag.TRUE.code -> {
                    if (binding.toolLayout.imgQr.visibility == View.VISIBLE) {
                        binding.toolLayout.btnBt.visibility = View.GONE
                        binding.toolLayout.btnBt1.visibility = View.VISIBLE
                        binding.toolLayout.buttonBottomGap.visibility = View.VISIBLE
                    } else {
                        binding.toolLayout.btnBt.visibility = View.VISIBLE
                        binding.toolLayout.btnBt1.visibility = View.GONE
                    }
                }
                else -> {
                    binding.toolLayout.btnBt.visibility = View.GONE
                    binding.toolLayout.btnBt1.visibility = View.GONE
                }
            }
        }
        // Both Bluetooth buttons get click handlers only when the key allows Bluetooth and carries
        // a secret. An allowed key with an empty secret shows a warning instead, and the buttons
        // keep no handler from this observer.
        viewModel.key.observe(this) {
            if (null != it?.isSupportBt) {
                if (it.isSupportBt != TrueOrFalseFlag.FALSE.code) {
                    if (it.blueToothSecret.isNullOrEmpty()) {
                        showWarningTopTip(R.string.aclink_key_empty_hint)
                    } else {
                        binding.toolLayout.btnBt.setOnClickListener(BtOpenClickListener(this))
                        binding.toolLayout.btnBt1.setOnClickListener(BtOpenSecondClickListener(this))
                    }
                }
            }
        }

        // The gap between buttons appears only when btnBt1 is also visible; without remote
        // support, the remote button and that gap are hidden.
        viewModel.isSupportRemote().observe(this) {
            when (it) {
                TrueOrFalseFlag.TRUE.code -> {
                    binding.toolLayout.btnRemote.visibility = View.VISIBLE
                    binding.toolLayout.buttonBottomGap.visibility = View.VISIBLE
                    if (binding.toolLayout.btnBt1.visibility == View.VISIBLE) {
                        binding.toolLayout.buttonGap.visibility = View.VISIBLE
                    } else {
                        binding.toolLayout.buttonGap.visibility = View.GONE
                    }
                }
                else -> {
                    binding.toolLayout.btnRemote.visibility = View.GONE
                    binding.toolLayout.buttonGap.visibility = View.GONE
                }
            }
        }
        // LiveData delivers values only once the activity is started, after onCreate has set the
        // listener below. So when authId has a value, this RemoteOpenClickListener replaces that
        // listener.
        viewModel.authId.observe(this) {
            binding.toolLayout.btnRemote.setOnClickListener(RemoteOpenClickListener(it, this))
        }

        binding.toolLayout.btnRemote.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // observeOnce passes the current authId to AuthIdObserver one time for each tap.
                viewModel.authId.observeOnce(this@MyKeyDetailActivity, AuthIdObserver(this@MyKeyDetailActivity))
            }
        })
        // The password entry is shown and made clickable only when the flag equals
        // TrueOrFalseFlag.TRUE.code.
        viewModel.isSupportCodeOpen().observe(this) {
            when (it) {
                TrueOrFalseFlag.TRUE.code -> {
                    binding.passwordContainer.visibility = View.VISIBLE
                    binding.passwordContainer.setOnClickListener(PasswordClickListener(this))
                }
                else -> {
                    binding.passwordContainer.visibility = View.GONE
                }
            }
        }
        viewModel.extraModel.observe(this) {
            binding.tvShowAuthInfo.setOnClickListener(AuthInfoClickListener(this, it))
        }
        // Only HOTLINE entries are used. Each one updates the stored hotline, the label and the
        // container visibility, so when there are several, the last one decides what is shown.
        viewModel.extraActions.observe(this) {
            if (CollectionUtils.isNotEmpty(it)) {
                it.filter { item ->
                    item.extraActionType == AclinkExtraActionsItemType.HOTLINE.code
                }.forEach { item ->
                    viewModel.setHotline(item.extraActionContent)
                    binding.tvHotline.text = item.extraActionContent
                    if (TextUtils.isEmpty(item.extraActionContent)) {
                        binding.hotlineContainer.visibility = View.GONE
                    } else {
                        binding.hotlineContainer.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.hotlineContainer.visibility = View.GONE
            }
        }
        // An empty hotline leaves the container without a new click listener.
        viewModel.hotline.observe(this) {
            if (it.isNullOrEmpty()) return@observe
            binding.hotlineContainer.setOnClickListener(HotlineClickListener(this, it))
        }

    }

    /**
     * A screenshot replaces the toolkit with the screenshot warning until btnKnow is tapped.
     */
    private fun initScreenshotDetector() {
        screenshotDetector?.setListener {
            binding.toolLayout.layoutScreenshotTip.visibility = View.VISIBLE
            binding.toolLayout.toolkitContainer.visibility = View.GONE
        }
        screenshotDetector?.startListen()
    }

    /**
     * Holds the system brightness read in onResume so that onPause can restore it.
     */
    private var screenBrightness: Int = 0
    /**
     * Changes brightness for this window only; the system setting is not modified.
     */
    private fun setScreenBrightness(paramFloat: Float) {
        val localWindow = window
        val localLayoutParams = localWindow.attributes
        // 0..255 brightness scaled to 0..1
        localLayoutParams.screenBrightness = paramFloat * 0.003921569f
        localWindow.attributes = localLayoutParams
    }

    /**
     * Reads the system-wide brightness setting; if it is missing, the previous value (initially 0)
     * is kept.
     */
    private fun getScreenBrightness() {
        try {
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // Listening restarts only when the key's QR flag is already known to be 1.
        if (screenshotDetector != null && viewModel.getIsSupportQR() != null && viewModel.getIsSupportQR() == 1.toByte()) screenshotDetector?.startListen()
    }

    override fun onResume() {
        super.onResume()
        // For QR keys, the current system brightness is saved first and the window is then driven
        // to full brightness.
        viewModel.isSupportQR().observe(this) {
            if (it == 1.toByte()) {
                getScreenBrightness()
                setScreenBrightness(255F)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        TopTip.dismiss()
        // For QR keys, the window returns to the brightness saved in onResume.
        viewModel.isSupportQR().observe(this) {
            if (it == 1.toByte()) {
                setScreenBrightness(screenBrightness.toFloat())
            }
        }
        // Screenshot listening stops while the screen is paused and restarts in onStart.
        if (screenshotDetector != null) screenshotDetector?.stopListen()
        viewModelStore.clear()
    }

    override fun onDestroy() {
        // Unregisters the receiver if one was set and dismisses any tip still showing.
        super.onDestroy()
        receiver?.let {
            unregisterReceiver(it)
        }
        TopTip.dismiss()
    }

    /**
     * The three UiProgress callbacks take no action for the empty, error or blocked-network
     * states.
     */
    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }

    override fun todoAfterNetworkBlocked() {

    }

}
