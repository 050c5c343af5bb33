package com.taltevo.android.oa.contacts.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.rest.addressbook.dto.CustomizedFieldDTO;

import java.util.List;

/**
 * The customized fields of a contact on the contact card: a name line and a value line per field
 * that has a value. Hidden when there is none.
 */
public class ContactInfoCustomFieldView extends LinearLayout {

    public ContactInfoCustomFieldView(Context context) {
        this(context, null);
    }

    public ContactInfoCustomFieldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactInfoCustomFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(@Nullable List<CustomizedFieldDTO> customizedFields) {
        removeAllViews();
        if (customizedFields != null) {
            for (CustomizedFieldDTO field : customizedFields) {
                String value = CustomFieldJson.value(field);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                addField(CustomFieldJson.name(field), value);
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void addField(String name, String value) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        int padding = Math.round(12 * density);
        item.setPadding(padding, padding, padding, padding);

        TextView tvName = new TextView(getContext());
        tvName.setText(name);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvName.setTextColor(Color.parseColor("#757575"));
        item.addView(tvName);

        TextView tvValue = new TextView(getContext());
        tvValue.setText(value);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvValue.setTextColor(Color.parseColor("#212121"));
        tvValue.setTextIsSelectable(true);
        item.addView(tvValue);

        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
