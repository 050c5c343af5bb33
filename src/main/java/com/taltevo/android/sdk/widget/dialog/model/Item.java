package com.taltevo.android.sdk.widget.dialog.model;

/**
 * One icon with a label in a {@link com.taltevo.android.sdk.widget.dialog.BottomGridDialog}; the id
 * is reported when it is picked.
 */
public class Item {
    private int id;
    private int iconResId;
    private String title;
    private int titleResId;

    public Item(int id, int iconResId, String title) {
        this.id = id;
        this.iconResId = iconResId;
        this.title = title;
    }

    public Item(int id, int iconResId, int titleResId) {
        this.id = id;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public int getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * The text, or null when the item was made with a string resource.
     */
    public String getTitle() {
        return title;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
