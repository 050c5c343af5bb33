/*
 * Half-screen panel that lists the user's addresses in the active status by display name. When one
 * is tapped, the panel posts the chosen address on the default EventBus together with the
 * identifier from its arguments, then closes. The content is built in code in initViews rather
 * than from a layout resource.
 */
package com.taltevo.android.message.session;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.message.event.CreateSessionSelectAddressEvent;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Panel that asks in which of the user's addresses a new session is started; the choice is posted
 * as a {@link CreateSessionSelectAddressEvent} with the "identifier" it was opened with.
 */
public class CreateSessionFragment extends BasePanelHalfFragment {

    private static final String KEY_IDENTIFIER = "identifier";

    /**
     * The arguments should carry an int under "identifier"; the panel reads it back in initViews.
     */
    public static BasePanelHalfFragment.Builder newBuilder(Bundle args) {
        return new BasePanelHalfFragment.Builder()
                .setPanelClassName(CreateSessionFragment.class.getName())
                .setPanelArguments(args);
    }

    @Override
    protected int getContentLayoutResId() {
        // 0 means there is no layout resource, since initViews adds the list to the content layout
        // by hand.
        return 0;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        return new PanelTitleView.Builder(getActivity())
                .setTitle(getString(R.string.msg_session_select_address))
                .setNavigatorType(PanelTitleView.NAVIGATOR_CLOSE)
                .createTitleView();
    }

    @Override
    protected void initViews() {
        // Without arguments or the key, the identifier posted with the event is 0.
        final int identifier = getArguments() == null ? 0 : getArguments().getInt(KEY_IDENTIFIER, 0);
        final List<AddressModel> addresses = AddressCache.getAddressesByStatus(getContext(), GroupMemberStatus.ACTIVE.getCode());
        // The names are built in the same order as addresses, so a list position picks the
        // matching address.
        List<String> names = new ArrayList<>();
        for (AddressModel address : addresses) {
            names.add(address.getDisplayName());
        }

        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posts before closing; the event carries the identifier the panel was opened
                // with, so the receiver can match it to its own request.
                EventBus.getDefault().post(new CreateSessionSelectAddressEvent(identifier, addresses.get(position)));
                closeDialog();
            }
        });
        getContentLayout().addView(listView);
    }

    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }
}
