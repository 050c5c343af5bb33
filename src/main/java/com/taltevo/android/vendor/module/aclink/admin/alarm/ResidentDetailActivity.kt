/*
 * Shows the details of one resident alarm and lets the administrator either start a check flow or
 * clear the alarm by hand. The alarm arrives as a JSON string extra. onCreate parses it into an
 * AclinkRecognitionAlarmDTO, fills each row from it, and hides any row whose source fields are
 * absent. The check button goes through AlarmCreateFlowViewModel, and manual clearing, started
 * from showTipDialog, goes through AlarmHandleViewModel. Each view model's response observer
 * resets its own button; on success it posts true on "refresh_resident" and finishes, and on
 * failure it picks a top tip from the HTTP status code.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmLevel
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmStatus
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.aclink.rest.aclink.anjufang.KuangShiPersonType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.gallery.AlbumPreviewActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmCreateFlowViewModel
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmHandleViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdminWarningResidentDetailActivityBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * 异常人员详情
 */
class ResidentDetailActivity : BaseFragmentActivity() {

    /**
     * Backs manual clearing: showTipDialog calls handleByAdmin, and the first response observer in
     * onCreate handles the result.
     */
    private val viewModel: AlarmHandleViewModel by viewModels()
    /**
     * Backs the check action: the actionCheck click calls createAlarmFlow, and the second response
     * observer handles the result.
     */
    private val viewModel2: AlarmCreateFlowViewModel by viewModels()

    /**
     * Assigned first in onCreate, before anything touches the views; any access before that
     * assignment throws.
     */
    private lateinit var binding: AclinkAdminWarningResidentDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdminWarningResidentDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // The key must match the one actionActivity writes. A missing extra is replaced by an
        // empty string before parsing rather than passed on as null.
        val json = intent.getStringExtra("data")
        val dto = GsonHelper.fromJson(json ?: "", AclinkRecognitionAlarmDTO::class.java)
        binding.tvName.text = dto?.person?.name ?: ""

        // 预警等级
        if (dto?.level == AlarmLevel.MIDDLE.code) {
            binding.tvLevel.text = "中风险"
            binding.tvLevel.setTextColor(ContextCompat.getColor(this, R.color.aclink_orange))
            binding.tvLevel.background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_medium_bg)
        } else if (dto?.level == AlarmLevel.HIGH.code) {
            binding.tvLevel.text = "高风险"
            binding.tvLevel.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_red))
            binding.tvLevel.background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_high_bg)
        } else {
            // Every level other than MIDDLE or HIGH lands here as low risk, including a null
            // level.
            binding.tvLevel.text = "低风险"
            binding.tvLevel.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_106))
            binding.tvLevel.background = ContextCompat.getDrawable(this, R.drawable.aclink_admin_alarm_status_low_bg)
        }

        // 预警时间
        binding.tvEarlyWarningTime.text =
            dateFormat.format(dto?.createTime ?: Date(System.currentTimeMillis()))
        // The recent travel row shows only when the record and its createTime both exist;
        // otherwise the whole trLatestTime row is hidden. The early warning time above instead
        // falls back to the current time when createTime is null.
        if (dto.record != null && dto.record.createTime != null) {
            binding.tvRecentTravelTime.text =
                dateFormat.format(dto?.record?.createTime ?: Date(System.currentTimeMillis()))
        } else {
            binding.trLatestTime.visibility = View.GONE // 最近出行时间
        }

        // 预警tips
        if (dto?.levelRule != null) {
            // The rule value is inserted as a day count, so a levelRule of 7 reads as no door or
            // snapshot record within 7 days before the alarm.
            binding.warningTips.text =
                "该住户在预警前${dto?.levelRule}天内均未产生开门记录或监控抓拍记录"
        } else {
            binding.warningTips.visibility = View.GONE
        }

        // 人员类型
        val type = dto.personType ?: KuangShiPersonType.CUSTOM.code
        // A null personType is treated as CUSTOM and shows 住户; every other code shows 访客.
        binding.tvPersonType.text = if (type == KuangShiPersonType.CUSTOM.code) "住户" else "访客"

        // 联系电话
        binding.tvPhone.text = dto.person?.phone ?: ""

        // 设备名称
        val deviceName = dto.record?.deviceName ?: ""
        // An absent record or device name gives an empty string, which hides the whole device row
        // instead of showing a blank value.
        if (deviceName.isEmpty()) {
            binding.deviceNameContainer.visibility = View.GONE // 设备名
        } else {
            binding.tvDeviceName.text = deviceName
        }

        // 识别方式、 头像
        if (dto.alarmRecordType == AnjufangRecordType.FACE.code) {
            binding.tvIdType.text = "摄像头抓拍"
            binding.avatarContainer.visibility = View.VISIBLE // 头像

            // 头像加载
            val dimension = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_88)
            // Appends w and h query parameters, both set to the pixel size of
            // aclink_avatar_size_88. If that dimension resolves to 264 px, imgUrl gains w=264 and
            // h=264.
            val avatar = WebUrlUtils.addParameter(
                WebUrlUtils.addParameter(dto.person?.imgUrl ?: "", "w", dimension.toString()),
                "h",
                dimension.toString()
            )
            Timber.i("$avatar, $dimension")

            // The placeholder is shown while loading and also on error. The resource is
            // disk-cached after transformation, override(dimension) makes a square target, and
            // RGB_565 uses two bytes per pixel instead of four.
            val rb = Glide.with(this)
                .load(avatar)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                        .error(R.drawable.aclink_panel_face_recognition_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop()
                        .override(dimension)
                        .format(DecodeFormat.PREFER_RGB_565)
                )
                .transition(DrawableTransitionOptions.withCrossFade())

            rb.into(binding.ivAvatar)
            // The preview opens the raw imgUrl, not the sized URL used for the thumbnail.
            binding.ivAvatar.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(view: View?) {
                    AlbumPreviewActivity.activeActivity(
                        this@ResidentDetailActivity,
                        dto.person?.imgUrl ?: ""
                    )
                }
            })
        } else if (dto.alarmRecordType == AnjufangRecordType.QR.code) {
            binding.tvIdType.text = "扫码开门"
            binding.avatarContainer.visibility = View.GONE // 头像
        } else {
            // Record types other than FACE and QR leave the identification method blank and hide
            // the avatar.
            binding.tvIdType.text = ""
            binding.avatarContainer.visibility = View.GONE
        }

        // 当前状态
        val status = dto.status ?: AnjufangAlarmStatus.UNHANDLE.code
        // A null status counts as UNHANDLE. Only DEALING makes the status text clickable and hides
        // the check button; every other status shows 未核查 with the check button visible.
        if (status == AnjufangAlarmStatus.DEALING.code) {
            binding.tvCheckStatus.text = "处理中"
            binding.tvCheckStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.sdk_color_134
                )
            )
            // The listener receives the full dto and this activity, so it can act on the same
            // alarm shown here.
            binding.tvCheckStatus.setOnClickListener(CheckStatusClickListener(dto, this))
            binding.actionCheck.visibility = View.GONE
        } else {
            binding.tvCheckStatus.text = "未核查"
            binding.actionCheck.visibility = View.VISIBLE
        }

        // 手动解除预警
        binding.cancelWarning.setOnClickListener(
            CancelWarningClickListener(
                dto,
                this
            )
        )

        // 核查(新建异常处理)
        binding.actionCheck.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View?) {
                // 2: 提交中状态
                binding.actionCheck.updateState(2)
                // The result comes back through viewModel2.response, whose observer puts the
                // button back to state 1.
                viewModel2.createAlarmFlow(dto)
            }
        })

        // Observed with this activity as lifecycle owner, so results are delivered only while the
        // activity is at least started.
        viewModel.response.observe(this) { it ->
            // 1: 恢复普通状态
            binding.cancelWarning.updateState(1)
            // On success, true is posted on "refresh_resident" before finish, so a list page
            // subscribed to that key can reload.
            if (it.isSuccess) {
                LiveEventBus.get("refresh_resident").post(true)
                finish() // 退回列表页
            } else {
                val exception = it.exceptionOrNull()
                Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                // Only HttpException failures show a tip; any other failure is just logged and the
                // page stays open.
                when {
                    exception is HttpException -> {
                        val error = exception.statusCode
                        // Status codes -3 and -1 each pick their own tip, and any other code shows
                        // load_data_error_2.
                        when (error) {
                            -3 -> {
                                showWarningTopTip(R.string.load_overtime_network)
                            }
                            -1 -> {
                                showWarningTopTip(R.string.load_no_network)
                            }
                            else -> {
                                showWarningTopTip(R.string.load_data_error_2)
                            }
                        }
                    }
                }
            }
        }

        // Same handling as the first observer, but it resets actionCheck instead of cancelWarning.
        viewModel2.response.observe(this) { it ->
            binding.actionCheck.updateState(1)
            if (it.isSuccess) {
                LiveEventBus.get("refresh_resident").post(true)
                finish() // 刷新列表页并退回
            } else {
                val exception = it.exceptionOrNull()
                Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                when {
                    exception is HttpException -> {
                        val error = exception.statusCode
                        when (error) {
                            -3 -> {
                                showWarningTopTip(R.string.load_overtime_network)
                            }
                            -1 -> {
                                showWarningTopTip(R.string.load_no_network)
                            }
                            else -> {
                                showWarningTopTip(R.string.load_data_error_2)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirming switches cancelWarning to its submitting state and sends id through
     * handleByAdmin; the first response observer later resets it. Cancelling only dismisses the
     * dialog and changes nothing.
     */
    fun showTipDialog(id: Long) {
        val dialog = AlertDialog.Builder(this)
            .setTitle("手动解除预警")
            .setMessage("此操作会将此人员从预警列表中去除，确定继续？")
            .setPositiveButton("确定") { _, _ ->
                binding.cancelWarning.updateState(2)
                viewModel.handleByAdmin(id)
            }
            .setNegativeButton("取消", null)
            .create()
        dialog.show()
    }

    companion object {

        /**
         * Shared by all instances. The pattern keeps minute precision, so a time of 09:05:59
         * prints as 09:05.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

        @JvmStatic
        fun actionActivity(
            context: Context,
            data: String
        ) {
            // The data string should be the JSON of an AclinkRecognitionAlarmDTO, since onCreate
            // parses this extra into that type.
            val intent = Intent(context, ResidentDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
