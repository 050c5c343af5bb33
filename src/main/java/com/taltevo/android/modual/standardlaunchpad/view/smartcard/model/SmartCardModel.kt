/*
 * Holds a user's smart card info, its list of cards and their total count, plus a mutable current
 * index that starts as null.
 */
package com.taltevo.android.modual.standardlaunchpad.view.smartcard.model

import com.taltevo.android.vendor.modual.card.CardModel
import com.taltevo.rest.user.SmartCardInfo

data class SmartCardModel constructor(
    val smartCardInfo: SmartCardInfo?,
    val totalCardCount: Int = 0,
    val cardList: List<CardModel>?,
    var currentIndex: Int? = null
)
