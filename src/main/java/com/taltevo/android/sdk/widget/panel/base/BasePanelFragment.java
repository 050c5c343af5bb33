package com.taltevo.android.sdk.widget.panel.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * Fragment shown inside a panel dialog: a {@link PanelTitleView} from
 * {@link #createPanelTitleView()} above the content inflated from
 * {@link #getContentLayoutResId()}. The dialog calls {@link #show()} when the panel appears,
 * {@link #onExpanded()} once it is fully open and {@link #hide()} when it closes.
 */
public abstract class BasePanelFragment extends BaseFragment {
    public static final String KEY_PANEL_CLASS_NAME = "panel_class_name";
    public static final String KEY_PANEL_ARGUMENTS = "panel_arguments";

    private static final PanelHost NO_HOST = new PanelHost() {
        @Override
        public void changeHeight(int minHeight, int maxHeight) {
        }

        @Override
        public void dismissPanel() {
        }

        @Override
        public boolean isPanelShowing() {
            return false;
        }

        @Override
        public void replacePanel(PanelBuilder<?> builder) {
        }
    };

    private FrameLayout mContentLayout;
    /** The title created by {@link #createPanelTitleView()}; null when there is none. */
    protected PanelTitleView panelTitleView;
    /** Holds the title view at the top of the panel; pop-ups that drop from the title anchor here. */
    protected FrameLayout layoutTitleContainer;
    private boolean mHidden;

    protected abstract int getContentLayoutResId();

    protected abstract PanelTitleView createPanelTitleView();

    /** Finds the views of the content; runs when the view has been created. */
    protected abstract void initViews();

    /** The panel has appeared. */
    protected abstract void show();

    /** The panel is closing. */
    protected abstract void hide();

    /** The panel has finished opening. */
    protected void onExpanded() {
    }

    /**
     * @param open               whether the keyboard is showing
     * @param visibleBottomInset height of the keyboard over the panel, in pixels
     */
    public void onKeyboardHeightChanged(boolean open, int visibleBottomInset) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A panel lives in a dialog and has no part in the activity's navigation bar.
        setHasOptionsMenu(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        panelTitleView = createPanelTitleView();
        layoutTitleContainer = new FrameLayout(inflater.getContext());
        if (panelTitleView != null) {
            panelTitleView.setOnNavigatorClickListener(v -> closeDialog());
            layoutTitleContainer.addView(panelTitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(layoutTitleContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentLayout = new FrameLayout(inflater.getContext());
        if (getContentLayoutResId() != 0) {
            inflater.inflate(getContentLayoutResId(), mContentLayout, true);
        }
        root.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /** The view holding the content inflated from {@link #getContentLayoutResId()}. */
    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public PanelTitleView getPanelTitleView() {
        return panelTitleView;
    }

    /** The dialog showing this panel; does nothing when there is none. */
    public PanelHost getCallback() {
        Fragment parent = getParentFragment();
        return parent instanceof PanelHost ? (PanelHost) parent : NO_HOST;
    }

    public boolean isShowing() {
        return isAdded() && getCallback().isPanelShowing();
    }

    /**
     * Closes the panel. Subclasses override it to ask first, for example about unsaved changes,
     * and call super to close.
     */
    public void closeDialog() {
        dismissPanel();
    }

    /**
     * Closes the panel at once, without the questions of {@link #closeDialog()}.
     */
    @Override
    public boolean onBackPressed() {
        dismissPanel();
        return true;
    }

    /** Shows the panel the builder describes in place of this one. */
    protected void actionNextPanel(PanelBuilder<?> builder) {
        if (builder != null) {
            getCallback().replacePanel(builder);
        }
    }

    public void hideSoftKeyBoard() {
        View view = getView();
        Context context = getContext();
        if (view == null || context == null) {
            return;
        }
        View focus = view.findFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : view.getWindowToken(), 0);
        }
    }

    /** Called by the dialog when the panel appears. */
    public void dispatchShow() {
        mHidden = false;
        show();
    }

    /** Called by the dialog when the panel goes away. */
    public void dispatchHide() {
        if (!mHidden) {
            mHidden = true;
            hide();
        }
    }

    /** Called by the dialog when the panel is fully open. */
    public void dispatchExpanded() {
        onExpanded();
    }

    private void dismissPanel() {
        hideSoftKeyBoard();
        dispatchHide();
        getCallback().dismissPanel();
    }

    /**
     * Describes a panel to show: its fragment class and arguments.
     */
    @SuppressWarnings("unchecked")
    public abstract static class PanelBuilder<B extends PanelBuilder<B>> {
        private String mPanelClassName;
        private Bundle mPanelArguments;

        public B setPanelClassName(String panelClassName) {
            mPanelClassName = panelClassName;
            return (B) this;
        }

        public B setPanelArguments(Bundle panelArguments) {
            mPanelArguments = panelArguments;
            return (B) this;
        }

        public String getPanelClassName() {
            return mPanelClassName;
        }

        public Bundle getPanelArguments() {
            return mPanelArguments;
        }

        /** Whether the panel fills the screen height. */
        public abstract boolean isFullScreen();

        /** Puts the panel and its sizes into a bundle for the dialog. */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PANEL_CLASS_NAME, mPanelClassName);
            bundle.putBundle(KEY_PANEL_ARGUMENTS, mPanelArguments);
            return bundle;
        }
    }
}
