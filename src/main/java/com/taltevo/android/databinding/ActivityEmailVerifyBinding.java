/*
 * Holds typed references to the root ConstraintLayout and five child views in the
 * activity_email_verify layout: a SubmitButton, a Button, a CleanableEditText, a LinearLayout and
 * a TextView. inflate builds the view tree and hands it to bind. bind looks up each child by id
 * and either returns the complete binding or throws a NullPointerException naming the first view
 * it could not find.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.SubmitButton;

/**
 * This class contains references to the views in layout/activity_email_verify.xml.
 */

@SuppressWarnings("WeakerAccess")
public final class ActivityEmailVerifyBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SubmitButton btnConfirm;

    @NonNull
    public final Button btnVcodeTriggle;

    @NonNull
    public final CleanableEditText etVcode;

    @NonNull
    public final LinearLayout layoutVcodeInput;

    @NonNull
    public final TextView tvHint;

    private ActivityEmailVerifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull SubmitButton btnConfirm, @NonNull Button btnVcodeTriggle,
            @NonNull CleanableEditText etVcode, @NonNull LinearLayout layoutVcodeInput,
            @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnVcodeTriggle = btnVcodeTriggle;
        this.etVcode = etVcode;
        this.layoutVcodeInput = layoutVcodeInput;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull 
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build LayoutParams from, so the layout
        // attributes on the root element in the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the root is attached below with addView
        // instead, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_email_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static ActivityEmailVerifyBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, so if both et_vcode and tv_hint are absent the error names
        // et_vcode; id always holds the id of the lookup that failed.
        missingId: {
            id = R.id.btn_confirm;
            SubmitButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_vcode_triggle;
            Button btnVcodeTriggle = ViewBindings.findChildViewById(rootView, id);
            if (btnVcodeTriggle == null) {
                break missingId;
            }

            id = R.id.et_vcode;
            CleanableEditText etVcode = ViewBindings.findChildViewById(rootView, id);
            if (etVcode == null) {
                break missingId;
            }

            id = R.id.layout_vcode_input;
            LinearLayout layoutVcodeInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutVcodeInput == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point; the cast requires the inflated root to be
            // a ConstraintLayout.
            return new ActivityEmailVerifyBinding((ConstraintLayout) rootView, btnConfirm,
                    btnVcodeTriggle, etVcode, layoutVcodeInput, tvHint);
        }
        // getResourceName turns the int id back into a readable name in the package:type/entry
        // form for the message; it throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
