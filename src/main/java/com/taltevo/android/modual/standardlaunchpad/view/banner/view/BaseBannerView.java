package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;
import com.taltevo.rest.promotion.banner.BannerDTO;

import java.util.List;

/**
 * Base of the banner styles of the launchpad banner widget. The widget makes the style's view
 * with getView and hands it the banners with bindData; the title controller lets a style tint
 * the launchpad title above it.
 */
public abstract class BaseBannerView {

    protected final Activity mActivity;
    protected final LayoutInflater mInflater;
    /** The banner widget's settings (border style, radius, dots, ...). */
    protected final Banners mConfig;
    protected final LaunchPadTitleViewController mLaunchPadTitleViewController;
    /** The kind of launchpad, for tracking. */
    protected int mLaunchPadType;
    protected int mWidgetCornersRadius;

    public BaseBannerView(Activity activity, LayoutInflater inflater, Banners config, LaunchPadTitleViewController titleViewController) {
        this.mActivity = activity;
        this.mInflater = inflater != null ? inflater : LayoutInflater.from(activity);
        this.mConfig = config;
        this.mLaunchPadTitleViewController = titleViewController;
    }

    /** Makes the style's view. */
    public abstract View getView();

    /** Shows the banners. */
    public abstract void bindData(List<BannerDTO> banners);

    public void setLaunchPadType(int launchPadType) {
        this.mLaunchPadType = launchPadType;
    }

    public void setWidgetCornersRadius(int widgetCornersRadius) {
        this.mWidgetCornersRadius = widgetCornersRadius;
    }

    /**
     * True when the style paints its own background, so the widget must not colour it.
     */
    public boolean disableWidgetBackgroundColor() {
        return false;
    }

    /** Stops timers and callbacks of the style. */
    public void onDestroy() {
    }
}
