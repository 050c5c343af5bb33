/*
 * Shows the detail screen for one door key. The launcher passes a JSON-encoded DoorAuthLiteDTO and
 * a list position. onCreate decodes the key, gives it to KeyViewModel, and binds the view model's
 * LiveData (owner, door name, auth type, counts, QR validity, hotline, load result) to the layout.
 * A UiProgress overlay stays in its loading state until restResult reports success or an HTTP
 * error. Taps go through one shared listener. Temporary authorization first requires a warning
 * dialog; its acknowledgement is saved through CacheAccessControl, and then AuthorizeTempActivity
 * is opened with values from the view model's response.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkExtraActionsItemType
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.DeviceUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityMyKeyDetailBinding
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraCustomFieldModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils
import timber.log.Timber

/**
 * The UiProgress.Callback hooks at the end of the class are left empty, so error, empty and
 * blocked states only show the overlay and trigger no extra action here.
 */
class MyKeyDetailActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var binding: AclinkActivityMyKeyDetailBinding
    private val viewModel by viewModels<KeyViewModel>()
    /**
     * Assigned in onCreate from the intent extra before any observer or click handler reads it.
     */
    private lateinit var doorAuthLiteDTO: DoorAuthLiteDTO
    private lateinit var uiProgress: UiProgress

    // 临时授权提示是否已显示过
    private var isTempAuthSwitch = false

    // 钥匙卡片背景，按位置轮换
    private val resIds = listOf(
        R.drawable.aclink_bg_bluetooth_item_blue_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_green_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_purple_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_orange_with_shadow)

    /**
     * Indexed with resIds.size, like resIds. Both lists have four entries, so the background and
     * the text color always come from the same slot; for example, position 6 gives 6 % 4 = 2, the
     * purple pair.
     */
    private val colors = listOf(
        R.color.aclink_bluetooth_gradient_blue_start_color,
        R.color.aclink_bluetooth_gradient_green_start_color,
        R.color.aclink_bluetooth_gradient_purple_start_color,
        R.color.aclink_bluetooth_gradient_orange_start_color)

    companion object {
        private const val DATA = "data"
        private const val POSITION = "position"

        // Data is expected to be a GsonHelper JSON string of DoorAuthLiteDTO, and position picks
        // the card color by its remainder modulo four.
        fun actionActivity(context: Context, data: String?, position: Int) {
            val intent = Intent(context, MyKeyDetailActivity::class.java)
            intent.putExtra(DATA, data)
            intent.putExtra(POSITION, position)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityMyKeyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).apply {
            supportActionBar(true)
            statusBarColor(R.color.sdk_color_155)
            init()
        }
        // 页面状态初始化
        uiProgress = UiProgress(this, 1, this).attach(findViewById(android.R.id.content), binding.contentContainer).apply {
            // The content container stays hidden behind the loading state until restResult calls
            // loadingSuccess or one of the error states.
            loading()
        }
        // 初始化导航栏
        navigationBar?.apply {
            setHomeBackIconResId(R.drawable.uikit_navigator_back_white_btn_selector)
            setTitle("")
            setBackgroundColor(ContextCompat.getColor(this@MyKeyDetailActivity, R.color.sdk_color_155))
        }

        // A missing extra falls back to 0, which selects the blue background.
        val position = intent.getIntExtra(POSITION, 0)
        binding.container.setBackgroundResource(resIds[position % resIds.size])
        binding.tvTempAuth.setTextColor(
            ContextCompat.getColor(
                TaltevoApp.getContext(),
                colors[position % resIds.size]
            )
        )
        doorAuthLiteDTO = GsonHelper.fromJson(intent.getStringExtra(DATA) ?: "",
            DoorAuthLiteDTO::class.java)
        // The view model receives the same decoded instance that navigationToTempAuth later reads
        // for hardwareId, doorId and doorName.
        viewModel.doorAuthLiteDTO = doorAuthLiteDTO
        viewModel.ownerName.observe(this) { ownerName ->
            binding.tvOwnerName.text = ownerName
        }

        // 根据授权类型显示或隐藏临时授权信息
        viewModel.authType.observe(this) {
            // Only 0 and 1 are handled. Any other value leaves the three views as the layout or a
            // previous emission set them.
            when(it) {
                0.toByte() -> {
                    binding.tvTempAuth.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                    binding.tempTimeContainer.visibility = View.GONE
                }
                1.toByte() ->{
                    binding.tvTempAuth.visibility = View.VISIBLE
                    binding.divider.visibility = View.VISIBLE
                    binding.tempTimeContainer.visibility = View.VISIBLE
                }
            }
        }

        viewModel.isAuthByCount.observe(this) { /*1按次数授权*/
            if (it == 1.toByte()) {
                binding.tvCount.visibility = View.VISIBLE
            } else {
                binding.tvCount.visibility = View.GONE
            }
        }

        // This check runs once, at this point in onCreate. Whether the remaining-count observer is
        // registered therefore depends on tvCount's visibility at that moment, not on later
        // isAuthByCount emissions.
        if (binding.tvCount.visibility == View.VISIBLE) {
            viewModel.openRemainCount.observe(this){
                //开门次数
                binding.tvCount.text = getString(R.string.aclink_limit_count, it)
            }
        }


        viewModel.isSupportTempAuth.observe(this) { /*临时授权 */
            if (it == 1.toByte()) {
                binding.toolLayout.tvTempAuthTo.visibility = View.VISIBLE
            } else {
                binding.toolLayout.tvTempAuthTo.visibility = View.GONE
            }
        }

        viewModel.doorName.observe(this) { doorName ->
            binding.tvName.text = doorName
        }

        viewModel.qrInfo.observe(this) { qrInfo ->
            if (qrInfo == null) {
                return@observe
            }

            // The name from doorName takes precedence. The QR display name only fills tvName when
            // it is still empty.
            if (TextUtils.isEmpty(binding.tvName.text) && !TextUtils.isEmpty(qrInfo.doorDisplayName)) {
                binding.tvName.text = qrInfo.doorDisplayName
            }
            val createTimeMs = qrInfo.createTimeMs
            val expireTimeMs = qrInfo.expireTimeMs

            // Both timestamps are needed for the validity range; if either is null, tvTime keeps
            // its previous text.
            if (createTimeMs != null && expireTimeMs != null) {

                binding.tvTime.text = getString(R.string.aclink_expiry_date,
                    DateUtils.getTimeWithOutYearAndMillis(createTimeMs),
                    DateUtils.getTimeWithOutYearAndMillis(expireTimeMs)
                )
            }
        }

        viewModel.extraActions.observe(this) {
            if (CollectionUtils.isNotEmpty(it)) {
                // Null entries and entries of any type other than HOTLINE are dropped.
                val hotlineDtoList = it.filter { aclinkKeyExtraActionsDTO ->
                    aclinkKeyExtraActionsDTO != null && aclinkKeyExtraActionsDTO.extraActionType == AclinkExtraActionsItemType.HOTLINE.code
                }
                // With several hotline entries, each iteration overwrites the previous one, so the
                // last entry decides the stored hotline, the text and the container visibility.
                for (hotlineDto in hotlineDtoList) {
                    viewModel.hotline = hotlineDto.extraActionContent
                    binding.toolLayout.tvHotline.text = hotlineDto.extraActionContent
                    if (!TextUtils.isEmpty(hotlineDto.extraActionContent)) {
                        binding.toolLayout.hotlineContainer.visibility = View.VISIBLE
                    } else {
                        binding.toolLayout.hotlineContainer.visibility = View.GONE
                    }
                }
            } else {
                // A null or empty action list hides the hotline row.
                binding.toolLayout.hotlineContainer.visibility = View.GONE
            }
        }

        viewModel.restResult.observe(this) { result ->
            if (result.isSuccess) {
                uiProgress.loadingSuccess()
            } else {
                val exception = result.exceptionOrNull()
                Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                // Only HttpException updates the overlay: status -1 shows the no-network state, -3
                // the blocked state, and anything else a generic error. Other failures are only
                // logged and leave the overlay as it was.
                if (exception is HttpException){
                    when(exception.statusCode) {
                        -1 -> uiProgress.networkNo()
                        -3 -> uiProgress.networkblocked()
                        else -> uiProgress.error(getString(R.string.load_data_error_2))
                    }
                }
            }
        }
        binding.toolLayout.tvTempAuthTo.setOnClickListener(onClickListener)
        binding.toolLayout.tvShowAuthInfo.setOnClickListener(onClickListener)
        binding.toolLayout.hotlineContainer.setOnClickListener(onClickListener)

        // Restores whether the temporary-auth warning was already acknowledged, so the dialog is
        // skipped on later visits.
        isTempAuthSwitch = CacheAccessControl.loadTempAuthTipHaveShow()
    }

    /**
     * One listener serves three views and dispatches on the clicked view's id.
     */
    private val onClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            when (v?.id) {
                R.id.tv_temp_auth_to -> {
                    navigationToTempAuth()
                }
                // The extra-info screen opens when extraModel emits, and receives that model
                // serialized as JSON.
                R.id.tv_show_auth_info -> {
                    // 显示授权附加信息
                    viewModel.extraModel.observe(this@MyKeyDetailActivity) { extraModel ->
                        ExtraKeyAuthInfoActivity.actionActivity(this@MyKeyDetailActivity, GsonHelper.toJson(extraModel))
                    }
                }
                R.id.hotline_container -> {  //客服热线
                    // Without a hotline there is nothing to show or dial, so the tap is ignored.
                    if (viewModel.hotline.isNullOrEmpty()) return
                    AlertDialog.Builder(this@MyKeyDetailActivity)
                        .setTitle(R.string.aclink_dialog_title_hint)
                        .setMessage(viewModel.hotline)
                        .setNegativeButton(R.string.aclink_cancel, null)
                        .setPositiveButton(R.string.aclink_call) { _, _ ->
                            DeviceUtils.call(this@MyKeyDetailActivity, viewModel.hotline)
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * Shows the warning dialog until it has been acknowledged once; after that, it opens the
     * temporary authorization screen.
     */
    private fun navigationToTempAuth() {
        if (!isTempAuthSwitch) {
            showAlertDialog(this@MyKeyDetailActivity)
        } else {
            // The launch waits for the response LiveData, so AuthorizeTempActivity opens only once
            // a response value is available.
            viewModel.response.observe(this) { response ->
                val extraCustomFieldModel = ExtraCustomFieldModel()
                extraCustomFieldModel.data = response.customFields
                // When the response leaves these fields null, maxCount defaults to 0 and
                // maxDuration to 168, both for logging and for the launch below.
                Timber.i("%s, %d, %d", response.isAuthByCount == 1.toByte(), response.maxCount ?: 0, response.maxDuration ?: 168)
                Timber.e("groupType : " + response.qrInfo?.groupType)
                // 支持密码开门时以类型2打开，否则为类型1
                if (response.isSupportCodeOpen == 1.toByte()) {
                    // The two launches differ only in the second argument. Missing key fields
                    // become an empty string, 0L or 0, and customFields travel as
                    // ExtraCustomFieldModel JSON.
                    AuthorizeTempActivity.actionActivity(
                        this,
                        2,
                        doorAuthLiteDTO.hardwareId ?: "",
                        doorAuthLiteDTO.doorId ?: 0L,
                        doorAuthLiteDTO.doorName ?: "",
                        response.qrInfo?.groupType ?: 0,
                        response.isAuthByCount == 1.toByte(),
                        response.maxCount ?: 0,
                        response.maxDuration ?: 168,
                        GsonHelper.toJson(extraCustomFieldModel)
                    )
                } else {
                    AuthorizeTempActivity.actionActivity(
                        this,
                        1,
                        doorAuthLiteDTO.hardwareId ?: "",
                        doorAuthLiteDTO.doorId ?: 0L,
                        doorAuthLiteDTO.doorName ?: "",
                        response.qrInfo?.groupType ?: 0,
                        response.isAuthByCount == 1.toByte(),
                        response.maxCount ?: 0,
                        response.maxDuration ?: 168,
                        GsonHelper.toJson(extraCustomFieldModel)
                    )
                }
            }
        }
    }

    /**
     * Cancel leaves the flag false, so the next tap shows this dialog again. The positive button
     * sets and saves the flag before calling navigationToTempAuth, which then takes its else
     * branch instead of reopening the dialog.
     */
    private fun showAlertDialog(context: Context) {
        AlertDialog.Builder(context)
        .setTitle(R.string.aclink_dialog_title_use_hint)
        .setMessage(R.string.aclink_password_temp_auth_warning)
        .setNegativeButton(R.string.button_cancel, null)
        .setPositiveButton(R.string.aclink_known) { _, _ ->
            isTempAuthSwitch = true
            CacheAccessControl.cacheTempAuthTipHaveShow(isTempAuthSwitch)
            navigationToTempAuth()
        }
        .create()
        .show()
    }

    /**
     * Left empty, so nothing extra runs after the network-blocked, error or empty state is shown.
     */
    override fun todoAfterNetworkBlocked() {
    }

    override fun todoAfterError() {
    }

    override fun todoAfterEmpty() {
    }
}
