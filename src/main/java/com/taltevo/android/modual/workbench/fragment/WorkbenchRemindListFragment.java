package com.taltevo.android.modual.workbench.fragment;

import com.taltevo.android.R;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.vendor.modual.remind.fragment.BaseRemindListFragment;
import com.taltevo.android.vendor.modual.remind.fragment.CreateRemindFragment;

/**
 * The reminders page of the workbench panel: the user's reminder calendar, with the reminder
 * count in the tab title and "add" creating a reminder on the selected day.
 */
public class WorkbenchRemindListFragment extends BaseRemindListFragment implements IWorkbenchPanel {

    private Callback mCallback;

    @Override
    public String getTitle() {
        return getStaticString(R.string.workbench_panel_reminders);
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void updateCalendarSize() {
        // The calendar keeps its own size inside the panel.
    }

    @Override
    protected boolean isWorkbenchShow() {
        return true;
    }

    @Override
    protected void updateRemindCount(int count) {
        if (mCallback != null) {
            String title = getTitle();
            mCallback.notifyTitle(this, count > 0 ? title + " " + count : title);
        }
    }

    @Override
    public void onClickBtnAdd() {
        if (getActivity() == null) {
            return;
        }
        PanelFullDialog.Builder builder = new PanelFullDialog.Builder(getActivity());
        builder.setDraggable(false);
        builder.setPanelFragmentBuilder(CreateRemindFragment.create(WorkbenchHelper.getOrgId(), null, null, getCurrentSelectedDate()));
        builder.show();
    }

    @Override
    public void onClickRefresh() {
        getSelfRemindsByDateRequest(true);
        if (mCallback != null) {
            mCallback.updateRefreshStatus(false);
        }
    }

    @Override
    public void onPanelHeightChange(int panelHeight) {
        // The reminder list fills whatever height the panel has.
    }

    @Override
    public void onPanelVisibleChange(boolean visible) {
        if (visible) {
            onVisible();
        }
    }
}
