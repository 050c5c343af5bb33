/*
 * Approval-form field whose value is chosen from a list of strings. The constructor creates a
 * PickerView and attaches it to the activity's content frame right away. getView builds the row
 * once, sends the picker's confirm callback into the content TextView, and makes a row click hide
 * the keyboard and show the picker. That TextView backs every read and write: getString and
 * setText carry it as PostApprovalFormTextValue JSON, getContent and setContent as plain text.
 * Validation, the emptiness check and drafts use it directly, so they need getView to have run.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;

import java.util.List;

public class EditPickerInput extends EditView implements TextWatcher {

    public String mTitle;

    public String mContent;

    public String mHint;

    public boolean mIsRequire;

    private TextView mTvTitle;

    private TextView mTvContent;

    /**
     * Created in the constructor, so setDataList, show, hide and isShow work even before getView.
     */
    private PickerView mPickerView;

    private PostApprovalFormTextValue dto;

    private View mView;

    /**
     * tag holds the constructor's key argument and is what getTag returns. tagName holds the tag
     * argument and forms the draft key.
     */
    private String tag;
    private String tagName;

    public EditPickerInput(Activity activity, int type, String key, String tag, String title, String hint, String content, boolean isRequire) {
        super(tag);
        this.id = type;
        this.tag = key;
        this.tagName = tag;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.mIsRequire = isRequire;

        // The picker's view is added to the activity's content frame rather than to the form row,
        // so it lives in the activity window independently of where the row sits.
        mPickerView = new PickerView(activity);
        View view = mPickerView.getView();
        ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        parent.addView(view);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.topic_editer_picker_input, parent, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_edit_text_content);

            mPickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
                @Override
                public void onClick(int position) {
                    // The item at the confirmed position becomes the content text; a null item
                    // clears the text.
                    String msg = mPickerView.getItem(position);
                    mTvContent.setText(msg==null ? "" : msg);
                }
            });

            mTvTitle.setText(mTitle);

            // Preset content is applied only when it is non-empty; otherwise the hint, if any,
            // shows.
            if (!TextUtils.isEmpty(mContent)) {
                mTvContent.setText(mContent);
            }

            if (!Utils.isNullString(mHint)) {
                mTvContent.setHint(mHint);
            }

            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    mTvContent.requestFocus();
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // The keyboard is hidden first, then the picker built in the constructor is
                    // shown.
                    mPickerView.show();
                }
            });

            mTvContent.addTextChangedListener(this);
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    /**
     * Left-pads to two digits: 4 becomes "04", while 12 stays "12".
     */
    public static String formatTime(int time) {
        StringBuilder sb = new StringBuilder();
        if (time > 9) {
            sb.append("");
        } else {
            sb.append("0");
        }
        sb.append(time);
        return sb.toString();
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (mView != null) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        // Serialises the shown text inside dto, reusing whatever setText parsed. It returns an
        // empty string before getView has run.
        if (mTvContent != null) {
            if (dto == null) {
                dto = new PostApprovalFormTextValue();
            }
            String contentStr = mTvContent.getText().toString();
            dto.setText(contentStr);
            return GsonHelper.toJson(dto);
        }
        return "";
    }

    /**
     * Plain text without the JSON wrapper, or an empty string before getView has run.
     */
    public String getContent() {
        if (mTvContent != null) {
            return mTvContent.getText().toString();
        }
        return "";
    }

    @Override
    public boolean checkValid() {
        // A required field with only whitespace fails. The toast names the field by its title.
        if(this.mIsRequire && TextUtils.isEmpty(mTvContent.getText().toString().trim()) ){
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.form_required_format, mTvTitle.getText()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // A hidden row counts as empty whatever it holds.
        if(mView.getVisibility() == View.VISIBLE){
            return Utils.isNullString(mTvContent.getText().toString());
        }
        return true;
    }

    public TextView getContentView() {
        return mTvContent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        if (mTvContent != null && this.tagName != null) {
            // Reads the entry under the hash of draftKey plus tagName. A missing entry gives null,
            // shown as empty text.
            mTvContent.setText(values.get((draftKey + this.tagName).hashCode()));
        }
    }

    @Override
    public void saveDraft(String draftKey, SparseArray<String> values) {
        if (mTvContent != null && this.tagName != null) {
            // Fields share the same array, so identical draftKey and tagName pairs overwrite one
            // another.
            values.put((draftKey + this.tagName).hashCode(), mTvContent.getText().toString());
        }
    }

    public String getTag() {
        return this.tag;
    }

    public void setText(String value) {
        if (null != value && mTvContent != null) {
            // Expects PostApprovalFormTextValue JSON; setContent is the plain-text counterpart.
            dto = GsonHelper.newGson().fromJson(value, PostApprovalFormTextValue.class);
            String text = dto.getText() == null ? "" : dto.getText();
            mTvContent.setText(text);
        }
    }

    public void setContent(String content) {
        // A null content or a row not yet built is ignored.
        if (null != content && mTvContent != null) {
            mTvContent.setText(content);
        }
    }

    public void setRequire(boolean require) {
        this.mIsRequire = require;
    }

    public void setDataList(List<String> items) {
        // Replaces the picker's choices; positions in the confirm callback index into this list.
        mPickerView.setDataList(items);
    }

    public boolean isShow() {
        return mPickerView.isShow();
    }

    public void show() {
        mPickerView.show();
    }

    public void hide() {
        mPickerView.hide();
    }

    @Override
    public int getTitleSize() {
        // Reads the trimmed title length from the view, so getView must have run.
        return mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int size) {
        // Caps the title width in ems and ends longer titles with an ellipsis.
        mTvTitle.setMaxEms(size);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }
}
