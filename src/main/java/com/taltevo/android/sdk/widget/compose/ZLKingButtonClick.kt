package com.taltevo.android.sdk.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The theme-coloured main button, for callers that name the click handler onClick. The text is a
 * CharSequence so that positional calls keep resolving to ZLKingButton(text, ..., onButtonClick).
 * enable and isLoading are the names the demo pages use for enabled and isProcessing; each
 * defaults to the other, so a caller may use either name.
 */
@Composable
fun ZLKingButton(
    text: CharSequence,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isProcessing: Boolean = false,
    enable: Boolean = enabled,
    isLoading: Boolean = isProcessing,
    onClick: () -> Unit,
) {
    ZLKingButton(
        text = text.toString(),
        modifier = modifier,
        enabled = enabled && enable,
        isProcessing = isProcessing || isLoading,
        onButtonClick = onClick,
    )
}
