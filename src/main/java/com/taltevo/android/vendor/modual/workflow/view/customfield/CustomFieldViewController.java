/*
 * Renders each CustomFieldDTO as one text line in a given layout by turning the DTO into a Gson
 * JSON tree and listing its non-null properties. inflateLayout clears the layout first, so each
 * call replaces what was shown before.
 */
package com.taltevo.android.vendor.modual.workflow.view.customfield;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.commen.CustomFieldDTO;

import java.util.List;
import java.util.Map;

/**
 * Shows the custom fields of a request in a layout, one line per field with its name and value.
 * Each call replaces what the layout showed before.
 */
public class CustomFieldViewController {

    private final Context context;
    private final ViewGroup layout;

    public CustomFieldViewController(Context context, ViewGroup layout) {
        this.context = context;
        this.layout = layout;
    }

    public void inflateLayout(List<CustomFieldDTO> fields) {
        // A null layout makes the whole call a no-op, and a null field list just leaves the layout
        // empty.
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (fields == null) {
            return;
        }
        for (CustomFieldDTO field : fields) {
            if (field == null) {
                continue;
            }
            // The field is read as JSON, so every value it carries is shown.
            JsonElement element = GsonHelper.newGson().toJsonTree(field);
            // A DTO that does not serialize to a JSON object is skipped.
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject json = element.getAsJsonObject();
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Null values are dropped here as well, whatever null handling the Gson instance
                // has.
                if (entry.getValue() == null || entry.getValue().isJsonNull()) {
                    continue;
                }
                // Pairs are joined by two spaces in the JSON object's entry order. For example,
                // properties a=1 and b="x" give "a: 1  b: x".
                if (text.length() > 0) {
                    text.append("  ");
                }
                // Primitives print without JSON quotes, while nested objects or arrays print as
                // their JSON text.
                String value = entry.getValue().isJsonPrimitive()
                        ? entry.getValue().getAsString() : entry.getValue().toString();
                text.append(entry.getKey()).append(": ").append(value);
            }
            // A field with no non-null property adds no line.
            if (text.length() == 0) {
                continue;
            }
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ContextCompat.getColor(context, R.color.remind_option_text));
            textView.setPadding(0, DensityUtils.dp2px(context, 6), 0, 0);
            textView.setText(text);
            layout.addView(textView);
        }
    }
}
