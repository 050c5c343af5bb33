package com.taltevo.android.vendor.main.fragment.container;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.Constant;
import com.taltevo.android.services.FindNearbyCommunityService;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.address.ui.activity.SceneSwitchAddressActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the launchpad pages of the main screen. It reads the common arguments (index page flag
 * and title), follows the current address and community, keeps the appearance style the launchpad
 * layout asks for (2 = dark text on a light bar, otherwise light text), styles the status bar and
 * the toolbar after it, and offers to switch when a nearby community is found.
 */
public class BaseLaunchpadFragment extends BaseFragment
        implements AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener,
        StandardMainFragment.OnMainPageListener {

    protected static final int APPEARANCE_STYLE_DARK_TEXT = 2;

    /** Whether this page is a tab of the main screen rather than a page of its own. */
    protected boolean isFirstIndex;
    protected int mAppearanceStyle = APPEARANCE_STYLE_DARK_TEXT;
    protected int mWidgetCornersRadius;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isFirstIndex = arguments.getBoolean("key_index", false);
            mActionBarTitle = arguments.getString("displayName");
        }
        AddressHelper.addAddressListener(this);
        CommunityHelper.addOnCommunityChangedListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        AddressHelper.removeAddressListener(this);
        CommunityHelper.removeOnCommunityChangedListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onAddressChanged() {
    }

    @Override
    public void onCommunityChanged() {
    }

    /**
     * The page's tab was tapped again while selected; subclasses scroll back or reload.
     */
    @Override
    public void onCurrentPageClick() {
    }

    /**
     * The page's tab was selected; subclasses refresh what may have changed meanwhile.
     */
    @Override
    public void onCurrentPageSelected() {
    }

    /**
     * Sets the status bar text colour for the current appearance style; only while the page has
     * an activity.
     */
    protected void updateAppearanceStyle() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(mAppearanceStyle == APPEARANCE_STYLE_DARK_TEXT)
                .init();
    }

    /**
     * Tints the toolbar's navigation and menu icons for the current appearance style.
     */
    protected void updateToolbarAppearanceStyle(Toolbar toolbar) {
        if (toolbar == null || getContext() == null) {
            return;
        }
        int color = ContextCompat.getColor(getContext(), mAppearanceStyle == APPEARANCE_STYLE_DARK_TEXT
                ? Constant.TEXT_COLOR_DARK : Constant.TEXT_COLOR_LIGHT);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            toolbar.setNavigationIcon(TintUtils.tintDrawable(navigationIcon, color));
        }
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                item.setIcon(TintUtils.tintDrawable(item.getIcon(), color));
            }
        }
    }

    /**
     * Shows the toolbar entries that apply: search and scan always, the message alert only to a
     * logged-on user.
     */
    protected void updateToolbarMenu(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        setMenuVisible(menu, R.id.menu_action_search, true);
        setMenuVisible(menu, R.id.menu_action_qrcode, true);
        setMenuVisible(menu, R.id.menu_alert, LogonHelper.isLoggedIn());
    }

    private static void setMenuVisible(Menu menu, int id, boolean visible) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    /**
     * A community near the user was found: the index page offers to switch to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearbyCommunityTip(FindNearbyCommunityService.Tip tip) {
        if (!isFirstIndex || getActivity() == null || getActivity().isFinishing() || !isResumed()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.launchpad_nearby_community_tip)
                .setPositiveButton(R.string.launchpad_switch_community,
                        (dialog, which) -> SceneSwitchAddressActivity.actionActivity(requireActivity()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
