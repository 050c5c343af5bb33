/*
 * Shows the details of one door-access password passed in as JSON, and reveals its digits only
 * after SMS verification when the authorization type needs it. onCreate parses the intent extras,
 * gives the DoorAuthDTO and its id to PasswordDetailViewModel, and then reacts only through
 * LiveData observers that update the DTO, the layout and error tips. Verification runs through
 * VerifyCodeViewModel and a code-input dialog with a 60-second resend countdown. On success it
 * stores "verified" and "show_password" flags in the "aclink" MMKV store, and the show/mask
 * decision reads those flags back on later launches.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateViewModelFactory
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.text.SpanUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityPasswordDetailBinding
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeInfoActivity
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeTempActivity
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraCustomFieldModel
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraKeyAuthInfoModel
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnBackListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.VerifyCodeInputNumberDialog
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.PasswordDetailViewModel
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.VerifyCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * Needs the "data" extra holding a DoorAuthDTO as JSON; without it, or without an id, the screen
 * stops in the empty state and registers no observers.
 */
class PasswordDetailActivity : BaseFragmentActivity(), UiProgress.Callback {

    /**
     * Inflated on first use in onCreate, so no view can be touched before setContentView has run.
     */
    private val binding by lazy {
        AclinkActivityPasswordDetailBinding.inflate(layoutInflater)
    }

    // 数据
    private lateinit var doorAuthDTO: DoorAuthDTO
    /**
     * Formats the validity window on the temporary-authorization card as month-day and
     * hour:minute.
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.US)
    /**
     * Holds the persistent "verified" and "show_password" flags, which last beyond this screen;
     * null-safe calls keep a missing store from crashing reads, which then count as false.
     */
    private val kv: MMKV? = MMKV.mmkvWithID("aclink")
    /**
     * Becomes true once the user taps the show button while verified; after that, isShowPassword
     * checks only isVerified and ignores the stored flag.
     */
    private var isShow = false
    /**
     * Set only by showSync; showTip needs it before it offers the original password.
     */
    private var isSync = false
    /**
     * Marks that verification was started from the change-password link, so a successful code
     * check opens UpdatePasswordActivity instead of revealing the digits.
     */
    private var isUpdate = false
    /**
     * Loaded from CacheAccessControl in onCreate; while false, the first temporary-authorization
     * tap shows a warning dialog instead of navigating.
     */
    private var isTempAuthTipShow = false
    /**
     * Card backgrounds picked by list position modulo the list size, kept in step with the colors
     * list so the card and its label share a theme.
     */
    private val resIds = listOf(
        R.drawable.aclink_bg_bluetooth_item_blue_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_green_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_purple_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_orange_flat_with_shadow
    )

    /**
     * Text colours for the temporary-auth label, indexed the same way as resIds.
     */
    private val colors = listOf(
        R.color.aclink_bluetooth_gradient_blue_start_color,
        R.color.aclink_bluetooth_gradient_green_start_color,
        R.color.aclink_bluetooth_gradient_purple_start_color,
        R.color.aclink_bluetooth_gradient_orange_start_color
    )

    // view
    private lateinit var uiProgress: UiProgress
    private val codeViewModel: VerifyCodeViewModel by viewModels()
    /**
     * Built with a SavedStateViewModelFactory, so the view model gets a SavedStateHandle tied to
     * this activity.
     */
    private val viewModel: PasswordDetailViewModel by viewModels {
        SavedStateViewModelFactory(
            application,
            this
        )
    }
    /**
     * Replaced by each showVerifyCodeDialog call; the timer and the checkResult observer always
     * act on the latest instance, so they must not run before a dialog has been created.
     */
    private lateinit var dialog: VerifyCodeInputNumberDialog
    /**
     * Held only so onDestroy can drop the reference.
     */
    private var originalPwdBottomDialogFragment: ShowOriginalPasswordBottomDialogFragment? = null

    // 脱敏电话
    private lateinit var secretPhone: String

    /**
     * Counts down 60 seconds in 1-second ticks and keeps the resend button disabled meanwhile; for
     * example, 42000 ms remaining shows the retry text followed by "(42)s". It writes to the
     * dialog field, so it must only be started after the dialog exists, as toClickRetry does.
     */
    private val timer: CustomCountDownTimer =
        object : CustomCountDownTimer(60000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                dialog.setRetryBtnText(
                    getString(R.string.verify_code_retry) + "(" + millisUntilFinished / 1000 + ")s"
                )
                dialog.setRetryEnabled(false)
            }

            override fun onFinish() {
                dialog.setRetryBtnText(getString(R.string.verify_code_retry))
                dialog.setRetryEnabled(true)
            }
        }

    /**
     * "position" selects the card colour in setupBackgroundAndColor and "data" is the JSON
     * DoorAuthDTO parsed in onCreate.
     */
    companion object {
        @JvmStatic
        fun actionActivity(context: Context, position: Int, data: String) {
            val intent = Intent(context, PasswordDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_155).init()
        setupUiProgress()
        setupActionBar()
        setupBackgroundAndColor()

        // orEmpty turns a missing extra into "" so both cases reach the same empty-state branch.
        val data = intent.getStringExtra("data").orEmpty()
        if (data.isEmpty()) {
            uiProgress.loadingSuccessButEmpty()
            return
        }

        doorAuthDTO = GsonHelper.fromJson(data, DoorAuthDTO::class.java)
        if (doorAuthDTO.id == null) {
            uiProgress.loadingSuccessButEmpty()
            return
        }

        // Giving the DTO to the view model before setAuthId means the observers below already have
        // door data when the first load returns.
        viewModel.setDoorAuthDTO(doorAuthDTO)
        isTempAuthTipShow = CacheAccessControl.loadTempAuthTipHaveShow()
        // Another screen can post "update_password" after a change; reloading by id refreshes the
        // code shown here.
        LiveEventBus.get<Any>("update_password").observe(this) {
            viewModel.setAuthId(doorAuthDTO.id!!)
        }
        binding.btnShowPassword.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                Timber.i("btn_show_password onMildClick ${kv?.decodeBool("verified", false)}")
                // For non-permanent authorizations isVerified is always true, so the digits show
                // straight away; permanent ones, or a null type, need the stored "verified" flag.
                if (isVerified()) {
                    isShow = true
                    showPassword(doorAuthDTO.newCode)
                } else {
                    showVerifyCodeDialog()
                }
            }
        })

        // Starts the load; every other observer here reacts to what this request produces.
        viewModel.setAuthId(doorAuthDTO.id!!)
        // A null response hides the auth-info and change-code links, because both need the key
        // info it would have carried.
        viewModel.userKeyInfo.observe(this) { response ->
            if (response == null) {
                binding.tvShowAuthInfo.visibility = View.GONE
                binding.tvUpdateCode.visibility = View.GONE
            } else {
                // Copies the fresh validity, status and code values into the shared DTO and pushes
                // it back, so later reveals and temp-auth views use the server's current code.
                response.codeInfo?.apply {
                    doorAuthDTO.validFromMs = validFromMs
                    doorAuthDTO.validEndMs = validEndMs
                    doorAuthDTO.status = status
                    doorAuthDTO.codeStatus = codeStatus
                    doorAuthDTO.newCode = newCode
                    doorAuthDTO.oldCode = oldCode
                    viewModel.setDoorAuthDTO(doorAuthDTO)
                }

                binding.tvShowAuthInfo.visibility = View.VISIBLE
                binding.tvShowAuthInfo.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View?) {
                        navigationToAuthInfo(response = response)
                    }

                })

                // 非永久授权且按次数授权时，显示剩余次数
                doorAuthDTO.authType?.let { type ->
                    if (type != DoorAuthType.FOREVER.code) {
                        // The remaining count shows only when the authorization is not permanent
                        // and isAuthByCount equals 1; a missing count shows as 0.
                        if (response.isAuthByCount == 1.toByte()) {
                            binding.tvLeftNum.visibility = View.VISIBLE
                            binding.tvLeftNum.text = getString(
                                R.string.aclink_remaining_count,
                                response.openRemainCount ?: 0
                            )
                        }
                    }
                }
            }
        }
        // Only HttpException failures are acted on, keyed by status code; any other exception
        // leaves the loading state as it is. A refresh button in its pressed state is reset to
        // state 1 on every handled outcome.
        viewModel.resource.observe(this) { resource ->
            when {
                resource.isSuccess -> {
                    if (binding.btnRefresh.visibility == View.VISIBLE) {
                        binding.btnRefresh.updateState(1)
                    }
                    uiProgress.loadingSuccess()
                }

                resource.isFailure -> {
                    val error = resource.exceptionOrNull()
                    Timber.i("%s, %s", error?.message, error?.cause?.message)
                    if (error is HttpException) {
                        when (error.statusCode) {
                            -3 -> {
                                showWarningTopTip(R.string.load_overtime_network)
                                uiProgress.networkblocked()
                                if (binding.btnRefresh.visibility == View.VISIBLE) {
                                    binding.btnRefresh.updateState(1)
                                }
                                binding.tvShowAuthInfo.visibility = View.GONE
                                binding.tvUpdateCode.visibility = View.GONE
                                uiProgress.loadingSuccess()
                            }

                            -1 -> {
                                showWarningTopTip(R.string.load_no_network)
                                if (binding.btnRefresh.visibility == View.VISIBLE) {
                                    binding.btnRefresh.updateState(1)
                                }
                                binding.tvShowAuthInfo.visibility = View.GONE
                                binding.tvUpdateCode.visibility = View.GONE
                                uiProgress.loadingSuccess()
                            }

                            else -> {
                                showWarningTopTip(R.string.load_data_error_2)
                                binding.passwordInfoContainer.visibility = View.GONE
                                binding.tvTempAuthTo.visibility = View.GONE
                                binding.tvUpdateCode.visibility = View.GONE
                                binding.tvShowAuthInfo.visibility = View.GONE
                                uiProgress.loadingSuccess()
                                if (binding.btnRefresh.visibility == View.VISIBLE) {
                                    binding.btnRefresh.updateState(1)
                                }
                            }
                        }
                    }
                }
            }
        }

        viewModel.doorName.observe(this) { name ->
            binding.tvName.text = name
        }

        viewModel.ownerName.observe(this) { name ->
            binding.tvOwnerName.text = name
        }

        viewModel.isTempAuth.observe(this) { isTempAuth ->
            Timber.i("zzz, $isTempAuth")
            if (isTempAuth) {
                displayTempAuthView()
            } else {
                displayCommonAuthView()
            }
        }

        viewModel.newCode.observe(this) { newCode ->
            showPassword(newCode)
        }

        // Success takes precedence: if both flags are true, only showSuccess runs, and if neither
        // is true nothing changes.
        viewModel.isAuditSuccess.observe(this) { (success, synchronizing) ->
            Timber.i("$success, $synchronizing")
            when {
                success -> showSuccess()
                synchronizing -> showSync()
            }
        }

        // Failures from view-model actions get a tip only; the layout is left unchanged.
        viewModel.result.observe(this) { result ->
            when {
                result.isFailure -> {
                    val error = result.exceptionOrNull()
                    Timber.i("%s, %s", error?.message, error?.cause?.message)
                    if (error is HttpException) {
                        when (error.statusCode) {
                            -3 -> showWarningTopTip(R.string.load_overtime_network)
                            -1 -> showWarningTopTip(R.string.load_no_network)
                            else -> showWarningTopTip(R.string.load_data_error_2)
                        }
                    }
                }
            }
        }

        // Status is compared as Int with the TrueOrFalseFlag codes: FALSE shows the server message
        // if there is one, and TRUE reloads the key info. A fallback id of 0 is sent if the DTO
        // has no id.
        viewModel.updateResult.observe(this) { response ->
            if (response != null && response.status != null) {
                if (response.status?.toInt() == TrueOrFalseFlag.FALSE.code?.toInt()) {
                    if (!response.errorMsg.isNullOrEmpty()){
                        showWarningTopTip(response.errorMsg)
                    }
                } else if (response.status?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) {
                    viewModel.setAuthId(doorAuthDTO.id ?: 0)
                }
            }
        }

        // Handles the send-code request; any code other than 1, including null, counts as failure
        // and falls back to the generic send-failure text.
        codeViewModel.result.observe(this) { response ->
            if (response != null) {
                Timber.i(response.toString())
                if (response.code == null || response.code != 1.toByte()) {
                    val msg = if (response.msg == null) {
                        getString(R.string.aclink_send_fail)
                    } else {
                        response.msg
                    }
                    showWarningTopTip(msg)
                }
            }
        }

        // A check code of 1 closes the dialog and stores "verified" so later launches skip SMS. It
        // then opens the change-password screen or reveals the digits, depending on isUpdate. Any
        // other code shows a tip and resets the dialog to state 0 so the user can retry.
        codeViewModel.checkResult.observe(this) { response ->
            if (response != null) {
                Timber.i(response.toString())
                if (response.code != null && response.code == 1.toByte()) {
                    dismissMsgDialog()
                    val kv = MMKV.mmkvWithID("aclink")
                    kv?.encode("verified", true)
                    if (isUpdate) {
                        UpdatePasswordActivity.actionActivity(
                            this@PasswordDetailActivity,
                            doorAuthDTO.id!!
                        )
                        isUpdate = false
                    } else {
                        // Storing "show_password" before showPassword makes isShowPassword return
                        // true even though isShow is still false.
                        kv?.encode("show_password", true)
                        showPassword(doorAuthDTO.newCode)
                        Timber.i("ttt ${!doorAuthDTO.oldCode.isNullOrBlank() && isSync}")
                        showTip()
                    }
                } else {
                    val msg = if (response.msg == null) {
                        getString(R.string.aclink_check_fail)
                    } else {
                        response.msg
                    }
                    showWarningTopTip(msg)
                    dialog.updateState(0)
                }
                // Runs for both outcomes, so the show button never stays in state 2, which the
                // confirm handler set.
                binding.btnShowPassword.updateState(1)
            }
        }

        // Already verified users go straight to the change screen; otherwise isUpdate routes the
        // later successful check there.
        binding.tvUpdateCode.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                if (kv?.decodeBool("verified", false) == true) {
                    UpdatePasswordActivity.actionActivity(
                        this@PasswordDetailActivity,
                        doorAuthDTO.id!!
                    )
                } else {
                    isUpdate = true
                    showVerifyCodeDialog()
                }
            }
        })
    }

    /**
     * Offers the original-password sheet only when an old code exists, the password is syncing,
     * and both stored flags are true. In every other case the link is hidden, so this method can
     * be called again safely as the state changes.
     */
    private fun showTip() {
        if (!doorAuthDTO.oldCode.isNullOrBlank() && isSync) {
            if (kv?.decodeBool("verified", false) == true && kv.decodeBool("show_password", false)) {
                binding.btnShowPassword.visibility = View.GONE
                binding.tvTips.text = getString(R.string.aclink_password_open_error_tips)
                binding.tvRefreshTip.visibility = View.VISIBLE
                binding.tvShowOriginalPwd.visibility = View.VISIBLE
                binding.tvShowOriginalPwd.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View?) {
                        val oldCode = doorAuthDTO.oldCode
                        originalPwdBottomDialogFragment =
                            ShowOriginalPasswordBottomDialogFragment.newInstance(oldCode)
                        originalPwdBottomDialogFragment?.show(
                            supportFragmentManager,
                            "original_password"
                        )
                    }
                })
                return
            }
        }
        binding.tvShowOriginalPwd.visibility = View.GONE
    }

    /**
     * Before any tap, non-permanent codes always show and permanent ones show only if
     * "show_password" was stored. After a tap, the result follows isVerified.
     */
    private fun isShowPassword(): Boolean {
        Timber.i("eee ${doorAuthDTO.authType != null && doorAuthDTO.authType != DoorAuthType.FOREVER.code}")
        Timber.i("fff ${kv?.decodeBool("show_password", false)}")
        return if (!isShow) {
            // 非永久授权直接显示，永久授权取决于是否已显示过
            (doorAuthDTO.authType != null && doorAuthDTO.authType != DoorAuthType.FOREVER.code)
                    || kv?.decodeBool("show_password", false) == true
        } else {
            isVerified()
        }
    }

    /**
     * A null authType is treated like a permanent one and needs the stored "verified" flag.
     */
    private fun isVerified(): Boolean {
        if (doorAuthDTO.authType == null || doorAuthDTO.authType == DoorAuthType.FOREVER.code) {
            return kv?.decodeBool("verified", false) == true
        }
        return true
    }

    /**
     * Rebuilds the password row from scratch, one TextView per character, so a code of length 6
     * yields 6 views, either digits or "*". It also moves the container margins and the show
     * button to match. Permanent authorizations write the chosen state back to "show_password", so
     * the next visit starts the same way. A null or blank code leaves the existing row untouched.
     */
    private fun showPassword(newCode: String?) {
        if (newCode.isNullOrBlank()) {
            return
        }
        // Clearing first stops repeated calls from the observers and click handlers from adding
        // duplicate characters.
        binding.passwordContainer.removeAllViews()
        val context = this
        val inflater = LayoutInflater.from(context)
        for (index in 0 until newCode.length) {
            val view = inflater.inflate(R.layout.aclink_layout_password_text, null)
            view as TextView
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(context, 56f)
            )
            layoutParams.gravity = Gravity.CENTER
            Timber.i((doorAuthDTO.authType != null && doorAuthDTO.authType != DoorAuthType.FOREVER.code).toString())
            Timber.i(kv?.decodeBool("show_password", false).toString())
            // Checked once per character; the result does not change within the loop because the
            // flag written inside matches the branch taken.
            if (isShowPassword()) {
                view.text = newCode[index].toString()
                binding.btnShowPassword.updateState(1)
                binding.btnShowPassword.visibility = View.GONE
                layoutParams.rightMargin = DensityUtils.dp2px(context, 10.5f)
                layoutParams.leftMargin = DensityUtils.dp2px(context, 10.5f)
                var linearLayoutParams =
                    binding.passwordContainer.layoutParams as LinearLayout.LayoutParams
                linearLayoutParams.setMargins(
                    0,
                    DensityUtils.dp2px(context, 75f),
                    0,
                    DensityUtils.dp2px(context, 15.5f)
                )
                doorAuthDTO.authType?.let { type ->
                    if (type == DoorAuthType.FOREVER.code) {
                        kv?.encode("show_password", true)
                    }
                }
            } else {
                view.text = "*"
                view.setTextColor(Color.parseColor("#6E000000"))
                binding.btnShowPassword.updateState(1)
                binding.btnShowPassword.visibility = View.VISIBLE
                layoutParams.rightMargin = DensityUtils.dp2px(context, 12f)
                layoutParams.leftMargin = DensityUtils.dp2px(context, 12f)
                var linearLayoutParams =
                    binding.passwordContainer.layoutParams as LinearLayout.LayoutParams
                linearLayoutParams.setMargins(
                    0,
                    DensityUtils.dp2px(context, 60f),
                    0,
                    DensityUtils.dp2px(context, 12f)
                )
                doorAuthDTO.authType?.let { type ->
                    if (type == DoorAuthType.FOREVER.code) {
                        kv?.encode("show_password", false)
                    }
                }
            }
            binding.passwordContainer.addView(view, layoutParams)
        }
    }

    /**
     * Layout for an ordinary authorization: hides the time and refresh blocks and exposes the
     * temp-auth and change-code actions.
     */
    private fun displayCommonAuthView() {
        binding.tvTempAuth.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.timeContainer.visibility = View.GONE
        binding.refreshContainer.visibility = View.GONE
        binding.buttonContainer.visibility = View.VISIBLE
        binding.tvTempAuthTo.visibility = View.VISIBLE
        binding.tvTempAuthTo.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                navigationToTempAuth()
            }
        })
        binding.tvUpdateCode.visibility = View.VISIBLE
    }

    /**
     * Layout for a temporary authorization, which cannot grant further access or change its code.
     * The validity line appears only when both ends are known.
     */
    private fun displayTempAuthView() {
        binding.tvTempAuth.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
        binding.timeContainer.visibility = View.VISIBLE
        if (doorAuthDTO.validFromMs != null && doorAuthDTO.validEndMs != null) {
            binding.tvTime.text = getString(
                R.string.aclink_expiry_date,
                dateFormat.format(doorAuthDTO.validFromMs!!),
                dateFormat.format(doorAuthDTO.validEndMs!!)
            )
        }
        binding.tvLeftNum.visibility = View.GONE
        binding.buttonContainer.visibility = View.GONE
        binding.refreshContainer.visibility = View.VISIBLE
        binding.refreshContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                val animate =
                    binding.ivRefresh.animate().rotationBy(720f - 1f).setDuration(800)
                        .setInterpolator(LinearInterpolator())
                animate.start()
                showTopTip(R.string.aclink_update_request_initiated)
                // Requests a refresh by the current auth id, or 0 if none is set; the spinning
                // icon gives feedback only and is not tied to the result.
                viewModel.refresh(true, viewModel.authId.value ?: 0)
            }
        })
        binding.tvTempAuthTo.visibility = View.GONE
        binding.tvUpdateCode.visibility = View.GONE
    }

    /**
     * Starts in the loading state; only the resource observer moves it to success or
     * network-blocked.
     */
    private fun setupUiProgress() {
        uiProgress = UiProgress(this, 1, this)
            .attach(
                findViewById(android.R.id.content),
                binding.contentContainer
            )
        uiProgress.loading()
    }

    private fun setupActionBar() {
        getNavigationBar()?.apply {
            setHomeBackIconResId(R.drawable.uikit_navigator_back_white_btn_selector)
            setTitle("")
            setBackgroundColor(ContextCompat.getColor(this@PasswordDetailActivity, R.color.sdk_color_155))
        }
    }

    /**
     * For example, position 5 gives index 1, so the card uses the green background and green label
     * colour.
     */
    private fun setupBackgroundAndColor() {
        var index = intent.getIntExtra("position", 0)
        binding.infoContainer.setBackgroundResource(resIds[index % resIds.size])
        binding.tvTempAuth.setTextColor(ContextCompat.getColor(this, colors[index % colors.size]))
    }

    /**
     * Masks the first stored phone number for the hint only when it has at least 11 characters:
     * "12345678901" keeps its first 3 and its characters from index 7 on, giving "123****8901".
     * Shorter or blank numbers give an empty tip and leave secretPhone unset. The code is not
     * requested until the user presses the retry button.
     */
    private fun showVerifyCodeDialog() {
        val userInfo = UserInfoCache.getUserInfo()
        var phone = userInfo.phones[0] ?: ""
        var tip = ""
        if (phone.isNotBlank() && phone.length >= 11) {
            val head = phone.substring(0, 3)
            val end = phone.substring(7)
            secretPhone = String.format("%1\$s****%2\$s", head, end)
            tip = getString(R.string.aclink_password_sms_sent_to, secretPhone)
        }

        dialog = VerifyCodeInputNumberDialog(this)
        dialog.setTitle(R.string.aclink_password_verification_code_hint)
        dialog.showTip(true)
        dialog.setTip(tip)
        dialog.setRetryBtnText(R.string.aclink_password_get_verification_code)
        dialog.setPlaintext(true)
        dialog.updateState(0)
        dialog.setShowUnreceivedCode(true)
        dialog.setOnClickRetryListener(object : VerifyCodeInputNumberDialog.OnClickRetryListener {
            override fun onUnreceivedCode() {
                showUnreceivedCodeDialog()
            }

            override fun onClickRetry() {
                toClickRetry()
            }
        })
        // State 2 on both the show button and the dialog lasts until the checkResult observer
        // answers; the button is left alone in the change-password flow.
        dialog.setOnConfirmListener { text ->
            if (!isUpdate) {
                binding.btnShowPassword.updateState(2)
            }
            dialog.updateState(2)
            codeViewModel.checkVerifyCode(text)
        }
        dialog.setOnBackListener(object : OnBackListener {
            override fun onBack() {
                dialog.dismiss()
            }

            override fun onClose() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * 未收到验证码弹窗
     */
    private fun showUnreceivedCodeDialog() {
        val spanUtils = SpanUtils()
        spanUtils.appendLine(
            getString(
                R.string.aclink_password_verification_code_unreceived_tip1,
                secretPhone
            )
        )
        spanUtils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip2))
        spanUtils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip3))
        spanUtils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip4))
        spanUtils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip5))
        // The message is passed as plain text via toString, so any span styling from SpanUtils is
        // dropped.
        val tip = spanUtils.create()
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.aclink_password_verification_code_unreceived_hint)
            .setMessage(tip.toString())
            .setCancelable(true)
            .setNegativeButton(R.string.aclink_known, null)
            .create()
        alertDialog.show()
    }

    /**
     * Sends the code, disables resend at once, and starts the countdown, which re-enables it after
     * 60 seconds.
     */
    private fun toClickRetry() {
        codeViewModel.refresh(true)
        dialog.setRetryEnabled(false)
        updateTimer()
    }

    private fun updateTimer() {
        // Skips starting the countdown once the activity is finishing.
        if (isFinishing) {
            return
        }
        timer.start()
    }

    private fun dismissMsgDialog() {
        dialog.dismiss()
    }

    /**
     * Uses the server-provided authInfo when present. Otherwise it builds four rows: door name,
     * allowed opening modes, temp-auth permission and remote-open permission. Each mode flag equal
     * to 1 adds its title plus "/", and dropLast removes the final slash, so QR and Bluetooth give
     * "QR/Bluetooth", and no modes give an empty string.
     */
    internal fun navigationToAuthInfo(response: GetUserKeyInfoResponse) {
        val model = ExtraKeyAuthInfoModel()
        if (response.authInfo.isNullOrEmpty()) {
            val sb = java.lang.StringBuilder()
            if (response.isSupportQR == 1.toByte()) {
                sb.append(getString(R.string.aclink_title_qr))
                    .append("/")
            }
            if (response.isSupportCard == 1.toByte()) {
                sb.append(getString(R.string.aclink_title_iccard))
                    .append("/")
            }
            if (response.isSupportCodeOpen == 1.toByte()) {
                sb.append(getString(R.string.aclink_title_password))
                    .append("/")
            }
            if (response.isSupportBt == 1.toByte()) {
                sb.append(getString(R.string.aclink_title_bluetooth))
                    .append("/")
            }
            if (response.isSupportRemote == 1.toByte()) {
                sb.append(getString(R.string.aclink_title_remote))
                    .append("/")
            }
            if (response.isSupportFaceOpen == 1.toByte()) {
                sb.append(getString(R.string.aclink_title_face))
                    .append("/")
            }
            val modes = sb.toString().dropLast(1)
            val keyAuthInfo = ArrayList<KeyAuthInfoDTO>()
            keyAuthInfo.add(
                KeyAuthInfoDTO(
                    getString(R.string.aclink_authorized),
                    response.doors[0]?.displayName ?: ""
                )
            )
            keyAuthInfo.add(
                KeyAuthInfoDTO(
                    getString(R.string.aclink_door_open_mode_allowed),
                    modes
                )
            )
            keyAuthInfo.add(
                KeyAuthInfoDTO(
                    getString(R.string.aclink_temp_auth),
                    if (response.isSupportTempAuth == 1.toByte()) getString(R.string.aclink_allow) else getString(
                        R.string.aclink_now_allow
                    )
                )
            )
            keyAuthInfo.add(
                KeyAuthInfoDTO(
                    getString(R.string.aclink_open_by_remote),
                    if (response.isSupportRemote == 1.toByte()) getString(R.string.aclink_allow) else getString(
                        R.string.aclink_now_allow
                    )
                )
            )
            model.setObject(keyAuthInfo)
        } else {
            model.setObject(response.authInfo)
        }
        val data = GsonHelper.toJson(model)
        AuthorizeInfoActivity.actionActivity(
            this,
            data
        )
    }

    /**
     * The first call shows a warning; confirming it stores the flag and calls this method again,
     * which then navigates. Nothing happens if the view model has no second key-info response. A
     * missing maxCount becomes 0 and a missing maxDuration becomes 168.
     */
    private fun navigationToTempAuth() {
        if (!isTempAuthTipShow) {
            showAlertDialog(context = this)
        } else {
            viewModel.userKeyInfo_2?.let { response ->
                Timber.i("navigationToTempAuth ${viewModel.userKeyInfo_2}")
                val model = ExtraCustomFieldModel()
                model.setData(response.customFields?: emptyList())
                val json = GsonHelper.toJson(model)
                Timber.i("${doorAuthDTO.hardwareId}, ${doorAuthDTO.doorId}")
                AuthorizeTempActivity.actionActivity(
                    this@PasswordDetailActivity,
                    2,
                    doorAuthDTO.hardwareId ?: "",
                    doorAuthDTO.doorId ?: 0L,
                    doorAuthDTO.doorName ?: "",
                    response.isAuthByCount == 1.toByte(),
                    response.maxCount ?: 0,
                    response.maxDuration ?: 168,
                    json
                )
            }
        }
    }

    private fun showAlertDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.aclink_dialog_title_use_hint)
            .setMessage(R.string.aclink_password_temp_auth_warning)
            .setNegativeButton(R.string.button_cancel, null)
            .setPositiveButton(R.string.aclink_known) { _, _ ->
                isTempAuthTipShow = true
                // Persisting the flag means the warning appears only once across launches, not
                // just in this session.
                CacheAccessControl.cacheTempAuthTipHaveShow(true)
                navigationToTempAuth()
            }
            .create()
            .show()
    }

    override fun todoAfterNetworkBlocked() {
    }

    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

    private fun showSuccess() {
        binding.tvTips.text = getString(R.string.aclink_password_open_tips)
        binding.tvShowOriginalPwd.visibility = View.GONE
        binding.btnRefresh.visibility = View.GONE
    }

    /**
     * Marks the code as syncing, swaps the change link for a refresh button that reloads by the
     * current auth id, and then calls showTip, which can now offer the old code.
     */
    private fun showSync() {
        isSync = true
        binding.tvTips.text = getString(R.string.aclink_password_sync_tips)
        binding.tvUpdateCode.visibility = View.GONE
        binding.buttonContainer.visibility = View.VISIBLE
        binding.btnRefresh.visibility = View.VISIBLE
        binding.btnRefresh.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                binding.btnRefresh.updateState(2)
                viewModel.setAuthId(viewModel.authId.value ?: 0)
            }

        })
        showTip()
    }

    /**
     * Dismisses any top tip still showing and drops the sheet reference when the activity goes
     * away.
     */
    override fun onDestroy() {
        super.onDestroy()
        TopTip.dismiss()
        originalPwdBottomDialogFragment = null
    }
}
