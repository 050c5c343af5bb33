package com.taltevo.android.vendor.modual.address.model

/** List mode value the server and the local store use for picture cards; anything else is a list. */
const val LIST_MODE_IMAGE: Byte = 1

/**
 * Maps the address list mode (from the server or the local store) to the adapter style.
 */
fun transferListMode(listMode: Byte?): AdapterStyle {
    return if (listMode == LIST_MODE_IMAGE) IMAGE else LIST
}
