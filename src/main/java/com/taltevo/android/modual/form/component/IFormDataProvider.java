package com.taltevo.android.modual.form.component;

/**
 * A form field whose value other fields can calculate with: it is put into the form's data pool
 * and getData returns its current value as text (null when empty).
 */
public interface IFormDataProvider {
    String getData();
}
