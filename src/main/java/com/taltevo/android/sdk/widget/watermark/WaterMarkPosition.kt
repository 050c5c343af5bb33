package com.taltevo.android.sdk.widget.watermark

/**
 * Where the watermark sits on a picture, in a 3 x 3 grid. The codes are those of the JS bridge:
 * 1 to 3 along the top row, 4 to 6 across the middle and 7 to 9 along the bottom, left to right.
 */
enum class WaterMarkPosition(val code: Int) {
    LEFT_TOP(1),
    CENTER_TOP(2),
    RIGHT_TOP(3),
    LEFT_CENTER(4),
    CENTER(5),
    RIGHT_CENTER(6),
    LEFT_BOTTOM(7),
    CENTER_BOTTOM(8),
    RIGHT_BOTTOM(9);

    companion object {
        /**
         * The position with the code; unknown codes give [LEFT_BOTTOM], the default place.
         */
        fun fromCode(code: Int): WaterMarkPosition = values().firstOrNull { it.code == code } ?: LEFT_BOTTOM
    }
}
