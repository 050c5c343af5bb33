/*
 * Shows the workbench organization and five buttons, each opening an OA route path through Router.
 * Every route carries the current organization id, so each module opens for the organization shown
 * at the top.
 */
package com.taltevo.android.developer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;

/**
 * Debug page that opens the office (OA) modules of the current workbench organization through
 * their routes.
 */
public class OADemoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        // Read once when the view is built; a null id or name prints as "null".
        views.text("Organization: " + WorkbenchHelper.getOrgId() + " " + WorkbenchHelper.getCompanyName());
        views.button("Enterprise contacts", v -> open("zl://enterprise-contact/index"));
        views.button("Work report", v -> open("zl://work-report/main"));
        views.button("Tasks", v -> open("zl://workflow/index"));
        views.button("Reminders", v -> open("zl://remind/main"));
        views.button("Goods receiving", v -> open("zl://warehouse/index"));
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("OA");
    }

    private void open(String path) {
        // The Route is built against the hosting activity, and organizationId is read at click
        // time, not when the page was created.
        Router.open(new Route.Builder(getActivity())
                .path(path)
                .withParam("organizationId", WorkbenchHelper.getOrgId())
                .build());
    }
}
