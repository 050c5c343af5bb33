package com.taltevo.android.vendor.modual.address.model

import com.taltevo.android.modual.address.standard.AddressModel

/**
 * An enterprise (organization address) row. Rows with the same address id are equal.
 */
class Enterprise(val addressModel: AddressModel, tag: String? = null) : BaseModel(tag) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Enterprise) return false
        return addressModel.id == other.addressModel.id
    }

    override fun hashCode(): Int {
        return addressModel.id.hashCode()
    }
}
