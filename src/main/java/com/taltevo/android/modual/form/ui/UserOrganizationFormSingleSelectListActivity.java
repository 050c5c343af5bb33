package com.taltevo.android.modual.form.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.aggregation.rest.UserAuthAddressType;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.address.event.AddressEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks one of the user's organizations for a form field. The organizations are the user's
 * related addresses of the organization type; the picked one comes back as the result
 * (KEY_ORGANIZATION_ID, KEY_ORGANIZATION_NAME). The list follows changes of the cached addresses.
 */
public class UserOrganizationFormSingleSelectListActivity extends BaseFragmentActivity implements UiProgress.Callback {

    public static final String KEY_ORGANIZATION_ID = "organizationId";
    public static final String KEY_ORGANIZATION_NAME = "organizationName";

    /**
     * Holds the same entries as the adapter rows, in row order; only loadOrganizations changes it,
     * and it rebuilds the adapter every time it does.
     */
    private final List<AddressModel> mOrganizations = new ArrayList<>();
    private ListView mLvOrganizations;
    private UiProgress mProgress;

    /**
     * The caller's onActivityResult gets requestCode back, with the two KEY_ extras when a row was
     * picked.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UserOrganizationFormSingleSelectListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.form_choose_organization);
        mLvOrganizations = findViewById(R.id.lv_items);
        // The position can index mOrganizations directly because the adapter's names were built
        // from this list in this order.
        mLvOrganizations.setOnItemClickListener((parent, view, position, id) -> {
            AddressModel organization = mOrganizations.get(position);
            Intent data = new Intent();
            data.putExtra(KEY_ORGANIZATION_ID, organization.getId());
            data.putExtra(KEY_ORGANIZATION_NAME, organization.getDisplayName());
            setResult(RESULT_OK, data);
            finish();
        });
        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(container, findViewById(R.id.ll_content));
        // Called after mLvOrganizations and mProgress are assigned, because loadOrganizations uses
        // both.
        loadOrganizations();
    }

    private void loadOrganizations() {
        // Clearing first makes a reload replace the list instead of appending to it; a null answer
        // from the cache leaves the list empty.
        mOrganizations.clear();
        List<AddressModel> addresses = AddressCache.getAddressByType(this, UserAuthAddressType.ORGANIZATION);
        if (addresses != null) {
            mOrganizations.addAll(addresses);
        }
        List<String> names = new ArrayList<>();
        for (AddressModel organization : mOrganizations) {
            names.add(organization.getDisplayName());
        }
        mLvOrganizations.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // With no organizations, the empty page is shown with a back button instead of an empty
        // list.
        if (mOrganizations.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.form_no_organization), getString(R.string.back));
        } else {
            mProgress.loadingSuccess();
        }
    }

    /**
     * The cached addresses changed: the organizations are read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        // Other address events are ignored.
        if (event == AddressEvent.EVENT_UPDATE_RELATED_ADDRESS_LIST) {
            loadOrganizations();
        }
    }

    @Override
    public void todoAfterEmpty() {
        // No setResult is called here, so the caller gets Android's default RESULT_CANCELED with
        // no data.
        finish();
    }
}
