package com.taltevo.android.user.widget

import androidx.compose.runtime.Composable

/**
 * The profile text field for callers that name the change handler onValueChange; it is called
 * with the new text on every edit.
 */
@Composable
fun ProfileTextField(
    text: String?,
    onValueChange: (String?) -> Unit,
    onClearClick: (() -> Unit)? = null,
) {
    ProfileTextField(
        text = text,
        onTextChange = { onValueChange(it) },
        onClearClick = onClearClick,
    )
}
