/*
 * Shows the tasks cached under the key given at creation as a plain list of titles, and opens a
 * task's detail on a tap. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so the three task events reach it while it lives; each of them calls
 * reload, which rebuilds mTasks and the adapter from the cache. mTasks is the one list that reload
 * and the click handler share, so a row's position is also its index in mTasks. A progress view
 * laid over the content switches between an empty page and the list.
 */
package com.taltevo.android.vendor.modual.task.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.TaskCache;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.task.activity.TaskDetailActivity;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.RemoveTaskFromTodoEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.rest.generaltask.GeneralTaskDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A list of tasks: the tasks kept in the task cache under the "cacheKey" argument, each opening
 * its detail. The list is read again whenever a task was created, changed or handled.
 */
public class BaseTaskManageFragment extends BaseFragment implements UiProgress.Callback {

    /**
     * Argument key that newInstance writes and getCacheKey reads back; both must use this same
     * constant.
     */
    public static final String KEY_CACHE_KEY = "cacheKey";

    /**
     * The non-null cached tasks in cache order; entry i backs row i of the adapter, which the
     * click handler relies on.
     */
    private final List<GeneralTaskDTO> mTasks = new ArrayList<>();
    private ListView mLvTasks;
    private UiProgress mProgress;

    public static BaseTaskManageFragment newInstance(String cacheKey) {
        Bundle args = new Bundle();
        args.putString(KEY_CACHE_KEY, cacheKey);
        BaseTaskManageFragment fragment = new BaseTaskManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate; without it the bus would keep the destroyed
        // fragment and keep calling reload on it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLvTasks = view.findViewById(R.id.lv_items);
        mLvTasks.setOnItemClickListener((parent, v, position, id) -> {
            // position indexes mTasks directly, since the adapter's titles were built from mTasks
            // in the same order; a task with no id is ignored.
            GeneralTaskDTO task = mTasks.get(position);
            if (task.getId() != null) {
                TaskDetailActivity.actionActivity(getContext(), task.getId());
            }
        });
        FrameLayout flContainer = view.findViewById(R.id.fl_container);
        // The progress view must exist before reload, which calls loadingSuccess or
        // loadingSuccessButEmpty on it.
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(flContainer, view.findViewById(R.id.ll_content));
        // First fill of the list; later fills come only from the events below.
        reload();
    }

    /**
     * The key under which this list's tasks are cached.
     */
    protected String getCacheKey() {
        return getArguments() == null ? null : getArguments().getString(KEY_CACHE_KEY);
    }

    /**
     * Reads the tasks from the cache again and shows them.
     */
    public void reload() {
        // An event can arrive before onViewCreated has found the list view, or when the fragment
        // has no context; reload then does nothing.
        if (mLvTasks == null || getContext() == null) {
            return;
        }
        // Cleared first so a reload replaces the rows instead of appending; null cache entries are
        // dropped so the click handler never gets null.
        mTasks.clear();
        for (GeneralTaskDTO task : TaskCache.get(getContext(), getCacheKey())) {
            if (task != null) {
                mTasks.add(task);
            }
        }
        List<String> titles = new ArrayList<>();
        for (GeneralTaskDTO task : mTasks) {
            // A null title becomes an empty row rather than being skipped, keeping exactly one row
            // per task so positions stay aligned.
            titles.add(task.getTitle() == null ? "" : task.getTitle());
        }
        mLvTasks.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        // An empty cache shows the empty page instead of a blank list.
        if (mTasks.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.task_list_empty), null);
        } else {
            mProgress.loadingSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateTaskEvent(CreateTaskEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTaskEvent(UpdateTaskEvent event) {
        reload();
    }

    /**
     * A workflow case was handled: the to-do list is read again without its task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveTaskFromTodoEvent(RemoveTaskFromTodoEvent event) {
        reload();
    }
}
