/*
 * Keeps three lists: every node it was given, the nodes currently chosen, and the nodes whose
 * title holds the typed keyword. The last of these backs the checkable list row for row. Each text
 * change reruns search, which refills the results, rebuilds the adapter and reapplies the ticks
 * from the chosen list. A tap updates the chosen list and posts a FlowUserChangeSelectedEvent. The
 * same event from any poster, this fragment included, comes back on the main thread and is merged
 * without duplicates. The bus subscription lasts from onCreate to onDestroy, longer than the view,
 * so event handling checks that the list view exists.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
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
 * Searches the users and groups a processor picker offers ("nodes" argument, as JSON, with the
 * ones already chosen in "selected") by a word of their names. Ticking or unticking a result
 * tells the open pickers, and a choice made in another picker ticks the same result here. The
 * list carries the contacts watermark and follows a new one.
 */
public class FlowUserSearchFragment extends BaseFragment {

    /**
     * Argument keys; both values are JSON arrays of FlowUserItemNode, written by newInstance and
     * parsed back in onCreate.
     */
    public static final String KEY_NODES = "nodes";
    public static final String KEY_SELECTED = "selected";

    /**
     * Every node that can be found; it does not change after onCreate.
     */
    private final List<FlowUserItemNode> mNodes = new ArrayList<>();
    /**
     * Chosen nodes, compared through equals of FlowUserItemNode. It starts from the arguments and
     * then follows taps here and change events from any picker.
     */
    private final List<FlowUserItemNode> mSelected = new ArrayList<>();
    /**
     * Current matches in list order, so a list position indexes straight into it.
     */
    private final List<FlowUserItemNode> mResults = new ArrayList<>();
    private EditText mEtKeyword;
    private TextView mTvSummary;
    private ListView mLvResults;

    public static FlowUserSearchFragment newInstance(List<FlowUserItemNode> nodes, List<FlowUserItemNode> selected) {
        Bundle args = new Bundle();
        args.putString(KEY_NODES, GsonHelper.toJson(nodes));
        args.putString(KEY_SELECTED, GsonHelper.toJson(selected));
        FlowUserSearchFragment fragment = new FlowUserSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            FlowUserItemNode[] nodes = GsonHelper.fromJson(args.getString(KEY_NODES), FlowUserItemNode[].class);
            // A missing or unparsable argument leaves the list empty instead of failing.
            if (nodes != null) {
                mNodes.addAll(Arrays.asList(nodes));
            }
            FlowUserItemNode[] selected = GsonHelper.fromJson(args.getString(KEY_SELECTED), FlowUserItemNode[].class);
            if (selected != null) {
                mSelected.addAll(Arrays.asList(selected));
            }
        }
        // EventBus throws when an object registers twice, so the check keeps a repeated onCreate
        // on the same instance from failing.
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
        setTitle(R.string.workflow_search_processor);
        mTvSummary = view.findViewById(R.id.tv_summary);
        mTvSummary.setVisibility(View.VISIBLE);
        mLvResults = view.findViewById(R.id.lv_items);
        // In multiple-choice mode the ListView keeps the ticks itself and flips a row's tick
        // before the click listener runs, so isItemChecked already gives the new state.
        mLvResults.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mLvResults.setOnItemClickListener((parent, v, position, id) -> {
            FlowUserItemNode node = mResults.get(position);
            boolean select = mLvResults.isItemChecked(position);
            if (select) {
                // The node is added here right away. When the posted event comes back to this
                // fragment, the contains check in the handler stops a second copy.
                mSelected.add(node);
            } else {
                mSelected.remove(node);
            }
            EventBus.getDefault().post(new FlowUserChangeSelectedEvent(node, select));
        });
        mEtKeyword = view.findViewById(R.id.et_search);
        mEtKeyword.setHint(R.string.workflow_search_processor_hint);
        mEtKeyword.setVisibility(View.VISIBLE);
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // With the box still empty, this first run shows no results and a count of 0.
        search();
        applyWatermark();
    }

    /**
     * Matching is a case-sensitive substring test on the trimmed keyword: "team" finds nothing in
     * "Sales Team", while "Team" finds it. An empty or blank keyword gives no results at all, not
     * every node.
     */
    private void search() {
        String keyword = mEtKeyword.getText().toString().trim();
        mResults.clear();
        if (!TextUtils.isEmpty(keyword)) {
            for (FlowUserItemNode node : mNodes) {
                // Nodes without a title are never matched.
                if (node.getTitle() != null && node.getTitle().contains(keyword)) {
                    mResults.add(node);
                }
            }
        }
        List<String> titles = new ArrayList<>();
        for (FlowUserItemNode node : mResults) {
            titles.add(node.getTitle());
        }
        // A fresh adapter is built on each keystroke, so the ticks are applied again right after
        // from the chosen list.
        mLvResults.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, titles));
        showTicks();
        mTvSummary.setText(getString(R.string.workflow_search_result_format, mResults.size()));
    }

    /**
     * Sets each result row's tick from whether the chosen list holds that node, so choices made in
     * other pickers show here too.
     */
    private void showTicks() {
        for (int i = 0; i < mResults.size(); i++) {
            mLvResults.setItemChecked(i, mSelected.contains(mResults.get(i)));
        }
    }

    private void applyWatermark() {
        // Null until onViewCreated, so a watermark event before then is ignored; onViewCreated
        // applies the current watermark.
        if (mLvResults != null) {
            ContactHelper.setWaterMarkText(ContactPreferences.getWatermark(), mLvResults);
        }
    }

    /**
     * A user or group was ticked or unticked in a picker: the same result here follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowUserChangeSelectedEvent(FlowUserChangeSelectedEvent event) {
        // A null event or node changes nothing.
        FlowUserItemNode node = event == null ? null : event.getNode();
        if (node == null) {
            return;
        }
        if (event.isSelected()) {
            if (!mSelected.contains(node)) {
                mSelected.add(node);
            }
        } else {
            mSelected.remove(node);
        }
        if (mLvResults != null) {
            showTicks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWatermark(OnGetWatermarkEvent event) {
        applyWatermark();
    }
}
