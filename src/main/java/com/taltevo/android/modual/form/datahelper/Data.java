package com.taltevo.android.modual.form.datahelper;

import android.text.TextUtils;

import com.taltevo.android.modual.form.component.IFormDataProvider;

import java.math.BigDecimal;

/**
 * One entry of a form's data pool: the field that provides a value.
 */
public class Data {

    private final IFormDataProvider formDataProvider;

    public Data(IFormDataProvider formDataProvider) {
        this.formDataProvider = formDataProvider;
    }

    public IFormDataProvider getFormDataProvider() {
        return formDataProvider;
    }

    /**
     * The provider's value as a number when it is one, otherwise its text; null when empty.
     */
    public Object getValue() {
        String data = formDataProvider == null ? null : formDataProvider.getData();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new BigDecimal(data.trim());
        } catch (NumberFormatException e) {
            return data;
        }
    }
}
