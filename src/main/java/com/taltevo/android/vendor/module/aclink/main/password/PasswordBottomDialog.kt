/*
 * Shows a bottom sheet with a door password. Each character of the new code is drawn as its own
 * text view. The sheet then switches between an open state, with a spinning refresh control, and a
 * sync state, with a refresh button and an optional link to the old code. onCreate seeds the
 * fragment-scoped PasswordDetailViewModel from the door auth held by the activity-scoped
 * KeyViewModel. onActivityCreated then observes the view model's LiveData: code changes redraw the
 * characters, the audit pair picks the state, and failed results or update results raise top tips.
 * Each of these observers reads views through the binding that onCreateView creates and
 * onDestroyView clears.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentDialogPasswordDetailBinding
import com.taltevo.android.vendor.module.aclink.main.key.KeyViewModel
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.PasswordDetailViewModel
import com.taltevo.rest.common.TrueOrFalseFlag
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class PasswordBottomDialog : BottomSheetDialogFragment() {

    private var _binding: AclinkFragmentDialogPasswordDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside that span.
     */
    private val binding get() = _binding!!

    private var originalPwdBottomDialogFragment: ShowOriginalPasswordBottomDialogFragment? = null

    private val viewModel : PasswordDetailViewModel by viewModels()
    /**
     * Shared with the host activity, so this reads whatever door auth the activity's other screens
     * last stored.
     */
    private val keyViewModel : KeyViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Aclink_BottomSheetDialog)
        // Missing arguments or a missing "data" key both give an empty string; the value is only
        // logged.
        val data : String = arguments?.getString("data", "") ?: ""
        Timber.i(data)

        val doorAuth = keyViewModel.getDoorAuthLiteDTO()

        // Missing door auth fields fall back to id 0L and empty codes, so the view model always
        // receives a non-null DTO.
        val doorAuthDTO = DoorAuthDTO().apply {
            id = doorAuth?.id ?: 0L
            oldCode = doorAuth?.oldCode?:""
            newCode = doorAuth?.newCode?:""
        }
        viewModel.setDoorAuthDTO(doorAuthDTO)
        // The same setAuthId call is repeated after a successful update and when the sync button
        // is pressed.
        viewModel.setAuthId(doorAuthDTO.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AclinkFragmentDialogPasswordDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivCancel.setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View) {
                dismiss()
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.getNewCode().observe(viewLifecycleOwner){
            if(!it.isNullOrBlank()){
                // Clearing first stops repeated emissions from appending a second row; a null or
                // blank code leaves the previous row untouched.
                binding.passwordContainer.removeAllViews()
                val inflater = LayoutInflater.from(context)
                for (i in it.indices) {
                    val v = inflater.inflate(R.layout.aclink_layout_password_text, null) as? TextView
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dp2px(context, 56F)
                    )
                    // For "1234" this builds four views, each 56dp high, with an 8dp right margin
                    // on the first three and 0 on the last, so the row ends without a trailing
                    // gap.
                    if(i != it.length - 1){
                        layoutParams.rightMargin = DensityUtils.dp2px(context, 8F)
                    } else{
                        layoutParams.rightMargin = 0
                    }
                    layoutParams.gravity = Gravity.CENTER
                    v?.text = it[i].toString()
                    binding.passwordContainer.addView(v,layoutParams)
                }
            }
        }

        // The first flag wins: (true, any) shows the open state, (false, true) shows sync, and
        // (false, false) leaves the view unchanged.
        viewModel.isAuditSuccess().observe(viewLifecycleOwner) {
            Timber.i("${it.first}, ${it.second}")
            if(it.first){
                showSuccess()
            } else if(it.second){
                showSync()
            }
        }

        viewModel.getResult().observe(viewLifecycleOwner){
            if(it.isFailure){
                Timber.i("%s, %s",it.exceptionOrNull()?.message, it.exceptionOrNull()?.cause?.message)
                val exception = it.exceptionOrNull()
                // Only HttpException failures raise a tip; status codes other than -3 and -1 fall
                // to the data error message, and any other failure is only logged.
                if (exception != null && exception is HttpException) {
                    when(exception.statusCode){
                        -3 -> {
                            // 加载超时
                            TopTip.Param().apply {
                                style = 1
                                message = getString(R.string.load_overtime_network)
                                TopTip.show(activity, this)
                            }
                        }
                        -1 -> {
                            // 暂无网络
                            TopTip.Param().apply {
                                style = 1
                                message = getString(R.string.load_no_network)
                                TopTip.show(activity, this)
                            }
                        }
                        else -> {
                            // 数据错误
                            TopTip.Param().apply {
                                style = 1
                                message = getString(R.string.load_data_error_2)
                                TopTip.show(activity, this)
                            }
                        }
                    }

                }
            }
        }

        viewModel.getUpdateResult().observe(viewLifecycleOwner){
            // A null status is ignored; FALSE shows the server's message only when it is
            // non-empty; TRUE re-reads the current id from KeyViewModel, using 0L if there is
            // none.
            if(it?.status != null){
                if(it.status == TrueOrFalseFlag.FALSE.code ){
                    if(!it.errorMsg.isNullOrEmpty()){
                        Timber.i(it.errorMsg)
                        TopTip.Param().apply {
                            style = 1
                            message = it.errorMsg
                            TopTip.show(activity, this)
                        }
                    }
                } else if(it.status == TrueOrFalseFlag.TRUE.code){
                    viewModel.setAuthId(
                        keyViewModel.getDoorAuthLiteDTO()?.id ?: 0L
                    )
                }
            }
        }

        viewModel.getUserKeyInfo().observe(viewLifecycleOwner){
            if(it != null){
                val codeInfo = it.codeInfo
                if(codeInfo != null){
                    // The replacement DTO copies only validity, status and both codes from
                    // codeInfo; its id is not set here.
                    viewModel.setDoorAuthDTO(DoorAuthDTO().apply {
                        validFromMs = codeInfo.validFromMs
                        validEndMs = codeInfo.validEndMs
                        status = codeInfo.status
                        codeStatus = codeInfo.codeStatus
                        newCode = codeInfo.newCode
                        oldCode = codeInfo.oldCode
                    })
                }
            }
        }
    }

    private fun showSuccess(){
        binding.tvTips.text = getString(R.string.aclink_password_open_tips)
        binding.tvShowOriginalPwd.visibility = View.GONE
        binding.btnRefresh.visibility = View.GONE
        binding.refreshContainer.visibility = View.VISIBLE
        // Runs on every open-state emission, each time replacing the previous listener on the
        // container.
        binding.refreshContainer.setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View) {
                // Turns 719 degrees in 800 ms at constant speed, just under two full turns, each
                // time it is tapped.
                binding.ivRefresh.animate()
                    .rotationBy(360f * 2 - 1f)
                    .setDuration(800).setInterpolator(LinearInterpolator()).start()
                TopTip.Param().apply {
                    message = getString(R.string.aclink_password_update_request_msg)
                    TopTip.show(activity, this)
                }
                // Uses the auth id currently held by the view model, or 0L if none has been set
                // yet.
                viewModel.refresh(true, viewModel.getAuthId().value?:0L)
            }

        })
    }

    private fun showSync(){
        binding.tvTips.text = getString(R.string.aclink_password_sync_tips)

        binding.btnRefresh.visibility = View.VISIBLE
        binding.refreshContainer.visibility = View.GONE

        // The link appears only for a non-blank old code; the click opens the child dialog with
        // the code from that emission.
        viewModel.getOldCode().observe(viewLifecycleOwner){
            if(!it.isNullOrBlank()){
                binding.tvShowOriginalPwd.visibility = View.VISIBLE
                binding.tvShowOriginalPwd.setOnClickListener(object : MildClickListener(){
                    override fun onMildClick(v: View) {
                        // 弹出原密码
                        originalPwdBottomDialogFragment = ShowOriginalPasswordBottomDialogFragment.newInstance(it)
                        originalPwdBottomDialogFragment?.show(
                            childFragmentManager,
                            ShowOriginalPasswordBottomDialogFragment::class.java.simpleName
                        )
                    }

                })
            } else{
                binding.tvShowOriginalPwd.visibility = View.GONE
            }
        }

        binding.btnRefresh.setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View) {
                // The button's state is updated before the auth id is set again from KeyViewModel,
                // or to 0L if it holds no door auth.
                binding.btnRefresh.updateState(2)
                viewModel.setAuthId(
                    keyViewModel.getDoorAuthLiteDTO()?.id ?: 0L
                )
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views when the view is destroyed; the fragment itself can outlive them, and
        // later binding reads would throw.
        _binding = null
    }

    companion object {

        @JvmStatic
        fun newInstance(data: String) : PasswordBottomDialog{
            val dialog = PasswordBottomDialog()
            dialog.arguments = bundleOf("data" to data)
            return dialog
        }
    }
}
