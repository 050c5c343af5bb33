package com.taltevo.android.message.contacts.model;

/**
 * Divider row between two items of a section of the message contacts list.
 */
public class LineDivider {
}
