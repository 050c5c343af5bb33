/*
 * Shows a workflow case's general form read-only, after filling contract-related custom fields
 * with data fetched from the server. bindData sets the title and passes the form fields to
 * parseFormFields. That method records where the price-rules field and the charge-settled field
 * (or a field of custom type denunciationFieldGroup) sit, then starts the matching requests. All
 * four requests share one callback that routes by request id, rewrites the field value as JSON
 * wrapping the original value plus the fetched object, and then calls updateLoadSuccess. The
 * agent-bill duration request is only sent once the plain duration response has arrived, because
 * it extends the ContractDuration built there.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.workflow.model.ContractDuration;
import com.taltevo.android.vendor.modual.workflow.model.GeneralFormFieldCustomValueDTO;
import com.taltevo.android.vendor.modual.workflow.rest.FindContractRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetContractChargingSchemeUrlForAppRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetDurationForAgentBillRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetDurationRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.propertymgr.rest.contract.ContractChargingSchemeUrlResponse;
import com.taltevo.propertymgr.rest.contract.ContractDetailDTO;
import com.taltevo.propertymgr.rest.contract.DurationParamDTO;
import com.taltevo.propertymgr.rest.contract.FindContractCommand;
import com.taltevo.propertymgr.rest.contract.GetDurationParamCommand;
import com.taltevo.propertymgr.rest.contract.contractFlow.ChargeSettledFormContractDTO;
import com.taltevo.propertymgr.rest.contract.contractFlow.ContractFormV2BusinessDataDTO;
import com.taltevo.propertymgr.rest.contract.contractFlow.PriceRulesFormContractDTO;
import com.taltevo.propertymgr.rest.propertymgr.contract.contract.ContractFindContractRestResponse;
import com.taltevo.propertymgr.rest.propertymgr.contract.contract.ContractGetDurationRestResponse;
import com.taltevo.propertymgr.rest.propertymgr.contract.v2.sign.ContractGetContractChargingSchemeUrlForAppRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldType;
import com.taltevo.rest.generalformv2.GeneralFormV2FieldCustomType;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ContractView extends BaseCaseInfoView {
    private static final String TAG = "ContractView";
    /**
     * Request ids set on each outgoing request; restCallback switches on them to tell which
     * response it received.
     */
    private static final int FIND_CONTRACT = 1002;
    private static final int GET_DURATION = 1003;
    private static final int GET_DURATION_FOR_AGENT_BILL = 1004;
    private static final int GET_CHARGING_SCHEME_URL = 1005;

    private FrameLayout mFlRoot;
    private LinearLayout mLayoutForm;
    private UiProgress mProgress;
    private TextView mTvTitle;

    /**
     * Parsed value of the charge-settled field; its business data and denunciation time feed both
     * duration commands.
     */
    private ChargeSettledFormContractDTO mChargeSettledDTO;
    /**
     * Business data of the price-rules field; its sign template id chooses between the
     * find-contract and charging-scheme requests.
     */
    private ContractFormV2BusinessDataDTO mPriceRulesDTO;
    private FormLayoutController layoutController;
    private ContractDuration contractDuration;

    /**
     * The same list object passed to parseFormFields, so the callbacks edit the very field DTOs
     * that updateFormView later inflates.
     */
    private List<GeneralFormFieldDTO> mComponents = new ArrayList<>();
    /**
     * Keyed by field position; holds the charge-settled field value from before it was wrapped, so
     * the agent-bill step can wrap the original again rather than nest wrappers.
     */
    private Map<Integer, String> originFieldValues = new HashMap<>();

    private Long moduleId;
    /**
     * These response fields are checked for non-null by updateLoadSuccess to decide whether every
     * awaited request has answered.
     */
    private ContractFindContractRestResponse mFindContractResponse;
    private ContractGetContractChargingSchemeUrlForAppRestResponse mChargingSchemeUrlResponse;
    private ContractGetDurationRestResponse mDurationResponse;

    /**
     * Set by parseFormFields when the matching custom field is found; they tell updateLoadSuccess
     * which responses to wait for.
     */
    private boolean isPriceRules;
    private boolean isChargeSettled;

    /**
     * Indexes into mComponents of the last price-rules and charge-settled fields found; the
     * callbacks use them to locate the field to rewrite.
     */
    private int mPriceRulesPosition;
    private int mChargeSettledPosition;

    /**
     * The form controller needs an Activity; for any other context it stays null, and
     * updateFormView then returns without inflating anything.
     */
    public ContractView(Context context, Bundle arguments) {
        super(context, arguments);
        if (context instanceof Activity) {
            layoutController = new FormLayoutController((Activity) context, null);
        }
    }

    @Override
    public View getView() {
        // Inflates once and reuses the container on later calls, so bindData can call this first
        // without building the views twice.
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_flow_contract, null, false);
            mFlRoot = mContainer.findViewById(R.id.layout_root);
            mLayoutForm = mContainer.findViewById(R.id.layout_form);
            mTvTitle = mContainer.findViewById(R.id.tv_title);

            // The progress view covers the root at a fixed 426dp height and starts in the loading
            // state until updateFormView reports success.
            mProgress = new UiProgress(mContext, null);
            mProgress.attach(mFlRoot, null);
            mProgress.getView().getLayoutParams().height = DensityUtils.dp2px(mContext, 426);
            mProgress.loading();
        }
        return mContainer;
    }

    @Override
    public void bindData(Object object, GeneralFormValueDTO dto) {
        if (mContainer == null) {
            getView();
        }

        // With no case object the title and form are left as they are and no requests are sent.
        if (object == null) {
            return;
        }

        String title;
        // Any object that is not a brief DTO is cast to the detailed DTO, so callers must pass one
        // of these two types.
        if (object instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO briefDTO = (FlowCaseBriefDTO) object;
            title = briefDTO.getTitle();
            moduleId = briefDTO.getModuleId();
        } else {
            FlowCaseDetailDTOV2 detailDTO = (FlowCaseDetailDTOV2) object;
            title = detailDTO.getTitle();
            moduleId = detailDTO.getModuleId();
        }

        // Resets the flags and positions before parsing, so a rebind does not keep a custom field
        // from the previous form.
        isPriceRules = false;
        isChargeSettled = false;
        mPriceRulesPosition = 0;
        mChargeSettledPosition = 0;

        String mTitle = TextUtils.isEmpty(title) ? "" : title;
        mTvTitle.setText(mTitle);
        // Keeps the displayed title (empty when the case has none) in the inherited title field.
        this.mTitle = mTvTitle.getText().toString();

        if (dto != null) {
            parseFormFields(dto.getFormFields());
        }
    }

    /**
     * Rebuilds the form from scratch: it clears old views, inflates all components in view-only
     * mode and marks loading as done. It may run more than once as responses arrive.
     */
    private void updateFormView() {
        if (layoutController == null) {
            return;
        }

        // An empty component list leaves the progress view in its loading state.
        if (CollectionUtils.isEmpty(mComponents)) {
            return;
        }
        mLayoutForm.removeAllViews();

        FormLayoutController.Config config = new FormLayoutController.Config();
        config.isEditMode = false;
        config.isVerticalViewer = false;
        View view = layoutController.inflateLayout(mComponents, config);
        mLayoutForm.addView(view);
        mProgress.loadingSuccess();
    }

    /**
     * Wraps the field's current value and a fetched object (already JSON) in one DTO and
     * serializes it, so the form field carries both pieces in its value.
     */
    private String getCustomValue(String fieldValue, String customObject) {
        GeneralFormFieldCustomValueDTO dto = new GeneralFormFieldCustomValueDTO();
        dto.setFieldValue(fieldValue);
        dto.setCustomObject(customObject);

        return GsonHelper.toJson(dto);
    }

    /**
     * Renders only when each present custom field has its data. For example, with just a
     * charge-settled field, the duration response makes the first test true and the missing
     * price-rules field makes the second true. With both fields, nothing renders until duration
     * and one of the price-rules responses have arrived.
     */
    private void updateLoadSuccess() {
        boolean noPriceRules = !isPriceRules;
        boolean noChargeSettled = !isChargeSettled;
        boolean hasDurationResponse = mDurationResponse != null;
        boolean hasFindContractResponse = mFindContractResponse != null;
        if (noChargeSettled || hasDurationResponse) {
            if (noPriceRules || hasFindContractResponse || mChargingSchemeUrlResponse != null) {
                updateFormView();
            }
        }
    }

    /**
     * A null or empty field list returns at once, leaving the previous components and the loading
     * state unchanged.
     */
    private void parseFormFields(List<GeneralFormFieldDTO> fields) {
        if (CollectionUtils.isEmpty(fields)) {
            return;
        }
        mComponents = fields;
        String priceRulesModel = "";
        String chargeSettledModel = "";
        // Scans every field; if a custom type appears twice, the later position and value
        // overwrite the earlier ones.
        for (int i = 0; i < fields.size(); i++) {
            GeneralFormFieldDTO dto = fields.get(i);

            String fieldType = dto.getFieldType();
            String fieldCustomType = dto.getFieldCustomType();
            String fieldValue = dto.getFieldValue();
            GeneralFormFieldType type = GeneralFormFieldType.fromCode(fieldType);
            if (GeneralFormFieldType.CUSTOM.equals(type)) {
                if (GeneralFormV2FieldCustomType.PRICE_RULES.getCode().equals(fieldCustomType)) {
                    isPriceRules = true;
                    mPriceRulesPosition = i;
                    priceRulesModel = fieldValue;
                } else if (GeneralFormV2FieldCustomType.CHARGE_SETTLED.getCode().equals(fieldCustomType)
                        || "denunciationFieldGroup".equals(fieldCustomType)) {
                    isChargeSettled = true;
                    mChargeSettledPosition = i;
                    chargeSettledModel = fieldValue;
                }
            }
        }
        // The field value is JSON; its business data decides the request. With no sign template id
        // the contract itself is fetched, otherwise the charging scheme URL is fetched.
        if (isPriceRules && !TextUtils.isEmpty(priceRulesModel)) {
            PriceRulesFormContractDTO priceRulesDTO = GsonHelper.fromJson(priceRulesModel, PriceRulesFormContractDTO.class);
            mPriceRulesDTO = priceRulesDTO.getBusinessData();
            if (mPriceRulesDTO == null || mPriceRulesDTO.getSignTemplateId() == null) {
                findContractRequest();
            } else {
                getContractChargingSchemeUrlForApp();
            }
        }
        // Only the plain duration request starts here; the agent-bill request is chained from its
        // response.
        if (isChargeSettled && !TextUtils.isEmpty(chargeSettledModel)) {
            mChargeSettledDTO = GsonHelper.fromJson(chargeSettledModel, ChargeSettledFormContractDTO.class);
            getDuration();
        }
        // With neither custom field there is nothing to fetch, so the form is shown right away.
        if (!isPriceRules && !isChargeSettled) {
            updateFormView();
        }
    }

    /**
     * Looks up the contract described by the price-rules business data; the response is wrapped
     * into the price-rules field under FIND_CONTRACT.
     */
    private void findContractRequest() {
        if (mPriceRulesDTO == null) {
            return;
        }

        FindContractCommand command = new FindContractCommand();
        command.setModuleId(moduleId);
        command.setId(mPriceRulesDTO.getContractId());
        command.setCommunityId(mPriceRulesDTO.getCommunityId());
        command.setContractNumber(mPriceRulesDTO.getContractNumber());
        command.setCategoryId(mPriceRulesDTO.getCategoryId());
        // The single organization id from the business data fills three separate command fields.
        command.setPartyAId(mPriceRulesDTO.getOrganizationId());
        command.setOrganizationId(mPriceRulesDTO.getOrganizationId());
        command.setOrgId(mPriceRulesDTO.getOrganizationId());
        command.setNamespaceId(mPriceRulesDTO.getNamespaceId());

        FindContractRequest request = new FindContractRequest(mContext, command);
        request.setId(FIND_CONTRACT);
        request.setRestCallback(restCallback);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Builds the same command as findContractRequest but asks for the charging scheme URL; it is
     * used when the price rules carry a sign template id.
     */
    private void getContractChargingSchemeUrlForApp() {
        if (mPriceRulesDTO == null) {
            return;
        }

        FindContractCommand command = new FindContractCommand();
        command.setModuleId(moduleId);
        command.setId(mPriceRulesDTO.getContractId());
        command.setCommunityId(mPriceRulesDTO.getCommunityId());
        command.setContractNumber(mPriceRulesDTO.getContractNumber());
        command.setCategoryId(mPriceRulesDTO.getCategoryId());
        command.setPartyAId(mPriceRulesDTO.getOrganizationId());
        command.setOrganizationId(mPriceRulesDTO.getOrganizationId());
        command.setOrgId(mPriceRulesDTO.getOrganizationId());
        command.setNamespaceId(mPriceRulesDTO.getNamespaceId());

        GetContractChargingSchemeUrlForAppRequest request = new GetContractChargingSchemeUrlForAppRequest(mContext, command);
        request.setId(GET_CHARGING_SCHEME_URL);
        request.setRestCallback(restCallback);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Asks for the contract duration up to the denunciation date, given as epoch milliseconds. The
     * result becomes the first entry of the ContractDuration.
     */
    private void getDuration() {
        if (mChargeSettledDTO == null || mChargeSettledDTO.getBusinessData() == null) {
            return;
        }

        ContractFormV2BusinessDataDTO dto = mChargeSettledDTO.getBusinessData();
        GetDurationParamCommand command = new GetDurationParamCommand();
        command.setModuleId(moduleId);
        command.setEndTimeByDay(mChargeSettledDTO.getDenunciationTime().getTime());
        command.setCategoryId(dto.getCategoryId());
        command.setCommunityId(dto.getCommunityId());
        command.setContractId(dto.getContractId());
        command.setNamespaceId(dto.getNamespaceId());
        // The command's organization id comes from the business data's orgId.
        command.setOrganizationId(dto.getOrgId());

        GetDurationRequest request = new GetDurationRequest(mContext, command);
        request.setId(GET_DURATION);
        request.setRestCallback(restCallback);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Same command as getDuration but for the agent bill. It runs only from the GET_DURATION
     * handler, so contractDuration has already been set.
     */
    private void getDurationForAgentBill() {
        if (mChargeSettledDTO == null || mChargeSettledDTO.getBusinessData() == null) {
            return;
        }

        ContractFormV2BusinessDataDTO dto = mChargeSettledDTO.getBusinessData();
        GetDurationParamCommand command = new GetDurationParamCommand();
        command.setModuleId(moduleId);
        command.setEndTimeByDay(mChargeSettledDTO.getDenunciationTime().getTime());
        command.setCategoryId(dto.getCategoryId());
        command.setCommunityId(dto.getCommunityId());
        command.setContractId(dto.getContractId());
        command.setNamespaceId(dto.getNamespaceId());
        command.setOrganizationId(dto.getOrgId());

        GetDurationForAgentBillRequest request = new GetDurationForAgentBillRequest(mContext, command);
        request.setId(GET_DURATION_FOR_AGENT_BILL);
        request.setRestCallback(restCallback);
        RestRequestManager.addRequest(request.call(), this);
    }

    private final RestCallback restCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // Each branch stores or reads its response, rewrites the field at its recorded
            // position when data came back, and then rechecks whether the form can be shown.
            switch (request.getId()) {
                case FIND_CONTRACT: {
                    mFindContractResponse = (ContractFindContractRestResponse) response;
                    ContractDetailDTO detailDTO = mFindContractResponse.getResponse();
                    if (detailDTO != null) {
                        // The contract detail is serialized and wrapped together with the field's
                        // existing value.
                        GeneralFormFieldDTO dto = mComponents.get(mPriceRulesPosition);
                        dto.setFieldValue(getCustomValue(dto.getFieldValue(), GsonHelper.toJson(detailDTO)));
                    }
                    updateLoadSuccess();
                    break;
                }
                case GET_CHARGING_SCHEME_URL: {
                    mChargingSchemeUrlResponse = (ContractGetContractChargingSchemeUrlForAppRestResponse) response;
                    ContractChargingSchemeUrlResponse schemeUrlResponse = mChargingSchemeUrlResponse.getResponse();
                    if (schemeUrlResponse != null) {
                        GeneralFormFieldDTO dto = mComponents.get(mPriceRulesPosition);
                        dto.setFieldValue(getCustomValue(dto.getFieldValue(), GsonHelper.toJson(schemeUrlResponse)));
                    }
                    updateLoadSuccess();
                    break;
                }
                case GET_DURATION: {
                    mDurationResponse = (ContractGetDurationRestResponse) response;
                    DurationParamDTO durationParamDTO = mDurationResponse.getResponse();
                    if (durationParamDTO != null) {
                        GeneralFormFieldDTO dto = mComponents.get(mChargeSettledPosition);
                        // Saves the unwrapped value before wrapping it, for the agent-bill handler
                        // to reuse.
                        originFieldValues.put(mChargeSettledPosition, dto.getFieldValue());
                        contractDuration = new ContractDuration();
                        contractDuration.durationParams.add(durationParamDTO);
                        dto.setFieldValue(getCustomValue(dto.getFieldValue(), GsonHelper.toJson(contractDuration)));
                    }
                    // Chains the agent-bill request now, so it appends to the ContractDuration
                    // just created.
                    getDurationForAgentBill();
                    updateLoadSuccess();
                    break;
                }
                // The agent-bill response has the same response type as the plain duration call.
                case GET_DURATION_FOR_AGENT_BILL: {
                    ContractGetDurationRestResponse agentBillResponse = (ContractGetDurationRestResponse) response;
                    DurationParamDTO agentBillDurationParamDTO = agentBillResponse.getResponse();
                    if (agentBillDurationParamDTO != null && agentBillDurationParamDTO.getAgentBillParamDTO() != null) {
                        GeneralFormFieldDTO dto = mComponents.get(mChargeSettledPosition);
                        contractDuration.durationParams.add(agentBillDurationParamDTO);
                        // Re-wraps the saved original value with the list that now holds both
                        // duration entries, replacing the first wrap instead of nesting it.
                        dto.setFieldValue(getCustomValue(originFieldValues.get(mChargeSettledPosition), GsonHelper.toJson(contractDuration)));
                    }
                    updateLoadSuccess();
                    break;
                }
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            // An error on any of the four requests switches the progress view to its error state.
            mProgress.error();
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only the QUIT state is handled; it shows the network-blocked state.
            switch (state) {
                case QUIT:
                    mProgress.networkblocked();
                    break;
                default:
                    break;
            }
        }
    };
}
