/*
 * Shows the user's door passwords: a single card when exactly one key loads, otherwise a paged
 * pull-to-refresh list. Revealing a password with no auth type or the FOREVER type first needs an
 * SMS verification code. Refresh and load-more pass a page anchor to PasswordViewModel, and the
 * keys observer picks the empty, single-card or list layout and maps failures to UiProgress
 * states. VerifyCodeInputNumberDialog collects the code, VerifyCodeViewModel sends and checks it,
 * and a passing check reveals the password. The MMKV store "aclink" holds the "verified" and
 * "show_password" flags that these steps read and write.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer
import com.taltevo.android.utils.text.SpanUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentPasswordBinding
import com.taltevo.android.vendor.module.aclink.main.password.adapter.PasswordOpenDoorAdapter
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnBackListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.VerifyCodeInputNumberDialog
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.PasswordViewModel
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.VerifyCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.tencent.mmkv.MMKV
import timber.log.Timber

class PasswordFragment : BaseFragment(), UiProgress.Callback {

    companion object {
        @JvmStatic
        fun newInstance(): PasswordFragment {
            return PasswordFragment()
        }
    }

    private var _binding: AclinkFragmentPasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: PasswordOpenDoorAdapter
    private val viewModel by viewModels<PasswordViewModel>()
    private lateinit var uiProgress: UiProgress
    /**
     * Every access goes through ?., so if the store is null nothing is saved and decodeBool(...)
     * == true reads as false.
     */
    private val kv: MMKV? = MMKV.mmkvWithID("aclink")
    /**
     * Assigned only in the single-key branch of the keys observer; togglePassword, showPassword
     * and hidePassword read it, so they must not run before that branch.
     */
    lateinit var doorAuthDTO: DoorAuthDTO
    /**
     * Assigned in showVerifyCodeDialog; the checkResult observer, dismissMsgDialog and the timer
     * all use it, so the dialog must exist before they run.
     */
    private lateinit var dialog: VerifyCodeInputNumberDialog
    private val codeViewModel by viewModels<VerifyCodeViewModel>()
    /**
     * Starts false in each instance, so the first toggle always takes the reveal path.
     */
    private var isDisplay = false // 是否显示密码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new fragment instance starts unverified, so a permanent password needs a fresh code
        // check in this instance before togglePassword reveals it.
        kv?.encode("verified", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AclinkFragmentPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.aclink_title_password)
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Receives a Result of keys and handles three cases: null or empty shows the empty page,
        // exactly one key shows the single card, and more keys fill the paged list.
        viewModel.keys.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val keys = result.getOrNull()
                Timber.i("vvv $result")
                if (keys.isNullOrEmpty()) {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_password_empty_hint))
                } else if (keys.size == 1) {
                    doorAuthDTO = keys[0]
                    binding.smartRefreshLayout.finishRefresh()
                    binding.smartRefreshLayout.visibility = View.GONE

                    binding.singleContainer.visibility = View.VISIBLE
                    binding.singleContainer.setOnClickListener {
                        // The detail screen always gets position 0 and the key serialized to JSON.
                        PasswordDetailActivity.actionActivity(
                            requireContext(),
                            0,
                            GsonHelper.toJson(doorAuthDTO)
                        )
                    }

                    binding.tvDoorName.text = doorAuthDTO.doorName ?: ""
                    binding.tvOwnerName.text = doorAuthDTO.ownerName ?: ""
                    // A stored show_password of true reveals the code straight away. Otherwise the
                    // auth type decides: null or FOREVER starts masked with the toggle icon, and
                    // any other type shows the temporary tag and the plain code with no toggle.
                    if (kv?.decodeBool("show_password", false) == true) {
                        showPassword()
                    } else {
                        if (doorAuthDTO.authType == null) {
                            binding.tvTagTempAuth.visibility = View.GONE
                            binding.ivTogglePwd.visibility = View.VISIBLE
                            hidePassword()
                        } else if (doorAuthDTO.authType != DoorAuthType.FOREVER.code) {
                            binding.tvTagTempAuth.visibility = View.VISIBLE
                            binding.ivTogglePwd.visibility = View.GONE
                            showPassword()
                        } else {
                            binding.tvTagTempAuth.visibility = View.GONE
                            binding.ivTogglePwd.visibility = View.VISIBLE
                            hidePassword()
                        }
                    }
                    binding.ivTogglePwd.setOnClickListener { togglePassword() }
                    uiProgress.loadingSuccess()
                } else {
                    // Two or more keys: a first-page load replaces the adapter data and a
                    // load-more appends to it.
                    binding.singleContainer.visibility = View.GONE
                    binding.smartRefreshLayout.visibility = View.VISIBLE
                    if (viewModel.isLoadMore.not()) {
                        adapter.setNewInstance(keys)
                    } else {
                        adapter.addData(keys)
                    }
                    // A non-null nextPageAnchor means another page exists. Null switches the
                    // footer to no-more-data.
                    if (viewModel.nextPageAnchor != null) {
                        binding.smartRefreshLayout.finishLoadMore()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }

                    if (adapter.itemCount == 0) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_password_empty_hint))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                }
            } else {
                val throwable = result.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                // Only HttpException is mapped to a page. Other failures are logged and leave
                // UiProgress as it was.
                if (throwable is HttpException) {
                    val httpException: HttpException = throwable
                    Timber.i("%s", httpException.statusCode)
                    // Status -3 shows the network-blocked page and -1 the no-network page. Any
                    // other status shows the error page when the list is empty, or marks the
                    // load-more as failed when rows are already shown.
                    when (httpException.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            if (adapter.itemCount == 0) {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            } else {
                                binding.smartRefreshLayout.finishLoadMore(false)
                            }
                        }
                    }
                }
            }
        }
        // 验证码结果
        codeViewModel.result.observe(
            viewLifecycleOwner
        ) { sendCodeResponse ->
            if (null != sendCodeResponse) {
                Timber.i(sendCodeResponse.toString())
                // A code of 1 counts as sent and shows nothing. Any other code shows the server
                // message, or the generic send-failure text when it is null.
                if (sendCodeResponse.code == 1.toByte()) {
                    return@observe
                }
                val msg: String = if (null == sendCodeResponse.msg) {
                    getString(R.string.aclink_send_fail)
                } else {
                    sendCodeResponse.msg
                }
                showWarningTopTip(msg)
            }
        }

        // 校验结果
        codeViewModel.checkResult.observe(viewLifecycleOwner) { checkCodeResponse ->
            if (null != checkCodeResponse) {
                Timber.i(checkCodeResponse.toString())
                // On a passing check the dialog closes, "verified" is saved so later toggles skip
                // the dialog in this instance, and the password is revealed.
                if (checkCodeResponse.code == 1.toByte()) {
                    dismissMsgDialog()
                    kv?.encode("verified", true)
                    showPassword()
                    return@observe
                }
                val msg: String = if (null == checkCodeResponse.msg) {
                    getString(R.string.aclink_check_fail)
                } else {
                    checkCodeResponse.msg
                }
                showWarningTopTip(msg)
                // Moves the dialog back from state 2, set on confirm, to state 0, the state it
                // opens in, so the user can enter the code again.
                dialog.updateState(0)
            }
        }
    }

    /**
     * 切换密码的显示与隐藏
     */
    internal fun togglePassword() {
        // Reveal path: null or FOREVER keys need "verified" to be true, otherwise the code dialog
        // opens. Other auth types reveal at once. The hide path masks the code and clears
        // show_password.
        if (!isDisplay) {
            isDisplay = true
            if (doorAuthDTO.authType == null || doorAuthDTO.authType == DoorAuthType.FOREVER.code) {
                // 未验证时先弹出验证码输入框
                val verified = kv?.decodeBool("verified", false)
                if (verified != true) {
                    showVerifyCodeDialog()
                } else {
                    showPassword()
                }
            } else {
                showPassword()
            }
        } else {
            isDisplay = false
            hidePassword()
        }
    }

    private fun hidePassword() {
        // Always a six-character mask, whatever the real code's length.
        binding.tvPassword.text = "******"
        binding.ivTogglePwd.setImageResource(R.drawable.aclink_entrance_guard_password_hide_icon)
        kv?.encode("show_password", false)
    }

    private fun showPassword() {
        binding.tvPassword.text = doorAuthDTO.newCode
        binding.ivTogglePwd.setImageResource(R.drawable.aclink_entrance_guard_password_display_icon)
        kv?.encode("show_password", true)
    }

    private fun setupUiProgress() {
        // Covers the top layout and refresh layout and starts in the loading state until the keys
        // observer reports a result.
        uiProgress = UiProgress(context, this).attach(
            binding.topLayout,
            binding.smartRefreshLayout,
        )
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        binding.smartRefreshLayout.run {
            // Refresh passes a null anchor to request the first page. Load-more passes the anchor
            // saved from the last response. autoRefresh starts the first load through the refresh
            // listener.
            setOnRefreshListener { viewModel.setPageAnchor(null) }
            setOnLoadMoreListener { viewModel.setPageAnchor(viewModel.nextPageAnchor) }
            autoRefresh()
        }
    }

    private fun setupListAdapter() {
        adapter = PasswordOpenDoorAdapter(mutableListOf())
        // getItemOrNull returns null for an out-of-range position, and the type check then skips
        // the click.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItemOrNull(position)
            if (item is DoorAuthDTO) {
                PasswordDetailActivity.actionActivity(
                    requireContext(),
                    position,
                    GsonHelper.toJson(item)
                )
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            val dividerItemDecoration = DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
            val drawable = ContextCompat.getDrawable(
                context,
                R.drawable.aclink_divider_transparent_large
            )
            // Throws if the divider drawable cannot be resolved.
            dividerItemDecoration.setDrawable(drawable!!)
            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = this@PasswordFragment.adapter
        }
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }

    /**
     * Retrying after a blocked network reloads from the first page.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.setPageAnchor(null)
    }

    override fun onResume() {
        super.onResume()
        // Only list mode reloads on resume. In single-card mode the refresh layout is GONE, so the
        // shown key is kept.
        if (binding.smartRefreshLayout.isVisible) {
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    private var secretPhone: String = ""
    private fun showVerifyCodeDialog() {
        // Uses the first cached phone, and a null entry becomes an empty string.
        var phone = UserInfoCache.getUserInfo().phones[0]
        if (phone == null) {
            phone = ""
        }
        var tip = ""
        // Masks digits 4 to 7: "12345678901" becomes "123****8901". Numbers shorter than 11
        // characters leave the tip empty, and secretPhone keeps its previous value.
        if (!phone.isNullOrBlank() && phone.length >= 11) {
            secretPhone =
                String.format("%1\$s****%2\$s", phone.substring(0, 3), phone.substring(7))
            tip = getString(R.string.aclink_password_sms_sent_to, secretPhone)
        }

        // Each call builds a new dialog and replaces the field, so the observers and the timer act
        // on the latest one.
        dialog = VerifyCodeInputNumberDialog(requireActivity()).also {
            it.setTitle(R.string.aclink_password_verification_code_hint)
            it.showTip(true)
            it.setTip(tip)
            it.setRetryBtnText(R.string.aclink_password_get_verification_code)
            it.setPlaintext(true)
            it.updateState(0)
            it.setShowUnreceivedCode(true)
            it.setOnClickRetryListener(object : VerifyCodeInputNumberDialog.OnClickRetryListener {
                override fun onUnreceivedCode() {
                    showUnreceivedCodeDialog()
                }

                override fun onClickRetry() {
                    toClickRetry()
                }
            })
            // Sets state 2 while the check runs, then sends the confirmed input to
            // checkVerifyCode. The checkResult observer closes the dialog or resets it.
            it.setOnConfirmListener {
                dialog.updateState(2)
                codeViewModel.checkVerifyCode(it)
            }
            it.setOnBackListener(object : OnBackListener {
                override fun onBack() {
                    dialog.dismiss()
                }

                override fun onClose() {
                    dialog.dismiss()
                }

            })
            it.show()
        }
    }

    private fun showUnreceivedCodeDialog() {
        // Builds a five-line help text. The first line reuses secretPhone, which is empty if no
        // valid phone was masked.
        val str = SpanUtils().apply {
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip1, secretPhone))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip2))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip3))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip4))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip5))
        }.create().toString()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.aclink_password_verification_code_unreceived_hint)
            .setMessage(str)
            .setCancelable(true)
            .setNegativeButton(R.string.aclink_known, null)
            .create()
            .show()
    }

    private fun toClickRetry() {
        // Requests a new code, then disables the retry button and starts the 60-second countdown.
        // Send failures come back through the result observer.
        codeViewModel.refresh(true)
        dialog.setRetryEnabled(false)
        updateTimer()
    }

    private fun updateTimer() {
        // Skips the countdown when isFinishing is true, which leaves the retry button disabled.
        if (isFinishing) {
            return
        }
        timer.start()
    }

    private fun dismissMsgDialog() {
        dialog.dismiss()
    }

    /**
     * Counts down 60 seconds in 1-second ticks. A tick at 59400 ms shows the retry text followed
     * by "(59)s", since the division truncates. onFinish restores the plain text and re-enables
     * retry. The text is read through the app context rather than the fragment.
     */
    private val timer = object : CustomCountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            dialog.setRetryBtnText(TaltevoApp.getContext().getString(com.taltevo.android.vendor.module.aclink.R.string.verify_code_retry) + "(" +millisUntilFinished / 1000 + ")s")
            dialog.setRetryEnabled(false)
        }

        override fun onFinish() {
            dialog.setRetryBtnText(TaltevoApp.getContext().getString(com.taltevo.android.vendor.module.aclink.R.string.verify_code_retry))
            dialog.setRetryEnabled(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held after the view is gone.
        _binding = null
    }

}
