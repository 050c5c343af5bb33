/*
 * Shows a title beside a switch and keeps the switch state in the checked field, which is the one
 * source that getString and the draft read. getView builds the row on its first call and caches
 * it. Until then, setChecked and setVisibility only change fields, and getView applies them when
 * it builds. The switch listener writes every user toggle back into checked, so reads never need
 * the view. Drafts store the state in the slot that draftKeyOf gives for the draft key, and
 * restore it by comparing with "1".
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.utils.DensityUtils;

/**
 * An editor row with a title and an on/off switch; its value is "1" when on and "0" when off.
 */
public class EditCheckBox extends EditView {

    private final String title;
    private final boolean showDivider;
    /**
     * Current state. Both setChecked and the switch listener update it, so it stays in step with
     * the switch once the view exists.
     */
    private boolean checked;
    private SwitchCompat switchView;
    private View view;

    /**
     * @param checked     whether the switch starts on
     * @param showDivider whether a line is drawn under the row
     */
    public EditCheckBox(int id, String key, String title, boolean checked, boolean showDivider) {
        super(key);
        this.id = id;
        this.title = title;
        this.checked = checked;
        this.showDivider = showDivider;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Builds the views once and returns the same instance on later calls, so the inflater and
        // parent of later calls are not used.
        if (view == null) {
            int padding = DensityUtils.dp2px(inflater.getContext(), 16);
            LinearLayout column = new LinearLayout(inflater.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = new LinearLayout(inflater.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Padding is 16dp at the sides and half that, 8dp, above and below.
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView tvTitle = new TextView(inflater.getContext());
            tvTitle.setTextSize(16);
            tvTitle.setText(title);
            // Zero width with weight 1 lets the title take all the space the switch leaves, which
            // pushes the switch to the end.
            row.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            switchView = new SwitchCompat(inflater.getContext());
            switchView.setChecked(checked);
            // Keeps the field current on user taps. A change made through setChecked also lands
            // here and writes the same value back.
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> checked = isChecked);
            row.addView(switchView);
            column.addView(row);
            if (showDivider) {
                View line = new View(inflater.getContext());
                line.setBackgroundColor(0x1f000000);
                // A divider one pixel high, indented on the left by the row padding.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = padding;
                column.addView(line, params);
            }
            // Applies any visibility set before the view existed.
            column.setVisibility(visibility ? View.VISIBLE : View.GONE);
            view = column;
        }
        return view;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Before getView the switch does not exist; the stored value is applied when it is built.
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (view != null) {
            view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        return checked ? "1" : "0";
    }

    @Override
    public boolean isEmpty() {
        // The value is always "1" or "0", so the row never counts as empty.
        return false;
    }

    /**
     * The draft value is the flag as text: "1" turns the switch on, anything else off.
     */
    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        // A draft with no entry changes nothing. The value is trimmed, so " 1 " also turns the
        // switch on.
        String value = values.get(draftKeyOf(draftKey));
        if (value != null) {
            setChecked("1".equals(value.trim()));
        }
    }

    @Override
    public void saveDraft(String draftKey, SparseArray<String> values) {
        // Always writes, so a saved draft holds "0" or "1" even if the switch was never touched.
        values.put(draftKeyOf(draftKey), getString());
    }
}
