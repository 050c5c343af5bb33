package com.taltevo.android.modual.form.component.editor;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormSignatureValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Signature field of a form: the field name and whether it is signed. The signature is made
 * elsewhere and posted as a {@link PostGeneralFormSignatureValue}, which becomes the field's value.
 */
public class SignatureInputView extends BaseComponent {

    private TextView mTvState;

    public SignatureInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(16);
        root.setPadding(padding, dp(12), padding, dp(12));
        TextView tvTitle = new TextView(mContext);
        FormUtils.formatTitle(tvTitle, mFieldName == null ? "" : mFieldName, mIsRequire && !mReadOnly);
        root.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTvState = new TextView(mContext);
        root.addView(mTvState);
        showState();
        // createView may run more than once; registering the same subscriber twice is an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    private void showState() {
        mTvState.setText(TextUtils.isEmpty(mFormFieldDTO.getFieldValue())
                ? R.string.form_signature_unsigned : R.string.form_signature_signed);
    }

    /**
     * A signature was made: it becomes the value of the field, unless the field is read-only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignatureEvent(PostGeneralFormSignatureValue value) {
        if (value == null || mReadOnly || !mIsEditMode) {
            return;
        }
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        if (mTvState != null) {
            showState();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
