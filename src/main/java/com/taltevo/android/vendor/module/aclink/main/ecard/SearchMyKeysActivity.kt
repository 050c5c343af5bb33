/*
 * Searches the user's access keys by keyword and lets each result row open a door remotely or over
 * Bluetooth, or reveal its password. A search typed into the keyboard fills the shared
 * ListUserKeysCommand and hands it to EcardViewModel. The keys observer then replaces the list
 * when no page anchor was sent and appends to it otherwise, and pulling up reuses the same command
 * with the next anchor. Row buttons store their adapter position in the RecyclerView tag before
 * starting work in RemoteOpenViewModel, BluetoothOpenViewModel or VerifyCodeViewModel, and those
 * models' observers read the tag back to update that same row. Revealing a password may first
 * require a verification-code dialog, whose success is remembered in MMKV.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.key.ListUserKeysCommand
import com.taltevo.aclink.rest.aclink.key.UserKeyDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitButton
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.utils.text.SpanUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkRemoteActivitySearchBinding
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.OpenDoorResult
import com.taltevo.android.vendor.module.aclink.main.ecard.adapter.MyKeyAdapter
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.BluetoothOpenViewModel
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.EcardViewModel
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.RemoteOpenViewModel
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnBackListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.VerifyCodeInputNumberDialog
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.VerifyCodeViewModel
import com.taltevo.android.vendor.module.aclink.util.event.EventObserver
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import timber.log.Timber

/**
 * Acts as its own UiProgress.Callback, so the empty, blocked and error states attached in
 * setupUiProgress report back to the three empty overrides at the end of the class.
 */
class SearchMyKeysActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var binding: AclinkRemoteActivitySearchBinding
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: MyKeyAdapter
    private lateinit var dialog: VerifyCodeInputNumberDialog
    private val viewModel by viewModels<EcardViewModel>()
    private val remoteOpenViewModel by viewModels<RemoteOpenViewModel>()
    private val btOpenViewModel by viewModels<BluetoothOpenViewModel>()
    /**
     * A single command object is reused for every request: loadData resets its anchor for a fresh
     * search, and the load-more listener sets it to the next anchor.
     */
    private val command = ListUserKeysCommand()
    /**
     * Holds the last trimmed search text; the load-more listener reads it so later pages stay on
     * the same query.
     */
    private var keyword: String? = null
    /**
     * Store with the "aclink" ID, holding the "verified" and "show_password" flags; being
     * nullable, every access goes through ?. and falls back when the store is missing.
     */
    private val kv: MMKV? = MMKV.mmkvWithID("aclink")
    private val codeViewModel by viewModels<VerifyCodeViewModel>()
    /**
     * Assigned only in showVerifyCodeDialog, and only when the cached phone number has at least 11
     * characters; showUnreceivedCodeDialog reads it.
     */
    private lateinit var secretPhone: String
    /**
     * One flag for the whole screen, not per row, telling togglePassword whether the next tap
     * shows or hides a password.
     */
    private var isDisplay = false

    /**
     * Runs at construction, before onCreate, so every command sent from this screen carries the
     * app's configured namespace.
     */
    init {
        command.namespaceId = TaltevoApp.getBaseConfig().namespace
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkRemoteActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setupSearchBar()
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
        // A null pageAnchor marks the reply to a fresh search, so the list is replaced and the
        // empty hint quotes the keyword; any other anchor marks a later page, which is appended
        // only if it holds items.
        viewModel.keys.observe(this, EventObserver {
            binding.smartRefreshLayout.finishRefresh()
            // While a next anchor exists, load-more stays enabled; once it is null, the footer
            // switches to no-more-data and further pull-ups are not offered.
            if (viewModel.nextPageAnchor_2 != null) {
                binding.smartRefreshLayout.finishLoadMore()
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
            if (viewModel.pageAnchor == null) {
                adapter.setNewInstance(it)
                if (adapter.itemCount == 0) {
                    uiProgress.loadingSuccessButEmpty(
                        getString(
                            R.string.aclink_search_keys_empty_hint,
                            viewModel.keyword
                        )
                    )
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                if (it.isNotEmpty()) {
                    adapter.addData(it)
                }
            }
        })
        // Failure codes are handled as follows: -3 means network blocked, -1 means no network, 200
        // is ignored, and anything else is a generic error. Full-page states are shown only while
        // the list is empty; otherwise only the load-more footer is marked as failed, so rows
        // already shown stay visible.
        viewModel.fail.observe(this, EventObserver {
            binding.smartRefreshLayout.finishRefresh()
            when (it) {
                -3 -> {
                    if (adapter.itemCount == 0) {
                        uiProgress.networkblocked()
                    } else {
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }
                }
                -1 -> {
                    if (adapter.itemCount == 0) {
                        uiProgress.networkNo()
                    } else {
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }
                }

                200 -> {

                }
                else -> {
                    if (adapter.itemCount == 0) {
                        uiProgress.error(getString(R.string.load_data_error_2))
                    } else {
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }
                }
            }
        })
        setupPwdViewModel()
    }

    private fun setupSearchBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            hideSoftInputFromWindow()
            finish()
        }
        // Multiplying the search plate's background by white leaves its colours unchanged; this is
        // the usual way to keep the SearchView's default underline tint from showing through.
        binding.searchView.findViewById<View>(R.id.search_plate).background.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.MULTIPLY
        )
        // Expanding the view and clearing iconified makes the text field open and focused as soon
        // as the screen opens, with no tap on a search icon needed.
        binding.searchView.onActionViewExpanded()
        binding.searchView.isIconified = false
        binding.searchView.queryHint = getString(R.string.aclink_monitor_search_key_hint)
        binding.searchView.requestFocus()
        val complete = binding.searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        complete.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Pre-fills the field and puts the cursor after the text when a keyword is already set.
        if (!Utils.isNullString(keyword)) {
            complete.setText(keyword)
            complete.setSelection(keyword?.length ?: 0)
        }
        // Only the IME search action is handled. Any other action returns false, so the default
        // editor behaviour still runs.
        complete.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ContextCompat.getSystemService(this, InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                keyword = complete.text.toString().trim()
                // An empty or blank query shows a hint toast and returns false, so no request is
                // sent.
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(
                        this,
                        R.string.aclink_search_open_door_hint
                    )
                    return@setOnEditorActionListener false
                }
                // Reached only with non-empty trimmed text, which becomes the query for a
                // first-page load.
                loadData(keyword!!)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.btnCancel.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                finish()
            }
        })
    }

    private fun setupUiProgress() {
        // The progress views are attached over the refresh layout, so loading, empty and error
        // states replace the list area inside rootContainer.
        uiProgress = UiProgress(this, this)
            .attach(binding.rootContainer, binding.smartRefreshLayout)
    }

    /**
     * 支持加载更多
     */
    private fun setupRefreshLayout() {
        // Pull-up is ignored when there is no next anchor; otherwise the same keyword is resent
        // with that anchor, so the keys observer appends the reply.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            if (viewModel.nextPageAnchor_2 != null) {
                command.keyword = keyword ?: ""
                command.pageAnchor = viewModel.nextPageAnchor_2
                viewModel.setCommand(command)
            }
        }
    }

    private fun setupListAdapter() {
        adapter = MyKeyAdapter(ArrayList())
        adapter.run {
            // Rows whose key has a null id are ignored for taps, as for the child buttons below,
            // because opening and detail both need the id.
            setOnItemClickListener { adapter, view, position ->
                val item =
                    adapter.getItemOrNull(position) as? UserKeyDTO ?: return@setOnItemClickListener
                if (item.id == null) {
                    return@setOnItemClickListener
                }
                MyKeyDetailActivity.actionActivity(this@SearchMyKeysActivity, item, position)
            }
            // Only views registered here reach the child-click listener below.
            addChildClickViewIds(
                R.id.btn_remote_open,
                R.id.btn_bt_open,
                R.id.btn_open,
                R.id.iv_toggle_pwd
            )
            setOnItemChildClickListener { adapter, view, position ->
                val item =
                    adapter.getItemOrNull(position) as? UserKeyDTO
                        ?: return@setOnItemChildClickListener
                if (item.id == null) {
                    return@setOnItemChildClickListener
                }
                when (view.id) {
                    // The row position is written to the RecyclerView tag before the request
                    // starts. The remote-open observer registered next relies on it, through
                    // updateButton, to reset this row's button.
                    R.id.btn_remote_open -> {
                        val submitButton =
                            view as? SubmitButton ?: return@setOnItemChildClickListener
                        submitButton.updateState(2)
                        binding.recyclerView.tag = position
                        remoteOpenViewModel.remoteOpen(item.id)
                        setupRemoteOpenViewModel()
                    }
                    // The Bluetooth flow starts with a status check. The key itself is handed to
                    // the view model only once that check reports code 1 in setupBtOpenViewModel.
                    R.id.btn_bt_open -> {
                        val submitButton =
                            view as? SubmitButton ?: return@setOnItemChildClickListener
                        submitButton.updateState(2)
                        binding.recyclerView.tag = position
                        btOpenViewModel.checkBluetoothStatus(true)
                        setupBtOpenViewModel()
                    }
                    // The generic open button picks remote opening when the key's mode has remote
                    // set to TRUE, and Bluetooth only when remote is not set and bt is TRUE. If
                    // neither flag is set, no request is started.
                    R.id.btn_open -> {
                        val mode = item.mode
                        val submitButton =
                            view as? SubmitButton ?: return@setOnItemChildClickListener
                        submitButton.updateState(2)
                        binding.recyclerView.tag = position
                        if (mode.remote == TrueOrFalseFlag.TRUE.code) {
                            remoteOpenViewModel.remoteOpen(item.id)
                            setupRemoteOpenViewModel()
                        } else if (mode.bt == TrueOrFalseFlag.TRUE.code) {
                            btOpenViewModel.checkBluetoothStatus(true)
                            setupBtOpenViewModel()
                        }
                    }
                    // Records the row so that showPassword and hidePassword can find that row's
                    // password views.
                    R.id.iv_toggle_pwd -> {
                        binding.recyclerView.tag = position
                        togglePassword(item)
                    }
                }
            }
        }
    }


    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        val itemDecor = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        itemDecor.setDrawable(
            ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.aclink_divider_transparent_large
            )!!
        )
        recyclerView.addItemDecoration(itemDecor)
        // Declares that list content changes do not resize the RecyclerView.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Any touch on the list hides the keyboard. Returning false lets the same touch go on to
        // scroll or click as usual.
        recyclerView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ContextCompat.getSystemService(this, InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(v.windowToken, 0)
            }
            false
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupBtOpenViewModel() {
        // Status codes are handled as follows: -4 requests the Bluetooth permission with request
        // code 8; -3 explains and then requests location with code 1; -2 means Bluetooth is off
        // and -1 means it is unsupported, and both warn and reset the row's buttons; 1 means
        // ready.
        btOpenViewModel.checkBluetoothStatus.observe(this, EventObserver {
            Timber.i(it.toString())
            when (it) {
                -4 -> {
                    PermissionUtils.requestPermissions(
                        this,
                        PermissionUtils.PERMISSION_BLUETOOTH,
                        intArrayOf(8),
                        8,
                        null
                    )
                }
                -3 -> {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.aclink_dialog_title_hint)
                        .setMessage(R.string.aclink_bluetooth_request_location_msg)
                        .setPositiveButton(R.string.confirm) { _, _ ->
                            requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1)
                        }
                        .create()
                        .show()
                }
                -2 -> {
                    showWarningTopTip(R.string.aclink_bluetooth_turn_on_tips)
                    updateButton()
                }
                -1 -> {
                    showWarningTopTip(R.string.aclink_bluetooth_error_not_support)
                    updateButton()
                }
                // On a ready status, the key of the tagged row is passed to the view model. That
                // key is what the devices observer below matches against.
                1 -> {
                    val position = binding.recyclerView.tag as? Int ?: return@EventObserver
                    val userKey =
                        adapter.getItemOrNull(position) ?: return@EventObserver
                    btOpenViewModel.setUserKeyDTO(userKey)
                }
            }
        })
        // Scanned devices are matched to the tapped key by comparing each device's authId with the
        // key id. For example, with key id 42, only a device whose authId is 42 is opened; if none
        // matches, a not-found warning is shown and the buttons are reset.
        btOpenViewModel.devices.observe(this, EventObserver {
            val position = binding.recyclerView.tag as? Int ?: return@EventObserver
            val item = adapter.getItemOrNull(position) ?: return@EventObserver
            val device = it.find {
                it.authId == item.id
            }
            if (device == null) {
                showWarningTopTip(R.string.aclink_bluetooth_nearby_not_found_tips)
                updateButton()
                return@EventObserver
            }
            btOpenViewModel.openDoor(device)
        })
        btOpenViewModel.btOpenResult.observe(this, EventObserver {
            // fromCode may give null for an unknown code. That case takes the else branch, where
            // the warning is skipped because the result text is null, but the buttons are still
            // reset.
            val openDoorResult = OpenDoorResult.fromCode(it)
            if (openDoorResult == OpenDoorResult.SUCCESS || openDoorResult == OpenDoorResult.SUCCESS2) {
                hideProgress()
                showTopTip(openDoorResult.result)
                updateButton()
                // Plays the door-open sound once on success, with looping explicitly turned off.
                val mediaPlayer = MediaPlayer.create(this, R.raw.zl_opendoor)
                mediaPlayer.isLooping = false
                mediaPlayer.start()
            } else {
                hideProgress()
                if (!openDoorResult?.result.isNullOrEmpty()) {
                    showWarningTopTip(openDoorResult?.result)
                }
                updateButton()
            }
        })
    }

    private fun setupRemoteOpenViewModel() {
        // Button reset happens before the result is checked, so the row becomes tappable again
        // whether the request succeeded or failed.
        remoteOpenViewModel.remoteOpenResult.observe(this, EventObserver {
            updateButton()
            if (it.isSuccess) {
                showTopTip(R.string.aclink_remote_open_success)
            } else {
                val throwable = it.exceptionOrNull()
                // Only HttpException failures produce a message. For status -3 or -1 the exception
                // text is shown as is; for other codes a generic load error is used when the
                // exception has no message.
                if (throwable != null && throwable is HttpException) {
                    val statusCode = throwable.statusCode
                    if (statusCode == -3 || statusCode == -1) {
                        showWarningTopTip(throwable.message)
                    } else {
                        showWarningTopTip(
                            throwable.message
                                ?: getString(R.string.load_data_error_2)
                        )
                    }
                }

            }
        })
    }

    private fun setupPwdViewModel() {
        codeViewModel.run {
            result.observe(this@SearchMyKeysActivity) {
                if (it != null) {
                    Timber.i(it.toString())
                    // A code of 1 means the request succeeded, so nothing is shown; any other
                    // code, or a null code, shows the server message or a send-failure text.
                    if (it.code != null && it.code == 1.toByte()) {
                        return@observe
                    }
                    showWarningTopTip(
                        it.msg ?: getString(R.string.aclink_send_fail)
                    )
                }
            }
            checkResult.observe(this@SearchMyKeysActivity) {
                if (it != null) {
                    Timber.i(it.toString())
                    // On successful verification, the dialog closes, "verified" is saved so later
                    // reveals skip the dialog, and the password of the row stored in the tag is
                    // shown.
                    if (it.code != null && it.code == 1.toByte()) {
                        dismissMsgDialog()
                        kv?.encode("verified", true)
                        val position = binding.recyclerView.tag as? Int ?: return@observe
                        val userKeyDTO = adapter.getItemOrNull(position) ?: return@observe
                        showPassword(userKeyDTO.mode.pwdInfo.newPwd)
                        return@observe
                    }
                    showWarningTopTip(
                        it.msg ?: getString(R.string.aclink_check_fail)
                    )
                    // On failure, the dialog is returned to state 0, the same state it is given
                    // when first built, so the user can enter the code again.
                    dialog.updateState(0)
                }
            }
        }
    }

    private fun togglePassword(userKeyDTO: UserKeyDTO) {
        // isDisplay is set to true before the verification branch. So after the dialog is shown,
        // the next tap takes the hide branch even if the password never appeared.
        if (!isDisplay) {
            isDisplay = true
            // Verification is needed only when supportTempAuth is null or FALSE and MMKV has no
            // stored "verified" flag. Keys with supportTempAuth set to TRUE show their password
            // straight away.
            if (userKeyDTO.supportTempAuth == null || userKeyDTO.supportTempAuth == TrueOrFalseFlag.FALSE.code) {
                if (kv?.decodeBool("verified", false) != true) {
                    showVerifyCodeDialog()
                    return
                }
            }
            showPassword(userKeyDTO.mode.pwdInfo.newPwd)
        } else {
            isDisplay = false
            hidePassword()
        }
    }

    private fun showPassword(password: String) {
        // Views are looked up by adapter position, so if the row is scrolled off screen and not
        // bound, the lookup fails and the method returns without changing anything.
        val position = binding.recyclerView.tag as? Int ?: return
        val tvPassword = adapter.getViewByPosition(position, R.id.tv_password) as? TextView ?: return
        val ivTogglePwd = adapter.getViewByPosition(position, R.id.iv_toggle_pwd) as? ImageView ?: return
        tvPassword.text = password
        ivTogglePwd.setImageResource(R.drawable.entrance_guard_show_password_icon)
        // Only the last state is saved, with one key for all rows.
        kv?.encode("show_password", true)
    }

    private fun hidePassword() {
        val position = binding.recyclerView.tag as? Int ?: return
        val tvPassword = adapter.getViewByPosition(position, R.id.tv_password) as? TextView ?: return
        val ivTogglePwd = adapter.getViewByPosition(position, R.id.iv_toggle_pwd) as? ImageView ?: return
        // Replaces the text with a fixed mask, whatever the length of the real password.
        tvPassword.text = "******"
        ivTogglePwd.setImageResource(R.drawable.entrance_guard_hide_password_icon)
        kv?.encode("show_password", false)
    }

    private fun showUnreceivedCodeDialog() {
        // Each tip is added as its own line. The first tip includes the masked phone number that
        // showVerifyCodeDialog builds.
        val utils = SpanUtils()
        utils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip1, secretPhone))
        utils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip2))
        utils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip3))
        utils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip4))
        utils.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip5))
        val message = utils.create().toString()
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.aclink_password_verification_code_unreceived_hint)
            .setMessage(message)
            .setCancelable(true)
            .setNegativeButton(R.string.aclink_known, null)
            .create()
        alertDialog.show()
    }

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick shows the whole seconds left, for
     * example 59500 ms becomes "(59)s", and keeps retry disabled; when it finishes, the plain
     * label returns and retry is enabled again.
     */
    private val timer: CustomCountDownTimer =
        object : CustomCountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Text comes from the application context, not the activity, because the timer
                // object is created as a field initialiser.
                dialog.setRetryBtnText(
                    TaltevoApp.getContext()
                        .getString(R.string.verify_code_retry) + "(" + millisUntilFinished / 1000 + ")s"
                )
                dialog.setRetryEnabled(false)
            }

            override fun onFinish() {
                dialog.setRetryBtnText(
                    TaltevoApp.getContext()
                        .getString(R.string.verify_code_retry)
                )
                dialog.setRetryEnabled(true)
            }
        }

    /**
     * Retry is disabled immediately rather than waiting for the first tick, so a second tap cannot
     * fire before the countdown starts.
     */
    private fun toClickRetry() {
        codeViewModel.refresh(true)
        dialog.setRetryEnabled(false)
        updateTimer()
    }

    private fun updateTimer() {
        // The countdown is not started while the activity is finishing, so no ticks are scheduled
        // against a dialog that is going away.
        if (isFinishing) {
            return
        }
        timer.start()
    }

    private fun dismissMsgDialog() {
        dialog.dismiss()
    }

    private fun showVerifyCodeDialog() {
        val separator = ""
        // Only the first phone in the cached user info is used; a null entry falls back to the
        // separator.
        val phones = UserInfoCache.getUserInfo().phones[0] ?: ""
        var tip = separator
        // Masks the number by keeping its first three characters and everything from index 7 on.
        // For example, "12345678901" becomes "123****8901". Shorter or blank numbers get no tip
        // and leave secretPhone unset.
        if (!phones.isNullOrBlank() && phones.length >= 11) {
            secretPhone = String.format("%1\$s****%2\$s", phones.substring(0, 3), phones.substring(7))
            tip = getString(R.string.aclink_password_sms_sent_to, secretPhone)
        }
        // A new dialog is built for each reveal that needs verification, replacing the lateinit
        // field that the timer and the checkResult observer use.
        dialog = VerifyCodeInputNumberDialog(this)
        dialog.setTitle(R.string.aclink_password_verification_code_hint)
        dialog.showTip(true)
        dialog.setTip(tip)
        dialog.setRetryBtnText(R.string.aclink_password_get_verification_code)
        dialog.setPlaintext(true)
        dialog.updateState(0)
        dialog.setShowUnreceivedCode(true)
        dialog.setOnClickRetryListener(object :
            VerifyCodeInputNumberDialog.OnClickRetryListener {
            override fun onUnreceivedCode() {
                showUnreceivedCodeDialog()
            }

            override fun onClickRetry() {
                toClickRetry()
            }
        })
        // Entering a code moves the dialog to state 2 and asks the view model to check the code;
        // the answer arrives through checkResult in setupPwdViewModel.
        dialog.setOnConfirmListener { code ->
            dialog.updateState(2)
            codeViewModel.checkVerifyCode(code)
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

    private fun updateButton() {
        // Uses the row stored in the tag by the last button tap. Each view lookup returns early if
        // it fails, so later buttons in the sequence are not reset. notifyItemChanged then rebinds
        // the row.
        val position = binding.recyclerView.tag as? Int ?: return
        val btRemote = adapter.getViewByPosition(position, R.id.btn_remote_open) as? SubmitButton ?: return
        btRemote.updateState(1)
        val btBt = adapter.getViewByPosition(position, R.id.btn_bt_open) as? SubmitButton ?: return
        btBt.updateState(1)
        val btOpen = adapter.getViewByPosition(position, R.id.btn_open) as? SubmitButton ?: return
        btOpen.updateState(1)
        adapter.notifyItemChanged(position)
    }

    /**
     * When a permission is granted, the Bluetooth status check runs again so the open flow
     * continues. When it is denied, a dialog is shown for that request code.
     */
    private val permissionListener = object : PermissionUtils.PermissionListener {
        override fun onPermissionGranted(requestCode: Int) {
            btOpenViewModel.checkBluetoothStatus(true)
        }

        override fun onPermissionDenied(requestCode: Int) {
            PermissionUtils.showPermissionDialog(
                R.string.flavor_app_name,
                this@SearchMyKeysActivity,
                requestCode
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result, as delivered when the request is interrupted, is ignored rather than
        // passed on as a denial.
        if (grantResults.isEmpty()) {
            return
        }
        val onRequestPermissionResult = PermissionUtils.onRequestPermissionResult(
            requestCode,
            permissions,
            grantResults,
            permissionListener
        )
        // If PermissionUtils handled the result through the listener, processing stops here;
        // otherwise the base class handles it.
        if (onRequestPermissionResult) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun loadData(keyWord: String) {
        // Without a connection, the network-blocked state is shown and the command is left
        // unchanged.
        val hasNet = TaltevoApp.getNetHelper().isConnected
        if (hasNet) {
            uiProgress.loading()
            command.keyword = keyWord
            // Clearing the anchor makes the keys observer treat the reply as a fresh first page
            // that replaces the list.
            command.pageAnchor = null
            viewModel.setCommand(command)
        } else {
            uiProgress.networkblocked()
        }

    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, SearchMyKeysActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The three UiProgress callbacks take no action, so the empty, blocked and error states only
     * display and do not retry.
     */
    override fun todoAfterEmpty() {}

    override fun todoAfterNetworkBlocked() {}

    override fun todoAfterError() {}
}
