package com.taltevo.android.sdk.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/*
 * The outlined, candy and block buttons for callers that name the click handler onClick, the
 * enabled state enable and the processing state isLoading. The text is a CharSequence so that
 * positional calls keep resolving to the String versions that take onButtonClick.
 */

/** ZLNormalButton with onClick; a loading button shows the indicator and ignores clicks. */
@Composable
fun ZLNormalButton(
    text: CharSequence,
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    ZLNormalButton(
        text = text.toString(),
        modifier = modifier,
        enabled = enable,
        isProcessing = isLoading,
        onButtonClick = onClick,
    )
}

/** ZLCandyButton with onClick; a loading button shows the indicator and ignores clicks. */
@Composable
fun ZLCandyButton(
    text: CharSequence,
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    ZLCandyButton(
        text = text.toString(),
        modifier = modifier,
        enabled = enable,
        isProcessing = isLoading,
        onButtonClick = onClick,
    )
}

/** ZLBlockButton with onClick; a loading button shows the indicator and ignores clicks. */
@Composable
fun ZLBlockButton(
    text: CharSequence,
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    ZLBlockButton(
        text = text.toString(),
        modifier = modifier,
        enabled = enable,
        isProcessing = isLoading,
        onButtonClick = onClick,
    )
}
