package com.taltevo.android.oa.contacts.v7.utils

import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO

/**
 * Helpers for lists of contacts picker entries. Entries are the same when kind and id match.
 */
object ContactUtils {

    @JvmStatic
    fun isSameItem(a: OAContactsItem?, b: OAContactsItem?): Boolean {
        if (a == null || b == null) return false
        if (a === b) return true
        return a.itemType == b.itemType && a.id != null && a.id == b.id
    }

    /** Index of the entry in the list, or -1. */
    @JvmStatic
    fun indexOf(list: List<OAContactsItem>?, item: OAContactsItem?): Int {
        if (list == null || item == null) return -1
        return list.indexOfFirst { isSameItem(it, item) }
    }

    @JvmStatic
    fun containItem(list: List<OAContactsItem>?, item: OAContactsItem?): Boolean = indexOf(list, item) >= 0

    /** Removes every entry that is the same as item. */
    @JvmStatic
    fun removeFromList(list: MutableList<OAContactsItem>?, item: OAContactsItem?) {
        if (list == null || item == null) return
        list.removeAll { isSameItem(it, item) }
    }

    /** True for a member who has not signed up yet (no user id). */
    @JvmStatic
    fun isUnSign(member: SimpleOrgMemberDTO?): Boolean {
        val targetId = member?.targetId
        return targetId == null || targetId <= 0L
    }
}
