/*
 * Binds the selected-goods item layout, rooted at a LinearLayout, to its five required child
 * views, among them an editable EditText and an ImageView. The inflate overloads inflate
 * R.layout.layout_goods_selected_item and hand the root to bind. bind resolves each ID in field
 * order and returns a binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/layout_goods_selected_item.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class LayoutGoodsSelectedItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTypeNo;

    @NonNull
    public final TextView tvDesc;

    /**
     * The lookup accepts any EditText subclass under et_num, while a plain TextView there fails
     * the cast in bind.
     */
    @NonNull
    public final EditText etNum;

    @NonNull
    public final ImageView ivDelete;

    /**
     * The constructor is private and positional; three TextView parameters in a row mean swapped
     * arguments compile without complaint.
     */
    private LayoutGoodsSelectedItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvTypeNo, @NonNull TextView tvDesc, @NonNull EditText etNum, @NonNull ImageView ivDelete) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvTypeNo = tvTypeNo;
        this.tvDesc = tvDesc;
        this.etNum = etNum;
        this.ivDelete = ivDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGoodsSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root's XML layout_ attributes are not turned into
        // layout params, which matters if the root is later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGoodsSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params without adding the view; the explicit
        // addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.layout_goods_selected_item, parent, false);
        if (attachToParent) {
            // This throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static LayoutGoodsSelectedItemBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last ID looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_type_no;
            TextView tvTypeNo = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeNo == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.et_num;
            EditText etNum = ViewBindings.findChildViewById(rootView, id);
            if (etNum == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a
            // LinearLayout, even after all five lookups succeeded.
            return new LayoutGoodsSelectedItemBinding((LinearLayout) rootView, tvName, tvTypeNo, tvDesc, etNum, ivDelete);
        }
        // With et_num absent, id equals R.id.et_num here, and the message ends with the
        // package:id/et_num resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
