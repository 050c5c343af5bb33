package com.taltevo.android.modual.form.component.table.format.content;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.smartTable.data.format.IFormat;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

/**
 * Turns a sub-form cell (a form field) into the text the table shows. A field value is either
 * plain text or a JSON object; for an object the "text" entry is shown, else the first text
 * entry found.
 */
public class BaseComponentContentFormat implements IFormat<GeneralFormFieldDTO> {

    @Override
    public String format(GeneralFormFieldDTO field) {
        if (field == null || TextUtils.isEmpty(field.getFieldValue())) {
            return "";
        }
        String value = field.getFieldValue();
        try {
            JsonElement element = JsonParser.parseString(value);
            if (element.isJsonObject()) {
                JsonObject json = element.getAsJsonObject();
                JsonElement text = json.get("text");
                if (text != null && text.isJsonPrimitive()) {
                    return text.getAsString();
                }
                for (String key : json.keySet()) {
                    JsonElement entry = json.get(key);
                    if (entry != null && entry.isJsonPrimitive()) {
                        return entry.getAsString();
                    }
                }
                return "";
            }
            if (element.isJsonPrimitive()) {
                return element.getAsString();
            }
        } catch (Exception ignored) {
            // plain text
        }
        return value;
    }

    /**
     * The message for an empty required cell of the column.
     */
    public String getEmptyMsg(String columnName) {
        return TaltevoApp.getContext().getString(R.string.form_field_required_format, columnName == null ? "" : columnName);
    }

    /**
     * Prepares a new cell in edit mode; by default its value is kept as it is.
     */
    public void handleDefaultValue(GeneralFormFieldDTO field) {
    }
}
