package com.taltevo.android.sdk.widget.dialog;

import java.util.List;

/**
 * One entry of a {@link BottomMultistageDialog}: an id, a title, optional child entries shown
 * as the next level, and a JSON payload the caller reads back after the pick.
 */
public class BottomMultistagDialogItem {
    private int id;
    private String title;
    private List<BottomMultistagDialogItem> bottomDialogItems;
    private boolean select;
    private String json;

    public BottomMultistagDialogItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<BottomMultistagDialogItem> getBottomDialogItems() {
        return bottomDialogItems;
    }

    public void setBottomDialogItems(List<BottomMultistagDialogItem> bottomDialogItems) {
        this.bottomDialogItems = bottomDialogItems;
    }

    public boolean hasChildren() {
        return bottomDialogItems != null && !bottomDialogItems.isEmpty();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
