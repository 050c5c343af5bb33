package com.taltevo.android.vendor.modual.address.model

import com.taltevo.android.modual.address.standard.CommunityModel

/**
 * A community row. Two rows are equal when they carry the same community id, so the same community
 * coming from different sources is listed once.
 */
class Community(val communityModel: CommunityModel, tag: String? = null) : BaseModel(tag) {

    /**
     * Capital letter the community is indexed under in the all-community list, taken from its
     * capital pinyin; "#" when that does not start with a letter, null when there is no pinyin.
     */
    val index: String?
        get() {
            val pinyin = communityModel.capitalPinyin
            if (pinyin.isNullOrEmpty()) {
                return null
            }
            val first = pinyin[0].uppercaseChar()
            return if (first in 'A'..'Z') first.toString() else "#"
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Community) return false
        return communityModel.id == other.communityModel.id
    }

    override fun hashCode(): Int {
        return communityModel.id.hashCode()
    }
}
