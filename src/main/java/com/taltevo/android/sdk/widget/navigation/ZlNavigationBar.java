/*
 * Builds its whole view tree in code. A Toolbar as tall as the theme's actionBarSize holds one
 * horizontal row: the home back button, the left views, a weighted middle area showing either the
 * title block or a custom view, and the menu row. A divider is pinned at the bottom of the frame.
 * Menu views carry their id in a view tag. Taps on them, on drop-down entries and on the home
 * button go through dispatch methods that walk the listener lists from newest to oldest. The bar
 * can become an existing action bar's custom view, or be added to a parent with its toolbar set as
 * the action bar.
 */
package com.taltevo.android.sdk.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's title bar: a home back button, a title with an optional subtitle (or a custom
 * view in its place), menu views on the right and a divider line at the bottom. Clicks on the
 * home back button and the menus go to the registered listeners, the last added first, until
 * one of them returns true.
 */
public class ZlNavigationBar extends FrameLayout {

    public interface OnMenuClickListener {
        /**
         * @param id the id the menu view was added with
         * @return true when handled
         */
        boolean onMenuClick(int id);
    }

    public interface OnHomeBackClickListener {
        /**
         * @return true when handled
         */
        boolean onHomeBackClick();
    }

    /** Icon of the home back button. */
    public enum HomeBackStyle {
        NORMAL, CLOSE
    }

    /** Background of the bar. */
    public enum NavigationBarStyle {
        NORMAL, TRANSPARENT
    }

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_SUBTITLE = Color.parseColor("#999999");
    private static final int COLOR_DISABLED = Color.parseColor("#BBBBBB");
    private static final int COLOR_DIVIDER = Color.parseColor("#1A000000");

    /**
     * Listeners are kept in registration order, and the add methods skip null and duplicates. The
     * getters return these live lists, so changes callers make to them affect dispatch directly.
     */
    private final List<OnMenuClickListener> mOnMenuClickListeners = new ArrayList<>();
    private final List<OnHomeBackClickListener> mOnHomeBackClickListeners = new ArrayList<>();

    private Toolbar mToolbar;
    private ImageView mHomeBackView;
    private LinearLayout mLeftViews;
    private LinearLayout mTitleLayout;
    private TextView mTitleView;
    private TextView mSubtitleView;
    private FrameLayout mCustomContainer;
    private View mCustomView;
    private LinearLayout mMenuLayout;
    private View mDivider;

    /**
     * Height of the toolbar and also the side of the square home back button.
     */
    private int mBarHeight;
    /**
     * mShowHomeBack is remembered so setHomeBackStyle can reapply the current visibility after
     * changing the icon.
     */
    private boolean mShowDivider = true;
    private boolean mShowHomeBack = true;

    public ZlNavigationBar(Context context) {
        this(context, null);
    }

    public ZlNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mBarHeight = resolveBarHeight(context);
        setBackgroundColor(Color.WHITE);

        mToolbar = new Toolbar(context);
        // Toolbar insets and padding are zeroed so the home button sits flush with the left edge
        // instead of after the default content inset.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setPadding(0, 0, 0, 0);
        addView(mToolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBarHeight));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        mToolbar.addView(content, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mHomeBackView = new ImageView(context);
        mHomeBackView.setScaleType(ImageView.ScaleType.CENTER);
        // The default arrow is tinted with the text colour. setHomeBackIcon and
        // setHomeBackIconResId clear this filter, so an icon they set shows its own colours.
        mHomeBackView.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mHomeBackView.setColorFilter(COLOR_TEXT);
        mHomeBackView.setOnClickListener(v -> dispatchHomeBackClick());
        content.addView(mHomeBackView, new LinearLayout.LayoutParams(mBarHeight, mBarHeight));

        mLeftViews = new LinearLayout(context);
        mLeftViews.setOrientation(LinearLayout.HORIZONTAL);
        mLeftViews.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(mLeftViews, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout middle = new FrameLayout(context);
        // Zero width with weight 1 gives the middle area all the space left after the other parts,
        // so a long title ellipsizes instead of pushing the menu row off.
        content.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setOrientation(LinearLayout.VERTICAL);
        mTitleLayout.setGravity(Gravity.CENTER);
        // The title block and the custom container share the middle frame, and setCustomView makes
        // exactly one of them visible.
        middle.addView(mTitleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(COLOR_TEXT);
        // Fake bold makes the title bold without needing a bold typeface.
        mTitleView.getPaint().setFakeBoldText(true);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleLayout.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mSubtitleView = new TextView(context);
        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubtitleView.setTextColor(COLOR_SUBTITLE);
        mSubtitleView.setSingleLine(true);
        mSubtitleView.setEllipsize(TextUtils.TruncateAt.END);
        mSubtitleView.setVisibility(View.GONE);
        mTitleLayout.addView(mSubtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mCustomContainer = new FrameLayout(context);
        mCustomContainer.setVisibility(View.GONE);
        middle.addView(mCustomContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mMenuLayout = new LinearLayout(context);
        mMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
        mMenuLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mMenuLayout.setPadding(0, 0, dp(4), 0);
        // Keeps the title centred when there is no menu: the menu area is at least as wide as
        // the home back button.
        mMenuLayout.setMinimumWidth(mBarHeight);
        content.addView(mMenuLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mDivider = new View(context);
        mDivider.setBackgroundColor(COLOR_DIVIDER);
        // The divider is at least 1 px tall, since dp(0.5) gives 0 on densities below 1. It is
        // added last with bottom gravity, so it draws on top at the frame's bottom edge.
        addView(mDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)),
                Gravity.BOTTOM));
    }

    private static int resolveBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // When the theme resolves actionBarSize, its complex dimension is converted to pixels;
        // otherwise the height is 56 dp, for example 168 px at density 3.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 0.5 dp at density
        // 1.5 gives 0.75 + 0.5, which becomes 1.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- attaching

    /**
     * Shows this bar in the activity's action bar, in place of its title and home button.
     */
    public void setSupportActionBarWithActivity(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // The action bar's own title and home parts are turned off and its background made
        // transparent, so only this bar shows.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A view can have only one parent, and adding it while it still has one throws. So the bar
        // is removed from its current parent first.
        detachFromParent();
        actionBar.setCustomView(this, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // When the bar ends up inside a Toolbar, that toolbar's insets and padding are zeroed as
        // well, so the bar spans its full width.
        ViewParent parent = getParent();
        if (parent instanceof Toolbar) {
            ((Toolbar) parent).setContentInsetsAbsolute(0, 0);
            ((Toolbar) parent).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Adds this bar at the top of the given view group and makes its toolbar the activity's
     * action bar, so the activity's options menu callbacks still run.
     */
    public void setSupportActionBarWithActivity(AppCompatActivity activity, ViewGroup parent) {
        if (activity == null || parent == null) {
            return;
        }
        detachFromParent();
        ViewGroup.LayoutParams lp;
        // Layout params are matched to the parent type to place the bar at the top. In a
        // collapsing toolbar the bar is pinned so it stays in place while collapsing; in a frame
        // it gets top gravity; any other parent gets plain full-width params.
        if (parent instanceof CollapsingToolbarLayout) {
            CollapsingToolbarLayout.LayoutParams clp = new CollapsingToolbarLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
            clp.gravity = Gravity.TOP;
            lp = clp;
        } else if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The bar is added as the last child, so in a FrameLayout it draws over the earlier
        // children.
        parent.addView(this, lp);
        // Only when the activity has no action bar yet does this bar's toolbar become it, with the
        // toolbar's own title hidden so it does not appear beside this bar's title. Otherwise the
        // existing action bar is hidden and this bar acts as an ordinary view.
        if (activity.getSupportActionBar() == null) {
            try {
                activity.setSupportActionBar(mToolbar);
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            } catch (IllegalStateException e) {
                // The window already supplies an action bar.
                e.printStackTrace();
            }
        } else {
            activity.getSupportActionBar().hide();
        }
    }

    private void detachFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public int getBarDefaultHeight() {
        return mBarHeight;
    }

    // ---------------------------------------------------------------- listeners

    public List<OnMenuClickListener> getOnMenuClickListeners() {
        return mOnMenuClickListeners;
    }

    public List<OnHomeBackClickListener> getOnHomeBackClickListeners() {
        return mOnHomeBackClickListeners;
    }

    public void addOnMenuClickListener(OnMenuClickListener listener) {
        if (listener != null && !mOnMenuClickListeners.contains(listener)) {
            mOnMenuClickListeners.add(listener);
        }
    }

    public void removeAllOnMenuClickListener() {
        mOnMenuClickListeners.clear();
    }

    public void addOnHomeBackClickListener(OnHomeBackClickListener listener) {
        if (listener != null && !mOnHomeBackClickListeners.contains(listener)) {
            mOnHomeBackClickListeners.add(listener);
        }
    }

    public void removeAllOnHomeBackClickListener() {
        mOnHomeBackClickListeners.clear();
    }

    private void dispatchMenuClick(int id) {
        // Dispatch iterates over a copy, so a listener may add or remove listeners while it runs.
        // The newest listener is asked first, and the first one to return true stops the rest.
        List<OnMenuClickListener> listeners = new ArrayList<>(mOnMenuClickListeners);
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).onMenuClick(id)) {
                return;
            }
        }
    }

    private void dispatchHomeBackClick() {
        List<OnHomeBackClickListener> listeners = new ArrayList<>(mOnHomeBackClickListeners);
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).onHomeBackClick()) {
                return;
            }
        }
        // The activity's back handling runs only when no listener is registered at all. If
        // listeners exist and all return false, nothing happens. The context must itself be an
        // Activity; a context that merely wraps one fails the check.
        if (listeners.isEmpty() && getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    // ---------------------------------------------------------------- title

    public void setTitle(String title) {
        // Null is stored as empty text.
        mTitleView.setText(title == null ? "" : title);
    }

    public String getTitle() {
        CharSequence title = mTitleView.getText();
        return title == null ? "" : title.toString();
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleEllipsize(TextUtils.TruncateAt where) {
        mTitleView.setEllipsize(where);
    }

    public void setSubtitle(String subtitle) {
        mSubtitleView.setText(subtitle);
        // For null or empty text the subtitle row collapses, so the title alone is centred
        // vertically.
        mSubtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void setSubtitleColor(int color) {
        mSubtitleView.setTextColor(color);
    }

    /**
     * Shows the view in place of the title, or the title again for null.
     */
    public void setCustomView(View customView) {
        // The previous custom view is removed every time, so at most one is shown.
        mCustomContainer.removeAllViews();
        mCustomView = customView;
        if (customView != null) {
            // The view is detached from any previous parent first, since a view can have only one
            // parent.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            ViewGroup.LayoutParams source = customView.getLayoutParams();
            // The width always fills the middle area. A positive fixed height from the view's own
            // params is kept; otherwise (no params, or a negative constant such as WRAP_CONTENT)
            // the view fills the height. It is centred vertically.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    source != null && source.height > 0 ? source.height : ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER_VERTICAL);
            mCustomContainer.addView(customView, lp);
            mCustomContainer.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mCustomContainer.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    public View getCustomView() {
        return mCustomView;
    }

    // ---------------------------------------------------------------- look

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        mDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    public boolean getShowDivider() {
        return mShowDivider;
    }

    public void setShowHomeBack(boolean showHomeBack) {
        mShowHomeBack = showHomeBack;
        mHomeBackView.setVisibility(showHomeBack ? View.VISIBLE : View.GONE);
    }

    public void setHomeBackStyle(HomeBackStyle style) {
        if (style == HomeBackStyle.CLOSE) {
            // Only the image is replaced: the colour filter is left as it is, and visibility is
            // reapplied from the stored flag.
            mHomeBackView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        } else {
            mHomeBackView.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        }
        setShowHomeBack(mShowHomeBack);
    }

    public void setHomeBackIcon(Drawable drawable) {
        mHomeBackView.clearColorFilter();
        mHomeBackView.setImageDrawable(drawable);
    }

    public void setHomeBackIconResId(int resId) {
        mHomeBackView.clearColorFilter();
        mHomeBackView.setImageResource(resId);
    }

    public void setNavigationBarStyle(NavigationBarStyle style) {
        if (style == NavigationBarStyle.TRANSPARENT) {
            // The transparent style also hides the divider. Switching back to NORMAL restores the
            // white background but leaves the divider hidden until setShowDivider(true) is called.
            setBackgroundColor(Color.TRANSPARENT);
            setShowDivider(false);
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }

    // ---------------------------------------------------------------- left views

    public void addLeftView(View view) {
        if (view != null) {
            // Left views are appended after earlier ones, with the row's default wrap-content
            // params.
            mLeftViews.addView(view);
        }
    }

    public void removeAllLeftView() {
        mLeftViews.removeAllViews();
    }

    // ---------------------------------------------------------------- menus

    public void clearMenu() {
        // Removes every menu view, including custom and group views. Registered listeners stay.
        mMenuLayout.removeAllViews();
    }

    /**
     * Removes the menu view added with this id.
     */
    public void removeMenuView(int id) {
        // The loop walks backwards so a removal does not shift the children still to be checked.
        // Every view with the id is removed, not just the first. Only views added through
        // addMenuView carry the tag, so custom and group views are never removed here.
        for (int i = mMenuLayout.getChildCount() - 1; i >= 0; i--) {
            View child = mMenuLayout.getChildAt(i);
            Object tag = child.getTag(com.taltevo.android.R.id.zl_navigation_menu_id);
            if (tag instanceof Integer && (Integer) tag == id) {
                mMenuLayout.removeViewAt(i);
            }
        }
    }

    public TextView addTextMenuView(int id, int textResId) {
        return addTextMenuView(id, getContext().getString(textResId));
    }

    public TextView addTextMenuView(int id, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The first state set matches a disabled view (the negated enabled attribute) and the
        // empty set matches everything else. Since the first match wins, a disabled text menu
        // turns light grey.
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{COLOR_DISABLED, COLOR_TEXT}));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), 0, dp(12), 0);
        addMenuView(id, textView);
        return textView;
    }

    public ImageView addIconMenuView(int id, int drawableResId) {
        return addIconMenuView(id, ContextCompat.getDrawable(getContext(), drawableResId));
    }

    public ImageView addIconMenuView(int id, Drawable drawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageDrawable(drawable);
        // The minimum width gives even a small icon a 44 dp wide touch area.
        imageView.setMinimumWidth(dp(44));
        addMenuView(id, imageView);
        return imageView;
    }

    /**
     * Adds a view as it is; its own listeners handle its clicks.
     */
    public <T extends View> T addCustomMenuView(T view) {
        if (view == null) {
            return null;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other menu views, this one wraps its height and is centred vertically. It
        // gets no id tag or click handler, so dispatch never sees it and removeMenuView skips it.
        lp.gravity = Gravity.CENTER_VERTICAL;
        mMenuLayout.addView(view, lp);
        return view;
    }

    /**
     * Adds an icon that opens a drop-down list of the items; picking one reports its id.
     */
    public ImageView addIconMenuGroupView(int drawableResId, List<ZlMenuItem> items) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(drawableResId);
        imageView.setMinimumWidth(dp(44));
        // The items are copied when the icon is added, so later changes to the caller's list do
        // not change the menu.
        final List<ZlMenuItem> menuItems = items != null ? new ArrayList<>(items) : new ArrayList<>();
        imageView.setOnClickListener(v -> {
            // A new popup is built on every tap, with entries in list order. Each entry's menu
            // item id is the ZlMenuItem id, which dispatchMenuClick passes to the listeners, and
            // returning true marks the pick as handled.
            PopupMenu popupMenu = new PopupMenu(getContext(), v);
            for (int i = 0; i < menuItems.size(); i++) {
                ZlMenuItem item = menuItems.get(i);
                android.view.MenuItem menuItem = popupMenu.getMenu().add(0, item.getId(), i, item.getTitle());
                if (item.getIcon() != null && item.getIcon().getDrawable() != null) {
                    menuItem.setIcon(item.getIcon().getDrawable());
                }
            }
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                dispatchMenuClick(menuItem.getItemId());
                return true;
            });
            popupMenu.show();
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMenuLayout.addView(imageView, lp);
        return imageView;
    }

    private void addMenuView(final int id, View view) {
        // The id is stored under this tag key so removeMenuView can find the view later.
        view.setTag(com.taltevo.android.R.id.zl_navigation_menu_id, id);
        view.setOnClickListener(v -> {
            // Disabled views never dispatch. This check also covers performClick called from code
            // on a disabled view.
            if (v.isEnabled()) {
                dispatchMenuClick(id);
            }
        });
        // Menu views fill the bar's height, so the whole height is tappable.
        mMenuLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
