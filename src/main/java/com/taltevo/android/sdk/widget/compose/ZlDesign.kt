/*
 * Named text sizes in sp, from Huge at 40 down to Micro at 9, so composables can use a shared size
 * instead of a literal.
 */
package com.taltevo.android.sdk.widget.compose

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object ZlDesign {

    object FontSize{

        val Huge: TextUnit = 40.sp
        val XXL: TextUnit = 25.sp
        val XL: TextUnit = 20.sp
        val Large: TextUnit = 16.sp
        val Normal: TextUnit = 14.sp
        val Medium: TextUnit = 13.sp
        val Small: TextUnit = 12.sp
        val Tiny: TextUnit = 11.sp
        val Micro: TextUnit = 9.sp
    }

}
