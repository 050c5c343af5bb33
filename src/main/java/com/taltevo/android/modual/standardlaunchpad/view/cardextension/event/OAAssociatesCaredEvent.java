package com.taltevo.android.modual.standardlaunchpad.view.cardextension.event;

/**
 * Posted when the colleagues the user cares about changed, so the colleagues card reloads.
 */
public class OAAssociatesCaredEvent {
}
