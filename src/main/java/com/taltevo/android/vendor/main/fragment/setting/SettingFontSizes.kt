package com.taltevo.android.vendor.main.fragment.setting

import androidx.compose.ui.unit.TextUnit
import com.taltevo.android.sdk.widget.compose.ZlDesign

/*
 * The text sizes the settings pages use, named as these pages name them; they are the shared
 * ZlDesign sizes.
 */

/** Row titles and page text (16sp). */
internal val ZlDesign.FontSize.large: TextUnit
    get() = Large

/** Hints below a row (13sp). */
internal val ZlDesign.FontSize.medium: TextUnit
    get() = Medium

/** Secondary notes (12sp). */
internal val ZlDesign.FontSize.small: TextUnit
    get() = Small
