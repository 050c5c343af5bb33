package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;

/**
 * One field of a post editor or form: builds its view, reports its value as text, checks it, and
 * fills itself from (or saves itself to) draft values keyed by number.
 */
public abstract class EditView {

    /** Kind of the field, as its editor or form numbers it. */
    protected int id;
    /** Name of the field inside its editor; the draft key of the field's value is derived from it. */
    protected String tagName;
    /** Whether the field is shown. */
    protected boolean visibility = true;
    /** The screen that starts activities for the field (pickers and the like). */
    protected OnRequest onRequest;

    public EditView(String tagName) {
        this.tagName = tagName;
    }

    public int getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * The field's name; fields with a value of that name may return the value instead.
     */
    public String getTag() {
        return tagName;
    }

    /**
     * The field's view, built on the first call.
     */
    public abstract View getView(LayoutInflater inflater, ViewGroup parent);

    public void setVisibility(boolean isVisibility) {
        this.visibility = isVisibility;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setOnEditViewRequest(OnRequest onRequest) {
        this.onRequest = onRequest;
    }

    /**
     * The value as text; empty when the field has none.
     */
    public String getString() {
        return "";
    }

    /**
     * @return false when the value is not acceptable; the field tells the user why
     */
    public boolean checkValid() {
        return true;
    }

    public boolean isEmpty() {
        return true;
    }

    /**
     * Fills the field from draft values; the key of a field's value is usually
     * (draftKey + tagName).hashCode().
     */
    public void useDraft(String draftKey, SparseArray<String> values) {
    }

    public void saveDraft(String draftKey, SparseArray<String> values) {
    }

    /** Length of the field's title, for lining titles up. */
    public int getTitleSize() {
        return 0;
    }

    /** Sets the width of the field's title, in ems. */
    public void setTitleSize(int size) {
    }

    /**
     * Releases what the field holds (listeners, subscriptions).
     */
    public void destroy() {
    }

    /**
     * The draft key of this field's value.
     */
    protected int draftKeyOf(String draftKey) {
        return ((draftKey == null ? "" : draftKey) + tagName).hashCode();
    }
}
