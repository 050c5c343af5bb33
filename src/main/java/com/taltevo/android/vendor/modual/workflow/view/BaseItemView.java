package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.View;

/**
 * One entry of a case's detail (text, picture, file, group...), shown from a key and a value.
 */
public abstract class BaseItemView {

    protected Context mContext;
    protected View mView;

    public BaseItemView(Context context) {
        mContext = context;
    }

    /** The view of the entry, created on the first call. */
    public abstract View getView();

    /** Shows the entry. */
    public abstract void bindData(KeyValue keyValue);

    /** The name and value of an entry. */
    public static class KeyValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
