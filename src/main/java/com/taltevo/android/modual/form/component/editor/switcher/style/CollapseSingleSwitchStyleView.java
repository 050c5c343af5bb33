/*
 * Shows a single-choice field as one collapsed row holding the title and the current choice, and
 * lets the user change the choice through a dialog of options. createView inflates the layout,
 * fills the row through showResult, and then either disables the row for a read-only field or
 * wires a tap on it to onRowClick. A choice picked in the dialog is passed to check, and
 * onCheckChanged refreshes the shown text before the base class handles the change. Subclasses can
 * replace onRowClick to pick values another way while keeping this row.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.List;

/**
 * The choice shown collapsed (a drop box): the title and the chosen option, or the placeholder.
 * Tapping the row opens the options in a dialog. A read-only field with no choice shows the
 * "empty" text and does not open.
 */
public class CollapseSingleSwitchStyleView extends BaseStyleView {

    protected TextView mTvTitle;
    protected TextView mTvResult;

    public CollapseSingleSwitchStyleView(Context context, BaseComponent component, GeneralFormFieldDTO formFieldDTO,
                                         List<String> options, List<String> checkOptions, String placeHolder) {
        super(context, component, formFieldDTO, options, checkOptions, placeHolder);
    }

    @Override
    protected View createView() {
        View layout = mInflater.inflate(R.layout.layout_form_switcher_collapse_style, null, false);
        // Only one of the two stubs is inflated, chosen by mVerticalMode, so the title and result
        // views are looked up in the inflated row, not in the outer layout.
        ViewStub stub = layout.findViewById(mVerticalMode ? R.id.viewstub_vertical : R.id.viewstub_horizontal);
        View row = stub.inflate();
        mTvTitle = row.findViewById(R.id.tv_title);
        mTvResult = row.findViewById(R.id.tv_result);
        if (mPlaceHolder != null) {
            mTvResult.setHint(mPlaceHolder);
        }
        // Fills the result right away so an option that is already chosen shows before any tap;
        // mTvResult must be assigned first, because showResult does nothing while it is null.
        showResult();

        if (isReadOnly()) {
            // Clears the text view's drawables so a read-only row shows only its text.
            mTvResult.setCompoundDrawables(null, null, null, null);
            // The empty text replaces the hint only for a read-only field; an editable empty field
            // keeps showing the placeholder hint.
            if (isInputEmpty()) {
                mTvResult.setText(R.string.form_empty);
            }
            row.setEnabled(false);
        } else {
            row.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    onRowClick();
                }
            });
        }
        return layout;
    }

    /** Opens the chooser; here a dialog with the options. */
    protected void onRowClick() {
        if (mOptions.isEmpty()) {
            return;
        }
        String[] items = mOptions.toArray(new String[0]);
        // Preselects the first chosen option, e.g. options [A, B, C] with choice [B] gives 1; a
        // choice missing from mOptions also gives -1, so nothing is preselected.
        int checked = mCheckOptions.isEmpty() ? -1 : mOptions.indexOf(mCheckOptions.get(0));
        new AlertDialog.Builder(mContext)
                .setTitle(mFormFieldDTO.getFieldName())
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    // items keeps the order of mOptions, so which indexes the tapped option
                    // directly.
                    check(items[which]);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onCheckChanged() {
        showResult();
        super.onCheckChanged();
    }

    protected void showResult() {
        // Guards against a call made before createView has assigned mTvResult.
        if (mTvResult != null) {
            mTvResult.setText(getDisplayData());
        }
    }

    @Override
    public TextView getTitleView() {
        return mTvTitle;
    }
}
