/*
 * Shows a list of texts taken from the arguments. The row at the selected position is drawn in the
 * highlight colour. Tapping a row reports its position to the dialog's listener and closes the
 * panel right away, so the title has no confirm button. The title is always the same fixed text.
 */
package com.taltevo.android.oa.base.picker.form;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of one item of a list of texts; the selected item is marked. Tapping an item reports its
 * position through {@link PickerDialog.CallbackListener#onClick(int)} and closes the panel.
 */
public class SingleChoosePicker extends BaseFormPickerFragment {

    private static final String KEY_ITEMS = "items";
    private static final String KEY_SELECT_POSITION = "selectPosition";

    /**
     * @param items          the texts to choose from; null for none
     * @param selectPosition the item marked as chosen, or -1
     */
    public static BasePanelHalfFragment.Builder newBuilder(List<String> items, int selectPosition) {
        Bundle args = new Bundle();
        // Bundle stores string lists only as ArrayList, so the items are copied into one. A null
        // list becomes empty, which shows no rows.
        args.putStringArrayList(KEY_ITEMS, items == null ? new ArrayList<>() : new ArrayList<>(items));
        args.putInt(KEY_SELECT_POSITION, selectPosition);
        // Fixed title, read back by createPanelTitleView in the base class.
        args.putString(KEY_TITLE, "请选择");
        return new BasePanelHalfFragment.Builder()
                .setPanelClassName(SingleChoosePicker.class.getName())
                .setPanelArguments(args);
    }

    @Override
    protected boolean hasConfirmMenu() {
        // The tap itself reports the choice, so no confirm button is added to the title.
        return false;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        List<String> items = args.getStringArrayList(KEY_ITEMS);
        if (items == null) {
            items = new ArrayList<>();
        }
        // The default of -1 matches no row, so nothing is highlighted; an out-of-range position
        // also highlights nothing.
        final int selectPosition = args.getInt(KEY_SELECT_POSITION, -1);

        ListView listView = new ListView(requireContext());
        // Resource id 0 is never inflated because getView is overridden and builds its own
        // TextView.
        listView.setAdapter(new ArrayAdapter<String>(requireContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so padding, size, text and colour are set again on
                // every call. Without this, a reused row that was highlighted would keep the
                // highlight colour.
                TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        getResources().getDisplayMetrics());
                textView.setPadding(padding, padding, padding, padding);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setText(getItem(position));
                // With selectPosition 2, the third row gets the highlight colour and every other
                // row gets the dark text colour.
                textView.setTextColor(position == selectPosition ? Color.parseColor("#07A6F0") : Color.parseColor("#333333"));
                return textView;
            }
        });
        // The list has no header rows, so position is the index in items.
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (getCallbackListener() != null) {
                getCallbackListener().onClick(position);
            }
            // The panel closes even when no listener is set.
            closeDialog();
        });
        getContentLayout().addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
