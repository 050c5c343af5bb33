package com.taltevo.android.sdk.widget.dialog;

/**
 * One row of a {@link BottomDialog}: the id reported on click, its text (or a string resource
 * resolved when the dialog is built) and its style.
 */
public class BottomDialogItem {
    /** Id of the cancel row that {@link BottomDialog} adds below the items. */
    public static final int ID_CANCEL = 65536;

    /** Plain clickable row. */
    public static final int STYLE_NORMAL = 0;
    /** Clickable row in the warning colour, for deleting and similar actions. */
    public static final int STYLE_WARNING = 1;
    /** Grey explanation row that cannot be clicked. */
    public static final int STYLE_HINT = 2;

    public int id;
    public String title;
    public int titleResId;
    public int style = STYLE_NORMAL;

    public BottomDialogItem(int id, int titleResId) {
        this(id, titleResId, STYLE_NORMAL);
    }

    public BottomDialogItem(int id, int titleResId, int style) {
        this.id = id;
        this.titleResId = titleResId;
        this.style = style;
    }

    public BottomDialogItem(int id, String title) {
        this(id, title, STYLE_NORMAL);
    }

    public BottomDialogItem(int id, String title, int style) {
        this.id = id;
        this.title = title;
        this.style = style;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStyle() {
        return style;
    }
}
