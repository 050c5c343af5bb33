/*
 * Shows a Compose screen inside a fragment where the user types a problem description of up to 200
 * characters and taps a button to upload logs. onCreateView hosts MainContent in a ComposeView.
 * The text lives in saveable state, and InputTextField caps its length before storing it. Tapping
 * upload first writes version info, configuration identifiers and the newest crash file through
 * ELog.logToFile. A lifecycle-scoped coroutine then calls prepareLogUpload on main,
 * uploadLogInBackground on IO and finishLogUpload on main, strictly in that order. startPage opens
 * the screen through FragmentLaunch.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.taltevo.android.vendor.main.fragment.setting

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.common.tools.CrashHandler
import com.taltevo.android.developer.ELog
import com.taltevo.android.push.PushPreferences
import com.taltevo.android.sdk.widget.compose.ZlDesign
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.main.fragment.viewmodel.ProblemDiagnosisViewModel
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProblemLogUploadFragment : BaseFragment() {
    /**
     * Maximum description length. It is read both by the truncation in InputTextField and by the
     * counter's second argument, so changing it moves both together.
     */
    private val _textCountLimit = 200
    private val viewModel: ProblemDiagnosisViewModel by viewModels()

    private object SecondaryRippleTheme : RippleTheme {
        @Composable
        override fun defaultColor(): Color = RippleTheme.defaultRippleColor(
            colorResource(id = R.color.white),
            lightTheme = MaterialTheme.colors.isLight
        )

        @Composable
        override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
            colorResource(id = R.color.white),
            lightTheme = MaterialTheme.colors.isLight
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The UI is built entirely in Compose, so the fragment returns this view and inflates no
        // layout.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not the
            // fragment's own. A view recreated from the back stack therefore starts with a fresh
            // composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ZlMaterialTheme {
                    //页面
                    MainContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.problem_diagnosis_log_upload)
    }

    @Composable
    fun MainContent() {
        // The outer column scrolls vertically, so the button stays reachable when the content is
        // taller than the available height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .padding(all = 10.dp)
                    .fillMaxWidth()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // rememberSaveable keeps the typed text across configuration changes and
                // saved-state restoration. This state is the single value that the field, the
                // counter and the upload button all read.
                val inputText = rememberSaveable { mutableStateOf("") }
                Image(
                    painter = painterResource(id = R.drawable.upload_log_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(vertical = 25.dp)
                        .width(47.dp)
                        .height(58.dp)
                )

                Text(
                    text = stringResource(id = R.string.problem_diagnosis_hint),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        colorResource(id = R.color.sdk_color_black_light),
                        fontSize = ZlDesign.FontSize.XL
                    )
                )
                Text(
                    text = stringResource(id = R.string.problem_diagnosis_log_explain),
                    modifier = Modifier.padding(top = 8.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        colorResource(id = R.color.sdk_color_gray_dark),
                        fontSize = ZlDesign.FontSize.Tiny
                    )
                )
                Spacer(modifier = Modifier.height(height = 25.dp))
                LineDivider()
                Spacer(modifier = Modifier.height(height = 12.dp))
                // The field is controlled: it displays inputText.value and changes it only through
                // onChange, after InputTextField has already capped the length.
                InputTextField(
                    description = inputText.value,
                    onChange = { inputText.value = it }
                )
                // Fills the formater_text_limit format with the current length and the limit; for
                // example, 37 typed characters pass "37" and "200". When the fragment has no
                // context, the counter shows an empty string.
                Text(
                    text = context?.getString(
                        R.string.formater_text_limit,
                        inputText.value.length.toString(),
                        _textCountLimit.toString()
                    ) ?: "",
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.End,
                    style = TextStyle(
                        colorResource(id = R.color.sdk_color_black_light_opaque_more),
                        fontSize = ZlDesign.FontSize.Small
                    )
                )
                Spacer(modifier = Modifier.height(height = 12.dp))
                LineDivider()
                Spacer(modifier = Modifier.height(height = 16.dp))

                val buttonColor = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.sdk_color_theme))
                // Zero elevation in both the default and pressed states keeps the button flat,
                // with no shadow change on touch.
                val buttonElevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
                val bShape = RoundedCornerShape(4.dp)
                // The click hands uploadLog the text as it is at that moment. Edits made after the
                // tap do not reach the upload.
                Button(
                    onClick = {
                        uploadLog(inputText.value)

                    },
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = bShape,
                    elevation = buttonElevation,
                    colors = buttonColor
                ) {
                    //按钮内容
                    Text(text = stringResource(id = R.string.problem_diagnosis_upload),
                        style = TextStyle(
                            colorResource(id = R.color.white),
                            fontSize = ZlDesign.FontSize.Large
                        )
                    )
                }
                Spacer(modifier = Modifier.height(height = 16.dp))
            }
        }
    }

    @Composable
    private fun LineDivider() {
        val dividerColor = colorResource(id = R.color.sdk_color_107)
        val thickness = dimensionResource(id = R.dimen.divider_tiny)
        val indent = 0.dp
        // The arguments after the modifier are positional: color, then thickness, then a start
        // indent of 0.dp.
        Divider(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
            dividerColor,
            thickness,
            indent
        )
    }

    @Preview
    @Composable
    private fun InputTextField(description: String, onChange: (String) -> Unit) {
        val modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 115.dp)
        val cursorBrush = SolidColor(colorResource(id = R.color.sdk_color_theme))

        val textStyle = TextStyle(
            color = colorResource(id = R.color.sdk_color_black_light),
            fontSize = ZlDesign.FontSize.Large
        )
        // onValueChange truncates instead of rejecting. Pasting 250 characters into an empty field
        // stores the first 200, so an over-long paste still lands partly instead of being dropped.
        BasicTextField(
            value = description,
            onValueChange = {
                if (it.length <= _textCountLimit) {
                    onChange(it)
                } else {
                    // substring(0, 200) keeps characters at indices 0 through 199, exactly the
                    // limit.
                    val result = it.substring(0, _textCountLimit)
                    onChange(result)
                }
            },
            modifier = modifier,
            textStyle = textStyle,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                innerTextFieldDecoration(description, innerTextField)
            }
        )
    }

    @Preview(showBackground = true)
    @Composable
    private fun MainContentPreview() {
        // Preview entry that renders MainContent without any of the upload logic running.
        MainContent()
    }

    /**
     * Both write steps run synchronously on the caller's thread before the coroutine is launched.
     * Their entries are therefore already logged when the upload steps begin.
     */
    private fun uploadLog(inputText: String) {
        writeDebugInfo()
        writeLatestCrashInfo()
        // 上传日志
        uploadLogToServer(inputText)
    }

    /**
     * Writes one formatted version block, then identifiers read from manifest meta-data, two
     * string resources and the stored push identity. Each is written as its own ELog entry under
     * the same tag.
     */
    private fun writeDebugInfo() {
        ELog.logToFile(
            "ProblemLogUploadFragment",
            "\n" + getString(
                R.string.developer_option_version_info,
                StaticUtils.getZuolinVersionName(),
                StaticUtils.getVersionName(),
                StaticUtils.getVersionCode().toString(),
                StaticUtils.getGitRevision(),
                StaticUtils.getPackageName(),
                TaltevoApp.getBaseConfig().localNamespace,
                TaltevoApp.getBaseConfig().namespace,
                TaltevoApp.getBaseConfig().realm,
                TaltevoApp.getBaseConfig().buildType,
                TaltevoApp.getBaseConfig().isSaas.toString()
            )
        )

        // These defaults are what gets logged for any value the try block does not reach. The two
        // nullable ones print as "null" in the string concatenations below when they stay unset.
        var wechatAppId = ""
        var oppoAppKey: String? = null
        var oppoAppSecret: String? = null
        var meizuAppKey = ""
        var meizuAppId = ""
        var getuiAppId = ""
        var tencentAppId = ""
        var cmbChinaPayScheme = ""
        var huaweiAppId = ""

        try {
            val appInfo = TaltevoApp.getContext()
                .packageManager
                .getApplicationInfo(
                    TaltevoApp.getContext().packageName,
                    PackageManager.GET_META_DATA
                )

            // metaData is null when the application element declares no meta-data entries; in that
            // case every default above is kept.
            val bundle = appInfo.metaData
            if (bundle != null) {
                // A !! read throws when its key is absent. Control then jumps to the catch, so
                // every read after the throwing one keeps its default, and the order of these
                // reads decides which values are filled.
                wechatAppId = bundle.getString("APP_ID_WECHAT")!!
                oppoAppKey = bundle.getString("oppo_appKey")
                oppoAppSecret = bundle.getString("oppo_appSecret")

                meizuAppKey = bundle.getString("meizu_appKey")!!
                // Bundle.getInt returns 0 when the key is missing or not stored as an int, so "0"
                // is logged in those cases.
                meizuAppId = bundle.getInt("meizu_appId").toString()

                getuiAppId = bundle.getString("GETUI_APPID")!!
                // Unlike the !! reads, these two fall back to an empty string and cannot interrupt
                // the sequence.
                tencentAppId = bundle.getString("TENCENT_APP_ID", "")
                cmbChinaPayScheme = bundle.getString("CMBCHINA_PAY_SCHEME", "")

                huaweiAppId = bundle.getString("com.huawei.hms.client.appid")!!
                // When Utils.isNullString rejects the string form, the same key is read again as
                // an int, which yields "0" if no int is stored.
                if (Utils.isNullString(huaweiAppId)) {
                    huaweiAppId = bundle.getInt("com.huawei.hms.client.appid").toString()
                }
            }
        } catch (e: Exception) {
            // Failures here only print a stack trace; the logging below still runs with whatever
            // values were filled before the exception.
            e.printStackTrace()
        }
        ELog.logToFile("ProblemLogUploadFragment", "WeChat AppId: $wechatAppId")
        ELog.logToFile("ProblemLogUploadFragment", "Tencent AppId: $tencentAppId")
        ELog.logToFile("ProblemLogUploadFragment", "CmbChina Pay Scheme: $cmbChinaPayScheme")

        // These two values come from string resources rather than meta-data, so exceptions in the
        // try block do not affect them.
        val miPushInfo =
            "[MIPUSH]" + "appId: " + TaltevoApp.getContext().resources.getString(R.string.mipush_appid) + " " + "appKey: " + TaltevoApp.getContext().resources.getString(
                R.string.mipush_appkey
            )
        val huaweiPushInfo = "[HuaWei]" + "appId: " + huaweiAppId
        val oppoPushInfo = "[Oppo]" + "appKey: " + oppoAppKey + "  " + "appSecret: " + oppoAppSecret
        val meizuPushInfo = "[Meizu]" + "appId: " + meizuAppId + "  " + "appKey: " + meizuAppKey
        val getuiPushInfo = "[GeTui]" + "appId: " + getuiAppId
        ELog.logToFile(
            "ProblemLogUploadFragment",
            "\nPush Config：\n$miPushInfo\n$huaweiPushInfo\n$oppoPushInfo\n$meizuPushInfo\n$getuiPushInfo"
        )

        // The push identity is logged last, after the configuration block, as a separate entry.
        ELog.logToFile(
            "ProblemLogUploadFragment",
            "PushIdentify:" + PushPreferences.getPushIdentify()
        )

    }

    /**
     * Returns without logging anything when no crash path is configured. It does the same when
     * listFiles gives null (path not a readable directory) or an empty array.
     */
    private fun writeLatestCrashInfo() {
        val crashSavePath = CrashHandler.getInstance().crashFileSavePath
        if (Utils.isNullString(crashSavePath)) return
        val crashSaveDir = File(crashSavePath)
        val listFiles = crashSaveDir.listFiles()
        if (listFiles != null && listFiles.isNotEmpty()) {
            val crashFileList = listFiles.toList()
            // Newest file first
            Collections.sort(crashFileList) { file1, file2 ->
                if (file1 != null && file2 != null) {
                    // A larger lastModified sorts earlier; for example, files stamped 500 and 900
                    // end up ordered 900, then 500.
                    if (file1.lastModified() > file2.lastModified()) -1 else 1
                } else {
                    0
                }
            }
            // Only the newest entry is read; older crash files are left untouched.
            val latestCrashFile = crashFileList[0]
            var br: BufferedReader? = null
            try {
                br = BufferedReader(FileReader(latestCrashFile))
                // readLine's result is stored in line through also before the null test. The loop
                // therefore stops at end of file, and each line becomes a separate log entry.
                var line: String?
                while (null != br.readLine().also { line = it }) {
                    ELog.logToFile("ProblemLogUploadFragment", line)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closing in finally releases the reader even when reading fails partway through;
                // an error while closing is only printed.
                try {
                    br?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun uploadLogToServer(msg: String) {
        // lifecycleScope is bound to the fragment, not its view, so the three steps are cancelled
        // only when the fragment itself is destroyed.
        lifecycleScope.launch {
            // Written by the completion callback during the IO step and read in the final main
            // step. It stays false if the callback never reports a result.
            var isSuccess = false
            withContext(Dispatchers.Main) {
                // Runs on the main thread before any background work starts, so it completes
                // before uploadLogInBackground is called.
                prepareLogUpload(this@ProblemLogUploadFragment)
            }
            withContext(Dispatchers.IO) {
                // The sequential withContext calls make this IO step wait for the preparation and
                // finish before the completion step.
                uploadLogInBackground(
                    completionCallback = { result -> isSuccess = result },
                    fragment = this@ProblemLogUploadFragment,
                    msg = msg
                )
            }
            withContext(Dispatchers.Main) {
                // Runs only after the IO block returns, so it receives whatever result the
                // callback stored by that point.
                finishLogUpload(fragment = this@ProblemLogUploadFragment, isSuccess = isSuccess)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startPage(context: Context?) {
            // A null context makes this call do nothing; otherwise FragmentLaunch opens this
            // fragment with the given context.
            context?.apply {
                FragmentLaunch.launch(context, ProblemLogUploadFragment::class.java)
            }
        }
    }
}
