/*
 * Shows the outcome of granting a door-access key and, for a known grant, offers to share its key
 * link. Callers start it through the companion launchers, which pack the grant id, door name,
 * result type and delivery channel into intent extras. `onCreate` reads those extras, then builds
 * the result screen from them. When the grant id is nonzero, the view model's response decides
 * whether the share button is shown and which link it shares.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.ShareBottomDialog
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityAccesscontrolAuthorizeresultBinding
import com.gyf.immersionbar.ImmersionBar
import java.util.UUID

class AuthorizeresultActivity : BaseFragmentActivity() {

    private lateinit var binding: AclinkActivityAccesscontrolAuthorizeresultBinding

    private val viewModel: TempAuthResultViewModel by viewModels()

    private var authId: Long = 0L

    private var curType: Int = 0

    private var authorizeType: Int = 0

    private var doorName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before `parseArguments`, because the observer registered there
        // writes to `binding.btnShare`.
        binding = AclinkActivityAccesscontrolAuthorizeresultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true).init()
        navigationBar?.setShowDivider(false)
        // Extras must be read before `initView`, which branches on `curType` and `authorizeType`.
        parseArguments()
        initView()
    }

    private fun parseArguments() {
        authId = intent.getLongExtra(AUTH_ID, 0)
        doorName = intent.getStringExtra(DOOR_NAME) ?: ""
        // A missing result type defaults to 1, which equals `TYPE_FAILED`, so a bare launch shows
        // the failure screen.
        curType = intent.getIntExtra(RESULT_TYPE, 1)
        authorizeType = intent.getIntExtra(AUTHORIZE_TYPE, AUTHORIZE_TYPE_APP)

        // With no grant id, no observer is registered, and the share button keeps whatever
        // visibility the layout gives it.
        if (authId == 0L) return
        viewModel.authId = authId
        // Each emission re-binds the click listener, so a tap shares the most recent non-empty
        // link. A null or empty response hides the button.
        viewModel.response.observe(this) {
            if (!it.isNullOrEmpty()) {
                binding.btnShare.visibility = View.VISIBLE
                binding.btnShare.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(view: View) {
                        showShareDialog(it)
                    }
                })
            } else {
                binding.btnShare.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        // Any value other than `TYPE_SUCCESS` falls through to the failure branch, not only
        // `TYPE_FAILED`.
        if (curType == TYPE_SUCCESS) {
            binding.imgResult.setBackgroundResource(R.drawable.address_identification_success_icon)
            binding.tvAuthorizeResult.text = "授权成功"
            // The message depends on the delivery channel. SMS and password each get fixed text,
            // and every other value, including APP, formats the `flavor_vi` string into the
            // message.
            when (authorizeType) {
                AUTHORIZE_TYPE_SMS -> {
                    binding.tvMsg.text = "已通过短信将二维码钥匙发送至对方手机"
                }
                AUTHORIZE_TYPE_PASSWORD -> {
                    binding.tvMsg.text = "已通过短信将门禁钥匙发送至对方手机"
                }
                else -> {
                    binding.tvMsg.text = String.format("已将钥匙发送至其%1\$s应用", getString(R.string.flavor_vi))
                }
            }
        } else {
            binding.imgResult.setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon)
            binding.tvAuthorizeResult.text = "授权失败"
            binding.tvMsg.text = "授权失败，请重新授权"
        }

        binding.btnBack.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View) {
                // `RESULT_OK` is returned whether the grant succeeded or failed, so a caller using
                // `actionActivityForResult` cannot tell the outcome from the result code.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    private fun showShareDialog(url: String) {
        val title = "门禁名称：$doorName"//标题
        val imgUrl = url//图片链接
        val shardUrl = url//分享链接
        // The same link serves as both the image URL and the share URL. The dialog id is the hash
        // of a random UUID, so it differs between calls.
        ShareBottomDialog.newInstance(
            UUID.randomUUID().hashCode(),
            "",
            "你有一个新的门禁钥匙",
            title,//标题
            imgUrl,//图片链接
            "",
            shardUrl,//分享链接
            false,
            false,
            true,
            false
        ).show(supportFragmentManager, "share")
    }

    companion object {
        private const val AUTH_ID = "auth_id"
        private const val DOOR_NAME = "door_name"
        private const val RESULT_TYPE = "result_type"
        /**
         * Only the authorize-type key and the type constants are public. The other extra keys are
         * reachable only through the launchers below.
         */
        const val AUTHORIZE_TYPE = "authorize_type"
        const val TYPE_SUCCESS = 0
        const val TYPE_FAILED = 1
        const val AUTHORIZE_TYPE_APP = 0
        const val AUTHORIZE_TYPE_SMS = 1
        const val AUTHORIZE_TYPE_PASSWORD = 2
        @JvmStatic
        fun actionActivity(context: Context, authId: Long, doorName: String, type: Int, authorizeType: Int) {
            val intent = Intent(context, AuthorizeresultActivity::class.java)
            intent.putExtra(AUTH_ID, authId)
            intent.putExtra(DOOR_NAME, doorName)
            intent.putExtra(RESULT_TYPE, type)
            intent.putExtra(AUTHORIZE_TYPE, authorizeType)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
        }

        @JvmStatic
        fun actionActivityForResult(
            context: Activity,
            requestCode: Int,
            authId: Long,
            doorName: String,
            type: Int,
            authorizeType: Int
        ) {
            val intent = Intent(context, AuthorizeresultActivity::class.java)
            intent.putExtra(AUTH_ID, authId)
            intent.putExtra(DOOR_NAME, doorName)
            intent.putExtra(RESULT_TYPE, type)
            intent.putExtra(AUTHORIZE_TYPE, authorizeType)
            // The `requestCode` comes back to the caller's `onActivityResult` once the back button
            // finishes this screen.
            context.startActivityForResult(intent, requestCode)
            context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
        }
    }
}
