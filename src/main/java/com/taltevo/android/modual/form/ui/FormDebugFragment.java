/*
 * Offers a developer screen that starts the form editor from typed ids. Three buttons share one
 * listener, which reads both text fields on every click and then chooses which ids to pass based
 * on the button pressed. openEditor refuses to start the editor when both chosen ids are 0, and it
 * puts an extra only for a nonzero id. As a result, FormEditActivity finds an extra missing rather
 * than set to 0.
 */
package com.taltevo.android.modual.form.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Developer page for forms: opens the form editor for a typed form id (a new value of that form),
 * for a typed form value id (editing that value), or for both (replacing the value's form).
 */
public class FormDebugFragment extends BaseFragment {

    private EditText mEtFormId;
    private EditText mEtFormValueId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_debug, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("表单调试");
        mEtFormId = view.findViewById(R.id.et_form_id);
        mEtFormValueId = view.findViewById(R.id.et_form_value_id);

        MildClickListener listener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Both fields are read on every click, even when the pressed button uses only one
                // of them.
                long formId = readId(mEtFormId);
                long formValueId = readId(mEtFormValueId);
                int id = v.getId();
                if (id == R.id.btn_new_form) {
                    // For example, with form id 12 and value id 34 typed, this button sends only
                    // formId 12, and the typed value id is ignored.
                    openEditor(formId, 0);
                } else if (id == R.id.btn_edit_form_value) {
                    openEditor(0, formValueId);
                } else if (id == R.id.btn_replace_form) {
                    openEditor(formId, formValueId);
                }
            }
        };
        view.findViewById(R.id.btn_new_form).setOnClickListener(listener);
        view.findViewById(R.id.btn_edit_form_value).setOnClickListener(listener);
        view.findViewById(R.id.btn_replace_form).setOnClickListener(listener);
    }

    /**
     * The number typed in the field; 0, which the editor treats as unset, when it is empty or not a
     * number.
     */
    private static long readId(EditText editText) {
        try {
            // Long.parseLong throws NumberFormatException for an empty string and for a number
            // beyond the long range, so both cases become 0. Negative numbers pass through
            // unchanged.
            return Long.parseLong(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void openEditor(long formId, long formValueId) {
        // Empty fields and non-numeric text like "abc" both read as 0, so they end here with a
        // prompt to enter an id.
        if (formId == 0 && formValueId == 0) {
            ToastManager.show(getContext(), "请输入表单id");
            return;
        }
        Intent intent = new Intent(getContext(), FormEditActivity.class);
        if (formId != 0) {
            intent.putExtra("formId", formId);
        }
        if (formValueId != 0) {
            intent.putExtra("formValueId", formValueId);
        }
        startActivity(intent);
    }
}
