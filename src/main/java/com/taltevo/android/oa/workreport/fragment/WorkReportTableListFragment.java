/*
 * Lists the work report forms an organization can fill in, fetched with one REST request and shown
 * through an adapter, a pull-to-refresh layout and a UiProgress state view. lazyFetchData runs
 * argument parsing, view setup, listeners and the first request in that order. Each response also
 * reports the form model version; isFormV2 records whether it is the v2 general form and decides
 * whether the navigation bar gets a template entry. Clicking that entry opens the template screen,
 * and tapping a list item opens the v2 edit screen for that report.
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
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.workreport.activity.WorkReportModelActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportTableListAdapter;
import com.taltevo.android.oa.workreport.rest.ListActiveWorkReportsRequest;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListActiveWorkReportsRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsCommand;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormModuleVersion;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class WorkReportTableListFragment extends OABaseFragment
        implements WorkReportTableListAdapter.OnWorkReportTableListItemClickListener, RestCallback,
        UiProgress.Callback, OnRefreshLoadMoreListener {
    private static final String TAG = "WorkReportTableListFragment";

     /*
     *获取可填写的汇报列表*/
    private static final int REQUEST_LIST_WORKREPORTS = 1;

    private Activity mActivity;

    /**
     * 加载进度条容器
     */
    private FrameLayout mContainer;
    private CoordinatorLayout mContentContainer;
    private RecyclerView mRvTableList;

    private UiProgress mProgress;
    private WorkReportTableListAdapter mWorkReportTableListAdapter;

    private int mPageSize = 20;
    /**
     * Next-page anchor from the last response; it is cleared on refresh and otherwise read only to
     * set the load-more footer.
     */
    private Long mPageAnchor;
    private SmartRefreshLayout mSrlRefresh;
    /**
     * Defaults to the workbench organization unless a positive organizationId extra overrides it.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * False until a response reports the v2 form version; read when the navigation bar is built.
     */
    private boolean isFormV2 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workreport_table_list, container, false);
    }

    @Override
    protected void lazyFetchData() {
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    /**
     * Takes a positive organizationId extra from the activity's intent; a value of 0 or below, or
     * a missing bundle, keeps the workbench default.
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
        mRvTableList = (RecyclerView) findViewById(R.id.rv_workreport_table_list);
        mRvTableList.setLayoutManager(new LinearLayoutManager(mActivity));
        mWorkReportTableListAdapter = new WorkReportTableListAdapter();
        mRvTableList.setAdapter(mWorkReportTableListAdapter);
        mProgress = new UiProgress(mActivity, this);
        mProgress.attach(mContainer, mContentContainer);
        mProgress.loading();
    }

    private void initListener() {
        mWorkReportTableListAdapter.setOnWorkReportTableListItemClickListener(this);
        mSrlRefresh.setOnRefreshLoadMoreListener(this);
    }

    private void initData() {
        listActiveWorkReports();
    }

    @Override
    public void onWorkReportTableListItemClick(View view, int position) {
        WorkReportDTO workReportDTO = mWorkReportTableListAdapter.getItem(position);
        // Taps for which the adapter returns no item are ignored.
        if(workReportDTO != null){
            // Only the organization, report id and report name are supplied; the other two
            // arguments are null.
            Bundle bundle = WorkReportFormV2EditFragment.getBundle(mOrganizationId, null, workReportDTO.getReportId(), null, workReportDTO.getReportName());
            FragmentLaunch.launch(mActivity, WorkReportFormV2EditFragment.class.getName(), bundle);
        }
    }

    /**
     * Owner type and module id are fixed, and the command sets no page anchor or page size, so
     * load-more sends the same query as refresh.
     */
    public void listActiveWorkReports() {
        ListWorkReportsCommand listWorkReportsCommand = new ListWorkReportsCommand();
        listWorkReportsCommand.setOwnerType("EhOrganizations");
        listWorkReportsCommand.setOwnerId(mOrganizationId);
        listWorkReportsCommand.setModuleId(54000L);
        ListActiveWorkReportsRequest request = new ListActiveWorkReportsRequest(TaltevoApp.getContext(), listWorkReportsCommand);
        request.setId(REQUEST_LIST_WORKREPORTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        if (request.getId() == REQUEST_LIST_WORKREPORTS) {
            mSrlRefresh.finishRefresh();
            WorkReportListActiveWorkReportsRestResponse response = (WorkReportListActiveWorkReportsRestResponse) restResponse;
            ListWorkReportsResponse workReportsValResponse = response.getResponse();
            // True when the sent command had no anchor; it lets setData tell a first batch from a
            // follow-on batch.
            boolean isAdded = ((ListWorkReportsCommand) request.getCommand()).getPageAnchor() == null;
            // A null next anchor marks the footer as having no more data.
            mPageAnchor = workReportsValResponse.getNextPageAnchor();
            if (null == mPageAnchor) {
                mSrlRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSrlRefresh.finishLoadMore();
            }
            List<WorkReportDTO> list = workReportsValResponse.getReports();
            //判断是否为工作模板最新版本
            GeneralFormModuleVersion version = GeneralFormModuleVersion.fromCode(workReportsValResponse.getFormModelversion());
            isFormV2 = GeneralFormModuleVersion.GENERAL_FORM_V2.equals(version);
            //初始化zl导航
            invalidateOptionsMenu();
            mWorkReportTableListAdapter.setData(list, isAdded);
            mWorkReportTableListAdapter.notifyDataSetChanged();
            // Empty state is judged from the adapter's count after setData, with a message for
            // having no report to write.
            if (mWorkReportTableListAdapter.getItemCount() == 0) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                        getString(R.string.oa_report_no_report_write), null);
            }else {
                mProgress.loadingSuccess();
            }
        }
        // Detaches this fragment from the finished request whatever its id.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        // Ends both animations because the failed request may have been a refresh or a load-more,
        // then shows the retry page.
        if (request.getId() == REQUEST_LIST_WORKREPORTS) {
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
                // QUIT is treated like onRestError, and the callback is detached for any id.
                if (request.getId() == REQUEST_LIST_WORKREPORTS) {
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
     * Shows the loading state, then refreshes from the start.
     */
    public void reload() {
        mProgress.loading();
        onRefresh(mSrlRefresh);
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar navigationBar) {
        super.onInitZlNavigation(navigationBar);
        // Menu id 0 is the one onMenuClick handles; the item exists only while isFormV2 is true.
        if(isFormV2){
            navigationBar.addTextMenuView(0, R.string.workreport_template);
        }
    }

    @Override
    public boolean onMenuClick(int id) {
        // Id 0 is the template entry added in onInitZlNavigation; any other id goes to the base
        // class.
        if (id == 0) {
            // 工作模板
            if(getContext() != null){
                WorkReportModelActivity.actionActivity(getContext(), mOrganizationId);
            }
            return true;
        }
        return super.onMenuClick(id);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the anchor before requesting the list again.
        mPageAnchor = null;
        listActiveWorkReports();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the same request as refresh; the footer state comes from the anchor in the
        // response.
        listActiveWorkReports();
    }
}
