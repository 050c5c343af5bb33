package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.TaskCache;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.SimpleRows;
import com.taltevo.android.vendor.modual.task.event.CloseTaskDetailActivityEvent;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.TaskCommentSucEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.rest.generaltask.GeneralTaskDTO;

import org.greenrobot.eventbus.Subscribe;

/**
 * The detail of a task ("taskId"): its title, content and status as kept in the task cache. It is
 * read again after a comment was sent or a task was created or changed, and the page closes when
 * asked to.
 */
public class TaskDetailActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Intent extra with the task id; it is read with a default of 0 when absent.
     */
    private static final String KEY_TASK_ID = "taskId";

    private long mTaskId;
    private LinearLayout mLlDetail;
    private UiProgress mProgress;

    public static void actionActivity(Context context, long taskId) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_detail_page);
        setTitle(R.string.task_detail_title);
        // A missing extra gives 0, which is then looked up in the cache like any other id.
        mTaskId = getIntent().getLongExtra(KEY_TASK_ID, 0L);
        mLlDetail = findViewById(R.id.ll_detail);
        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(container, findViewById(R.id.ll_content));
        showTask();
    }

    private void showTask() {
        GeneralTaskDTO task = TaskCache.getTaskById(this, mTaskId);
        // The old rows are removed first, so running again after an event does not add a second
        // set.
        mLlDetail.removeAllViews();
        if (task == null) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                    getString(R.string.task_not_found), getString(R.string.back));
            return;
        }
        SimpleRows.addValueRow(mLlDetail, getString(R.string.task_title_label), task.getTitle());
        SimpleRows.addValueRow(mLlDetail, getString(R.string.task_status_label),
                task.getStatus() == null ? "" : String.valueOf(task.getStatus()));
        SimpleRows.addText(mLlDetail, task.getContent());
        mProgress.loadingSuccess();
    }

    @Subscribe
    public void onTaskCommentSunEvent(TaskCommentSucEvent event) {
        // Event handlers may be called off the main thread, so the rebuild goes through
        // runOnUiThread.
        runOnUiThread(this::showTask);
    }

    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent event) {
        runOnUiThread(this::showTask);
    }

    @Subscribe
    public void onUpdateTaskEvent(UpdateTaskEvent event) {
        runOnUiThread(this::showTask);
    }

    @Subscribe
    public void onCloseTaskDetailActivityEvent(CloseTaskDetailActivityEvent event) {
        // Closing also goes through the UI thread.
        runOnUiThread(this::finish);
    }

    @Override
    public void todoAfterEmpty() {
        finish();
    }
}
