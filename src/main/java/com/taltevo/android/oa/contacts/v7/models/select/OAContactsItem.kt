package com.taltevo.android.oa.contacts.v7.models.select

import java.io.Serializable

/**
 * One entry of a contacts picker: its kind, the server object it stands for (data: a
 * SimpleOrgMemberDTO, SimpleOrgDTO, SimpleLabelDTO, ...) and its id.
 *
 * status: 0 not chosen, 1 chosen (can be unchosen), 2 chosen and fixed, 3 not choosable.
 */
class OAContactsItem @JvmOverloads constructor(
    type: OAContactsItemType,
    var data: Any?,
    var id: String?,
    var status: Int = 0
) : Serializable {

    var itemType: OAContactsItemType = type

    /** The app the contacts belong to, for members found by search. */
    var appId: Long? = null

    /** The organization the entry belongs to. */
    var organizationId: Long? = null

    /** False when the entry is shown but cannot be chosen. */
    var selectable: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OAContactsItem) return false
        return itemType == other.itemType && id != null && id == other.id
    }

    override fun hashCode(): Int {
        return 31 * itemType.hashCode() + (id?.hashCode() ?: 0)
    }
}
