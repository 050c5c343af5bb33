package com.taltevo.android.user.account.event;

/**
 * Posted when an item of an account page was tapped; position is the item's index.
 */
public class OnPageItemClickEvent {

    public final int position;

    public OnPageItemClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
