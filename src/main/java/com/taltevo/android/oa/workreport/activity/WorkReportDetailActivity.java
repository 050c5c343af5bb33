/*
 * Shows one work report at a time out of a list handed over as JSON, with Previous and Next
 * buttons. actionActivity packs the report, the list, its index and an optional paging command
 * into the intent; onCreate unpacks them, builds the views in code and shows the current report.
 * move walks mIndex through mList and, past the end, loadNextPage requests another page with
 * mCommand; onRestComplete appends it, advances the paging offset and posts the grown list back
 * with WorkReportListDataEvent. Each shown report gets a fresh read-only FormLayoutController,
 * released when the next one replaces it and in onDestroy.
 */
package com.taltevo.android.oa.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.rest.ListSubmittedWorkReportsValRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListSubmittedWorkReportsValRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one work report: title, report time and the filled-in form (read only). Opened from a
 * report list with the whole loaded list, so "Previous" and "Next" move through it; past the
 * last report the list's paging command loads the next page, which is handed back to the list
 * with WorkReportListDataEvent.
 */
public class WorkReportDetailActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extras; the item, the list and the command travel as Gson JSON strings.
     */
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_ITEM = "item";
    private static final String KEY_LIST = "list";
    private static final String KEY_INDEX = "index";
    private static final String KEY_COMMAND = "command";
    private static final String KEY_FROM = "from";

    /**
     * Passed to each form as its orgId.
     */
    private long mOrganizationId;
    private final List<WorkReportValDTO> mList = new ArrayList<>();
    /**
     * Position of the shown report in mList; parseArguments keeps it within range whenever mList
     * is not empty.
     */
    private int mIndex;
    /**
     * Paging command for the page after mList; null means there is no further page, which also
     * disables Next at the last report.
     */
    private ListWorkReportsValCommand mCommand;
    /**
     * Not used for display; it is only passed back in WorkReportListDataEvent.
     */
    private int mFrom;

    private TextView mTvTitle;
    private TextView mTvTime;
    private FrameLayout mFormContainer;
    private Button mBtnPrevious;
    private Button mBtnNext;
    private FormLayoutController mFormLayoutController;

    /**
     * @param item    the report to show
     * @param list    the loaded reports it belongs to (may be empty)
     * @param command the list's paging command for the next page, null when there is none
     * @param from    which list opened the page (2 = the user's submitted reports)
     */
    public static void actionActivity(Context context, long organizationId, WorkReportValDTO item,
                                      List<WorkReportValDTO> list, ListWorkReportsValCommand command, int from) {
        // Nothing starts without a context or a report.
        if (context == null || item == null) {
            return;
        }
        Intent intent = new Intent(context, WorkReportDetailActivity.class);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        intent.putExtra(KEY_ITEM, GsonHelper.toJson(item));
        intent.putExtra(KEY_LIST, GsonHelper.toJson(list == null ? new ArrayList<>() : list));
        // indexOf matches by equals; when the report is not in the list the index is -1 and the
        // page falls back to showing the report alone.
        intent.putExtra(KEY_INDEX, list == null ? -1 : list.indexOf(item));
        if (command != null) {
            intent.putExtra(KEY_COMMAND, GsonHelper.toJson(command));
        }
        intent.putExtra(KEY_FROM, from);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: showCurrent needs both the parsed list and the views.
        parseArguments();
        initViews();
        showCurrent();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        mOrganizationId = intent.getLongExtra(KEY_ORGANIZATION_ID, 0L);
        mFrom = intent.getIntExtra(KEY_FROM, 0);
        List<WorkReportValDTO> list = GsonHelper.fromJson(intent.getStringExtra(KEY_LIST), new TypeToken<List<WorkReportValDTO>>() {
        }.getType());
        if (list != null) {
            mList.addAll(list);
        }
        mIndex = intent.getIntExtra(KEY_INDEX, -1);
        // An index outside the list (missing, -1 or an empty list) replaces the list with the
        // single report at index 0; if that report can't be read, mList stays empty and
        // showCurrent shows nothing.
        if (mIndex < 0 || mIndex >= mList.size()) {
            WorkReportValDTO item = GsonHelper.fromJson(intent.getStringExtra(KEY_ITEM), WorkReportValDTO.class);
            mList.clear();
            if (item != null) {
                mList.add(item);
            }
            mIndex = 0;
        }
        String command = intent.getStringExtra(KEY_COMMAND);
        if (!TextUtils.isEmpty(command)) {
            mCommand = GsonHelper.fromJson(command, ListWorkReportsValCommand.class);
        }
    }

    private void initViews() {
        setTitle(R.string.workreport_detail_title);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(this);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setPadding(padding, padding, padding, 0);
        content.addView(mTvTitle);
        mTvTime = new TextView(this);
        mTvTime.setPadding(padding, padding / 4, padding, padding / 2);
        content.addView(mTvTime);
        mFormContainer = new FrameLayout(this);
        content.addView(mFormContainer);
        scrollView.addView(content);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mBtnPrevious = new Button(this);
        mBtnPrevious.setText(R.string.workreport_detail_previous);
        mBtnPrevious.setOnClickListener(v -> move(-1));
        buttons.addView(mBtnPrevious, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mBtnNext = new Button(this);
        mBtnNext.setText(R.string.workreport_detail_next);
        mBtnNext.setOnClickListener(v -> move(1));
        buttons.addView(mBtnNext, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private void showCurrent() {
        if (mList.isEmpty()) {
            return;
        }
        WorkReportValDTO dto = mList.get(mIndex);
        mTvTitle.setText(dto.getTitle());
        mTvTime.setText(dto.getReportTimeText());
        // The previous form's controller is released before its views are removed and a new
        // controller is built.
        if (mFormLayoutController != null) {
            mFormLayoutController.onDestroy();
        }
        mFormContainer.removeAllViews();
        mFormLayoutController = new FormLayoutController(this, null);
        FormLayoutController.Config config = new FormLayoutController.Config();
        config.isEditMode = false;
        config.orgId = mOrganizationId;
        // Reports without form values show only their title and time.
        if (dto.getValues_v2() != null) {
            mFormContainer.addView(mFormLayoutController.inflateLayout(dto.getValues_v2(), config));
        }
        // Example: three reports at index 2 with a paging command leave Next enabled, and tapping
        // it loads the next page; without a command Next is disabled.
        mBtnPrevious.setEnabled(mIndex > 0);
        mBtnNext.setEnabled(mIndex < mList.size() - 1 || mCommand != null);
    }

    /**
     * A step that leaves the list is ignored, except stepping past the end while a further page
     * exists, which loads that page.
     */
    private void move(int step) {
        int next = mIndex + step;
        if (next >= 0 && next < mList.size()) {
            mIndex = next;
            showCurrent();
        } else if (next >= mList.size() && mCommand != null) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // Disabled while the request runs so another tap can't start a second one; showCurrent
        // sets it again on completion, error or quit.
        mBtnNext.setEnabled(false);
        ListSubmittedWorkReportsValRequest request = new ListSubmittedWorkReportsValRequest(this, mCommand);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof WorkReportListSubmittedWorkReportsValRestResponse) {
            ListWorkReportsValResponse body = ((WorkReportListSubmittedWorkReportsValRestResponse) response).getResponse();
            // A null body is handled like a last page: no reports are added and the command is
            // dropped.
            Integer nextOffset = body == null ? null : body.getNextPageOffset();
            if (body != null && body.getReportVals() != null) {
                mList.addAll(body.getReportVals());
            }
            // A missing next offset is taken as the last page, so mCommand becomes null and Next
            // ends at the last report.
            if (nextOffset == null) {
                mCommand = null;
            } else {
                mCommand.setPageOffset(nextOffset);
            }
            // A copy of the list is posted so the receiver does not share mList.
            EventBus.getDefault().post(new WorkReportListDataEvent(new ArrayList<>(mList), mFrom, nextOffset));
            // Example: 20 loaded reports at index 19 and a page of 20 with offset 40 give 40
            // reports, offset 40 and index 20 shown; an empty last page adds nothing, move finds
            // no further page and Next is disabled.
            move(1);
            showCurrent();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Re-enables the buttons after a failed page load.
        showCurrent();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A quit request also restores the buttons that loadNextPage disabled.
        if (state == RestRequestBase.RestState.QUIT) {
            showCurrent();
        }
    }

    /**
     * An edited report may be the one shown, so the page closes and the list reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportWriteReport(WorkReportWriteReportEvent event) {
        // An added report keeps the page open; any other write event closes it.
        if (event != null && !event.isAdd()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last form's controller.
        if (mFormLayoutController != null) {
            mFormLayoutController.onDestroy();
            mFormLayoutController = null;
        }
        super.onDestroy();
    }
}
