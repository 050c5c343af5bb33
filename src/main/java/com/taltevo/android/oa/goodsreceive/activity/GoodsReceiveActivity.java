/*
 * Drives the goods-requisition screen, either as a standalone request from the app or to add
 * materials to an existing flow case when a non-zero flowCaseId arrives in the intent. Startup
 * runs parseArgument, initView, initListener and initData in that order. Loading then either
 * fetches authorized communities and lets selectCommunity pick one, or goes straight to the
 * warehouse check; in flow-case mode the check chains into loading the case's materials. The user
 * picks goods in GoodsSelectActivity, whose result is read from the static
 * GoodConstants.currentSelectedMaterials, edits per-row quantities, and commitData validates them
 * and submits to one of two endpoints. Every REST result comes back through restCallback, which
 * routes on the request id.
 */
package com.taltevo.android.oa.goodsreceive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.databinding.LayoutGoodsSelectedItemBinding;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.goodsreceive.GoodConstants;
import com.taltevo.android.oa.goodsreceive.ext.ProjectUtils;
import com.taltevo.android.oa.goodsreceive.fragment.GoodsReceiveSuccessHintFragment;
import com.taltevo.android.oa.goodsreceive.rest.CheckWarehouseAvailableRequest;
import com.taltevo.android.oa.goodsreceive.rest.GetAuthorizedCommunitiesWithSpaceGroupRequest;
import com.taltevo.android.oa.goodsreceive.rest.ListMaterialsByFlowCaseIdRequest;
import com.taltevo.android.oa.goodsreceive.rest.RequestMaterialForFlowCaseRequest;
import com.taltevo.android.oa.goodsreceive.rest.RequestMaterialsFromAppRequest;
import com.taltevo.android.oa.goodsreceive.utils.GoodsListUtils;
import com.taltevo.android.oa.material.MaterialConstants;
import com.taltevo.android.oa.material.activity.MaterialCheckActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.support.selector.SelectorDialog;
import com.taltevo.android.utils.SoftInputUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.realty.rest.device_management.DeviceManagementRepairTaskMaterialData;
import com.taltevo.realty.rest.device_management.ListMaterialsByFlowCaseIdCommand;
import com.taltevo.realty.rest.device_management.MaterialsForFlowCaseDTO;
import com.taltevo.realty.rest.device_management.RequestMaterialsForFlowCaseCommand;
import com.taltevo.realty.rest.realty.device_management.DeviceManagementListMaterialsByFlowCaseIdRestResponse;
import com.taltevo.realty.rest.realty.warehouse.WarehouseCheckWarehouseAvailableRestResponse;
import com.taltevo.realty.rest.realty.warehouse.WarehouseRequestMaterialsFromAppRestResponse;
import com.taltevo.realty.rest.warehouse.CheckWarehouseAvailableResponse;
import com.taltevo.realty.rest.warehouse.ListWarehousesByCommunityCommand;
import com.taltevo.realty.rest.warehouse.RequestMaterialFromAppResponse;
import com.taltevo.realty.rest.warehouse.RequestMaterialsDTO;
import com.taltevo.realty.rest.warehouse.RequestMaterialsFromAppCommand;
import com.taltevo.realty.rest.warehouse.RequestMaterialsFromAppResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.ProjectDTO;
import com.taltevo.rest.authorization_v2.oa_authorization.GetAuthorizedCommunitiesCommand;
import com.taltevo.rest.authorization_v2.oa_authorization.GetAuthorizedCommunitiesWithSpaceGroupRestResponse;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/*
* 物品领用页面
*
* */
public class GoodsReceiveActivity extends BaseFragmentActivity {
    /**
     * Each id tags one REST request so restCallback can route its outcome. 1001 and 1003 are also
     * reused as activity request codes in onActivityResult, where 1001 returns from goods
     * selection and 1003 from the success page.
     */
    private static final int REQUEST_CHECK_WARE_HOUSE_AVAILABLE = 1001;
    private static final int REQUEST_MATERIAL_FROM_APP = 1002;
    private static final int LIST_MATERIALS_FLOW_CASE_ID = 1003;
    private static final int REQUEST_MATERIAL_FOR_FLOW_CASE = 1004;
    private static final int REQUEST_GET_COMMUNITIES = 1005;
    /**
     * Maximum length of the receive reason. It feeds both the input filter and the counter label,
     * and the counter turns red once the text reaches it.
     */
    private static final int INPUT_TEXT_LIMIT = 500;
    private UiProgress mProgress;
    private LayoutInflater layoutInflater;
    private LinearLayout mllGoodsSelected, mllGoodsUnselected;
    private EditText mEditReceiveReason;
    private TextView mTvTextLimit, mTvAdd;
    private SubmitMaterialButton mSmbCommit;
    /**
     * Set in parseArgument from a non-zero mFlowCaseId. It switches loading to listing the case's
     * materials, switches submission to the flow-case endpoint, and suppresses the inventory-check
     * menu.
     */
    private boolean isFromFlowCase;
    // 流程补充信息
    private long mFlowCaseId;
    private long mFlowNodeId;
    private String pageTitle;

    /**
     * Chosen materials in display order. Index i must belong to the same item as goodsItemBindings
     * index i, because onSelectNumOverStock maps a material to its row through indexOf on this
     * list.
     */
    private final List<MaterialsForFlowCaseDTO> mSelectedMaterials = new ArrayList<>();
    private final List<LayoutGoodsSelectedItemBinding> goodsItemBindings = new ArrayList<>();
    /**
     * Workbench org id taken at construction; parseArgument may replace it with the intent's
     * organizationId.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Stays null when no key_community_id extra is present, which makes initData query the
     * authorized communities before anything else.
     */
    private Long mCommunityId = null;
    /**
     * Only set when the intent carries appId; it is sent with the community query.
     */
    private Long mAppId = null;
    // 是否显示右上角的我要盘点
    private boolean isShowMaterialCheck;

    /**
     * Starts the screen with community, organization and flow-case ids. No appId or displayName
     * extra is passed, so the page keeps its default title.
     */
    public static void actionActivity(Context context, Long communityId, Long organizationId, Long flowCaseId,
                                      Long flowNodeId) {
        Intent intent = new Intent(context, GoodsReceiveActivity.class);
        intent.putExtra("flowCaseId", flowCaseId);
        intent.putExtra("flowNodeId", flowNodeId);
        intent.putExtra("key_community_id", communityId);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_receive);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on. For 1001, selections come from the static
        // GoodConstants list rather than the Intent. The rows are appended before the materials,
        // so both lists grow in the same order. For 1003, the success page was accepted, so this
        // screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHECK_WARE_HOUSE_AVAILABLE:
                    List<MaterialsForFlowCaseDTO> materials = GoodsListUtils.toMaterialFlowCaseList(GoodConstants
                            .currentSelectedMaterials);
                    addSelectedMaterialsItemViews(materials);
                    mSelectedMaterials.addAll(materials);
                    updateUI();
                    break;
                case LIST_MATERIALS_FLOW_CASE_ID:
                    finish();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks for confirmation, and only the positive button finishes; the
        // navigation bar's back arrow is routed here through onHomeBackClick.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.goods_exit_tip);
        builder.setPositiveButton(R.string.confirm, (di, i) -> finish());
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // Menu id 0 is added only in app mode and only once isShowMaterialCheck is true; that flag
        // starts false and is set from the warehouse check response, which then calls
        // invalidateOptionsMenu.
        if (!isFromFlowCase) {
            if (isShowMaterialCheck) {
                zlNavigationBar.addTextMenuView(0, R.string.material_check_title);
            }
        }
    }

    @Override
    public boolean onMenuClick(int menuId) {
        // Id 0 is the inventory-check entry added above. Community and organization reach
        // MaterialCheckActivity through static MaterialConstants fields, not through intent
        // extras.
        if (menuId == 0) {
            MaterialConstants.communityId = mCommunityId;
            MaterialConstants.organizationId = mOrganizationId;
            MaterialCheckActivity.actionActivity(this);
            return true;
        }
        return super.onMenuClick(menuId);
    }

    @Override
    public boolean onHomeBackClick() {
        onBackPressed();
        return true;
    }

    private void initialize() {
        // The order matters. parseArgument fills the ids and isFromFlowCase that later steps read.
        // initView creates mProgress and the views the listeners attach to. initData starts a
        // request that immediately calls mProgress.loading.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Guarded by containsKey so mAppId stays null rather than becoming 0 when absent.
            if (extras.containsKey("appId")) {
                mAppId = extras.getLong("appId");
            }
            // Falls back to the workbench org id, or 0 if that was null, so a missing extra keeps
            // the earlier value.
            mOrganizationId = extras.getLong("organizationId", mOrganizationId == null ? 0 : mOrganizationId);
            // Guarded by containsKey so an absent community stays null and triggers the community
            // query.
            if (extras.containsKey("key_community_id")) {
                mCommunityId = extras.getLong("key_community_id");
            }
            mFlowCaseId = extras.getLong("flowCaseId", 0);
            mFlowNodeId = extras.getLong("flowNodeId", 0);
            pageTitle = extras.getString("displayName", "");
        }
        // Runs even when there are no extras, so GoodConstants.communityId always mirrors
        // mCommunityId after parsing.
        setCurrentCommunityId(mCommunityId);
        GoodConstants.organizationId = mOrganizationId;
        // A flowCaseId of 0, including the default when the extra is missing, means the standalone
        // app flow.
        isFromFlowCase = mFlowCaseId != 0;
    }

    private void initData() {
        // Without a community, the community query and selectCommunity eventually call
        // checkWarehouseAvailableRequest themselves once one is chosen.
        if (mCommunityId == null) {
            getCommunities();
        } else {
            checkWarehouseAvailableRequest();
        }
    }

    private void initView() {
        if (!Utils.isNullString(pageTitle)) {
            setTitle(pageTitle);
        }
        layoutInflater = LayoutInflater.from(this);
        FrameLayout flContainer = findViewById(R.id.fl_container);
        View container = findViewById(R.id.rl_container);

        mllGoodsUnselected = findViewById(R.id.ll_goods_unselected);
        mllGoodsSelected = findViewById(R.id.ll_goods_selected);
        mEditReceiveReason = findViewById(R.id.edit_receive_reason);
        mTvTextLimit = findViewById(R.id.tv_text_limit);
        mSmbCommit = findViewById(R.id.smb_commit);
        mSmbCommit.updateState(1);
        // Initial counter built from the form_count_limit string with the current text length and
        // the 500 limit; afterTextChanged keeps it current.
        mTvTextLimit.setText(getString(R.string.form_count_limit, mEditReceiveReason.getText().toString().length(), INPUT_TEXT_LIMIT));
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mEditReceiveReason, INPUT_TEXT_LIMIT, "");

        mTvAdd = findViewById(R.id.tv_add);

        // mProgress overlays the content container with loading, error and network-blocked states,
        // and its retry callbacks below decide what is reloaded.
        mProgress = new UiProgress(this, uiProgressCallback);
        mProgress.attach(flContainer, container);
    }

    private void initListener() {
        mllGoodsUnselected.setOnClickListener(mildClickListener);
        mSmbCommit.setOnClickListener(mildClickListener);
        mTvAdd.setOnClickListener(mildClickListener);
        mEditReceiveReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvTextLimit.setText(getString(R.string.form_count_limit, s.length(), INPUT_TEXT_LIMIT));
                // Red from 500 characters on, gray below; the filter set in initView stops input
                // at the same limit.
                mTvTextLimit.setTextColor(s.length() >= INPUT_TEXT_LIMIT ? ContextCompat.getColor(GoodsReceiveActivity.this,
                        R.color.sdk_color_red) : Color.parseColor("#B2B2B2"));
            }
        });
    }

    private final MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Both the empty-state block and the add view open selection with the current
            // selections and request code 1001, so the result lands in onActivityResult.
            if (v.getId() == R.id.ll_goods_unselected || v.getId() == R.id.tv_add) {
                GoodsSelectActivity.actionActivityForResult(GoodsReceiveActivity.this, mSelectedMaterials,
                        REQUEST_CHECK_WARE_HOUSE_AVAILABLE);
            } else if (v.getId() == R.id.smb_commit) {
                // Keyboard is hidden before validation so a top tip or progress dialog is not
                // covered.
                SoftInputUtils.hideSoftInputFromWindow(GoodsReceiveActivity.this);
                commitData();
            }
        }
    };

    private final UiProgress.Callback uiProgressCallback = new UiProgress.Callback() {
        @Override
        public void todoAfterError() {
            // Retry after an error or a blocked network always re-issues the warehouse check,
            // whichever loading request failed. In flow-case mode that check chains into the
            // material listing again.
            checkWarehouseAvailableRequest();
        }

        @Override
        public void todoAfterNetworkBlocked() {
            checkWarehouseAvailableRequest();
        }

        @Override
        public void todoAfterEmpty() {

        }
    };

    private void commitData() {
        // An empty selection stops submission with a top tip and sends nothing.
        if (CollectionUtils.isEmpty(mSelectedMaterials)) {
            TopTip.Param param = new TopTip.Param();
            param.message = "请选择物品";
            param.style = 1;
            TopTip.show(this, param);
            return;
        }

        // Null entries are skipped; every other entry needs a requestNum above 0. For example,
        // quantities [3, null] stop at the second item. Typing 0 stores 0, which also fails here.
        for (MaterialsForFlowCaseDTO dto : mSelectedMaterials) {
            if (dto == null || (dto.getRequestNum() != null && dto.getRequestNum() > 0)) {
                continue;
            }
            TopTip.Param param = new TopTip.Param();
            param.message = "请输入领用数量";
            param.style = 1;
            TopTip.show(this, param);
            return;
        }

        // Progress is shown before either request. Each error, quit and non-200 path in
        // restCallback hides it, while a 200 app submission moves straight to the success page.
        showProgress(getString(R.string.good_data_being_submitted));
        if (isFromFlowCase) {
            requestMaterialForFlowCaseRequest();
        } else {
            requestMaterialFromAppRequest();
        }
    }

    private void getCommunities() {
        // Shows the loading state that restCallback later clears or replaces with an error page.
        mProgress.loading();
        GetAuthorizedCommunitiesCommand cmd = new GetAuthorizedCommunitiesCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOrgId(mOrganizationId);
        cmd.setAppId(mAppId);
        cmd.setUserId(UserInfoCache.getUid());
        cmd.setFilterByAuthorization((byte) 1);
        cmd.setCommunityFetchType("CATEGORY_COMMUNITY"); // 只获取“园区”
        GetAuthorizedCommunitiesWithSpaceGroupRequest request = new GetAuthorizedCommunitiesWithSpaceGroupRequest(this, cmd);
        request.setId(REQUEST_GET_COMMUNITIES);
        request.setRestCallback(restCallback);
        executeRequest(request.call());
    }

    private void checkWarehouseAvailableRequest() {
        // Uses the community chosen by the intent or by selectCommunity; the response decides
        // whether the inventory-check menu appears.
        mProgress.loading();
        ListWarehousesByCommunityCommand cmd = new ListWarehousesByCommunityCommand();
        cmd.setCommunityId(mCommunityId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOrganizationId(mOrganizationId);

        CheckWarehouseAvailableRequest request = new CheckWarehouseAvailableRequest(this, cmd);
        request.setId(REQUEST_CHECK_WARE_HOUSE_AVAILABLE);
        request.setRestCallback(restCallback);
        executeRequest(request.call());
    }

    /**
     * No mProgress.loading call here: it runs from the warehouse-check callback, which skips
     * loadingSuccess in flow-case mode, so the loading state is still shown.
     */
    private void listMaterialsByFlowCaseIdRequest() {
        ListMaterialsByFlowCaseIdCommand cmd = new ListMaterialsByFlowCaseIdCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setFlowNodeId(mFlowNodeId);
        ListMaterialsByFlowCaseIdRequest request = new ListMaterialsByFlowCaseIdRequest(this, cmd);
        request.setRestCallback(restCallback);
        request.setId(LIST_MATERIALS_FLOW_CASE_ID);
        executeRequest(request.call());
    }

    private void requestMaterialFromAppRequest() {
        RequestMaterialsFromAppCommand cmd = new RequestMaterialsFromAppCommand();
        cmd.setCommunityId(mCommunityId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // The reason is trimmed and sent as the command's context.
        cmd.setContext(mEditReceiveReason.getText().toString().trim());
        List<RequestMaterialsDTO> requestMaterials = new ArrayList<>();
        // Builds one request entry per selected material in selection order, copying warehouse,
        // category, material and quantity.
        for (MaterialsForFlowCaseDTO dto : mSelectedMaterials) {
            RequestMaterialsDTO materialsDTO = new RequestMaterialsDTO();
            materialsDTO.setWarehouseId(dto.getWarehouseId());
            materialsDTO.setCategoryId(dto.getCategoryId());
            materialsDTO.setMaterialId(dto.getMaterialId());
            materialsDTO.setRequestNum(dto.getRequestNum());
            requestMaterials.add(materialsDTO);
        }
        cmd.setRequestList(requestMaterials);

        RequestMaterialsFromAppRequest request = new RequestMaterialsFromAppRequest(this, cmd);
        request.setId(REQUEST_MATERIAL_FROM_APP);
        request.setRestCallback(restCallback);
        executeRequest(request.call());
    }

    private void requestMaterialForFlowCaseRequest() {
        RequestMaterialsForFlowCaseCommand cmd = new RequestMaterialsForFlowCaseCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setFlowNodeId(mFlowNodeId);
        // Sends the selected DTOs themselves, with the requestNum values the row watchers wrote
        // into them.
        cmd.setMaterials(mSelectedMaterials);
        cmd.setContext(mEditReceiveReason.getText().toString().trim());
        RequestMaterialForFlowCaseRequest request = new RequestMaterialForFlowCaseRequest(this, cmd);
        request.setId(REQUEST_MATERIAL_FOR_FLOW_CASE);
        request.setRestCallback(restCallback);
        executeRequest(request.call());
    }

    private void addSelectedMaterialsItemViews(List<MaterialsForFlowCaseDTO> materialsForFlowCaseDTOS) {
        // The add view is detached first and re-attached after the loop, so it always stays the
        // last child below the new rows.
        mllGoodsSelected.removeView(mTvAdd);

        // A null list is treated as empty, which only moves mTvAdd back to the end.
        List<MaterialsForFlowCaseDTO> materialSelectedDTOS = materialsForFlowCaseDTOS == null ? new ArrayList<>() :
                materialsForFlowCaseDTOS;

        for (MaterialsForFlowCaseDTO dto : materialSelectedDTOS) {
            LayoutGoodsSelectedItemBinding goodsSelectedItemBinding = LayoutGoodsSelectedItemBinding.inflate(layoutInflater);
            LayoutGoodsSelectedItemBinding binding = goodsSelectedItemBinding;
            binding.tvName.setText(dto.getMaterialName());
            if (!Utils.isNullString(dto.getTypeNo())) {
                binding.tvTypeNo.setText(dto.getTypeNo());
                binding.tvTypeNo.setVisibility(View.VISIBLE);
            }
            // Three description lines: warehouse name, category name and current stock.
            String descFormat = String.format("%1$s\n%2$s\n%3$s",
                    getString(R.string.good_warehouse_name_format, dto.getWarehouseName()),
                    getString(R.string.good_classification_format, dto.getCategoryName()),
                    getString(R.string.good_repertory_num_format, dto.getStock()));
            binding.tvDesc.setText(descFormat);
            // Deleting removes the first equal DTO, its row view and its binding together, keeping
            // the two parallel lists aligned; updateUI shows the empty state when the last one
            // goes.
            binding.ivDelete.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    mSelectedMaterials.remove(dto);
                    mllGoodsSelected.removeView(binding.getRoot());
                    goodsItemBindings.remove(binding);
                    updateUI();
                }
            });
            // Prefills quantities that already exist, such as those loaded from a flow case.
            if (dto.getRequestNum() != null) {
                binding.etNum.setText(String.valueOf(dto.getRequestNum()));
            }
            binding.etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text leaves requestNum unchanged, so clearing the field keeps the
                    // previous value. Non-numeric or overflowing input throws in parseLong and is
                    // ignored by the catch.
                    if (s != null && !Utils.isNullString(s.toString())) {
                        try {
                            long typedNum = Long.parseLong(s.toString());
                            // Over-stock input is clamped. With stock 5 and typed 8, the text is
                            // reset to "5" with the cursor at the end and a tip is shown. The
                            // setText call re-enters this watcher with "5", which passes and
                            // stores 5.
                            if (dto.getStock() != null && typedNum > dto.getStock()) {
                                binding.etNum.setText(dto.getStock() + "");
                                binding.etNum.setSelection(binding.etNum.getText().length());
                                TopTip.Param param = new TopTip.Param();
                                param.message = "领用数量超出库存，请重新输入";
                                param.style = 1;
                                TopTip.show(GoodsReceiveActivity.this, param);
                                return;
                            }
                            // Storing a valid quantity also restores the normal name color,
                            // clearing any red mark set by onSelectNumOverStock.
                            dto.setRequestNum(typedNum);
                            updateGoodsItemStatus(binding, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mllGoodsSelected.addView(binding.getRoot());
            goodsItemBindings.add(binding);
        }
        mllGoodsSelected.addView(mTvAdd);
    }

    private void updateUI() {
        // Exactly one of the empty-state block and the selected list is visible, depending on
        // whether anything is selected.
        if (CollectionUtils.isEmpty(mSelectedMaterials)) {
            mllGoodsUnselected.setVisibility(View.VISIBLE);
            mllGoodsSelected.setVisibility(View.GONE);
        } else {
            mllGoodsUnselected.setVisibility(View.GONE);
            mllGoodsSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the stock-changed reply to an app submission. Every row whose materialId matches a
     * returned result is turned red, and the tip names the first matched material. For example,
     * results [7, 9] against selections [9, 7] mark both rows, and the name comes from id 7
     * because the outer loop visits results first.
     */
    private void onSelectNumOverStock(List<RequestMaterialFromAppResponse> resultList) {
        if (CollectionUtils.isEmpty(resultList)) {
            return;
        }

        String materialName = "";

        for (RequestMaterialFromAppResponse response : resultList) {
            for (MaterialsForFlowCaseDTO dto : mSelectedMaterials) {
                if (response == null || dto == null || response.getMaterialId() == null || !response.getMaterialId().equals(dto.getMaterialId())) {
                    continue;
                }

                if (Utils.isNullString(materialName)) {
                    materialName = dto.getMaterialName();
                }
                // indexOf gives the first equal element, and the parallel goodsItemBindings list
                // supplies that row's binding.
                int index = mSelectedMaterials.indexOf(dto);
                updateGoodsItemStatus(goodsItemBindings.get(index), true);
            }
        }

        TopTip.Param param = new TopTip.Param();
        param.message = materialName + "等库存发生变化，请重新选择";
        param.style = 1;
        TopTip.show(this, param);
    }

    private void updateGoodsItemStatus(LayoutGoodsSelectedItemBinding binding, boolean isOverStock) {
        if (isOverStock) {
            binding.tvName.setTextColor(ContextCompat.getColor(GoodsReceiveActivity.this,
                    R.color.sdk_color_red));
        } else {
            binding.tvName.setTextColor(ContextCompat.getColor(GoodsReceiveActivity.this,
                    R.color.sdk_color_black_light));
        }
    }

    /**
     * Keeps the field and the static GoodConstants.communityId in step; GoodConstants is where the
     * other goods screens read them.
     */
    private void setCurrentCommunityId(Long communityId) {
        mCommunityId = communityId;
        GoodConstants.communityId = communityId;
    }

    private final RestCallback restCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // Each branch is chosen by the id set on the request before it was executed.
            int id = request.getId();
            switch (id) {
                case REQUEST_CHECK_WARE_HOUSE_AVAILABLE:
                    // In flow-case mode the check result is not inspected; it only starts the
                    // material listing, whose branch ends the loading state.
                    if (isFromFlowCase) {
                        listMaterialsByFlowCaseIdRequest();
                        break;
                    }
                    if (response instanceof WarehouseCheckWarehouseAvailableRestResponse) {
                        Byte materialInventoryPrivilegeFlag;
                        CheckWarehouseAvailableResponse restResponse = ((WarehouseCheckWarehouseAvailableRestResponse)
                                response).getResponse();
                        // A null body or a missing flag becomes 0. isShowMaterialCheck is true
                        // only when the flag equals the TRUE code, so the menu stays hidden
                        // otherwise.
                        materialInventoryPrivilegeFlag = restResponse == null
                                || restResponse.getMaterialInventoryPrivilegeFlag() == null ? 0 :
                                restResponse.getMaterialInventoryPrivilegeFlag().byteValue();
                        isShowMaterialCheck = materialInventoryPrivilegeFlag != null && materialInventoryPrivilegeFlag
                                .equals(TrueOrFalseFlag.TRUE.getCode());
                        invalidateOptionsMenu();
                    }
                    mProgress.loadingSuccess();
                    break;
                case REQUEST_MATERIAL_FROM_APP:
                    WarehouseRequestMaterialsFromAppRestResponse restResponse = (WarehouseRequestMaterialsFromAppRestResponse) response;
                    RequestMaterialsFromAppResponse requestMaterialsFromAppResponse = restResponse.getResponse();
                    // A missing body or errorCode counts as 0 and falls to the failure toast. 200
                    // opens the success page, and 10010 marks the rows whose stock changed.
                    int errorCode = requestMaterialsFromAppResponse == null ? 0 :
                            requestMaterialsFromAppResponse.getErrorCode() == null ? 0 : restResponse.getResponse().getErrorCode();

                    switch (errorCode) {
                        case 200:
                            // The success page is started with 1003; its OK result finishes this
                            // activity through onActivityResult.
                            GoodsReceiveSuccessHintFragment.startPageForResult(GoodsReceiveActivity.this,
                                    LIST_MATERIALS_FLOW_CASE_ID, pageTitle);
                            break;
                        case 10010:
                            hideProgress();
                            onSelectNumOverStock(requestMaterialsFromAppResponse.getResultList());
                            break;
                        default:
                            hideProgress();
                            ToastManager.showToastShort(GoodsReceiveActivity.this, R.string.toast_post_failure);
                            break;
                    }
                    break;
                case LIST_MATERIALS_FLOW_CASE_ID:
                    DeviceManagementListMaterialsByFlowCaseIdRestResponse listMaterialsByFlowCaseIdRestResponse =
                            (DeviceManagementListMaterialsByFlowCaseIdRestResponse) response;
                    DeviceManagementRepairTaskMaterialData listMaterialsByFlowCaseId = listMaterialsByFlowCaseIdRestResponse
                            .getResponse();
                    // The reason and rows are replaced only when the case already has materials;
                    // otherwise the empty state stays. Both paths clear the loading state.
                    if (listMaterialsByFlowCaseId != null && CollectionUtils.isNotEmpty(listMaterialsByFlowCaseId
                            .getMaterials())) {
                        String context = listMaterialsByFlowCaseId.getContext();
                        mEditReceiveReason.setText(context);
                        List<MaterialsForFlowCaseDTO> materialsForFlowCaseDTOS = listMaterialsByFlowCaseId
                                .getMaterials();
                        mSelectedMaterials.clear();
                        if (materialsForFlowCaseDTOS != null) {
                            mSelectedMaterials.addAll(materialsForFlowCaseDTOS);
                            addSelectedMaterialsItemViews(materialsForFlowCaseDTOS);
                        }
                        updateUI();
                    }
                    mProgress.loadingSuccess();
                    break;
                case REQUEST_MATERIAL_FOR_FLOW_CASE:
                    // A successful flow-case submission closes the screen directly without a
                    // success page.
                    hideProgress();
                    finish();
                    break;
                case REQUEST_GET_COMMUNITIES:
                    GetAuthorizedCommunitiesWithSpaceGroupRestResponse resp = (GetAuthorizedCommunitiesWithSpaceGroupRestResponse) response;
                    // A null body becomes an empty list, which selectCommunity turns into the
                    // no-community error page.
                    List<ProjectDTO> authorizedCommunities = resp.getResponse() == null ? null : resp.getResponse().getAuthorizedCommunities();
                    selectCommunity(authorizedCommunities == null ? new ArrayList<>() : authorizedCommunities);
                    break;
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {
            int id = request.getId();
            switch (id) {
                case REQUEST_CHECK_WARE_HOUSE_AVAILABLE:
                    // On 10036, the dialog finishes the screen when dismissed, and loadingSuccess
                    // removes the loading overlay behind it. Any other code shows a retryable
                    // error page.
                    if (errorCode == 10036) { // 未购买物品仓库
                        showExitDialog(getString(R.string.goods_warehouse_not_purchase), true);
                        mProgress.loadingSuccess();
                    } else {
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message,
                                getString(R.string.retry));
                    }
                    break;
                case REQUEST_MATERIAL_FROM_APP:
                    hideProgress();
                    // On 10038 and 10011, the dialogs keep the screen open so the user can change
                    // the selection; other errors show the server message.
                    if (10038 == errorCode) {
                        showExitDialog(getString(R.string.goods_currently_not_stock), false);
                    } else if (10011 == errorCode) { // 当前项目不支持物品领用功能，请让管理员在“流程管理”设置权限
                        showExitDialog(getString(R.string.goods_workflow_not_open), false);
                    } else {
                        ToastManager.show(GoodsReceiveActivity.this, message);
                    }
                    break;
                case LIST_MATERIALS_FLOW_CASE_ID:
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message,
                            getString(R.string.retry));
                    break;
                case REQUEST_MATERIAL_FOR_FLOW_CASE:
                    hideProgress();
                    ToastManager.show(GoodsReceiveActivity.this, message);
                    break;
                case REQUEST_GET_COMMUNITIES:
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message,
                            getString(R.string.retry));
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only the QUIT state is handled. Loading requests switch to the network-blocked page,
            // whose retry reruns the warehouse check, and submissions hide the progress dialog and
            // show a toast.
            if (state == RestRequestBase.RestState.QUIT) {
                switch (request.getId()) {
                    case REQUEST_CHECK_WARE_HOUSE_AVAILABLE:
                    case LIST_MATERIALS_FLOW_CASE_ID:
                    case REQUEST_GET_COMMUNITIES:
                        mProgress.networkblocked();
                        break;
                    case REQUEST_MATERIAL_FROM_APP:
                        hideProgress();
                        ToastManager.show(GoodsReceiveActivity.this, getString(R.string.good_commit_failure_and_retry));
                        break;
                    case REQUEST_MATERIAL_FOR_FLOW_CASE:
                        hideProgress();
                        ToastManager.show(GoodsReceiveActivity.this, R.string.net_error_wait_retry);
                        break;
                }
            }
        }
    };

    /**
     * Holds the open community picker; both of its callbacks reset it to null.
     */
    private SelectorDialog<SelectorDialog.Data<ProjectDTO>> communitySelectDialog;

    private void selectCommunity(List<ProjectDTO> list) {
        // Each non-null project is expanded through ProjectUtils.getCommunities into a flat list
        // of communities.
        List<ProjectDTO> projectDTOS = new ArrayList<>();
        for (ProjectDTO projectDTO : list) {
            if (projectDTO != null) {
                projectDTOS.addAll(ProjectUtils.getCommunities(projectDTO));
            }
        }
        List<SelectorDialog.Data<ProjectDTO>> data = new ArrayList<>();
        for (ProjectDTO projectDTO : projectDTOS) {
            if (projectDTO != null) {
                SelectorDialog.Data<ProjectDTO> data1 = new SelectorDialog.Data<>();
                data1.id = projectDTO.getProjectId();
                data1.name = projectDTO.getProjectName();
                data1.dataObject = projectDTO;
                data.add(data1);
            }
        }
        // No usable community leaves the error page up with no dialog.
        if (CollectionUtils.isEmpty(data)) {
            mProgress.error("没有可用的园区！");
            return;
        }
        // Exactly one community is chosen automatically without showing the dialog.
        if (data.size() == 1) {
            setCurrentCommunityId(data.get(0).dataObject.getProjectId());
            checkWarehouseAvailableRequest();
            return;
        }
        // Several communities open a picker. Choosing one stores it and starts the warehouse
        // check, and cancelling finishes the screen.
        communitySelectDialog = new SelectorDialog<>(this, "请选择园区", data, (position, item) -> {
            setCurrentCommunityId(((ProjectDTO) item.dataObject).getProjectId());
            checkWarehouseAvailableRequest();
            communitySelectDialog = null;
        }, () -> {
            finish();
            communitySelectDialog = null;
        });
        communitySelectDialog.show();
    }

    /**
     * With isExit true, any dismissal finishes the screen, including the button, back and outside
     * touches, since the dialog is cancelable.
     */
    private void showExitDialog(String message, boolean isExit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.know_the, null);
        // The listener must be set before show() to reach the created dialog
        builder.setOnDismissListener(dialog -> {
            if (isExit) {
                finish();
            }
        });
        builder.show();
    }
}
