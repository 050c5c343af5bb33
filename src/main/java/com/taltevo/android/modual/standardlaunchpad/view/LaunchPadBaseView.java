package com.taltevo.android.modual.standardlaunchpad.view;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.modual.standardlaunchpad.events.UpdateLaunchPadAppearanceStyleEvent;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of a launchpad widget (news flash, smart card, ...). The layout controller creates one per
 * item group, hands it the group with init, puts getView() into the launchpad and asks it for
 * data with updateData. A subclass builds its view in newView and fills it in bindView.
 *
 * <p>Status codes passed to updateStatus: 1 loading, 2 has data, 3 empty, 4 nothing to show.
 */
public abstract class LaunchPadBaseView {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_EMPTY = 3;
    public static final int STATUS_NONE = 4;

    /**
     * Told by a widget when its status changed.
     */
    public interface OnStatusChangedListener {
        void onStatusChanged(LaunchPadBaseView view, int status);
    }

    protected final BaseFragment mFragment;
    /** The fragment's host; view models of the widgets are scoped to it. */
    protected final FragmentActivity mActivity;
    protected final LayoutInflater mLayoutInflater;
    protected final Handler mHandler;
    protected final RequestHandler mRequestHandler;

    /** The widget's own view, made by newView. */
    protected View mView;
    /** The frame around mView that the launchpad shows. */
    protected FrameLayout mContentLayout;
    protected ItemGroupDTO mItemGroup;
    /** The group's instance config as JSON, for GsonHelper.fromJson. */
    protected String mInstanceConfig;
    protected int mLaunchPadType;
    protected int mWidgetCornersRadius;
    protected int mAppearanceStyle = 2;

    private int mStatus = STATUS_LOADING;
    private boolean mBound;
    private OnStatusChangedListener mOnStatusChangedListener;

    public LaunchPadBaseView(BaseFragment fragment, LayoutInflater layoutInflater, Handler handler, RequestHandler requestHandler) {
        this.mFragment = fragment;
        this.mActivity = fragment.getActivity();
        this.mLayoutInflater = layoutInflater != null ? layoutInflater : LayoutInflater.from(mActivity);
        this.mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.mRequestHandler = requestHandler;
    }

    /**
     * Gives the widget its item group before the view is made.
     */
    public void init(ItemGroupDTO itemGroup, int launchPadType, int widgetCornersRadius, int appearanceStyle) {
        this.mItemGroup = itemGroup;
        this.mInstanceConfig = itemGroup == null || itemGroup.getInstanceConfig() == null
                ? null : GsonHelper.toJson(itemGroup.getInstanceConfig());
        this.mLaunchPadType = launchPadType;
        this.mWidgetCornersRadius = widgetCornersRadius;
        this.mAppearanceStyle = appearanceStyle;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.mOnStatusChangedListener = listener;
    }

    /**
     * The view the launchpad shows; made and bound on the first call.
     */
    public View getView() {
        if (mContentLayout == null) {
            mContentLayout = new FrameLayout(mActivity);
            mContentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View view = newView();
            if (view != null) {
                mView = view;
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mContentLayout.addView(view);
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        if (!mBound) {
            mBound = true;
            bindView();
        }
        return mContentLayout;
    }

    /** Makes the widget's view. */
    public abstract View newView();

    /** Fills the view from the item group (and caches), usually ending with updateData. */
    public abstract void bindView();

    /** Loads the widget's data again. */
    public void updateData() {
    }

    /** Stops a running data request. */
    public void cancelUpdateData() {
    }

    /** The event number of the widget's exposure tracking, null when not tracked. */
    public Integer getExposeEventNo() {
        return null;
    }

    /** True when the widget follows the launchpad's common corner setting. */
    protected boolean isUnifiedSettingWidgetCorner() {
        return false;
    }

    public ItemGroupDTO getItemGroup() {
        return mItemGroup;
    }

    /** True while the launchpad page is in the foreground. */
    public boolean isForeground() {
        return mFragment != null && mFragment.isResumed();
    }

    public int getStatus() {
        return mStatus;
    }

    public void updateStatus(int status) {
        mStatus = status;
        if (mContentLayout != null) {
            mContentLayout.setVisibility(status == STATUS_NONE ? View.GONE : View.VISIBLE);
        }
        if (mOnStatusChangedListener != null) {
            mOnStatusChangedListener.onStatusChanged(this, status);
        }
    }

    public void hide() {
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        cancelUpdateData();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The whole launchpad was asked to refresh. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchpadUpdateEvent(StandardLaunchpadUpdateEvent event) {
        if (mBound) {
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLaunchPadAppearanceStyleEvent(UpdateLaunchPadAppearanceStyleEvent event) {
        if (event != null) {
            mAppearanceStyle = event.appearanceStyle;
        }
    }
}
