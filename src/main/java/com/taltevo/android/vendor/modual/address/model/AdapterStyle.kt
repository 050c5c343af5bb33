package com.taltevo.android.vendor.modual.address.model

/**
 * How the address list is drawn: plain rows ([LIST]) or cards with the community picture ([IMAGE]).
 */
sealed class AdapterStyle

/** Plain text rows. */
object LIST : AdapterStyle()

/** Picture cards. */
object IMAGE : AdapterStyle()
