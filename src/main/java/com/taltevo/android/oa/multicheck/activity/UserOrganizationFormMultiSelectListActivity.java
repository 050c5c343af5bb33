/*
 * Lets the user tick several organizations for a form field and returns them to the caller.
 * loadOrganizations fills mOrganizations from AddressCache and the list view from it, row for row,
 * so a list position and the model at the same index match; checkedIds reads the ticks back
 * through that pairing. It runs on creation and again on each related-address update event,
 * keeping ticks by id across reloads. confirm turns the ticks into the result and closes the page.
 */
package com.taltevo.android.oa.multicheck.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * Picks several of the user's organizations for a form field. The organizations are the user's
 * related addresses of the organization type; the ticked ones come back as the result
 * (KEY_ORGANIZATION_IDS, KEY_ORGANIZATION_NAMES, in list order). The list follows changes of the
 * cached addresses and keeps the ticks of the organizations still there.
 */
public class UserOrganizationFormMultiSelectListActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Result extras: a long[] of ids and an ArrayList<String> of display names, index for index in
     * list order.
     */
    public static final String KEY_ORGANIZATION_IDS = "organizationIds";
    public static final String KEY_ORGANIZATION_NAMES = "organizationNames";

    private final List<AddressModel> mOrganizations = new ArrayList<>();
    private ListView mLvOrganizations;
    private UiProgress mProgress;

    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UserOrganizationFormMultiSelectListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.form_choose_organization);
        mLvOrganizations = findViewById(R.id.lv_items);
        mLvOrganizations.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        Button btnConfirm = findViewById(R.id.btn_submit);
        btnConfirm.setText(R.string.confirm);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setOnClickListener(v -> confirm());

        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(container, findViewById(R.id.ll_content));
        loadOrganizations();
    }

    /**
     * Collects the ids at ticked positions in list order; the null check stops the loop when the
     * list view reports no checked positions.
     */
    private List<Long> checkedIds() {
        List<Long> ids = new ArrayList<>();
        SparseBooleanArray checked = mLvOrganizations.getCheckedItemPositions();
        for (int i = 0; checked != null && i < mOrganizations.size(); i++) {
            if (checked.get(i)) {
                ids.add(mOrganizations.get(i).getId());
            }
        }
        return ids;
    }

    private void loadOrganizations() {
        // Read before the list is replaced, so ticks survive by id: ticked ids {5, 9} and a new
        // list of ids [9, 7] leave only position 0 ticked.
        List<Long> checkedIds = checkedIds();
        mOrganizations.clear();
        List<AddressModel> addresses = AddressCache.getAddressByType(this, UserAuthAddressType.ORGANIZATION);
        if (addresses != null) {
            mOrganizations.addAll(addresses);
        }
        List<String> names = new ArrayList<>();
        for (AddressModel organization : mOrganizations) {
            names.add(organization.getDisplayName());
        }
        // Old ticks are positions in the old list; they are cleared before the new adapter is set
        // so none lands on a different organization.
        mLvOrganizations.clearChoices();
        mLvOrganizations.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mOrganizations.size(); i++) {
            if (checkedIds.contains(mOrganizations.get(i).getId())) {
                mLvOrganizations.setItemChecked(i, true);
            }
        }
        if (mOrganizations.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.form_no_organization), getString(R.string.back));
        } else {
            mProgress.loadingSuccess();
        }
    }

    private void confirm() {
        List<Long> ids = checkedIds();
        // Example: ticks at positions 0 and 2 of organizations with ids 3, 4 and 8 give ids [3, 8]
        // and the names of the first and third organization.
        long[] idArray = new long[ids.size()];
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            idArray[i] = ids.get(i);
            // Each name is found by id in mOrganizations, taking the first match.
            for (AddressModel organization : mOrganizations) {
                if (organization.getId() == idArray[i]) {
                    names.add(organization.getDisplayName());
                    break;
                }
            }
        }
        Intent data = new Intent();
        data.putExtra(KEY_ORGANIZATION_IDS, idArray);
        data.putStringArrayListExtra(KEY_ORGANIZATION_NAMES, names);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The cached addresses changed: the organizations are read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        // Only the related-address list update reloads; the MAIN thread mode keeps the list view
        // work on the UI thread.
        if (event == AddressEvent.EVENT_UPDATE_RELATED_ADDRESS_LIST) {
            loadOrganizations();
        }
    }

    /**
     * Closes the picker without setting a result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void todoAfterEmpty() {
        finish();
    }
}
