package com.taltevo.android.gallery.event;

import com.taltevo.android.gallery.module.Image;

import java.util.List;

/**
 * Posted by the picture viewer when a picture was deleted: its position and the pictures left.
 * The deleteFlag is the one the opener passed, so only that opener reacts.
 */
public class DeleteImageEvent {
    public final int position;
    public final Image image;
    public final List<Image> images;
    public final int deleteFlag;

    public DeleteImageEvent(int position, Image image, List<Image> images, int deleteFlag) {
        this.position = position;
        this.image = image;
        this.images = images;
        this.deleteFlag = deleteFlag;
    }
}
