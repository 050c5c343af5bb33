package com.taltevo.android.modual.standardlaunchpad.bottomview;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomDelegateLayout;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

/**
 * Base of the endless area under a launchpad (the bottom of its continuous nested scroll layout):
 * a sticky header and a scrolling content view, made by the subclass. The launchpad creates it
 * by reflection with (Activity, ItemGroupDTO), observes the page lifecycle with it, calls refresh
 * whenever the launchpad reloads and onScroll while the bottom area scrolls.
 */
public abstract class BaseLaunchPadBottomView extends QMUIContinuousNestedBottomDelegateLayout implements LifecycleObserver {

    /**
     * Set by subclasses while they create their header (onCreateHeaderView runs inside the
     * super constructor, before this class's fields are assigned).
     */
    protected LayoutInflater layoutInflater;
    protected Activity mActivity;
    protected ItemGroupDTO mItemGroup;

    public BaseLaunchPadBottomView(Activity context, ItemGroupDTO itemGroup) {
        super(context);
        this.mActivity = context;
        this.mItemGroup = itemGroup;
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
    }

    public ItemGroupDTO getItemGroup() {
        return mItemGroup;
    }

    /** Loads the content again from its first page. */
    public abstract void refresh();

    /**
     * The bottom area scrolled to bottomCurrent of bottomRange pixels.
     */
    public void onScroll(int bottomCurrent, int bottomRange) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }
}
