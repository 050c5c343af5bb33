/*
 * Logs a fixed coordinate pair, then the same pair run through two CoordinateConverter methods,
 * all at error level under one tag; the view passed in is ignored.
 */
package com.taltevo.android.developer

import android.view.View
import com.taltevo.android.sdk.map.CoordinateConverter

internal object MapDebugFragmentCoordinateLogger : (View) -> Unit {
    override fun invoke(view: View) {
        ELog.e("MapDebugFragment", "[114.04139, 22.745043]")
        ELog.e(
                "MapDebugFragment",
                CoordinateConverter.gcj02ToBd09ll(114.04139, 22.745043).toString()
        )
        ELog.e(
                "MapDebugFragment",
                CoordinateConverter.gcj02toBd09(114.04139, 22.745043).toString()
        )
    }
}
