package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.utils.DensityUtils;

/**
 * Dialog with one text field. Built step by step (every setter returns the dialog) and shown with
 * {@link #show()}; the button listeners receive the dialog, so they can read the typed text with
 * {@link #getContent()}. Either button closes the dialog after its listener has run.
 */
public class ZlInputDialog {

    /**
     * Button callback; {@code which} is {@link android.content.DialogInterface#BUTTON_POSITIVE} or
     * {@link android.content.DialogInterface#BUTTON_NEGATIVE}.
     */
    public interface OnClickListener {
        void onClick(ZlInputDialog dialog, int which);
    }

    private final Context mContext;
    private final EditText mEditText;

    private CharSequence mTitle;
    private int mNegativeTextId;
    private OnClickListener mNegativeListener;
    private int mPositiveTextId;
    private OnClickListener mPositiveListener;

    private AlertDialog mDialog;

    public ZlInputDialog(Context context) {
        mContext = context;
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setSingleLine(true);
    }

    public ZlInputDialog setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public ZlInputDialog setTitle(@StringRes int titleId) {
        return setTitle(mContext.getString(titleId));
    }

    public ZlInputDialog setHint(CharSequence hint) {
        mEditText.setHint(hint);
        return this;
    }

    public ZlInputDialog setHint(@StringRes int hintId) {
        mEditText.setHint(hintId);
        return this;
    }

    /**
     * Pre-fills the field; the cursor is put at the end of the text.
     */
    public ZlInputDialog setContent(CharSequence content) {
        mEditText.setText(content);
        mEditText.setSelection(mEditText.length());
        return this;
    }

    /**
     * Takes {@link InputType} flags, e.g. a password field.
     */
    public ZlInputDialog setInputType(int inputType) {
        mEditText.setInputType(inputType);
        return this;
    }

    /**
     * A null listener only closes the dialog.
     */
    public ZlInputDialog setNegativeButton(@StringRes int textId, OnClickListener listener) {
        mNegativeTextId = textId;
        mNegativeListener = listener;
        return this;
    }

    public ZlInputDialog setPositiveButton(@StringRes int textId, OnClickListener listener) {
        mPositiveTextId = textId;
        mPositiveListener = listener;
        return this;
    }

    /**
     * The text currently in the field, never null.
     */
    public String getContent() {
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public ZlInputDialog show() {
        if (mDialog == null) {
            FrameLayout container = new FrameLayout(mContext);
            int padding = DensityUtils.dp2px(mContext, 20);
            container.setPadding(padding, padding / 2, padding, 0);
            container.addView(mEditText);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setView(container);
            if (mNegativeTextId != 0) {
                builder.setNegativeButton(mNegativeTextId, (d, which) -> {
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(this, which);
                    }
                });
            }
            if (mPositiveTextId != 0) {
                builder.setPositiveButton(mPositiveTextId, (d, which) -> {
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick(this, which);
                    }
                });
            }
            mDialog = builder.create();
        }
        mDialog.show();
        mEditText.requestFocus();
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
