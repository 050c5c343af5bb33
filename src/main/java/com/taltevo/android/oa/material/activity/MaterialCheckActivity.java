/*
 * Hosts the stock check of a warehouse's materials. onCreate puts a MaterialFragment in the
 * content area, the navigation bar's search menu opens MaterialSearchActivity, and each
 * MaterialDTO received through the EventBus raises the picked count shown as the subtitle.
 */
package com.taltevo.android.oa.material.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.material.fragment.MaterialFragment;
import com.taltevo.android.oa.material.model.bean.MaterialDTO;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

import org.greenrobot.eventbus.Subscribe;

/**
 * The stock check of a warehouse's materials: the material list ({@link MaterialFragment}) and a
 * search entry. The subtitle counts the materials picked for checking.
 */
public class MaterialCheckActivity extends BaseFragmentActivity {

    private static final int MENU_SEARCH = 1;

    /**
     * Counts MaterialDTO events since this activity was created; it is not saved in the instance
     * state, so it starts at zero again after recreation.
     */
    private int mPickedCount;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MaterialCheckActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.material_check_title);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and replacing again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MaterialFragment()).commit();
        }
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        zlNavigationBar.addTextMenuView(MENU_SEARCH, R.string.search);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_SEARCH) {
            MaterialSearchActivity.actionActivity(this);
            return true;
        }
        return super.onMenuClick(id);
    }

    /**
     * A material was picked in a material list for checking.
     */
    @Subscribe
    public void CommonSelectDto(MaterialDTO materialDTO) {
        // EventBus calls a plain @Subscribe method on the posting thread, so the count and the
        // subtitle are updated on the UI thread.
        runOnUiThread(() -> {
            mPickedCount++;
            setSubtitle(getString(R.string.material_picked_count_format, mPickedCount));
        });
    }
}
