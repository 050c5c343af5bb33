/*
 * Shows the user's door-access card for one instance and lets them add a pass to a phone wallet.
 * The fragment asks the view model to refresh, covers the content with a UiProgress loading
 * overlay, and then reacts to LiveData. Load results drive the overlay, the card number and
 * add-ability update the labels and button, and an emitted jwe starts the wallet add flow. The
 * wallet's answer arrives in onActivityResult, which shows a toast with the outcome and, on
 * success, reports back to the view model. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.taltevo.android.vendor.module.aclink.main.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.card.CardSyncStatusEnum
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentWalletBinding
import com.taltevo.android.vendor.module.aclink.main.iccard.ICCardAuthActivity
import timber.log.Timber

/**
 * Implements UiProgress.Callback so the overlay's retry hooks call back into this fragment.
 */
class WalletFragment : BaseFragment(), UiProgress.Callback {
    private var _binding: AclinkFragmentWalletBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so touch it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    private val viewModel: WalletViewModel by viewModels()
    /**
     * Set in setupUiProgress from onViewCreated; the observers in onActivityCreated rely on it
     * already being initialised.
     */
    private lateinit var uiProgress: UiProgress

    companion object {
        @JvmStatic
        fun newInstance(): WalletFragment {
            return WalletFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AclinkFragmentWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("刷卡开门")
        setupUiProgress()
        // The activity is opened with the view model's instanceId and the SYNCED status code.
        binding.btnShowDoorAuths.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                ICCardAuthActivity.actionActivity(
                    requireContext(),
                    viewModel.instanceId,
                    CardSyncStatusEnum.SYNCED.code
                )
            }
        })
    }

    private fun setupUiProgress() {
        uiProgress = UiProgress(context, this)
            .attach(binding.topLayout, binding.contentContainer)
        // The overlay stays in loading until the data observer reports success or a matched
        // HttpException status.
        uiProgress.loading()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Refresh is requested before the observers are attached; LiveData still delivers its
        // latest value once observed.
        viewModel.refresh(true)
        viewModel.data.observe(viewLifecycleOwner) {
            Timber.i(it.toString())
            if (it.isSuccess) {
                uiProgress.loadingSuccess()
            } else {
                Timber.i("%s, %s", it.exceptionOrNull()?.message, it.exceptionOrNull()?.cause?.message)
                // Only HttpException failures change the overlay: statusCode -1 shows the
                // no-network state, -3 the blocked state, and any other code the generic load
                // error string.
                it.exceptionOrNull()?.run {
                    if (this is HttpException) {
                        when (statusCode) {
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            else -> {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            }
                        }
                    }
                }
            }
        }

        // This observer and the next one write the same two labels, and canAddPass also writes
        // tvTips, so the label text reflects whichever LiveData emitted last.
        viewModel.cardNo.observe(viewLifecycleOwner) {
            // Null and blank both count as having no card.
            if (it.isNullOrBlank()) {
                binding.tvCardNo.text = "暂无门禁卡"
                binding.tvTips.text = "\u5982\u9700\u7ed1\u5b9a\u5b9e\u4f53\u95e8\u7981\u5361\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u3002"
            } else {
                // The card number is passed as the format argument of the hidden-placeholder
                // string resource.
                binding.tvCardNo.text = getString(R.string.aclink_password_hidden_placeholder, it)
                binding.tvTips.text = "\u5df2\u62e5\u6709\u865a\u62df\u95e8\u7981\u5361\uff0c\u53ef\u4ee5\u8fdb\u884c\u5f00\u95e8"
            }
        }

        viewModel.addCardSuccessNo.observe(viewLifecycleOwner) {
            if (it.isNullOrBlank()) {
                binding.tvCardNo.text = "暂无门禁卡"
                binding.tvTips.text = "\u5982\u9700\u7ed1\u5b9a\u5b9e\u4f53\u95e8\u7981\u5361\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u3002"
            } else {
                binding.tvCardNo.text = getString(R.string.aclink_password_hidden_placeholder, it)
                binding.tvTips.text = "\u5df2\u62e5\u6709\u865a\u62df\u95e8\u7981\u5361\uff0c\u53ef\u4ee5\u8fdb\u884c\u5f00\u95e8"
            }
        }

        viewModel.canAddPass.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnAddPass.visibility = View.VISIBLE
                binding.tvTips.text = "可以新增门禁卡到手机钱包中，如需绑定实体门禁卡，请联系管理员。"
            } else {
                // Hiding the button leaves tvTips as the card observers last set it.
                binding.btnAddPass.visibility = View.GONE
            }
        }

        binding.btnAddPass.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // This only asks the view model to start; the wallet step here begins when jwe
                // emits below.
                viewModel.addPass( true)
            }
        })

        // Passes the fragment itself along with the emitted jwe string to addPass.
        viewModel.jwe.observe(viewLifecycleOwner) { jwe ->
            viewModel.addPass(this, jwe)
        }

        viewModel.instanceAddSuccess.observe(viewLifecycleOwner) {
            Timber.i("instanceAddSuccess: $it")
        }
    }

    /**
     * Retrying from the blocked-network state reruns the same refresh used at start-up; the empty
     * and error hooks do nothing.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.refresh(true)
    }

    override fun todoAfterEmpty() {}

    override fun todoAfterError() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.i("requestCode：$requestCode, resultCode: $resultCode")
        // Results with any other request code are ignored apart from the log line above.
        if (requestCode == 888) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Toast.makeText(requireContext(), "save success", Toast.LENGTH_LONG).show()
                    // Only a RESULT_OK result tells the view model the instance was added.
                    viewModel.confirmInstanceAddSuccess(true)
                }
                Activity.RESULT_CANCELED -> {
                    Toast.makeText(
                        requireContext(),
                        "(Reason, 1：cancel by user 2：HMS not install or register or updated)",
                        Toast.LENGTH_LONG,
                    ).show()
                }
                20 -> {
                    Toast.makeText(
                        requireContext(),
                        "Non-owner user add card error",
                        Toast.LENGTH_LONG,
                    ).show()
                }
                907135001 -> {
                    Toast.makeText(
                        requireContext(),
                        "Hms is error or updated",
                        Toast.LENGTH_LONG,
                    ).show()
                }
                else -> {
                    // Any result code not matched above falls here. The error code is read from
                    // the intent extra, which defaults to -1 when absent, and analyzeErrorCode
                    // turns it into text. For example, an extra of 101 gives a toast reading
                    // "fail, [101]：" followed by the message mapped for 101.
                    if (data != null) {
                        val errorCode = data.getIntExtra("com.huawei.wallet.EXTRA_ERROR_CODE", -1)
                        var errMsg = "fail, [$errorCode]：${analyzeErrorCode(errorCode)}"
                        Toast.makeText(
                            requireContext(),
                            errMsg,
                            Toast.LENGTH_LONG,
                        ).show()
                        Timber.i(errMsg)
                    } else {
                        Toast.makeText(requireContext(), "fail ：data is null ", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * 分析错误码
     */
    private fun analyzeErrorCode(errorCode: Int): String {
        // Codes not listed, including the -1 default from onActivityResult, keep "unknown Error".
        var errMsg = "unknown Error"
        when (errorCode) {
            1 -> errMsg = "当前实例已ID添加"
            2 -> errMsg = "HMS Core账号异常"
            3 -> errMsg = "internal error"
            -10 -> errMsg = "服务器不可用（网络错误）"
            -11 -> errMsg = "不支持当前API"
            101 -> errMsg = "JWE字符串验证错误"
        }
        return errMsg
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the view be released while the fragment instance lives
        // on, for example on the back stack.
        _binding = null
    }

}
