package com.taltevo.android.developer.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The developer list row with its label given as "text"; a disabled row ignores clicks.
 */
@Composable
fun ListItem(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    ListItem(name = text, onClick = if (enabled) onClick else ({}))
}

/**
 * The developer list row with its label given as "content", laid out with the given modifier.
 */
@Composable
fun ListItem(
    content: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        ListItem(name = content, onClick = onClick)
    }
}
