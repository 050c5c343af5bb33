package com.taltevo.android.forum;

/**
 * Posted after the user voted in a poll, so the screens showing it reload.
 */
public class PollSucEvent {
}
