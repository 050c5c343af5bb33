package com.taltevo.android.oa.contacts.v7.models.select

/**
 * Kinds of entries of the contacts pickers; type is also the adapters' view type.
 */
enum class OAContactsItemType(val type: Int) {
    /** A member of the organization. */
    PERSON(0),
    /** A department. */
    DEPARTMENT(1),
    /** The "my department" shortcut. */
    MY_DEPARTMENT(2),
    /** A group header (job level group, label group). */
    GROUP(3),
    /** A label. */
    LABEL(4),
    /** A job level. */
    JOB_LEVEL(5),
    /** A job position. */
    JOB_POSITION(6);
}
