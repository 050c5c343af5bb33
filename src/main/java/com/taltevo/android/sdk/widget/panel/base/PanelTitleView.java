/*
 * Lays out a bar height of 52dp with four children of one FrameLayout: a navigator button at the
 * start, a centred title with an optional arrow, a row of menu views at the end, and a divider
 * along the bottom. Builder keeps the title, navigator type, divider flag and menu items, and
 * createTitleView applies them through package-private setters. The navigator's click goes to a
 * listener set later, which BasePanelFragment sets to close its dialog.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar of a panel: an optional close button on the left, a centred title that can act as
 * a drop-down box, menu views on the right and an optional divider. Built with {@link Builder}.
 */
public class PanelTitleView extends FrameLayout {
    /** No navigator button. */
    public static final int NAVIGATOR_NONE = 0;
    /** A close button that closes the panel. */
    public static final int NAVIGATOR_CLOSE = 1;

    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final TextView mTitleView;
    private final TextView mArrowView;
    private final LinearLayout mTitleLayout;
    private final ImageView mNavigatorView;
    private final LinearLayout mMenuLayout;
    private final View mDivider;
    private View.OnClickListener mOnNavigatorClickListener;

    public PanelTitleView(Context context) {
        super(context);
        // One value serves as the bar height, the navigator's square size, the title's side
        // margins and the menu row height.
        int height = dp(52);

        mNavigatorView = new ImageView(context);
        mNavigatorView.setScaleType(ImageView.ScaleType.CENTER);
        mNavigatorView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mNavigatorView.setColorFilter(COLOR_TEXT);
        mNavigatorView.setVisibility(GONE);
        // The field is read at click time, so the listener can be set or replaced after
        // construction; while it is null, a tap does nothing.
        mNavigatorView.setOnClickListener(v -> {
            if (mOnNavigatorClickListener != null) {
                mOnNavigatorClickListener.onClick(v);
            }
        });
        addView(mNavigatorView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setGravity(Gravity.CENTER);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(COLOR_TEXT);
        mTitleView.getPaint().setFakeBoldText(true);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleLayout.addView(mTitleView);
        mArrowView = new TextView(context);
        mArrowView.setTextColor(COLOR_TEXT);
        mArrowView.setPadding(dp(4), 0, 0, 0);
        mArrowView.setVisibility(GONE);
        mTitleLayout.addView(mArrowView);
        // Both side margins equal the bar height, so a long title ellipsizes before the
        // navigator's square and the title stays centred whether or not the navigator is shown.
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.CENTER);
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(mTitleLayout, titleParams);

        mMenuLayout = new LinearLayout(context);
        mMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
        mMenuLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mMenuLayout.setPadding(0, 0, dp(8), 0);
        addView(mMenuLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.parseColor("#1A000000"));
        mDivider.setVisibility(GONE);
        // The divider's height is one raw pixel, not converted from dp.
        addView(mDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        // This keeps the bar at 52dp tall even when the title is empty and no menu view is added.
        setMinimumHeight(height);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * Shows an arrow after the title, for a title that opens a drop-down.
     */
    public void setDropDownBox(boolean dropDownBox) {
        mArrowView.setVisibility(dropDownBox ? VISIBLE : GONE);
        // Turning the drop-down on or off always resets the arrow to its closed, downward form.
        setDropDownBoxArrow(false);
    }

    /**
     * @param up true while the drop-down is open
     */
    public void setDropDownBoxArrow(boolean up) {
        // The two escapes are small upward and downward triangle characters.
        mArrowView.setText(up ? "\u25B4" : "\u25BE");
    }

    public void setTitleViewOnClickListener(View.OnClickListener listener) {
        // The listener is set on the title's layout, so taps on the arrow count as well.
        mTitleLayout.setOnClickListener(listener);
    }

    /**
     * Set by the panel that shows this title; the navigator button calls it.
     */
    public void setOnNavigatorClickListener(View.OnClickListener listener) {
        mOnNavigatorClickListener = listener;
    }

    void setNavigatorType(int navigatorType) {
        // Any value other than NAVIGATOR_NONE shows the button, not only NAVIGATOR_CLOSE.
        mNavigatorView.setVisibility(navigatorType == NAVIGATOR_NONE ? GONE : VISIBLE);
    }

    void setShowDivider(boolean showDivider) {
        mDivider.setVisibility(showDivider ? VISIBLE : GONE);
    }

    void addMenuView(View view, MildClickListener listener) {
        if (view == null) {
            return;
        }
        // A view can have only one parent, so a view taken from another layout is detached before
        // it is added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A null listener leaves whatever click listener the view already had.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        // The caller's width and height are kept when the params are already LinearLayout params;
        // in every case, gravity and left margin are then overwritten.
        LinearLayout.LayoutParams lp = view.getLayoutParams() instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) view.getLayoutParams()
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = dp(4);
        mMenuLayout.addView(view, lp);
    }

    /** Adds a menu view after the ones already shown; a null view is ignored. */
    public void addMenuItem(View view, MildClickListener listener) {
        addMenuView(view, listener);
    }

    /** Removes all menu views, for a panel that rebuilds its menu. */
    public void removeAllMenu() {
        mMenuLayout.removeAllViews();
    }

    private int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 52dp at density 2.625 is 136.5, which becomes
        // 137.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Collects the title, navigator type and menus, then creates the view.
     */
    public static class Builder {
        private final Activity mActivity;
        private String mTitle;
        private int mNavigatorType = NAVIGATOR_NONE;
        private boolean mShowDivider;
        /**
         * The three lists run in parallel: index i of each describes one menu item, and a null
         * view at i means an icon item.
         */
        private final List<View> mMenuViews = new ArrayList<>();
        private final List<Integer> mMenuIcons = new ArrayList<>();
        private final List<MildClickListener> mMenuListeners = new ArrayList<>();

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * @param navigatorType {@link #NAVIGATOR_NONE} or {@link #NAVIGATOR_CLOSE}
         */
        public Builder setNavigatorType(int navigatorType) {
            mNavigatorType = navigatorType;
            return this;
        }

        public Builder setShowDivider(boolean showDivider) {
            mShowDivider = showDivider;
            return this;
        }

        public Builder addMenuItem(View view, MildClickListener listener) {
            mMenuViews.add(view);
            // The 0 placeholder keeps the three lists the same length.
            mMenuIcons.add(0);
            mMenuListeners.add(listener);
            return this;
        }

        public Builder addMenuItem(int iconResId, MildClickListener listener) {
            // The null view marks this entry as an icon for createTitleView to build.
            mMenuViews.add(null);
            mMenuIcons.add(iconResId);
            mMenuListeners.add(listener);
            return this;
        }

        public PanelTitleView createTitleView() {
            // Each call builds a new view; view-based menu items already added to an earlier title
            // are moved out of it by addMenuView.
            PanelTitleView titleView = new PanelTitleView(mActivity);
            titleView.setTitle(mTitle);
            titleView.setNavigatorType(mNavigatorType);
            titleView.setShowDivider(mShowDivider);
            for (int i = 0; i < mMenuViews.size(); i++) {
                View view = mMenuViews.get(i);
                if (view == null) {
                    ImageView icon = new ImageView(mActivity);
                    icon.setScaleType(ImageView.ScaleType.CENTER);
                    icon.setImageResource(mMenuIcons.get(i));
                    // Icon items are 44dp squares inside the 52dp bar, centred vertically by
                    // addMenuView.
                    int size = titleView.dp(44);
                    icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                    view = icon;
                }
                titleView.addMenuView(view, mMenuListeners.get(i));
            }
            return titleView;
        }
    }
}
