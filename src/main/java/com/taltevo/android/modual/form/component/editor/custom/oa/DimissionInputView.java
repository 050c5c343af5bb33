/*
 * Builds the resignation-application form field: it inflates the layout, fills the read-only
 * applicant name, department and position plus the editable resignation date, reason and remark
 * from the field's JSON, and writes those three edits back as JSON in getInput. The JSON comes
 * from the field value when it is non-empty, else from the field extra. initData starts a request
 * whose answer fills mList, the choices the reason picker shows; until a response with reasons
 * arrives, mList stays null. Edits post a FormInputUpdateEvent on the default EventBus. checkInput
 * demands all three editable fields before deferring to the base class, and getDraftDataInput
 * clears the value when that check fails.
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
import com.taltevo.android.oa.base.picker.form.SingleChoosePicker;
import com.taltevo.android.oa.base.rest.ListArchivesDismissCategoriesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.SoftInputUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.archives.ListDismissCategoriesResponse;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentDismissApplicationValue;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesListArchivesDismissCategoriesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请离职
 *
 * */
public class DimissionInputView extends BaseComponent {
	/**
	 * Parsed in createView and reused by getInput, which overwrites only the date, reason and
	 * remark, so every other parsed field is serialized back as it was read.
	 */
	private ComponentDismissApplicationValue mDismissionApplicationValue;

	private TextView mTvProposer;
	private TextView mTvDepartmentName;
	private TextView mTvJobName;
	private TextView mTvApplyDimissionTimeTitle;
	private TextView mTvApplyDimissionTime;
	private TextView mTvDimissionReason;
	private EditText mEditDimissionReasonRemark;
	private TextView mTvTextLimit;

	/**
	 * Reason names from the server response; null until a response with a non-null reason list
	 * arrives, and unchanged on error.
	 */
	private List<String> mList;
	/**
	 * Index of the last reason tapped, handed back to the picker as its preselection; starts at 0
	 * and is stored even when it is out of range for mList.
	 */
	private int selectPosition;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Character limit for the remark; drives both the counter text and the length filter installed
	 * in initData.
	 */
	private int mInputTextLimit = 500;
	private View mRootView;
	/**
	 * Earliest selectable resignation date, set to the current time in initData so only today or
	 * later can be picked.
	 */
	private long mMinTime;
	/**
	 * Initial date shown by the picker; starts at the time this component was built, not at the
	 * parsed dismiss time, and then follows each pick.
	 */
	private long mTimeMillis = System.currentTimeMillis();


	public DimissionInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
		super(context, formLayoutController, formFieldDTO);
	}


	@Override
	public View createView() {
		// Inflated without a parent; the caller attaches the returned view.
		mRootView = mLayoutInflator.inflate(R.layout.form_component_input_dimission, null, false);
		parseArgument();
		initView();
		initListener();
		// An exception from parsing or from initData is caught and ignored, so the root view is
		// still returned with whatever was filled before it.
		try {
			String fieldValue = mFormFieldDTO.getFieldValue();
			String fieldExtra = mFormFieldDTO.getFieldExtra();
			if (!TextUtils.isEmpty(fieldValue)) {
				mDismissionApplicationValue = GsonHelper.fromJson(fieldValue, ComponentDismissApplicationValue.class);
			} else {
				mDismissionApplicationValue = GsonHelper.fromJson(fieldExtra, ComponentDismissApplicationValue.class);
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
		mTvApplyDimissionTimeTitle = mRootView.findViewById(R.id.tv_apply_dimission_time_title);
		mTvApplyDimissionTime = mRootView.findViewById(R.id.tv_apply_dimission_time);
		mTvDimissionReason = mRootView.findViewById(R.id.tv_dimission_reason);
		mEditDimissionReasonRemark = mRootView.findViewById(R.id.edit_dimission_reason_remark);
		mTvTextLimit = mRootView.findViewById(R.id.tv_text_limit);

	}

	/**
	 * Runs before initData, so initData's setText on the remark already fires afterTextChanged,
	 * posting an event and updating the counter.
	 */
	private void initListener() {
		mTvApplyDimissionTime.setOnClickListener(mildClickListener);
		mTvDimissionReason.setOnClickListener(mildClickListener);
		mEditDimissionReasonRemark.addTextChangedListener(new TextWatcher() {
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
	 * 选择离职原因
	 */
	private void showDimissionReasonPicker() {
		PickerDialog pickerDialog = new PickerDialog(mContext);
		pickerDialog.setPanelFragmentBuilder(SingleChoosePicker.newBuilder(mList, selectPosition));
		pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
			@Override
			public void onClick(int position) {
				selectPosition = position;
				// A tap is ignored when the list is null or the position is past its end, leaving
				// the shown reason unchanged.
				if (null == mList || mList.size() <= position) {
					return;
				}

				String text = mList.get(position);
				// A null entry is shown as empty text, which checkInput then treats as a missing
				// reason.
				text = null == text ? "" : text;
				mTvDimissionReason.setText(text);

				EventBus.getDefault().post(new FormInputUpdateEvent());
			}
		});
		pickerDialog.show(mContext);
	}


	/**
	 * 选择申请离职时间
	 */
	private void showDayPickerView() {
		PickerDialog pickerDialog = new PickerDialog(mContext);
		// Upper bound is now plus 50 × 365 days: 1000 × 3600 × 24 × 50 × 365 = 1,576,800,000,000
		// ms. The 1000L makes the product long; in int, 1000 × 3600 × 24 × 50 = 4,320,000,000
		// would already overflow.
		long maxTime = System.currentTimeMillis() + (1000L * 3600 * 24 * 50 * 365);
		pickerDialog.setPanelFragmentBuilder(OADatePicker.newBuilder(mMinTime, maxTime, mTimeMillis, "申请离职日期"));
		pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
			@Override
			public void onClick(long time) {
				mTimeMillis = time;
				// This formatted text is what getInput later stores as the dismiss time.
				mTvApplyDimissionTime.setText(DateUtils.getYearMonthDay(mTimeMillis));
				EventBus.getDefault().post(new FormInputUpdateEvent());

			}
		});
		pickerDialog.show(mContext);
	}

	private void initData() {
		// Name and the three editable values fall back to an empty string when null; department
		// and position fall back to the R.string.none text when null or empty.
		String proposer = null == mDismissionApplicationValue.getApplierName() ? "" : mDismissionApplicationValue.getApplierName();
		String departmentName = TextUtils.isEmpty(mDismissionApplicationValue.getApplierDepartment()) ? mContext.getString(R.string.none) : mDismissionApplicationValue.getApplierDepartment();
		String jobName = TextUtils.isEmpty(mDismissionApplicationValue.getApplierJobPosition()) ? mContext.getString(R.string.none) : mDismissionApplicationValue.getApplierJobPosition();
		String applyDimissionTime = null == mDismissionApplicationValue.getDismissTime() ? "" : mDismissionApplicationValue.getDismissTime();
		String dimissionReason = null == mDismissionApplicationValue.getDismissReason() ? "" : mDismissionApplicationValue.getDismissReason();
		String dimissionReasonRemark = null == mDismissionApplicationValue.getDismissRemark() ? "" : mDismissionApplicationValue.getDismissRemark();

		//今天及以后
		mMinTime = System.currentTimeMillis();

		mTvProposer.setText(proposer);
		mTvDepartmentName.setText(departmentName);
		mTvJobName.setText(jobName);
		mTvApplyDimissionTime.setText(applyDimissionTime);
		mTvDimissionReason.setText(dimissionReason);
		mEditDimissionReasonRemark.setText(dimissionReasonRemark);

		// The counter is shown only for a positive, finite limit, and the remark box then gets
		// ValidatorUtil's length filter with that limit.
		if (mInputTextLimit < Integer.MAX_VALUE && mInputTextLimit > 0) {
			mTvTextLimit.setVisibility(View.VISIBLE);
			mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, mEditDimissionReasonRemark.getText().toString().length(), mInputTextLimit));
			ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(mContext, mEditDimissionReasonRemark, mInputTextLimit, "");
		} else {
			mTvTextLimit.setVisibility(View.GONE);
		}

		// Fired on every initData call; the reply arrives later through the callback below.
		listArchivesDismissCategoriesRequest();
		EventBus.getDefault().post(new FormInputUpdateEvent());
	}

	/**
	 * Replaces mList only when the response is the archives dismiss-categories type with a
	 * non-null body and reason list; any other response or an error leaves it as it was. The
	 * request is registered with RestRequestManager together with this component.
	 */
	private void listArchivesDismissCategoriesRequest() {
		ListArchivesDismissCategoriesRequest request = new ListArchivesDismissCategoriesRequest(mContext);
		RestCallback restCallback = new RestCallback() {
			@Override
			public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
				if (response instanceof ArchivesListArchivesDismissCategoriesRestResponse) {
					ListDismissCategoriesResponse rsp = ((ArchivesListArchivesDismissCategoriesRestResponse) response).getResponse();
					if (null != rsp && null != rsp.getReasons()) {
						mList = rsp.getReasons();
					}
				}
				return true;
			}

			@Override
			public boolean onRestError(RestRequestBase request, int errorCode, String message) {
				return true;
			}

			@Override
			public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
			}
		};
		request.setRestCallback(restCallback);
		RestRequestManager.addRequest(request.call(), this);
	}

	@Override
	public CheckResult checkInput(boolean noNeedCheckEmpty) {

		if (TextUtils.isEmpty(mTvApplyDimissionTime.getText().toString().trim())){
			return new CheckResult(true, false, "申请离职日期必填");
		}

		if (TextUtils.isEmpty(mTvDimissionReason.getText().toString().trim())){
			return new CheckResult(true, false, "离职原因正必填");
		}

		if (TextUtils.isEmpty(mEditDimissionReasonRemark.getText().toString().trim())){
			return new CheckResult(true, false, "离职原因备注必填");
		}
		return super.checkInput(noNeedCheckEmpty);
	}

	@Override
	public GeneralFormFieldDTO getInput() {
		if (null == mDismissionApplicationValue) {
			mDismissionApplicationValue = new ComponentDismissApplicationValue();
		}
		mDismissionApplicationValue.setDismissTime(mTvApplyDimissionTime.getText().toString().trim());
		mDismissionApplicationValue.setDismissReason(mTvDimissionReason.getText().toString().trim());
		mDismissionApplicationValue.setDismissRemark(mEditDimissionReasonRemark.getText().toString().trim());

		mFormFieldDTO.setFieldValue(GsonHelper.toJson(mDismissionApplicationValue));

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

	@Override
	public boolean isInputEmpty() {

		boolean flag1 = TextUtils.isEmpty(mTvApplyDimissionTime.getText().toString().trim());
		boolean flag2 = TextUtils.isEmpty(mTvDimissionReason.getText().toString().trim());
		boolean flag3 = TextUtils.isEmpty(mEditDimissionReasonRemark.getText().toString().trim());
		return flag1 && flag2 && flag3;
	}

	private MildClickListener mildClickListener = new MildClickListener() {
		@Override
		public void onMildClick(View v) {
			if (v.getId() == R.id.tv_apply_dimission_time) {
				//申请离职日期
				mTvApplyDimissionTime.requestFocus();
				SoftInputUtils.hideSoftInputFromWindow(mTvApplyDimissionTime);
				showDayPickerView();
			}else if (v.getId() == R.id.tv_dimission_reason) {
				//离职原因
				mTvDimissionReason.requestFocus();
				SoftInputUtils.hideSoftInputFromWindow(mTvDimissionReason);
				showDimissionReasonPicker();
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
		if (null != mTvApplyDimissionTimeTitle) {
			mTvApplyDimissionTimeTitle.measure(0,0);
			int width = mTvApplyDimissionTimeTitle.getMeasuredWidth();
			return width;
		} else {
			return super.getTitleViewWidth();
		}

	}

}
