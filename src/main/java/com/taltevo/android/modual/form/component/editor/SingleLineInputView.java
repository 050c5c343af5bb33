package com.taltevo.android.modual.form.component.editor;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One-line text field of a form: the field name and a text input. The value is stored as a JSON
 * object with a "text" entry (a plain text value is read as is). Once the form layout has loaded,
 * a relation field shows or hides itself after the options chosen.
 */
public class SingleLineInputView extends BaseComponent implements IFormDataProvider {

    protected EditText mEtInput;

    public SingleLineInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(isMultiLine() || mIsVerticalMode ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int padding = dp(16);
        root.setPadding(padding, dp(12), padding, dp(12));
        TextView tvTitle = new TextView(mContext);
        FormUtils.formatTitle(tvTitle, mFieldName == null ? "" : mFieldName, mIsRequire && !mReadOnly);
        root.addView(tvTitle);

        mEtInput = new EditText(mContext);
        if (isMultiLine()) {
            mEtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mEtInput.setMinLines(3);
        } else {
            mEtInput.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtInput.setMaxLines(1);
        }
        mEtInput.setText(readText(mFormFieldDTO.getFieldValue()));
        mEtInput.setEnabled(mIsEditMode && !mReadOnly);
        if (!mIsEditMode || mReadOnly) {
            mEtInput.setHint(R.string.form_empty);
        }
        root.addView(mEtInput, new LinearLayout.LayoutParams(
                isMultiLine() || mIsVerticalMode ? LinearLayout.LayoutParams.MATCH_PARENT : 0,
                LinearLayout.LayoutParams.WRAP_CONTENT, isMultiLine() || mIsVerticalMode ? 0 : 1));

        // createView may run more than once; registering the same subscriber twice is an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    /**
     * True for the multi-line variant.
     */
    protected boolean isMultiLine() {
        return false;
    }

    /**
     * The text of a stored value: the "text" entry of a JSON object, else the value itself.
     */
    protected static String readText(String fieldValue) {
        if (TextUtils.isEmpty(fieldValue)) {
            return "";
        }
        try {
            JsonObject json = GsonHelper.fromJson(fieldValue, JsonObject.class);
            JsonElement text = json == null ? null : json.get("text");
            if (text != null && text.isJsonPrimitive()) {
                return text.getAsString();
            }
        } catch (RuntimeException e) {
            // not JSON: the value is the text itself
        }
        return fieldValue;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        String text = getData();
        if (text == null) {
            mFormFieldDTO.setFieldValue(null);
        } else {
            JsonObject json = new JsonObject();
            json.addProperty("text", text);
            mFormFieldDTO.setFieldValue(json.toString());
        }
        return mFormFieldDTO;
    }

    @Override
    public boolean isInputEmpty() {
        return getData() == null;
    }

    @Override
    public String getData() {
        if (mEtInput == null) {
            String text = readText(mFormFieldDTO.getFieldValue());
            return TextUtils.isEmpty(text) ? null : text;
        }
        String text = mEtInput.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }

    /**
     * The form layout has created all its components: a relation field now follows the options
     * chosen in the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event) {
        notifyRelationFieldVisibility();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
