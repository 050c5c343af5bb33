/*
 * Shows the paged list of the user's work-report templates for one organization and routes taps to
 * writing a report or editing a template. Pages of 20 are fetched with mPageOffset: a null offset
 * means the next reply replaces the list and failures take over the whole page through UiProgress,
 * while a non-null offset appends and only stops the load-more spinner. Each reply stores the
 * server's next offset, and a null next offset ends paging. A WorkReportModelEvent resets the
 * offset and reloads from the first page.
 */
package com.taltevo.android.oa.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.workreport.adapter.WorkReportModelAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportModelEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportFormV2EditFragment;
import com.taltevo.android.oa.workreport.rest.ListUserReportTemplatesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListUserReportTemplatesRestResponse;
import com.taltevo.officeauto.rest.workReport.ListUserReportTemplatesCommand;
import com.taltevo.officeauto.rest.workReport.ListUserReportTemplatesResponse;
import com.taltevo.officeauto.rest.workReport.UserReportTemplateSimpleDTO;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作汇报模板列表界面
 */
public class WorkReportModelActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback, OnLoadMoreListener{

    /**
     * Defaults to the workbench organization; parseArgument replaces it with the "organizationId"
     * extra when one was passed.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvModelList;
    private TextView mTvAddModel;
    private TextView mTvModelUpdateTitle;
    private WorkReportModelAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /** 分页偏移量 **/
    private Long                    mPageOffset;
    private UiProgress mProgress;
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;

    public static void actionActivity(Context context, long organizationId) {
        Intent intent = new Intent(context, WorkReportModelActivity.class);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workreport_model);
        // The status bar is styled before initialize() so the layout set just above is already in
        // place.
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        initialize();
    }

    private void initialize() {
        // parseArgument runs first so the request in initData uses the passed organization id, and
        // initView must precede initListener and initData because they use the views, adapter and
        // mProgress it creates.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        }
    }

    private void initData() {
        listUserReportTemplatesRequest();
    }

    private void initView() {
        mFlContainer = (FrameLayout)findViewById(R.id.fl_container);
        mllContainer = (LinearLayout)findViewById(R.id.ll_container);
        mTvModelUpdateTitle = findViewById(R.id.tv_model_update_tip);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is turned off; the layout is used only for load-more paging.
        mSmartRefreshLayout.setEnableRefresh(false);
        mRvModelList = findViewById(R.id.rv_model_list);
        mTvAddModel = findViewById(R.id.tv_add_model);
        initActionbar();
        mAdapter = new WorkReportModelAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        mRvModelList.setLayoutManager(linearLayoutManager);
        mRvModelList.setAdapter(mAdapter);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);

    }

    private void initActionbar() {
        if (getNavigationBar() != null) {
            getNavigationBar().setShowDivider(false);
        }
    }

    private void initListener() {
        mTvAddModel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                toAddModelActivity();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new WorkReportModelAdapter.OnItemClickListener() {
            @Override
            public void onSelectModel(UserReportTemplateSimpleDTO userReportTemplate) {
                toWorkReportEditFragment(userReportTemplate);
            }

            @Override
            public void onEditModel(UserReportTemplateSimpleDTO userReportTemplate) {
                toAddModelActivity(userReportTemplate);
            }

            @Override
            public void onUpdateModel(UserReportTemplateSimpleDTO userReportTemplate) {
                toAddModelActivity(userReportTemplate);
            }
        });
    }

    private void toWorkReportEditFragment(UserReportTemplateSimpleDTO dto) {
        Long id = dto.getId();
        Long reportId = dto.getReportId();
        String reportName = dto.getReportName();
        //只是普通的撰写日志详情界面
        Bundle bundle = WorkReportFormV2EditFragment.getBundle(mOrganizationId, id, reportId, null, reportName);
        FragmentLaunch.launch(this, WorkReportFormV2EditFragment.class.getName(), bundle);
    }

    private void listUserReportTemplatesRequest() {
        // The full-page loading state is shown only for a first-page load; later pages rely on the
        // load-more footer.
        if (mPageOffset == null || mPageOffset == 0) {
            mProgress.loading();
        }
        ListUserReportTemplatesCommand cmd = new ListUserReportTemplatesCommand();
        cmd.setOrganizationId(mOrganizationId);
        // The page size is fixed at 20 and the offset is sent as is, so a null offset asks the
        // server for the first page.
        cmd.setPageSize(20L);
        cmd.setPageOffset(mPageOffset);
        ListUserReportTemplatesRequest request = new ListUserReportTemplatesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {
        // Tapping the empty page's button, labelled with the add-template text, goes straight to
        // creating a template.
        toAddModelActivity();
    }

    @Override
    public void todoAfterError() {
        // Retry from the full-page error or network-blocked state re-requests with the unchanged
        // offset.
        listUserReportTemplatesRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listUserReportTemplatesRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof WorkReportListUserReportTemplatesRestResponse) {
            ListUserReportTemplatesResponse restResponse =
                    ((WorkReportListUserReportTemplatesRestResponse)response).getResponse();
            Long nextPageOffset = restResponse.getNextPageOffset();
            List<UserReportTemplateSimpleDTO> userReportTemplateSimpleDTOS =
                    restResponse.getUserReportTemplateSimpleDTOS();
            updateUI(restResponse);
            // The offset is read before it is overwritten at the end, so a first-page reply
            // (offset null) replaces the adapter data and later pages append.
            if (mPageOffset == null) {
                mAdapter.setData(userReportTemplateSimpleDTOS);
            } else {
                mAdapter.addData(userReportTemplateSimpleDTOS);
            }
            // A null next offset tells the refresh layout there is nothing more to load, which
            // stops further onLoadMore calls.
            if (nextPageOffset == null) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }

            if (CollectionUtils.isNotEmpty(userReportTemplateSimpleDTOS)) {
                mProgress.loadingSuccess();
            }else if (mAdapter.getItemCount() == 0) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_report_no_report_template), getString(R.string.workreport_add_model));
            }else{
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                mProgress.loadingSuccess();
            }
            // Stored last; for example a first reply with next offset 20 makes the next onLoadMore
            // request offset 20 and append.
            mPageOffset = nextPageOffset;
        }
        return true;
    }

    private void updateUI(ListUserReportTemplatesResponse response) {
        boolean isUpdateTitleVisibility = false;
        Byte changed = response.getChanged();
        // The update tip is shown only when the server reports changed as exactly 1; null or any
        // other value hides it.
        if (changed != null && changed == 1) {
            isUpdateTitleVisibility = true;
        }

        mTvModelUpdateTitle.setVisibility(isUpdateTitleVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A first-page failure replaces the screen with an error and retry button; a later-page
        // failure keeps the list and the offset, so the next load-more retries the same page.
        if (mPageOffset == null) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // The QUIT state is treated like the error case: full-page network-blocked view
                // for the first page, otherwise just end the load-more spinner.
                if (null == mPageOffset) {
                    mProgress.networkblocked();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
                break;
            default:
                break;
        }
    }

    private void toAddModelActivity() {
        toAddModelActivity(null);
    }

    private void toAddModelActivity(UserReportTemplateSimpleDTO userReportTemplate) {
        // A null template opens the editor for a new template, a non-null one edits or updates
        // that template; the result is requested under code 10001.
        WorkReportModelEditActivity.actionActivityForResult(this, mOrganizationId, userReportTemplate, 10001);
    }

    @Subscribe
    public void workReportModelEvent(WorkReportModelEvent event) {
        // Clearing the offset makes the reload show full-page loading and replace the adapter
        // contents instead of appending.
        mPageOffset = null;
        listUserReportTemplatesRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page at the stored offset, which the last successful reply set.
        listUserReportTemplatesRequest();
    }
}
