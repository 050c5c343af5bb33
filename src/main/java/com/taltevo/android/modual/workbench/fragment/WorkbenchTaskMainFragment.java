/*
 * Builds its page in code: a hint text and a button that routes to the task list path. While its
 * view exists, it is registered on the default EventBus and counts each CreateTaskEvent in
 * mCreatedCount, which the hint then shows. The count lives in the fragment, so it survives view
 * recreation but starts at zero for a new instance. A callback set before the view is created is
 * told that the root view is the page's scrolling view, and panel refresh and visibility only
 * re-render the hint.
 */
package com.taltevo.android.modual.workbench.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The tasks page of the workbench panel: counts the tasks created while the workbench is open and
 * leads to the task list; "add" and "refresh" open the task list as well.
 */
public class WorkbenchTaskMainFragment extends BaseFragment implements IWorkbenchPanel {

    private static final String TASK_LIST_PATH = "zl://workflow/tasks";

    private Callback mCallback;
    private TextView mTvHint;
    private int mCreatedCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp is converted to pixels and truncated, e.g. 60 px at density 2.5.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);

        mTvHint = new TextView(inflater.getContext());
        mTvHint.setGravity(Gravity.CENTER);
        root.addView(mTvHint);

        Button button = new Button(inflater.getContext());
        button.setText(R.string.workbench_panel_view_tasks);
        button.setOnClickListener(v -> openTaskList());
        root.addView(button);
        // Sets the initial text now; later changes go through updateHint as well.
        updateHint();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps a second register call from failing when onViewCreated runs
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mCallback != null) {
            // mCallback must be set before the view is created; otherwise the panel never learns
            // this page's view.
            mCallback.updateCurPanelView(view);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view stops events from reaching a destroyed TextView; tasks
        // created while no view exists are not counted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent event) {
        mCreatedCount++;
        if (mTvHint != null) {
            // The subscriber may be called off the main thread, so the text update is posted to
            // the view's thread.
            mTvHint.post(this::updateHint);
        }
    }

    private void updateHint() {
        // Returns while detached, since getString needs a context.
        if (mTvHint == null || getContext() == null) {
            return;
        }
        mTvHint.setText(mCreatedCount > 0
                ? getString(R.string.workbench_panel_tasks_created_format, mCreatedCount)
                : getString(R.string.workbench_panel_tasks_hint));
    }

    private void openTaskList() {
        if (getActivity() == null) {
            return;
        }
        Router.open(new Route.Builder(getActivity()).path(TASK_LIST_PATH).build());
    }

    @Override
    public String getTitle() {
        return getStaticString(R.string.workbench_panel_tasks);
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onClickBtnAdd() {
        openTaskList();
    }

    @Override
    public void onClickRefresh() {
        updateHint();
        // Nothing is loaded here, so the refresh animation is stopped right away.
        if (mCallback != null) {
            mCallback.updateRefreshStatus(false);
        }
    }

    @Override
    public void onPanelHeightChange(int panelHeight) {
        // The page content is centred and needs no height of its own.
    }

    @Override
    public void onPanelVisibleChange(boolean visible) {
        if (visible) {
            updateHint();
        }
    }
}
