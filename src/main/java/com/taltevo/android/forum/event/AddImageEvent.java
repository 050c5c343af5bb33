package com.taltevo.android.forum.event;

/**
 * Posted by the topic screen's picture button: the topic's picture field opens the album.
 */
public class AddImageEvent {
}
