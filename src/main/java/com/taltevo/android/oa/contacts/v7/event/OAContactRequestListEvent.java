package com.taltevo.android.oa.contacts.v7.event;

/**
 * Asks the open contacts pages to reload their lists, for example after a member was added.
 */
public class OAContactRequestListEvent {
}
