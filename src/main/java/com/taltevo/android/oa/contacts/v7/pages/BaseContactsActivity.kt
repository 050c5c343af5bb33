package com.taltevo.android.oa.contacts.v7.pages

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter

/**
 * Base of the contacts pickers that take an OAContactsSelectParameter.
 */
open class BaseContactsActivity : BaseFragmentActivity() {

    companion object {

        /**
         * Moves the entries of param's preprocess list that are of the picker's kind (type, an
         * OAContactsItemType.type) into ContactsTempData, where the picker reads them when it
         * opens, and clears the list from param so it is not put into the intent.
         */
        @JvmStatic
        fun preProcessSelected(param: OAContactsSelectParameter, type: Int) {
            ContactsTempData.selectedContacts.clear()
            param.preprocessList?.forEach { item ->
                if (item.itemType.type == type) {
                    ContactsTempData.selectedContacts.add(item)
                }
            }
            param.preprocessList = null
        }
    }
}
