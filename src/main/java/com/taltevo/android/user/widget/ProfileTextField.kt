/*
 * Renders a full-width, single-line input row for a profile editor, with a hint while it is empty
 * and a clear icon once it has text. The field holds no state of its own. It shows whatever `text`
 * it receives and only reports edits through `onTextChange`, so the caller must store the new
 * value and pass it back, or typing shows no change. Clearing works the same way: the icon only
 * calls `onClearClick`, and the caller must reset `text`.
 */
package com.taltevo.android.user.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.taltevo.android.R
import com.taltevo.android.sdk.widget.compose.ZlDesign
import com.taltevo.android.utils.Utils

@Composable
fun ProfileTextField(
    text: String? = "",
    onTextChange: ((String) -> Unit)? = null,
    onClearClick: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 55.dp)
            .background(color = colorResource(id = R.color.white))
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // `weight(1f)` gives the field the row width left over after the clear icon, which keeps
        // the icon at the row's end.
        BasicTextField(
            modifier = Modifier
                .defaultMinSize(minWidth = 55.dp)
                .weight(1f),
            value = text ?: "",
            onValueChange = { onTextChange?.invoke(it) },
            cursorBrush = SolidColor(colorResource(id = R.color.sdk_color_theme)),
            textStyle = TextStyle(
                fontSize = ZlDesign.FontSize.Large,
                color = colorResource(id = R.color.sdk_color_black_light),
            ),
            singleLine = true,
            readOnly = false,
        ) {
            // Hint shown while the field is empty
            if (text.isNullOrEmpty()) {
                // Both null and "" show this hint, because the check uses `isNullOrEmpty`.
                Text(
                    text = stringResource(id = R.string.info_editor_edittext_hint),
                    style = TextStyle(
                        fontSize = ZlDesign.FontSize.Large,
                        color = colorResource(id = R.color.sdk_color_black_light_opaque_more),
                    )
                )
            }
            // This call draws the editable text and cursor. The decoration box must call it, or
            // nothing can be typed.
            it()
        }
        // Whether the icon shows is decided by `Utils.isNullString`, not by the `isNullOrEmpty`
        // check that controls the hint.
        if (!Utils.isNullString(text)) {
            Image(
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.sdk_spacing_small))
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClearClick?.invoke() }
                    ),
                painter = painterResource(id = R.drawable.content_clear),
                contentDescription = "",
            )
        }
    }
}
