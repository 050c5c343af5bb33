package com.taltevo.android.oa.goodsreceive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.goodsreceive.model.event.UpdateSelectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The goods a user can pick for a receipt. The app has no request that lists the goods of a
 * warehouse, so the page says that none can be listed; it is shown again whenever the selection
 * changed.
 */
public class CommonSelectFragment extends BaseFragment {

    private UiProgress mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        FrameLayout flContainer = view.findViewById(R.id.fl_container);
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach(flContainer, view.findViewById(R.id.ll_content));
        showGoods();
    }

    private void showGoods() {
        if (mProgress != null && isAdded()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.goods_select_empty), null);
        }
    }

    /**
     * The selection changed: the list is shown again.
     */
    @Subscribe
    public void UpdateSelectEvent(UpdateSelectEvent event) {
        View view = getView();
        if (view != null) {
            view.post(this::showGoods);
        }
    }
}
