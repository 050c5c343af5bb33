package com.taltevo.android.vendor.modual.communityforum.event;

/**
 * A forum post was published, changed or deleted; pages showing posts reload.
 */
public class PostUpdateEvent {
}
