/*
 * Shows one general form in a full-screen panel: loads its definition or a saved value from the
 * server, builds the editing views through FormLayoutController, validates and submits the input,
 * and saves drafts when the panel is closed. Loading starts in onExpanded: getFormFields picks one
 * of four fetch requests based on which ids came in the arguments, and each response fills the
 * shared ids, inflates the fields into the scroll view and rebuilds the title menu. Every request
 * uses the single mRestCallBack, which dispatches on the REST_* id set on it. Submit and draft
 * results go to a post-form handler chosen by mapping. Menus and handlers also run requests and
 * progress through mActivityCallback. The controller built in initViews takes mBusinessData, which
 * parseArguments sets from createPanelTitleView.
 */
package com.taltevo.android.modual.form.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.modual.form.custom.OnRequestForResultListener;
import com.taltevo.android.modual.form.custom.menu.BaseFormMenuLayout;
import com.taltevo.android.modual.form.custom.menu.PostFormMenuMapping;
import com.taltevo.android.modual.form.custom.post.BasePostFormHandler;
import com.taltevo.android.modual.form.custom.post.PostFormCallbackMapping;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.modual.form.rest.CheckGeneralFormLimitRequest;
import com.taltevo.android.modual.form.rest.GetGeneralFormByFlowIdRequest;
import com.taltevo.android.modual.form.rest.GetGeneralFormByIdRequest;
import com.taltevo.android.modual.form.rest.GetGeneralFormValueByIdRequest;
import com.taltevo.android.modual.form.rest.PostGeneralFormDraftValuesRequest;
import com.taltevo.android.modual.form.rest.PostGeneralFormValuesRequest;
import com.taltevo.android.modual.form.rest.ReplaceGeneralFormRequest;
import com.taltevo.android.modual.form.viewmodel.FormEditViewModel;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.user.account.EHUrlSpan;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.workflow.rest.GetCurrentNodeFormRequest;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.flow.FlowGetCurrentNodeFormRestResponse;
import com.taltevo.corebase.rest.flow.FlowGetGeneralFormByFlowIdRestResponse;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2CheckGeneralFormLimitRestResponse;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2GetGeneralFormByIdWithBusinessDataRestResponse;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2GetGeneralFormValueByIdRestResponse;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2PostGeneralFormDraftValuesRestResponse;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2PostGeneralFormValuesRestResponse;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2ReplaceGeneralFormRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.GetCurrentNodeFormFieldsCommand;
import com.taltevo.rest.flow.GetGeneralFormByFlowIdCommand;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitCommand;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitResponse;
import com.taltevo.rest.generalformv2.GeneralFormDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormSupportDraftType;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;
import com.taltevo.rest.generalformv2.GetGeneralFormDraftValueCommand;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdCommand;
import com.taltevo.rest.generalformv2.GetLastSubmitFormValuesResponse;
import com.taltevo.rest.generalformv2.PostGeneralFormDraftValuesCommand;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;
import com.taltevo.rest.generalformv2.ReplaceGeneralFormCommand;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The menu layout gets this fragment as its post callback, so it can call postGeneralFormValues
 * and setPostFormValuesSuccess on it.
 */
public class FormEditFragment extends BasePanelFullFragment implements BaseFormMenuLayout.OnPostGeneralFormValuesCallback {

    /**
     * Request ids are set with setId on each request and switched on in mRestCallBack, so each
     * constant must stay distinct.
     */
    public final static int REST_GET_FORM = 0;

    public final static int REST_GET_FORM_VALUE = 1;

    public final static int REST_POST_FORM = 2;

    public final static int REST_GET_CURRENT_NODE_FORM = 3;

    public final static int REST_POST_FORM_DRAFT = 4;

    public final static int REST_REPLACE_FORM = 5;

    public final static int REST_CHECK_FORM_LIMIT = 6;

    public final static int REST_GET_FORM_BY_FLOWID = 7;

    /**
     * Overlays the content with loading, empty, error and network-blocked states, and retries the
     * load through uiProgressCallback.
     */
    private UiProgress mProgress;
    /**
     * Owns the inflated field views and their input; updateFormValueDTO replaces it, so never keep
     * an older reference to it.
     */
    private FormLayoutController mFormLayoutController;
    private ObservableScrollView mScrollView;
    /**
     * Shown only when the loaded value reports its form replace type as TRUE; its link starts
     * replaceForm.
     */
    private View mLayoutUpdateFormTip;
    private TextView mTvUpdateForm;
    private View mAutoFillLayout;
    private TextView mAutoFillTextView;

    /**
     * Ids read with Bundle.getLong become 0 when the key is missing, so the checks below treat
     * null and 0 alike as "absent".
     */
    private Long mFlowCaseId;
    private Long mFlowId;
    private Long mFlowButtonId;
    private Long mFormValueId;
    private Long mFormId;
    private Long mModuleId;
    private String mModuleType;
    private Long mCurrentNodeId;
    private Long mOrganizationId;
    private String mBusinessData;
    /**
     * Unless this equals 1, the value request asks for the latest form version.
     */
    private Byte mFlowFormFlag;
    private Byte mFormRouteType;
    private Byte mProcessorUnselectedFlag;
    /**
     * Starts equal to the formId argument and, unlike mFormId, is never overwritten by responses,
     * so replace and value requests keep the original form id.
     */
    private Long mReplaceFormId;
    private Byte mFormReplaceType;
    /**
     * Set only from a loaded form definition (by id, by flow id or current node); null is treated
     * as "never save a draft".
     */
    private Byte mSupportDraftType;

    /**
     * Becomes true after a successful submit; from then on isCanSaveDraft returns false, so
     * closing won't save a draft.
     */
    private boolean isPostFormSuc;

    /**
     * Created lazily by initPostFormHandler on the first submit or draft result, and released in
     * onDestroyView.
     */
    private BasePostFormHandler mPostFormHandler;
    private BaseFormMenuLayout mFormMenuLayout;
    private FormEditViewModel viewModel;

    /**
     * Set by requestForResult in mActivityCallback; onActivityResult asks it only after the form
     * controller declines the result.
     */
    private OnRequestForResultListener mOnRequestForResultListener;

    /**
     * Field list handed to inflateLayout; cleared and refilled before each rebuild in
     * updateFormValueDTO and updateFormLayout.
     */
    private List<GeneralFormFieldDTO> mComponents = new ArrayList<>();

    public static Builder newBuilder(Bundle bundle) {
        return new Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(FormEditFragment.class.getName());
    }

    /**
     * The do/while(false) block lets each break fall through to the plain close at the end. The
     * controller sees the back press first, for example to close one of its own inner views. A
     * draft is offered only when isCanSaveDraft passes and the draft type code is known. With the
     * ask-to-save type a dialog opens and the method returns without closing. With the
     * save-directly type it saves the draft and returns, so the panel stays open here in both
     * cases.
     */
    @Override
    public void closeDialog() {
        do {
            if (mFormLayoutController.onBackPressed()) {
                break;
            }

            if (!isCanSaveDraft()) {
                break;
            }

            // fromCode returns null for a code it doesn't know, and that falls through to a normal
            // close.
            GeneralFormSupportDraftType draftType = GeneralFormSupportDraftType.fromCode(mSupportDraftType);
            if (draftType == null) {
                break;
            }

            switch (draftType) {
                case HAS_TOOLTIPS_AND_ASK_TO_SAVE:
                    new AlertDialog
                            .Builder(TaltevoApp.getContext())
                            .setMessage("将此次编辑保留？")
                            .setPositiveButton("保留", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // saveDraft checks isCanSaveDraft again and then only sends
                                    // the draft request; this listener does not close the panel.
                                    saveDraft();
                                }
                            })
                            .setNegativeButton("不保留",  new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the base back handling, so closeDialog's draft logic
                                    // isn't entered again.
                                    FormEditFragment.super.onBackPressed();
                                }
                            }).create().show();
                    return;
                // Saves without asking; the draft result goes to the post-form handler, and
                // nothing here closes the panel.
                case NO_TOOLTIPS_AND_SAVE_DIRECTLY:
                    saveDraft();
                    return;
            }

        } while (false);

        super.closeDialog();
    }

    /**
     * Offers the result to the form controller first, then to the listener saved by
     * requestForResult, and only if neither takes it to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        if (mFormLayoutController.onActivityResult(requestCode, resultCode, data)) {
            handled = true;
        }

        if (!handled && mOnRequestForResultListener != null && mOnRequestForResultListener.onActivityResult(requestCode, resultCode, data)) {
            handled = true;
        }

        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The controller gets the permission result first; the base class receives only what it
     * doesn't consume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!mFormLayoutController.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Destroys the controller, handler and menu layout before the view goes away, then drops the
     * result listener and any tip or progress still showing.
     */
    @Override
    public void onDestroyView() {

        if (mFormLayoutController != null) {
            mFormLayoutController.onDestroy();
        }

        if (mPostFormHandler != null) {
            mPostFormHandler.onDestroy();
            mPostFormHandler = null;
        }

        if (mFormMenuLayout != null) {
            mFormMenuLayout.onDestroy();
            mFormMenuLayout = null;
        }

        this.mOnRequestForResultListener = null;
        TopTip.dismiss();
        hideProgress();

        super.onDestroyView();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_form_edit;
    }

    /**
     * parseArguments runs here so the flow case id and business data exist before the menu mapping
     * is queried. The module id and type are still null at this point, because only load responses
     * set them; updateMenu rebuilds the menu once a form arrives.
     */
    @Override
    protected PanelTitleView createPanelTitleView() {
        parseArguments();
        View menu = initMenuLayout();
        PanelTitleView titleView = new PanelTitleView.Builder(getActivity())
                .setTitle(Utils.isNullString(mActionBarTitle)? "表单编辑": mActionBarTitle)
                .setNavigatorType(1)
                .addMenuItem(menu, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        submit();
                    }
                }).createTitleView();
        return titleView;
    }

    /**
     * Does nothing when there are no arguments, which leaves every id null and makes getFormFields
     * fall back to getGeneralFormById.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both fields start from the same argument; only mFormId is later replaced by server
            // ids.
            mFormId = mReplaceFormId = bundle.getLong("formId");
            mFormValueId = bundle.getLong("formValueId");
            mBusinessData = bundle.getString("businessData");
            // Defaults to 0 when absent, which makes getGeneralFormValue request the latest
            // version.
            mFlowFormFlag = bundle.getByte("flowFormFlag", new Byte("0"));
            mFlowCaseId = bundle.getLong("flowCaseId");
            mFlowId = bundle.getLong("flowId");
            mFormRouteType = bundle.getByte("formRouteType");
            mActionBarTitle = bundle.getString("title");
            // These three are read only when present, so without the key the command fields stay
            // null instead of 0.
            if(bundle.containsKey("flowButtonId")) {
                mFlowButtonId = bundle.getLong("flowButtonId");
            }
            if(bundle.containsKey("currentNodeId")) {
                mCurrentNodeId = bundle.getLong("currentNodeId");
            }
            if(bundle.containsKey("processorUnselectedFlag")) {
                mProcessorUnselectedFlag = bundle.getByte("processorUnselectedFlag");
            }
        }
    }

    @Override
    protected void initViews() {
        // Sets up the views, the progress overlay and a first controller, and shows loading; the
        // fetch itself waits for onExpanded.
        viewModel = new ViewModelProvider(this).get(FormEditViewModel.class);

        mScrollView = findViewById(R.id.scrollView);

        if(mScrollView != null) {
            // Acts only while the user is touching the view, so programmatic scrolls such as the
            // one in submit don't close the keyboard.
            mScrollView.setOnScrollListener((x, y, oldx, oldy) -> {

                if (mScrollView.isTouch() && getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    // 清除EditText的焦点
                    clearFocus(mScrollView);
                    // 隐藏软键盘
                    FormEditFragment.this.hideSoftKeyBoard();
                }
            });
        }

        mLayoutUpdateFormTip = findViewById(R.id.layout_update_form_tip);
        mTvUpdateForm = findViewById(R.id.tv_update_form);
        initTvUpdateForm();

        mAutoFillLayout = findViewById(R.id.layout_auto_fill_tip);
        mAutoFillTextView = findViewById(R.id.tv_auto_fill);

        FrameLayout layoutRoot = findViewById(R.id.layout_root);
        RelativeLayout layoutContent = findViewById(R.id.layout_content);
        // The overlay is attached to the root and content layouts, so its state calls swap what
        // covers the form area.
        mProgress = new UiProgress(TaltevoApp.getContext(), uiProgressCallback);
        mProgress.attach(layoutRoot, layoutContent);

        // Built from the business data parsed from the arguments; load responses either reuse it
        // or replace it.
        mFormLayoutController = new FormLayoutController(this, mBusinessData);

        mProgress.loading();

        initObserves();
    }

    /**
     * Refetches the form each time the panel expands, choosing the request in getFormFields.
     */
    @Override
    protected void onExpanded() {
        super.onExpanded();
        mProgress.loading();
        getFormFields();
    }

    @Override
    protected void hide() {
        TopTip.dismiss();
    }

    /**
     * When the keyboard closes, clears focus from every EditText so no field keeps a hidden caret.
     */
    @Override
    public void onKeyboardHeightChanged(boolean open, int visibleBottomInset) {
        if (!open) {
            clearFocus(mScrollView);
        }
    }

    /**
     * Watches the view model's last-submitted values. The auto-fill banner appears only when the
     * response flag equals 1 and it has fields. The banner link's span is replaced by one whose
     * click hides the banner and reinflates the form with those earlier values.
     */
    private void initObserves() {
        viewModel.getLastSubmitFormValuesResult().observe(this, result -> {
            final GetLastSubmitFormValuesResponse response = result.getResponse();
            if (response != null) {

                Byte autoFillFlag = response.getAutoFillFlag();
                if (autoFillFlag == null || autoFillFlag != 1) {
                    return;
                }

                if (CollectionUtils.isNotEmpty(response.getFormFields())) {
                    mAutoFillLayout.setVisibility(View.VISIBLE);
                    mAutoFillTextView.setText(Html.fromHtml(getStaticString(R.string.form_auto_fill_hint)));
                    mAutoFillTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    mAutoFillTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
                    // The HTML link spans are copied into a builder, all spans are cleared, and
                    // custom spans are put back on the same ranges. Clicks then run the listener
                    // below instead of the default URL handling.
                    CharSequence text = mAutoFillTextView.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) mAutoFillTextView.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder styleBuilder = new SpannableStringBuilder(text);
                        styleBuilder.clearSpans();

                        for (URLSpan url : urls) {
                            EHUrlSpan myURLSpan = new EHUrlSpan(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_114), false);
                            myURLSpan.setOnSpanClickListener(v -> {
                                mAutoFillLayout.setVisibility(View.GONE);
                                // updateFormLayout reuses the current controller and inflates
                                // without the edit config.
                                updateFormLayout(response.getFormFields());
                            });
                            styleBuilder.setSpan(myURLSpan, sp.getSpanStart(url),
                                    sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        mAutoFillTextView.setText(styleBuilder);
                    }
                }
            }
        });
    }

    /**
     * Makes the link in the update-tip text open a confirm panel that warns filled content will be
     * removed; confirming calls replaceForm.
     */
    private void initTvUpdateForm() {
        mTvUpdateForm.setText(Html.fromHtml(getString(R.string.form_update_tip_title)));
        mTvUpdateForm.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUpdateForm.setHighlightColor(getResources().getColor(android.R.color.transparent));
        CharSequence text = mTvUpdateForm.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTvUpdateForm.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder styleBuilder = new SpannableStringBuilder(text);
            styleBuilder.clearSpans();

            for (URLSpan url : urls) {
                EHUrlSpan myURLSpan = new EHUrlSpan(false);
                myURLSpan.setOnSpanClickListener(v -> {
                    new ActionPanelDialog.Builder(getActivity())
                            .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem("更新", ActionPanelDialog.Item.OperationStyle.WARN))
                            .setTitle("更新将删除已填写的内容，确定更新吗？")
                            .setDismissAfterClick(true)
                            .setItemClickListener(new OnActionPanelItemClickListener() {
                                @Override
                                protected void onMildClick(ActionPanelDialog.Item item) {
                                    replaceForm();
                                }
                            })
                            .show();
                });
                styleBuilder.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvUpdateForm.setText(styleBuilder);
        }
    }


    /**
     * The mapping picks the menu layout from the flow case and module values. The submit button is
     * set to state 0 before a form loads. Returns null when no menu or view exists, so no menu
     * item is added.
     */
    private View initMenuLayout() {
        mFormMenuLayout = PostFormMenuMapping.getMapping().getPostFormMenuLayout(getActivity(), mFormLayoutController, mFlowCaseId, mModuleId, mModuleType, mBusinessData, this, mActivityCallback);
        if(mFormMenuLayout != null && mFormMenuLayout.getView() != null) {
            mFormMenuLayout.updateBtnSubmit(0);
            return mFormMenuLayout.getView();
        }
        return null;
    }

    /**
     * Creates the handler once from the current flow case and module values, so values set later
     * don't change an existing handler.
     */
    private void initPostFormHandler() {
        if (mPostFormHandler == null) {
            mPostFormHandler = PostFormCallbackMapping.getMapping().getPostFormHandler(getActivity(), this.mFlowCaseId, this.mModuleId, this.mModuleType, this.mActivityCallback);
        }
    }

    /**
     * Chooses the fetch in priority order: flow case, then saved value, then flow, then form id.
     * Example: flowCaseId 5 with formValueId 9 fetches only the current node form. With every id 0
     * or null it loads by mFormId.
     */
    private void  getFormFields() {
        if (this.mFlowCaseId != null && this.mFlowCaseId != 0) {
            getCurrentNodeForm();
        } else if (mFormValueId != null && mFormValueId != 0) {
            getGeneralFormValue();
        } else if (mFlowId != null && mFlowId != 0) {
            getGeneralFormByFlowIdRequest();
        } else {
            getGeneralFormById();
        }
    }

    /**
     * The current-node response is handled inline in mRestCallBack; unlike onGetGeneralForm it
     * runs no limit check and no last-values fetch.
     */
    private void getCurrentNodeForm() {
        GetCurrentNodeFormFieldsCommand cmd = new GetCurrentNodeFormFieldsCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setFlowButtonId(mFlowButtonId);
        cmd.setCurrentNodeId(mCurrentNodeId);

        GetCurrentNodeFormRequest request = new GetCurrentNodeFormRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(mRestCallBack);
        request.setId(REST_GET_CURRENT_NODE_FORM);
        executeRequest(request.call());
    }

    /**
     * Its response goes to onGetGeneralForm through the REST_GET_FORM case.
     */
    private void getGeneralFormById() {
        GetGeneralFormDraftValueCommand cmd = new GetGeneralFormDraftValueCommand();
        cmd.setFormId(this.mFormId);
        cmd.setBusinessData(mBusinessData);
        cmd.setBusinessVariableFillFlag((byte) 1);

        GetGeneralFormByIdRequest request = new GetGeneralFormByIdRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(mRestCallBack);
        request.setId(REST_GET_FORM);
        executeRequest(request.call());
    }

    /**
     * Its response goes to onGetGeneralForm through the REST_GET_FORM_BY_FLOWID case.
     */
    private void getGeneralFormByFlowIdRequest() {
        GetGeneralFormByFlowIdCommand command = new GetGeneralFormByFlowIdCommand();
        command.setFlowId(this.mFlowId);
        command.setBusinessData(mBusinessData);
        command.setBusinessVariableFillFlag((byte) 1);
        GetGeneralFormByFlowIdRequest request = new GetGeneralFormByFlowIdRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(mRestCallBack);
        request.setId(REST_GET_FORM_BY_FLOWID);
        executeRequest(request.call());
    }

    /**
     * Its response goes to updateFormValueDTO, which also decides whether the update tip is shown.
     */
    private void getGeneralFormValue() {
        GetGeneralFormValueByIdCommand cmd = new GetGeneralFormValueByIdCommand();
        cmd.setFormValueId(this.mFormValueId);
        cmd.setBusinessData(mBusinessData);
        cmd.setBusinessVariableFillFlag((byte) 1);

        // The form id is sent only when set, using the original argument value rather than one
        // from a response.
        if (mReplaceFormId != null && mReplaceFormId != 0) {
            cmd.setFormId(mReplaceFormId);
        }

        // Example: the flowFormFlag argument is missing, so it defaults to 0 and the
        // latest-version flag is set; a value of 1 leaves it unset.
        if (mFlowFormFlag == null || mFlowFormFlag.byteValue() != 1) {
            cmd.setLatestVersionFlag((byte) 1);
        }

        GetGeneralFormValueByIdRequest request = new GetGeneralFormValueByIdRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(mRestCallBack);
        request.setId(REST_GET_FORM_VALUE);
        executeRequest(request.call());
    }

    /**
     * The response goes through updateFormValueDTO, which builds a new controller, so the fields
     * already filled in are discarded.
     */
    private void replaceForm() {
        ReplaceGeneralFormCommand cmd = new ReplaceGeneralFormCommand();
        if (mReplaceFormId != null && mReplaceFormId != 0) {
            cmd.setFormId(mReplaceFormId);
        }

        if (mFormValueId != null && mFormValueId != 0) {
            cmd.setFormValueId(mFormValueId);
        }

        cmd.setBusinessData(mBusinessData);
        cmd.setBusinessVariableFillFlag((byte) 1);

        ReplaceGeneralFormRequest request = new ReplaceGeneralFormRequest(TaltevoApp.getContext(), cmd);
        request.setId(REST_REPLACE_FORM);
        request.setRestCallback(mRestCallBack);
        executeRequest(request.call());
    }

    /**
     * Called after a form definition loads. If the response flag is TRUE, a dialog that can't be
     * cancelled shows, and its button finishes the host activity.
     */
    private void checkFormLimitRequest(Long formOwnerId, String formOwnerType, Long formProjectId, String formProjectType) {
        CheckGeneralFormLimitCommand command = new CheckGeneralFormLimitCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setBusinessData(mBusinessData);
        command.setModuleId(mModuleId);
        command.setModuleType(mModuleType);
        command.setOrganizationId(mOrganizationId);
        command.setOwnerId(formOwnerId);
        command.setOwnerType(formOwnerType);
        command.setProjectId(formProjectId);
        command.setProjectType(formProjectType);

        CheckGeneralFormLimitRequest checkRequest = new CheckGeneralFormLimitRequest(TaltevoApp.getContext(), command);
        checkRequest.setId(REST_CHECK_FORM_LIMIT);
        checkRequest.setRestCallback(mRestCallBack);
        executeRequest(checkRequest.call());
    }

    /**
     * 递归清空EditText焦点
     */
    private void clearFocus(View view) {
        // Walks the whole tree and clears focus only on EditText leaves; the groups themselves are
        // left alone.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                clearFocus(group.getChildAt(i));
            }
        }
        else if (view instanceof EditText) {
            view.clearFocus();
        }
    }

    /**
     * Hides the keyboard and validates every field. Valid input goes to the menu layout as a
     * command; when there is no menu layout nothing is sent. When invalid, the first bad view is
     * scrolled into sight.
     */
    public void submit() {
        clearFocus(mScrollView);
        FormEditFragment.this.hideSoftKeyBoard();

        CheckResult result = mFormLayoutController.checkInput(true);
        if (result.isValid) {
            TopTip.dismiss();
            if(this.mFormMenuLayout != null) {
                this.mFormMenuLayout.postGeneralFormValues(getPostGeneralFormValuesCommand());
            }
        } else if (result.inputInvalidView != null) {
            // Posted so the scroll happens after layout. Example: the bad view is at screen y 1200
            // and the scroll view top at 300, so scrollBy(0, 900) brings the view to the top.
            mScrollView.post(() -> {
                int[] location = new int[2];
                result.inputInvalidView.getLocationOnScreen(location);
                int y = location[1];

                mScrollView.getLocationOnScreen(location);
                int visibleY = location[1];
                mScrollView.scrollBy(0, y - visibleY);
            });
        }
    }

    /**
     * Sends the request with its payload built at this moment from
     * getPostGeneralFormValuesCommand; the result comes back to mRestCallBack as REST_POST_FORM.
     */
    @Override
    public void postGeneralFormValues(PostGeneralFormValuesCommand command) {
        PostGeneralFormValuesRequest postGeneralFormValuesRequest = new PostGeneralFormValuesRequest(TaltevoApp.getContext(), getPostGeneralFormValuesCommand());
        postGeneralFormValuesRequest.setId(REST_POST_FORM);
        postGeneralFormValuesRequest.setRestCallback(mRestCallBack);
        executeRequest(postGeneralFormValuesRequest.call());
    }

    @Override
    public void setPostFormValuesSuccess(boolean isPostFormSuc) {
        this.isPostFormSuc = isPostFormSuc;
    }

    /**
     * A draft may be saved only when nothing was submitted yet, at least one field has input, and
     * the draft type is known and isn't the no-save type. Example: a null mSupportDraftType maps
     * to NO_TOOLTIPS_AND_NO_SAVE and returns false.
     */
    private boolean isCanSaveDraft() {
        GeneralFormSupportDraftType type;
        if (mSupportDraftType == null) {
            type = GeneralFormSupportDraftType.NO_TOOLTIPS_AND_NO_SAVE;
        } else {
            type = GeneralFormSupportDraftType.fromCode(mSupportDraftType);
        }

        return !isPostFormSuc &&
                !mFormLayoutController.isEmptyAllInput() &&
                type != null &&
                type != GeneralFormSupportDraftType.NO_TOOLTIPS_AND_NO_SAVE;
    }

    private void saveDraft() {
        if (isCanSaveDraft()) {
            postGeneralFormDraftValues();
        }
    }

    /**
     * Ids that are 0 or null are left off, and the route type goes out only with a flow case.
     * Inputs are read from the controller at call time.
     */
    private PostGeneralFormValuesCommand getPostGeneralFormValuesCommand() {
        PostGeneralFormValuesCommand cmd = new PostGeneralFormValuesCommand();
        if (mFormId != null && mFormId != 0) {
            cmd.setFormId(mFormId);
        }
        if (mFormValueId != null && mFormValueId != 0) {
            cmd.setFormValueId(mFormValueId);
        }
        if (mFlowCaseId != null && mFlowCaseId != 0) {
            cmd.setFlowCaseId(mFlowCaseId);
            cmd.setFormRouteType(mFormRouteType);
        }

        cmd.setBusinessData(mBusinessData);
        cmd.setFormFields(mFormLayoutController.getInputs());
        cmd.setModuleId(mModuleId);
        cmd.setModuleType(mModuleType);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setButtonId(mFlowButtonId);
        cmd.setProcessorUnselectedFlag(mProcessorUnselectedFlag);

        return cmd;
    }

    /**
     * Unlike the submit command, this one carries the controller's draft inputs and no business
     * data, organization, button or processor flag.
     */
    private void postGeneralFormDraftValues() {
        PostGeneralFormDraftValuesCommand cmd = new PostGeneralFormDraftValuesCommand();
        if (mFormId != null && mFormId != 0) {
            cmd.setFormId(mFormId);
        }
        if (mFormValueId != null && mFormValueId != 0) {
            cmd.setFormValueId(mFormValueId);
        }
        if (mFlowCaseId != null && mFlowCaseId != 0) {
            cmd.setFlowCaseId(mFlowCaseId);
            cmd.setFormRouteType(mFormRouteType);
        }
        cmd.setFormFields(mFormLayoutController.getDraftDataInputs());
        cmd.setModuleId(mModuleId);
        cmd.setModuleType(mModuleType);

        PostGeneralFormDraftValuesRequest request = new PostGeneralFormDraftValuesRequest(TaltevoApp.getContext(), cmd);
        request.setId(REST_POST_FORM_DRAFT);
        request.setRestCallback(mRestCallBack);
        executeRequest(request.call());
    }

    /**
     * Clears the loading overlay that the replace request showed, then reports the failure in a
     * tip that isn't pinned.
     */
    private void replaceFormFailed() {
        mProgress.loadingSuccess();
        TopTip.Param param = new TopTip.Param();
        param.message = "更新失败";
        param.pin = false;
        TopTip.show(FormEditFragment.this.getActivity(), param);
    }

    /**
     * Handles both saved-value and replace responses. Without fields it shows the empty state,
     * sets the button to state 0 and keeps the old ids. Otherwise it takes the new ids, rebuilds
     * the controller and views, refreshes the menu and sets the button to state 1.
     * mSupportDraftType is not touched here.
     */
    private void updateFormValueDTO(GeneralFormValueDTO dto) {
        mModuleId = dto.getModuleId();
        mModuleType = dto.getModuleType();
        mFormReplaceType = dto.getFormReplaceType();
        if (TrueOrFalseFlag.fromCode(mFormReplaceType) == TrueOrFalseFlag.TRUE) {
            mLayoutUpdateFormTip.setVisibility(View.VISIBLE);
        } else {
            mLayoutUpdateFormTip.setVisibility(View.GONE);
        }
        if (CollectionUtils.isEmpty(dto.getFormFields())) {
            mProgress.loadingSuccessButEmpty(getString(R.string.form_admin_not_config_form));
            if (mFormMenuLayout != null) {
                mFormMenuLayout.updateBtnSubmit(0);
            }
            return;
        }

        mOrganizationId = dto.getOrganizationId();
        mFormId = dto.getFormId();
        mFormValueId = dto.getId();
        mComponents.clear();
        if(dto.getFormFields() != null) {
            mComponents.addAll(dto.getFormFields());
        }

        FormLayoutController.Config config = new FormLayoutController.Config();
        config.isEditMode = true;
        config.isVerticalViewer = dto.getEditLayoutType() != null && dto.getEditLayoutType().byteValue() == 1;
        config.orgId = dto.getOrganizationId();
        // The old views are removed first, so the scroll view holds only the new layout.
        mScrollView.removeAllViews();

        // The old controller is destroyed before it is replaced.
        if (mFormLayoutController != null) {
            mFormLayoutController.onDestroy();
            mFormLayoutController = null;
        }
        // 每次更新表单时，都需要创建新的controller
        mFormLayoutController = new FormLayoutController(this, mBusinessData);
        mScrollView.addView(mFormLayoutController.inflateLayout(mComponents, config));

        updateMenu();
        if (mFormMenuLayout != null) {
            mFormMenuLayout.updateBtnSubmit(1);
        }

        mProgress.loadingSuccess();
    }
    /**
     * Shared by the by-id and by-flow-id responses; a null DTO shows the error state, which offers
     * a retry. After a form inflates, it starts the submit-limit check and the
     * last-submitted-values fetch.
     */
    private void onGetGeneralForm(GeneralFormDTO formDTO) {
        if (formDTO != null) {

            mModuleId = formDTO.getModuleId();
            mModuleType = formDTO.getModuleType();
            if (CollectionUtils.isEmpty(formDTO.getFormFields())) {
                mProgress.loadingSuccessButEmpty(getString(R.string.form_admin_not_config_form));
                if (mFormMenuLayout != null) {
                    mFormMenuLayout.updateBtnSubmit(0);
                }
                return;
            }

            mOrganizationId = formDTO.getOrganizationId();
            mFormId = formDTO.getId();
            mFormValueId = formDTO.getFormValueId();
            if (formDTO.getFormFields() != null) {
                mComponents.addAll(formDTO.getFormFields());
            }
            mSupportDraftType = formDTO.getSupportDraftType();

            FormLayoutController.Config config = new FormLayoutController.Config();
            config.isEditMode = true;
            config.isVerticalViewer = formDTO.getEditLayoutType() != null && formDTO.getEditLayoutType().byteValue() == 1;
            config.orgId = formDTO.getOrganizationId();
            mScrollView.addView(mFormLayoutController.inflateLayout(mComponents, config));

            updateMenu();
            if (mFormMenuLayout != null) {
                mFormMenuLayout.updateBtnSubmit(1);
            }

            mProgress.loadingSuccess();

            checkFormLimitRequest(formDTO.getOwnerId(), formDTO.getOwnerType(), formDTO.getProjectId(), formDTO.getProjectType());

            // Its result arrives through the observer set up in initObserves.
            viewModel.getLastSubmitFormValues(mFormId, mFlowId);
        } else {
            mProgress.apiError();
        }
    }

    /**
     * Used by the auto-fill link; keeps the current controller and calls the one-argument
     * inflateLayout.
     */
    private void updateFormLayout(List<GeneralFormFieldDTO> formFields) {
        mComponents.clear();
        if (formFields != null) {
            mComponents.addAll(formFields);
        }
        mScrollView.removeAllViews();
        mScrollView.addView(mFormLayoutController.inflateLayout(mComponents));
    }

    /**
     * Every request in this fragment reports here, and the cases switch on the id set before
     * sending. The validity guard returns true so nothing touches views after the fragment is
     * detached.
     */
    private RestCallback mRestCallBack = new RestCallback() {

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

            if (!FormEditFragment.this.isFragmentValid()){
                return true;
            }

            switch (request.getId()) {
                case REST_GET_FORM: {
                    GeneralFormDTO dto = ((GeneralFormV2GetGeneralFormByIdWithBusinessDataRestResponse) response).getResponse();
                    onGetGeneralForm(dto);
                    return true;
                }
                case REST_GET_FORM_VALUE: {
                    GeneralFormValueDTO dto = ((GeneralFormV2GetGeneralFormValueByIdRestResponse) response).getResponse();
                    // A missing value shows the error state; break then reaches the final return
                    // true.
                    if (dto == null) {
                        mProgress.apiError();
                        break;
                    }
                    updateFormValueDTO(dto);
                    return true;
                }
                // The success flag is set before the handler runs, so a close after this saves no
                // draft.
                case REST_POST_FORM:
                    hideProgress();
                    setPostFormValuesSuccess(true);
                    if (mFormMenuLayout != null) {
                        mFormMenuLayout.updateBtnSubmit(1);
                    }
                    GeneralFormValueDTO value = ((GeneralFormV2PostGeneralFormValuesRestResponse) response).getResponse();
                    initPostFormHandler();
                    if (mPostFormHandler != null) {
                        mPostFormHandler.onPostFormSuccess(value);
                    }
                    break;
                // Same steps as onGetGeneralForm, repeated inline for the current node form.
                case REST_GET_CURRENT_NODE_FORM:
                    FlowGetCurrentNodeFormRestResponse restResponse = (FlowGetCurrentNodeFormRestResponse) response;
                    GeneralFormDTO generalFormDTO = restResponse.getResponse();
                    if (generalFormDTO != null) {

                        mModuleId = generalFormDTO.getModuleId();
                        mModuleType = generalFormDTO.getModuleType();
                        if (CollectionUtils.isEmpty(generalFormDTO.getFormFields())) {
                            mProgress.loadingSuccessButEmpty(getString(R.string.form_admin_not_config_form));
                            if (mFormMenuLayout != null) {
                                mFormMenuLayout.updateBtnSubmit(0);
                            }
                            break;
                        }
                        mOrganizationId = generalFormDTO.getOrganizationId();
                        mFormId = generalFormDTO.getId();
                        mFormValueId = generalFormDTO.getFormValueId();
                        if (generalFormDTO.getFormFields() != null) {
                            mComponents.addAll(generalFormDTO.getFormFields());
                        }
                        mSupportDraftType = generalFormDTO.getSupportDraftType();
                        FormLayoutController.Config config = new FormLayoutController.Config();
                        config.isEditMode = true;
                        config.orgId = generalFormDTO.getOrganizationId();
                        config.isVerticalViewer = generalFormDTO.getEditLayoutType() != null && generalFormDTO.getEditLayoutType().byteValue() == 1;
                        mScrollView.addView(mFormLayoutController.inflateLayout(mComponents, config));

                        updateMenu();
                        if (mFormMenuLayout != null) {
                            mFormMenuLayout.updateBtnSubmit(1);
                        }

                        mProgress.loadingSuccess();
                    } else {
                        mProgress.apiError();
                    }
                    break;
                // Only the handler reacts to a saved draft; the progress shown while it ran is
                // hidden through the DONE state.
                case REST_POST_FORM_DRAFT:
                    GeneralFormValueDTO formValueDTO = ((GeneralFormV2PostGeneralFormDraftValuesRestResponse) response).getResponse();
                    initPostFormHandler();
                    if (mPostFormHandler != null) {
                        mPostFormHandler.onPostFormDraftSuccess(formValueDTO);
                    }
                    break;
                // A null value counts as a failed replace.
                case REST_REPLACE_FORM:
                    GeneralFormValueDTO dto = ((GeneralFormV2ReplaceGeneralFormRestResponse) response).getResponse();
                    if (dto != null) {
                        updateFormValueDTO(dto);
                    } else {
                        replaceFormFailed();
                    }
                    return true;

                // Nothing happens unless the flag is TRUE; the server's content and title replace
                // the default text when they are not empty.
                case REST_CHECK_FORM_LIMIT:
                    CheckGeneralFormLimitResponse responseDTO = ((GeneralFormV2CheckGeneralFormLimitRestResponse) response).getResponse();
                    if (responseDTO != null) {
                        if(TrueOrFalseFlag.fromCode(responseDTO.getFlag()) == TrueOrFalseFlag.TRUE) {
                            AlertDialog dialog = new AlertDialog
                                    .Builder(TaltevoApp.getContext())
                                    .setMessage(Utils.isNullString(responseDTO.getContent())? "当前提交次数已达上限": responseDTO.getContent())
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.forum_know, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().finish();
                                            }
                                        }
                                    }).create();
                            if(!Utils.isNullString(responseDTO.getTitle())) {
                                dialog.setTitle(responseDTO.getTitle());
                            }
                            dialog.show();
                        }
                    }
                    return true;
                case REST_GET_FORM_BY_FLOWID:
                    FlowGetGeneralFormByFlowIdRestResponse flowRestResponse = (FlowGetGeneralFormByFlowIdRestResponse) response;
                    GeneralFormDTO formResponse = flowRestResponse.getResponse();
                    onGetGeneralForm(formResponse);
                    return true;
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

            if (!FormEditFragment.this.isFragmentValid()){
                return true;
            }

            switch (request.getId()) {
                case REST_GET_FORM:
                case REST_GET_FORM_VALUE:
                case REST_GET_CURRENT_NODE_FORM:
                case REST_GET_FORM_BY_FLOWID:
                    mProgress.apiError();
                    break;
                case REST_POST_FORM:
                    if (mFormMenuLayout != null) {
                        mFormMenuLayout.updateBtnSubmit(1);
                    }
                    setPostFormValuesSuccess(false);
                    hideProgress();
                    initPostFormHandler();
                    if (mPostFormHandler != null) {
                        mPostFormHandler.onPostFormError(errorCode, errorDescription);
                        return true;
                    }
                    break;
                case REST_POST_FORM_DRAFT:
                    initPostFormHandler();
                    if (mPostFormHandler != null) {
                        mPostFormHandler.onPostFormDraftError(errorCode, errorDescription);
                        return true;
                    }
                    break;
                case REST_REPLACE_FORM:
                    replaceFormFailed();
                    return true;
            }
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            if (!FormEditFragment.this.isFragmentValid()){
                return;
            }

            switch (request.getId()) {
                case REST_GET_FORM:
                case REST_GET_FORM_VALUE:
                case REST_GET_CURRENT_NODE_FORM:
                case REST_GET_FORM_BY_FLOWID:
                    switch (state) {
                        case RUNNING:
                            mProgress.loading();
                            break;
                        case QUIT:
                            mProgress.networkblocked();
                            break;
                    }
                    break;
                case REST_POST_FORM:
                    switch (state) {
                        case RUNNING:
                            if (isShowing()) {
                                showProgress();
                            }
                            if (mFormMenuLayout != null) {
                                mFormMenuLayout.updateBtnSubmit(2);
                            }
                            break;
                        case DONE:
                        case QUIT:
                            hideProgress();
                            if (mFormMenuLayout != null) {
                                mFormMenuLayout.updateBtnSubmit(1);
                            }
                            break;
                    }
                    break;
                case REST_POST_FORM_DRAFT:
                case REST_CHECK_FORM_LIMIT:
                    switch (state) {
                        case RUNNING:
                            if (isShowing()) {
                                showProgress();
                            }
                            break;
                        case DONE:
                        case QUIT:
                            hideProgress();
                            break;
                    }
                    break;
                // DONE is not handled, because the complete callback already clears the overlay
                // through updateFormValueDTO or replaceFormFailed.
                case REST_REPLACE_FORM:
                    switch (state) {
                        case RUNNING:
                            mProgress.loading();
                            break;
                        case QUIT:
                            replaceFormFailed();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Both retry paths rerun getFormFields, so the same priority picks the request again.
     */
    private UiProgress.Callback uiProgressCallback = new UiProgress.Callback() {
        @Override
        public void todoAfterError() {
            getFormFields();
        }

        @Override
        public void todoAfterEmpty() {

        }

        @Override
        public void todoAfterNetworkBlocked() {
            getFormFields();
        }
    };

    /**
     * Passed to the menu layout and the post handler so they can run requests, show progress and
     * start activities through this fragment.
     */
    private ActivityCallback mActivityCallback = new ActivityCallback() {
        @Override
        public void call(Request request) {
            FormEditFragment.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            FormEditFragment.this.executeCancel(request);
        }

        @Override
        public void progressShow(String tip) {
            if (isShowing()) {
                showProgress(tip);
            }
        }

        @Override
        public void progressHide() {
            hideProgress();
        }

        @Override
        public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            // Only the latest listener is kept; a later call replaces it.
            mOnRequestForResultListener = listener;
            startActivityForResult(intent, requestCode);
        }

        // Calls the base closeDialog directly, so no draft prompt or save takes place.
        @Override
        public void finish() {
            FormEditFragment.super.closeDialog();
        }
    };

    /**
     * Clears the title menu and asks the mapping again, now with the module values from the
     * response. The menu view is detached from any old parent first, because a view can't be added
     * to a second parent.
     */
    private void updateMenu() {
        panelTitleView.removeAllMenu();
        initMenuLayout();
        if (mFormMenuLayout != null && mFormMenuLayout.getView() != null) {
            // 先解除已经关联的view
            if (mFormMenuLayout.getView().getParent() != null) {
                ((ViewGroup) mFormMenuLayout.getView().getParent()).removeView(mFormMenuLayout.getView());
            }

            panelTitleView.addMenuItem(mFormMenuLayout.getView(), new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    FormEditFragment.this.submit();
                }
            });
        }
    }

    /**
     * Guard for callbacks that arrive late: true only while the fragment has a context, isn't
     * finishing and is added.
     */
    private boolean isFragmentValid() {
        return getContext() != null && !isFinishing() && isAdded();
    }

    @Override
    protected void show() {
    }
}
