/*
 * Shows one sub-form row in a full-screen dialog. startDialog writes its arguments directly into
 * the fragment's fields. onCreateView parses the row JSON into fields, lays them out through a
 * FormLayoutController, and adds buttons that depend on the edit flags. Save, add-another and
 * delete report to the Callback and then dismiss the dialog. The controller exists only while the
 * view does: it is created in onCreateView, and activity and permission results are offered to it
 * first until onDestroyView releases it.
 */
package com.taltevo.android.modual.form.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormSubformValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen dialog with one row of a sub-form laid out as a form. In edit mode the user can
 * save the row, save it as a new row at the end, or delete it; the result goes to the Callback
 * as the row's PostGeneralFormSubformValueItem JSON.
 */
public class SubFormFragment extends DialogFragment {

    private static final String TAG = "SubFormFragment";

    /**
     * What happened to the row.
     */
    public interface Callback {
        /** A new row (JSON of PostGeneralFormSubformValueItem) goes at the end. */
        void onAddLast(String subFormValue);

        /** The row at index row was changed. */
        void onReplace(String subFormValue, int row);

        /** The row at index row was deleted. */
        void onRemove(int row);
    }

    private String mTitle;
    private Long mOrgId;
    private String mRowJson;
    private String mBusinessData;
    /**
     * Zero-based index of the row. The title shows it plus one.
     */
    private int mRow;
    /**
     * Used only to decide whether the delete button is offered.
     */
    private int mRowCount;
    /**
     * Editing needs this flag set and mReadOnly cleared. Either one alone gives the read-only view
     * with a single close button.
     */
    private boolean mIsEditMode;
    private boolean mReadOnly;
    private Callback mCallback;
    /**
     * Null before onCreateView and after onDestroyView, so the result callbacks check it before
     * use.
     */
    private FormLayoutController mFormLayoutController;

    /**
     * Shows the row of the sub-form title.
     *
     * @param rowJson  the row's fields as a JSON list of GeneralFormFieldDTO
     * @param row      the row's index
     * @param rowCount how many rows the sub-form has
     */
    public static void startDialog(Context context, String title, Long orgId, String rowJson, String businessData,
                                   int row, int rowCount, boolean isEditMode, boolean readOnly, Callback callback) {
        // Returns silently without calling the callback when the context is not a
        // FragmentActivity, because showing the dialog needs its support fragment manager.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        SubFormFragment fragment = new SubFormFragment();
        fragment.mTitle = title;
        fragment.mOrgId = orgId;
        fragment.mRowJson = rowJson;
        fragment.mBusinessData = businessData;
        fragment.mRow = row;
        fragment.mRowCount = rowCount;
        fragment.mIsEditMode = isEditMode;
        fragment.mReadOnly = readOnly;
        fragment.mCallback = callback;
        // show commits a fragment transaction, so onCreate and onCreateView run later, after all
        // the fields above are set.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar);
        if (mCallback == null) {
            // Recreated without its caller: nothing to edit.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int padding = dp(context, 16);
        tvTitle.setPadding(padding, padding, padding, padding);
        // For example, title "Items" and row 0 fill the format with "Items" and 1. A null title
        // becomes an empty string.
        tvTitle.setText(getString(R.string.form_sub_form_row_title_format, mTitle == null ? "" : mTitle, mRow + 1));
        root.addView(tvTitle);

        ScrollView scrollView = new ScrollView(context);
        // Never returns null. Malformed JSON yields an empty list, so the dialog shows no fields
        // instead of failing.
        List<GeneralFormFieldDTO> fields = parseFields(mRowJson);
        mFormLayoutController = new FormLayoutController(this, mBusinessData);
        FormLayoutController.SubFormInfo info = new FormLayoutController.SubFormInfo();
        info.subFormName = mTitle;
        info.subFormRow = mRow;
        // The sub-form name and row are handed to the controller before it inflates the fields.
        mFormLayoutController.setSubFormInfo(info);
        FormLayoutController.Config config = new FormLayoutController.Config();
        // Uses the same rule as the buttons below, so the fields are editable exactly when save
        // and add-another are shown.
        config.isEditMode = mIsEditMode && !mReadOnly;
        config.orgId = mOrgId;
        scrollView.addView(mFormLayoutController.inflateLayout(fields, config));
        // A height of 0 with weight 1 lets the scroll view take the space between the title and
        // the buttons, so the buttons stay visible however long the form is.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(padding, padding / 2, padding, padding / 2);
        if (mIsEditMode && !mReadOnly) {
            // Delete is offered only when the sub-form has more than one row, so a row count of 1
            // hides it.
            if (mRowCount > 1) {
                addButton(buttons, R.string.form_sub_form_delete, v -> confirmDelete());
            }
            // Appends the checked values as a new row at the end and leaves the current row
            // unchanged.
            addButton(buttons, R.string.form_sub_form_add_another, v -> submit(true));
            addButton(buttons, R.string.form_sub_form_save, v -> submit(false));
        } else {
            addButton(buttons, R.string.form_sub_form_close, v -> dismiss());
        }
        root.addView(buttons);
        return root;
    }

    /**
     * Any parsing exception, or a null result, is turned into an empty list.
     */
    private static List<GeneralFormFieldDTO> parseFields(String json) {
        try {
            List<GeneralFormFieldDTO> fields = GsonHelper.fromJson(json, new TypeToken<List<GeneralFormFieldDTO>>() {
            }.getType());
            return fields == null ? new ArrayList<>() : fields;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void addButton(LinearLayout parent, int textRes, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(textRes);
        button.setOnClickListener(listener);
        // A width of 0 with weight 1 splits the row evenly. For example, two buttons get half each
        // and three get a third each.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Saves the row when every field passes its check.
     *
     * @param asNewRow true to add the values as a new row at the end instead of changing this one
     */
    private void submit(boolean asNewRow) {
        // An invalid result sends nothing and keeps the dialog open, so the user can correct the
        // input.
        CheckResult result = mFormLayoutController.checkInput(true);
        if (!result.isValid) {
            return;
        }
        PostGeneralFormSubformValueItem item = new PostGeneralFormSubformValueItem();
        // The controller's current inputs become the row's form fields, and the item is serialized
        // to the JSON the callback receives.
        item.setFormFields(mFormLayoutController.getInputs());
        String json = GsonHelper.toJson(item);
        if (mCallback != null) {
            if (asNewRow) {
                mCallback.onAddLast(json);
            } else {
                mCallback.onReplace(json, mRow);
            }
        }
        // The dialog closes even when there is no callback.
        dismiss();
    }

    private void confirmDelete() {
        // The row is removed only after the user confirms. Cancel leaves both the row and the
        // dialog as they are.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.form_sub_form_delete_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (mCallback != null) {
                        mCallback.onRemove(mRow);
                    }
                    dismiss();
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The controller handles the result first. The default handling runs only when the
        // controller returns false or has already been released.
        if (mFormLayoutController == null || !mFormLayoutController.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mFormLayoutController == null || !mFormLayoutController.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        // Releasing and clearing the controller here makes later results fall through to the
        // default handling.
        if (mFormLayoutController != null) {
            mFormLayoutController.onDestroy();
            mFormLayoutController = null;
        }
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog does not close it, so a stray touch cannot discard the row
        // being edited.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Converts dp to pixels and drops the fraction. For example, 16 dp at density 3.0 gives 48,
     * and at density 1.5 gives 24.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
