package com.taltevo.android.forum.event;

/**
 * Posted when the number of pictures of the topic being written changed.
 */
public class TopicImageCountEvent {
    private final int imagesCount;

    public TopicImageCountEvent(int imagesCount) {
        this.imagesCount = imagesCount;
    }

    public int getImagesCount() {
        return imagesCount;
    }
}
