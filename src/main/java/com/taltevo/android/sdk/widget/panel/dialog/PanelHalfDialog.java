package com.taltevo.android.sdk.widget.panel.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.base.OnShowPanelFragmentListener;

/**
 * Dialog showing a {@link BasePanelHalfFragment} over the lower part of the screen.
 */
public class PanelHalfDialog {
    private final Activity mActivity;
    private BasePanelHalfFragment.Builder mPanelFragmentBuilder;
    private boolean mDraggable = true;
    private boolean mOutsideTouchable = true;
    private int mDialogStyle;
    private OnShowPanelFragmentListener mOnShowPanelFragmentListener;
    private OnDialogStatusListener mOnDialogStatusListener;

    public PanelHalfDialog(Activity activity) {
        mActivity = activity;
    }

    /** Whether the panel can be dragged down to close it. */
    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    /** Whether a tap outside the panel closes it. */
    public void setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
    }

    public void setPanelFragmentBuilder(BasePanelHalfFragment.Builder builder) {
        mPanelFragmentBuilder = builder;
    }

    public void setOnShowPanelFragmentListener(OnShowPanelFragmentListener listener) {
        mOnShowPanelFragmentListener = listener;
    }

    public void setOnDialogStatusListener(OnDialogStatusListener listener) {
        mOnDialogStatusListener = listener;
    }

    /**
     * @param dialogStyle {@link PanelDialogFragment#STYLE_NO_DIM} for no dimmed background
     */
    public void setDialogStyle(int dialogStyle) {
        mDialogStyle = dialogStyle;
    }

    public void show() {
        show(mActivity);
    }

    public void show(Context context) {
        FragmentActivity activity = findActivity(context != null ? context : mActivity);
        if (activity == null || mPanelFragmentBuilder == null || activity.isFinishing()
                || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        PanelDialogFragment fragment = PanelDialogFragment.newInstance(mPanelFragmentBuilder, mDraggable,
                mOutsideTouchable, null, mDialogStyle);
        fragment.setOnShowPanelFragmentListener(mOnShowPanelFragmentListener);
        fragment.setOnDialogStatusListener(mOnDialogStatusListener);
        fragment.show(activity.getSupportFragmentManager(), PanelDialogFragment.TAG);
    }

    static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Sets up and shows a {@link PanelHalfDialog}.
     */
    public static class Builder {
        private final PanelHalfDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new PanelHalfDialog(activity);
        }

        public Builder setDraggable(boolean draggable) {
            mDialog.setDraggable(draggable);
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            mDialog.setOutsideTouchable(outsideTouchable);
            return this;
        }

        public Builder setPanelFragmentBuilder(BasePanelHalfFragment.Builder builder) {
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

        public Builder setDialogStyle(int dialogStyle) {
            mDialog.setDialogStyle(dialogStyle);
            return this;
        }

        public PanelHalfDialog create() {
            return mDialog;
        }

        public PanelHalfDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
