package com.taltevo.android.oa.contacts.v7

import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem

/**
 * Hands chosen contacts between the contacts pickers and their callers: a picker reads the
 * entries to show as chosen from here when it opens and leaves its result here when it returns.
 */
object ContactsTempData {

    @JvmField
    val selectedContacts: MutableList<OAContactsItem> = ArrayList()

    /** The shared list itself. */
    fun getSelectedContacts(): MutableList<OAContactsItem> = selectedContacts

    /** The shared list, for callers that name the element type. */
    @JvmName("getSelectedContactsAs")
    @Suppress("UNCHECKED_CAST")
    fun <T> getSelectedContacts(): MutableList<T> = selectedContacts as MutableList<T>
}
