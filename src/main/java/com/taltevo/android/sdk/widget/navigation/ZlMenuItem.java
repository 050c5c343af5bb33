package com.taltevo.android.sdk.widget.navigation;

import android.graphics.drawable.Drawable;

/**
 * One entry of a navigation bar's drop-down menu (see
 * {@link ZlNavigationBar#addIconMenuGroupView(int, java.util.List)}): the id reported to
 * {@link ZlNavigationBar.OnMenuClickListener#onMenuClick(int)}, a title and an optional icon.
 */
public class ZlMenuItem {
    private final int id;
    private final String title;
    private final Icon icon;

    public ZlMenuItem(int id, String title) {
        this(id, title, null);
    }

    public ZlMenuItem(int id, String title, Icon icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    /**
     * Icon of a menu entry.
     */
    public static class Icon {
        private final Drawable drawable;

        public Icon(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
