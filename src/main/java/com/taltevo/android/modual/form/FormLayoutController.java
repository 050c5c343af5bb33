/*
 * Builds an Android form from a list of field DTOs by creating one component view per field inside
 * a vertical layout, then validates, collects and routes results for those components.
 * inflateLayout inflates the container, picks a component class for each field type, registers
 * data-providing components in DataPoolHelper under a key derived from the host, aligns title
 * widths and computes which relation targets are selected. Activity and permission results reach
 * only the component that last asked through this controller, so components must request through
 * it and the host must forward the callbacks. Nested controllers made by copy share the config and
 * pool key and forward requests to their parent component. onDestroy unregisters from EventBus and
 * releases the host references.
 */
package com.taltevo.android.modual.form;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.GroupV2View;
import com.taltevo.android.modual.form.component.GroupView;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.component.IRelationOptionsField;
import com.taltevo.android.modual.form.component.SubFormView;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFragment;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.base.OnShowPanelFragmentListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormLayoutController {
    private Context mContext;
    private Fragment mFragment;
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    private View mRoot;
    private LinearLayout mLayoutForm;
    /**
     * One shared params instance is reused for every added component: full width, height wrapped
     * to content.
     */
    private LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private Config mConfig = new Config();
    /**
     * Largest title width seen so far; it is not reset by addAllComponents, so a second inflate
     * keeps the earlier maximum.
     */
    private int mMaxTitleWidth = 0;
    private List<GeneralFormFieldDTO> mComponents = new ArrayList<>();
    /**
     * Holds one entry per DTO whose component was built; null DTOs and fields whose instantiation
     * threw are left out, so indexes do not match mComponents.
     */
    private List<BaseComponent> mComponentViews = new ArrayList<>();

    /**
     * Set only on nested controllers (see copy); it changes data pool keys, skips field
     * recombination, redirects activity and permission requests, and suppresses the finish-load
     * event and update dialog.
     */
    private BaseComponent mParentComponent;
    /**
     * Single slot: a second request before the first result arrives overwrites it, so only the
     * latest requester receives the callback.
     */
    private BaseComponent mActivityResultRequestComponent;
    private BaseComponent mPermissionsResultRequestComponent;

    /**
     * Null until notifySelectedRelationIdentityIds runs with at least one component; then rebuilt
     * on each call.
     */
    private List<Long> mSelectedRelationIdentityIds;
    /**
     * Becomes true when any field cannot be rendered or a group or sub-form reports it; nothing
     * here sets it back to false.
     */
    private boolean needUpdateApp = false;
    private OnFormListener mOnFormListener;
    /**
     * Components with data are stored under this key, taken from the host's hashCode, so
     * controllers built on the same host instance share entries.
     */
    private String mDataPoolKey;
    private String mBusinessData;
    private SubFormInfo subFormInfo;

    /**
     * With a null activity the context, inflater and pool key stay null, so inflateLayout needs a
     * non-null activity.
     */
    public FormLayoutController(Activity activity, String businessData) {
        this.mActivity = activity;
        this.mBusinessData = businessData;
        if (activity != null) {
            this.mContext = activity;
            this.mDataPoolKey = String.valueOf(activity.hashCode());
            this.mLayoutInflater = LayoutInflater.from(activity);
        }
    }

    /**
     * The fragment must already be attached: context and inflater come from its activity and
     * context, while the pool key comes from the fragment's own hashCode.
     */
    public FormLayoutController(Fragment fragment, String businessData) {
        this.mFragment = fragment;
        this.mBusinessData = businessData;
        if (fragment != null && fragment.getActivity() != null) {
            this.mContext = fragment.getActivity();
            this.mDataPoolKey = String.valueOf(mFragment.hashCode());
            this.mLayoutInflater = LayoutInflater.from(fragment.getContext());
        }
    }

    /**
     * EventBus delivers this on the main thread to every registered controller, nested ones
     * included, each re-running its required-field check for its listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormInputUpdateEvent(FormInputUpdateEvent event) {
        if (mOnFormListener != null) {
            mOnFormListener.onRequireInputCheck(checkRequireInput());
        }
    }

    /**
     * When both hosts are set the activity wins because it is checked last; with neither, null is
     * returned. The Config instance is shared rather than copied, and the parent's pool key
     * replaces the new controller's own so nested fields land in the same pool.
     */
    public FormLayoutController copy(BaseComponent parentComponent) {
        FormLayoutController formLayoutController = null;
        if (mFragment != null) {
            formLayoutController = new FormLayoutController(mFragment, mBusinessData);
        }
        if (mActivity != null) {
            formLayoutController = new FormLayoutController(mActivity, mBusinessData);
        }
        if (formLayoutController != null) {
            formLayoutController.setParentComponent(parentComponent);
            formLayoutController.mConfig = mConfig;
            formLayoutController.mDataPoolKey = mDataPoolKey;
        }
        return formLayoutController;
    }

    public void setParentComponent(BaseComponent parentComponent) {
        this.mParentComponent = parentComponent;
    }

    public BaseComponent getParentComponent() {
        return mParentComponent;
    }


    public View inflateLayout(List<GeneralFormFieldDTO> components) {
        return inflateLayout(components, mConfig == null ? new Config() : mConfig);
    }

    /**
     * Each call inflates a fresh root and replaces the field list and config; the registration
     * guard avoids registering twice, which EventBus rejects with an exception.
     */
    public View inflateLayout(List<GeneralFormFieldDTO> components, Config config) {
        // Inflated with no parent and not attached; the caller places the returned root.
        mRoot = mLayoutInflater.inflate(R.layout.form_editor_layout, null, false);
        mLayoutForm = mRoot.findViewById(R.id.layout_form);

        mConfig = config;
        mComponents = components;
        addAllComponents();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRoot;
    }

    private void addAllComponents() {
        mComponentViews.clear();

        // A null or empty field list leaves the freshly inflated layout empty and skips the load
        // event and dialog entirely.
        if (CollectionUtils.isEmpty(mComponents)) {
            return;
        }

        // Only the top-level controller passes its list through FormUtils.recombineFormFields; the
        // return value is not used, so any effect is on the list itself.
        if (mParentComponent == null) {
            FormUtils.recombineFormFields(mComponents);
        }

        BaseComponent component;
        // A single Param is reused; its three fields are overwritten on every iteration before the
        // lookup.
        ComponentMapping.Param param = new ComponentMapping.Param();
        String key = null;
        for (GeneralFormFieldDTO dto : mComponents) {
            if (dto == null) {
                continue;
            }
            String fieldType = dto.getFieldType();
            // Custom fields are mapped by their custom type code instead of the generic custom
            // code.
            if (GeneralFormFieldType.CUSTOM.getCode().equals(fieldType)) {
                fieldType = dto.getFieldCustomType();
            }
            param.name = fieldType;
            param.readMode = !mConfig.isEditMode;
            param.verticalMode = mConfig.isVerticalViewer;
            Class<? extends BaseComponent> clz = ComponentMapping.getClassByName(param);
            try {
                // Every mapped class must offer a (Context, FormLayoutController,
                // GeneralFormFieldDTO) constructor; a missing constructor, a null class or a
                // failing constructor all end in the catch below, which skips the field and flags
                // needUpdateApp.
                BaseComponent instance = clz.getConstructor(Context.class, FormLayoutController.class, GeneralFormFieldDTO.class).newInstance(mContext, this, dto);
                component = instance.setBusinessData(mBusinessData)
                        .setVerticalMode(mConfig.isVerticalViewer)
                        .setEditMode(mConfig.isEditMode);

                mLayoutForm.addView(component.getView(), mParams);
                mComponentViews.add(component);
                // Example: titles measuring 80, 120 and 96 leave mMaxTitleWidth at 120, which
                // updateComponentTitleWidth later applies to all three.
                if (component.getTitleViewWidth() > mMaxTitleWidth) {
                    mMaxTitleWidth = component.getTitleViewWidth();
                }

                // Key formats: in a sub-form row it is subFormName.fieldName.row, e.g.
                // items.price.2; nested under a parent it is parentField.field.0; at top level it
                // is just the field name.
                if (component instanceof IFormDataProvider) {
                    if (subFormInfo != null) {
                        key = subFormInfo.subFormName + "." + dto.getFieldName() + "." + subFormInfo.subFormRow;
                    } else {
                        key = component.getFieldName();
                        if (mParentComponent != null) {
                            key = mParentComponent.getFieldName() + "." + key + ".0";
                        }
                    }
                    DataPoolHelper.putData(mDataPoolKey, key, (IFormDataProvider) component);
                }

                // Group and sub-form components build their own children, so they report whether
                // any of those could not be rendered.
                if (component instanceof GroupView) {
                    GroupView groupView = (GroupView) component;
                    if (groupView.isNeedUpdateApp()) {
                        needUpdateApp = true;
                    }
                }

                if (component instanceof SubFormView) {
                    SubFormView subFormView = (SubFormView) component;
                    if (subFormView.isNeedUpdateApp()) {
                        needUpdateApp = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                needUpdateApp = true;
            }
        }

        // Widths are applied only after the loop so every component gets the final maximum, not
        // the maximum seen up to its turn.
        updateComponentTitleWidth();
        // Also reports the required-field check to the listener, if one is already set.
        notifySelectedRelationIdentityIds();

        if (mParentComponent == null) {
            // The event's flag is true when this controller renders a sub-form row.
            EventBus.getDefault().post(new FormLayoutFinishLoadEvent(subFormInfo == null ? false : true));

            if (needUpdateApp) {
                // The dialog cannot be cancelled, so the user must press the single button.
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.form_update_app)
                        .setCancelable(false)
                        .setPositiveButton(R.string.form_know_the, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Activity host: the activity is finished only in edit mode; in
                                // read mode the button just dismisses the dialog. Fragment host:
                                // panel fragments close their own dialog, other fragments finish
                                // their activity, again only in edit mode.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    if (mConfig.isEditMode) {
                                        mActivity.finish();
                                    }
                                } else if (mFragment != null
                                        && mFragment.getActivity() != null
                                        && !mFragment.getActivity().isFinishing()
                                        && mConfig.isEditMode) {
                                    if (mFragment instanceof BasePanelFragment) {
                                        ((BasePanelFragment) mFragment).closeDialog();
                                    } else {
                                        mFragment.getActivity().finish();
                                    }
                                }
                            }
                        })
                        .show();
            }
        }
    }

    public boolean isNeedUpdateApp() {
        return needUpdateApp;
    }

    public List<BaseComponent> getComponentViews() {
        return mComponentViews == null ? new ArrayList<BaseComponent>() : mComponentViews;
    }

    /**
     * Components are asked in display order and the first one that consumes the back press stops
     * the loop.
     */
    public boolean onBackPressed() {
        if (CollectionUtils.isNotEmpty(mComponentViews)) {
            for (BaseComponent component : mComponentViews) {
                if (component != null && component.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateComponentTitleWidth() {
        if (CollectionUtils.isNotEmpty(mComponentViews)) {
            for (BaseComponent component : mComponentViews) {
                if (component != null) {
                    component.updateTitleViewWidth(mMaxTitleWidth);
                }
            }
        }
    }

    /**
     * The requester is recorded after forwarding, whichever path ran, so a later onActivityResult
     * goes to this component.
     */
    public void startActivityForResult(BaseComponent component, Intent intent, int requestCode) {
        if (mParentComponent != null) {
            mParentComponent.startActivityForResult(intent, requestCode);
        } else if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        }
        mActivityResultRequestComponent = component;
    }

    /**
     * The request code is not compared; the stored component gets any forwarded result, then the
     * slot is cleared so a following result returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityResultRequestComponent != null) {
            boolean result = mActivityResultRequestComponent.onActivityResult(requestCode, resultCode, data);
            mActivityResultRequestComponent = null;
            return result;
        }
        return false;
    }

    /**
     * The activity path passes the single permission code directly; the fragment path wraps it in
     * a one-element array and passes null as the last argument.
     */
    public void requestPermissions(BaseComponent component, int requestCode, int permissionCode, String[] permissions) {
        if (mParentComponent != null) {
            mParentComponent.requestPermissions(requestCode, permissionCode, permissions);
        } else if (mActivity != null) {
            PermissionUtils.requestPermissions(mActivity, permissions, permissionCode, requestCode);
        } else if (mFragment != null) {
            PermissionUtils.requestPermissions(mFragment, permissions, new int[]{permissionCode}, requestCode, null);
        }
        mPermissionsResultRequestComponent = component;
    }

    /**
     * One-shot like onActivityResult: the stored component is cleared after handling.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionsResultRequestComponent != null) {
            boolean result = mPermissionsResultRequestComponent.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mPermissionsResultRequestComponent = null;
            return result;
        }
        return false;
    }


    /**
     * Visible components are checked in display order and the first invalid one is returned. When
     * it names no invalid view its root view is used, giving the caller something to scroll to; a
     * passing result carries an empty list.
     */
    public CheckResult checkInput(boolean showDefaultError) {
        List<GeneralFormFieldDTO> components = new ArrayList<>();
        for (BaseComponent component : mComponentViews) {
            if (component != null && !component.isRootViewHide()) {
                CheckResult checkResult = component.checkInput(false);
                if (!checkResult.isValid) {
                    if (checkResult.inputInvalidView == null) {
                        checkResult.inputInvalidView = component.getComponentRootView();
                    }
                    if (showDefaultError) {
                        TopTip.Param param = new TopTip.Param();
                        param.message = checkResult.errorMsg;
                        param.style = 1;
                        // mContext is always an activity here, taken from the activity or the
                        // fragment's activity in the constructors, which makes the cast hold.
                        TopTip.show((Activity) mContext, param);
                    }
                    return checkResult;
                }
            }
        }
        return new CheckResult(true, "", components);
    }


    /**
     * Returns true for a form with no components; hidden components are counted as well, unlike in
     * the check methods.
     */
    public boolean isEmptyAllInput() {
        for (BaseComponent component : mComponentViews) {
            if (component != null) {
                if (!component.isInputEmpty()) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Only visible, editable, required components are checked, and only an empty result fails; a
     * filled but otherwise invalid value still passes here and is left to checkInput.
     */
    public boolean checkRequireInput() {
        for (BaseComponent component : mComponentViews) {
            if (component != null) {
                if (component.isRootViewHide()) {
                    continue;
                }

                CheckResult checkResult = null;

                if (!component.isReadOnly()
                        && component.isRequire()) {
                    checkResult = component.checkInput(true);
                }

                if (checkResult != null && checkResult.isEmpty) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Flattens the form for submission. A GroupV2View packs its children into its value, so its
     * own entry is emitted with a null value followed by the children decoded by
     * FormUtils.getFieldValues; hidden non-group fields keep their entry with the value cleared.
     */
    public List<GeneralFormFieldDTO> getInputs() {
        List<GeneralFormFieldDTO> components = new ArrayList<>();
        GeneralFormFieldDTO input;
        List<GeneralFormFieldDTO> children;

        for (BaseComponent component : mComponentViews) {
            if (component != null) {
                input = component.getInput();
                if (input == null) {
                    continue;
                }
                if (component instanceof GroupV2View) {
                    String fieldValue = input.getFieldValue();
                    input.setFieldValue(null);
                    components.add(input);
                    children = FormUtils.getFieldValues(fieldValue);
                    components.addAll(children);
                } else {
                    if (component.isRootViewHide()) {
                        input.setFieldValue(null);
                    }
                    components.add(input);
                }
            }
        }

        return components;
    }

    /**
     * Same flattening as getInputs, but from each component's draft input.
     */
    public List<GeneralFormFieldDTO> getDraftDataInputs() {
        List<GeneralFormFieldDTO> components = new ArrayList<>();
        GeneralFormFieldDTO input;
        List<GeneralFormFieldDTO> children;

        for (BaseComponent component : mComponentViews) {
            if (component != null) {
                input = component.getDraftDataInput();
                if (input == null) {
                    continue;
                }
                if (component instanceof GroupV2View) {
                    String fieldValue = input.getFieldValue();
                    input.setFieldValue(null);
                    components.add(input);
                    children = FormUtils.getFieldValues(fieldValue);
                    components.addAll(children);
                } else {
                    if (component.isRootViewHide()) {
                        input.setFieldValue(null);
                    }
                    components.add(input);
                }
            }
        }

        return components;
    }

    public Config getConfig() {
        return mConfig == null ? new Config() : mConfig;
    }

    public String getBusinessData() {
        return mBusinessData;
    }

    public String getDataPoolKey() {
        return mDataPoolKey;
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public List<Long> getSelectedRelationIdentityIds() {
        return mSelectedRelationIdentityIds;
    }

    /**
     * Defaults to edit mode when no config is set.
     */
    public boolean isEditMode() {
        if (mConfig != null) {
            return mConfig.isEditMode;
        }
        return true;
    }

    /**
     * Follows relation links recursively: if field A selects id 7, the field whose identity is 7
     * is visited next, and if it selects 9 the list becomes [7, 9]. Each id is added once, and a
     * link with no matching component ends that branch.
     */
    private void getSelectedRelationList(BaseComponent component, List<Long> selects) {
        if (component instanceof IRelationOptionsField) {
            IRelationOptionsField relationField = (IRelationOptionsField) component;
            List<Long> identityIds = relationField.getSelectedRelationIdentityIds();
            if (CollectionUtils.isNotEmpty(identityIds)) {
                for (Long id : identityIds) {
                    if (id != null && !selects.contains(id)) {
                        selects.add(id);
                    }
                    if (CollectionUtils.isNotEmpty(mComponentViews)) {
                        for (BaseComponent compt : mComponentViews) {
                            if (Objects.equals(id, compt.getIdentityId())) {
                                getSelectedRelationList(compt, selects);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fields that are themselves relation fields are not used as starting points, only reached
     * through links. The per-field lists are merged in first-seen order without duplicates, then
     * every component updates its visibility from the result before the required check is
     * reported.
     */
    public void notifySelectedRelationIdentityIds() {
        if (CollectionUtils.isEmpty(mComponentViews)) {
            return;
        }

        if (mSelectedRelationIdentityIds == null) {
            mSelectedRelationIdentityIds = new ArrayList<>();
        }
        mSelectedRelationIdentityIds.clear();
        List<List<Long>> relationIdsList = new ArrayList<>();
        List<Long> selects;
        for (BaseComponent component : mComponentViews) {
            if (component == null) {
                continue;
            }
            if (component.isIsRelationField()) {
                continue;
            }
            selects = new ArrayList<>();
            getSelectedRelationList(component, selects);
            relationIdsList.add(selects);
        }
        for (List<Long> relationIds : relationIdsList) {
            for (Long id : relationIds) {
                if (!mSelectedRelationIdentityIds.contains(id)) {
                    mSelectedRelationIdentityIds.add(id);
                }
            }
        }

        for (BaseComponent component : mComponentViews) {
            if (component != null) {
                component.notifyRelationFieldVisibility();
            }
        }

        if (mOnFormListener != null) {
            mOnFormListener.onRequireInputCheck(checkRequireInput());
        }
    }

    public void setOnFormListener(OnFormListener listener) {
        mOnFormListener = listener;
    }

    /**
     * Components are destroyed first, then the pool key is unregistered; afterwards the context,
     * inflater and hosts are null, so inflateLayout and buildPanelHalfDialog cannot be used again.
     */
    public void onDestroy() {
        if (CollectionUtils.isNotEmpty(mComponentViews)) {
            for (BaseComponent component : mComponentViews) {
                if (component != null) {
                    component.onDestroy();
                }
            }
        }

        DataPoolHelper.unRegister(mDataPoolKey);

        EventBus.getDefault().unregister(this);
        mLayoutInflater = null;
        mRoot = null;
        mLayoutForm = null;
        mContext = null;
        mFragment = null;
        mActivity = null;
    }

    public void setSubFormInfo(SubFormInfo info) {
        subFormInfo = info;
    }

    public SubFormInfo getSubFormInfo() {
        return subFormInfo;
    }

    /**
     * Identifies the sub-form and row a nested controller renders; addAllComponents uses it to
     * build pool keys and the finish-load flag.
     */
    public static class SubFormInfo {
        public String subFormName;
        public int subFormRow;

        public SubFormInfo() {
        }
    }

    public PanelHalfDialogBuilder buildPanelHalfDialog() {
        return new PanelHalfDialogBuilder();
    }

    /**
     * Inner class, so it uses the outer controller's hosts and context; the dialog is created from
     * the activity when present, otherwise from the fragment's activity.
     */
    public class PanelHalfDialogBuilder {
        private PanelHalfDialog dialog;

        public PanelHalfDialogBuilder() {
            if (mActivity != null) {
                dialog = new PanelHalfDialog(mActivity);
            } else if (mFragment != null) {
                dialog = new PanelHalfDialog(mFragment.getActivity());
            }
        }

        public PanelHalfDialogBuilder setDraggable(boolean draggable) {
            dialog.setDraggable(draggable);
            return this;
        }

        public PanelHalfDialogBuilder setPanelFragmentBuilder(BasePanelHalfFragment.Builder builder) {

            dialog.setPanelFragmentBuilder(builder);
            return this;
        }

        public PanelHalfDialogBuilder setOutsideTouchable(boolean touchable) {
            dialog.setOutsideTouchable(touchable);
            return this;
        }

        public PanelHalfDialogBuilder setOnShowPanelFragmentListener(OnShowPanelFragmentListener listener) {

            dialog.setOnShowPanelFragmentListener(listener);
            return this;
        }

        public PanelHalfDialogBuilder setOnDialogStatusListener(OnDialogStatusListener listener) {
            dialog.setOnDialogStatusListener(listener);
            return this;
        }

        public PanelHalfDialogBuilder setDialogStyle(int style) {
            dialog.setDialogStyle(style);
            return this;
        }

        public void show() {
            // Shown with the controller's context, which onDestroy sets to null.
            dialog.show(mContext);
        }
    }

    /**
     * Shared by reference between a controller and its copies; hideEmptyFieldInViewMode and orgId
     * are not read in this class.
     */
    public static class Config {
        public boolean isEditMode = true;
        public boolean isVerticalViewer = false;
        public boolean hideEmptyFieldInViewMode = false;
        public Long orgId;

        public Config() {
        }
    }

    /**
     * Receives the result of checkRequireInput after relation updates and input update events.
     */
    public interface OnFormListener {
        void onRequireInputCheck(boolean passed);
    }
}
