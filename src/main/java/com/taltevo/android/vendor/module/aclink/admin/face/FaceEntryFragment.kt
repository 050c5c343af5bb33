/*
 * Screen where an admin types a user's phone number to look the user up before face entry. Text
 * changes are debounced and passed to FaceEntryViewModel.watch, and the resulting user status
 * switches the UI between normal, active and error states. Only an active state, reached with
 * status 1, lets the upload button start the binding flow. A phone number can also arrive from
 * outside on the "phone" event key. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.base.ImmersionFragment
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFaceEntryFragmentBinding
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.widget.textChanges

class FaceEntryFragment : ImmersionFragment(), ImmersionOwner {

    private val viewModel: FaceEntryViewModel by viewModels()
    private var _binding: AclinkFaceEntryFragmentBinding? = null
    /**
     * Throws if it is read outside the view's lifetime, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AclinkFaceEntryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expects the host activity to be an AppCompatActivity, otherwise the cast throws.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setDisplayShowHomeEnabled(false)
        supportActionBar.setDisplayShowTitleEnabled(true)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        setTitle("用户人脸录入")
        setActionBarBackgroundColor(Color.WHITE)


        // Shows which community the entry applies to, with a tinted warning icon at the start of
        // the text.
        binding.tvCurrentProject.text = "仅用于${CommunityHelper.getCommunityName()}"
        val networkWarning = TintUtils.tintDrawableRes(
            requireContext(),
            R.drawable.ic_network_disable,
            R.color.sdk_color_134
        )
        binding.tvCurrentProject.setCompoundDrawablesWithIntrinsicBounds(
            networkWarning,
            null,
            null,
            null
        )


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //外部发送的手机号
        LiveEventBus.get("phone", String::class.java)
            .observe(this@FaceEntryFragment) { phone ->
            binding.etPhone.setText(phone)
        }

        viewModel.refresh(true)
        // A non-blank value is used as the URL of the entry-instructions web page, and a blank one
        // hides the notice.
        viewModel.uploadIntro.observe(viewLifecycleOwner) {
            if (!it.isNullOrBlank()) {
                with(binding) {
                    tvFaceNotice.visibility = View.VISIBLE
                    tvFaceNotice.text = SpannedString(
                        SpannableStringBuilder("输入手机号码后，请按录入须知帮助用户拍摄人像").apply {
                            // The span covers characters 10 to 13 of the notice, the
                            // four-character instructions phrase, and opens the web page on tap.
                            setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    LogonHelper.actionActivityWeb(fragment = this@FaceEntryFragment,
                                        webType = WebType.ENTRY_INTRO,
                                        data = WebBundleData(url = it))
                                }
                            }, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        })
                    // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the
                    // transparent highlight hides the press colour.
                    tvFaceNotice.movementMethod = LinkMovementMethod.getInstance()
                    tvFaceNotice.highlightColor = Color.TRANSPARENT
                }
            } else {
                binding.tvFaceNotice.visibility = View.GONE
            }
        }


        binding.etPhone.isActivated = true

        // Two collectors listen to the same text changes: this one resets the UI, and the next one
        // starts the lookup. Empty text is filtered out, so clearing the field neither resets nor
        // queries. With a 300 ms debounce, typing several digits in quick succession produces one
        // emission 300 ms after the last keystroke.
        binding.etPhone.textChanges()
            .filter { it.isNotEmpty() }
            .debounce(300)
            .onEach {
                binding.btnUpload.updateState(0)
                binding.tvError.text = ""
                normal()
            }
            .launchIn(this.lifecycleScope)

        binding.etPhone.textChanges()
            .filter { it.isNotEmpty() }
            .debounce(300)
            .onEach {
                val phone =
                    binding.etPhone.text?.trim().toString()
                viewModel.watch(phone)
            }
            .launchIn(this.lifecycleScope)

        // A lookup failure shows a top warning only when its exception carries a non-blank
        // message.
        viewModel.findUserResult.observe(viewLifecycleOwner) {
            if (it.isFailure) {
                val result = it.exceptionOrNull()
                if (!result?.message.isNullOrBlank()) {
                    showWarningTopTip(result?.message)
                }
            }
        }

        // Status 0 means not registered, 1 means found, 2 means not certified for this project and
        // 3 means a bad format. A null response or status, or any other value, leaves the UI
        // unchanged.
        viewModel.user.observe(viewLifecycleOwner) { response ->
            response ?: return@observe
            response.status ?: return@observe
            when (response.status) {
                0.toByte() -> {
                    binding.tvError.text = "手机号码未注册"
                    error()
                }
                1.toByte() -> {
                    active()
                    // The listener is replaced on every status 1 and captures the latest response.
                    // The user is posted on the "user" key before the binding screen starts.
                    binding.btnUpload.setOnClickListener {
                        val desc = response.orgName
                            ?: response.familyName ?: ""
                        LiveEventBus.get<FindUserByPhoneResponse>("user").post(response)
                        LogonEntryHelper.startBinding(
                            context = requireContext(),
                            fragment = this,
                            type = AccountEntryType.ENTRY_PHONE.code,
                            desc = desc,
                            data = response
                        )
                    }
                }
                2.toByte() -> {
                    binding.tvError.text = "手机号码未认证到该项目"
                    error()
                }
                3.toByte() -> {
                    binding.tvError.text = "手机号码格式错误"
                    error()
                }
            }
        }
    }

    /**
     * Of the three state helpers, only active enables upload with state 1. Error also deactivates
     * the phone field and shows tvError.
     */
    fun normal() {
        with(binding) {
            etPhone.isActivated = true
            tvError.visibility = View.GONE
            btnUpload.updateState(0)
        }

    }

    fun active() {
        with(binding) {
            etPhone.isActivated = true
            tvError.visibility = View.GONE
            btnUpload.updateState(1)
        }
    }

    fun error() {
        with(binding) {
            etPhone.isActivated = false
            tvError.visibility = View.VISIBLE
            btnUpload.updateState(0)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true).init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }
}
