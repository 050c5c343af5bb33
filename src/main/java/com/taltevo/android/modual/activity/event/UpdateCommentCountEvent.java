package com.taltevo.android.modual.activity.event;

/**
 * Posted after a comment was added to or removed from an activity, so its comment count is
 * reloaded.
 */
public class UpdateCommentCountEvent {
}
