/*
 * Form component showing an abnormal punch record as a date and a punch item description.
 * createView restores the stored JSON value; when it carries an abnormal item, its strings are
 * shown directly, otherwise the texts are built from mBusinessData parsed as PunchFormV2Parameter.
 * getInput writes the displayed texts plus the kept interval number and punch type back as JSON.
 * Static helpers turn a rule time in milliseconds into "HH:MM", prefixed with a next-day label at
 * one day or more.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.oa.punch.bean.PunchAbnormalParameter;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentAbnormalPunchValue;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 异常打卡
 */

public class PunchAbnormalInputView extends BaseComponent {

    private View mRootView;
    private TextView mTvExceptionStatusDate;
    private TextView mTvExceptionClass;

    private int mPunchIntervalNo;
    private PunchType mPunchType;

    /**
     * Null when the stored JSON is absent or fails to parse.
     */
    private ComponentAbnormalPunchValue mAbnormalPunchValue;
    /**
     * Formats dates with the yyyy-MM-dd pattern in the device's default time zone.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public PunchAbnormalInputView(Context context, FormLayoutController formLayout, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayout, formFieldDTO);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_punch_abnormal, null, false);
        initView();
        // Parse or display failures are swallowed, leaving the view blank.
        try {
            mAbnormalPunchValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentAbnormalPunchValue.class);
            initData();
        } catch (Exception e) {}
        return mRootView;
    }

    private void initView() {
        mTvExceptionStatusDate = (TextView) mRootView.findViewById(R.id.tv_exception_status_date);
        mTvExceptionClass = (TextView) mRootView.findViewById(R.id.tv_exception_class);
    }

    private void initData(){
        // A stored value with a non-null item takes precedence; its null fields default to 0 or
        // "".
        if (null != mAbnormalPunchValue && null != mAbnormalPunchValue.getAbnormalItem()) {
            mPunchIntervalNo = null == mAbnormalPunchValue.getPunchIntervalNo() ? 0 : mAbnormalPunchValue.getPunchIntervalNo();
            mPunchType = PunchType.fromCode(null == mAbnormalPunchValue.getPunchType() ? 0 : mAbnormalPunchValue.getPunchType());
            String abnormalDate = mAbnormalPunchValue.getAbnormalDate() == null ? "" : mAbnormalPunchValue.getAbnormalDate();
            String abnormalItem = mAbnormalPunchValue.getAbnormalItem() == null? "" : mAbnormalPunchValue.getAbnormalItem();
            mTvExceptionStatusDate.setText(abnormalDate);
            mTvExceptionClass.setText(abnormalItem);
        } else {
            // With no business data the texts stay blank, mPunchIntervalNo stays 0 and mPunchType
            // stays null.
            if (TextUtils.isEmpty(mBusinessData)) return;

            PunchFormV2Parameter punchFormV2Parameter = null;
            try {
                punchFormV2Parameter = GsonHelper.fromJson(mBusinessData, PunchFormV2Parameter.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (punchFormV2Parameter == null) return;

            PunchAbnormalParameter punchOutParameter = punchFormV2Parameter.getAbnormalParameter();

            // Missing values default to 0, so a missing query time shows the epoch date.
            Byte punchType = null == punchOutParameter.getPunchType() ? 0 : punchOutParameter.getPunchType();
            long queryDateTimes = null == punchOutParameter.getQueryDateTimes() ? 0 : punchOutParameter.getQueryDateTimes();
            long ruleTime = null == punchOutParameter.getRuleTime() ? 0 : punchOutParameter.getRuleTime();
            mPunchIntervalNo = null == punchOutParameter.getPunchIntervalNo() ? 0 : punchOutParameter.getPunchIntervalNo();
            mPunchType = PunchType.fromCode(punchType);

            mTvExceptionStatusDate.setText(DATE_FORMAT.format(new Date(queryDateTimes)));
            StringBuffer sbException = new StringBuffer();
            // For example, a ruleTime of 30,600,000 ms shows as the type text plus "08:30", and
            // 93,600,000 ms shows the next-day label plus "02:00".
            sbException.append(mPunchType.toString()).append(" ").append(getPreHHMMByMillisecond(ruleTime));
            mTvExceptionClass.setText(sbException.toString());
        }
    }

    public static String getPreHHMMByMillisecond(long millisecond) {
        return new StringBuilder().append(getTomorrow(millisecond)).append(getHHMMByMillisecond(millisecond)).toString();
    }

    public static String getTomorrow(long millisecond) {
        // Integer division, so any time of 86,400,000 ms or more adds the label once, whatever the
        // number of days.
        long days = millisecond / (TimeUnit.DAYS.toMillis(1));
        StringBuilder result = new StringBuilder();
        if (days > 0) {
            result.append(TaltevoApp.getContext().getString(R.string.oa_punch_next_day_space));
        }
        return result.toString();
    }

    public static String getHHMMByMillisecond(long millisecond) {
        // Only the remainder within a day is shown; 93,600,000 ms leaves 7,200,000, which is
        // 02:00.
        long modeDayMillis = millisecond % (TimeUnit.DAYS.toMillis(1));
        // HH:MM
        StringBuilder result = new StringBuilder();

        long hour = getHour(modeDayMillis);
        if (hour < 10) {
            result.append(0);
        }
        result.append(hour);

        result.append(":");


        long minute = getMinute(modeDayMillis);

        if (minute < 10) {
            result.append(0);
        }
        result.append(minute);
        return result.toString();
    }

    public static long getHour(long millisecond) {
        // Whole hours, floored: 30,600,000 / 3,600,000 = 8.
        return millisecond / (TimeUnit.HOURS.toMillis(1));
    }

    public static long getMinute(long millisecond) {
        // 1分钟 = 60000 毫秒
        // 1小时 = 60分钟
        return millisecond / (TimeUnit.MINUTES.toMillis(1)) % 60;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        String abnormalDate = mTvExceptionStatusDate.getText().toString();
        String abnormalItem = mTvExceptionClass.getText().toString();
        if (mAbnormalPunchValue == null) {
            mAbnormalPunchValue = new ComponentAbnormalPunchValue();
        }
        mAbnormalPunchValue.setAbnormalDate(abnormalDate);
        mAbnormalPunchValue.setAbnormalItem(abnormalItem);
        mAbnormalPunchValue.setPunchIntervalNo(mPunchIntervalNo);
        if (mPunchType != null) {
            mAbnormalPunchValue.setPunchType(mPunchType.getCode());
        }
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mAbnormalPunchValue));
        return mFormFieldDTO;
    }

    @Override
    public GeneralFormFieldDTO getDraftDataInput() {
        // When saving a draft, input that fails checkInput(true) clears the field value instead.
        if (!checkInput(true).isValid) {
            mFormFieldDTO.setFieldValue(null);
            return mFormFieldDTO;
        }
        return super.getDraftDataInput();
    }

    @Override
    public int getTitleViewWidth() {
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
    }

    @Override
    public boolean isInputEmpty() {
        return true;
    }
}
