package com.taltevo.android.sdk.widget.dialog.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of items in a {@link com.taltevo.android.sdk.widget.dialog.BottomGridDialog}.
 */
public class Column {
    private List<Item> items = new ArrayList<>();

    public Column() {
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items != null ? items : new ArrayList<>();
    }
}
