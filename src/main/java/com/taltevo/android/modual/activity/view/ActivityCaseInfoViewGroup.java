/*
 * Builds a read-only list of sign-up form answers into a vertical LinearLayout that getView hands
 * out. It is not a View itself. bindData serialises each field DTO with Gson and reads it by key,
 * using fieldDisplayName, or fieldName when that is empty, as the label. The value is fieldValue
 * passed through readValue. Each kept field adds two TextViews through addRow, and sizes come from
 * dp, which needs the context's display metrics.
 */
package com.taltevo.android.modual.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;

import java.util.List;

/**
 * Shows the values a user filled in the sign-up form of an activity: one row per field, the
 * field name above its value.
 */
public class ActivityCaseInfoViewGroup {

    private final Context mContext;
    private final LinearLayout mRoot;

    public ActivityCaseInfoViewGroup(Context context) {
        this.mContext = context;
        this.mRoot = new LinearLayout(context);
        this.mRoot.setOrientation(LinearLayout.VERTICAL);
        // Uses 16 dp of padding on the sides and 8 dp at the top and bottom.
        int padding = dp(16);
        this.mRoot.setPadding(padding, dp(8), padding, dp(8));
    }

    public View getView() {
        return mRoot;
    }

    /**
     * Replaces the rows with the given fields. Fields without a name are skipped.
     */
    public void bindData(List<GeneralFormFieldDTO> fields) {
        // Clears the old rows first, so repeated calls replace them; a null list leaves the view
        // empty.
        mRoot.removeAllViews();
        if (fields == null) {
            return;
        }
        for (GeneralFormFieldDTO field : fields) {
            if (field == null) {
                continue;
            }
            // Fields are read from the serialised JSON tree, so an absent key yields null rather
            // than an error.
            JsonObject json = toJson(field);
            // The display name wins when it is non-empty, e.g. an empty fieldDisplayName with
            // fieldName "Phone" gives "Phone".
            String name = firstNonEmpty(getString(json, "fieldDisplayName"), getString(json, "fieldName"));
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            addRow(name, readValue(getString(json, "fieldValue")));
        }
    }

    private void addRow(String name, String value) {
        TextView tvName = new TextView(mContext);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The label is drawn smaller than the value at 60% opacity.
        tvName.setAlpha(0.6f);
        tvName.setText(name);
        tvName.setPadding(0, dp(8), 0, 0);
        mRoot.addView(tvName);

        TextView tvValue = new TextView(mContext);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // An empty value shows as "-".
        tvValue.setText(TextUtils.isEmpty(value) ? "-" : value);
        tvValue.setPadding(0, dp(4), 0, dp(8));
        mRoot.addView(tvValue);
    }

    /**
     * A field value is either plain text or a JSON object with a "text" entry.
     */
    private static String readValue(String fieldValue) {
        if (TextUtils.isEmpty(fieldValue)) {
            return "";
        }
        try {
            // {"text":"Blue"} gives "Blue", and an object without "text" gives "". Plain text,
            // numbers and arrays are not objects, so they are returned unchanged.
            JsonElement element = JsonParser.parseString(fieldValue);
            if (element.isJsonObject()) {
                String text = getString(element.getAsJsonObject(), "text");
                return text == null ? "" : text;
            }
        } catch (Exception ignored) {
            // not JSON: shown as it is
        }
        return fieldValue;
    }

    private static JsonObject toJson(GeneralFormFieldDTO field) {
        try {
            JsonElement element = JsonParser.parseString(GsonHelper.toJson(field));
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (Exception ignored) {
            // falls through to an empty object
        }
        // An empty object makes every lookup null, so bindData skips this field.
        return new JsonObject();
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives come back as text, e.g. the number 3 gives "3"; objects and arrays come back
        // as their JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static String firstNonEmpty(String a, String b) {
        // Returns b even when b is null or empty too.
        return TextUtils.isEmpty(a) ? b : a;
    }

    private int dp(int value) {
        // Converts dp to pixels for the screen density and truncates the result.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
