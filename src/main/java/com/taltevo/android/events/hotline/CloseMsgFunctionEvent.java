package com.taltevo.android.events.hotline;

/**
 * Asks the hotline conversation screen to close its message function panel.
 */
public class CloseMsgFunctionEvent {
}
