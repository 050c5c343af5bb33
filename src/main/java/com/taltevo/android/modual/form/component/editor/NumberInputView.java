/*
 * Edits a numeric form field either as one value or as a min/max pair, chosen by the input mode in
 * the field's JSON extra config. createView parses the config and any saved value, inflates the
 * single or range stub, and registers on EventBus, which onDestroy undoes. Single mode drives a
 * Stepper for units, limits, step and decimal precision, and can fill its value from a formula
 * through mFormCalculator, recomputed on layout-finish events and data-pool changes. Text watchers
 * normalise leading zeros and notify the data pool 200ms after typing stops. getInput and
 * getDraftDataInput write the current text back into the field DTO as JSON.
 */
package com.taltevo.android.modual.form.component.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.IFormDataObserver;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.modual.form.widget.Stepper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldModeType;
import com.taltevo.rest.generalformv2.GeneralFormNumberDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormNumberValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数字输入框
 */
public class NumberInputView extends BaseComponent implements IFormDataProvider, IFormDataObserver {

    /**
     * Set from the config's input mode and never changed afterwards; it decides which stub is
     * inflated, so in range mode mEtSingle and mStepper stay null, and in single mode mEtMin and
     * mEtMax stay null.
     */
    private boolean mSupportRange = false;
    private TextView mTvTitle;
    private View mRoot;
    private EditText mEtMin, mEtMax, mEtSingle;
    private ViewStub mVsSingle, mVsRange;
    private GeneralFormNumberDTO mGeneralFormNumberDTO;

    /**
     * Built once by initDecimalFormatPattern; an empty string means no fixed precision, and
     * precisionFormat then strips trailing zeros instead of padding.
     */
    private String mDecimalFormatPattern;
    boolean isStepEnable = false;
    /**
     * Previously saved value parsed from the field value JSON; it stays null when there is none or
     * parsing fails, and then the config's default value is used.
     */
    private PostGeneralFormNumberValue numberValue = null;
    private Stepper mStepper;
    /**
     * Tags the formula depends on, as returned by mFormCalculator.subscribe; onDataChanged
     * recalculates only for tags found here.
     */
    private List<String> mSubscribeList;

    public NumberInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    /**
     * If both texts parse as integers and max is below min, max is raised to min, e.g. min "5" and
     * max "3" give max "5". Decimal or empty text makes parseInt throw, the exception is caught,
     * and nothing changes.
     */
    private View.OnFocusChangeListener mOnMinMaxFocusChangeListener = (v, hasFocus) -> {
        String minStr = mEtMin.getText().toString();
        String maxStr = mEtMax.getText().toString();
        try {
            int min = Integer.parseInt(minStr);
            int max = Integer.parseInt(maxStr);
            if (max < min) {
                mEtMax.setText(String.valueOf(min));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    };

    /**
     * Reformats to the configured precision only when focus leaves, so typing is not rewritten
     * mid-entry.
     */
    private final View.OnFocusChangeListener mOnSingleFocusChangeListener = (v, hasFocus) -> {
        if (!hasFocus){
            floatDigitsAfterPoint();
        }
    };

    /**
     * Posted with a 200ms delay by the text watcher; it tells the data pool that this component's
     * tag changed under the calculator key, so fields whose formulas use it recompute.
     */
    private final Runnable runnable = () -> {
        if (mFormCalculator != null) {
            DataPoolHelper.notifyChange(mFormCalculator.getKey(), getDataTag());
        }
    };

    /**
     * In a sub-form layout only read-only instances compute their formula; in the main layout
     * every instance does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event) {
        if (event.isSubFormLayout()) {
            if (mReadOnly) {
                calculate();
            }
        } else {
            calculate();
        }
    }

    @Override
    public View createView() {
        // initViews must run before registering so the view fields exist by the time an event
        // arrives; the isRegistered guard avoids EventBus rejecting a second registration when
        // createView runs again.
        mRoot = mLayoutInflator.inflate(R.layout.form_component_input_number, null, false);
        initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRoot;
    }

    private void initViews() {
        mVsSingle = mRoot.findViewById(R.id.viewstub_single);
        mVsRange = mRoot.findViewById(R.id.viewstub_range);

        try {
            // The finally block leaves a non-null DTO even when the extra is unparseable or yields
            // null, so the getters below never run on a null config.
            mGeneralFormNumberDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormNumberDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mGeneralFormNumberDTO == null) {
                mGeneralFormNumberDTO = new GeneralFormNumberDTO();
            }
        }

        if (mGeneralFormNumberDTO.getDescription() != null && !TextUtils.isEmpty(mGeneralFormNumberDTO.getDescription().trim())) {
            setFieldDesc(mGeneralFormNumberDTO.getDescription());
        }

        try {
            // A failed parse leaves numberValue null, which the view setup treats the same as no
            // saved value.
            numberValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormNumberValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both flags compare byte codes, so a missing mode means single input and a missing step
        // status means no stepping.
        mSupportRange = mGeneralFormNumberDTO.getInputMode() != null
                && mGeneralFormNumberDTO.getInputMode().byteValue() == GeneralFormFieldModeType.RANGE.getCode();

        isStepEnable = mGeneralFormNumberDTO.getStepStatus() != null
                && mGeneralFormNumberDTO.getStepStatus().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();

        if (mSupportRange) {
            initRangeInputView();
        } else {
            initSingleInputView();
        }
    }

    /**
     * Read-only mode shows texts[0] and texts[1], or the empty placeholder for any missing side;
     * with no saved value both sides show the default if it is numeric. Editable mode fills only
     * numeric entries and otherwise leaves the field blank, e.g. saved texts ["3"] give min "3"
     * with max showing the placeholder when read-only and blank when editable.
     */
    private void initRangeInputView() {
        View v = mVsRange.inflate();

        mTvTitle = v.findViewById(R.id.tv_title);
        StringBuilder sb = new StringBuilder(mFormFieldDTO.getFieldName() == null ? "" : mFormFieldDTO.getFieldName());
        // The required marker is shown only when the field is required and editable.
        FormUtils.formatTitle(mTvTitle, sb.toString(), mIsRequire && !mReadOnly);
        mEtMin = v.findViewById(R.id.et_min);
        mEtMax = v.findViewById(R.id.et_max);
        if (!Utils.isNullString(mGeneralFormNumberDTO.getPlaceholder())) {
            mEtMin.setHint(mGeneralFormNumberDTO.getPlaceholder());
        }
        if (!Utils.isNullString(mGeneralFormNumberDTO.getPlaceholderB())) {
            mEtMax.setHint(mGeneralFormNumberDTO.getPlaceholderB());
        }
        // The same single default fills both min and max when there is no saved value.
        final String defaultVal = mGeneralFormNumberDTO.getDefaultValue();

        if (mReadOnly){
            mEtMin.setEnabled(false);
            mEtMax.setEnabled(false);
            if (null != numberValue) {
                if (null != numberValue.getTexts() && numberValue.getTexts().length > 0) {
                    mEtMin.setText(numberValue.getTexts()[0]);
                } else {
                    mEtMin.setText(R.string.form_empty);
                }
            } else {
                if(isNumber(defaultVal)){
                    mEtMin.setText(defaultVal);
                } else {
                    mEtMin.setText(R.string.form_empty);
                }
            }

            if (null != numberValue) {
                if (null != numberValue.getTexts() && numberValue.getTexts().length > 1) {
                    mEtMax.setText(numberValue.getTexts()[1]);
                } else {
                    mEtMax.setText(R.string.form_empty);
                }
            } else {
                if(isNumber(defaultVal)){
                    mEtMax.setText(defaultVal);
                } else {
                    mEtMax.setText(R.string.form_empty);
                }
            }
        } else {
            if (null != numberValue) {
                if (null != numberValue.getTexts() && numberValue.getTexts().length > 0 && isNumber(numberValue.getTexts()[0])) {
                    mEtMin.setText(numberValue.getTexts()[0]);
                }
            } else {
                if(isNumber(defaultVal)){
                    mEtMin.setText(defaultVal);
                }
            }

            if (null != numberValue) {
                if (null != numberValue.getTexts() && numberValue.getTexts().length > 1 && isNumber(numberValue.getTexts()[1])) {
                    mEtMax.setText(numberValue.getTexts()[1]);
                }
            } else {
                if(isNumber(defaultVal)){
                    mEtMax.setText(defaultVal);
                }
            }
        }

        // Watchers are attached after the initial text is set, so filling the fields does not post
        // update events or notify the data pool.
        mEtMin.addTextChangedListener(new EditTextWatcher(mEtMin));
        mEtMax.addTextChangedListener(new EditTextWatcher(mEtMax));
    }

    private void initSingleInputView() {
        // The orientation picks which nested stub is inflated; the title, container and stepper
        // are looked up inside whichever one was chosen.
        View rootView = mVsSingle.inflate();
        View tempIncludeView;
        if (mIsVerticalMode) {
            ViewStub singleVertical = rootView.findViewById(R.id.viewstub_vertical);
            tempIncludeView = singleVertical.inflate();
        } else {
            ViewStub singleHorizontal = rootView.findViewById(R.id.viewstub_horizontal);
            tempIncludeView = singleHorizontal.inflate();
        }

        mTvTitle = tempIncludeView.findViewById(R.id.tv_title);
        StringBuilder sb = new StringBuilder(mFormFieldDTO.getFieldName() == null ? "" : mFormFieldDTO.getFieldName());
        FormUtils.formatTitle(mTvTitle, sb.toString(), mIsRequire && !mReadOnly);

        //步进器
        LinearLayout layoutInput = tempIncludeView.findViewById(R.id.layout_input_container);
        mStepper = tempIncludeView.findViewById(R.id.stepper);
        // Without stepping, the stepper is pinned left in vertical mode and right in horizontal
        // mode.
        if (!isStepEnable) {
            if (mIsVerticalMode) {
                mStepper.setLayoutGravity(Gravity.LEFT);
            } else {
                mStepper.setLayoutGravity(Gravity.RIGHT);
            }
        }
        // The text field belongs to the stepper, so stepper buttons and typing edit the same text
        // that getInput reads.
        mEtSingle = mStepper.getEditText();
        // The pattern must exist before floatDigitsAfterPoint and setDecimalFormatPattern use it
        // below.
        initDecimalFormatPattern();

        if (isStepEnable) {
            mEtSingle.setHint("");
        } else {
            if (!Utils.isNullString(mGeneralFormNumberDTO.getPlaceholder())) {
                mEtSingle.setHint(mGeneralFormNumberDTO.getPlaceholder());
            } else {
                mEtSingle.setHint("");
            }
        }

        //---------读取事件-------------
        final String defaultValue = mGeneralFormNumberDTO.getDefaultValue();
        // A non-blank default is kept as mFormula, which subscribe and calculate use; a default
        // that is not a plain number is never shown as text but still feeds the calculator.
        if (!Utils.isNullString(defaultValue)) {
            mFormula = defaultValue;
        }

        //单位
        if (mGeneralFormNumberDTO.getUnitDisplay() != null
                && mGeneralFormNumberDTO.getUnitDisplay().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()
                && !Utils.isNullString(mGeneralFormNumberDTO.getUnit())
                && mGeneralFormNumberDTO.getUnitPosition() != null) {
            // Position 0 places the unit before the number, 1 after it; any other code shows no
            // unit.
            switch (mGeneralFormNumberDTO.getUnitPosition()) {
                case 0:
                    mStepper.setPrefixUnit(mGeneralFormNumberDTO.getUnit());
                    break;
                case 1:
                    mStepper.setSubfixUnit(mGeneralFormNumberDTO.getUnit());
                    break;
                default:
                    break;
            }
        }

        //上下限制
        if (mGeneralFormNumberDTO.getInputLimit() != null
                && mGeneralFormNumberDTO.getInputLimit().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()) {
            // Min and max are cut to int by intValue, e.g. a min of 1.5 becomes 1, while the
            // exclusive bounds keep their double value.
            if (mGeneralFormNumberDTO.getMin() != null) {
                mStepper.setMin(mGeneralFormNumberDTO.getMin().intValue());
            }
            if (mGeneralFormNumberDTO.getMax() != null) {
                mStepper.setMax(mGeneralFormNumberDTO.getMax().intValue());
            }
            if (mGeneralFormNumberDTO.getMinExclude() != null) {
                mStepper.setMinExclude(mGeneralFormNumberDTO.getMinExclude().doubleValue());
            }
            if (mGeneralFormNumberDTO.getMaxExclude() != null) {
                mStepper.setMaxExclude(mGeneralFormNumberDTO.getMaxExclude().doubleValue());
            }
        }

        //步进值
        if (null != mGeneralFormNumberDTO.getStep()) {
            mStepper.setStepLength(mGeneralFormNumberDTO.getStep().floatValue());
        }

        mStepper.setStepEnable(isStepEnable);
        mStepper.setDecimalFormatPattern(mDecimalFormatPattern);

        // Runs once on the first layout: it caps the stepper at the container's width, then
        // removes itself so later layouts do not reapply it.
        layoutInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mStepper.setMaxWidth(layoutInput.getWidth());
                layoutInput.removeOnLayoutChangeListener(this);
            }
        });

        //---------读取操作-------------
        if (mReadOnly) {
            // In read-only mode the saved text is set without a numeric check; if it is not a
            // number, precisionFormat throws inside floatDigitsAfterPoint, the exception is
            // caught, and the raw text stays.
            mStepper.setReadOnly(true);
            if (null != numberValue) {
                mEtSingle.setText(numberValue.getText());
                floatDigitsAfterPoint();
            } else {
                if(isNumber(defaultValue)){
                    mEtSingle.setText(defaultValue);
                    floatDigitsAfterPoint();
                } else {
                    mEtSingle.setText(R.string.form_empty);
                }
            }
        } else {
            // In editable mode only numeric text is restored, reformatted, and the cursor is put
            // at the end.
            if (null != numberValue) {
                if (isNumber(numberValue.getText())) {
                    mEtSingle.setText(numberValue.getText());
                    floatDigitsAfterPoint();
                    mEtSingle.setSelection(mEtSingle.getText().length());
                }
            } else {
                if (isNumber(defaultValue)) {
                    mEtSingle.setText(defaultValue);
                    floatDigitsAfterPoint();
                    mEtSingle.setSelection(defaultValue.length());
                }
            }
        }

        //---------订阅事件-------------
        mSubscribeList = mFormCalculator.subscribe(mFormula);
        mEtSingle.setOnFocusChangeListener(mOnSingleFocusChangeListener);
        mEtSingle.addTextChangedListener(new EditTextWatcher(mEtSingle));
        if (CollectionUtils.isNotEmpty(mSubscribeList)) {
            DataPoolHelper.registDataObserver(mFormCalculator.getKey(), this);
        }
    }

    /**
     * A range counts as empty only when both sides are blank.
     */
    @Override
    public boolean isInputEmpty() {
        if (mSupportRange) {
            return Utils.isNullString(mEtMin.getText()) && Utils.isNullString(mEtMax.getText());
        } else {
            return Utils.isNullString(mEtSingle.getText());
        }
    }

    /**
     * Read-only fields use the base check. Unless onlyCheckEmpty is set, a failure also turns the
     * title red and reports the component root as the invalid view. A range passes when either
     * side is blank and the field is not required, because the parse throws and is caught. In
     * single mode, a non-required blank value also passes, since parseDouble("") throws.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public CheckResult checkInput(boolean onlyCheckEmpty) {
        if (mReadOnly) {
            return super.checkInput(onlyCheckEmpty);
        }

        CheckResult result = new CheckResult();
        result.isEmpty = false;

        if (mSupportRange) {
            String min = mEtMin.getText().toString();
            String max = mEtMax.getText().toString();
            if (mIsRequire && isInputEmpty()) {
                result.isEmpty = true;
                result.isValid = false;
                result.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
                if (!onlyCheckEmpty) {
                    mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
                    result.inputInvalidView = mComponentRootView;
                }
            } else {
                try {
                    double minNum = Double.parseDouble(min);
                    double maxNum = Double.parseDouble(max);
                    // Compared as doubles, so decimals work here even though the focus listener
                    // only handles integers.
                    if (maxNum < minNum) {
                        result.isValid = false;
                        result.errorMsg = mContext.getString(R.string.form_number_range_error, mFormFieldDTO.getFieldName());

                        if (!onlyCheckEmpty) {
                            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
                            result.inputInvalidView = mComponentRootView;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            String singleStr = mEtSingle.getText().toString();
            if (mIsRequire && isInputEmpty()) {
                result.isEmpty = true;
                result.isValid = false;
                result.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
                if (!onlyCheckEmpty) {
                    mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
                    result.inputInvalidView = mComponentRootView;
                }
            } else {
                boolean success = true;
                try {
                    if (mGeneralFormNumberDTO.getInputLimit() != null &&
                            mGeneralFormNumberDTO.getInputLimit().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()) {
                        String error = "";
                        double value = Double.parseDouble(singleStr);
                        // The lower bound uses the exclusive limit when one is set and otherwise
                        // the inclusive min, e.g. minExclude 0 rejects 0. An upper-bound failure
                        // overwrites any lower-bound message, so only the last error is reported.
                        if (null != mStepper.getMinExclude() && value <= mStepper.getMinExclude()) {
                            success = false;
                            // An empty pattern makes the limit print without trailing zeros, e.g.
                            // 5.0 prints as "5".
                            error = mContext.getString(R.string.form_input_value_must_not_be_greater_than, precisionFormat(mStepper.getMinExclude(), ""));
                        } else if (value < mStepper.getMinLimit()) {
                            success = false;
                            error = mContext.getString(R.string.form_input_value_must_not_be_greater_than_or_equal, precisionFormat(Double.valueOf(mStepper.getMinLimit()), ""));
                        }
                        if (null != mStepper.getMaxExclude() && value >= mStepper.getMaxExclude()) {
                            success = false;
                            error = mContext.getString(R.string.form_input_value_must_not_be_less_than, precisionFormat(mStepper.getMaxExclude(), ""));
                        } else if (value > mStepper.getMaxLimit()) {
                            success = false;
                            error = mContext.getString(R.string.form_input_value_must_not_be_less_than_or_equal, precisionFormat(Double.valueOf(mStepper.getMaxLimit()), ""));
                        }

                        if (!success) {
                            if (!onlyCheckEmpty) {
                                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
                                result.inputInvalidView = mComponentRootView;
                            }
                            result.isValid = false;
                            result.errorMsg = error;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Setting the text here triggers the watcher once it is attached. Blank or non-numeric text
     * makes the BigDecimal constructor throw, so the text is left unchanged. For example, pattern
     * "#0.00" turns "3.456" into "3.46", and an empty pattern turns "3.50" into "3.5".
     */
    private void floatDigitsAfterPoint() {
        try {
            String curStr = mEtSingle.getText().toString();
            mEtSingle.setText(precisionFormat(curStr, mDecimalFormatPattern));
            mEtSingle.setSelection(mEtSingle.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a range, each side is kept only if it is numeric and the other becomes null, e.g. "2"
     * and "" give texts ["2", null]; if both are non-numeric the field value is cleared. Single
     * input is reformatted first and then kept only if numeric. The same DTO instance is mutated
     * and returned.
     */
    @Override
    public GeneralFormFieldDTO getInput() {
        PostGeneralFormNumberValue value = new PostGeneralFormNumberValue();
        if (mSupportRange) {
            String min = null, max = null;
            if (isNumber(mEtMin.getText().toString())) {
                min = mEtMin.getText().toString();
            }

            if (isNumber(mEtMax.getText().toString())) {
                max = mEtMax.getText().toString();
            }
            if (!(Utils.isNullString(min) && Utils.isNullString(max))) {
                value.setTexts(new String[]{min, max});
            } else {
                value = null;
            }
        } else {
            floatDigitsAfterPoint();
            if (isNumber(mEtSingle.getText().toString())) {
                value.setText(mEtSingle.getText().toString());
            } else {
                value = null;
            }
        }

        if (value == null) {
            mFormFieldDTO.setFieldValue(null);
        } else {
            mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        }
        return mFormFieldDTO;
    }

    /**
     * Unlike getInput, a draft range keeps raw text, even non-numeric, and stores both sides
     * whenever either is non-blank, so a half-typed range survives a draft save.
     */
    @Override
    public GeneralFormFieldDTO getDraftDataInput() {
        PostGeneralFormNumberValue value = new PostGeneralFormNumberValue();
        if (mSupportRange) {
            if (!(Utils.isNullString(mEtMin.getText()) && Utils.isNullString(mEtMax.getText()))) {
                value.setTexts(new String[]{mEtMin.getText().toString(), mEtMax.getText().toString()});
            } else {
                value = null;
            }
        } else {
            floatDigitsAfterPoint();
            if (isNumber(mEtSingle.getText().toString())) {
                value.setText(mEtSingle.getText().toString());
            } else {
                value = null;
            }
        }

        if (value == null) {
            mFormFieldDTO.setFieldValue(null);
        } else {
            mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        }
        return mFormFieldDTO;
    }

    /**
     * measure(0, 0) passes unspecified specs, giving the title's natural width; range mode uses
     * the base width.
     */
    @Override
    public int getTitleViewWidth() {
        if (!mSupportRange && mTvTitle != null) {
            mTvTitle.measure(0, 0);
            return mTvTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int maxWidth) {
        super.updateTitleViewWidth(maxWidth);
        if (!mSupportRange) {
            mTvTitle.setWidth(maxWidth);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A range yields "min~max" only when both sides are filled, e.g. "1~5", and otherwise an empty
     * string; a blank single value yields "0", so formulas that read it get zero.
     */
    @Override
    public String getData() {
        if (mSupportRange) {
            String min = mEtMin.getText().toString();
            String max = mEtMax.getText().toString();
            if (Utils.isNullString(min) || Utils.isNullString(max)) {
                return "";
            } else {
                return min + "~" + max;
            }
        } else {
            if (Utils.isNullString(mEtSingle.getText().toString())) {
                return "0";
            } else {
                return mEtSingle.getText().toString();
            }
        }
    }

    /**
     * The row argument is the sub-form row when there is one, 0 when the layout has a parent
     * component, and null otherwise. A null result leaves the text as it is; any other result is
     * shown using the field's precision, with the cursor at the end.
     */
    private void calculate() {
        try {
            BigDecimal bigDecimal;
            if (mFormLayoutController.getSubFormInfo() != null) {
                bigDecimal = mFormCalculator.calculate(mFormula, mFormLayoutController.getSubFormInfo().subFormRow);
            } else if (mFormLayoutController.getParentComponent() != null) {
                bigDecimal = mFormCalculator.calculate(mFormula, 0);
            } else {
                bigDecimal = mFormCalculator.calculate(mFormula, null);
            }

            if (bigDecimal != null) {
                mEtSingle.setText(precisionFormat(bigDecimal.toPlainString(), mDecimalFormatPattern));
                mEtSingle.setSelection(mEtSingle.getText().toString().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDecimalFormatPattern() {
        // Precision applies only when its status flag is TRUE: 2 gives "#0.00", 0 or a negative
        // value gives "#0" (whole numbers), and no precision gives an empty pattern.
        Integer precision = (mGeneralFormNumberDTO.getPrecisionStatus() != null && mGeneralFormNumberDTO.getPrecisionStatus().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()) ? mGeneralFormNumberDTO.getPrecision() : null;
        StringBuilder builder = null;
        if (precision != null) {
            builder = new StringBuilder("#0");
            if (precision > 0) {
                for (int idx = 0; idx < precision; idx++) {
                    if (idx == 0) {
                        builder.append(".");
                    }
                    builder.append("0");
                }
            }
        }
        mDecimalFormatPattern = (builder == null) ? "" : builder.toString();
    }


    /**
     * A null value formats as 0. With an empty pattern, BigDecimal.valueOf plus stripTrailingZeros
     * gives e.g. "10" for 10.0, because toPlainString avoids the "1E+1" form.
     */
    private String precisionFormat(Double value, String decimalFormatPattern) {
        if (null == value) {
            value = 0d;
        }

        if (Utils.isNullString(decimalFormatPattern)) {
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        } else {
            return new DecimalFormat(decimalFormatPattern).format(value);
        }
    }

    /**
     * A null string is treated as "0"; non-numeric text throws NumberFormatException from the
     * BigDecimal constructor, and the callers catch it.
     */
    private String precisionFormat(String valueStr, String decimalFormatPattern) {
        if (null == valueStr) {
            valueStr = "0";
        }

        BigDecimal value = new BigDecimal(valueStr);
        if (Utils.isNullString(decimalFormatPattern)) {
            return value.stripTrailingZeros().toPlainString();
        } else {
            return new DecimalFormat(decimalFormatPattern).format(value);
        }
    }

    /**
     * Only read-only instances follow their formula; editable ones keep what the user typed.
     */
    @Override
    public void onDataChanged(String tag) {
        if (mReadOnly) {
            if (mSubscribeList != null && mSubscribeList.contains(tag)) {
                calculate();
            }
        }
    }

    /**
     * Accepts an optional minus sign, digits, and an optional fraction with at least one digit,
     * e.g. "-3.5" matches but "3.", ".5" and "1e3" do not.
     */
    private boolean isNumber(String input) {
        if (Utils.isNullString(input)) {
            return false;
        }
        return numberPattern.matcher(input).matches();
    }

    // 可选负号的整数或小数
    Pattern numberPattern = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /**
     * Each of the three rewrites below calls setText, which re-enters afterTextChanged with the
     * new text; that text ends in the last branch, so the update event and the notification still
     * happen.
     */
    private class EditTextWatcher implements TextWatcher {
        private EditText editText;
        public EditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // "00" becomes "0", "007" becomes "7" through Integer.parseInt (only when there is no
            // decimal point), and a lone "." becomes "0.".
            if ("00".equals(s.toString())) {
                editText.setText("0");
                editText.setSelection(editText.getText().length());
            } else if (s.length()>1 && s.toString().startsWith("0") && !s.toString().contains(".")) {
                editText.setText(String.valueOf(Integer.parseInt(s.toString())));
                editText.setSelection(editText.getText().length());
            } else if (".".equals(s.toString())) {
                editText.setText("0.");
                editText.setSelection(editText.getText().length());
            } else {
                // Any accepted edit clears the red error colour that checkInput may have set.
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.form_color));
                EventBus.getDefault().post(new FormInputUpdateEvent());

                // Removing the pending runnable before posting restarts the 200ms timer on every
                // keystroke, so a burst of typing sends one notification; the title view serves
                // only as the handler for the delay.
                mTvTitle.removeCallbacks(runnable);
                //输入完成200ms后发送计算事件
                mTvTitle.postDelayed(runnable, 200);
            }
        }
    }
}
