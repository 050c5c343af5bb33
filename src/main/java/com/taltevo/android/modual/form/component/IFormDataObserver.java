package com.taltevo.android.modual.form.component;

/**
 * A form field that recalculates when a value it depends on changes.
 */
public interface IFormDataObserver {

    /**
     * @param tagName the data pool key of the value that changed
     */
    void onDataChanged(String tagName);
}
