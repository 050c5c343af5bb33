package com.taltevo.android.sdk.widget.zltablayout;

/**
 * One tab of a {@link ZLTabLayout}: its id, position, name, optional icons for the normal and
 * selected state, and any object the caller keeps with it.
 */
public class TabItem {
    private int id;
    private int position;
    private String name;
    private String normalIconUrl;
    private String selectedIconUrl;
    private Object extras;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public void setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }
}
