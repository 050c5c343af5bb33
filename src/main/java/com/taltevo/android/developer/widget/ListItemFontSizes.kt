package com.taltevo.android.developer.widget

import androidx.compose.ui.unit.TextUnit
import com.taltevo.android.sdk.widget.compose.ZlDesign

/*
 * The text sizes the developer list rows use, named as these rows name them; they are the shared
 * ZlDesign sizes.
 */

/** Row labels (16sp). */
internal val ZlDesign.FontSize.large: TextUnit
    get() = Large
