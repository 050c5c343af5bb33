package com.taltevo.android.vendor.custom.innoplus

/**
 * The member levels of the InnoPlus account page. The code is also the drawable level of the
 * level backgrounds; the description is the label shown to the user.
 */
enum class AccountLevel(val code: Int, val description: String, private vararg val texts: String) {
    SILVER(1, "Silver member", "silver", "白银"),
    GOLD(2, "Gold member", "gold", "黄金"),
    PLATINUM(3, "Platinum member", "platinum", "铂金", "白金"),
    BLACK_GOLD(4, "Black gold member", "black gold", "blackgold", "黑金");

    companion object {
        /**
         * The level whose name appears in the server's level text, null when the text is empty
         * or names no known level. Black gold is checked before gold, whose name it contains.
         */
        @JvmStatic
        fun fromLevel(levelText: String?): AccountLevel? {
            if (levelText.isNullOrBlank()) {
                return null
            }
            val text = levelText.lowercase()
            return listOf(BLACK_GOLD, PLATINUM, GOLD, SILVER).firstOrNull { level ->
                level.texts.any { text.contains(it) }
            }
        }
    }
}
