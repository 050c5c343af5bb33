package com.taltevo.android.sdk.widget.panel.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.DebugViews;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.utils.manager.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page for the panel dialogs: a list panel, a list panel with a title and a confirm
 * choice, and a warning confirmation. The picked item is shown in a toast.
 */
public class PanelDemoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        views.text("ActionPanelDialog");
        views.button("List", v -> showPanel(null, listItems(), null));
        views.button("List with title and confirm", v -> showPanel("请选择", listItems(),
                ActionPanelDialog.createConfirmTypeItem("确定", ActionPanelDialog.Item.OperationStyle.NORMAL)));
        views.button("Warn confirm", v -> showPanel("确定删除吗？", null,
                ActionPanelDialog.createConfirmTypeItem("删除", ActionPanelDialog.Item.OperationStyle.WARN)));
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Panel");
    }

    private static List<ActionPanelDialog.Item> listItems() {
        List<ActionPanelDialog.Item> items = new ArrayList<>();
        items.add(ActionPanelDialog.createListTypeItem(0, "Item 0", null, null, 0));
        items.add(ActionPanelDialog.createListTypeItem(1, "Item 1", "With a content line", null, 0));
        items.add(ActionPanelDialog.createListTypeItem(2, "Item 2", null, null, 0));
        return items;
    }

    private void showPanel(String title, List<ActionPanelDialog.Item> items, ActionPanelDialog.Item confirm) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ActionPanelDialog.Builder builder = new ActionPanelDialog.Builder(activity)
                .setItemClickListener(new OnActionPanelItemClickListener() {
                    @Override
                    protected void onMildClick(ActionPanelDialog.Item item) {
                        ToastManager.show(activity, item.getId() + ": " + item.getTitle());
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        if (items != null) {
            builder.setListTypeItems(items);
        }
        if (confirm != null) {
            builder.setConfirmTypeItem(confirm);
        }
        builder.show();
    }
}
