/*
 * Approval-form field that lets the user choose a date, a date and time, or a time through system
 * dialogs, and shows the result as text. getView builds the row once, fills in the title, content
 * and hint, and wires a row click that hides the keyboard and opens the dialog selected by
 * timeType. Each dialog writes its formatted result into the content TextView. That TextView is
 * the single source for serialisation, validation, the emptiness check and drafts, so those
 * methods expect getView to have run. setText reverses getString by parsing JSON back into the
 * view.
 */
package com.taltevo.android.editor;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;

import java.util.Calendar;

@Deprecated
public class EditNewDateTimePicker extends EditView implements TextWatcher{

    public String mTitle;

    public String mContent;

    public String mHint;

    public boolean mIsRequire;

    private TextView mTvTitle;

    private TextView mTvContent;

    /**
     * Captured once when the field is constructed. Every dialog opens preset to that moment, not
     * to the time of the click and not to the value already shown.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Created lazily or filled by setText, then reused by getString, so the same object that
     * setText parsed is serialised again with only its text replaced.
     */
    private PostApprovalFormTextValue dto;

    private View mView;

    /**
     * tag holds the constructor's key argument and is what getTag returns. tagName holds the
     * constructor's tag argument, which also goes to the base class and forms the draft key.
     */
    private String tag;
    private String tagName;

    /**
     * Selects which dialog a row click opens. It is DATE_TIME unless the long constructor or
     * setTimeType sets otherwise.
     */
    private TimeType timeType;

    public enum TimeType {
        DATE,
        DATE_TIME,
        TIME
    }


    public EditNewDateTimePicker(int type, String key, String tag, String title, String hint, String content, boolean isRequire){
        // The short constructor always uses DATE_TIME.
        this(type, key, tag, title, hint, content, isRequire, TimeType.DATE_TIME);

    }

    public EditNewDateTimePicker(int type, String key, String tag, String title, String hint, String content, boolean isRequire, TimeType timeType){
        super(tag);
        // id is the base-class field and stores the type argument here.
        this.id = type;
        this.tag = key;
        this.tagName = tag;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.mIsRequire = isRequire;
        this.timeType = timeType;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // The row is built only on the first call. Later calls return the same view and ignore the
        // inflater and parent they are given.
        if (mView == null) {
            mView = inflater.inflate(R.layout.topic_editer_new_date_time_picker, parent, false);
            mTvTitle = mView.findViewById(R.id.tv_title);
            mTvContent = mView.findViewById(R.id.tv_edit_text_content);
            mTvTitle.setText(mTitle);

            if (!TextUtils.isEmpty(mContent)) {
                mTvContent.setText(mContent);
            }

            if(!Utils.isNullString(mHint)){
                mTvContent.setHint(mHint);
            }

            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Focus moves to the content view and the soft keyboard is closed before any
                    // dialog opens.
                    mTvContent.requestFocus();
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    switch (timeType) {
                        case DATE:
                            new DatePickerDialog(mView.getContext(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, final int year,
                                                      final int monthOfYear, final int dayOfMonth) {
                                    StringBuilder sb = new StringBuilder();
                                    // Picker months are zero-based, hence the +1. For example,
                                    // month index 2 with day 5 is written as year-03-05.
                                    sb.append(year).append("-")
                                            .append(formatTime(monthOfYear + 1)).append("-")
                                            .append(formatTime(dayOfMonth));
                                    mTvContent.setText(sb.toString());
                                }
                            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
                            break;
                        case DATE_TIME:
                            new DatePickerDialog(mView.getContext(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, final int year,
                                                      final int monthOfYear, final int dayOfMonth) {
                                    // The time dialog opens only while the date picker view that
                                    // reported the date is still shown. Otherwise the chosen date
                                    // is dropped and the text stays as it was.
                                    if (view.isShown()) {
                                        // The final true opens the time dialog in 24-hour mode,
                                        // which matches the HH:mm text built in onTimeSet.
                                        new TimePickerDialog(mView.getContext(), new TimePickerDialog.OnTimeSetListener() {
                                            @SuppressLint("SetTextI18n")
                                            @Override
                                            public void onTimeSet(TimePicker view1, int hourOfDay, int minute) {
                                                StringBuilder sb = new StringBuilder();
                                                // For example, day 7, hour 9 and minute 5 produce
                                                // text ending in -07 09:05.
                                                sb.append(year).append("-")
                                                        .append(formatTime(monthOfYear + 1)).append("-")
                                                        .append(formatTime(dayOfMonth)).append(" ")
                                                        .append(formatTime(hourOfDay)).append(":")
                                                        .append(formatTime(minute));

                                                mTvContent.setText(sb.toString());
                                            }

                                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();

                                    }
                                }
                            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
                            break;
                        case TIME:
                            new TimePickerDialog(mView.getContext(), new TimePickerDialog.OnTimeSetListener() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void onTimeSet(TimePicker view1, int hourOfDay, int minute) {
                                    StringBuilder sb = new StringBuilder();
                                    // In TIME mode only HH:mm is stored, with no date part.
                                    sb.append(formatTime(hourOfDay)).append(":")
                                            .append(formatTime(minute));

                                    mTvContent.setText(sb.toString());
                                }

                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                            break;
                    }
                }
            });
            // The field registers itself as TextWatcher, but all three callbacks below are empty,
            // so edits trigger nothing here.
            mTvContent.addTextChangedListener(this);
            // Applies the base-class visibility flag, which setVisibility may have changed before
            // this view existed.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    /**
     * Left-pads to two digits: 7 becomes "07", while 10 and larger values keep all their digits.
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
            // Before getView has run, only the base-class flag changes, and getView applies it
            // when it builds the row.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        // With no content view yet, this returns an empty string instead of JSON.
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

    @Override
    public boolean checkValid() {
        // A required field fails when its text is blank after trimming, for example spaces only.
        // The toast names the field by its displayed title. mTvContent must exist, so getView has
        // to run first.
        if(this.mIsRequire && TextUtils.isEmpty(mTvContent.getText().toString().trim()) ){
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.form_required_format, mTvTitle.getText()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // A hidden row counts as empty whatever its text holds.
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
            // Reads the entry that saveDraft wrote under the hash of draftKey plus tagName. A
            // missing entry gives null, which the TextView shows as empty text.
            mTvContent.setText(values.get((draftKey + this.tagName).hashCode()));
        }
    }

    @Override
    public void saveDraft(String draftKey, SparseArray<String> values) {
        if (mTvContent != null && this.tagName != null) {
            // All fields write into one SparseArray keyed by that hash, so two fields with the
            // same draftKey and tagName share a single slot.
            values.put((draftKey + this.tagName).hashCode(), mTvContent.getText().toString());
        }
    }

    public String getTag() {
        return this.tag;
    }

    public void setText(String value) {
        if (null != value && mTvContent != null) {
            // value must be PostApprovalFormTextValue JSON, and it replaces dto. A null text
            // inside it is shown as empty. The call does nothing before getView has built the
            // view.
            dto = GsonHelper.newGson().fromJson(value, PostApprovalFormTextValue.class);
            String text = dto.getText() == null ? "" : dto.getText();
            mTvContent.setText(text);
        }
    }

    public TimeType getTimeType() {
        return timeType;
    }

    public void setTimeType(TimeType timeType) {
        this.timeType = timeType;
    }

    public void setRequire(boolean require) {
        this.mIsRequire = require;
    }

    @Override
    public int getTitleSize() {
        // Character count of the trimmed title, read from the view, so getView must have run.
        return mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int size) {
        // Caps the title width in ems and ends longer titles with an ellipsis.
        mTvTitle.setMaxEms(size);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }
}
