package com.taltevo.android.nirvana.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * The loading / empty / error states of a page part. attach() puts a state view into a container
 * next to the content view; each state call then shows either the content (loadingSuccess) or the
 * state view with a spinner, or with an icon, a message and a button that calls the Callback.
 * <p>
 * getProgress() tells the state: {@link #STATE_NONE}, {@link #STATE_LOADING},
 * {@link #STATE_SUCCESS}, {@link #STATE_EMPTY}, {@link #STATE_ERROR}, {@link #STATE_NETWORK}.
 */
public class UiProgress {

    /**
     * Called when the user taps the button of a state. Implementations that treat every state
     * the same may override only todo().
     */
    public interface Callback {
        default void todoAfterEmpty() {
            todo();
        }

        default void todoAfterError() {
            todo();
        }

        default void todoAfterNetworkBlocked() {
            todo();
        }

        /**
         * The retry action shared by all states.
         */
        default void todo() {
        }
    }

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_NETWORK = 5;

    /** Light style: dark text on a light background. */
    public static final int STYLE_LIGHT = 0;
    /** Dark style: light text on a dark background. */
    public static final int STYLE_DARK = 1;

    /** Error code of requests that found no network. */
    private static final int ERROR_CODE_NO_NETWORK = -1;

    protected final Context mContext;
    private final Callback mCallback;
    private int mStyle;

    private FrameLayout mRoot;
    private ProgressBar mProgressBar;
    private ImageView mIcon;
    private TextView mMessage;
    private Button mButton;
    private Button mBackButton;

    private View mContentView;
    private int mHiddenContentVisibility = View.GONE;
    private int mProgress = STATE_NONE;
    private boolean mLastLoad;
    private boolean mBackEnable;
    private int mBackgroundColor;
    private Integer mLoadingBackgroundColor;

    public UiProgress(Context context, Callback callback) {
        this(context, STYLE_LIGHT, callback);
    }

    /**
     * @param style {@link #STYLE_LIGHT} or {@link #STYLE_DARK}
     */
    public UiProgress(Context context, int style, Callback callback) {
        mContext = context;
        mCallback = callback;
        mStyle = style;
        mBackgroundColor = style == STYLE_DARK ? Color.BLACK : Color.TRANSPARENT;
        buildViews(context);
    }

    private void buildViews(Context context) {
        mRoot = new FrameLayout(context);
        mRoot.setClickable(true);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(24);
        column.setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        column.addView(mProgressBar, new LinearLayout.LayoutParams(dp(iconSize() / 2), dp(iconSize() / 2)));

        mIcon = new ImageView(context);
        mIcon.setAdjustViewBounds(true);
        column.addView(mIcon, new LinearLayout.LayoutParams(dp(iconSize()), dp(iconSize())));

        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize());
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        column.addView(mMessage, messageParams);

        mButton = new Button(context);
        mButton.setAllCaps(false);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        column.addView(mButton, buttonParams);

        mBackButton = new Button(context);
        mBackButton.setAllCaps(false);
        mBackButton.setText(R.string.ui_progress_back);
        mBackButton.setVisibility(View.GONE);
        mBackButton.setOnClickListener(v -> {
            if (mContext instanceof Activity) {
                ((Activity) mContext).onBackPressed();
            }
        });
        column.addView(mBackButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRoot.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRoot.setBackgroundColor(mBackgroundColor);
        mRoot.setVisibility(View.GONE);
        applyStyle();
    }

    private void applyStyle() {
        mMessage.setTextColor(mStyle == STYLE_DARK ? Color.WHITE : Color.DKGRAY);
    }

    /**
     * Builds the state view with the inflater's (themed) context; call before attach.
     */
    public void setLayoutInflater(LayoutInflater inflater) {
        if (inflater != null && mRoot.getParent() == null) {
            buildViews(inflater.getContext());
        }
    }

    /**
     * {@link #STYLE_LIGHT} or {@link #STYLE_DARK}: the colour of the texts.
     */
    public void setTheme(int style) {
        mStyle = style;
        applyStyle();
    }

    /**
     * Side of the state icon in dp; SmallProgress uses a smaller one.
     */
    protected int iconSize() {
        return 120;
    }

    /**
     * Message text size in sp.
     */
    protected float textSize() {
        return 15f;
    }

    protected int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics()));
    }

    /**
     * Adds the state view to the container (filling it) and takes the content view whose
     * visibility the states switch; the content may be null.
     */
    public UiProgress attach(ViewGroup container, View contentView) {
        return attach(container, contentView, View.GONE);
    }

    /**
     * Like attach(container, contentView), with the visibility (View.GONE or View.INVISIBLE) the
     * content has while a state other than success is shown.
     */
    public UiProgress attach(ViewGroup container, View contentView, int hiddenContentVisibility) {
        mHiddenContentVisibility = hiddenContentVisibility;
        mContentView = contentView;
        if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        if (container != null) {
            container.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /**
     * The state view.
     */
    public View getView() {
        return mRoot;
    }

    /**
     * Replaces the content view that loadingSuccess shows.
     */
    public void setContentView(View contentView) {
        mContentView = contentView;
        applyContentVisibility();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * True once a load ended, in any state other than loading.
     */
    public boolean loadingFinished() {
        return mProgress != STATE_NONE && mProgress != STATE_LOADING;
    }

    /**
     * Marks that no more data will come for this list; cleared by loading().
     */
    public void setLastLoad(boolean lastLoad) {
        mLastLoad = lastLoad;
    }

    public boolean isLastLoad() {
        return mLastLoad;
    }

    /**
     * Background of the state view, as a colour resource.
     */
    public void setThemeColor(int colorRes) {
        mBackgroundColor = ContextCompat.getColor(mContext, colorRes);
        if (mProgress != STATE_LOADING || mLoadingBackgroundColor == null) {
            mRoot.setBackgroundColor(mBackgroundColor);
        }
    }

    /**
     * Space below the description text of the state view, in pixels.
     */
    public void setDescMarginBottom(int marginBottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMessage.getLayoutParams();
        params.bottomMargin = marginBottom;
        mMessage.setLayoutParams(params);
    }

    /**
     * Background of the state view while loading, as a colour value.
     */
    public void setLoadingBackgroundColor(int color) {
        mLoadingBackgroundColor = color;
        if (mProgress == STATE_LOADING) {
            mRoot.setBackgroundColor(color);
        }
    }

    /**
     * Shows a back button on the error and network states.
     */
    public void setBackEnable(boolean enable) {
        mBackEnable = enable;
        mBackButton.setVisibility(enable && (mProgress == STATE_ERROR || mProgress == STATE_NETWORK)
                ? View.VISIBLE : View.GONE);
    }

    public void loading() {
        mLastLoad = false;
        mProgress = STATE_LOADING;
        mRoot.setBackgroundColor(mLoadingBackgroundColor != null ? mLoadingBackgroundColor : mBackgroundColor);
        mProgressBar.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.GONE);
        mMessage.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
        mBackButton.setVisibility(View.GONE);
        mRoot.setVisibility(View.VISIBLE);
        applyContentVisibility();
    }

    public void loadingSuccess() {
        mProgress = STATE_SUCCESS;
        mRoot.setVisibility(View.GONE);
        applyContentVisibility();
    }

    public void loadingSuccessButEmpty() {
        loadingSuccessButEmpty(-1, mContext.getString(R.string.ui_progress_empty), null);
    }

    public void loadingSuccessButEmpty(String message) {
        loadingSuccessButEmpty(-1, message, null);
    }

    /**
     * @param iconRes  icon drawable, or -1 for none
     * @param buttonText text of the button that calls todoAfterEmpty, or null for no button
     */
    public void loadingSuccessButEmpty(int iconRes, String message, String buttonText) {
        showState(STATE_EMPTY, iconRes, message, buttonText);
    }

    /**
     * The empty state with a title above the explaining message.
     */
    public void loadingSuccessButEmpty(int iconRes, String title, String message, String buttonText) {
        String text = TextUtils.isEmpty(title) ? message
                : TextUtils.isEmpty(message) ? title : title + "\n" + message;
        showState(STATE_EMPTY, iconRes, text, buttonText);
    }

    public void error() {
        error(-1, mContext.getString(R.string.ui_progress_error), mContext.getString(R.string.ui_progress_retry));
    }

    public void error(String message) {
        error(-1, message, mContext.getString(R.string.ui_progress_retry));
    }

    /**
     * @param buttonText text of the button that calls todoAfterError, or null/empty for none
     */
    public void error(String message, String buttonText) {
        error(-1, message, buttonText);
    }

    /**
     * @param buttonText text of the button that calls todoAfterError, or null/empty for none
     */
    public void error(int iconRes, String message, String buttonText) {
        showState(STATE_ERROR, iconRes, message, buttonText);
    }

    /**
     * The error state, with the back button shown when backEnable is set.
     */
    public void error(int iconRes, String message, String buttonText, boolean backEnable) {
        mBackEnable = backEnable;
        showState(STATE_ERROR, iconRes, message, buttonText);
    }

    /**
     * The server could not handle the request.
     */
    public void apiError() {
        error(-1, mContext.getString(R.string.ui_progress_api_error), mContext.getString(R.string.ui_progress_retry));
    }

    public void apiErrorWithoutBtn() {
        error(-1, mContext.getString(R.string.ui_progress_api_error), null);
    }

    public void noPermission(String message) {
        showState(STATE_ERROR, -1, TextUtils.isEmpty(message)
                ? mContext.getString(R.string.ui_progress_no_permission) : message, null);
    }

    /**
     * No network connection.
     */
    public void networkNo() {
        networkblocked(-1, mContext.getString(R.string.ui_progress_network_no), mContext.getString(R.string.ui_progress_retry));
    }

    public void networkNoWithoutBtn() {
        networkblocked(-1, mContext.getString(R.string.ui_progress_network_no), null);
    }

    /**
     * The network did not answer.
     */
    public void networkblocked() {
        networkblocked(-1, mContext.getString(R.string.ui_progress_network_blocked), mContext.getString(R.string.ui_progress_retry));
    }

    /**
     * Shows the network state for a request's error code: no network for -1, not answering
     * otherwise.
     */
    public void networkblocked(int errorCode) {
        if (errorCode == ERROR_CODE_NO_NETWORK) {
            networkNo();
        } else {
            networkblocked();
        }
    }

    public void networkblockedWithoutBtn() {
        networkblocked(-1, mContext.getString(R.string.ui_progress_network_blocked), null);
    }

    /**
     * @param buttonText text of the button that calls todoAfterNetworkBlocked, or null/empty
     *                   for none
     */
    public void networkblocked(int iconRes, String message, String buttonText) {
        showState(STATE_NETWORK, iconRes, message, buttonText);
    }

    private void showState(final int state, int iconRes, String message, String buttonText) {
        mProgress = state;
        mRoot.setBackgroundColor(mBackgroundColor);
        mProgressBar.setVisibility(View.GONE);
        if (iconRes > 0) {
            mIcon.setImageResource(iconRes);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setImageDrawable(null);
            mIcon.setVisibility(View.GONE);
        }
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(buttonText)) {
            mButton.setVisibility(View.GONE);
            mButton.setOnClickListener(null);
        } else {
            mButton.setText(buttonText);
            mButton.setVisibility(View.VISIBLE);
            mButton.setOnClickListener(v -> onButtonClick(state));
        }
        mBackButton.setVisibility(mBackEnable && (state == STATE_ERROR || state == STATE_NETWORK)
                ? View.VISIBLE : View.GONE);
        mRoot.setVisibility(View.VISIBLE);
        applyContentVisibility();
    }

    private void onButtonClick(int state) {
        if (mCallback == null) {
            return;
        }
        switch (state) {
            case STATE_EMPTY:
                mCallback.todoAfterEmpty();
                break;
            case STATE_NETWORK:
                mCallback.todoAfterNetworkBlocked();
                break;
            default:
                mCallback.todoAfterError();
                break;
        }
    }

    private void applyContentVisibility() {
        if (mContentView != null) {
            mContentView.setVisibility(mProgress == STATE_SUCCESS ? View.VISIBLE : mHiddenContentVisibility);
        }
    }
}
