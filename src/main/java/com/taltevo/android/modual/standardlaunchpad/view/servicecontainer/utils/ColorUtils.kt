/*
 * Takes the background color that ColorArt detects in a bitmap and clamps each RGB channel into
 * [25, 225], so the result is never pure black or pure white.
 */
package com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.utils

import android.graphics.Bitmap
import android.graphics.Color

import org.michaelevans.colorart.library.ColorArt

class ColorUtils {
    companion object{
        @JvmStatic
        fun getBackgroundColor(bitmap: Bitmap) : Int{
            val art = ColorArt(bitmap)
            val bg = art.backgroundColor
            val hsv = FloatArray(3)
            Color.colorToHSV(bg,hsv)
            // Each channel is clamped on its own. For example, a background of rgb(250, 10, 128)
            // comes back as rgb(225, 25, 128).
            return Color.rgb(setRGBShift(Color.red(bg)),
                setRGBShift(Color.green(bg)),
                setRGBShift(Color.blue(bg)))
        }

        // clamps a color channel into [25, 225]
        private fun setRGBShift(c:Int) : Int{
            return when{
                c > 225 -> 225
                c < 25 -> 25
                else -> c
            }
        }
    }
}
