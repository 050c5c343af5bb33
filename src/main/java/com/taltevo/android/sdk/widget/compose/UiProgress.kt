/*
 * Draws full-screen placeholder states for Compose screens: loading, empty, error, network
 * timeout, network unavailable, coming soon, update required and API error. Each state function
 * picks a light or dark image from darkTheme and a default message from string resources, then
 * hands them to UiProgress. UiProgress stacks the image, an optional title, a message and an
 * optional retry button, centred on a filled background. The loading state builds its own layout
 * around a looping Lottie view instead of an image. darkTheme changes the images and the default
 * background, but the text colours are the same in both themes.
 */
package com.taltevo.android.sdk.widget.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.taltevo.android.R
import com.taltevo.android.utils.Utils

/**
 * @description 类似Android中UiProgress控件，用于填充头部空白，网络失败等情况。
 * 如果在compose中使用，1，直接调用相应的Compose，2，调用UiProgress自行相应的参数（没有条件到类似的静态方法的）
 */

/**
 * 加载中
 */
@Composable
fun UiProgressLoading(
    darkTheme: Boolean = false,
    backgroundColor: Color? = null,
) {
    // An explicit backgroundColor takes precedence. If it is null, the theme chooses the colour:
    // for example, null with darkTheme=true gives sdk_color_155, and null with false gives
    // sdk_color_003. UiProgress resolves its background the same way.
    val backgroudColor = backgroundColor ?: if (darkTheme) colorResource(id = R.color.sdk_color_155) else colorResource(id = R.color.sdk_color_003)
    // The background is applied before the bottom padding, so it covers the whole area. The 60dp
    // bottom padding only shrinks the space the content is centred in, which lifts the spinner
    // about 30dp above the true centre.
    Column(modifier = Modifier
        .fillMaxWidth(1f)
        .fillMaxHeight(1f)
        .background(backgroudColor)
        .padding(bottom = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center) {
        // The factory runs when the view is first created. The animation file is chosen and
        // playback started there, and the view is held at 60dp square.
        AndroidView(
            // 创建Lottie动画视图
            factory = { context ->
                LottieAnimationView(context).apply {
                    // 播放本地动画文件
                    val raw = if (darkTheme) R.raw.cycle_big_white else R.raw.cycle_big_black
                    // White frames go with the dark theme and black frames with the light theme,
                    // so the spinner contrasts with the background chosen above.
                    setAnimation(raw)
                    // 设置循环播放，LottieDrawable.INFINITE 表示无限循环
                    repeatCount = LottieDrawable.INFINITE
                    // 开始播放
                    playAnimation()
                }
            },
            modifier = Modifier
                .width(60.dp)
                .height(60.dp)
        )
    }
}

/**
 * 空页面
 */
@Composable
fun UiProgressEmpty(
    darkTheme: Boolean = false,
    backgroundColor: Color? = null,
    msg:String = stringResource(id = R.string.empty_hint_text)
){
    // Empty state: the illustration is chosen by theme, and no title is passed, so UiProgress
    // falls back to its default title.
    val imagePainter = painterResource(id = if(darkTheme) R.drawable.uikit_blankpage_empty_dark else R.drawable.uikit_blankpage_empty_icon)
    // There is no button here because buttonText is left at its default.
    UiProgress(darkTheme=darkTheme,
        backgroundColor=backgroundColor,
        imagePainter=imagePainter,
        msg=msg
    )
}
/**
 * 错误
 */
@Composable
fun UiProgressError(
    darkTheme: Boolean = false,
    backgroundColor: Color? = null,
    msg:String = stringResource(id = R.string.load_error)
){
    val imagePainter = painterResource(id = if(darkTheme) R.drawable.uikit_blankpage_error_interface_dark else R.drawable.uikit_blankpage_error_interface_icon)
    // Same layout as the empty state, with the error illustration and the load_error message.
    UiProgress(darkTheme=darkTheme,
        backgroundColor=backgroundColor,
        imagePainter=imagePainter,
        msg=msg
    )
}
/**
 * 网络超时
 */
@Composable
fun UiProgressNetworkBlock(
    darkTheme: Boolean = false,
    backgroundColor: Color? = null,
    msg:String = stringResource(id = R.string.load_overtime_network),
    buttonText:String = stringResource(id = R.string.retry),
    onButtonClick:(() -> Unit)? = null,
){
    // The timeout and unavailable states share the same no-wifi images. They differ only in their
    // default message.
    val imagePainter = painterResource(id = if(darkTheme) R.drawable.uikit_blankpage_no_wifi_dark else R.drawable.uikit_blankpage_no_wifi_icon)
    // onButtonClick may be null. In that case the retry button is still drawn when buttonText is
    // shown, but tapping it does nothing.
    UiProgress(darkTheme=darkTheme,
        backgroundColor=backgroundColor,
        imagePainter=imagePainter,
        msg=msg,
        buttonText = buttonText,
        onButtonClick = onButtonClick
    )
}
/**
 * 网络不可用
 */
@Composable
fun UiProgressNetworkUnavailable(
    darkTheme: Boolean = false,
    backgroundColor: Color? = null,
    msg:String = stringResource(id = R.string.load_no_network),
    buttonText:String = stringResource(id = R.string.retry),
    onButtonClick:(() -> Unit)? = null,
){
    val imagePainter = painterResource(id = if(darkTheme) R.drawable.uikit_blankpage_no_wifi_dark else R.drawable.uikit_blankpage_no_wifi_icon)
    // Forwards the retry text and callback, which is what makes the retry button appear for this
    // state.
    UiProgress(darkTheme=darkTheme,
        backgroundColor=backgroundColor,
        imagePainter=imagePainter,
        msg=msg,
        buttonText = buttonText,
        onButtonClick = onButtonClick
    )
}

/**
 * 敬请期待
 */
@Composable
fun UiProgressComingSoon(
    darkTheme: Boolean = false,
    backgroundColor: Color? = null,
    msg:String = stringResource(id = R.string.hint_to_be_continued)
){
    // Coming-soon illustration with the to-be-continued message, and no button.
    val imagePainter = painterResource(id = if(darkTheme) R.drawable.uikit_blankpage_coming_soon_dark else R.drawable.uikit_blankpage_coming_soon_icon)
    UiProgress(darkTheme=darkTheme,
        backgroundColor=backgroundColor,
        imagePainter=imagePainter,
        msg=msg
    )
}

/**
 * 更新版本
 */
@Composable
fun UiProgressUpdateVersion(
    darkTheme: Boolean = false,
    backgroundColor: Color? = null,
    msg:String = stringResource(id = R.string.hint_update_version)
){
    // These images use dark/light suffixes, unlike the other states' dark/icon pairs.
    val imagePainter = painterResource(id = if(darkTheme) R.drawable.blankpage_update_dark else R.drawable.blankpage_update_light)
    UiProgress(darkTheme=darkTheme,
        backgroundColor=backgroundColor,
        imagePainter=imagePainter,
        msg=msg
    )
}

/**
 * 接口报错
 */
@Composable
fun UiProgressApiError(
    darkTheme: Boolean = false,
    backgroundColor: Color? = null,
    msg:String = stringResource(id = R.string.hint_api_error)
) {
    // API-error illustration with its own default message, and no button.
    val imagePainter = painterResource(id = if(darkTheme) R.drawable.blankpage_api_error_dark else R.drawable.blankpage_api_error_light)
    UiProgress(darkTheme=darkTheme,
        backgroundColor=backgroundColor,
        imagePainter=imagePainter,
        msg=msg
    )
}

/**
 * Shared layout used by every state except loading: a 150dp image followed by title, message and
 * button. Each text part is drawn only when it is non-null and Utils.isNullString returns false
 * for it.
 */
@Composable
fun UiProgress(
    darkTheme: Boolean=false,
    backgroundColor: Color?=null,
    imagePainter:Painter,
    title:String?="",
    msg:String?="",
    buttonText:String?="",
    onButtonClick:(() -> Unit)?=null
){
    // Button needs a non-null onClick, so the nullable callback is wrapped. A null onButtonClick
    // becomes a click that does nothing.
    val buttonClick:() -> Unit={onButtonClick?.invoke()}
    val backgroudColor = backgroundColor ?: if (darkTheme) colorResource(id = R.color.sdk_color_155) else colorResource(id = R.color.sdk_color_003)
    // Fills the available space and centres its children both ways. As in the loading state, the
    // 60dp bottom padding shifts the whole group upward.
    Column(modifier = Modifier
        .fillMaxWidth(1f)
        .fillMaxHeight(1f)
        .background(backgroudColor)
        .padding(bottom = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center) {
        // The empty contentDescription is passed for the illustration.
        Image(
            painter = imagePainter,
            contentDescription = "",
            modifier = Modifier
                .width(150.dp)
                .height(150.dp)
        )
        // The null check smart-casts title to String so it can be passed to Text.
        if (title != null) {
            if(!Utils.isNullString(title)){
                // The title is bold 16sp, limited to one line, and spaced below the image by the
                // small spacing dimension.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.sdk_spacing_small))
                    , maxLines = 1
                    , style = TextStyle(
                        color = colorResource(id = R.color.sdk_color_gray_dark),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold)
                )
            }
        }
        // The message follows the same null-then-isNullString gate as the title.
        if(msg!=null){
            if(!Utils.isNullString(msg)){
                // The message fills the width minus 52dp on each side, is centred, and wraps up to
                // four lines.
                Text(
                    text = msg,
                    modifier = Modifier
                        .padding(
                            start = 52.dp,
                            end = 52.dp,
                            top = dimensionResource(id = R.dimen.sdk_spacing_small)
                        )
                        .fillMaxWidth(1f), style = TextStyle(
                        color = colorResource(id = R.color.sdk_color_gray_dark),
                        fontSize = 15.sp),
                    textAlign = TextAlign.Center,
                    maxLines = 4
                )
            }
        }
        // The button is shown only when buttonText passes the same gate. Callers that omit
        // buttonText get no button.
        if(buttonText!=null){
            if(!Utils.isNullString(buttonText)){
                // Modifier order matters here. The horizontal xl padding sits outermost. The
                // 145×36dp minimum size then applies to an area that already includes the top xl
                // padding, and that padding is what separates the button from the message.
                Button(
                    onClick = buttonClick,
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.sdk_spacing_xl)
                        )
                        .defaultMinSize(minWidth = 145.dp, minHeight = 36.dp)
                        .padding(top = dimensionResource(id = R.dimen.sdk_spacing_xl))
                ) {
                    // The label gets extra horizontal medium padding inside the button and a 15sp
                    // size.
                    Text(
                        text = buttonText,
                        modifier =  Modifier.padding(
                                horizontal = dimensionResource(id = R.dimen.sdk_spacing_medium)
                            ),
                        style= TextStyle(
                            fontSize = 15.sp
                        )
                    )
                }
            }
        }
    }
}


/**
 * Preview for the IDE only.
 */
@Preview
@Composable
fun UiProgressPreview() {
    // Renders the loading state with defaults, meaning the light theme, black animation and
    // sdk_color_003 background.
    UiProgressLoading()
}
