/*
 * Builds the regularization-application form field: it fills the read-only applicant name,
 * department, position and check-in date plus the editable regularization date and reason from the
 * field's JSON, and writes the two edits back as JSON in getInput. The JSON comes from the field
 * value when it is non-empty, else from the field extra. The parsed check-in date becomes the
 * earliest date the picker allows. Edits post a FormInputUpdateEvent on the default EventBus, and
 * getDraftDataInput clears the value when checkInput finds either editable field blank.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.oa.base.picker.form.OADatePicker;
import com.taltevo.android.oa.base.picker.form.PickerDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.SoftInputUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentEmployApplicationValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请转正
 *
 * */
public class EmployApplicationInputView extends BaseComponent {
	/**
	 * Parsed in createView; getInput overwrites only the employment time and reason, so every
	 * other parsed field is serialized back unchanged.
	 */
	private ComponentEmployApplicationValue mEmployApplicationValue;

	private TextView mTvProposer;
	private TextView mTvDepartmentName;
	private TextView mTvJobName;
	private TextView mTvEntryTime;
	private TextView mTvApplyEntryTime;
	private EditText mEditApplyEntryReason;
	private TextView mTvTextLimit;

	/**
	 * Character limit for the reason box; drives the counter and the length filter installed in
	 * initData.
	 */
	private int mInputTextLimit = 500;
	private View mRootView;
	/**
	 * Earliest selectable date, taken from the parsed check-in date, or 0 when that text does not
	 * parse to a date.
	 */
	private long minTime;		//入职时间
	/**
	 * Initial date for the picker; stays 0 until a date is picked, and is not taken from the
	 * parsed employment time.
	 */
	private long mTimeMillis;


	public EmployApplicationInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
		super(context, formLayoutController, formFieldDTO);
	}


	@Override
	public View createView() {
		mRootView = mLayoutInflator.inflate(R.layout.form_component_input_employ_application, null, false);
		parseArgument();
		initView();
		initListener();
		// An exception from parsing or from initData is caught and ignored, so the root view is
		// still returned with whatever was filled before it.
		try {
			String fieldValue = mFormFieldDTO.getFieldValue();
			String fieldExtra = mFormFieldDTO.getFieldExtra();
			if (!TextUtils.isEmpty(fieldValue)) {
				mEmployApplicationValue = GsonHelper.fromJson(fieldValue, ComponentEmployApplicationValue.class);
			} else {
				mEmployApplicationValue = GsonHelper.fromJson(fieldExtra, ComponentEmployApplicationValue.class);
			}

			initData();
		} catch (Exception e) {
		}

		return mRootView;
	}

	private void parseArgument() {

	}

	private void initView() {
		mTvProposer = mRootView.findViewById(R.id.tv_proposer);
		mTvDepartmentName = mRootView.findViewById(R.id.tv_department_name);
		mTvJobName = mRootView.findViewById(R.id.tv_job_name);
		mTvEntryTime = mRootView.findViewById(R.id.tv_entry_time);
		mTvApplyEntryTime = mRootView.findViewById(R.id.tv_apply_entry_time);
		mEditApplyEntryReason = mRootView.findViewById(R.id.edit_apply_entry_reason);
		mTvTextLimit = mRootView.findViewById(R.id.tv_text_limit);

	}

	/**
	 * Runs before initData, so initData's setText on the reason already fires afterTextChanged,
	 * posting an event and updating the counter.
	 */
	private void initListener() {
		mTvApplyEntryTime.setOnClickListener(mildClickListener);
		mEditApplyEntryReason.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				EventBus.getDefault().post(new FormInputUpdateEvent());

				// Counter reads current length against the limit; it turns red at or above the
				// limit, e.g. 500 of 500 is red and 499 is gray.
				mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, editable.length(), mInputTextLimit));
				mTvTextLimit.setTextColor(editable.length() >=mInputTextLimit? ContextCompat.getColor(mContext, R.color.sdk_color_red) : Color.parseColor("#B2B2B2"));
			}
		});
	}

	/**
	 * 选择申请转正时间
	 */
	private void showDayPickerView() {
		PickerDialog pickerDialog = new PickerDialog(mContext);
		// Upper bound is now plus 50 × 365 days, 1,576,800,000,000 ms; the 1000L keeps the product
		// in long, since 1000 × 3600 × 24 × 50 already exceeds int.
		long maxTime = System.currentTimeMillis() + (1000L * 3600 * 24 * 50 * 365);
		pickerDialog.setPanelFragmentBuilder(OADatePicker.newBuilder(minTime, maxTime, mTimeMillis, "申请转正日期"));
		pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
			@Override
			public void onClick(long time) {
				mTimeMillis = time;
				// This formatted text is what getInput later stores as the employment time.
				mTvApplyEntryTime.setText(DateUtils.getYearMonthDay(mTimeMillis));
				EventBus.getDefault().post(new FormInputUpdateEvent());

			}
		});
		pickerDialog.show(mContext);
	}

	private void initData() {
		String proposer = null == mEmployApplicationValue.getApplierName() ? "" : mEmployApplicationValue.getApplierName();
		String departmentName = TextUtils.isEmpty(mEmployApplicationValue.getApplierDepartment()) ? mContext.getString(R.string.none) : mEmployApplicationValue.getApplierDepartment();
		String jobName = TextUtils.isEmpty(mEmployApplicationValue.getApplierJobPosition()) ? mContext.getString(R.string.none) : mEmployApplicationValue.getApplierJobPosition();
		String entryTime = null == mEmployApplicationValue.getCheckInTime() ? "" : mEmployApplicationValue.getCheckInTime();
		// Parses the check-in text; a null result (including from an empty string) leaves minTime
		// at 0.
		Date date = DateUtils.changeStringToDate(entryTime);
		String applyEntryTime = null == mEmployApplicationValue.getEmploymentTime() ? "" : mEmployApplicationValue.getEmploymentTime();
		String applyEntryReason = null == mEmployApplicationValue.getEmploymentReason() ? "" : mEmployApplicationValue.getEmploymentReason();

		minTime = date == null ? 0 : date.getTime();

		mTvProposer.setText(proposer);
		mTvDepartmentName.setText(departmentName);
		mTvJobName.setText(jobName);
		mTvEntryTime.setText(entryTime);
		mTvApplyEntryTime.setText(applyEntryTime);
		mEditApplyEntryReason.setText(applyEntryReason);

		// The counter is shown only for a positive, finite limit, and the reason box then gets
		// ValidatorUtil's length filter with that limit.
		if (mInputTextLimit < Integer.MAX_VALUE && mInputTextLimit > 0) {
			mTvTextLimit.setVisibility(View.VISIBLE);
			mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, mEditApplyEntryReason.getText().toString().length(), mInputTextLimit));
			ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(mContext, mEditApplyEntryReason, mInputTextLimit, "");
		} else {
			mTvTextLimit.setVisibility(View.GONE);
		}
		EventBus.getDefault().post(new FormInputUpdateEvent());
	}

	@Override
	public CheckResult checkInput(boolean noNeedCheckEmpty) {

		if (TextUtils.isEmpty(mTvApplyEntryTime.getText().toString().trim())){
			return new CheckResult(true, false, "申请转正日期必填");
		}

		if (TextUtils.isEmpty(mEditApplyEntryReason.getText().toString().trim())){
			return new CheckResult(true, false, "申请转正理由必填");
		}

		return super.checkInput(noNeedCheckEmpty);
	}

	@Override
	public boolean isInputEmpty() {

		boolean flag1 = TextUtils.isEmpty(mTvApplyEntryTime.getText().toString().trim());
		boolean flag2 = TextUtils.isEmpty(mEditApplyEntryReason.getText().toString().trim());

		return flag1 && flag2;
	}

	@Override
	public GeneralFormFieldDTO getInput() {
		if (null == mEmployApplicationValue) {
			mEmployApplicationValue = new ComponentEmployApplicationValue();
		}
		mEmployApplicationValue.setEmploymentTime(mTvApplyEntryTime.getText().toString().trim());
		mEmployApplicationValue.setEmploymentReason(mEditApplyEntryReason.getText().toString().trim());
		mFormFieldDTO.setFieldValue(GsonHelper.toJson(mEmployApplicationValue));

		return mFormFieldDTO;
	}

	@Override
	public GeneralFormFieldDTO getDraftDataInput() {
		if (!checkInput(true).isValid) {
			mFormFieldDTO.setFieldValue(null);
			return mFormFieldDTO;
		}
		return super.getDraftDataInput();
	}

	private MildClickListener mildClickListener = new MildClickListener() {
		@Override
		public void onMildClick(View v) {
			if (v.getId() == R.id.tv_apply_entry_time) {
				mTvApplyEntryTime.requestFocus();
				SoftInputUtils.hideSoftInputFromWindow(v);
				showDayPickerView();
			}
		}
	};

	/**
	 * Pads to two digits: 5 gives "05", while 12 gives "12".
	 */
	public static String formatTime(int time) {
		String timeStr;
		timeStr = time > 9 ? "" + time : "0" + time;
		return timeStr;
	}

	@Override
	public int getTitleViewWidth() {
		return super.getTitleViewWidth();
	}
}
