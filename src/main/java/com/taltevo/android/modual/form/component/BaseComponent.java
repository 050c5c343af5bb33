package com.taltevo.android.modual.form.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.datahelper.FormCalculator;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.List;

/**
 * Base of every form field view. FormLayoutController makes one per field through the
 * (Context, FormLayoutController, GeneralFormFieldDTO) constructor, sets the mode with the
 * setters and adds getView() to the form. getView() wraps the subclass's createView() with an
 * optional description line and a divider.
 *
 * <p>A field with optionRelationFlag set is a relation field: it shows only while an options
 * field has chosen an option related to its identity id.
 */
public abstract class BaseComponent {

    protected final Context mContext;
    protected final FormLayoutController mFormLayoutController;
    protected final GeneralFormFieldDTO mFormFieldDTO;
    protected final LayoutInflater mLayoutInflator;

    protected String mFieldName;
    protected boolean mIsRequire;
    protected boolean mReadOnly;
    protected boolean mIsEditMode = true;
    protected boolean mIsVerticalMode;
    protected String mBusinessData;
    /** When true the field is hidden in view mode while it has no content. */
    protected boolean mIsHideEmptyFieldInView;

    /** The wrapper view the form shows: content, description, divider. */
    protected View mComponentRootView;
    protected View mDivider;

    /**
     * Calculator over the form's data pool (keyed by the controller's data pool key), for fields
     * whose value is a formula of other fields; null without a controller.
     */
    protected FormCalculator mFormCalculator;
    /** The formula ("${field}" terms) this field calculates its value from; null for none. */
    protected String mFormula;

    private TextView mTvDesc;
    private boolean mRelationHidden;

    public BaseComponent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        this.mContext = context;
        this.mFormLayoutController = formLayoutController;
        this.mFormFieldDTO = formFieldDTO != null ? formFieldDTO : new GeneralFormFieldDTO();
        LayoutInflater inflater = formLayoutController != null ? formLayoutController.getLayoutInflater() : null;
        this.mLayoutInflator = inflater != null ? inflater : LayoutInflater.from(context);
        this.mFieldName = mFormFieldDTO.getFieldName();
        Byte trueCode = TrueOrFalseFlag.TRUE.getCode();
        this.mIsRequire = trueCode.equals(mFormFieldDTO.getRequiredFlag());
        this.mReadOnly = trueCode.equals(mFormFieldDTO.getReadonly());
        if (formLayoutController != null) {
            this.mIsEditMode = formLayoutController.isEditMode();
            this.mFormCalculator = new FormCalculator(formLayoutController.getDataPoolKey());
        }
    }

    /**
     * The name this field's value goes by in the form's data pool, as FormLayoutController
     * registers it: "subForm.field.row" in a sub-form row, "parent.field.0" inside a parent
     * component, else the field name. Formulas of other fields subscribe to it.
     */
    public String getDataTag() {
        if (mFormLayoutController != null) {
            FormLayoutController.SubFormInfo subFormInfo = mFormLayoutController.getSubFormInfo();
            if (subFormInfo != null) {
                return subFormInfo.subFormName + "." + mFormFieldDTO.getFieldName() + "." + subFormInfo.subFormRow;
            }
            BaseComponent parent = mFormLayoutController.getParentComponent();
            if (parent != null) {
                return parent.getFieldName() + "." + getFieldName() + ".0";
            }
        }
        return getFieldName();
    }

    public BaseComponent setBusinessData(String businessData) {
        this.mBusinessData = businessData;
        return this;
    }

    public BaseComponent setVerticalMode(boolean verticalMode) {
        this.mIsVerticalMode = verticalMode;
        return this;
    }

    public BaseComponent setEditMode(boolean editMode) {
        this.mIsEditMode = editMode;
        return this;
    }

    public FormLayoutController getFormLayoutController() {
        return mFormLayoutController;
    }

    /**
     * The view the form shows; made on the first call.
     */
    public View getView() {
        if (mComponentRootView == null) {
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mComponentRootView = root;

            mDivider = new View(mContext);
            mDivider.setBackgroundColor(Color.parseColor("#1A000000"));

            mTvDesc = new TextView(mContext);
            mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTvDesc.setAlpha(0.6f);
            int padding = dp(16);
            mTvDesc.setPadding(padding, 0, padding, dp(8));
            mTvDesc.setVisibility(View.GONE);

            View content = createView();
            if (content != null) {
                root.addView(content);
            }
            root.addView(mTvDesc);
            int dividerHeight = isLargeDividerStyle() ? dp(8) : Math.max(1, dp(1) / 2);
            root.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));

            if (!mIsEditMode && mIsHideEmptyFieldInView && isContentEmpty()) {
                root.setVisibility(View.GONE);
            }
        }
        return mComponentRootView;
    }

    /** Makes the field's own view. */
    public abstract View createView();

    /** Shows a description line under the field; empty text hides it. */
    protected void setFieldDesc(String desc) {
        getView();
        if (TextUtils.isEmpty(desc)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setText(desc);
            mTvDesc.setVisibility(View.VISIBLE);
        }
    }

    /** True for fields shown with a thick divider under them (groups, sub-forms). */
    public boolean isLargeDividerStyle() {
        return false;
    }

    public View getComponentRootView() {
        return mComponentRootView;
    }

    public boolean isRootViewHide() {
        return mComponentRootView != null && mComponentRootView.getVisibility() == View.GONE;
    }

    public String getFieldName() {
        return mFieldName;
    }

    public Long getIdentityId() {
        return mFormFieldDTO.getIdentityId();
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public boolean isRequire() {
        return mIsRequire;
    }

    /** True when the field's visibility depends on an options field. */
    public boolean isIsRelationField() {
        return TrueOrFalseFlag.TRUE.getCode().equals(mFormFieldDTO.getOptionRelationFlag());
    }

    /**
     * Shows a relation field only while its identity id is among the chosen relations.
     */
    public void notifyRelationFieldVisibility() {
        if (!isIsRelationField() || mComponentRootView == null) {
            return;
        }
        List<Long> selected = mFormLayoutController == null ? null : mFormLayoutController.getSelectedRelationIdentityIds();
        Long identityId = getIdentityId();
        mRelationHidden = selected == null || identityId == null || !selected.contains(identityId);
        mComponentRootView.setVisibility(mRelationHidden ? View.GONE : View.VISIBLE);
    }

    /** The title width in pixels, so the form can align all titles. */
    public int getTitleViewWidth() {
        return 0;
    }

    /** Gives the field the widest title width of the form. */
    public void updateTitleViewWidth(int maxWidth) {
    }

    /** The field with the user's value in fieldValue. */
    public GeneralFormFieldDTO getInput() {
        return mFormFieldDTO;
    }

    /** The field as saved in a draft; by default the same as getInput. */
    public GeneralFormFieldDTO getDraftDataInput() {
        return getInput();
    }

    public boolean isInputEmpty() {
        return TextUtils.isEmpty(mFormFieldDTO.getFieldValue());
    }

    /** Whether there is nothing to show in view mode; by default whether the input is empty. */
    protected boolean isContentEmpty() {
        return isInputEmpty();
    }

    /**
     * A required, editable field fails when it is empty.
     *
     * @param onlyCheckEmpty true to check only for a missing value
     */
    public CheckResult checkInput(boolean onlyCheckEmpty) {
        if (mIsRequire && !mReadOnly && isInputEmpty()) {
            String name = mFieldName == null ? "" : mFieldName;
            return new CheckResult(true, false, mContext.getString(R.string.form_field_required_format, name));
        }
        return new CheckResult();
    }

    /** True when the field handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    /** Starts an activity whose result comes back to this field's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mFormLayoutController != null) {
            mFormLayoutController.startActivityForResult(this, intent, requestCode);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Asks for permissions; the result comes back to onRequestPermissionsResult. */
    public void requestPermissions(int requestCode, String[] permissions) {
        requestPermissions(requestCode, requestCode, permissions);
    }

    public void requestPermissions(int requestCode, int permissionCode, String[] permissions) {
        if (mFormLayoutController != null) {
            mFormLayoutController.requestPermissions(this, requestCode, permissionCode, permissions);
        }
    }

    /**
     * Hands the result to PermissionUtils when the field is a PermissionUtils.PermissionListener.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this instanceof PermissionUtils.PermissionListener) {
            return PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, (PermissionUtils.PermissionListener) this);
        }
        return false;
    }

    public void onDestroy() {
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
