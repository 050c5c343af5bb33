/*
 * Gives typed access to the views of the mail replenish screen: two text inputs, two buttons, and
 * a success hint panel with its own text plus a separate hint text. inflate builds the tree from
 * activity_mail_replenish and passes the root to bind, and bind can also be called on a root built
 * elsewhere. bind looks up seven ids in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. Any binding it returns therefore has every field
 * set, and the fields never change afterwards.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.SubmitButton;

/**
 * This class contains references to the views in layout/activity_mail_replenish.xml.
 */

@SuppressWarnings("WeakerAccess")
public final class ActivityMailReplenishBinding implements ViewBinding {

    /**
     * The root passed to bind, typed as FrameLayout so getRoot can return the narrower type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnKnown;

    @NonNull
    public final SubmitButton btnSubmit;

    @NonNull
    public final CleanableEditText etMail;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final LinearLayout layoutSuccessHint;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvSuccessHint;

    /**
     * Only bind calls this, and only once all seven views have been found, which is why every
     * field can be marked NonNull.
     */
    private ActivityMailReplenishBinding(@NonNull FrameLayout rootView, @NonNull Button btnKnown,
            @NonNull SubmitButton btnSubmit, @NonNull CleanableEditText etMail,
            @NonNull EditText etRemark, @NonNull LinearLayout layoutSuccessHint,
            @NonNull TextView tvHint, @NonNull TextView tvSuccessHint) {
        this.rootView = rootView;
        this.btnKnown = btnKnown;
        this.btnSubmit = btnSubmit;
        this.etMail = etMail;
        this.etRemark = etRemark;
        this.layoutSuccessHint = layoutSuccessHint;
        this.tvHint = tvHint;
        this.tvSuccessHint = tvSuccessHint;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMailReplenishBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the caller is left to attach getRoot() and to supply
        // its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMailReplenishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so the parent only supplies layout params and any
        // attaching happens on the next lines.
        View root = inflater.inflate(R.layout.activity_mail_replenish, parent, false);
        // attachToParent set to true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static ActivityMailReplenishBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id of the first view
        // not found.
        int id;
        missingId: {
            // Lookups run in this order. If both et_mail and tv_hint were missing, only et_mail
            // would be reported.
            id = R.id.btn_known;
            Button btnKnown = ViewBindings.findChildViewById(rootView, id);
            if (btnKnown == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            SubmitButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_mail;
            CleanableEditText etMail = ViewBindings.findChildViewById(rootView, id);
            if (etMail == null) {
                break missingId;
            }

            id = R.id.et_remark;
            EditText etRemark = ViewBindings.findChildViewById(rootView, id);
            if (etRemark == null) {
                break missingId;
            }

            id = R.id.layout_success_hint;
            LinearLayout layoutSuccessHint = ViewBindings.findChildViewById(rootView, id);
            if (layoutSuccessHint == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_success_hint;
            TextView tvSuccessHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSuccessHint == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException even after
            // every lookup has succeeded.
            return new ActivityMailReplenishBinding((FrameLayout) rootView, btnKnown, btnSubmit,
                    etMail, etRemark, layoutSuccessHint, tvHint, tvSuccessHint);
        }
        // Reached only through a break. getResourceName gives the readable package:id/entry form
        // of the int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
