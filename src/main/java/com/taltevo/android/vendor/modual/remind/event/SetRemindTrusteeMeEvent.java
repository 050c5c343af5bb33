package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted when the user was made someone's trustee or stopped being one, so lists of trustees reload.
 */
public class SetRemindTrusteeMeEvent {
}
