/*
 * Lists the user's cached organization-type addresses by display name and hands the tapped one
 * back to the caller as a RESULT_OK intent. The list is filled once in onCreate from AddressCache,
 * and the row names are built in the same order as mEnterprises, so a row position picks the
 * matching model. With nothing cached, UiProgress shows an empty page instead of the list. An
 * AuthFinishEvent delivered on the main thread also closes the page, in which case no result is
 * set.
 */
package com.taltevo.android.modual.address;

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
import com.taltevo.android.modual.address.event.AuthFinishEvent;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.nirvana.base.UiProgress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chooses the enterprise an address authorisation is made for, among the user's enterprises. The
 * chosen one comes back as the result (KEY_ORGANIZATION_ID, KEY_ORGANIZATION_NAME); the page
 * closes when the authorisation has finished.
 */
public class AuthChooseEnterpriseActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Extra keys of the result intent; the id is put as a long and the name as the display name
     * shown in the row.
     */
    public static final String KEY_ORGANIZATION_ID = "organizationId";
    public static final String KEY_ORGANIZATION_NAME = "organizationName";

    /**
     * Filled once in onCreate; its order matches the adapter's names, so a clicked position
     * indexes it directly.
     */
    private final List<AddressModel> mEnterprises = new ArrayList<>();

    /**
     * The caller gets the chosen enterprise in onActivityResult under requestCode, read with the
     * two KEY_ extras.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AuthChooseEnterpriseActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.address_choose_enterprise);

        // A null result from the cache is treated like an empty one and leads to the empty page
        // below.
        List<AddressModel> addresses = AddressCache.getAddressByType(this, UserAuthAddressType.ORGANIZATION);
        if (addresses != null) {
            mEnterprises.addAll(addresses);
        }
        List<String> names = new ArrayList<>();
        for (AddressModel enterprise : mEnterprises) {
            names.add(enterprise.getDisplayName());
        }
        ListView lvEnterprises = findViewById(R.id.lv_items);
        lvEnterprises.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Tapping the row at position 1 returns mEnterprises.get(1). setResult runs before finish
        // so that the result reaches the caller.
        lvEnterprises.setOnItemClickListener((parent, view, position, id) -> {
            AddressModel enterprise = mEnterprises.get(position);
            Intent data = new Intent();
            data.putExtra(KEY_ORGANIZATION_ID, enterprise.getId());
            data.putExtra(KEY_ORGANIZATION_NAME, enterprise.getDisplayName());
            setResult(RESULT_OK, data);
            finish();
        });

        FrameLayout container = findViewById(R.id.fl_container);
        // The list is already loaded at this point, so the progress view goes straight to either
        // success or the empty state.
        UiProgress progress = new UiProgress(this, this);
        progress.attach(container, findViewById(R.id.ll_content));
        if (mEnterprises.isEmpty()) {
            progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.address_no_enterprise), getString(R.string.back));
        } else {
            progress.loadingSuccess();
        }
    }

    /**
     * The authorisation has finished: the page closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        finish();
    }

    /**
     * Callback from the empty state shown by UiProgress; finishing without setResult leaves the
     * caller with RESULT_CANCELED.
     */
    @Override
    public void todoAfterEmpty() {
        finish();
    }
}
