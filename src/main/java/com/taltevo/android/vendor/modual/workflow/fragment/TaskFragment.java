/*
 * Shows a paged, pull-to-refresh list of workflow cases, or, when the search type is the done
 * list, a list of operate logs. setRequestCondition copies query conditions from a Bundle into
 * fields and requests the first page. Pull-down, retry callbacks, a returning RESULT_OK and
 * UpdateSupervisorEvent all reload page one with CLEAR_AND_LOAD, while pull-up requests the next
 * page with LOAD. The load type travels as the request id, so the REST callbacks know whether to
 * replace or append items in mTaskRequestList. mNextPageAnchor carries paging state: 0 means first
 * page and -1 means no more pages. A one-shot listener and a persistent listener list are told
 * before, at the start of and at the end of every request.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.workflow.UpdateSupervisorEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.refresh.RefreshConstant;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.vendor.modual.workflow.EvaluateTaskActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowOperateLogsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.flow.FlowSearchFlowCasesRestResponse;
import com.taltevo.corebase.rest.flow.FlowSearchFlowOperateLogsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowCaseDTO;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowOperateLogDTO;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCaseResponse;
import com.taltevo.rest.flow.SearchFlowOperateLogResponse;
import com.taltevo.rest.flow.SearchFlowOperateLogsCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的请求
 */

public class TaskFragment extends BaseFragment implements RestCallback, UiProgress.Callback {

    /**
     * Root view inflated in onCreateView and null before then, so openRefreshFunction and
     * closeRefreshFunction only store their flag until the view exists.
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    private static final String TAG = "TaskFragment";

    /**
     * Captured in onCreateView; used as the context for requests, item inflation, date formatting
     * and routing.
     */
    private FragmentActivity mActivity;

    /**
     * 申请对象list
     */
    private List mTaskRequestList = new ArrayList();

    /**
     * 下一页的锚点
     */
    private long mNextPageAnchor = 0;

    /**
     * 每页的加载数量
     */
    private int mPageSize = 20;

    /**
     * @see FlowCaseSearchType
     */
    private byte mSearchType = -1;

    /**
     * @see FlowCaseStatus
     */
    private byte mCaseStatus = -1;

    /**
     * 模块id
     */
    private long mModuleId = -1;

    /**
     * 所属对象id
     */
    private long mOwnerId;

    /**
     * 所属对象类型
     */
    private String mOwnerType;

    /**
     * 是否需要评价
     */
    private boolean mNeedEvaluate;

    /**
     * 用户id
     */
    private long mUserId = -1;

    /**
     * 查询关键字
     */
    private String mSearchKeyword;

    /**
     * 流程类型
     */
    private String mServiceType;

    /**
     * 机构id
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    private UiProgress mUiProgress;

    private RecyclerView mRecyclerView;
    /**
     * Reads mTaskRequestList directly; the items are FlowCaseDTO or FlowOperateLogDTO depending on
     * mSearchType.
     */
    private MyTaskAdapter mMyTaskAdapter;
    private FrameLayout mContainer;

    public static final int FLOW_CASE_DETAIL = 0;

    /**
     * Request code passed to EvaluateTaskActivity when the evaluate button is clicked.
     */
    public static final int EVALUATE = 1; // 评分

    /**
     * 加载更多
     */
    private static final int LOAD = 0;

    /**
     * 清空列表重新加载
     */
    private static final int CLEAR_AND_LOAD = 1;

    /**
     * Persistent listeners added by setRequestListener; they get callbacks for every request,
     * unlike mRequestListener, which finishRequestListener clears.
     */
    private List<RequestListener> mRequestListenerList = new ArrayList<>();

    /**
     * Bundle keys read by setRequestCondition; newInstance(Long, byte, byte, boolean) writes only
     * organization id, search type, case status and needEvaluate, so the other keys must come
     * through newInstance(Bundle).
     */
    public static final String SEARCH_TYPE = "searchType";
    public static final String CASE_STATUS = "caseStatus";
    public static final String ORGANIZATION_ID = "organizationId";

    public static final String NEED_EVALUATE = "needEvaluate";
    public static final String MODULE_ID = "moduleId";
    public static final String OWNER_ID = "ownerId";
    public static final String OWNER_TYPE = "ownerType";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String USER_ID = "userId";
    public static final String SEARCH_KEYWORD = "searchKeyword";

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; conditions
     * travel in the arguments Bundle.
     */
    public TaskFragment() {
    }

    public static TaskFragment newInstance(Long organizationId, byte searchType, byte caseStatus) {
        // Same as the four-argument factory with needEvaluate set to false.
        return newInstance(organizationId, searchType, caseStatus, false);
    }

    public static TaskFragment newInstance(Long organizationId, byte searchType, byte caseStatus, boolean needEvaluate) {
        TaskFragment taskFragment = new TaskFragment();

        Bundle arguments = new Bundle();
        // A null organization id is stored as 0; setRequestCondition copies the 0, and the search
        // commands then leave organizationId unset, so no organization filter is sent.
        arguments.putLong(ORGANIZATION_ID, organizationId == null ? 0 : organizationId);
        arguments.putByte(SEARCH_TYPE, searchType);
        arguments.putByte(CASE_STATUS, caseStatus);
        arguments.putBoolean(NEED_EVALUATE, needEvaluate);
        taskFragment.setArguments(arguments);

        return taskFragment;
    }

    public static TaskFragment newInstance(Bundle arguments) {
        TaskFragment taskFragment = new TaskFragment();
        // The Bundle is used as given; initData reads it when the view is created.
        taskFragment.setArguments(arguments);
        return taskFragment;
    }

    /**
     * 设置查询条件
     * {@link #newInstance }把参数用 bundle 传过来
     *
     * @param arguments 参数包
     */
    public void setRequestCondition(Bundle arguments) {
        // A null Bundle keeps the current fields and sends no request, so the list stays in the
        // loading state that initView set.
        if (arguments == null) {
            return;
        }
        // -1 marks a condition as unset; the search methods turn any negative value into null. For
        // example, with no CASE_STATUS key mCaseStatus is -1 and setFlowCaseStatus receives null.
        mSearchType = arguments.getByte(SEARCH_TYPE, (byte) -1);
        mCaseStatus = arguments.getByte(CASE_STATUS, (byte) -1);
        mSearchKeyword = arguments.getString(SEARCH_KEYWORD);
        mModuleId = arguments.getLong(MODULE_ID, -1);
        mOwnerId = arguments.getLong(OWNER_ID, -1);
        mOwnerType = arguments.getString(OWNER_TYPE);
        mNeedEvaluate = arguments.getBoolean(NEED_EVALUATE);
        mUserId = arguments.getLong(USER_ID, -1);
        mServiceType = arguments.getString(SERVICE_TYPE);
        // Falls back to the id taken from WorkbenchHelper when the field was initialized; an
        // explicit 0 in the Bundle turns the organization filter off.
        mOrganizationId = arguments.getLong(ORGANIZATION_ID, mOrganizationId);
        // The done list uses the operate-log request and every other type uses the flow-case
        // search; both start again from the first page.
        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            searchFlowCaseForDone(CLEAR_AND_LOAD);
        } else {
            searchFlowCase(CLEAR_AND_LOAD);
        }
    }

    /**
     * 设置查询条件
     * {@link #newInstance }把参数用 bundle 传过来
     *
     * @param arguments       参数包
     * @param requestListener 请求的监听
     */
    public void setRequestCondition(Bundle arguments, RequestListener requestListener) {
        // Stored before the request starts so this listener gets its before, start and end
        // callbacks; the next request to finish calls finishRequestListener, which clears it.
        mRequestListener = requestListener;
        setRequestCondition(arguments);
    }

    @Override
    public void todoAfterError() {
        // Retrying from the error view reloads from page one.
        onRefresh();
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retrying from the network-blocked view also reloads from page one.
        onRefresh();
    }

    /**
     * 请求之前回调
     */
    public void beforeRequestListener() {
        // The one-shot listener is called first, then the persistent listeners in the order they
        // were added.
        if (mRequestListener != null) {
            mRequestListener.onBeforeRequest();
        }
        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onBeforeRequest();
        }
    }

    /**
     * 开始请求回调
     */
    public void startRequestListener() {
        if (mRequestListener != null) {
            mRequestListener.onStartRequest();
        }
        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onStartRequest();
        }
    }

    /**
     * 请求结束回调
     *
     * @param requestListenerResult
     */
    public void endRequestListener(RequestListener.RequestListenerResult requestListenerResult) {
        // Called only through finishRequestListener in the shown code, which then clears the
        // one-shot listener.
        if (mRequestListener != null) {
            mRequestListener.onEndRequest(requestListenerResult);
        }
        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onEndRequest(requestListenerResult);
        }
    }

    /**
     * 请求完成回调
     * 回调后清除单次请求的监听
     *
     * @param requestListenerResult
     */
    public void finishRequestListener(RequestListener.RequestListenerResult requestListenerResult) {
        // The end callback runs before the one-shot listener is cleared, so that listener receives
        // exactly one end result.
        endRequestListener(requestListenerResult);
        mRequestListener = null;
    }

    /**
     * One-shot listener set by setRequestCondition(Bundle, RequestListener).
     */
    private RequestListener mRequestListener;

    /**
     * 设置请求监听
     *
     * @param requestListener
     */
    public void setRequestListener(RequestListener requestListener) {
        // Null is ignored; the same listener added twice gets every callback twice.
        if (requestListener != null) {
            mRequestListenerList.add(requestListener);
        }
    }

    /**
     * 请求回调监听接口
     */
    public interface RequestListener {

        void onBeforeRequest();

        void onStartRequest();

        void onEndRequest(RequestListenerResult requestListenerResult);

        enum RequestListenerResult {
            EMPTY, // 成功，数据为空
            SUCCESS, // 成功，且有数据
            ERROR, // 失败
            /**
             * Reported only when a LOAD is skipped because mNextPageAnchor is already -1.
             */
            CANCEL // 取消，并没有真正发出请求
        }
    }

    public byte getSearchType() {
        return mSearchType;
    }

    //是否开启上(加载)下(刷新)拉功能,true为打开则可以触发加载,false
    //关闭这些功能
    private boolean isOpenRefreshFunction = true;

    /**
     * 打开上拉加载,下拉刷新功能
     */
    public void openRefreshFunction() {
        // Before onCreateView only the flag changes; onCreateView applies it through
        // setUpdateRefreshFunction.
        isOpenRefreshFunction = true;

        if (null != mSmartRefreshLayout) {
            setUpdateRefreshFunction();
        }
    }

    /**
     * 关闭上拉加载,下拉刷新功能
     */
    public void closeRefreshFunction() {
        isOpenRefreshFunction = false;

        if (null != mSmartRefreshLayout) {
            setUpdateRefreshFunction();
        }
    }

    /**
     * 根据设置刷新上拉加载,下拉刷新功能
     */
    public void setUpdateRefreshFunction() {
        // Pull-down refresh and pull-up load-more are always switched together.
        // mSmartRefreshLayout must already be non-null; both public callers check this.
        if (isOpenRefreshFunction) {
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableRefresh(false);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // The layout root must be a SmartRefreshLayout because of the cast. init runs before the
        // refresh flags are applied, and init already sends the first request.
        mSmartRefreshLayout = (SmartRefreshLayout) inflater.inflate(R.layout.task_recycler_view, null);
        init();
        setUpdateRefreshFunction();
        return mSmartRefreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK scrolls to the top and starts an animated auto refresh with no delay, the
        // short duration from RefreshConstant and a drag rate of 1.0. Its onRefresh callback
        // reloads page one.
        if (resultCode == Activity.RESULT_OK) {
            mRecyclerView.scrollToPosition(0);
            int integer = getResources().getInteger(RefreshConstant.ANIM_DURATION_SHORT_RES_ID);
            mSmartRefreshLayout.autoRefresh(0, integer, 1.0f, false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initListener; init runs once per onCreateView, so each
        // created view registers once and unregisters once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: initView creates the adapter and UiProgress that the request callbacks use,
     * initData sets mSearchType and sends the first request, initListener hooks up gestures and
     * the observer, and refreshView picks the item decoration from the mSearchType that initData
     * set.
     */
    private void init() {
        initView();

        initData();

        initListener();

        refreshView();
    }

    private void initView() {
        mRecyclerView = mSmartRefreshLayout.findViewById(R.id.recycler_view);
        mContainer = mSmartRefreshLayout.findViewById(R.id.container);

        // The loading state shows until the first response or error arrives.
        mUiProgress = new UiProgress(getContext(), this);
        mUiProgress.attach(mContainer, mRecyclerView);
        mUiProgress.loading();

        // This manager catches IndexOutOfBoundsException while scrolling; see the class below.
        mLinearLayoutManager = new AvoidIndexOutOfBoundsExceptionLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mMyTaskAdapter = new MyTaskAdapter();
        mRecyclerView.setAdapter(mMyTaskAdapter);
    }

    private void refreshView() {
        /*
         * 刷新布局
         */
        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            // Done list: a divider_small gap above every item except the first.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // Example: the item at adapter position 0 keeps top 0, and the item at
                    // position 1 gets the divider_small offset.
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.top = getResources().getDimensionPixelOffset(R.dimen.divider_small);
                    }
                }
            });
        } else {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Other lists: a divider_module_default gap above every item, including the
                    // first.
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.divider_module_default);
                }
            });
        }

    }

    private void initListener() {
        // Subscribes this fragment to UpdateSupervisorEvent, handled by updateSupervisorEvent.
        EventBus.getDefault().register(this);

        //设置上(加载)下(刷新)拉刷新控件监听器
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more picks the request the same way as refresh, so the pages match the
                // list's item type.
                if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
                    searchFlowCaseForDone(LOAD);
                } else {
                    searchFlowCase(LOAD);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                TaskFragment.this.onRefresh();
            }
        });

        // The observer shows the empty state whenever a full data-set change finds the list empty.
        mMyTaskAdapter.registerAdapterDataObserver(mAdapterDataObserver);
    }

    private void initData() {
        // The fragment arguments decide the first request; without arguments none is sent.
        Bundle bundle = getArguments();
        setRequestCondition(bundle);
    }

    public boolean addDataList(List list, boolean isClear) {
        // Clearing happens even when list is null, so a refresh that returns no items empties the
        // view.
        if (isClear) {
            mTaskRequestList.clear();
        }

        // The adapter is notified before the new items are added; onGetFlowCaseList notifies again
        // when this method returns true. Example: isClear true with a null list empties the data,
        // returns false, and the observer shows the empty state.
        mMyTaskAdapter.notifyDataSetChanged();
        if (list == null) {
            return false;
        }
        // Returns true only when list is non-null and not empty, because addAll reports whether
        // the list changed.
        return mTaskRequestList.addAll(list);
    }

    /**
     * 获取数据集大小
     *
     * @return 当前数据集的大小
     */
    public int getDataSize() {
        // Counts every loaded page, not only the last response.
        return mTaskRequestList.size();
    }

    /**
     * 获取服务报单状态的数据
     *
     * @param loadType 加载样式
     *                 <p>
     *                 LOAD 加载更多
     *                 CLEAR_AND_LOAD 清空列表重新加载
     */
    private void searchFlowCase(int loadType) {

        // Before-request listeners fire even when the request is then cancelled below.
        beforeRequestListener();

        // Only LOAD can be cancelled. onGetFlowCaseList sets -1 when the server returns no next
        // anchor, and a refresh always resets it.
        if (loadType != CLEAR_AND_LOAD) {

            //如果下一页的锚点=-1证明全部数据加载完了,直接退出事件
            if (mNextPageAnchor == -1) {
                finishRequestListener(RequestListener.RequestListenerResult.CANCEL);
                return;
            }
        }


        if (loadType == CLEAR_AND_LOAD) {
            // Clears the no-more-data footer state left by an earlier last page or error; anchor 0
            // is then sent as null to ask for the first page.
            mSmartRefreshLayout.resetNoMoreData();
            mNextPageAnchor = 0;
        }

        /*
         * 设置数据请求条件
         */
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();

        // Each negative condition is sent as null, so the server gets no filter for it.
        cmd.setUserId(mUserId >= 0 ? mUserId : null);
        // Example: anchor 0 is sent as null (first page); an anchor of 40 from the last response
        // is sent as 40.
        cmd.setPageAnchor(mNextPageAnchor != 0 ? mNextPageAnchor : null);
        cmd.setPageSize(mPageSize);
        // The namespace comes from the app's base config, not from the Bundle.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setFlowCaseSearchType(mSearchType >= 0 ? mSearchType : null);
        cmd.setFlowCaseStatus(mCaseStatus >= 0 ? mCaseStatus : null);
        cmd.setKeyword(mSearchKeyword);
        cmd.setModuleId(mModuleId >= 0 ? mModuleId : null);
        cmd.setOwnerId(mOwnerId >= 0 ? mOwnerId : null);
        cmd.setOwnerType(mOwnerType);
        cmd.setServiceType(mServiceType);
        // Organization id 0 means no organization filter.
        if (0 != mOrganizationId) {
            cmd.setOrganizationId(mOrganizationId);
        }

        //创建请求体
        SearchFlowCaseRequest searchFlowCaseRequest = new SearchFlowCaseRequest(mActivity, cmd);

        //设置请求id
        searchFlowCaseRequest.setId(loadType);

        // The load type, set as the request id, lets onRestComplete, onRestError and
        // onRestStateChanged tell a refresh from a load-more.
        searchFlowCaseRequest.setRestCallback(this);

        // Start listeners fire just before the request is run, after all cancel checks.
        startRequestListener();

        //执行请求事件
        executeRequest(searchFlowCaseRequest.call());
    }

    /**
     * 获取已处理的单据
     *
     * @param loadType 加载类型
     *                 <p>
     *                 LOAD 加载更多
     *                 CLEAR_AND_LOAD 清空列表重新加载
     */
    private void searchFlowCaseForDone(int loadType) {
        // Same paging flow as searchFlowCase, but for operate logs.
        beforeRequestListener();
        if (loadType != CLEAR_AND_LOAD) {

            //如果下一页的锚点=-1证明全部数据加载完了,直接退出事件
            if (mNextPageAnchor == -1) {
                finishRequestListener(RequestListener.RequestListenerResult.CANCEL);
                return;
            }
        }

        if (loadType == CLEAR_AND_LOAD) {
            mSmartRefreshLayout.resetNoMoreData();
            mNextPageAnchor = 0;
        }

        /*
         * 设置数据请求条件
         */
        SearchFlowOperateLogsCommand cmd = new SearchFlowOperateLogsCommand();

        // Only user, anchor, page size, keyword, service type and organization are set here;
        // namespace, status, search type, module and owner are not sent for the done list.
        cmd.setUserId(mUserId >= 0 ? mUserId : null);
        cmd.setPageAnchor(mNextPageAnchor != 0 ? mNextPageAnchor : null);
        cmd.setPageSize(mPageSize);

        cmd.setKeyword(mSearchKeyword);
        cmd.setServiceType(mServiceType);
        if (0 != mOrganizationId) {
            cmd.setOrganizationId(mOrganizationId);
        }

        //创建请求体
        SearchFlowOperateLogsRequest searchFlowCaseRequest = new SearchFlowOperateLogsRequest(mActivity, cmd);

        //设置请求id
        searchFlowCaseRequest.setId(loadType);

        searchFlowCaseRequest.setRestCallback(this);

        startRequestListener();

        //执行请求事件
        executeRequest(searchFlowCaseRequest.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // LOAD appends the page, CLEAR_AND_LOAD replaces the list; any other id is ignored.
        int id = request.getId();
        switch (id) {
            case LOAD:
                onGetFlowCaseList(response, false); //加载更多
                break;
            case CLEAR_AND_LOAD:
                onGetFlowCaseList(response, true);//刷新
                break;
            default:
                break;
        }

        return false;
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        switch (request.getId()) {
            case LOAD:
            case CLEAR_AND_LOAD:
                // Shows the error state, ends both gestures and marks load-more as finished, so
                // pull-up stops working until a refresh calls resetNoMoreData.
                mUiProgress.apiError();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                finishRequestListener(RequestListener.RequestListenerResult.ERROR);
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Only the QUIT state is handled, as a blocked network with the same cleanup as an
            // error; other states are ignored.
            case QUIT:
                switch (request.getId()) {
                    case LOAD:
                    case CLEAR_AND_LOAD:
                        mUiProgress.networkblocked();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        finishRequestListener(RequestListener.RequestListenerResult.ERROR);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据完成的处理回调
     *
     * @param response 请求回来响应的值
     * @param isClear  是否清空数据
     *                 <p>
     */
    private void onGetFlowCaseList(RestResponseBase response, boolean isClear) {
        // Ends the pull-down animation for both refresh and load-more responses.
        mSmartRefreshLayout.finishRefresh();

        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            // The response type is chosen from mSearchType, the same field that chose the request
            // type, so the cast matches the request.
            SearchFlowOperateLogResponse searchFlowCaseResponse = ((FlowSearchFlowOperateLogsRestResponse) response).getResponse();
            if (searchFlowCaseResponse != null) {
                // A null next anchor becomes -1 and ends paging; for example, a next anchor of 40
                // makes the next LOAD send 40.
                mNextPageAnchor = (searchFlowCaseResponse.getNextPageAnchor() == null ? -1 : searchFlowCaseResponse.getNextPageAnchor());
                // The second notify runs only when new items were added; null or empty logs skip
                // it.
                if (addDataList(searchFlowCaseResponse.getLogs(), isClear)) {
                    mMyTaskAdapter.notifyDataSetChanged();
                }
            }
        } else {
            SearchFlowCaseResponse searchFlowCaseResponse = ((FlowSearchFlowCasesRestResponse) response).getResponse();
            if (searchFlowCaseResponse != null) {
                // Same anchor rule as the done list: null becomes -1.
                mNextPageAnchor = (searchFlowCaseResponse.getNextPageAnchor() == null ? -1 : searchFlowCaseResponse.getNextPageAnchor());
                if (addDataList(searchFlowCaseResponse.getFlowCases(), isClear)) {
                    mMyTaskAdapter.notifyDataSetChanged();
                }
            }
        }
        //根据下一页的锚点来判断是否还有数据
        if (mNextPageAnchor == -1) {
            // Disables further pull-up until resetNoMoreData is called on the next refresh.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();//设置为没有更多的数据
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }

        // Empty is judged on the whole list, not this page: a LOAD that returns nothing after
        // earlier pages still reports SUCCESS.
        if (mTaskRequestList.size() <= 0) {
            mUiProgress.loadingSuccessButEmpty();
            finishRequestListener(RequestListener.RequestListenerResult.EMPTY);
        } else {
            mUiProgress.loadingSuccess();
            finishRequestListener(RequestListener.RequestListenerResult.SUCCESS);
        }


    }


    /**
     * Public entry used by pull-down, the retry callbacks and the auto refresh started from
     * onActivityResult.
     */
    public void onRefresh() {

        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            searchFlowCaseForDone(CLEAR_AND_LOAD);
        } else {
            searchFlowCase(CLEAR_AND_LOAD);
        }

    }

    /**
     * 更新完负责人，刷新页面
     *
     * @param event
     */
    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {

        // Reloads page one with the current conditions after the event is posted.
        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            searchFlowCaseForDone(CLEAR_AND_LOAD);
        } else {
            searchFlowCase(CLEAR_AND_LOAD);
        }

    }


    /**
     * All items share one view type because the type comes from mSearchType: 1 for flow cases and
     * 2 for done-list logs.
     */
    private class MyTaskAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type 1 uses the task layout with an evaluate button; any other type uses the done
            // layout.
            if (viewType == 1) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_my_task, parent, false);//创建一个View，简单粗暴，直接从布局文件获取
                return new MyTaskViewHolder(view);
            } else {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_task_done, parent, false);//创建一个View，简单粗暴，直接从布局文件获取
                TaskDoneViewHolder taskDoneViewHolder = new TaskDoneViewHolder(view);
                return taskDoneViewHolder;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The casts rely on mTaskRequestList holding only DTOs that match mSearchType, which
            // onGetFlowCaseList ensures.
            if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
                FlowOperateLogDTO flowOperateLogDTO = ((FlowOperateLogDTO) mTaskRequestList.get(position));
                TaskDoneViewHolder taskDoneViewHolder = (TaskDoneViewHolder) holder;
                taskDoneViewHolder.bindData(flowOperateLogDTO);
            } else {
                FlowCaseDTO flowCaseDTO = ((FlowCaseDTO) mTaskRequestList.get(position));
                ((MyTaskViewHolder) holder).bindData(flowCaseDTO);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            // An empty list gives 0 items, and the observer then shows the empty state.
            if (mTaskRequestList != null && mTaskRequestList.size() > 0) {
                return mTaskRequestList.size();
            }
            return 0;
        }
    }


    /**
     * Binds an operate log. Note the layout fields are used differently from the task holder: the
     * status view shows the log time and the date view shows the log content.
     */
    private class TaskDoneViewHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private TextView mTvTitle;//标题
        private TextView mTvStatus;//当前状态
        private TextView mTvContent;//关键词
        private TextView mTvDate;//时间

        public TaskDoneViewHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            mTvTitle = mRoot.findViewById(R.id.title_tv);
            mTvStatus = mRoot.findViewById(R.id.status);
            mTvContent = mRoot.findViewById(R.id.content);
            mTvDate = mRoot.findViewById(R.id.date);
        }

        public void bindData(FlowOperateLogDTO d) {


            // A null log leaves the recycled views with their previous values.
            if (d == null) {
                return;
            }
            final FlowOperateLogDTO dto = d;

            mTvTitle.setText(dto.getFlowCaseTitle());

            Timestamp createTime = dto.getCreateTime();
            if (createTime != null) {
                // The log's create time is formatted in milliseconds through DateUtils with the
                // activity as context; a null time clears the text.
                String timeString = DateUtils.formatTime2String(createTime.getTime(), mActivity);
                mTvStatus.setText(timeString);
            } else {
                mTvStatus.setText("");
            }


            // Null log content is shown as a single space.
            mTvDate.setText(dto.getLogContent() == null ? " " : dto.getLogContent());
            mTvContent.setText(dto.getFlowCaseContent());

            // A click opens the route URI when one is present; otherwise it opens the case detail.
            mRoot.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    String routerUrl = dto.getRouteUri();
                    if (!TextUtils.isEmpty(routerUrl)) {
                        Router.open(mActivity, routerUrl);
                        return;
                    }

                    Long id = dto.getFlowCaseId();
                    // A null or negative case id ignores the click.
                    if (null == id || id < 0) {
                        return;
                    }

                    // Done items always open with the FINISHED status and the FALSE evaluate flag;
                    // a null module id becomes 0.
                    FlowCaseDetailActivity.actionActivityForResult(mActivity, dto.getFlowCaseId(), mSearchType,
                            dto.getModuleId() != null ? dto.getModuleId() : 0,
                            FlowCaseStatus.FINISHED.getCode(),
                            TrueOrFalseFlag.FALSE.getCode());

                }
            });


        }
    }


    /**
     * Binds a flow case: title, current lane as status, content and last step time.
     */
    private class MyTaskViewHolder extends RecyclerView.ViewHolder {


        private View mRoot;
        private TextView mTvTitle;//标题
        private TextView mTvStatus;//当前状态
        private TextView mTvContent;//关键词
        private TextView mTvDate;//时间
        private TextView mBtnEvaluate;//评论按钮

        public MyTaskViewHolder(View itemView) {
            super(itemView);

            mRoot = itemView;
            mTvTitle = mRoot.findViewById(R.id.title_tv);
            mTvStatus = mRoot.findViewById(R.id.status);
            mTvContent = mRoot.findViewById(R.id.content);
            mTvDate = mRoot.findViewById(R.id.date);
            mBtnEvaluate = mRoot.findViewById(R.id.btn_evaluate);
        }

        public void bindData(FlowCaseDTO d) {

            // A null case leaves the recycled views with their previous values.
            if (d == null) {
                return;
            }


            final FlowCaseDTO dto = d;

            mTvTitle.setText(dto.getTitle());
            mTvStatus.setText(dto.getCurrentLane());
            mTvContent.setText(dto.getContent());
            Timestamp lastStepTime = dto.getLastStepTime();
            if (lastStepTime != null) {
                // A null last step time clears the date text.
                String timeString = DateUtils.formatTime2String(lastStepTime.getTime(), mActivity);
                mTvDate.setText(timeString);
            } else {
                mTvDate.setText("");
            }


            // The evaluate button is hidden on every bind.
            mBtnEvaluate.setVisibility(View.GONE);

            mRoot.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {

                    // Unlike the done holder, the id is checked before the route URI, so an
                    // invalid id ignores the click even when a route exists.
                    Long id = dto.getId();

                    if (null == id || id < 0) {
                        return;
                    }

                    String routerUrl = dto.getRouteUri();
                    if (!TextUtils.isEmpty(routerUrl)) {
                        Router.open(mActivity, routerUrl);
                        return;
                    }

                    // Status defaults to 0 when null. The evaluate flag is TRUE's code whenever
                    // getNeedEvaluate() is non-null, whatever its value, and FALSE's code when it
                    // is null.
                    FlowCaseDetailActivity.actionActivityForResult(mActivity, id, mSearchType,
                            dto.getModuleId() != null ? dto.getModuleId() : 0,
                            dto.getStatus() == null ? 0 : dto.getStatus(),
                            (dto.getNeedEvaluate() == null ? TrueOrFalseFlag.FALSE : TrueOrFalseFlag.TRUE).getCode());
                }
            });

            // Opens evaluation for this case's applicant, id, current node and title, with
            // EVALUATE as the request code.
            mBtnEvaluate.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    Long applyUserId = dto.getApplyUserId();
                    Long id = dto.getId();
                    Long currentNodeId = dto.getCurrentNodeId();
                    String title = dto.getTitle();
                    EvaluateTaskActivity.actionActivityForResult(mActivity, applyUserId, id, currentNodeId, title, EVALUATE);
                }
            });
        }
    }




    /*---------------------- 分割线:RecyclerView 滑动的属性设置 ----------------------*/

    private AvoidIndexOutOfBoundsExceptionLinearLayoutManager mLinearLayoutManager;

    /**
     * A vertical LinearLayoutManager used by mRecyclerView that catches IndexOutOfBoundsException
     * during vertical scrolls.
     */
    public class AvoidIndexOutOfBoundsExceptionLinearLayoutManager extends LinearLayoutManager {
        public AvoidIndexOutOfBoundsExceptionLinearLayoutManager(Context context) {
            super(context);
        }

        public AvoidIndexOutOfBoundsExceptionLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public AvoidIndexOutOfBoundsExceptionLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // If the scroll throws IndexOutOfBoundsException, the trace is printed and 0 is
                // returned, meaning no distance was scrolled in that step.
                return super.scrollVerticallyBy(dy, recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return 0;
        }


        @Override
        public boolean supportsPredictiveItemAnimations() {
            // Returning false stops RecyclerView from running the predictive pre-layout pass for
            // item animations.
            return false;
        }
    }

    /**
     * Only onChanged is overridden, so only full notifyDataSetChanged calls can switch to the
     * empty state; range notifications do not.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            if (null == mTaskRequestList || mTaskRequestList.size() == 0) {
                mUiProgress.loadingSuccessButEmpty();
            }
        }
    };
}
