package com.taltevo.android.oa.contacts.v7.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.rest.addressbook.dto.CustomizedFieldDTO;
import com.taltevo.rest.organization_v6.ContactInfoShowSettingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The customized fields of a contact on the edit page: a name and an input per field. Fields
 * whose show setting is switched off are hidden (but kept in the input). getInput returns the
 * fields with the typed values.
 */
public class ContactEditCustomFieldView extends LinearLayout {

    /** Longest value a customized field takes. */
    public static final int MAX_VALUE_LENGTH = 64;

    private final List<CustomizedFieldDTO> customizedFields = new ArrayList<>();
    private final List<EditText> inputs = new ArrayList<>();
    private final List<ContactInfoShowSettingDTO> showSettingDTOS = new ArrayList<>();
    private Activity activity;

    public ContactEditCustomFieldView(Context context) {
        this(context, null);
    }

    public ContactEditCustomFieldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactEditCustomFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** The page hosting the view; used to bring up the keyboard on an invalid field. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setCustomizedFields(@Nullable List<CustomizedFieldDTO> fields) {
        customizedFields.clear();
        if (fields != null) {
            for (CustomizedFieldDTO field : fields) {
                if (field != null) {
                    customizedFields.add(field);
                }
            }
        }
        render();
    }

    public void setShowSettingDTOS(@Nullable List<ContactInfoShowSettingDTO> settings) {
        showSettingDTOS.clear();
        if (settings != null) {
            showSettingDTOS.addAll(settings);
        }
        render();
    }

    /** The fields with the values typed in. */
    public List<CustomizedFieldDTO> getInput() {
        List<CustomizedFieldDTO> result = new ArrayList<>();
        for (int i = 0; i < customizedFields.size(); i++) {
            CustomizedFieldDTO field = customizedFields.get(i);
            EditText input = i < inputs.size() ? inputs.get(i) : null;
            if (input != null) {
                result.add(CustomFieldJson.withValue(field, input.getText().toString().trim()));
            } else {
                result.add(field);
            }
        }
        return result;
    }

    /** No value longer than MAX_VALUE_LENGTH; the first offending input gets the error and the focus. */
    public boolean isInputValid() {
        for (EditText input : inputs) {
            if (input != null && input.getText().toString().trim().length() > MAX_VALUE_LENGTH) {
                input.setError(getContext().getString(R.string.oa_contacts_custom_field_too_long_format, MAX_VALUE_LENGTH));
                input.requestFocus();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                return false;
            }
        }
        return true;
    }

    private boolean isShown(String name) {
        for (ContactInfoShowSettingDTO setting : showSettingDTOS) {
            if (name != null && name.equals(CustomFieldJson.name(setting))) {
                return CustomFieldJson.isShown(setting);
            }
        }
        return true;
    }

    private void render() {
        // Keep what was typed when the fields are rebuilt (e.g. when the show settings arrive).
        List<String> typed = new ArrayList<>();
        for (EditText input : inputs) {
            typed.add(input == null ? null : input.getText().toString());
        }
        boolean keepTyped = typed.size() == customizedFields.size();

        removeAllViews();
        inputs.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < customizedFields.size(); i++) {
            CustomizedFieldDTO field = customizedFields.get(i);
            String name = CustomFieldJson.name(field);
            if (TextUtils.isEmpty(name) || !isShown(name)) {
                inputs.add(null);
                continue;
            }
            TextView tvName = new TextView(getContext());
            tvName.setText(name);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvName.setTextColor(Color.parseColor("#757575"));
            tvName.setPadding(0, Math.round(12 * density), 0, 0);
            addView(tvName);

            EditText input = new EditText(getContext());
            input.setSingleLine(true);
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            input.setText(keepTyped && typed.get(i) != null ? typed.get(i) : CustomFieldJson.value(field));
            addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            inputs.add(input);
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }
}
