package com.taltevo.android.user.account.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;

/**
 * Eye icon beside a password field: a tap shows the typed password in plain text, the next tap
 * hides it again. The field is bound with {@link #setEditText(EditText)}; the cursor stays at the
 * end of the text after each switch.
 */
public class SeePasswordToggleView extends AppCompatImageView implements View.OnClickListener {

    private EditText mEditText;
    private boolean mPasswordVisible;

    public SeePasswordToggleView(Context context) {
        this(context, null);
    }

    public SeePasswordToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeePasswordToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        updateIcon();
    }

    /** Binds the password field that this toggle shows and hides; it starts hidden. */
    public void setEditText(EditText editText) {
        mEditText = editText;
        setPasswordVisible(false);
    }

    public boolean isPasswordVisible() {
        return mPasswordVisible;
    }

    public void setPasswordVisible(boolean visible) {
        mPasswordVisible = visible;
        if (mEditText != null) {
            mEditText.setTransformationMethod(visible
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            if (mEditText.getText() != null) {
                mEditText.setSelection(mEditText.getText().length());
            }
        }
        updateIcon();
    }

    @Override
    public void onClick(View v) {
        setPasswordVisible(!mPasswordVisible);
    }

    private void updateIcon() {
        setImageResource(mPasswordVisible
                ? R.drawable.see_password_visible_icon
                : R.drawable.see_password_invisible_icon);
    }
}
