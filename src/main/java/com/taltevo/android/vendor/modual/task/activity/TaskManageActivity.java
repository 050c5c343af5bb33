/*
 * Hosts the task list fragment for one organization and module, and opens a task search over the
 * same cache. Both the fragment and the search get their key from getTaskCacheKey, so they read
 * the same cached list. The fragment is created only on a fresh start and is found again after the
 * activity is recreated. A created-task event reloads it.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.fragment.BaseTaskManageFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * The task management page of an organization and module ("organizationId", "moduleId"): the
 * task list ({@link BaseTaskManageFragment}) and a search entry. A created task reloads the list.
 */
public class TaskManageActivity extends BaseFragmentActivity {

    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_MODULE_ID = "moduleId";
    /**
     * Id of the search text menu; onMenuClick checks for it.
     */
    private static final int MENU_SEARCH = 1;

    private long mOrganizationId;
    private long mModuleId;
    private BaseTaskManageFragment mFragment;

    public static void actionActivity(Context context, long organizationId, long moduleId) {
        Intent intent = new Intent(context, TaskManageActivity.class);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        intent.putExtra(KEY_MODULE_ID, moduleId);
        context.startActivity(intent);
    }

    /**
     * The key under which the task list of an organization and module is cached.
     */
    public static String getTaskCacheKey(long organizationId, long moduleId) {
        // For example, organization 12 and module 3 give "task_manage_12_3"; the same pair always
        // gives the same key.
        return "task_manage_" + organizationId + "_" + moduleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.task_manage_title);
        // Without an extra, the organization falls back to the workbench's current org id and the
        // module falls back to 0.
        mOrganizationId = getIntent().getLongExtra(KEY_ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        mModuleId = getIntent().getLongExtra(KEY_MODULE_ID, 0L);
        // On recreation the fragment manager restores the fragment itself, so no second one is
        // added; the field is simply pointed at the restored fragment.
        if (savedInstanceState == null) {
            mFragment = BaseTaskManageFragment.newInstance(getTaskCacheKey(mOrganizationId, mModuleId));
            // The fragment takes the place of any content in the whole content area.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
        } else {
            // This is null if no fragment is found in the content area, and the event handler
            // checks for that.
            mFragment = (BaseTaskManageFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        zlNavigationBar.addTextMenuView(MENU_SEARCH, R.string.search);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_SEARCH) {
            SearchTaskActivity.actionActivity(this, getTaskCacheKey(mOrganizationId, mModuleId));
            return true;
        }
        // Any other menu id goes to the base class.
        return super.onMenuClick(id);
    }

    /**
     * A task was created: the list is read again.
     */
    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent event) {
        // The reload runs on the UI thread.
        runOnUiThread(() -> {
            if (mFragment != null) {
                mFragment.reload();
            }
        });
    }
}
