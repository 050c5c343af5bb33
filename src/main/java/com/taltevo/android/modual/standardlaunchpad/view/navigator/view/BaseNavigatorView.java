package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the styles of the launchpad navigator (app grid) widget. The widget makes the style's
 * view with getView, hands it the group's apps with setLaunchPadApps and asks it to bindData.
 */
public abstract class BaseNavigatorView {

    protected final Activity mContext;
    protected final LayoutInflater mInflater;
    protected final int mLaunchpadType;
    protected final Long mLayoutId;
    protected final ItemGroupDTO mItemGroup;
    protected final OnDataListener mOnDataListener;
    protected final List<LaunchPadApp> mLaunchPadApps = new ArrayList<>();
    protected int mWidgetCornersRadius;
    /** Background colour of the content area, set by the style from the corner radius. */
    protected int mContentBackgroundColor;

    public BaseNavigatorView(Activity context, LayoutInflater inflater, int launchpadType, Long layoutId,
                             ItemGroupDTO groupItemDTO, OnDataListener onDataListener) {
        this.mContext = context;
        this.mInflater = inflater != null ? inflater : LayoutInflater.from(context);
        this.mLaunchpadType = launchpadType;
        this.mLayoutId = layoutId;
        this.mItemGroup = groupItemDTO;
        this.mOnDataListener = onDataListener;
    }

    /**
     * Makes the style's view.
     *
     * @param parent    the widget's root
     * @param viewGroup the container the view goes into
     */
    public abstract View getView(LinearLayout parent, ViewGroup viewGroup);

    /** Shows mLaunchPadApps. */
    protected abstract void bindData();

    /** The launchpad switched between light (1) and dark (2) appearance. */
    public abstract void updateAppearanceStyle(int appearanceStyle);

    /** True when there is nothing to show. */
    public abstract boolean isDataEmpty();

    public void setWidgetCornersRadius(int widgetCornersRadius) {
        this.mWidgetCornersRadius = widgetCornersRadius;
    }

    /**
     * Replaces the apps and shows them.
     */
    public void setLaunchPadApps(List<LaunchPadApp> apps) {
        mLaunchPadApps.clear();
        if (apps != null) {
            mLaunchPadApps.addAll(apps);
        }
        bindData();
    }

    public ItemGroupDTO getItemGroup() {
        return mItemGroup;
    }
}
