package com.taltevo.android.events.user;

/**
 * Posted when the account logged on in another area; the top screen shows a hint.
 */
public class UserLogonDiffAreaEvent {
}
