package com.taltevo.android.vendor.custom.gangwanoneplus;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerEvent;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchPadFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launchpad page of the GangWan namespace: the launchpad page whose toolbar takes the colour
 * of the banner at its top while the banner asks for it, and whose tab, tapped again, reloads the
 * layout only while the layout allows refreshing (it always scrolls back to the top).
 */
public class LaunchPadForGangWanFragment extends LucencyNavigatorLaunchPadFragment {

    private boolean mRefreshEnable = true;

    /**
     * Whether the shown layout may be refreshed; only events naming this layout (or none) count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        if (event == null) {
            return;
        }
        Long layoutId = getLayoutId();
        if (event.layoutId == null || event.layoutId.equals(layoutId)) {
            mRefreshEnable = event.refreshEnable;
        }
    }

    /**
     * The banner at the top tells its colour: the toolbar takes it while the banner is there and
     * asks to tint, else goes back to no colour of its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigBannerThemeColor(BannerEvent event) {
        Toolbar toolbar = findToolbar();
        if (event == null || toolbar == null) {
            return;
        }
        if (event.isAvailable() && event.isAutoTint()) {
            toolbar.setBackgroundColor(event.getThemeColor());
        } else {
            toolbar.setBackground(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        super.onUserSystemInfoChanged(event);
    }

    @Override
    public void onCurrentPageClick() {
        if (mRefreshEnable) {
            super.onCurrentPageClick();
            return;
        }
        LaunchPadLayoutViewHelper helper = getLaunchPadLayoutViewHelper();
        if (helper != null) {
            helper.scrollToTop();
        }
    }

    private Toolbar findToolbar() {
        View root = getView();
        if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0
                && ((ViewGroup) root).getChildAt(0) instanceof Toolbar) {
            return (Toolbar) ((ViewGroup) root).getChildAt(0);
        }
        return null;
    }
}
