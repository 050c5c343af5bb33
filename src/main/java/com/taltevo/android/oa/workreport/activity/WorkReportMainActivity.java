/*
 * Shows two tabs over one content frame: the reports the user submitted and the reports the user
 * received. A navigation-bar item opens report writing. onCreate settles the organization id,
 * builds the two tab labels into ll_tabs and selects the first tab. selectTab bolds the chosen
 * label and swaps that tab's fragment into fl_tab_content, creating each fragment the first time
 * it is needed and keeping it in mFragments. An unread-count change received here is passed on as
 * a WorkReportUpdateUnReadCountEvent for the received list.
 */
package com.taltevo.android.oa.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportReceiverListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportReporterListFragment;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Work reports of an organization ("organizationId"): two tabs, the reports the user submitted
 * and the ones the user received, and a menu entry to write a report. When the number of unread
 * received reports changed, the received list reloads.
 */
public class WorkReportMainActivity extends BaseFragmentActivity {

    private static final String KEY_ORGANIZATION_ID = "organizationId";
    /**
     * Id of the write item, matched again in onMenuClick.
     */
    private static final int MENU_WRITE = 1;

    private long mOrganizationId;
    private TextView[] mTabs;
    /**
     * One slot per tab, index 0 for submitted and 1 for received. selectTab fills a slot on first
     * use, so a tab that is opened again reuses its fragment.
     */
    private final Fragment[] mFragments = new Fragment[2];

    public static void actionActivity(Context context, long organizationId) {
        Intent intent = new Intent(context, WorkReportMainActivity.class);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_tab_page);
        setTitle(R.string.workreport_title);
        long organizationId = getIntent().getLongExtra(KEY_ORGANIZATION_ID, 0L);
        // An absent extra reads as 0, so any value that is not positive falls back to the
        // workbench's current organization.
        mOrganizationId = organizationId > 0 ? organizationId : WorkbenchHelper.getOrgId();

        LinearLayout llTabs = findViewById(R.id.ll_tabs);
        // Order matters: the position in this array is the index that selectTab maps to a
        // fragment, 0 for submitted and 1 for received.
        mTabs = new TextView[]{newTab(llTabs, R.string.workreport_submitted), newTab(llTabs, R.string.workreport_received)};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(v -> selectTab(index));
        }
        // The submitted tab is shown first.
        selectTab(0);
    }

    private TextView newTab(LinearLayout parent, int textRes) {
        TextView tab = new TextView(this);
        tab.setText(textRes);
        tab.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives each tab an equal share of the row, which is half each for
        // the two tabs.
        parent.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return tab;
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (mFragments[index] == null) {
            mFragments[index] = index == 0 ? new WorkReportReporterListFragment() : new WorkReportReceiverListFragment();
        }
        // replace removes whatever fragment is in the frame, so only one list is attached at a
        // time. The cached instance from mFragments is the one put back.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tab_content, mFragments[index]).commit();
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        zlNavigationBar.addTextMenuView(MENU_WRITE, R.string.workreport_write);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_WRITE) {
            WorkReportModelActivity.actionActivity(this, mOrganizationId);
            return true;
        }
        return super.onMenuClick(id);
    }

    /**
     * The number of unread received reports changed: the received list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportUnReadCountChangedEvent(WorkReportUnReadCountChangeEvent event) {
        // Turns the count-change event into the request that WorkReportReceiverListFragment
        // subscribes to on the main thread.
        EventBus.getDefault().post(new WorkReportUpdateUnReadCountEvent());
    }
}
