package com.taltevo.android.modual.address.event;

/**
 * Posted when an address authorisation (joining a company or community) has finished, so the
 * screens that started it can close.
 */
public class AuthFinishEvent {
}
