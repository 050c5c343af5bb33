package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;

import java.util.List;

/**
 * Bottom action sheet with an optional message line whose listener also hears when the user
 * cancels.
 */
public class BottomUiDialog {

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);

        void onCancel();
    }

    private final BottomDialog mDialog;
    private OnBottomDialogClickListener mListener;

    public BottomUiDialog(Context context, List<BottomDialogItem> items) {
        mDialog = new BottomDialog(context, items, item -> {
            if (mListener == null) {
                return;
            }
            if (item.id == BottomDialogItem.ID_CANCEL) {
                mListener.onCancel();
            } else {
                mListener.onClick(item);
            }
        });
        mDialog.setOnCancelListener(dialog -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
    }

    public void setMessage(int resId) {
        mDialog.setMessage(resId);
    }

    public void setMessage(String message) {
        mDialog.setMessage(message);
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
