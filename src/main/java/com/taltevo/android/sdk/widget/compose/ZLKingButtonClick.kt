package com.taltevo.android.sdk.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The theme-coloured main button, for callers that name the click handler onClick. The text is a
 * CharSequence so that positional calls keep resolving to ZLKingButton(text, ..., onButtonClick).
 */
@Composable
fun ZLKingButton(
    text: CharSequence,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isProcessing: Boolean = false,
    onClick: () -> Unit,
) {
    ZLKingButton(
        text = text.toString(),
        modifier = modifier,
        enabled = enabled,
        isProcessing = isProcessing,
        onButtonClick = onClick,
    )
}
