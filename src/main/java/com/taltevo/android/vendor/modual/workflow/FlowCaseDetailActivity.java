/*
 * Shows one workflow case on a detail screen and turns the user's button taps into server actions
 * or into navigation to other screens. getFlowCaseDetailById sends the detail request, and its
 * GET_FLOW_CASE_DETAIL result stores mFlowCaseDetailDto and the node ids. That result then drives
 * updateStatusView, showLogList (the case info view, the lane log, role pruning and the button
 * bar) and finally handleSelectProcessor. A tap runs through handleButtonClick, which first asks
 * the module listener mBowb, then goes to process, listAheadFlowNodes, a result launcher or
 * fireButton. Each FIRE_BUTTON completion ends in a refresh. EventBus subscribers, registered in
 * onCreate and unregistered in onDestroy, let other screens refresh the case, switch the role or
 * close this screen.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.moduledispatcher.DispatchParam;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.events.workflow.RefreshFlowCaseEvent;
import com.taltevo.android.events.workflow.UpdateSupervisorEvent;
import com.taltevo.android.modual.form.event.FormCopySuccessEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.utils.ColorUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.task.event.RemoveTaskFromTodoEvent;
import com.taltevo.android.vendor.modual.task.fragment.DispatchTaskAcceptorSelectFragment;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.android.vendor.modual.workflow.custom.NcpApproveFragment;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.android.vendor.modual.workflow.event.UpdateFlowCaseUserRoleEvent;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.fragment.AddProcessorFragment;
import com.taltevo.android.vendor.modual.workflow.fragment.SelectFlowCaseUserRoleFragment;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnPropertyRepairWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.model.FlowCaseUserTypeText;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.android.vendor.modual.workflow.pages.tododispatch.page.ToDoDispatchInspectionActivity;
import com.taltevo.android.vendor.modual.workflow.rest.DeleteFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseDetailByIdV2Request;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowFormValueByUserRequest;
import com.taltevo.android.vendor.modual.workflow.rest.ListAheadFlowNodesRequest;
import com.taltevo.android.vendor.modual.workflow.view.FlowLaneLogView;
import com.taltevo.android.vendor.modual.workflow.view.WorkflowButtonView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.corebase.rest.flow.FlowFireButtonRestResponse;
import com.taltevo.corebase.rest.flow.FlowGetFlowCaseDetailByIdV2RestResponse;
import com.taltevo.corebase.rest.flow.FlowGetFlowFormValueByUserRestResponse;
import com.taltevo.corebase.rest.flow.FlowListAheadFlowNodesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;
import com.taltevo.rest.flow.FlowAcceptorDTO;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowCaseUserDTO;
import com.taltevo.rest.flow.FlowCaseUserInfo;
import com.taltevo.rest.flow.FlowConstants;
import com.taltevo.rest.flow.FlowEntitySel;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowLaneLogDTO;
import com.taltevo.rest.flow.FlowNodeLogDTO;
import com.taltevo.rest.flow.FlowNodeRejectType;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowFormValueByUserCommand;
import com.taltevo.rest.flow.ListAheadFlowNodesCommand;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;
import com.taltevo.rest.generaltask.GeneralTaskRelationType;
import com.taltevo.rest.module.AccessControlType;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that holds the state for one case across reloads. The previous and current node ids,
 * the selected role and the last tapped button persist between detail responses, so each response
 * is compared against the previous one rather than drawn from scratch.
 */
public class FlowCaseDetailActivity extends BaseFragmentActivity {
    /**
     * Ids attached to each request so restCallback can tell the responses apart. They share one
     * number space with REQUEST_REMOVE (3) and REQUEST_GET_FORM_VALUE (4), so any new id must
     * differ from all four.
     */
    private static final int GET_FLOW_CASE_DETAIL = 1;
    private static final int FIRE_BUTTON = 2;
    /**
     * Intent extra keys. getFlowCaseDetailBundle writes them and parseArguments reads them back
     * with defaults of -1 for the ids and 0 for the byte flags.
     */
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_EVALUATE_FLAG = "evaluate_flag";
    public static final String COMPLETED_PROCESSOR_COMMENT_FLAG = "completedProcessorCommentFlag";
    public static final String FLOW_USER_TYPE = "flowUserType";
    public static final String FLOW_CASE_ID = "flowCaseId";
    public static final String MODULE_ID = "moduleId";
    private FlowCaseDetailActivity mActivity;
    private Bundle mBundle;
    private UiProgress mUiProgress;
    /**
     * Module-specific case info view chosen in initView from mModuleId. It is bound either
     * directly in showLogList or after the form value response, and it is released in onDestroy.
     */
    private BaseCaseInfoView mBciw;            // 更换view
    /**
     * Module-specific button hook that handleButtonClick consults before any default handling. It
     * can be null when the mapping has no listener; onPaymentNotifyEvent casts it to the listener
     * type of the payment modules.
     */
    private BaseOnWorkflowButtonListener mBowb;// 更换listener
    /**
     * Set only by onWorkflowEvent. Once true, handleButtonClick stops calling mBowb and uses
     * mOnWorkflowButtonClickResult instead.
     */
    private boolean flag ;// 判断是否在改变Listener中点击（如，物业缴费中判断了缴费结果）
    /**
     * Case id taken from the extras. It is -1 when the bundle was built with a null id, and 0 when
     * the activity was started with no extras.
     */
    private long mFlowCaseId;
    private long mModuleId;       //模块id
    private FlowLaneLogView mFlowLogView;
    private BottomDialog mRemoveDialog;
    /**
     * Starts as the status passed in the extras and is overwritten by the server status on every
     * successful detail load.
     */
    private byte mStatus;
    /**
     * Form value id from the latest detail. hasFormV2 treats both null and 0 as meaning there is
     * no form.
     */
    private Long mFormValueId;
    /**
     * Role code sent with the detail request, the form value request and the FireButtonActivity
     * bean. In multi-role mode, showLogList and updateFlowCaseUserRoleEvent replace it with the
     * chosen role.
     */
    private String mFlowUserType;
    private byte mEvaluateFlag;
    private FlowCaseDetailDTOV2 mFlowCaseDetailDto;
    private GeneralFormValueDTO mGeneralFormValueDTO;
    /**
     * Lane flagged as current in the latest detail, read by handleNoStepRouter. If no lane carries
     * the flag, it keeps the lane from an earlier load, or null.
     */
    private FlowLaneLogDTO curFlowLaneLogDto;
    /**
     * Equals 1 only when the screen was opened from the done list, as set in
     * getFlowCaseDetailBundle. It is forwarded unchanged in every detail request.
     */
    private byte mCompletedProcessorCommentFlag;
    /**
     * Becomes true after navigating to a router page. The next window focus change then triggers
     * onUpdateResult so the case reloads on return.
     */
    private boolean isHandleRouter;//标志设置状态是否进行路由处理
    /**
     * Last focus value from onWindowFocusChanged. onUpdateResult reloads only if the window is
     * focused once its 300 ms delay expires.
     */
    private boolean hasFocus;

    private NestedScrollView mScrollView;
    private FrameLayout mContainer;
    private FrameLayout mContainerContent;
    private FrameLayout mCaseInfo;
    private FrameLayout mFlowInfo;

    private WorkflowButtonView mWorkflowButtonView;

    /**
     * Scroll offset where the title starts to fade in, and the distance over which it reaches full
     * opacity. Both are 51 dp converted to px in onCreate.
     */
    private int mTitleStartShowPosition;
    private int mTitleAlphaChangeRange;
    private int mTitleColor;

    private View mContinueToProcessHintView;
    private View mIvCloseContinueProcessHint;

    private View mLayoutStatusBackground;
    private LinearLayout mLayoutStatusSign;
    private TextView mTvStatus;
    private ImageView mImgStatus;

    private FrameLayout mLayoutFilterUserRoleContainer;
    private TextView mTvUserRoleOperation;
    private View mLayoutViewForm;  // 越权看表单

    private View mLayoutScrollContent;

    /**
     * Roles the user holds on this case, taken from the detail in multi-role mode. showLogList
     * prunes this list in place and reorders it for display.
     */
    private List<FlowCaseUserInfo> mFlowCaseUserInfos;
    /**
     * Role whose buttons are shown. It survives reloads when the same role type is still offered.
     */
    private FlowCaseUserInfo mSelectedFlowCaseUserInfo;

    /**
     * Processors of the current node from the previous detail response. The continue-process check
     * compares them with the new response before they are replaced; they are also handed to
     * AddProcessorFragment.
     */
    private List<FlowCaseUserDTO> mCurrentNodeProcessors;

    /**
     * Last tapped button. handleSelectProcessor compares it with the server's processor-select
     * button; it is cleared on fire success and when the selector is launched directly.
     */
    private FlowButtonDTO mCurrentFlowButton;

    /**
     * Built lazily once and reused. It cannot be cancelled, so the user must either continue to
     * the selector or leave the screen.
     */
    private AlertDialog selectProcessorDialog;
    /**
     * Node id at the first successful load; finish compares it with currentNodeId to tell whether
     * the case moved while this screen was open.
     */
    private Long originCurrentNodeId;//最开始的当前节点id
    private Long currentNodeId;//当前节点id
    /**
     * True when the extras carry no recognised user type. The server's role list then decides
     * which buttons appear.
     */
    private boolean isMultiRoleFlag;

    private final int REQUEST_REMOVE = 3;//删除任务
    private final int REQUEST_GET_FORM_VALUE = 4;//获取表单值
    private boolean isShowDetail = true;//控制是否显示table上的详情信息
    /**
     * Result used in place of mBowb once flag is set. It is 0 until onWorkflowEvent sets it to 2,
     * which lets process fire approve-like steps without asking for confirmation.
     */
    private int mOnWorkflowButtonClickResult = 0;
    /**
     * Button that handleSelectProcessor matched to the server's processor-select id.
     * selectProcessorResult fires this button with the chosen processors.
     */
    private FlowButtonDTO selectedButton = null;//多步骤流程选择处理人

    //extra data
    public static final String FLOW_NODE_FORM_ROUTER = "flow_node_form_router";//节点需要进入的页面

    public static void actionActivity(Context context, Long flowCaseId, Byte searchType, Long moduleId, byte status, byte evaluateFlag) {
        if (context == null) {
            return;
        }

        // Stays null when searchType is null or maps to no relation type; the bundle builder then
        // replaces null with -1.
        Byte  mUserType = null;
        if(searchType!=null) {
            GeneralTaskRelationType relationType = GeneralTaskRelationType.fromCode(searchType);
            if(relationType!=null) {
                switch (relationType) {
                    case TODO_LIST:
                        mUserType=FlowCaseSearchType.TODO_LIST.getCode();
                        break;
                    case DONE_LIST:
                        mUserType=FlowCaseSearchType.DONE_LIST.getCode();
                        break;
                    case APPLY:
                        mUserType=FlowCaseSearchType.APPLIER.getCode();
                        break;
                    case SUPERVISE:
                    case CARBON_COPY:
                        mUserType=FlowCaseSearchType.SUPERVISOR.getCode();
                        break;
                }
            }
        }

        Bundle bundle = getFlowCaseDetailBundle(flowCaseId, mUserType, moduleId, status, evaluateFlag);
        Intent intent = new Intent(context, FlowCaseDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Unlike actionActivity, this takes searchType as a case search code directly, with no mapping
     * from a relation type. It does nothing when the caller is already finishing.
     */
    public static void actionActivityForResult(Activity activity, Long flowCaseId, Byte searchType, Long moduleId, byte status, byte evaluateFlag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        actionActivityForResult(activity, getFlowCaseDetailBundle(flowCaseId, searchType, moduleId, status, evaluateFlag));
    }

    /**
     * Starts with request code 0 on the caller, so the caller's onActivityResult receives the
     * RESULT_OK that this screen sets after changes.
     */
    public static void actionActivityForResult(Activity activity, Bundle bundle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, FlowCaseDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    public static Bundle getFlowCaseDetailBundle(Long flowCaseId, Byte searchType, Long moduleId, byte status, byte evaluateFlag) {
        if (searchType == null) {
            searchType = -1;
        }
        String type = FlowUserType.NO_USER.getCode();
        byte commentFlag = 0;
        switch (FlowCaseSearchType.fromCode(searchType)) {
            case APPLIER:
                type = FlowUserType.APPLIER.getCode();
                break;
            case TODO_LIST:
                type = FlowUserType.PROCESSOR.getCode();
                break;
            case DONE_LIST:
                type = FlowUserType.PROCESSOR.getCode();
                commentFlag = 1;
                break;
            case SUPERVISOR:
                type = FlowUserType.SUPERVISOR.getCode();
                break;
            default:
                break;
        }

        return getFlowCaseDetailBundle(flowCaseId, type, moduleId, status, evaluateFlag, commentFlag);
    }

    /**
     * Writes every extra that parseArguments reads. Null ids become -1, while the user type string
     * is stored as given, null included.
     */
    public static Bundle getFlowCaseDetailBundle(Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag, byte completedProcessorCommentFlag) {
        Bundle bundle = new Bundle();

        if (flowCaseId == null) {
            flowCaseId = -1L;
        }
        bundle.putLong(FLOW_CASE_ID, flowCaseId);
        bundle.putString(FLOW_USER_TYPE, flowUserType);
        bundle.putLong(MODULE_ID, moduleId != null ? moduleId : -1);
        bundle.putByte(EXTRA_STATUS, status);
        bundle.putByte(EXTRA_EVALUATE_FLAG, evaluateFlag);
        bundle.putByte(COMPLETED_PROCESSOR_COMMENT_FLAG, completedProcessorCommentFlag);

        return bundle;
    }

    /**
     * EventBus registration is guarded so a repeated onCreate on the same instance cannot register
     * twice. init must follow setContentView because it looks up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowcase_detail);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = this;
        mTitleStartShowPosition = DensityUtils.dp2px(this, 51);
        mTitleAlphaChangeRange = DensityUtils.dp2px(this, 51);
        mTitleColor = ContextCompat.getColor(this, R.color.white);
        init();
        invalidateOptionsMenu();
        getNavigationBar().setShowDivider(false);
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar navigationBar) {
        super.onInitZlNavigation(navigationBar);
        navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_more_btn_normal).setVisibility(View.GONE);
    }

    @Override
    public boolean onMenuClick(int itemId) {
        if (itemId == 0) {
            if (mRemoveDialog == null) {
                List<BottomDialogItem> items = new ArrayList<>();
                items.add(new BottomDialogItem(1, R.string.workflow_delete_record, 1));
                mRemoveDialog = new BottomDialog(this, items, item -> {
                    // 点击标题项时不处理
                    if (item.id == 65536) {
                        return;
                    }
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.workflow_confirm_to_delete_record)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> removeTask())
                            .create()
                            .show();
                });
            }
            mRemoveDialog.show();
            return true;
        }
        return super.onMenuClick(itemId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped before super is called. Code 10001 reloads,
        // 10002 closes the screen, and every other code, such as 1003, 1004 or 10005 started from
        // this class, goes through the focus-gated onUpdateResult.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10001:
                getFlowCaseDetailById();
                break;

            case 10002:
                finish();
                break;

            default:
                onUpdateResult();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasFocus = hasFocus;
        if(isHandleRouter){
            onUpdateResult();
        }
    }

    private void onUpdateResult(){
        // 延迟300ms，窗口有焦点时再刷新
        new Handler().postDelayed(() -> {
            if (hasFocus) {
                isHandleRouter = false;
                getFlowCaseDetailById();
                setResult(Activity.RESULT_OK);
            }
        }, 300);
    }

    @Override
    public void finish() {
        if (originCurrentNodeId != null && !originCurrentNodeId.equals(currentNodeId)) {
            EventBus.getDefault().post(new RemoveTaskFromTodoEvent(mFlowCaseId));
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBciw != null) {
            mBciw.onDestroy();
        }
    }

    private void init() {
        // The order matters. parseArguments fills mModuleId and mBundle, which initView needs to
        // choose the view; initListener needs the found views; initData sends the first request.
        parseArguments();
        initView();
        initListener();
        initData();
    }

    private void parseArguments() {
        // With no extras every field keeps its Java default, so the case id and module id are 0,
        // the user type is null, and isMultiRoleFlag stays false.
        mBundle = getIntent().getExtras();
        if (mBundle == null) {
            return;
        }
        mFlowCaseId = mBundle.getLong(FLOW_CASE_ID, -1);
        mFlowUserType = mBundle.getString(FLOW_USER_TYPE);

        // An empty or unknown role code switches to multi-role mode, where showLogList derives the
        // role from the server's user infos.
        if (Utils.isNullString(mFlowUserType) || FlowUserType.fromCode(mFlowUserType) == null) {
            isMultiRoleFlag = true;
        }
        mModuleId = mBundle.getLong(MODULE_ID, -1);
        mStatus = mBundle.getByte(EXTRA_STATUS, (byte) 0);
        mEvaluateFlag = mBundle.getByte(EXTRA_EVALUATE_FLAG, (byte) 0);
        mCompletedProcessorCommentFlag = mBundle.getByte(COMPLETED_PROCESSOR_COMMENT_FLAG, (byte) 0);
    }

    private void initView() {
        // The title stays empty until the detail response calls setTitle with the case title.
        setTitle("");
        mContainer = findViewById(R.id.container);
        mContainerContent = findViewById(R.id.container_content);

        mScrollView = findViewById(R.id.scrollview);
        mContinueToProcessHintView = findViewById(R.id.layout_continue_to_process_hint);
        mIvCloseContinueProcessHint = findViewById(R.id.iv_close_continue_process_hint);
        mCaseInfo = findViewById(R.id.case_info);
        mFlowInfo = findViewById(R.id.flow_info);

        mWorkflowButtonView = findViewById(R.id.workflow_button);

        // UiProgress covers the content container with loading, error and network states. Its
        // retry callbacks all send the detail request again.
        mUiProgress = new UiProgress(mActivity, mUiProgressCallback);
        mUiProgress.attach(mContainer, mContainerContent);
        mUiProgress.loading();

        CaseInfoViewMapping caseInfoViewMapping ;
        // A negative module id, such as the -1 stored for a null id, uses the DEFAULT mapping. A
        // listener is created from the same mapping, but only the view falls back to DEFAULT when
        // the mapping yields none, so mBowb may stay null.
        if(mModuleId < 0){
            caseInfoViewMapping = CaseInfoViewMapping.DEFAULT;
        }else{
            caseInfoViewMapping = CaseInfoViewMapping.fromCode(mModuleId);
        }
        mBciw = CaseInfoViewMapping.newInstanceView(caseInfoViewMapping, mActivity, mBundle);
        mBowb = CaseInfoViewMapping.newIntanceListener(caseInfoViewMapping);
        if (mBciw == null) {
            // 没有对应的class ，使用通用的。
            mBciw = CaseInfoViewMapping.newInstanceView(CaseInfoViewMapping.DEFAULT, mActivity, mBundle);
        }

        View v = mBciw.getView();
        mCaseInfo.addView(v);

        mLayoutStatusBackground = findViewById(R.id.layout_status_background);
        mLayoutStatusSign = findViewById(R.id.layout_status_sign);
        mTvStatus = findViewById(R.id.tv_status);
        mImgStatus = findViewById(R.id.img_status);

        mLayoutFilterUserRoleContainer = findViewById(R.id.layout_filter_user_role_container);
        mTvUserRoleOperation = findViewById(R.id.tv_user_role_operation);
        mLayoutScrollContent = findViewById(R.id.layout_scroll_content);
        mLayoutViewForm = findViewById(R.id.layout_view_form);
    }

    private void initListener() {
        mLayoutFilterUserRoleContainer.setOnClickListener(mMildClickListener);

        // Fades the title in as the content scrolls. y is the offset past mTitleStartShowPosition,
        // and alpha is y divided by the range. Example: if 51 dp converts to 102 px, scrollY 153
        // gives y 51 and alpha 0.5, and scrollY 204 or more gives full color.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int y = scrollY - mTitleStartShowPosition;

            if (y >= mTitleAlphaChangeRange) {
                getNavigationBar().setTitleColor(mTitleColor);
            } else {
                getNavigationBar().setTitleColor(ColorUtils.getColorWithAlpha(mTitleColor, y * 1.0f / mTitleAlphaChangeRange));
            }

        });
        // The close icon, the form link and the role container share mMildClickListener, which
        // dispatches on the view id.
        findViewById(R.id.iv_close_continue_process_hint).setOnClickListener(mMildClickListener);
        mLayoutViewForm.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        getFlowCaseDetailById();
    }

    /**
     * All three retry paths, after empty, error and network-blocked states, send the same detail
     * request again.
     */
    private UiProgress.Callback mUiProgressCallback = new UiProgress.Callback() {

        @Override
        public void todoAfterEmpty() {
            getFlowCaseDetailById();
        }

        @Override
        public void todoAfterError() {
            getFlowCaseDetailById();
        }

        @Override
        public void todoAfterNetworkBlocked() {
            getFlowCaseDetailById();
        }
    };

    /**
     * Dispatches clicks by view id: the close icon hides the continue hint, the role container
     * opens a non-draggable half panel listing mFlowCaseUserInfos, and the form link opens the
     * print URL.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close_continue_process_hint) {
                hideContinueProcessHint();
            } else if (id == R.id.layout_filter_user_role_container) {
                new PanelHalfDialog.Builder(mActivity)
                        .setDraggable(false)  // 是否可拖动
                        .setOutsideTouchable(true) //是否 触摸之外点击消失
                        .setPanelFragmentBuilder(SelectFlowCaseUserRoleFragment.newBuilder(mFlowCaseUserInfos))
                        .show();
            } else if (id == R.id.layout_view_form) {
                // Ignored until the first detail has loaded, because the print URL comes from
                // mFlowCaseDetailDto.
                if (mFlowCaseDetailDto == null) {
                    return;
                }
                FileManagerViewerFragment.openFileByRoute(mActivity, getString(R.string.form_pdf),
                        getString(R.string.form_pdf), mFlowCaseDetailDto.getFormPrintUrl(),
                        mFlowCaseDetailDto.getFormPrintUrl(),
                        null, null, (byte) 1, (byte) 1);
            }
        }
    };

    // start Status
    private void updateStatusView() {
        // Does nothing until a detail with a status exists. The same status color paints the
        // header, the navigation bar and the status bar; four statuses get a text and an icon, and
        // any other status hides the badge.
        if (mFlowCaseDetailDto == null || mFlowCaseDetailDto.getStatus() == null) {
            return;
        }
        mStatus = mFlowCaseDetailDto.getStatus();

        mLayoutStatusSign.setVisibility(View.VISIBLE);


        // 改变title 背景颜色
        int color = MyTaskUtil.getFlowCaseStatusColor(mStatus);
        mLayoutStatusBackground.setBackgroundColor(color);


        // 透明导航栏
        getNavigationBar().setNavigationBarStyle(ZlNavigationBar.NavigationBarStyle.TRANSPARENT);
        getNavigationBar().setBackgroundColor(color);
        //set Transparent
        getNavigationBar().setTitleColor(ContextCompat.getColor(this.getApplicationContext(), android.R.color.transparent));


        // 直接使用沉浸式 ，没有图片
        ImmersionBar.with(this)
                .statusBarColorInt(color)
                .fitsSystemWindows(true)   //如果带有ZLNavigationBar 需要把这个设置为TRUE
                .init();

        if (mStatus == FlowCaseStatus.PROCESS.getCode()) {
            mTvStatus.setText(R.string.workflow_processing);
            mImgStatus.setBackgroundResource(R.drawable.task_management_details_processing_icon);

        } else if (mStatus == FlowCaseStatus.FINISHED.getCode()) {
            mTvStatus.setText(R.string.workflow_done);
            mImgStatus.setBackgroundResource(R.drawable.task_management_details_completed_icon);

        } else if (mStatus == FlowCaseStatus.ABSORTED.getCode()) {
            mTvStatus.setText(R.string.workflow_canceled);
            mImgStatus.setBackgroundResource(R.drawable.task_management_details_cancelled_icon);

        } else if (mStatus == FlowCaseStatus.SUSPEND.getCode()) {
            mTvStatus.setText(R.string.workflow_postpone);
            mImgStatus.setBackgroundResource(R.drawable.task_management_details_hold_icon);

        }
        else {
            mLayoutStatusSign.setVisibility(View.GONE);
        }

        // Posted on every call that gets this far, so listeners receive the status after every
        // successful load even when it has not changed.
        EventBus.getDefault().post(new FlowCaseStatusUpdatedEvent(mFlowCaseId, mStatus));
    }
    // end of Status

    private boolean hasFormV2() {
        return mFormValueId != null && mFormValueId != 0;
    }

    // start 显示flowList
    private void showLogList() {

        // Renders everything below the status header from the loaded detail. It needs
        // mFlowCaseDetailDto and is called only from the detail success path.
        if(mFlowCaseDetailDto == null){
            return ;
        }


        //从日志中解析出当前泳道
        if(mFlowCaseDetailDto.getLanes()!=null && mFlowCaseDetailDto.getLanes().size()>0){
            for(int i= 0 ;i<  mFlowCaseDetailDto.getLanes().size();i++){
                FlowLaneLogDTO flowLaneLogDTO = mFlowCaseDetailDto.getLanes().get(i);
                if(flowLaneLogDTO!=null){
                    Byte isCurrentLane = flowLaneLogDTO.getIsCurrentLane();
                    if(isCurrentLane!=null && isCurrentLane==TrueOrFalseFlag.TRUE.getCode().byteValue()){
                        curFlowLaneLogDto = flowLaneLogDTO;
                        break;
                    }
                }
            }
        }

        // Without a form, the view is bound now with a null form value. With one, binding waits
        // for the REQUEST_GET_FORM_VALUE response, so the view shows the previous data until then.
        if (!hasFormV2()) {
            mBciw.bindData(mFlowCaseDetailDto, null);
        } else {
            getGeneralFormValue();
        }

        //显示流程日志
        List<FlowLaneLogDTO> lanes = mFlowCaseDetailDto.getLanes();
        if (lanes != null && lanes.size() > 0) {
            // The log view is created and attached only once; later loads reuse it through
            // setLogNode. An empty lane list hides the log container.
            if(mFlowLogView==null)
            {
                mFlowLogView = new FlowLaneLogView(mActivity,mFlowCaseDetailDto.getId(),mFlowCaseDetailDto.getOrganizationId(),mFlowUserType);
                View v =  mFlowLogView.getView();
                if(v!=null){
                    mFlowInfo.addView(v,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                }
            }

            mFlowLogView.setLogNode(lanes);
            contentStatus();
        } else {
            mFlowInfo.setVisibility(View.GONE);
        }

        // 更新按钮视图
        mLayoutFilterUserRoleContainer.setVisibility(View.GONE);

        // Removes null entries and entries whose type is unknown or NO_USER from the server list
        // in place, so only roles with actions remain.
        if (isMultiRoleFlag) {  // 多角色按钮布局
            // 去除不是操作人的Item
            mFlowCaseUserInfos = mFlowCaseDetailDto.getUserInfos();
            if (mFlowCaseUserInfos != null) {
                Iterator<FlowCaseUserInfo> iterator = mFlowCaseUserInfos.iterator();
                while (iterator.hasNext()) {
                    FlowCaseUserInfo userInfo = iterator.next();
                    if (userInfo == null
                            || FlowUserType.fromCode(userInfo.getFlowUserType()) == null
                            || FlowUserType.fromCode(userInfo.getFlowUserType()) == FlowUserType.NO_USER) {
                        iterator.remove();
                    }
                }
            }

            // With no usable role, the button bar is hidden and no role is selected, so
            // updateMultiRoleBtnLayout returns early.
            if (CollectionUtils.isEmpty(mFlowCaseUserInfos)) {
                mLayoutFilterUserRoleContainer.setVisibility(View.GONE);
                mWorkflowButtonView.setVisibility(View.GONE);
                mSelectedFlowCaseUserInfo = null;
            } else {
                mLayoutFilterUserRoleContainer.setVisibility(View.VISIBLE);

                // A single role is used directly and the picker stays hidden, since there is
                // nothing to switch.
                if (mFlowCaseUserInfos.size() == 1) {
                    mSelectedFlowCaseUserInfo = mFlowCaseUserInfos.get(0);
                    mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                    mLayoutFilterUserRoleContainer.setVisibility(View.GONE);
                } else {
                    // Keeps the earlier choice across reloads by matching the role type, then
                    // takes the fresh object so that its new buttons are used. If the type is
                    // gone, it falls back to the preferred-role sort.
                    if (mSelectedFlowCaseUserInfo != null) {
                        boolean isFound = false;
                        for (FlowCaseUserInfo flowCaseUserInfo : mFlowCaseUserInfos) {
                            if (flowCaseUserInfo == null) {
                                continue;
                            }

                            if (FlowUserType.fromCode(mSelectedFlowCaseUserInfo.getFlowUserType()) == FlowUserType.fromCode(flowCaseUserInfo.getFlowUserType())) {
                                isFound = true;
                                mSelectedFlowCaseUserInfo = flowCaseUserInfo;
                                mFlowUserType = flowCaseUserInfo.getFlowUserType();
                                break;
                            }
                        }

                        if (!isFound) {
                            // The SELECTED order puts PROCESSOR first, then SUPERVISOR, then the
                            // rest. Example: [APPLIER, SUPERVISOR, PROCESSOR] sorts to PROCESSOR
                            // first, so PROCESSOR is selected.
                            Collections.sort(mFlowCaseUserInfos, new RoleComparator(RoleComparator.Type.SELECTED));
                            mSelectedFlowCaseUserInfo = mFlowCaseUserInfos.get(0);
                            mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                        }
                    } else {
                        Collections.sort(mFlowCaseUserInfos, new RoleComparator(RoleComparator.Type.SELECTED));
                        mSelectedFlowCaseUserInfo = mFlowCaseUserInfos.get(0);
                        mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                    }

                    // Reorders the list for the picker to APPLIER, then PROCESSOR, then the rest.
                    // The example list becomes [APPLIER, PROCESSOR, SUPERVISOR]. The sort is
                    // stable, so roles that compare equal keep their order.
                    Collections.sort(mFlowCaseUserInfos, new RoleComparator(RoleComparator.Type.LIST));

                }
            }

            updateMultiRoleBtnLayout();

        } else { // 单角色按钮布局
            updateConfirmRoleBtnLayout();
        }

    }

    /**
     * Shows the selected role's label and only that role's buttons; it does nothing while no role
     * is selected.
     */
    private void updateMultiRoleBtnLayout() {
        if (mSelectedFlowCaseUserInfo == null) {
            return;
        }

        final FlowUserType flowUserType = FlowUserType.fromCode(mSelectedFlowCaseUserInfo.getFlowUserType());
        mTvUserRoleOperation.setText(FlowCaseUserTypeText.fromType(flowUserType).getText());

        updateBtnLayout(mSelectedFlowCaseUserInfo.getButtons());
    }

    /**
     * In single-role mode every button of the case is shown, without any per-role filtering.
     */
    private void updateConfirmRoleBtnLayout() {
        if (mFlowCaseDetailDto == null) {
            return;
        }
        updateBtnLayout(mFlowCaseDetailDto.getAllButtons());
    }

    /**
     * Builds one model per non-null button from its id and name. A tap finds the first DTO with an
     * equal id through Objects.equals and passes it to handleButtonClick. A one-shot pre-draw
     * listener then sizes the margins from the measured bar height.
     */
    private void updateBtnLayout(final List<FlowButtonDTO> buttonDTOs) {
        List<WorkflowButtonView.ButtonModel> buttonModels = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(buttonDTOs)) {
            for (FlowButtonDTO flowButtonDTO : buttonDTOs) {
                if (flowButtonDTO == null) {
                    continue;
                }

                WorkflowButtonView.ButtonModel buttonModel = new WorkflowButtonView.ButtonModel(flowButtonDTO.getId(), flowButtonDTO.getButtonName());
                buttonModels.add(buttonModel);
            }
        }

        mWorkflowButtonView.setButtonList(buttonModels, model -> {
            if (CollectionUtils.isNotEmpty(buttonDTOs)) {
                FlowButtonDTO flowButtonDTO = null;
                for (FlowButtonDTO dto : buttonDTOs) {
                    if (dto == null) {
                        continue;
                    }

                    if (Objects.equals(dto.getId(), model.getId())) {
                        flowButtonDTO = dto;
                        break;
                    }
                }

                if (flowButtonDTO != null) {
                    handleButtonClick(flowButtonDTO);
                }
            }

        });

        // Removes itself on the first pre-draw, so every call adds a listener that runs exactly
        // once, after the new buttons are measured.
        mWorkflowButtonView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                mWorkflowButtonView.getViewTreeObserver().removeOnPreDrawListener(this);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutFilterUserRoleContainer.getLayoutParams();
                // Keeps the role picker above the button bar and pads the scroll content so
                // neither covers it. Example: a 48 px bar and a visible 40 px picker give 88 px of
                // padding; a hidden picker gives 48.
                layoutParams.bottomMargin = mWorkflowButtonView.getVisibility() == View.VISIBLE ? mWorkflowButtonView.getHeightWithoutDivider() : 0;
                mLayoutFilterUserRoleContainer.setLayoutParams(layoutParams);

                if (mLayoutFilterUserRoleContainer.getVisibility() == View.VISIBLE) {
                    mLayoutScrollContent.setPadding(0, 0, 0, mLayoutFilterUserRoleContainer.getHeight() + mWorkflowButtonView.getHeightWithoutDivider());
                } else {
                    mLayoutScrollContent.setPadding(0, 0, 0, mWorkflowButtonView.getHeightWithoutDivider());
                }

                return true;
            }
        });
    }

    // end of  显示flowList

    // 不带表单的节点 点击跳转页面
    private boolean handleNoStepRouter(FlowButtonDTO buttonDTO) {
        // Cleared first so that a failed attempt does not trigger a reload on the next focus
        // change.
        isHandleRouter = false;
        if(curFlowLaneLogDto==null || curFlowLaneLogDto.getCurrentNode() == null){
            return false;
        }
        if(TrueOrFalseFlag.fromCode(curFlowLaneLogDto.getCurrentNode().getIsCurrentNode()) != TrueOrFalseFlag.TRUE
                || buttonDTO == null ){
            return false;
        }
        if(buttonDTO.getFormRouteType() == null){
            return false;
        }

        //按钮跳转到表单界面，分为编辑表单、查看表单(非表单处理类型)
        if(buttonDTO.getFormRouteType() == 1
                || buttonDTO.getFormRouteType() == 2 ) {
            FlowNodeLogDTO flowNodeLog = curFlowLaneLogDto.getCurrentNode();
            String formRouter;
            Byte formRelationType = flowNodeLog.getFormRelationType();
            if(formRelationType!=null) {
                formRouter = null;
                //1代表单个表单
                if(formRelationType == 1 && flowNodeLog.getFormDirectRelation()!=null){
                    formRouter = flowNodeLog.getFormDirectRelation().getFormRouter();
                }
                //2代表多个表单
                else if(formRelationType == 2 && flowNodeLog.getFormConfigDTO()!=null){
                    formRouter = flowNodeLog.getFormConfigDTO().getFormRouter();
                }

                if (formRouter != null){
                    //flowCaseId
                    String query = "flowCaseId=" + mFlowCaseId + "&formRouteType=" + buttonDTO.getFormRouteType();
                    //flowButtonId
                    if(buttonDTO.getId() != null){
                        query += ("&flowButtonId=" + buttonDTO.getId());
                        //currentNodeId
                        if(currentNodeId != null){
                            query += ("&currentNodeId=" + currentNodeId);
                        }

                        //处理人以及关注人变更按钮，指明是否需要打开选择处理人弹框
                        if(buttonDTO.getFormRouteType() == 2 && buttonDTO.getNeedProcessor() == 1) {
                            query += "&processorUnselectedFlag=1";
                        }
                    }

                    DispatchParam param = new DispatchParam();
                    param.setRouter(formRouter);// route
                    param.setQuery(query);
                    ModuleDispatchingController.forward(this, param);

                    // Set after navigation so that returning from the form page reloads the case
                    // through onWindowFocusChanged.
                    isHandleRouter = true;
                    return true;
                }
            }
        }
        return false;
    }

    // start 按钮点击业务逻辑
    private void handleButtonClick(final FlowButtonDTO buttonDTO) {
        if (buttonDTO == null) {
            return;
        }
        mCurrentFlowButton = buttonDTO;
        FlowStepType flowStepType = FlowStepType.fromCode(buttonDTO.getFlowStepType());
        if (flowStepType == null) {
            if (!handleBtnRouter(buttonDTO)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.workflow_unsupport_button_type_title)
                        .setMessage(R.string.workflow_unsupport_button_type_message)
                        .setPositiveButton(R.string.task_btn_know, null)
                        .show();
            }
            return;
        }

        int result;
        // 不带表单的节点 点击跳转页面
        if (flowStepType == FlowStepType.NO_STEP) {
            if (handleNoStepRouter(buttonDTO)) {
                return;
            }
        }
        // The module listener decides only while flag is false. After a WorkflowEvent, the stored
        // result 2 is used, so the listener is not asked again.
        if(mBowb != null && !flag){
            result = mBowb.onWorkflowButtonClick(mActivity, buttonDTO, mFlowCaseDetailDto);
        }else{
            result = mOnWorkflowButtonClickResult;
        }

        // Results 0 and 2 continue to the step switch, 1 and 3 stop and reload, 4 shows the
        // unsupported dialog, and any other value stops silently.
        switch (result) {
            // 继续处理
            case 0:
            case 2:
                break;
            case 1:
            case 3:
                // 是否是同意拒绝等操作 。
                boolean isAPPROVE_OR_REJECT_OR_ABSORT_STEP = flowStepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode())
                        || flowStepType.getCode().equals(FlowStepType.REJECT_STEP.getCode())
                        || flowStepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())
                        || flowStepType.getCode().equals(FlowStepType.SUSPEND_STEP.getCode())
                        || flowStepType.getCode().equals(FlowStepType.ABORT_SUSPEND_STEP.getCode());
                // For result 1 on approve, reject, cancel, suspend or abort-suspend steps, only
                // confirming the dialog reloads; no fire request is sent from here.
                if (isAPPROVE_OR_REJECT_OR_ABSORT_STEP && result == 1) {
                    // 确认后刷新详情
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.workflow_confirm_process_title, buttonDTO.getButtonName()))
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            })
                            .setPositiveButton(R.string.confirm, (dialog, which) -> getFlowCaseDetailById())
                            .create()
                            .show();
                    return;
                }
                getFlowCaseDetailById();
                return;
            case 4:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.workflow_unsupport_button_type_title)
                        .setMessage(R.string.workflow_unsupport_button_type_message)
                        .setPositiveButton(R.string.task_btn_know, null)
                        .show();
                return;
            default:
                return;
        }

        // NO_STEP 时按 param 解析实际的步骤类型
        if (flowStepType == FlowStepType.NO_STEP) {
            FlowStepType flowStepType1 = FlowStepType.fromCode(buttonDTO.getParam());
            if (flowStepType1 != null) {
                flowStepType = flowStepType1;
            }
        }

        switch (flowStepType) {
            case NO_STEP://节点操作 流程普通节点-错误
            case START_STEP://节点操作 流程发起节点
            case APPROVE_STEP://节点操作 流程普通节点-同意
            case TRANSFER_STEP://节点操作 流程普通节点-转交
            case COMMENT_STEP://评论
            case ABSORT_STEP://节点操作 流程普通节点-取消
            case REMINDER_STEP://节点操作 流程普通节点-催办
            case SUPERVISE://节点操作 流程普通节点-关注（即督办流程节点）
            case END_STEP://节点操作 流程结束-同意
            case SUSPEND_STEP:
            case ABORT_SUSPEND_STEP:
                process(buttonDTO, flowStepType, result);
                break;
            // A reject that lets the processor choose the target node first checks that earlier
            // nodes exist; other rejects go straight to process.
            case REJECT_STEP://节点操作 流程普通节点-拒绝
                if (buttonDTO.getGotoNodeType() != null && FlowNodeRejectType.fromCode(buttonDTO.getGotoNodeType()) == FlowNodeRejectType.PROCESSOR_CHOOSE) {
                    listAheadFlowNodes(buttonDTO, flowStepType, result);
                } else {
                    process(buttonDTO, flowStepType, result);
                }
                break;
            case EDIT_FORM://节点操作 流程发起节点-编辑保存
            case EVALUATE_STEP://节点操作 流程普通节点-评价
                // Evaluation opens EvaluateTaskActivity with request code 1004, whose OK result
                // reaches onUpdateResult. EDIT_FORM reuses the form router path.
                if (flowStepType == FlowStepType.EVALUATE_STEP) {
                    Long currentUserId = mFlowCaseDetailDto.getApplyUserId();
                    EvaluateTaskActivity.actionActivityForResult(mActivity, currentUserId, mFlowCaseDetailDto.getId(), mFlowCaseDetailDto.getCurrentNodeId(), mFlowCaseDetailDto.getTitle(), 1004);
                } else {
                    // 不带表单的节点 点击跳转页面
                    handleNoStepRouter(buttonDTO);
                }
                break;
            // Opens supervisor selection for the workbench organization once a detail is loaded;
            // nothing is fired here.
            case CREATE_SUPERVISOR://节点操作 流程普通节点-添加关注人
                // 直接跳转到列表
                if (mFlowCaseDetailDto != null) {
                    ChooseSupervisorActivity.actionActivity(this, WorkbenchHelper.getOrgId(), mFlowCaseId);
                }
                break;
            // Passes the current node processors so the add page knows who is already assigned.
            // Request code 1003 later falls into onActivityResult's default branch.
            case CREATE_PROCESSOR:
                AddProcessorFragment.startPage(this, mFlowCaseDetailDto, buttonDTO.getId(), mCurrentNodeProcessors, 1003);
                break;
            // The acceptor picker's result arrives in dispatchAcceptorLauncher, which fires
            // DISPATCH with the chosen user.
            case DISPATCH:
                dispatchAcceptorLauncher.launch(
                        new DispatchTaskAcceptorSelectFragment.IntentBuilder(this)
                                .setFlowCaseId(mFlowCaseId)
                                .setButtonId(buttonDTO.getId())
                                .setStepCount(mFlowCaseDetailDto.getStepCount())
                                .build()
                );
                break;
            // Accept fires at once, with no dialog and no entity selection.
            case ACCEPT:
                fireButton(buttonDTO.getId(), flowStepType, null);
                break;
            default://按钮跳转
                if (!handleBtnRouter(buttonDTO)) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.workflow_unsupport_button_type_title)
                            .setMessage(R.string.workflow_unsupport_button_type_message)
                            .setPositiveButton(R.string.task_btn_know, null)
                            .show();
                }
                break;

        }

    }

    /**
     * Navigates only for a button with a non-empty router, forwarding with the LOGON access code.
     * It sets isHandleRouter so the case reloads when the user comes back, and does nothing while
     * the activity is finishing.
     */
    private boolean handleBtnRouter(FlowButtonDTO buttonDTO) {
        if (isFinishing()) {
            return false;
        }
        isHandleRouter = false;
        if (buttonDTO != null && !Utils.isNullString(buttonDTO.getRouter())) {
            isHandleRouter = true;
            ModuleDispatchingController.forward(this, AccessControlType.LOGON.getCode(), buttonDTO.getRouter());
            return true;
        }
        return false;
    }

    /**
     * Picks the input screen or the direct fire for a step. If any need flag is positive, it
     * builds a FlowCaseFireBean and chooses a screen by the param's node type, defaulting to
     * FireButtonActivity. Otherwise it fires directly, asking for confirmation on approve-like
     * steps only when result is 0.
     */
    private void process(FlowButtonDTO flowButtonDTO, FlowStepType flowStepType, int result) {
        // Null need flags count as 0. Example: needProcessor null, needSubject 1, so the
        // input-screen branch is taken.
        byte needProcessor = flowButtonDTO.getNeedProcessor() == null ? 0 : flowButtonDTO.getNeedProcessor();
        Byte needSubject = flowButtonDTO.getNeedSubject() == null ? 0 : flowButtonDTO.getNeedSubject();
        Byte needSelectBranch = flowButtonDTO.getNeedSelectBranch() == null ? 0 : flowButtonDTO.getNeedSelectBranch();
        Byte needApproval = flowButtonDTO.getNeedApproval() == null ? 0 : flowButtonDTO.getNeedApproval();
        if (needProcessor > 0 || needSubject > 0 || needSelectBranch > 0 || needApproval > 0) {
            String buttonName = flowButtonDTO.getButtonName();
            FlowCaseFireBean flowCaseFireBean = new FlowCaseFireBean();
            flowCaseFireBean.setFlowCaseId(mFlowCaseDetailDto.getId());
            flowCaseFireBean.setFlowMainId(mFlowCaseDetailDto.getFlowMainId());
            flowCaseFireBean.setFlowVersion(mFlowCaseDetailDto.getFlowVersion());
            flowCaseFireBean.setModuleId(mFlowCaseDetailDto.getModuleId());
            flowCaseFireBean.setModuleType(mFlowCaseDetailDto.getModuleType());
            flowCaseFireBean.setStepCount(mFlowCaseDetailDto.getStepCount());
            flowCaseFireBean.setCurrentNodeId(mFlowCaseDetailDto.getCurrentNodeId());
            flowCaseFireBean.setOwnerId(mFlowCaseDetailDto.getOwnerId());
            flowCaseFireBean.setOwnerType(mFlowCaseDetailDto.getOwnerType());
            flowCaseFireBean.setReferId(mFlowCaseDetailDto.getReferId());
            // A null organization id becomes 0 in the bean; other ids from the detail are copied
            // as they are.
            flowCaseFireBean.setOrganizationId(mFlowCaseDetailDto.getOrganizationId() == null ? 0 : mFlowCaseDetailDto.getOrganizationId());

            flowCaseFireBean.setButtonId(flowButtonDTO.getId());
            flowCaseFireBean.setFlowStepType(flowStepType);
            flowCaseFireBean.setNeedProcessor(needProcessor);
            flowCaseFireBean.setNeedSubject(needSubject);
            flowCaseFireBean.setFlowUserType(mFlowUserType);
            flowCaseFireBean.setNeedSelectBranch(needSelectBranch);
            flowCaseFireBean.setConditionNodeId(flowButtonDTO.getConditionNodeId() == null ? 0 : flowButtonDTO.getConditionNodeId());
            flowCaseFireBean.setSubjectRequiredFlag(flowButtonDTO.getSubjectRequiredFlag() == null ? 0 : flowButtonDTO.getSubjectRequiredFlag());
            flowCaseFireBean.setGotoNodeType(flowButtonDTO.getGotoNodeType());
            flowCaseFireBean.setGotoNodeName(flowButtonDTO.getGotoNodeName());
            flowCaseFireBean.setNeedApproval(flowButtonDTO.getNeedApproval());
            flowCaseFireBean.setRequireApplyReason(flowButtonDTO.getRequireApplyReason() == null ? 0 : flowButtonDTO.getRequireApplyReason());
            flowCaseFireBean.setIdiomsEnabled(flowButtonDTO.getIdiomsEnabled());
            flowCaseFireBean.setCurrentNodeCustomNo(mFlowCaseDetailDto.getCurrentNodeCustomNo());

            String param = flowButtonDTO.getParam();

            // The param is read as NodeParam JSON here. If parsing throws, nodeType stays empty
            // and the button falls through to FireButtonActivity.
            if (!TextUtils.isEmpty(param)) {
                NodeParam nodeParam = null;
                String nodeType = "";
                try {
                    nodeParam = GsonHelper.fromJson(param, NodeParam.class);
                    nodeType = nodeParam.getNodeType();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!Utils.isNullString(nodeType)) {
                    // The node type is compared ignoring case, so "repaircategories" also opens
                    // the category picker.
                    if ("REPAIRCATEGORIES".equalsIgnoreCase(nodeType)) {
                        // 分类维修处理,需要选择类型
                        JobClassificationActivity.actionActivityForResult(mActivity, buttonName, flowStepType, flowCaseFireBean);
                        return;
                    } else if ("AGGREE_NCP_ENTERPRISE".equalsIgnoreCase(nodeType)
                            || "REFUSE_NCP_ENTERPRISE".equalsIgnoreCase(nodeType)) {
                        // taskCount comes from the last entity whose key equals the fixed label. A
                        // value that cannot be parsed leaves the previous count, which is 0 if
                        // none was read.
                        int taskCount = 0;

                        if (mFlowCaseDetailDto != null && CollectionUtils.isNotEmpty(mFlowCaseDetailDto.getEntities())) {
                            for (FlowCaseEntity flowCaseEntity : mFlowCaseDetailDto.getEntities()) {
                                if (flowCaseEntity == null || flowCaseEntity.getKey() == null) {
                                    continue;
                                }

                                if ("复工总人数".equals(flowCaseEntity.getKey())) {
                                    try {
                                        taskCount = Integer.parseInt(flowCaseEntity.getValue());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        NcpApproveFragment.actionActivityForResult(mActivity, flowStepType, nodeType,
                                mFlowCaseDetailDto.getOrganizationId(), mFlowCaseId, taskCount);
                        return;
                    } else if ("TICKET_INSPECT".equalsIgnoreCase(nodeType)) {
                        // 物业质检
                        ToDoDispatchInspectionActivity.startPageForResult(mActivity, 10005, flowButtonDTO.getButtonName(), mFlowCaseDetailDto.getId(),
                                mFlowCaseDetailDto.getFlowMainId(), mFlowCaseDetailDto.getStepCount(), flowButtonDTO.getId(), flowButtonDTO.getFlowNodeId());
                        return;
                    } else if ("TICKET_RETURNVISIT".equalsIgnoreCase(nodeType)) {
                        Long userId = mFlowCaseDetailDto.getApplyUserId();
                        Long ticketId = mFlowCaseDetailDto.getId();
                        Long flowNodeId = mFlowCaseDetailDto.getCurrentNodeId();
                        String title = flowButtonDTO.getButtonName();
                        // 用于物业回访
                        EvaluateTaskActivity.actionActivityForResult(mActivity, userId, ticketId, flowNodeId, nodeType, title, 1004);
                        return;
                    }
                }
            }

            // 需要填写内容的按钮
            FireButtonActivity.actionActivityForResult(mActivity, buttonName, flowStepType, flowCaseFireBean);
        } else {
            // Direct fire without an input screen. Approve, reject, cancel, suspend and
            // abort-suspend ask for confirmation only when result is 0; result 2 from a
            // WorkflowEvent fires at once.
            if (flowStepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode())
                    || flowStepType.getCode().equals(FlowStepType.REJECT_STEP.getCode())
                    || flowStepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())
                    || flowStepType.getCode().equals(FlowStepType.SUSPEND_STEP.getCode())
                    || flowStepType.getCode().equals(FlowStepType.ABORT_SUSPEND_STEP.getCode())
            ) {
                if (result == 0) {
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.workflow_confirm_process_title, flowButtonDTO.getButtonName()))
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            })
                            .setPositiveButton(R.string.confirm, (dialog, which) -> fireButton(flowButtonDTO.getId(), flowStepType, null))
                            .create()
                            .show();
                } else {
                    fireButton(flowButtonDTO.getId(), flowStepType, null);
                }
            } else {
                fireButton(flowButtonDTO.getId(), flowStepType, null);
            }
        }
    }

    // end of 按钮点击业务逻辑


    private void contentStatus() {
        if (mFlowLogView != null) {
            mFlowLogView.showContent();
        }
    }

    /**
     * Reads straight from mFlowCaseDetailDto, so callers must wait until a detail has loaded and
     * has a creation time.
     */
    public Bundle getBaseInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("title", mFlowCaseDetailDto.getTitle());
        bundle.putLong("createTime", mFlowCaseDetailDto.getCreateTime().getTime());
        bundle.putString("content", mFlowCaseDetailDto.getContent());
        bundle.putByte("status", mFlowCaseDetailDto.getStatus());
        bundle.putString("moduleName", mFlowCaseDetailDto.getModuleName());
        return bundle;
    }

    public void refresh() {
        getFlowCaseDetailById();
    }

    //延迟刷新
    public void refresh(long delay) {
        new Handler().postDelayed(() -> {
            refresh();
        }, delay);
    }

    /**
     * Makes the close icon clickable only while the hint is visible; calling it again while shown
     * changes nothing.
     */
    private void showContinueProcessHint() {
        if (mContinueToProcessHintView.getVisibility() == View.VISIBLE) {
            return;
        }

        mContinueToProcessHintView.setVisibility(View.VISIBLE);
        mIvCloseContinueProcessHint.setClickable(true);
    }

    private void hideContinueProcessHint() {
        if (mContinueToProcessHintView.getVisibility() == View.GONE) {
            return;
        }

        mContinueToProcessHintView.setVisibility(View.GONE);
        mIvCloseContinueProcessHint.setClickable(false);
    }


    // 选择下一个处理人
    private List<FlowUserItemNode> selectedFlowUserItemNodes;

    /**
     * Runs after every detail load, after a cancelled or empty selector result, and after a
     * generic fire error. If the server names a processor-select button and the user just tapped
     * it, the selector opens at once; otherwise a blocking dialog offers to continue or to go back
     * to the list.
     */
    private void handleSelectProcessor() {
        if (mFlowCaseDetailDto == null) {
            return;
        }

        // 判断是否需要继续选择处理者
        Long processorSelectBtnId = mFlowCaseDetailDto.getProcessorSelectBtnId();
        List<FlowButtonDTO> buttonDTOs = mFlowCaseDetailDto.getButtons();
        if (processorSelectBtnId != null && !CollectionUtils.isEmpty(buttonDTOs)) {
            // Reset before the search so that a button from an earlier response is never fired.
            selectedButton = null;
            for (FlowButtonDTO dto : buttonDTOs) {
                if (dto == null) {
                    continue;
                }

                if (Objects.equals(dto.getId(), processorSelectBtnId)) {
                    selectedButton = dto;
                    break;
                }
            }

            // An id that matches none of the case's buttons means there is nothing to select, so
            // no prompt appears.
            if (selectedButton == null) {
                return;
            }

            if (mCurrentFlowButton != null && Objects.equals(mCurrentFlowButton.getId(), selectedButton.getId())) {
                selectProcessorResult.launch(
                        NextSectionHandllerActivity.newIntent(
                                this,
                                selectedButton.getId(),
                                mFlowCaseId,
                                mFlowUserType,
                                0,
                                selectedFlowUserItemNodes == null ? null : GsonHelper.toJson(selectedFlowUserItemNodes)
                        )
                );
                // Cleared so the next reload shows the dialog instead of opening the selector
                // again by itself.
                mCurrentFlowButton = null;
                return;
            }

            // The dialog is created once, but its listener reads selectedButton and the selection
            // when clicked, so it always uses the values from the latest call.
            if (selectProcessorDialog == null) {
                selectProcessorDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.workflow_interrupted_operation)
                        .setMessage(R.string.workflow_submitted_form_and_need_set_next_node_handler)
                        .setPositiveButton(
                                R.string.workflow_continue,
                                (dialog, which) -> selectProcessorResult.launch(
                                        NextSectionHandllerActivity.newIntent(
                                                this,
                                                selectedButton.getId(),
                                                mFlowCaseId,
                                                mFlowUserType,
                                                0,
                                                selectedFlowUserItemNodes == null ? null : GsonHelper.toJson(selectedFlowUserItemNodes)
                                        )
                                )
                        )
                        .setNegativeButton(
                                R.string.workflow_back_to_list,
                                (dialog, which) -> finish()
                        )
                        .setCancelable(false)
                        .create();
            }
            if (!selectProcessorDialog.isShowing()) {
                selectProcessorDialog.show();
            }
        }
    }

    /**
     * A cancelled result, missing data or an empty selection calls handleSelectProcessor again, so
     * the prompt repeats until processors are chosen or the user leaves. Otherwise each chosen
     * node becomes a FlowEntitySel, and selectedButton fires with its own step type.
     */
    private final ActivityResultLauncher<Intent> selectProcessorResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    handleSelectProcessor();
                    return;
                }

                selectedFlowUserItemNodes = (List<FlowUserItemNode>) GsonHelper.fromJson(result.getData().getStringExtra("selectedList"),
                        new TypeToken<List<FlowUserItemNode>>() {
                        }.getType());

                // 未选择处理人则重新提示选择
                if (CollectionUtils.isEmpty(selectedFlowUserItemNodes)) {
                    handleSelectProcessor();
                    return;
                }

                List<FlowEntitySel> entitySelList = new ArrayList<>();
                for (FlowUserItemNode node : selectedFlowUserItemNodes) {
                    if (node == null) {
                        continue;
                    }

                    FlowEntitySel entitySel = new FlowEntitySel();
                    entitySel.setEntityId(node.getId());
                    if (node.getEntityType() != null) {
                        // The entity type is set only when the node has one; the id is always
                        // copied.
                        entitySel.setFlowEntityType(node.getEntityType().getCode());
                    }
                    entitySelList.add(entitySel);
                }

                if (selectedButton != null && CollectionUtils.isNotEmpty(entitySelList)) {
                    fireButton(selectedButton.getId(), FlowStepType.fromCode(selectedButton.getFlowStepType()), entitySelList);
                }
            }
    );

    /**
     * Ignores results other than OK. The button id defaults to 0 when absent. If the acceptor JSON
     * is empty or cannot be parsed, the empty FlowAcceptorDTO supplies the user id for the single
     * DISPATCH entity.
     */
    private final ActivityResultLauncher<Intent> dispatchAcceptorLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    if (activityResult.getResultCode() != Activity.RESULT_OK) {
                        return;
                    }

                    Long buttonId = activityResult.getData().getLongExtra("buttonId", 0);
                    String acceptor = activityResult.getData().getStringExtra("acceptor");
                    FlowAcceptorDTO flowAcceptorDTO = new FlowAcceptorDTO();
                    if (!Utils.isNullString(acceptor)) {
                        try {
                            flowAcceptorDTO = GsonHelper.fromJson(acceptor, FlowAcceptorDTO.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    List<FlowEntitySel> entitySelList = new ArrayList<>();
                    entitySelList.add(new FlowEntitySel(flowAcceptorDTO.getUserId(), null));
                    fireButton(buttonId, FlowStepType.DISPATCH, entitySelList);
                }
            }
    );

    // start Rest API

    private RestCallback restCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            switch (request.getId()) {
                case GET_FLOW_CASE_DETAIL:
                    FlowGetFlowCaseDetailByIdV2RestResponse flowGetFlowCaseDetailByIdV2RestResponse = (FlowGetFlowCaseDetailByIdV2RestResponse) response;
                    // A success response with no payload is shown as an API error, and none of the
                    // screen state is updated.
                    mFlowCaseDetailDto = flowGetFlowCaseDetailByIdV2RestResponse.getResponse();
                    if (mFlowCaseDetailDto == null) {
                        mUiProgress.apiError();
                        return false;
                    }

                    setTitle(mFlowCaseDetailDto.getTitle());


                    // formV2
                    mFormValueId = mFlowCaseDetailDto.getFormValueId();

                    // Shows the continue hint only when the node changed since the last load and
                    // the user processes both the old and the new node. Example: the user approves
                    // node A and the case moves to node B, which they also process, so the hint
                    // appears. On the first load currentNodeId is null, so the hint is hidden.
                    long uid = UserInfoCache.getUid();
                    if (currentNodeId != null && currentNodeId.longValue() != mFlowCaseDetailDto.getCurrentNodeId().longValue()
                            && MyTaskUtil.isUserCurrentNodeProcessor(mCurrentNodeProcessors, uid)
                            && MyTaskUtil.isUserCurrentNodeProcessor(mFlowCaseDetailDto.getCurrentNodeProcessors(), uid)) {
                        showContinueProcessHint();
                    } else {
                        hideContinueProcessHint();
                    }

                    // Captured only on the first successful load; finish compares it with later
                    // node ids.
                    if (originCurrentNodeId == null) {
                        originCurrentNodeId = mFlowCaseDetailDto.getCurrentNodeId();
                    }

                    currentNodeId = mFlowCaseDetailDto.getCurrentNodeId();
                    // Updated only after the hint check, because that check needs the previous
                    // node's processors.
                    mCurrentNodeProcessors = mFlowCaseDetailDto.getCurrentNodeProcessors();


                    // The order matters. The status and buttons are drawn before the loading state
                    // ends, and handleSelectProcessor runs last so its dialog appears over
                    // finished content.
                    updateStatusView();
                    showLogList();

                    mLayoutViewForm.setVisibility(Utils.isNullString(mFlowCaseDetailDto.getFormPrintUrl()) ? View.GONE : View.VISIBLE);

                    mUiProgress.loadingSuccess();
                    invalidateOptionsMenu();

                    handleSelectProcessor();
                    break;

                // Binds the form value to the case info view. A non-empty title from the view
                // replaces the case title set earlier.
                case REQUEST_GET_FORM_VALUE:
                    FlowGetFlowFormValueByUserRestResponse formRestResponse = (FlowGetFlowFormValueByUserRestResponse) response;
                    mGeneralFormValueDTO = formRestResponse.getResponse();

                    // 刷新 view
                    mBciw.bindData(mFlowCaseDetailDto, mGeneralFormValueDTO);
                    if (!Utils.isNullString(mBciw.getTitle())) {
                        setTitle(mBciw.getTitle());
                    }

                    break;

                case REQUEST_REMOVE:
                    hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;

                // Clears the tapped button and processor selection so a later
                // handleSelectProcessor starts fresh. A response that needs approval only shows a
                // tip. Reminder and supervise show a dialog that reloads on dismiss. Suspend,
                // abort-suspend and add-processor reload through onUpdateResult and set RESULT_OK.
                // Any other known step reloads at once.
                case FIRE_BUTTON:
                    mCurrentFlowButton = null;
                    selectedFlowUserItemNodes = null;
                    FlowFireButtonRestResponse flowFireButtonRestResponse = (FlowFireButtonRestResponse) response;
                    FlowButtonDTO dto = flowFireButtonRestResponse.getResponse();
                    final FlowStepType type = FlowStepType.fromCode(dto.getFlowStepType());

                    if (dto.getNeedApproval() != null && dto.getNeedApproval().equals(TrueOrFalseFlag.TRUE.getCode())) {
                        TopTip.showTopTip(FlowCaseDetailActivity.this, getString(R.string.workflow_postpone_submit_and_need_approval));
                    } else if (type != null) {
                        switch (type) {
                            case REMINDER_STEP:
                            case SUPERVISE: {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                        .setTitle(R.string.my_task_reminder_success)
                                        .setPositiveButton(R.string.my_task_confirm, null)
                                        .setOnDismissListener(dialog -> {
                                            getFlowCaseDetailById();
                                        });
                                if (type == FlowStepType.REMINDER_STEP) {
                                    builder.setMessage(R.string.my_task_reminder_message).show();
                                } else {
                                    builder.setMessage(R.string.workflow_urge_msg_received).show();
                                }
                            }
                            break;

                            case SUSPEND_STEP:
                                ToastManager.toast(mActivity, R.string.workflow_postpone_success);
                                onUpdateResult();
                                break;

                            case ABORT_SUSPEND_STEP:
                                ToastManager.toast(mActivity, R.string.workflow_cancel_postpone_success);
                                onUpdateResult();
                                break;

                            case CREATE_PROCESSOR:
                                showTopTip(R.string.toast_do_success);
                                onUpdateResult();
                                break;

                            default:
                                ToastManager.toast(mActivity, R.string.my_task_submit_success);
                                getFlowCaseDetailById();
                                break;
                        }
                    }
            }

            return false;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {
            hideProgress();
            if (errorCode == 10010) {
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.my_task_reminder_limit)
                        .setPositiveButton(R.string.my_task_know, null)
                        .show();
                return true;

            } else if (errorCode == 10008) {  // 任务已被处理
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage(R.string.workflow_task_processed)
                        .setPositiveButton(R.string.my_task_know, (dialog, which) -> {
                            mUiProgress.loading();
                            getFlowCaseDetailById();
                        })
                        .show();
                return true;
            }

            switch (request.getId()) {
                // A detail error with a message shows that message in the error state, and a blank
                // message falls back to the generic API error.
                case GET_FLOW_CASE_DETAIL:
                    if (!Utils.isNullString(message)) {
                        mUiProgress.error(message);
                        return true;
                    }

                    mUiProgress.apiError();
                    break;

                // Code 100015 gets its dialog only on a reject fire; on any other step it falls to
                // the generic tip. The generic branch also calls handleSelectProcessor so that a
                // pending processor selection is offered again.
                case FIRE_BUTTON:
                    if (errorCode == 100015
                            && request instanceof FireButtonRequest
                            && ((FireButtonRequest) request).getFlowStepType() == FlowStepType.REJECT_STEP) {
                        new AlertDialog.Builder(FlowCaseDetailActivity.this)
                                .setTitle(R.string.workflow_reject_failed)
                                .setMessage(R.string.workflow_reject_node_not_enter_error)
                                .setPositiveButton(R.string.known, null)
                                .create()
                                .show();
                    } else if (errorCode == 100030) {
                        showTopTip(R.string.workflow_suspend_reason_repeat_submit_error);
                        return true;
                    } else if (errorCode == 10013) {
                        showTopTip(R.string.workflow_task_status_changed);
                        onUpdateResult();
                    } else {
                        showTopTip(Utils.isNullString(message) ? getString(R.string.toast_do_failure) : message);
                        handleSelectProcessor();
                    }
                    return true;
            }

            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    if (request.getId() == FIRE_BUTTON) {
                        showProgress();
                    }
                    break;
                case QUIT:
                    hideProgress();
                    switch (request.getId()) {
                        case GET_FLOW_CASE_DETAIL:
                            if (!TaltevoApp.getNetHelper().isConnected()) {
                                mUiProgress.networkNo();
                                break;
                            }
                            mUiProgress.networkblocked();
                            break;

                        case FIRE_BUTTON:
                            ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                            break;

                        default:
                            break;
                    }
                    break;
                case DONE:
                    hideProgress();
                    break;
                default:
                    break;
            }
        }
    };

    private void getFlowCaseDetailById() {
        // 非加载中状态时显示进度框
        if(mUiProgress.getProgress() != 1){
            showProgress();
        }

        // Sends the current mFlowUserType, so after a role switch the reload returns that role's
        // view of the case.
        GetFlowCaseDetailByIdV2Command cmd = new GetFlowCaseDetailByIdV2Command();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setFlowUserType(mFlowUserType);
        cmd.setCompletedProcessorCommentFlag(mCompletedProcessorCommentFlag);

        GetFlowCaseDetailByIdV2Request request = new GetFlowCaseDetailByIdV2Request(mActivity, cmd);
        request.setId(GET_FLOW_CASE_DETAIL);
        request.setRestCallback(restCallback);
        executeRequest(request.call());
    }

    private void getGeneralFormValue() {
        GetFlowFormValueByUserCommand cmd = new GetFlowFormValueByUserCommand();

        cmd.setFormValueId(mFormValueId);
        // Uses the app's configured namespace and the current role; the response rebinds the case
        // info view in restCallback.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setFlowUserType(mFlowUserType);

        GetFlowFormValueByUserRequest request = new GetFlowFormValueByUserRequest(this, cmd);
        request.setRestCallback(restCallback);
        request.setId(REQUEST_GET_FORM_VALUE);
        executeRequest(request.call());
    }

    private void removeTask() {
        // Shows the progress dialog at once. The REQUEST_REMOVE success hides it and closes the
        // screen, and errors hide it in onRestError.
        showProgress("");
        DeleteFlowCaseCommand cmd = new DeleteFlowCaseCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        DeleteFlowCaseRequest request = new DeleteFlowCaseRequest(this, cmd);
        request.setId(REQUEST_REMOVE);
        request.setRestCallback(restCallback);
        executeRequest(request.call());
    }

    /**
     * 点击按钮
     */
    private void fireButton(long id, FlowStepType flowStepType, List<FlowEntitySel> entitySel) {
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();

        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setButtonId(id);
        cmd.setStepCount(mFlowCaseDetailDto.getStepCount());
        cmd.setContent(null);
        cmd.setImages(null);
        cmd.setEntityId(null);
        cmd.setTitle(null);

        switch (flowStepType) { // 默认设置
            case APPROVE_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
                break;

            case TRANSFER_STEP:
            case CREATE_PROCESSOR:
                cmd.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
                break;
        }

        if (CollectionUtils.isNotEmpty(entitySel)) {
            cmd.setEntitySel(entitySel);
        }


        FireButtonRequest request = new FireButtonRequest(mActivity, cmd);
        // The step type is stored on the request so onRestError can treat code 100015 on a reject
        // step differently.
        request.setFlowStepType(flowStepType);
        request.setId(FIRE_BUTTON);
        request.setRestCallback(restCallback);
        executeRequest(request.call());
    }


    // 获取可回退到的节点，为空时不支持回退
    private void listAheadFlowNodes(final FlowButtonDTO flowButtonDTO, final FlowStepType flowStepType, final int result) {

        ListAheadFlowNodesCommand cmd = new ListAheadFlowNodesCommand();

        cmd.setFlowCaseId(mFlowCaseDetailDto.getId());
        cmd.setFlowMainId(mFlowCaseDetailDto.getFlowMainId());
        cmd.setFlowVersion(mFlowCaseDetailDto.getFlowVersion());
        cmd.setCurrentNodeId(mFlowCaseDetailDto.getCurrentNodeId());
        cmd.setModuleId(mFlowCaseDetailDto.getModuleId());
        cmd.setModuleType(mFlowCaseDetailDto.getModuleType());

        ListAheadFlowNodesRequest request = new ListAheadFlowNodesRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

                FlowListAheadFlowNodesRestResponse listAheadFlowNodesRestResponse = (FlowListAheadFlowNodesRestResponse) response;

                if (CollectionUtils.isEmpty(listAheadFlowNodesRestResponse.getResponse())) {
                    ToastManager.show(FlowCaseDetailActivity.this, R.string.workflow_reject_to_startnode_unsupport);
                } else {
                    process(flowButtonDTO, flowStepType, result);
                }

                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        showProgress();
                        break;
                    default:
                        hideProgress();
                        break;

                }
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }
        });
        executeRequest(request.call());
    }


    // end of Rest API

    private static class RoleComparator implements Comparator<FlowCaseUserInfo> {
        enum Type {
            LIST,
            SELECTED
        }

        private Type type;

        public RoleComparator(Type type) {
            this.type = type;
        }

        @Override
        public int compare(FlowCaseUserInfo o1, FlowCaseUserInfo o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            FlowUserType flowUserType1 = FlowUserType.fromCode(o1.getFlowUserType());
            FlowUserType flowUserType2 = FlowUserType.fromCode(o2.getFlowUserType());

            switch (type) {
                // LIST puts APPLIER before PROCESSOR and both before everything else.
                case LIST:
                    if (flowUserType1 == FlowUserType.APPLIER) {
                        return -1;
                    } else if (flowUserType2 == FlowUserType.APPLIER) {
                        return 1;
                    }

                    if (flowUserType1 == FlowUserType.PROCESSOR) {
                        return -1;
                    } else if (flowUserType2 == FlowUserType.PROCESSOR) {
                        return 1;
                    }

                    break;

                // SELECTED prefers PROCESSOR, then SUPERVISOR, so a role with actions to take is
                // picked by default.
                case SELECTED:
                    if (flowUserType1 == FlowUserType.PROCESSOR) {
                        return -1;
                    } else if (flowUserType2 == FlowUserType.PROCESSOR) {
                        return 1;
                    }

                    if (flowUserType1 == FlowUserType.SUPERVISOR) {
                        return -1;
                    } else if (flowUserType2 == FlowUserType.SUPERVISOR) {
                        return 1;
                    }

                    break;
            }

            return 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowEvent(final WorkflowEvent event) {
        if (event == null) {
            return;
        }
        mOnWorkflowButtonClickResult = 2;
        flag = true;
        handleButtonClick(event.mFlowButtonDTO);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormCopySuccessEvent(FormCopySuccessEvent event) {
        if (event.flowCaseId != null && event.flowCaseId == mFlowCaseId) {
            finish();
        }
    }

    @Subscribe
    public void getRefreshFlowCaseEvent(RefreshFlowCaseEvent event) {
        long flowCaseId = event.getFlowCaseId();
        Long detailFlowCaseId = mFlowCaseDetailDto == null ? null : mFlowCaseDetailDto.getId();
        if (detailFlowCaseId != null && flowCaseId > 0 && flowCaseId == detailFlowCaseId.longValue()) {
            getFlowCaseDetailById();
        }
    }

    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        long flowCaseId = event.getFlowCaseId();
        Long detailFlowCaseId = mFlowCaseDetailDto == null ? null : mFlowCaseDetailDto.getId();
        if (detailFlowCaseId != null && flowCaseId > 0 && flowCaseId == detailFlowCaseId.longValue()) {
            getFlowCaseDetailById();
        }
    }

    @Subscribe
    public void updateFlowCaseUserRoleEvent(UpdateFlowCaseUserRoleEvent event) {
        if (event == null || event.getFlowUserType() == null) {
            return;
        }

        if (CollectionUtils.isEmpty(mFlowCaseUserInfos)) {
            return;
        }

        for (FlowCaseUserInfo userInfo : mFlowCaseUserInfos) {
            if (userInfo == null) {
                continue;
            }

            if (FlowUserType.fromCode(userInfo.getFlowUserType()) == event.getFlowUserType()) {
                mSelectedFlowCaseUserInfo = userInfo;
                mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                break;
            }
        }

        updateMultiRoleBtnLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mModuleId == FlowConstants.PM_TASK_MODULE) {
            if (((OnPropertyRepairWorkflowButtonListener) mBowb).getOrderNo() == null) {
                return;
            }
            // 如果支付成功 退出
            if (event.getStatus() == 0) {
                finish();
            }
        } else if (mModuleId == FlowConstants.RENTALV2_MODULE) {
            // 如果支付成功 刷新
            String str = ((OnReservationWorkflowButtonListener) mBowb).getOrderNo();
            if (!Utils.isNullString(str)) {
                if (str.equals(event.getOrderNo())) {
                    if (event.getStatus() == 0) {
                        refresh();
                    }
                }
            }

        }
    }

}
