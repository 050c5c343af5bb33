/*
 * Draws a line one pixel high across the full width between two fields. The view is built once, on
 * the first getView, and is shifted 16dp from the left when indent is set; its visibility follows
 * the base-class flag both before and after it is built.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.utils.DensityUtils;

/**
 * A thin line between two fields of an editor.
 */
public class EditVerticalDivider extends EditView {

    private final boolean indent;
    private View view;

    /**
     * @param indent whether the line starts at the fields' text instead of the screen edge
     */
    public EditVerticalDivider(String tag, boolean indent) {
        super(tag);
        this.indent = indent;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (view == null) {
            view = new View(inflater.getContext());
            view.setBackgroundColor(0x1f000000);
            // The height is 1 in pixels, not dp, so the line stays one pixel thick on every
            // density; LinearLayout params match the LinearLayout that the editor adds its fields
            // to.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (indent) {
                params.leftMargin = DensityUtils.dp2px(inflater.getContext(), 16);
            }
            view.setLayoutParams(params);
            // Applies visibility that was set before the view was built.
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (view != null) {
            view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }
}
