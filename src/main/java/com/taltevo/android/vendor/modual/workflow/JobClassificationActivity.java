/*
 * Lets the user assign a category, and optionally a repair organization, to a flow-case task, then
 * submits that choice and finishes with RESULT_OK. onCreate reads the caller's FlowCaseFireBean
 * and fires the repair-org config request and the top-level category list request without waiting
 * for either. The config response chooses between two modes: a free-text organization name, or a
 * request for the organization list to pick from. All responses come back through onRestComplete
 * and are routed by request id. The loaded lists and the current selections are kept in fields
 * that the click listener and the two bottom dialogs read later.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.databinding.ActivityJobClassificationBinding;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomMultistagDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomMultistageDialog;
import com.taltevo.android.sdk.widget.dialog.BottomUiDialog;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.android.vendor.modual.workflow.rest.ListRepairOrgsRequest;
import com.taltevo.android.vendor.modual.workflow.rest.ListTaskCategoriesRequest;
import com.taltevo.android.vendor.modual.workflow.rest.SubmitTaskCategoryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.customsp.pmtask.GetRepairOrgConfigRequest;
import com.taltevo.customsp.rest.customsp.pmtask.PmtaskGetRepairOrgConfigRestResponse;
import com.taltevo.customsp.rest.customsp.pmtask.PmtaskListRepairOrgsRestResponse;
import com.taltevo.customsp.rest.customsp.pmtask.PmtaskListTaskCategoriesRestResponse;
import com.taltevo.customsp.rest.pmtask.CategoryDTO;
import com.taltevo.customsp.rest.pmtask.GetRepairOrgConfigCommand;
import com.taltevo.customsp.rest.pmtask.ListRepairOrgsCommand;
import com.taltevo.customsp.rest.pmtask.ListTaskCategoriesCommand;
import com.taltevo.customsp.rest.pmtask.PmTaskRepairOrgDTO;
import com.taltevo.customsp.rest.pmtask.SubmitTaskCategoryCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.techpark.rental.RentalOwnerType;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 任务分类
 */
public class JobClassificationActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Extra keys used by actionActivityForResult and read back in onCreate.
     */
    private static final String TITLE = "title";
    private static final String KEY_FLOWCASE_FIRE_BEAN = "key_flowcase_fire_bean";
    /**
     * Request ids set on each outgoing request; onRestComplete and onRestError switch on these to
     * tell the responses apart.
     */
    private static final int REQUEST_TASK_CATEGORIES = 2;
    private static final int REQUEST_TASK_SUBMIT = 3;
    private static final int REQUEST_TASK_REPAIR_ORGS = 4;
    private static final int GET_REPAIR_ORG_CONFIG_REQUEST_ID = 5;

    /**
     * Default owner is the current community; onCreate replaces it when the bean carries its own
     * owner id.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();
    private Long mAppId;
    private String mTitle;
    private ActivityJobClassificationBinding binding;
    private FlowCaseFireBean mFlowCaseFireBean;
    private BottomUiDialog mRepairOrgDialog;
    private BottomMultistageDialog mBottomDialog;
    private CategoryDTO mSelectCategoryDTO;
    private PmTaskRepairOrgDTO mSelectRepairOrgDTO;
    private List<CategoryDTO> mCategoryDTO;
    private List<PmTaskRepairOrgDTO> mRepairOrgDTO;

    /**
     * The request code is the step type's ordinal, so the caller's onActivityResult can tell which
     * flow step returned. RESULT_OK is set only after a successful submit.
     */
    public static void actionActivityForResult(Activity activity, String title, FlowStepType flowStepType, FlowCaseFireBean flowCaseFireBean) {
        Intent intent = new Intent(activity, JobClassificationActivity.class);

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putSerializable(KEY_FLOWCASE_FIRE_BEAN, flowCaseFireBean);
        intent.putExtras(args);

        activity.startActivityForResult(intent, flowStepType.ordinal());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityJobClassificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        // Extras may be missing entirely, which leaves both mTitle and the bean null at this
        // point.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mTitle = b.getString(TITLE);
            mFlowCaseFireBean = (FlowCaseFireBean) b.getSerializable(KEY_FLOWCASE_FIRE_BEAN);
        }
        // 缓错
        if (null == mFlowCaseFireBean) {
            mFlowCaseFireBean = new FlowCaseFireBean();
        }

        // Owner id precedence: the bean's owner id, otherwise the community default.
        mOwnerId = null == mFlowCaseFireBean.getOwnerId() ? mOwnerId : mFlowCaseFireBean.getOwnerId();
        String moduleType = mFlowCaseFireBean.getModuleType();
        // moduleType must be numeric text, because Long.valueOf throws NumberFormatException
        // otherwise. When it is empty, mAppId stays null and is sent as null in every command.
        if (!Utils.isEmpty(moduleType)) { // 传过来的是后台配置的appId
            mAppId = Long.valueOf(moduleType);
        }

        // Both requests are sent at once and may answer in either order; each one fills only its
        // own fields.
        getRepairOrgConfigRequest();
        listTaskCategories(0, mAppId);

        //把标题设置进去
        setTitle(mTitle);
        binding.lltClassificationSelect.setOnClickListener(mMildClickListener);
        binding.lltRepairCompanySelect.setOnClickListener(mMildClickListener);
        binding.btnSubmit.setOnClickListener(mMildClickListener);

        // The repair-organization row starts hidden and is shown only by the config or
        // organization-list responses.
        hideRepairCompanyInput();
    }

    private void showRepairCompanyInput() {
        binding.dividerVertical.setVisibility(View.VISIBLE);
        binding.lltRepairCompanySelect.setVisibility(View.VISIBLE);
    }

    private void hideRepairCompanyInput() {
        binding.dividerVertical.setVisibility(View.GONE);
        binding.lltRepairCompanySelect.setVisibility(View.GONE);
    }

    /**
     * One listener serves all three clickable views and dispatches on the view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_submit) {
                // Detaching the category row blocks a category change while the submit is in
                // flight. A failed submit reattaches it in onRestError; a successful one finishes
                // the activity.
                binding.lltClassificationSelect.setOnClickListener(null);
                // 2: loading state
                binding.btnSubmit.updateState(2);

                // The typed text is sent as the organization name. An empty string means no name,
                // because submitTaskCategory skips empty text.
                Editable editable = binding.etRepairCompanyInput.getText();
                String repairOrgId;
                if (editable == null) {
                    repairOrgId = "";
                } else {
                    repairOrgId = editable.toString();
                }

                // Stays null when no organization was picked from the list, so no organization id
                // is sent.
                Long id = null;
                if (null != mSelectRepairOrgDTO) {
                    id = mSelectRepairOrgDTO.getId();
                }
                submitTaskCategory(mSelectCategoryDTO, id, repairOrgId);

            } else if (v.getId() == R.id.llt_classification_select) {
                initBottomDialog(mCategoryDTO);

            } else if (v.getId() == R.id.llt_repair_company_select) {
                initCompanyDialog(mRepairOrgDTO);
            }
        }
    };

    /**
     * Asks whether this app and owner use a typed organization name; the answer is handled under
     * GET_REPAIR_ORG_CONFIG_REQUEST_ID.
     */
    private void getRepairOrgConfigRequest() {
        GetRepairOrgConfigCommand command = new GetRepairOrgConfigCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setAppId(mAppId);
        command.setOwnerId(mOwnerId);
        command.setOwnerType(RentalOwnerType.COMMUNITY.getCode());
        GetRepairOrgConfigRequest request = new GetRepairOrgConfigRequest(this, command);
        request.setId(GET_REPAIR_ORG_CONFIG_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * parentId 0 with page anchor 0 requests the first page of categories from the top of the
     * tree. The category type is a fixed byte passed through unchanged.
     */
    private void listTaskCategories(long parentId, Long appid) {
        ListTaskCategoriesCommand command = new ListTaskCategoriesCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setOwnerType(RentalOwnerType.COMMUNITY.getCode());
        command.setOwnerId(mOwnerId);
        command.setParentId(parentId);
        command.setPageAnchor(0L);
        command.setOrganizationId(mFlowCaseFireBean.getOrganizationId());
        command.setAppId(appid);
        command.setCategoryType((byte)2);
        ListTaskCategoriesRequest request = new ListTaskCategoriesRequest(this, command);
        request.setId(REQUEST_TASK_CATEGORIES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Requests the first page of selectable repair organizations for the same owner and app.
     */
    private void listRepairOrgsRequest(Long appid) {
        ListRepairOrgsCommand command = new ListRepairOrgsCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setOwnerType(RentalOwnerType.COMMUNITY.getCode());
        command.setOwnerId(mOwnerId);
        command.setPageAnchor(0);
        command.setAppId(appid);
        ListRepairOrgsRequest request = new ListRepairOrgsRequest(this, command);
        request.setId(REQUEST_TASK_REPAIR_ORGS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Optional fields are set only when present. With both an id and typed text, both are sent;
     * with neither, only the category is sent.
     */
    private void submitTaskCategory(CategoryDTO categoryDTO, Long repairOrgId, String repairOrgIdInput) {
        SubmitTaskCategoryCommand command = new SubmitTaskCategoryCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setOwnerType(RentalOwnerType.COMMUNITY.getCode());
        command.setOwnerId(mOwnerId);
        command.setAppId(mAppId);
        command.setTaskId(mFlowCaseFireBean.getReferId());
        command.setCategoryId(categoryDTO.getId());

        if (repairOrgId != null) {
            command.setRepairOrgId(repairOrgId);
        }

        if (!TextUtils.isEmpty(repairOrgIdInput)) {
            command.setRepairOrgName(repairOrgIdInput);
        }

        SubmitTaskCategoryRequest request = new SubmitTaskCategoryRequest(this, command);
        request.setId(REQUEST_TASK_SUBMIT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_TASK_CATEGORIES:
                PmtaskListTaskCategoriesRestResponse restResponse = (PmtaskListTaskCategoriesRestResponse) response;
                // The category list is only stored here. Until it arrives, tapping the category
                // row does nothing, because initBottomDialog returns early on a null list.
                mCategoryDTO = restResponse.getResponse().getRequests();
                break;

            case REQUEST_TASK_SUBMIT:
                setResult(Activity.RESULT_OK);
                JobClassificationActivity.this.finish();
                break;

            case REQUEST_TASK_REPAIR_ORGS:
                PmtaskListRepairOrgsRestResponse repairOrgsRestResponse = (PmtaskListRepairOrgsRestResponse) response;
                mRepairOrgDTO = repairOrgsRestResponse.getResponse().getRepairOrgs();
                // The row and picker text are shown only for a non-empty list. An empty or null
                // list leaves the section hidden, so no organization can be chosen.
                if (!CollectionUtils.isEmpty(mRepairOrgDTO)) {
                    showRepairCompanyInput();
                    binding.tvRepairCompanySelect.setVisibility(View.VISIBLE);
                    binding.etRepairCompanyInput.setVisibility(View.GONE);
                }

                break;
            case GET_REPAIR_ORG_CONFIG_REQUEST_ID: {
                PmtaskGetRepairOrgConfigRestResponse repairOrgConfigRestResponse = (PmtaskGetRepairOrgConfigRestResponse) response;
                // Only a non-null byte equal to TRUE's code turns on typed input. A null value, or
                // any other value, falls through to the list request.
                Byte isRepairOrgCustom = repairOrgConfigRestResponse.getResponse().getIsRepairOrgCustom();

                if (null != isRepairOrgCustom && Objects.equals(isRepairOrgCustom, TrueOrFalseFlag.TRUE.getCode())) {
                    showRepairCompanyInput();
                    binding.tvRepairCompanySelect.setVisibility(View.GONE);
                    binding.etRepairCompanyInput.setVisibility(View.VISIBLE);
                    // Caps the field at 20 characters, then applies the ValidatorUtil length check
                    // with its own 20-character limit and message.
                    binding.etRepairCompanyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, binding.etRepairCompanyInput, 20, "不超过20个字");
                } else {

                    // The organization list is fetched only when typed input is off, so a single
                    // load shows either the text field or the picker, never both from this path.
                    listRepairOrgsRequest(mAppId);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only submit failures restore the UI, bringing back the category row listener and the
        // enabled button state. Failed list or config requests leave the screen as it was.
        if (request.getId() == REQUEST_TASK_SUBMIT) {
            binding.lltClassificationSelect.setOnClickListener(mMildClickListener);
            // 1: enabled state
            binding.btnSubmit.updateState(1);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    /**
     * Converts the category tree recursively. Each level is numbered from 1 in list order, and a
     * category with a null or empty children list gets null as its sub-items. For example,
     * top-level [A, B] where B has child C gives A id 1, B id 2, and C id 1 under B. Each item
     * carries its DTO as JSON, so a click at any depth can rebuild the full category.
     */
    private ArrayList<BottomMultistagDialogItem> loadBottomMultistagDialogItem(List<CategoryDTO> categoryDTOList) {
        if (null == categoryDTOList || categoryDTOList.size() <= 0) {
            return null;
        }

        ArrayList<BottomMultistagDialogItem> multistagDialogItemArrayList = new ArrayList<>();
        BottomMultistagDialogItem bottomMultistagDialogItem;
        CategoryDTO categoryDTO;
        for (int i = 0, size = categoryDTOList.size(); i < size; i++) {
            categoryDTO = categoryDTOList.get(i);
            bottomMultistagDialogItem = new BottomMultistagDialogItem(i + 1, categoryDTO.getName());
            bottomMultistagDialogItem.setBottomDialogItems(loadBottomMultistagDialogItem(categoryDTO.getChildrens()));
            bottomMultistagDialogItem.setSelect(false);
            bottomMultistagDialogItem.setJson(GsonHelper.toJson(categoryDTO));
            multistagDialogItemArrayList.add(bottomMultistagDialogItem);
        }
        return multistagDialogItemArrayList;

    }


    /**
     * The dialog is built on the first open with the list available at that moment; later opens
     * reuse that instance and its items.
     */
    private void initBottomDialog(List<CategoryDTO> mCategoryDTOS) {
        if (null == mCategoryDTOS || mCategoryDTOS.size() == 0) {
            return;
        }
        ArrayList<BottomMultistagDialogItem> list = loadBottomMultistagDialogItem(mCategoryDTOS);

        if (null == mBottomDialog) {
            mBottomDialog = new BottomMultistageDialog(this, list);
            mBottomDialog.setMessage(R.string.select_work_order_classification);
            mBottomDialog.setOnBottomDialogClickListener(new BottomMultistageDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomMultistagDialogItem item) {
                    // The JSON round trip restores the chosen CategoryDTO, including its id for
                    // submitTaskCategory, at whatever depth it was picked.
                    CategoryDTO dto = GsonHelper.fromJson(item.getJson(),CategoryDTO.class);
                    mSelectCategoryDTO = dto;
                    binding.tvClassificationSelect.setText(item.getTitle());
                    // Sets the submit button to the enabled state (1) once a category has been
                    // chosen.
                    binding.btnSubmit.updateState(1);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mBottomDialog.show();
    }

    /**
     * Like the category dialog, this one is built once and reused, and it is skipped while the
     * organization list is null or empty.
     */
    private void initCompanyDialog(List<PmTaskRepairOrgDTO> repairOrgDTO) {
        if (null == repairOrgDTO || repairOrgDTO.size() == 0) {
            return;
        }
        if (null == mRepairOrgDialog) {

            ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();

            for (int i = 0, size = repairOrgDTO.size(); i < size; i++) {
                PmTaskRepairOrgDTO pmTaskRepairOrgDTO = repairOrgDTO.get(i);
                // Item ids are list index plus 1; onClick maps them back with id - 1, so the third
                // organization gets id 3 and reads index 2.
                BottomDialogItem bottomDialogItem = new BottomDialogItem(i + 1, pmTaskRepairOrgDTO.getOrgName());
                bottomDialogItems.add(bottomDialogItem);
            }
            mRepairOrgDialog = new BottomUiDialog(this, bottomDialogItems);
            mRepairOrgDialog.setMessage(R.string.select_maintenance_unit);
            mRepairOrgDialog.setOnBottomDialogClickListener(new BottomUiDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    int id = item.getId();
                    // Indexes the current mRepairOrgDTO, which must still be the list this dialog
                    // was built from for the ids to line up.
                    mSelectRepairOrgDTO = mRepairOrgDTO.get(id - 1);
                    binding.tvRepairCompanySelect.setText(mSelectRepairOrgDTO.getOrgName());
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mRepairOrgDialog.show();
    }
}
