/*
 * Shows a paged, pull-to-refresh list of submitted work report values for one organization. A
 * single REST request type feeds both an adapter and a UiProgress state view. Loading starts
 * lazily in lazyFetchData, which registers with EventBus last; onDestroyView undoes that
 * registration. mPageOffset is the shared paging cursor: null asks for the first page, refresh
 * clears it, each response with a body stores the next offset, and load-more resends with it.
 * EventBus events remove a deleted report, force a reload, or replace the list with data paged on
 * another screen.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportReporterListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.rest.ListSubmittedWorkReportsValRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListSubmittedWorkReportsValRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkReportReporterListFragment extends OABaseFragment implements WorkReportReporterListAdapter.OnWorkReportReporterListItemClickListener, RestCallback,
        UiProgress.Callback, OnRefreshListener , OnRefreshLoadMoreListener {
    private static final String TAG = "WorkReportReporterListFragment";

     /*
     *获取全部已提交汇报数据*/
    private static final int REQUEST_LIST_WORKREPORTS_VAL = 1;

    private Activity mActivity;

    /**
     * 加载进度条容器
     */
    private FrameLayout mContainer;
    private CoordinatorLayout mContentContainer;
    private RecyclerView mRvReporterList;

    private UiProgress mProgress;
    private WorkReportReporterListAdapter mWorkReportReporterListAdapter;

    /**
     * Sent with every list request, including the command handed to the detail screen.
     */
    private int mPageSize = 20;
    /**
     * Next-page offset from the last response. It is null before the first load and once the
     * server gives no further page, so a request built while it is null asks for the first page.
     */
    private Integer mPageOffset;
    private SmartRefreshLayout mSrlRefresh;
    /**
     * Defaults to the workbench organization; parseArgument replaces it only with a positive
     * organizationId extra.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workreport_reporter_list, container, false);
    }


    @Override
    public void onDestroyView() {
        // Registration happens only in lazyFetchData, so the check covers a view destroyed before
        // that ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected void lazyFetchData() {
        parseArgument();
        initViews();
        initListener();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reads the hosting activity's intent, not fragment arguments. An extra of 42 selects
     * organization 42, while a missing bundle or a value of 0 or below keeps the default.
     */
    private void parseArgument() {
        mActivity = getActivity();
        Intent intent = mActivity.getIntent();
        final Bundle bundle = intent.getExtras();
        if (null != bundle) {
            long organizationId = bundle.getLong("organizationId", 0);
            mOrganizationId = (organizationId <= 0) ? mOrganizationId : organizationId;
        }
    }

    private void initViews() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mSrlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_workreport_refresh);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.content_container);
        mRvReporterList = (RecyclerView) findViewById(R.id.rv_workreport_reporter_list);
        mRvReporterList.setLayoutManager(new LinearLayoutManager(mActivity));
        mWorkReportReporterListAdapter = new WorkReportReporterListAdapter();
        mRvReporterList.setAdapter(mWorkReportReporterListAdapter);
        mProgress = new UiProgress(mActivity, this);
        // mContainer holds the loading, empty and error states while mContentContainer holds the
        // list; loading shows until the first response.
        mProgress.attach(mContainer, mContentContainer);
        mProgress.loading();
    }

    private void initListener() {
        mWorkReportReporterListAdapter.setOnWorkReportReciverListItemClickListener(this);
        // One listener object handles both pull-to-refresh and load-more.
        mSrlRefresh.setOnRefreshLoadMoreListener(this);
    }

    private void initData() {
        listSubmittedWorkReportsVal();
    }

    @Override
    public void onOnWorkReportReporterListItemClick(View view, int position) {
        // The whole current list goes to the detail screen along with the tapped item.
        List<WorkReportValDTO> data = mWorkReportReporterListAdapter.getData();
        WorkReportValDTO item = mWorkReportReporterListAdapter.getItem(position);
        int mFrom = 2;//lists事务提交
        if (null != item) {
            ListWorkReportsValCommand command = null;
            // A command is passed only while another page exists, and it carries the current next
            // offset so the detail screen can keep paging. For example, with nextPageOffset 20 it
            // asks for offset 20 and size 20; with no further page, null is passed.
            if (null != mPageOffset)
                command = getListWorkReportsValCommand();
            WorkReportDetailActivity.actionActivity(mActivity, mOrganizationId, item, data, command, mFrom);
        }
    }

    /**
     * Built from current state, so its offset is whatever mPageOffset holds at call time.
     */
    private ListWorkReportsValCommand getListWorkReportsValCommand() {
        ListWorkReportsValCommand command = new ListWorkReportsValCommand();
        command.setOwnerType("EhOrganizations");
        command.setOwnerId(mOrganizationId);
        command.setPageOffset(mPageOffset);
        command.setPageSize(mPageSize);
        return command;
    }

    public void listSubmittedWorkReportsVal() {
        ListWorkReportsValCommand listWorkReportsValCommand = getListWorkReportsValCommand();
        ListSubmittedWorkReportsValRequest request = new ListSubmittedWorkReportsValRequest(TaltevoApp.getContext(), listWorkReportsValCommand);
        request.setId(REQUEST_LIST_WORKREPORTS_VAL);
        request.setRestCallback(this);
        // The result comes back through onRestComplete, onRestError or onRestStateChanged, matched
        // by the id set above.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        if (request.getId() == REQUEST_LIST_WORKREPORTS_VAL) {
            // The refresh spinner is stopped for every response, first page or not.
            mSrlRefresh.finishRefresh();
            WorkReportListSubmittedWorkReportsValRestResponse response = (WorkReportListSubmittedWorkReportsValRestResponse) restResponse;
            ListWorkReportsValResponse workReportsValResponse = response.getResponse();
            // True when the sent command had no offset, that is a first-page fetch from initial
            // load, refresh or reload. It lets setData tell a first page from a follow-on page,
            // and is read from the request because mPageOffset may have changed since.
            boolean isAdded = ((ListWorkReportsValCommand) request.getCommand()).getPageOffset() == null;
            // A missing body shows the empty page and returns at once, leaving mPageOffset, the
            // load-more footer and the adapter unchanged.
            if (null == workReportsValResponse) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                        getString(R.string.load_data_empty_default),null);
                return true;
            }
            // Stores the cursor for the next load-more; a null cursor marks the footer as having
            // no more data.
            mPageOffset = workReportsValResponse.getNextPageOffset();
            if (null == mPageOffset) {
                mSrlRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSrlRefresh.finishLoadMore();
            }
            List<WorkReportValDTO> list = workReportsValResponse.getReportVals();
            mWorkReportReporterListAdapter.setData(list, isAdded);
            mWorkReportReporterListAdapter.notifyDataSetChanged();
            // Empty state is decided from the adapter's count after setData, not from this batch
            // alone.
            if (mWorkReportReporterListAdapter.getItemCount() == 0) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                        getString(R.string.load_data_empty_default),null);
            }else {
                mProgress.loadingSuccess();
            }
        }
        // Detaches this fragment from the finished request; every path except the missing-body
        // return reaches this.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        // Ends both the refresh and load-more animations because the failed request may have been
        // either, then shows the retry error page.
        if (request.getId() == REQUEST_LIST_WORKREPORTS_VAL) {
            mSrlRefresh.finishRefresh();
            mSrlRefresh.finishLoadMore();
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                    getResources().getString(R.string.workreport_request_error),
                    getResources().getString(R.string.workreport_request_retry));
        }
        request.setRestCallback(null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState){
            case READY:
                break;
            case RUNNING:
                break;
            case QUIT:
                // QUIT gets the same handling as onRestError, and the callback is detached for any
                // request id.
                if (request.getId() == REQUEST_LIST_WORKREPORTS_VAL) {
                    mSrlRefresh.finishRefresh();
                    mSrlRefresh.finishLoadMore();
                    mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                            getResources().getString(R.string.workreport_request_error),
                            getResources().getString(R.string.workreport_request_retry));
                    }
                request.setRestCallback(null);
                break;
            case DONE:
                break;
            default:
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {
        reload();
    }

    @Override
    public void todoAfterError() {
        reload();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        reload();
    }

    /**
     * Shows the loading state and runs a full refresh, so paging restarts from the first page.
     */
    public void reload() {
        mProgress.loading();
        onRefresh(mSrlRefresh);
    }

    //删除某条汇报
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportDelectedEvent(WorkReportDelectedEvent event) {
        long mReportId = event.getReportId();
        long mReportValId = event.getReportValId();
        WorkReportValDTO valDTO = mWorkReportReporterListAdapter.removeReport(mReportId,mReportValId);
        // Only a non-null result from removeReport updates the view; otherwise the event is
        // ignored.
        if (null != valDTO) {
            //删除成功,刷新列表
            if(mWorkReportReporterListAdapter.getItemCount() == 0) {
                // Uses UiProgress's no-argument empty form, unlike the icon-and-text form shown
                // after loading.
                mProgress.loadingSuccessButEmpty();
            }
            mWorkReportReporterListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportWriteReportEvent(WorkReportWriteReportEvent event) {
        // A newly written report triggers a full reload from the first page.
        reload();
    }

    /*
     * 列表详情多次进入 刷新 接受通知 数据*/
    @Subscribe
    public void getWorkReportListDataEvent(WorkReportListDataEvent event) {
        List<WorkReportValDTO> mList = event.getList();
        int type = event.getType();
        switch (type) {
            // Only type 2 is handled. The event supplies both the list and the next offset, and
            // setData gets true as for a first page, so load-more then continues from the event's
            // offset.
            case 2:
                mPageOffset = event.getmPageOffset();
                if (null == mPageOffset) {
                    mSrlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSrlRefresh.finishLoadMore();
                }
                mWorkReportReporterListAdapter.setData(mList, true);
                mWorkReportReporterListAdapter.notifyDataSetChanged();
                if (mWorkReportReporterListAdapter.getItemCount() == 0) {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.load_data_empty_default),null);
                } else {
                    mProgress.loadingSuccess();
                }
                break;
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the cursor first makes the request ask for the first page and marks its
        // response as a first-page batch.
        mPageOffset = null;
        listSubmittedWorkReportsVal();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Keeps mPageOffset, so the request asks for the page after the last one loaded.
        listSubmittedWorkReportsVal();
    }
}
