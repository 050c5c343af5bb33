/*
 * Draws a full-width strip 5 dp tall whose vertical gradient runs from transparent at the top to
 * black at 0x0F alpha (about 6% opacity) at the bottom, giving a faint shaded line.
 */
package com.taltevo.android.sdk.widget.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun MaterialButtonDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(5.dp)
            .background(
                brush = Brush
                    .verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0x0F000000)
                        )
                    )
            )
    )
}
