/*
 * Defines the SDK's Compose button styles, each a thin wrapper over Material's Button with fixed
 * colours, shape, size and a flat (zero) elevation. Four of the styles share the same control
 * flow: the caller passes `text`, `enabled`, `isProcessing` and a click lambda. While
 * `isProcessing` is true, the label is replaced by an `IndicatorView` hosted through
 * `AndroidView`, and clicks are swallowed instead of forwarded. `ZLTextButton` is only a plain
 * Text, and the preview stacks one of each style for the design tool.
 */
package com.taltevo.android.sdk.widget.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.taltevo.android.sdk.widget.indicator.IndicatorView

/**
 * Outlined variant: white fill with a 0.5dp border and text that both switch between two theme
 * colour resources depending on `enabled`.
 */
@Composable
fun ZLNormalButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isProcessing: Boolean = false,
    smallSize: Boolean = false,
    onButtonClick: ()->Unit,
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.White,
        disabledBackgroundColor = colorResource(id = R.color.sdk_color_white_opaque_more),
    )
    // The five arguments are the default, pressed, disabled, hovered and focused elevations.
    // Zeroing all of them keeps the button flat and shadowless in every state.
    val elevation = ButtonDefaults.elevation(0.dp, 0.dp,
        0.dp,0.dp,0.dp)

    // The caller's modifier comes first, so anything it sets is followed by `fillMaxWidth` and the
    // 48dp minimum height. The border gets its own `RoundedCornerShape(4.dp)` because it is drawn
    // by a modifier, separately from the Button's `shape` parameter.
    Button(modifier = modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 48.dp)
        .border(
            BorderStroke(0.5.dp,
            colorResource(id = if (enabled) R.color.btn_sdk_selector_color_theme else R.color.sdk_color_theme_opaque_more)),
            RoundedCornerShape(4.dp)
        ),
        onClick = {
            if (!isProcessing) {
                // `isProcessing` does not disable the button, so the enabled colours stay visible
                // while loading. This guard is the only thing preventing repeated clicks during
                // that time.
                onButtonClick()
            }
        },
        enabled = enabled,
        colors = colors,
        elevation = elevation,

        ) {
        if (isProcessing) {
            // The factory runs when the view is first created. The indicator colour is therefore
            // read from resources once, not on every recomposition.
            AndroidView(
                modifier = Modifier.width(32.dp).height(32.dp),
                factory = { context ->
                    IndicatorView(context).apply {
                        setIndicatorColor(ContextCompat.getColor(context, R.color.indicator_color))
                    }
                })
        } else {
            // The text fills the full width so that `TextAlign.Center` centres it across the whole
            // button. The font size takes the numeric value of a dimension resource and
            // reinterprets it as sp: for example, a resource resolving to 18dp becomes 18.sp, so
            // it follows the user's font scale rather than screen density.
            Text(
                modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                text = text,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.sdk_text_size_large).value.sp,
                    color  = colorResource(id = if (enabled) R.color.btn_sdk_selector_color_theme else R.color.sdk_color_theme_opaque_more),
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Same behaviour and colours as `ZLNormalButton`, but without a border and with `RectangleShape`,
 * giving square corners edge to edge.
 */
@Composable
fun ZLBlockButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isProcessing: Boolean = false,
    onButtonClick: ()->Unit,
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.White,
        disabledBackgroundColor = colorResource(id = R.color.sdk_color_white_opaque_more),
    )
    val elevation = ButtonDefaults.elevation(0.dp, 0.dp,
        0.dp,0.dp,0.dp)

    Button(modifier = modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 48.dp),
        onClick = {
            if (!isProcessing) {
                onButtonClick()
            }
        },
        enabled = enabled,
        shape = RectangleShape,
        colors = colors,
        elevation = elevation,
    ) {
        if (isProcessing) {
            AndroidView(
                modifier = Modifier.width(32.dp).height(32.dp),
                factory = { context ->
                    IndicatorView(context).apply {
                        setIndicatorColor(ContextCompat.getColor(context, R.color.indicator_color))
                    }
                })
        } else {
            Text(
                modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                text = text,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.sdk_text_size_large).value.sp,
                    color  = colorResource(id = if (enabled) R.color.btn_sdk_selector_color_theme else R.color.sdk_color_theme_opaque_more),
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}


/**
 * Filled variant: the theme colour is the background (a more transparent theme colour when
 * disabled) and the label is always white.
 */
@Composable
fun ZLKingButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isProcessing: Boolean = false,
    smallSize: Boolean = false,
    onButtonClick: ()->Unit,
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.sdk_color_theme),
        disabledBackgroundColor = colorResource(id = R.color.sdk_color_theme_opaque_more),
    )
    val elevation = ButtonDefaults.elevation(0.dp, 0.dp,
        0.dp,0.dp,0.dp)

    Button(modifier = modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 48.dp),
        onClick = {
            if (!isProcessing) {
                onButtonClick()
            }
        },
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = colors,
        elevation = elevation,
    ) {
        if (isProcessing) {
            // Unlike the other styles, no indicator colour is set here, so the view is left with
            // whatever colour `IndicatorView` uses on its own.
            AndroidView(
                modifier = Modifier.width(32.dp).height(32.dp),
                factory = { context ->
                    IndicatorView(context)
                })
        } else {
            Text(
                modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                text = text,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.sdk_text_size_large).value.sp,
                    color  = Color.White,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Compact pill variant: the corner radius of 15dp is half of the fixed 30dp height, which gives
 * fully rounded ends. A 70dp minimum width keeps short labels from producing a tiny button.
 */
@Composable
fun ZLCandyButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isProcessing: Boolean = false,
    onButtonClick: ()->Unit,
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.sdk_color_theme),
        disabledBackgroundColor = colorResource(id = R.color.sdk_color_theme_opaque_more),
    )
    val elevation = ButtonDefaults.elevation(0.dp, 0.dp,
        0.dp,0.dp,0.dp)

    // `contentPadding` is zeroed because Material's default vertical content padding (8dp top and
    // bottom) would leave only 14dp of the 30dp height for the label.
    Button(modifier = modifier.height(30.dp).defaultMinSize(minWidth = 70.dp ).padding(horizontal = 16.dp),
        onClick = {
            if (!isProcessing) {
                onButtonClick()
            }
        },
        enabled = enabled,
        shape = RoundedCornerShape(15.dp),
        colors = colors,
        elevation = elevation,
        contentPadding = PaddingValues(0.dp)
    ) {
        if (isProcessing) {
            // Only the width is fixed here; the indicator's height is bounded by the button's
            // fixed 30dp height. It is tinted white to stand out against the theme-coloured
            // background.
            AndroidView(
                modifier = Modifier.width(32.dp),
                factory = { context ->
                    IndicatorView(context).apply {
                        setIndicatorColor(ContextCompat.getColor(context, android.R.color.white))
                    }
                })
        } else {
            // The text uses a fixed 15.sp size instead of the dimension resource, and it is not
            // stretched to full width. The button's own width therefore follows the label, down to
            // the 70dp minimum.
            Text(
                modifier = Modifier.padding(0.dp),
                text = text,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 15.sp,
                    color  = Color.White,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Renders only the given text with default styling; it has no click handling or enabled state.
 */
@Composable
fun ZLTextButton(text: String,) {
    Text(text = text)
}


/**
 * Design-time preview only; every button gets an empty click lambda.
 */
@Preview("ButtonPreview")
@Composable
fun ZLButtonPreview() {
    // `verticalScroll` is applied after `padding`, so the 16dp inset stays fixed around the
    // scrolling content rather than scrolling with it.
    Column(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(Color(0xFFF1F1F1))
        .padding(16.dp)
        .verticalScroll(rememberScrollState())
    ) {

        ZLNormalButton(text = "确定", onButtonClick = {})
        ZLKingButton(text = "确定", onButtonClick = {})
        ZLCandyButton(text = "确定", onButtonClick = {})
        ZLBlockButton(text = "确定", onButtonClick = {})
        ZLTextButton(text = "确定")


    }
}
