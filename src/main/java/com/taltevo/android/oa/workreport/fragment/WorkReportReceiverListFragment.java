/*
 * Shows the titles of the received reports held in mReports, or an empty page when there are none.
 * lazyFetchData settles the organization, sets up the list and the progress view, draws the list
 * and registers for events; onDestroyView unregisters. Rows come only from a
 * WorkReportListDataEvent of type 1, which replaces mReports. An unread-count update only redraws
 * what is already held. Tapping a row opens the detail screen with that report and a copy of the
 * whole list.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The reports the user received. The app has no request that lists received reports, so the list
 * holds only what the detail screen hands back (a {@link WorkReportListDataEvent} of this list's
 * type) and otherwise says that there is none. Asked to reload its unread count, it shows the list
 * again.
 */
public class WorkReportReceiverListFragment extends OABaseFragment implements UiProgress.Callback {

    /** Source code of this list, as the detail screen hands it back. */
    private static final int TYPE_RECEIVED = 1;

    /**
     * Rows are in the same order as the adapter built in showReports, so a ListView position
     * indexes this list directly.
     */
    private final List<WorkReportValDTO> mReports = new ArrayList<>();
    private ListView mLvReports;
    private UiProgress mProgress;
    /**
     * Starts as the workbench organization. lazyFetchData replaces it with the host's extra when
     * that extra is positive.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    protected void lazyFetchData() {
        if (getActivity() != null) {
            // Reads the same extra key that the host activity is started with.
            long organizationId = getActivity().getIntent().getLongExtra("organizationId", 0L);
            mOrganizationId = organizationId <= 0 ? mOrganizationId : organizationId;
        }
        mLvReports = (ListView) findViewById(R.id.lv_items);
        // The detail screen receives a copy of mReports and TYPE_RECEIVED, the type that
        // getWorkReportListDataEvent filters on.
        mLvReports.setOnItemClickListener((parent, view, position, id) ->
                WorkReportDetailActivity.actionActivity(getActivity(), mOrganizationId, mReports.get(position),
                        new ArrayList<>(mReports), null, TYPE_RECEIVED));
        mProgress = new UiProgress(getActivity(), this);
        // The progress view covers ll_content inside fl_container and switches between the empty
        // page and the list.
        mProgress.attach((FrameLayout) findViewById(R.id.fl_container), findViewById(R.id.ll_content));
        showReports();
        // The check keeps a second call from registering the subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view, because the handlers draw into the list view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void showReports() {
        // Before lazyFetchData has run, or once the fragment is detached, there is nothing to
        // draw.
        if (mLvReports == null || getActivity() == null) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (WorkReportValDTO report : mReports) {
            // A null title becomes an empty row, so positions stay aligned with mReports.
            titles.add(report.getTitle() == null ? "" : report.getTitle());
        }
        // A new adapter is set on every call, built from the current mReports.
        mLvReports.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        if (mReports.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.load_data_empty_default), null);
        } else {
            mProgress.loadingSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportUpdateUnReadCountEvent(WorkReportUpdateUnReadCountEvent event) {
        // Nothing is fetched; the list is redrawn from mReports as it stands.
        showReports();
    }

    /**
     * The detail screen hands back the received reports it paged through.
     */
    @Subscribe
    public void getWorkReportListDataEvent(WorkReportListDataEvent event) {
        // Events for other lists, such as type 2 for submitted reports, are ignored.
        if (event == null || event.getType() != TYPE_RECEIVED) {
            return;
        }
        final List<WorkReportValDTO> list = event.getList();
        View view = getView();
        // This subscription uses the default mode and runs on the posting thread, so the change is
        // moved onto the view's UI thread. With no view, the event is dropped.
        if (view != null) {
            view.post(() -> {
                // The held rows are replaced, not appended to, so they end up as exactly the
                // event's list; a null list leaves them empty.
                mReports.clear();
                if (list != null) {
                    mReports.addAll(list);
                }
                showReports();
            });
        }
    }
}
