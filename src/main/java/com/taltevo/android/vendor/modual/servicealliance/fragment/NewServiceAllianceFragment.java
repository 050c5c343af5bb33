package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * The service alliance list (the router's "service-alliance/index"): the services of type "type"
 * under "parentId", as a page of its own or as a tab of the main screen ("key_index"). The app has
 * no request that lists the services, so the page says that none is listed.
 */
public class NewServiceAllianceFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String title = arguments == null ? null : arguments.getString("displayName");
        if (title == null || title.isEmpty()) {
            setTitle(R.string.service_alliance_title);
        } else {
            setTitle(title);
        }
        UiProgress progress = new UiProgress(getContext(), null);
        progress.attach((FrameLayout) view.findViewById(R.id.fl_container), view.findViewById(R.id.ll_content));
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.service_alliance_empty), null);
    }
}
