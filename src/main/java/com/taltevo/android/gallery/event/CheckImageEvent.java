package com.taltevo.android.gallery.event;

/**
 * Posted by the picture viewer in choose mode when the picture at a position was selected or
 * unselected (position -1: only the "original size" option changed).
 */
public class CheckImageEvent {
    public final int position;
    public final boolean isOriginal;

    public CheckImageEvent(int position, boolean isOriginal) {
        this.position = position;
        this.isOriginal = isOriginal;
    }
}
