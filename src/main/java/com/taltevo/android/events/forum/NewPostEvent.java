package com.taltevo.android.events.forum;

/**
 * Posted after a post was published or edited; post lists reload their first page.
 */
public class NewPostEvent {
}
