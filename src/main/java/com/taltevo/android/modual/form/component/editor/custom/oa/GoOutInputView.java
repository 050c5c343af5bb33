/*
 * Form component for a go-out entry, with two tappable time fields filled from a date-time picker
 * dialog and an editable duration field. createView inflates the layout and wires the listeners,
 * then restores the saved JSON value into the views and into the start and end millisecond fields.
 * The picker callback keeps start from being later than end by pulling the other field along.
 * Every text change clears that field's error and posts a FormInputUpdateEvent. checkInput
 * validates the three fields, and getInput writes them back as JSON into the field DTO.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.oa.base.picker.form.DateTimePicker;
import com.taltevo.android.oa.base.picker.form.PickerDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.SoftInputUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentGoOutValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.text.DecimalFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 外出
 */

public class GoOutInputView extends BaseComponent {

    private View mRootView;
    private TextView mTvStartTimeContent;
    private TextView mTvEndTimeContent;
    private EditText mEtIntervalDayContent;
    /**
     * Chosen times in epoch milliseconds, where 0 means not chosen yet; the picker callback relies
     * on that 0 when deciding whether to sync the other field.
     */
    private long start, end;

    /**
     * Parsed from the field's stored JSON and left null when that fails, in which case getInput
     * creates a fresh one.
     */
    private ComponentGoOutValue mGoOutValue;
    private TextView mTvIntervalTimeTitle;

    public GoOutInputView(Context context, FormLayoutController formLayout, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayout, formFieldDTO);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_go_out, null, false);

        parseArgument();

        initView();
        initListener();
        // Any exception here is swallowed, including the one initData throws when fromJson yields
        // null, so a missing or unparsable stored value just leaves the fields blank.
        try {
            mGoOutValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentGoOutValue.class);
            initData();
        } catch (Exception e) {}
        return mRootView;
    }

    private void initView() {
        mTvStartTimeContent = (TextView) mRootView.findViewById(R.id.tv_start_time_content);
        mTvEndTimeContent = (TextView) mRootView.findViewById(R.id.tv_end_time_content);
        mTvIntervalTimeTitle = (TextView) mRootView.findViewById(R.id.tv_interval_time_title);
        mEtIntervalDayContent = (EditText) mRootView.findViewById(R.id.edit_text_interval_day_content);
    }

    private void initListener() {
        mTvStartTimeContent.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mTvStartTimeContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(v);
                showDateTimePicker(true);
            }
        });

        mTvEndTimeContent.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mTvEndTimeContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(v);
                showDateTimePicker(false);
            }
        });
        
        mTvStartTimeContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping the error mark once a new value arrives, and posting the event lets the
                // surrounding form react to the change.
                mTvStartTimeContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });

        mTvEndTimeContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvEndTimeContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });

        mEtIntervalDayContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformats the duration while typing. The setText call re-enters this listener,
                // but the second pass finds the text already formatted and stops, so there is no
                // loop. The cursor is then moved to the end.
                String format = formatDay(s.toString());
                if(!s.toString().equals(format)) {
                    mEtIntervalDayContent.setText(format);
                    mEtIntervalDayContent.setSelection(format.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtIntervalDayContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });

        // On blur the duration is padded to exactly three decimals, for example "1.5" becomes
        // "1.500" and "2" becomes "2.000". The equality check avoids a redundant setText, which
        // would post another update event.
        mEtIntervalDayContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String content = mEtIntervalDayContent.getText().toString();
                if (!Utils.isNullString(content)) {
                    double dec = Double.parseDouble(content);
                    DecimalFormat decimalFormat = new DecimalFormat("#0.000");
                    content = decimalFormat.format(dec);
                }
                if (!mEtIntervalDayContent.getText().toString().equals(content)) {
                    mEtIntervalDayContent.setText(content);
                }
            }
        });
    }

    /**
     * 显示日期选择器
     */
    private void showDateTimePicker(boolean isStartTime) {
        // The picker opens at the current start or end millis, which is 0 when that time is unset,
        // and is titled for the start or end time.
        PickerDialog dialog = new PickerDialog(mContext);
        dialog.setPanelFragmentBuilder(DateTimePicker.newBuilder(isStartTime ? start : end, isStartTime?"开始时间":"结束时间"));
        dialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {

            @Override
            public void onClick(long data, int hour, int minute) {
                String content = DateUtils.getYearMonthDay(data) + " " + FormatUtils.getFormatNum2(hour) + ":"
                        + FormatUtils.getFormatNum2(minute);
                // Adds the picked hour and minute to DateUtils.getDayMinTimes(data); for example,
                // 9:30 adds 9*3600000 + 30*60000 = 34,200,000 ms.
                long startTime = DateUtils.getDayMinTimes(data) + hour * 3600000L + minute * 60000L;
                if(isStartTime) {
                    mTvStartTimeContent.setText(content);
                    start = startTime;
                    // A start later than an existing end pushes the end up to the same value and
                    // text; an unset end (0) is left alone.
                    if(end > 0 && end < start) {
                        mTvEndTimeContent.setText(content);
                        end = start;
                    }
                } else {
                    mTvEndTimeContent.setText(content);
                    end = startTime;
                    // An end picked while start is unset or later than it also sets the start to
                    // that value, so start never ends up after end.
                    if(start == 0 || start > end) {
                        mTvStartTimeContent.setText(content);
                        start = end;
                    }
                }
            }
        });
        dialog.show(mContext);
    }

    /**
     * Shows the stored strings, then parses them back to millis so the picker and the ordering
     * rule start from the saved times. If parsing throws, start and end keep their earlier values.
     */
    private void initData(){
        String startTime = mGoOutValue.getStartTime();
        String endTime = mGoOutValue.getEndTime();
        mTvStartTimeContent.setText(startTime);
        mTvEndTimeContent.setText(endTime);
        // A null duration shows as empty; otherwise the Double's string, such as "1.5".
        mEtIntervalDayContent.setText(mGoOutValue.getDuration() == null? "" : mGoOutValue.getDuration() + "");
        try {
            Date s = DateUtils.changeString2DateDetail2(startTime);
            Date e = DateUtils.changeString2DateDetail2(endTime);
            start = s == null ? 0 : s.getTime();
            end = e == null ? 0 : e.getTime();
        }catch (Exception e){

        }
    }

    /**
     * Caps the duration at three integer digits and roughly three decimals. For example, ".12345"
     * becomes "0.12345" and is cut to "0.123"; "12345" is cut to "123"; "1.23456" is formatted to
     * "1.2346" and cut at dotIndex+4 to "1.234"; "1234.5" drops its first digit to give "234.5".
     */
    private String formatDay(String source) {
        String format = source;
        if(format.startsWith(".")) {
            format = "0" + format;
            if(format.length() > 5) {
                format = format.substring(0, 5);
            }
        } else {
            int dotIndex = format.indexOf(".");
            if(dotIndex < 0) {
                if(format.length() > 3) {
                    format = format.substring(0, 3);
                }
                // The guard keeps an empty string away from parseDouble, which would throw on it.
                // The "#0" pass strips leading zeros, so "05" becomes "5".
                if (!Utils.isNullString(format)) {
                    double dec = Double.parseDouble(format);
                    DecimalFormat decimalFormat = new DecimalFormat("#0");
                    format = decimalFormat.format(dec);
                }
            } else {
                if(format.length() - dotIndex > 4) {
                    double dec = Double.parseDouble(format);
                    DecimalFormat decimalFormat = new DecimalFormat("#0.000#");
                    String dec_s = decimalFormat.format(dec);
                    int end = dotIndex + 4 > dec_s.length() ? dec_s.length() : dotIndex + 4;
                    format = dec_s.substring(0, end);
                }
                if(dotIndex > 3) {
                    format = format.substring(dotIndex - 3, format.length());
                }
            }
        }
        return format;
    }

    /**
     * Zero-pads values below 10, so 7 gives "07" and 12 gives "12".
     */
    public static String formatTime(int  time){
        if(time > 9){
            return "" + time;
        }else{
            return "0" + time;
        }
    }

    private void parseArgument() {

    }

    @Override
    public CheckResult checkInput(boolean isWindowInput) {
        if(TextUtils.isEmpty(mTvStartTimeContent.getText().toString().trim())){
            return new CheckResult(true, false,"开始时间必填");
        }
        if(TextUtils.isEmpty(mTvEndTimeContent.getText().toString().trim())){
            return new CheckResult(true, false,"结束时间必填");
        }
        if(TextUtils.isEmpty(mEtIntervalDayContent.getText().toString().trim())){
            return new CheckResult(true, false, mTvIntervalTimeTitle.getText() + "必填");
        }

        if(Double.valueOf(mEtIntervalDayContent.getText().toString().trim()) <= 0){
            return new CheckResult(false, false,mTvIntervalTimeTitle.getText()+ "不能为0");
        }
        return super.checkInput(isWindowInput);
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        String duration = mEtIntervalDayContent.getText().toString();
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();
        Double durationD;
        if(Utils.isNullString(duration)){
            durationD = null;
        }else {
            durationD = Double.valueOf(duration);
        }
        if (mGoOutValue == null) {
            mGoOutValue = new ComponentGoOutValue();
        }
        mGoOutValue.setStartTime(startTime);
        mGoOutValue.setEndTime(endTime);
        mGoOutValue.setDuration(durationD);
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mGoOutValue));
        return mFormFieldDTO;
    }

    @Override
    public GeneralFormFieldDTO getDraftDataInput() {
        // When saving a draft, invalid input clears the field value instead of saving a partial
        // one.
        if (!checkInput(true).isValid) {
            mFormFieldDTO.setFieldValue(null);
            return mFormFieldDTO;
        }
        return super.getDraftDataInput();
    }

    @Override
    public int getTitleViewWidth() {
        if (null != mTvIntervalTimeTitle) {
            mTvIntervalTimeTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return mTvIntervalTimeTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }

    @Override
    public boolean isInputEmpty() {
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();
        boolean startTimeIsEmpty = TextUtils.isEmpty(startTime);
        boolean endTimeIsEmpty = TextUtils.isEmpty(endTime);
        boolean intervalDayContent = TextUtils.isEmpty(mEtIntervalDayContent.getText().toString());
        return startTimeIsEmpty&&endTimeIsEmpty&&intervalDayContent;
    }
}
