package com.taltevo.android.sdk.widget.marqueeview;

/**
 * How a {@link MarqueeView} draws its items.
 */
public enum BulletinItemViewType {
    /** One OA bulletin title per item, in one or more lines, with a dot in front. */
    OA_BULLETIN_ITEM_VIEW
}
