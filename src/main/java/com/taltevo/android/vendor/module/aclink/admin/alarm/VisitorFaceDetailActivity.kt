/*
 * Shows one recognition alarm that arrives as a JSON string extra, and lets an admin either
 * dismiss the alarm or start a check flow for it. actionActivity stores the JSON under "data", and
 * onCreate parses it once into a record that the views, click handlers and observers all share.
 * The risk level, record type and handling status each choose the texts, colors and visibility
 * shown. Two view models carry the actions: AlarmHandleViewModel serves the dismiss dialog and
 * AlarmCreateFlowViewModel serves the check button. Each button goes into its loading state before
 * its call, and the matching response observer resets it; on success that observer broadcasts
 * "refresh_visitor" and closes the screen.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmLevel
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmStatus
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.gallery.AlbumPreviewActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmCreateFlowViewModel
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmHandleViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdminWarningVisitorFaceDetailActivityBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

class VisitorFaceDetailActivity : BaseFragmentActivity() {

    private lateinit var binding: AclinkAdminWarningVisitorFaceDetailActivityBinding

    private val viewModel by viewModels<AlarmHandleViewModel>()
    private val viewModel2 by viewModels<AlarmCreateFlowViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AclinkAdminWarningVisitorFaceDetailActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // A missing extra becomes an empty string before parsing, and the parsed record is read
        // only here, once per creation.
        val data = intent.getStringExtra("data") ?: ""
        val record = GsonHelper.fromJson(data, AclinkRecognitionAlarmDTO::class.java)
        //人脸 ID
        binding.tvFaceId.text = buildSpannedString {
            color(ContextCompat.getColor(this@VisitorFaceDetailActivity, R.color.sdk_color_gray_dark)) {
                append("人脸ID：")
            }
            // The ID part falls back to empty text when the person or its photoId is absent, which
            // leaves only the gray label.
            append(record?.person?.photoId?.toString().orEmpty())
        }

        // Levels are compared as Ints on both sides, so a null level or any code other than MIDDLE
        // and HIGH ends in the low-risk branch.
        when (record?.level?.toInt()) {
            AlarmLevel.MIDDLE.code?.toInt() -> {
                binding.tvRiskStatus.text = "中风险"
                binding.tvRiskStatus.setTextColor(ContextCompat.getColor(this, R.color.aclink_orange))
                binding.tvRiskStatus.background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_medium_bg)
            }
            AlarmLevel.HIGH.code?.toInt() -> {
                binding.tvRiskStatus.text = "高风险"
                binding.tvRiskStatus.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_red))
                binding.tvRiskStatus.background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_high_bg)
            }
            else -> {
                binding.tvRiskStatus.text = "低风险"
                binding.tvRiskStatus.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_106))
                binding.tvRiskStatus.background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_low_bg)
            }
        }

        when (record.alarmRecordType?.toInt()) {
            AnjufangRecordType.FACE.code?.toInt() -> {
                binding.tvIdType.text = "摄像头抓拍"
                binding.avatarContainer.visibility = View.VISIBLE
                // 人脸抓拍时，需要显示大头像
                val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_88)
                // The width and height query parameters both take the avatar's pixel size: a
                // dimension that resolves to 264 px appends w=264 and then h=264 to imgUrl, which
                // asks for a square image close to the display size.
                val url = WebUrlUtils.addParameter(
                    WebUrlUtils.addParameter(record.person?.imgUrl.orEmpty(), "w", "$size"),
                    "h",
                    "$size"
                )

                Timber.i("$url, $size")
                // The same drawable serves as both placeholder and error image. RESOURCE disk
                // caching stores the cropped and resized result, and RGB_565 decoding uses two
                // bytes per pixel instead of four.
                val builder: RequestBuilder<Drawable> = Glide.with(this)
                    .load(url)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                            .error(R.drawable.aclink_panel_face_recognition_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .centerCrop()
                            .override(size)
                            .format(DecodeFormat.PREFER_RGB_565)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                builder.into(binding.ivAvatar)

                binding.ivAvatar.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View) {
                        // The preview gets the bare imgUrl without the size parameters, so the
                        // full image is requested.
                        AlbumPreviewActivity.activeActivity(this@VisitorFaceDetailActivity, record.person?.imgUrl.orEmpty())
                    }

                })
            }
            AnjufangRecordType.QR.code?.toInt() -> {
                binding.tvIdType.text = "扫码开门"
                binding.avatarContainer.visibility = View.GONE
            }
            else -> {
                binding.tvIdType.text = ""
                binding.avatarContainer.visibility = View.GONE
            }
        }
        binding.tvCaptureRecord.setOnClickListener {
            // This passes recordKey, while the status label below passes alarmKey to the same
            // launcher.
            DelegateActivity.launch(this, record.recordKey.toString())
        }
        // A null status counts as UNHANDLE. Only DEALING hides the check button and makes the
        // status label clickable; every other status shows the button.
        when ((record.status ?: AnjufangAlarmStatus.UNHANDLE.code)?.toInt()) {
            AnjufangAlarmStatus.DEALING.code?.toInt() -> {
                binding.tvCheckStatus.text = "处理中"
                binding.tvCheckStatus.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_134))
                binding.tvCheckStatus.setOnClickListener {
                    DelegateActivity.launch(this, record.alarmKey.toString())
                }
                binding.actionCheck.visibility = View.GONE
            }

            else -> {
                binding.tvCheckStatus.text = "未核查"
                binding.actionCheck.visibility = View.VISIBLE
            }
        }
        binding.cancelWarning.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // 弹出提示框
                showTipDialog(record.alarmKey ?: return)
            }
        })
        binding.actionCheck.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // 2: loading state
                binding.actionCheck.updateState(2)
                // The loading state lasts until the viewModel2 response observer resets the button
                // to 1, whether the call succeeds or fails.
                viewModel2.createAlarmFlow(record)
            }
        })

        // Receives the result of handleByAdmin, which only the dialog's positive button starts.
        // The button is reset before the success check, so it never stays in the loading state.
        viewModel.response.observe(this) {
            // 1: normal state
            binding.cancelWarning.updateState(1)
            if (it.isSuccess) {
                // Posting true on "refresh_visitor" before finish lets listeners on that key
                // reload their lists.
                LiveEventBus.get("refresh_visitor").post(true)
                finish()
            } else {
                val exception = it.exceptionOrNull()
                Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                // Only an HttpException shows a top tip: -1 maps to no network, -3 to a timeout,
                // and any other status code to a generic data error. Other failures are only
                // logged.
                if (exception != null && exception is HttpException) {
                    when (exception.statusCode) {
                        -1 -> {
                            showWarningTopTip(R.string.load_no_network)
                        }
                        -3 -> {
                            showWarningTopTip(R.string.load_overtime_network)
                        }
                        else -> {
                            showWarningTopTip(R.string.load_data_error_2)
                        }
                    }
                }
            }
        }

        // Works like the observer above, but for the result of createAlarmFlow, and it resets
        // actionCheck instead of cancelWarning.
        viewModel2.response.observe(this) {
            binding.actionCheck.updateState(1)
            if (it.isSuccess) {
                LiveEventBus.get("refresh_visitor").post(true)
                finish()
            } else {
                val exception = it.exceptionOrNull()
                Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                if (exception != null && exception is HttpException) {
                    when (exception.statusCode) {
                        -1 -> {
                            showWarningTopTip(R.string.load_no_network)
                        }
                        -3 -> {
                            showWarningTopTip(R.string.load_overtime_network)
                        }
                        else -> {
                            showWarningTopTip(R.string.load_data_error_2)
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is sent until the positive button is pressed, which puts cancelWarning into its
     * loading state and calls handleByAdmin. The negative button has no listener and only closes
     * the dialog.
     */
    private fun showTipDialog(alarmKey: Long) {
        val dialog = AlertDialog.Builder(this)
            .setTitle("手动解除预警")
            .setMessage("此操作会将此人员从预警列表中去除，确定继续？")
            .setPositiveButton("确定") { _, _ ->
                binding.cancelWarning.updateState(2)
                viewModel.handleByAdmin(alarmKey)
            }
            .setNegativeButton("取消", null)
            .create()
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, data: String) {
            context.startActivity(Intent(context, VisitorFaceDetailActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }
}
