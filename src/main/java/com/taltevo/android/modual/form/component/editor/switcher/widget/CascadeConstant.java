package com.taltevo.android.modual.form.component.editor.switcher.widget;

/**
 * Argument keys of the cascade selection panel and its pages.
 */
public interface CascadeConstant {
    /** The panel title. */
    String KEY_TITLE = "title";
    /** The options as JSON. */
    String KEY_LIST = "list";
    /** The chosen option(s) as JSON. */
    String KEY_SELECTED_TEXT = "selectedText";
    /** Whether a page should locate the user first. */
    String KEY_NEED_LOCATION = "needLocation";
}
