/*
 * Pull-to-refresh demo on the layout fragment_smart_refresh_light_demo. After a simulated 3-second
 * delay, each refresh or load-more supplies 20 empty items to a recycler adapter whose rows
 * alternate between two item layouts. Refresh swaps in a new list and re-enables paging. Load-more
 * appends items and marks the end of data once the count reaches 60. mAdapter must be set before
 * autoRefresh starts the first load, since the delayed runnables read it.
 */
package com.taltevo.android.developer.uidebug.smartrefresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.refresh.RefreshConstant;
import com.taltevo.android.sdk.widget.refresh.adapter.BaseRecyclerAdapter;
import com.taltevo.android.sdk.widget.refresh.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Arrays;
import java.util.Collection;

public class SmartRefreshLightDemoFragment extends BaseFragment {

    // adapter
    private BaseRecyclerAdapter<Void> mAdapter;

    public SmartRefreshLightDemoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smart_refresh_light_demo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("浅色下拉上滑加载");

        initView(view);
    }

    private void initView(View view) {
        RefreshLayout refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // set widget listener
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The 3000 ms postDelayed stands in for a slow request. The callback runs on the
                // main thread, where adapter and layout updates are allowed.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.refresh(initData());
                        refreshLayout.finishRefresh();
                        // Clears the no-more-data flag that a finished load-more may have set, so
                        // scrolling to the bottom loads again.
                        refreshLayout.resetNoMoreData();    // 重置列表为原始状态
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loadMore(initData());
                        // Trace with 20 items per batch: the refresh gives 20, one load gives 40
                        // and another gives 60. At 60 the layout stops triggering load-more.
                        if (mAdapter.getItemCount() >= 60) {
                            Toast.makeText(getContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadMoreWithNoMoreData();//设置之后，将不会再次触发加载事件
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }, 3000);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        (mAdapter = new BaseRecyclerAdapter<Void>() {

            private static final int ITEM_STYLE_0 = 0;
            private static final int ITEM_STYLE_1 = 1;

            @Override
            protected SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener listener) {
                // Remains null for a view type outside 0 and 1, which getItemViewType never
                // produces.
                SmartViewHolder viewHolder = null;
                switch (viewType) {
                    case ITEM_STYLE_0:
                        viewHolder = new SmartViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_smart_refresh1, parent, false), listener);
                        break;
                    case ITEM_STYLE_1:
                        viewHolder = new SmartViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_smart_refresh2, parent, false), listener);
                        break;
                }
                return viewHolder;
            }

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, Void model, int position, int viewType) {
                switch (viewType) {
                    case ITEM_STYLE_0:
                        holder.text(R.id.tv_text, "style 0: 这是第" + position + "个数据");
                        break;
                    case ITEM_STYLE_1:
                        holder.text(R.id.tv_text, "style 1: 这是第" + position + "个数据");
                        break;
                }
            }

            @Override
            public int getViewTypeCount() {
                // Equals the number of distinct styles that getItemViewType returns.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                // Even positions use style 0 and odd positions use style 1. For example, position
                // 7 gets style 1.
                if(position % 2 == 0) {
                    return ITEM_STYLE_0;
                } else {
                    return ITEM_STYLE_1;
                }
            }
        }).setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toast reports which position was tapped.
                Toast.makeText(getContext(), "这是第" + position + "个数据", Toast.LENGTH_SHORT).show();
            }
        });
        // Attached before autoRefresh so the first batch of items is rendered.
        recyclerView.setAdapter(mAdapter);

        // init data
        refreshLayout.autoRefresh(0, getResources().getInteger(RefreshConstant.ANIM_DURATION_SHORT_RES_ID), 1, false);
    }

    /**
     * Twenty nulls passed to Arrays.asList make a fixed-size list of 20 Void items. Only their
     * count and positions matter for display.
     */
    private Collection<Void> initData() {
        return Arrays.asList(null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null);
    }
}
