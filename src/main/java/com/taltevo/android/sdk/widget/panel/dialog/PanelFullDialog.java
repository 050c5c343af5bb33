package com.taltevo.android.sdk.widget.panel.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.base.OnShowPanelFragmentListener;

/**
 * Dialog showing a {@link BasePanelFullFragment} over the whole screen below the status bar.
 */
public class PanelFullDialog {
    private final Activity mActivity;
    private BasePanelFullFragment.Builder mPanelFragmentBuilder;
    private boolean mDraggable = true;
    private Integer mPanelBackgroundColor;
    private OnShowPanelFragmentListener mOnShowPanelFragmentListener;
    private OnDialogStatusListener mOnDialogStatusListener;

    public PanelFullDialog(Activity activity) {
        mActivity = activity;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public void setPanelBackgroundColor(int color) {
        mPanelBackgroundColor = color;
    }

    public void setPanelFragmentBuilder(BasePanelFullFragment.Builder builder) {
        mPanelFragmentBuilder = builder;
    }

    public void setOnShowPanelFragmentListener(OnShowPanelFragmentListener listener) {
        mOnShowPanelFragmentListener = listener;
    }

    public void setOnDialogStatusListener(OnDialogStatusListener listener) {
        mOnDialogStatusListener = listener;
    }

    public void show() {
        show(mActivity);
    }

    public void show(Context context) {
        FragmentActivity activity = PanelHalfDialog.findActivity(context != null ? context : mActivity);
        if (activity == null || mPanelFragmentBuilder == null || activity.isFinishing()
                || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        PanelDialogFragment fragment = PanelDialogFragment.newInstance(mPanelFragmentBuilder, mDraggable,
                false, mPanelBackgroundColor, 0);
        fragment.setOnShowPanelFragmentListener(mOnShowPanelFragmentListener);
        fragment.setOnDialogStatusListener(mOnDialogStatusListener);
        fragment.show(activity.getSupportFragmentManager(), PanelDialogFragment.TAG);
    }

    /**
     * Sets up and shows a {@link PanelFullDialog}.
     */
    public static class Builder {
        private final PanelFullDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new PanelFullDialog(activity);
        }

        public Builder setDraggable(boolean draggable) {
            mDialog.setDraggable(draggable);
            return this;
        }

        public Builder setPanelBackgroundColor(int color) {
            mDialog.setPanelBackgroundColor(color);
            return this;
        }

        public Builder setPanelFragmentBuilder(BasePanelFullFragment.Builder builder) {
            mDialog.setPanelFragmentBuilder(builder);
            return this;
        }

        public Builder setOnShowPanelFragmentListener(OnShowPanelFragmentListener listener) {
            mDialog.setOnShowPanelFragmentListener(listener);
            return this;
        }

        public Builder setOnDialogStatusListener(OnDialogStatusListener listener) {
            mDialog.setOnDialogStatusListener(listener);
            return this;
        }

        public PanelFullDialog create() {
            return mDialog;
        }

        public PanelFullDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
