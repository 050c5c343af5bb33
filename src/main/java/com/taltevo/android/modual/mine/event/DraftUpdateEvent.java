package com.taltevo.android.modual.mine.event;

/**
 * Posted when the user's drafts changed.
 */
public class DraftUpdateEvent {
}
