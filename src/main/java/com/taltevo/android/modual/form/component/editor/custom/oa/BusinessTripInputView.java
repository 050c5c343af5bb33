/*
 * A form component for a business trip. The user picks a start and an end date-time from a picker
 * and types a duration in days, limited while typing to three integer and three decimal digits.
 * createView inflates the layout, binds the views, wires the listeners and then fills the views
 * from the field's JSON value. The start and end fields hold the chosen times in milliseconds;
 * both the picker and initData update them, and the picker keeps start no later than end. Each
 * text change posts a FormInputUpdateEvent. checkInput validates the three inputs, and getInput
 * writes them back as JSON into the field value.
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
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentBusinessTripValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.text.DecimalFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class BusinessTripInputView extends BaseComponent {

    private View mRootView;
    private TextView mTvStartTimeContent;
    private TextView mTvEndTimeContent;
    private TextView mTvIntervalTimeTitle;
    private EditText mEtIntervalDayContent;
    /**
     * Epoch milliseconds of the chosen start and end. 0 means not yet chosen, and the picker opens
     * at these values.
     */
    private long start;
    private long end;

    /**
     * Parsed from the field value and reused by getInput, so properties it does not set keep their
     * parsed values.
     */
    private ComponentBusinessTripValue mBusinessTripValue;
    //=============================================================================================
    //                                  component relative
    //=============================================================================================
    public BusinessTripInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO form) {
        super(context, formLayoutController, form);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_business_trip, null, false);

        // Listeners are wired before initData sets any text, so filling the views also clears
        // errors and posts update events.
        parseArgument();
        initView();
        initListener();

        // If the value does not parse, or parses to null so that initData throws a
        // NullPointerException, the exception is swallowed and the views stay empty.
        try {
            mBusinessTripValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentBusinessTripValue.class);
            initData();
        } catch (Exception e) {
        }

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
                // Taking focus here moves it off the duration box, so its focus listener pads the
                // number before the picker opens.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvStartTimeContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        mTvEndTimeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvEndTimeContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        mEtIntervalDayContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText inside this callback runs the watcher again. The equality check
                // stops the loop, because formatting text that is already formatted returns it
                // unchanged.
                String text = formatDay(s.toString());
                if (!s.toString().equals(text)) {
                    mEtIntervalDayContent.setText(text);
                    mEtIntervalDayContent.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtIntervalDayContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        mEtIntervalDayContent.setOnFocusChangeListener((v, hasFocus) -> {
            // On losing focus, a non-empty duration is shown with exactly three decimals: "2"
            // becomes "2.000" and "0.5" becomes "0.500".
            if (!hasFocus) {
                String text = mEtIntervalDayContent.getText().toString();
                if (!Utils.isNullString(text)) {
                    double d = Double.parseDouble(text);
                    DecimalFormat df = new DecimalFormat("#0.000");
                    text = df.format(d);
                }

                if (!mEtIntervalDayContent.getText().toString().equals(text)) {
                    mEtIntervalDayContent.setText(text);
                }
            }
        });
    }

    private void showDateTimePicker(boolean isStart) {
        PickerDialog dialog = new PickerDialog(mContext);
        // The picker opens at the stored time for the side being edited, with a title chosen by
        // isStart.
        dialog.setPanelFragmentBuilder(DateTimePicker.newBuilder(isStart ? start : end, isStart ? "开始时间" : "结束时间"));
        dialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(long milliSecond, int hour, int minute) {
                String content = DateUtils.getYearMonthDay(milliSecond) + " " + FormatUtils.getFormatNum2(hour) + ":"
                        + FormatUtils.getFormatNum2(minute);

                // Rebuilds the chosen instant from the start of the picked day plus hours and
                // minutes, using long arithmetic. For example, 09:30 adds 9×3,600,000 + 30×60,000
                // = 34,200,000 ms.
                long time = DateUtils.getDayMinTimes(milliSecond) + hour * 60L * 60 * 1000 + minute * 60L * 1000;
                if (isStart) {
                    mTvStartTimeContent.setText(content);
                    start = time;
                    // Choosing a start after an already chosen end moves the end to the new start.
                    if (end > 0 && end < start) {
                        mTvEndTimeContent.setText(content);
                        end = start;
                    }
                } else {
                    mTvEndTimeContent.setText(content);
                    end = time;
                    // Choosing an end with no start set, or before the start, moves the start to
                    // the same time.
                    if (start == 0 || start > end) {
                        mTvStartTimeContent.setText(content);
                        start = end;
                    }
                }
            }
        });
        dialog.show(mContext);
    }

    /**
     * The views show the stored strings as they are, while start and end are parsed from them
     * separately. A parse failure leaves start and end at their earlier values, so the views can
     * show times the picker does not open at.
     */
    private void initData() {
        String startTime = mBusinessTripValue.getStartTime();
        String endTime = mBusinessTripValue.getEndTime();
        Date startTimeDate;
        Date endTimeDate;
        mTvStartTimeContent.setText(mBusinessTripValue.getStartTime());
        mTvEndTimeContent.setText(mBusinessTripValue.getEndTime());
        mEtIntervalDayContent.setText(mBusinessTripValue.getDuration() == null ? "" : String.valueOf(mBusinessTripValue.getDuration()));

        try {
            startTimeDate = DateUtils.changeString2DateDetail2(startTime);
            endTimeDate = DateUtils.changeString2DateDetail2(endTime);
            start = startTimeDate == null ? 0 : startTimeDate.getTime();
            end = endTimeDate == null ? 0 : endTimeDate.getTime();
        } catch (Exception e) {

        }
    }

    /**
     * Trims typed duration text to at most three integer and three decimal digits. ".1234" becomes
     * "0.123". "1234" is cut to "123", and "007" becomes "7" because "#0" drops leading zeros.
     * With a dot, more than three decimals are rounded to four places and then cut to three, so
     * "1.23456" becomes "1.2346" and then "1.234". More than three integer digits keep only the
     * last three, so "12345.6" becomes "345.6".
     */
    private String formatDay(String content) {
        if (content.startsWith(".")) {
            content = "0" + content;
            if (content.length() > 5) {
                content = content.substring(0, 5);
            }
        } else {
            int index = content.indexOf(".");
            if (index < 0) {
                if (content.length() > 3) {
                    content = content.substring(0, 3);
                }
                if (!Utils.isNullString(content)) {
                    double d = Double.parseDouble(content);
                    DecimalFormat df = new DecimalFormat("#0");
                    content = df.format(d);
                }
            } else {
                if (content.length() - index > 4) {
                    double d = Double.parseDouble(content);
                    DecimalFormat df = new DecimalFormat("#0.000#");

                    String text = df.format(d);
                    int endIndex = index + 4;
                    content = text.substring(0, endIndex > text.length() ? text.length() : endIndex);
                }
                if (index > 3) {
                    content = content.substring(index - 3, content.length());
                }
            }
        }

        return content;
    }

    private void parseArgument() {

    }

    /**
     * Left-pads single digits with one zero, so 7 gives "07".
     */
    public static String formatTime(int time) {
        return (time > 9 ? "" : "0") + time;
    }

    @Override
    public CheckResult checkInput(boolean onlyCheckEmpty) {
        if (TextUtils.isEmpty(mTvStartTimeContent.getText().toString().trim())) {
            return new CheckResult(true, false, "开始时间必填");
        }
        if (TextUtils.isEmpty(mTvEndTimeContent.getText().toString().trim())) {
            return new CheckResult(true,false, "结束时间必填");
        }
        if (TextUtils.isEmpty(mEtIntervalDayContent.getText().toString().trim())) {
            return new CheckResult(true,false, mTvIntervalTimeTitle.getText() + "必填");
        }
        if (Double.valueOf(mEtIntervalDayContent.getText().toString().trim()) <= 0) {
            return new CheckResult(true,false, mTvIntervalTimeTitle.getText() + "不能为0");
        }
        return super.checkInput(onlyCheckEmpty);
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();
        String duration = mEtIntervalDayContent.getText().toString();
        Double durationDouble = Utils.isNullString(duration) ? null : Double.valueOf(duration);
        if (mBusinessTripValue == null) {
            mBusinessTripValue = new ComponentBusinessTripValue();
        }
        mBusinessTripValue.setStartTime(startTime);
        mBusinessTripValue.setEndTime(endTime);
        mBusinessTripValue.setDuration(durationDouble);
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mBusinessTripValue));

        return mFormFieldDTO;
    }

    @Override
    public GeneralFormFieldDTO getDraftDataInput() {
        // Passes true, but the component's own checks still include the non-positive duration
        // check. Any failure saves the draft with a null field value and does not call the base
        // draft logic.
        CheckResult checkResult = checkInput(true);
        if (!checkResult.isValid) {
            mFormFieldDTO.setFieldValue(null);
            return mFormFieldDTO;
        }
        return super.getDraftDataInput();
    }

    @Override
    public int getTitleViewWidth() {
        if (mTvIntervalTimeTitle != null) {
            // Measuring with unspecified specs (0, 0) gives the title's natural width, without any
            // parent constraint.
            mTvIntervalTimeTitle.measure(0, 0);
            return mTvIntervalTimeTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }

    @Override
    public boolean isInputEmpty() {
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();
        boolean isStartTimeEmpty = TextUtils.isEmpty(startTime);
        boolean isEndTimeEmpty = TextUtils.isEmpty(endTime);
        boolean isLongEmpty = TextUtils.isEmpty(mEtIntervalDayContent.getText().toString());
        // The component counts as empty only when the start, the end and the duration are all
        // empty. Any one filled value makes it non-empty.
        return isStartTimeEmpty && isEndTimeEmpty && isLongEmpty;
    }
}
