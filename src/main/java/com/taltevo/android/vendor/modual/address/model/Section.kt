package com.taltevo.android.vendor.modual.address.model

/**
 * A section header row; [tag] is the header text.
 */
class Section(tag: String?) : BaseModel(tag) {

    override fun equals(other: Any?): Boolean {
        return other is Section && other.tag == tag
    }

    override fun hashCode(): Int {
        return tag?.hashCode() ?: 0
    }
}
