/*
 * Wraps content in a MaterialTheme whose palette follows the system dark-mode setting, with both
 * palettes drawing primary and secondaryVariant from one colour resource.
 */
package com.taltevo.android.app

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.taltevo.android.R

@Composable
fun ZlMaterialTheme(
    content: @Composable () -> Unit
) {
    // Both palettes set the same theme colour, so switching mode changes only the slots that
    // lightColors and darkColors fill with their defaults.
    val colors = if (isSystemInDarkTheme()) getDarkColors() else getLightColors()
    MaterialTheme(colors = colors, content = content)
}

@Composable
private fun getLightColors(): Colors {
    return lightColors(
        primary = colorResource(R.color.sdk_color_theme),
        secondaryVariant = colorResource(R.color.sdk_color_theme)
    )
}

@Composable
private fun getDarkColors(): Colors {
    return darkColors(
        primary = colorResource(R.color.sdk_color_theme),
        secondaryVariant = colorResource(R.color.sdk_color_theme)
    )
}
