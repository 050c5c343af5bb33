/*
 * A single-choice form field that reads its settings from the field DTO's extra JSON and builds a
 * style view whose class comes from the options-config mapping. Once built, the style view handles
 * validation, emptiness, the stored value, display text, title width and activity results. The
 * constructor only reads configuration, and createView must run before the other overrides. Until
 * then mSwitchStyleView is null, and only getData and getSelectedRelationIdentityIds handle that.
 */
package com.taltevo.android.modual.form.component.editor.switcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.component.IRelationOptionsField;
import com.taltevo.android.modual.form.component.editor.switcher.style.BaseStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.ExpandSingleSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.UserSwitchStyleView;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormRadioDTO;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class SingleSwitchInputView extends BaseComponent implements IFormDataProvider, IRelationOptionsField {

    /** DTO */
    private GeneralFormRadioDTO mGeneralFormRadioDTO;
    /** ui视图 */
    private BaseStyleView mSwitchStyleView;
    /** 选项列表 */
    private List<String> mOptions = new ArrayList<>();

    /**
     * Default option from the DTO; createView wraps it in a one-element list as the initial
     * selection.
     */
    private String mCheckOption;
    private String mPlaceHolder;

    /**
     * True only when displayType is exactly 1; for local options on an editable field this forces
     * the expanded style.
     */
    private boolean mExpandChoiceList;

    public SingleSwitchInputView(Context context, FormLayoutController formLayoutController,
                                 GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);

        // If parsing throws or yields null, the finally block installs an empty DTO, so every
        // later getter call has an object to work on.
        try {
            mGeneralFormRadioDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormRadioDTO.class);
        } catch (Exception e) {
            // 解析失败时使用空DTO
        } finally {
            if (mGeneralFormRadioDTO == null) {
                mGeneralFormRadioDTO = new GeneralFormRadioDTO();
            }
        }

        mCheckOption = mGeneralFormRadioDTO.getDefaultOption();
        mPlaceHolder = mGeneralFormRadioDTO.getPlaceholder();
        // The null check comes first because comparing a null boxed value with 1 would throw on
        // unboxing.
        mExpandChoiceList = mGeneralFormRadioDTO.getDisplayType() != null && mGeneralFormRadioDTO.getDisplayType() == 1;
        if (mGeneralFormRadioDTO.getOptions() != null) {
            mOptions.addAll(mGeneralFormRadioDTO.getOptions());
        }
    }

    @Override
    public View createView() {

        FrameLayout parentLayout = new FrameLayout(mContext);

        List<String> checkOptions = new ArrayList<>();
        // A null or empty default leaves the list empty, meaning nothing is preselected.
        if (!Utils.isNullString(mCheckOption)) {
            checkOptions.add(mCheckOption);
        }

        //获取数据源样式映射
        Class clazz = SingleSwitchDataSourceMapping.getInstance().getViewDataSource(mGeneralFormRadioDTO.getOptionsConfig());
        //本地静态选项的样式
        if ((mGeneralFormRadioDTO.getOptionsConfig() == null || "default".equals(mGeneralFormRadioDTO.getOptionsConfig())) && mExpandChoiceList && !mReadOnly){
               // For example, optionsConfig null, displayType 1 and an editable field give the
               // expanded style; the same field read-only keeps the mapped class.
               clazz = ExpandSingleSwitchStyleView.class;
        }
        try {
            // Each style class must declare a constructor with exactly these six parameter types;
            // if lookup or construction throws, the trace is printed and createView returns null
            // with no view.
            Constructor constructor = clazz.getDeclaredConstructor(Context.class, BaseComponent.class, GeneralFormFieldDTO.class, List.class, List.class, String.class);
            mSwitchStyleView = (BaseStyleView) constructor.newInstance(mContext, SingleSwitchInputView.this, mFormFieldDTO, mOptions, checkOptions, mPlaceHolder);
            // Marks the shared style view as single-choice.
            mSwitchStyleView.setMultiSwitch(false);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        mSwitchStyleView.setVerticalMode(mIsVerticalMode);
        parentLayout.addView(mSwitchStyleView.getView());

        // The required marker appears only when the field is required and editable.
        FormUtils.formatTitle(mSwitchStyleView.getTitleView(), mFormFieldDTO.getFieldName(), mIsRequire && !mReadOnly);

        // A description is shown through setFieldDesc only for styles other than expanded and
        // user, and only if it is not blank after trimming.
        if (clazz != ExpandSingleSwitchStyleView.class && clazz != UserSwitchStyleView.class
                && mGeneralFormRadioDTO.getDescription() != null && !TextUtils.isEmpty(mGeneralFormRadioDTO.getDescription().trim())) {
            setFieldDesc(mGeneralFormRadioDTO.getDescription());
        }

        return parentLayout;
    }

    /**
     * Returns true when the style view consumed the result; otherwise the base class decides.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // 子视图优先处理
        if (mSwitchStyleView.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        return  super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CheckResult checkInput(boolean onlyCheckEmpty) {
        // Read-only fields skip the style view's check; onlyCheckEmpty reaches only the base
        // check.
        if (mReadOnly) {
            return super.checkInput(onlyCheckEmpty);
        }

        return mSwitchStyleView.checkInput();
    }

    @Override
    public boolean isInputEmpty(){
        return mSwitchStyleView.isInputEmpty();
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // Writes the style view's current value into the shared field DTO and returns that same
        // object, so each call overwrites the previous value.
        mFormFieldDTO.setFieldValue(mSwitchStyleView.getFieldValue());
        return mFormFieldDTO;
    }

    @Override
    public int getTitleViewWidth() {
        if (mSwitchStyleView.isDynamicTitleWidth()) {
            TextView titleView = mSwitchStyleView.getTitleView();
            if (titleView != null) {
                // Measuring with unspecified specs gives the text's natural width.
                titleView.measure(0,0);
                return titleView.getMeasuredWidth();
            }
        }
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);

        // The base width is always updated; the style title is resized only when it uses a dynamic
        // width.
        if (mSwitchStyleView.isDynamicTitleWidth()) {
            TextView titleView = mSwitchStyleView.getTitleView();
            if (titleView != null) {
                titleView.setWidth(width);
            }
        }
    }

    @Override
    public String getData() {
        // Returns an empty string before createView has run.
        return mSwitchStyleView == null ? "" : mSwitchStyleView.getDisplayData();
    }

    @Override
    public List<Long> getSelectedRelationIdentityIds() {
        // Yields null when the style view does not expose relation identity ids.
        if (mSwitchStyleView instanceof IRelationOptionsField){
            return ((IRelationOptionsField) mSwitchStyleView).getSelectedRelationIdentityIds();
        }
        return null;
    }
}
