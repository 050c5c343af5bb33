package com.taltevo.android.vendor.main.fragment.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/*
 * The forms of the settings row that the settings pages call with their own argument names. All
 * of them draw the same row as SettingItem(itemName, showArrow, onClick, rightContent). The text
 * parameter is a CharSequence so that a call passing only a positional String and onClick keeps
 * resolving to the main form.
 */

/**
 * A settings row named by [title].
 *
 * @param isChecked whether the row is a navigation entry and shows the arrow; a row whose
 * trailing view is a switch passes false
 * @param rightTextView optional content at the right end, e.g. a hint text or a switch
 * @param onClick called when the row is tapped; the row is not clickable without it
 */
@Composable
fun SettingItem(
    title: CharSequence,
    isChecked: Boolean = true,
    rightTextView: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    SettingItem(
        itemName = title.toString(),
        showArrow = isChecked,
        onClick = onClick,
        rightContent = rightTextView,
    )
}

/**
 * A settings row with trailing content, e.g. the bound phone or the email state.
 */
@Composable
fun SettingItem(
    text: CharSequence,
    onClick: (() -> Unit)?,
    trailingContent: @Composable () -> Unit,
) {
    SettingItem(
        itemName = text.toString(),
        onClick = onClick,
        rightContent = trailingContent,
    )
}

/**
 * A plain settings row named by [name].
 *
 * @param needStatusBarPadding whether the row sits directly below the status bar (no title bar
 * above it) and so leaves room for it at the top
 * @param _onClick called when the row is tapped
 */
@Composable
fun SettingItem(
    name: CharSequence,
    needStatusBarPadding: Boolean = false,
    _onClick: (() -> Unit)? = null,
) {
    Column(modifier = if (needStatusBarPadding) Modifier.statusBarsPadding() else Modifier) {
        SettingItem(itemName = name.toString(), onClick = _onClick)
    }
}

/**
 * The grey single-line text at the right end of a settings row; null shows nothing.
 */
@Composable
fun SettingRightText(text: CharSequence?) {
    SettingRightText(value = text?.toString())
}
