package com.taltevo.android.sdk.widget.panel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.sdk.widget.panel.base.BasePanelFragment;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.base.OnShowPanelFragmentListener;
import com.taltevo.android.sdk.widget.panel.base.PanelHost;

/**
 * The dialog behind {@link PanelHalfDialog} and {@link PanelFullDialog}: a dimmed screen with a
 * panel sliding up from the bottom that holds one {@link BasePanelFragment}. Back, a tap outside
 * (when allowed) and dragging the panel down (when allowed) ask the panel to close.
 */
public class PanelDialogFragment extends AppCompatDialogFragment implements PanelHost {
    static final String TAG = "panel_dialog";

    private static final String KEY_PANEL = "panel";
    private static final String KEY_FULL_SCREEN = "full_screen";
    private static final String KEY_DRAGGABLE = "draggable";
    private static final String KEY_OUTSIDE_TOUCHABLE = "outside_touchable";
    private static final String KEY_BACKGROUND_COLOR = "background_color";
    private static final String KEY_DIALOG_STYLE = "dialog_style";
    private static final String TAG_PANEL = "panel_fragment";

    /** Dialog style without the dimmed background. */
    public static final int STYLE_NO_DIM = 1;

    private OnDialogStatusListener mOnDialogStatusListener;
    private OnShowPanelFragmentListener mOnShowPanelFragmentListener;

    private PanelContainer mPanelContainer;
    private boolean mShownOnce;

    static PanelDialogFragment newInstance(BasePanelFragment.PanelBuilder<?> builder, boolean draggable,
                                           boolean outsideTouchable, Integer backgroundColor, int dialogStyle) {
        Bundle args = new Bundle();
        args.putBundle(KEY_PANEL, builder.toBundle());
        args.putBoolean(KEY_FULL_SCREEN, builder.isFullScreen());
        args.putBoolean(KEY_DRAGGABLE, draggable);
        args.putBoolean(KEY_OUTSIDE_TOUCHABLE, outsideTouchable);
        if (backgroundColor != null) {
            args.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
        }
        args.putInt(KEY_DIALOG_STYLE, dialogStyle);
        PanelDialogFragment fragment = new PanelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void setOnDialogStatusListener(OnDialogStatusListener listener) {
        mOnDialogStatusListener = listener;
    }

    void setOnShowPanelFragmentListener(OnShowPanelFragmentListener listener) {
        mOnShowPanelFragmentListener = listener;
    }

    private Bundle args() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                requestClose();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = args();
        FrameLayout root = new FrameLayout(context);
        if (args.getInt(KEY_DIALOG_STYLE) != STYLE_NO_DIM) {
            root.setBackgroundColor(Color.parseColor("#66000000"));
        }
        root.setOnClickListener(v -> {
            if (args().getBoolean(KEY_OUTSIDE_TOUCHABLE)) {
                requestClose();
            }
        });

        mPanelContainer = new PanelContainer(context);
        mPanelContainer.setId(com.taltevo.android.R.id.panel_dialog_container);
        mPanelContainer.setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(args.containsKey(KEY_BACKGROUND_COLOR) ? args.getInt(KEY_BACKGROUND_COLOR) : Color.WHITE);
        float radius = dp(context, 12);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        mPanelContainer.setBackground(background);
        mPanelContainer.setClipToOutline(true);
        FrameLayout.LayoutParams lp;
        if (args.getBoolean(KEY_FULL_SCREEN)) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);
            lp.topMargin = statusBarHeight(context) + dp(context, 8);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            applyHalfHeights(args.getBundle(KEY_PANEL));
        }
        root.addView(mPanelContainer, lp);

        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            boolean open = insets.isVisible(WindowInsetsCompat.Type.ime());
            int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            BasePanelFragment panel = getPanel();
            if (panel != null) {
                panel.onKeyboardHeightChanged(open, height);
            }
            return insets;
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentByTag(TAG_PANEL) == null) {
            BasePanelFragment panel = createPanel(args().getBundle(KEY_PANEL));
            if (panel == null) {
                dismissAllowingStateLoss();
                return;
            }
            getChildFragmentManager().beginTransaction()
                    .replace(mPanelContainer.getId(), panel, TAG_PANEL)
                    .commitNow();
            if (mOnShowPanelFragmentListener != null) {
                mOnShowPanelFragmentListener.onShowPanelFragment(panel);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mShownOnce) {
            mShownOnce = true;
            BasePanelFragment panel = getPanel();
            if (panel != null) {
                panel.dispatchShow();
            }
            if (mOnDialogStatusListener != null) {
                mOnDialogStatusListener.onShow();
            }
            mPanelContainer.post(() -> {
                mPanelContainer.setTranslationY(mPanelContainer.getHeight());
                mPanelContainer.animate().translationY(0).setDuration(250).withEndAction(() -> {
                    BasePanelFragment shown = getPanel();
                    if (shown != null && shown.isAdded()) {
                        shown.dispatchExpanded();
                    }
                }).start();
            });
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        BasePanelFragment panel = getPanel();
        if (panel != null) {
            panel.dispatchHide();
        }
        super.onDismiss(dialog);
        if (mOnDialogStatusListener != null) {
            mOnDialogStatusListener.onDismiss();
        }
    }

    private BasePanelFragment getPanel() {
        if (!isAdded()) {
            return null;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_PANEL);
        return fragment instanceof BasePanelFragment ? (BasePanelFragment) fragment : null;
    }

    private void requestClose() {
        BasePanelFragment panel = getPanel();
        if (panel != null) {
            panel.closeDialog();
        } else {
            dismissAllowingStateLoss();
        }
    }

    private BasePanelFragment createPanel(Bundle panelBundle) {
        if (panelBundle == null) {
            return null;
        }
        String className = panelBundle.getString(BasePanelFragment.KEY_PANEL_CLASS_NAME);
        if (className == null) {
            return null;
        }
        try {
            Fragment fragment = getChildFragmentManager().getFragmentFactory()
                    .instantiate(requireContext().getClassLoader(), className);
            if (!(fragment instanceof BasePanelFragment)) {
                return null;
            }
            Bundle panelArgs = panelBundle.getBundle(BasePanelFragment.KEY_PANEL_ARGUMENTS);
            fragment.setArguments(panelArgs != null ? panelArgs : new Bundle());
            return (BasePanelFragment) fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void applyHalfHeights(Bundle panelBundle) {
        if (panelBundle == null) {
            return;
        }
        int fixed = panelBundle.getInt(BasePanelHalfFragment.KEY_FIXED_HEIGHT);
        if (fixed > 0) {
            mPanelContainer.setHeights(fixed, fixed);
        } else {
            mPanelContainer.setHeights(panelBundle.getInt(BasePanelHalfFragment.KEY_MIN_HEIGHT),
                    panelBundle.getInt(BasePanelHalfFragment.KEY_MAX_HEIGHT));
        }
    }

    // ---------------------------------------------------------------- PanelHost

    @Override
    public void changeHeight(int minHeight, int maxHeight) {
        if (mPanelContainer != null) {
            mPanelContainer.setHeights(minHeight, maxHeight);
        }
    }

    @Override
    public void dismissPanel() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean isPanelShowing() {
        return isAdded() && getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void replacePanel(BasePanelFragment.PanelBuilder<?> builder) {
        if (!isAdded() || builder == null) {
            return;
        }
        BasePanelFragment old = getPanel();
        if (old != null) {
            old.dispatchHide();
        }
        Bundle panelBundle = builder.toBundle();
        args().putBundle(KEY_PANEL, panelBundle);
        BasePanelFragment panel = createPanel(panelBundle);
        if (panel == null) {
            return;
        }
        if (!builder.isFullScreen()) {
            applyHalfHeights(panelBundle);
        }
        getChildFragmentManager().beginTransaction()
                .replace(mPanelContainer.getId(), panel, TAG_PANEL)
                .commitNowAllowingStateLoss();
        if (mOnShowPanelFragmentListener != null) {
            mOnShowPanelFragmentListener.onShowPanelFragment(panel);
        }
        panel.dispatchShow();
        panel.dispatchExpanded();
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dp(context, 24);
    }

    /**
     * Holds the panel: keeps its height between a minimum and a maximum and lets the user drag
     * it down by its top edge when the dialog is draggable.
     */
    private class PanelContainer extends FrameLayout {
        private int mMinHeight;
        private int mMaxHeight;
        private final int mTouchSlop;
        private float mDownY;
        private boolean mDownOnTop;
        private boolean mDragging;

        PanelContainer(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        void setHeights(int minHeight, int maxHeight) {
            mMinHeight = Math.max(0, minHeight);
            mMaxHeight = maxHeight;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (args().getBoolean(KEY_FULL_SCREEN)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int max = mMaxHeight > 0 ? mMaxHeight : screenHeight * 4 / 5;
            if (mMinHeight > 0 && mMinHeight == mMaxHeight) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMinHeight, MeasureSpec.EXACTLY));
                return;
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
            if (getMeasuredHeight() < mMinHeight) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.min(mMinHeight, max), MeasureSpec.EXACTLY));
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!args().getBoolean(KEY_DRAGGABLE)) {
                return super.onInterceptTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = event.getRawY();
                    mDownOnTop = event.getY() < dp(getContext(), 56);
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a downward drag that starts on the top edge (the title) moves the panel.
                    if (mDownOnTop && event.getRawY() - mDownY > mTouchSlop) {
                        mDragging = true;
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!mDragging) {
                return super.onTouchEvent(event);
            }
            float dy = Math.max(0, event.getRawY() - mDownY);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    setTranslationY(dy);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    if (dy > getHeight() / 4f) {
                        requestClose();
                    }
                    // The panel may refuse to close, so it goes back in place.
                    animate().translationY(0).setDuration(200).start();
                    return true;
                default:
                    return true;
            }
        }
    }
}
