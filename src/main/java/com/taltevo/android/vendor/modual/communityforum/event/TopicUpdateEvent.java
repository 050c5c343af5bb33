package com.taltevo.android.vendor.modual.communityforum.event;

/**
 * A topic changed (for example the user followed it). {@link #getType()} is the topic list type the
 * change was made in, or null; that list has already updated itself.
 */
public class TopicUpdateEvent {

    private final Integer type;

    public TopicUpdateEvent(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
