/*
 * Shows the chosen users and groups passed in as JSON, and a tap removes one and posts the removal
 * as a FlowUserChangeSelectedEvent with selected false. The list is parsed once in onCreate, and
 * only taps here change it; the fragment subscribes on the bus only for watermark updates. Each
 * change rebuilds the adapter, the count line and the empty or content state through showSelected.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.ContactPreferences;
import com.taltevo.android.oa.contacts.v7.ContactHelper;
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserChangeSelectedEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The processors chosen in a processor picker ("selected" argument, the chosen users and groups as
 * JSON). Tapping one unticks it, which the open pickers are told of. The list carries the
 * contacts watermark and follows a new one.
 */
public class FlowUserSelectedFragment extends BaseFragment {

    public static final String KEY_SELECTED = "selected";

    /**
     * Chosen nodes in display order; a list position indexes straight into it.
     */
    private final List<FlowUserItemNode> mSelected = new ArrayList<>();
    private ListView mLvSelected;
    private UiProgress mProgress;

    public static FlowUserSelectedFragment newInstance(List<FlowUserItemNode> selected) {
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED, GsonHelper.toJson(selected));
        FlowUserSelectedFragment fragment = new FlowUserSelectedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or unparsable JSON leave the list empty, which shows the empty page.
        FlowUserItemNode[] nodes = getArguments() == null ? null
                : GsonHelper.fromJson(getArguments().getString(KEY_SELECTED), FlowUserItemNode[].class);
        if (nodes != null) {
            mSelected.addAll(Arrays.asList(nodes));
        }
        // Registered from onCreate to onDestroy; the check avoids the exception EventBus throws on
        // a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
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
        setTitle(R.string.workflow_selected_processors);
        mLvSelected = view.findViewById(R.id.lv_items);
        mLvSelected.setOnItemClickListener((parent, v, position, id) -> {
            // Removing by position works because showSelected adds one title per node in the same
            // order; the removed node is the one posted.
            FlowUserItemNode node = mSelected.remove(position);
            EventBus.getDefault().post(new FlowUserChangeSelectedEvent(node, false));
            showSelected();
        });
        // Attached to the page's container and content view before the first showSelected, which
        // uses it.
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach((FrameLayout) view.findViewById(R.id.fl_container), view.findViewById(R.id.ll_content));
        showSelected();
        applyWatermark();
    }

    private void showSelected() {
        List<String> titles = new ArrayList<>();
        for (FlowUserItemNode node : mSelected) {
            // A null title becomes an empty row instead of being skipped, which keeps rows and
            // nodes aligned for the removal by position.
            titles.add(node.getTitle() == null ? "" : node.getTitle());
        }
        mLvSelected.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        // requireView only works while the view exists, which holds for both callers:
        // onViewCreated and the row tap.
        TextView tvSummary = requireView().findViewById(R.id.tv_summary);
        tvSummary.setText(getString(R.string.workflow_selected_count_format, mSelected.size()));
        tvSummary.setVisibility(View.VISIBLE);
        // An empty list, at start or after the last tap, shows the empty icon and message instead
        // of the list.
        if (mSelected.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.workflow_select_processor_empty), null);
        } else {
            mProgress.loadingSuccess();
        }
    }

    private void applyWatermark() {
        // Null before onViewCreated, so an early watermark event is ignored; onViewCreated applies
        // the current watermark.
        if (mLvSelected != null) {
            ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), mLvSelected);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWatermark(OnGetWatermarkEvent event) {
        applyWatermark();
    }
}
