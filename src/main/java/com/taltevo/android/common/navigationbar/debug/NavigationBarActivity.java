/*
 * Builds a column with the navigation bar on top and buttons below, each changing one setting of
 * the bar through its setter. Each toggle keeps a flag so that the next tap switches it back. The
 * bar's two menu items are added when the base sets the bar up, and onMenuClick answers their taps
 * by the same ids.
 */
package com.taltevo.android.common.navigationbar.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.DebugViews;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Debug page for {@link ZlNavigationBar}: title and subtitle, a text and an icon menu, the back
 * button styles, the transparent bar and the divider, each switched by a button.
 */
public class NavigationBarActivity extends BaseFragmentActivity {

    /**
     * Ids given to the menu items in onInitZlNavigation and matched again in onMenuClick.
     */
    private static final int MENU_TEXT = 1;
    private static final int MENU_ICON = 2;

    private boolean mCloseStyle;
    private boolean mTransparent;
    private boolean mHideBack;

    public static void actionActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NavigationBarActivity.class);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        // A theme without an action bar leaves the base without a bar; it then goes on top of
        // the content instead.
        if (getNavigationBar() == null) {
            setNavigationBarToViewGroup(root);
        }
        DebugViews views = new DebugViews(this);
        // Height 0 with weight 1 lets the buttons fill the height left below a bar placed in the
        // column.
        root.addView(views.getRoot(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setTitle("NavigationBar");

        // The remainder of the current time, 0 to 999, changes the subtitle text on most taps.
        views.button("Subtitle", v -> bar().setSubtitle("Subtitle " + System.currentTimeMillis() % 1000));
        views.button("Long title", v -> setTitle("A very long navigation bar title that does not fit in one line"));
        views.button("Back style: normal / close", v -> {
            // The flag holds the state last set; it starts false, so the first tap switches to the
            // close style.
            mCloseStyle = !mCloseStyle;
            bar().setHomeBackStyle(mCloseStyle ? ZlNavigationBar.HomeBackStyle.CLOSE
                    : ZlNavigationBar.HomeBackStyle.NORMAL);
        });
        views.button("Show / hide back", v -> {
            mHideBack = !mHideBack;
            bar().setShowHomeBack(!mHideBack);
        });
        views.button("Bar style: normal / transparent", v -> {
            mTransparent = !mTransparent;
            bar().setNavigationBarStyle(mTransparent ? ZlNavigationBar.NavigationBarStyle.TRANSPARENT
                    : ZlNavigationBar.NavigationBarStyle.NORMAL);
        });
        // Reads the bar's own divider state rather than a flag and sets the opposite.
        views.button("Show / hide divider", v -> bar().setShowDivider(!bar().getShowDivider()));
        views.button("Rebuild menu", v -> invalidateOptionsMenu());
    }

    private ZlNavigationBar bar() {
        return getNavigationBar();
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        zlNavigationBar.addTextMenuView(MENU_TEXT, "Text");
        zlNavigationBar.addIconMenuView(MENU_ICON, android.R.drawable.ic_menu_search);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_TEXT || id == MENU_ICON) {
            // Returning true marks the tap as handled; other ids go on to the base class.
            ToastManager.show(this, "Menu " + id);
            return true;
        }
        return super.onMenuClick(id);
    }
}
