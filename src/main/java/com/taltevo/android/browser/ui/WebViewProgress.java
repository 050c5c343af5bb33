package com.taltevo.android.browser.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The loading, empty, error and no-network states of a web page, drawn over its content. The
 * state is read with getProgress(): PROGRESS_LOADING, PROGRESS_SUCCESS, PROGRESS_EMPTY,
 * PROGRESS_NETWORK_BLOCKED or PROGRESS_ERROR. Buttons of the state views report to the Callback.
 */
public class WebViewProgress {

    public static final int PROGRESS_LOADING = 1;
    public static final int PROGRESS_SUCCESS = 2;
    public static final int PROGRESS_EMPTY = 3;
    public static final int PROGRESS_NETWORK_BLOCKED = 4;
    public static final int PROGRESS_ERROR = 5;

    /**
     * Told what the user asked for on a state view.
     */
    public interface Callback {
        /** Retry tapped on the no-network view. */
        void todoAfterNetworkBlocked();

        /** Action tapped on the empty view. */
        void todoAfterEmpty();

        /** Retry tapped on the error view. */
        void todoAfterError();

        /** Back tapped on the error or no-network view. */
        void onBack();

        /** The no-network view was just shown. */
        void todoWhileNetworkBlocked();

        /** Retry was tapped on the no-network view, before todoAfterNetworkBlocked. */
        void todoWhileReconnect();
    }

    private final Context context;
    private final Callback callback;

    private FrameLayout overlay;
    private ProgressBar loadingView;
    private LinearLayout messageLayout;
    private ImageView iconView;
    private TextView messageView;
    private Button actionButton;
    private Button backButton;
    private View contentView;

    private int progress = PROGRESS_LOADING;
    private boolean backEnable;

    public WebViewProgress(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Adds the state views on top of root; content is the view they cover. Starts loading.
     */
    public WebViewProgress attach(ViewGroup root, View content) {
        this.contentView = content;
        overlay = new FrameLayout(context);
        overlay.setClickable(true);

        loadingView = new ProgressBar(context);
        overlay.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int padding = dp(24);
        messageLayout = new LinearLayout(context);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        messageLayout.setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        messageLayout.addView(iconView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = dp(12);
        messageLayout.addView(messageView, textLp);

        actionButton = new Button(context);
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLp.topMargin = dp(16);
        messageLayout.addView(actionButton, actionLp);
        actionButton.setOnClickListener(v -> onAction());

        backButton = new Button(context);
        backButton.setText(R.string.browser_progress_back);
        messageLayout.addView(backButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        backButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack();
            }
        });

        overlay.addView(messageLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading();
        return this;
    }

    private void onAction() {
        if (callback == null) {
            return;
        }
        switch (progress) {
            case PROGRESS_NETWORK_BLOCKED:
                callback.todoWhileReconnect();
                callback.todoAfterNetworkBlocked();
                break;
            case PROGRESS_ERROR:
                callback.todoAfterError();
                break;
            case PROGRESS_EMPTY:
                callback.todoAfterEmpty();
                break;
            default:
                break;
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Shows the loading indicator over the content.
     */
    public void loading() {
        progress = PROGRESS_LOADING;
        if (overlay == null) {
            return;
        }
        setContentVisible(true);
        overlay.setVisibility(View.VISIBLE);
        overlay.setBackgroundColor(Color.TRANSPARENT);
        overlay.setClickable(false);
        loadingView.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the state views and shows the content.
     */
    public void loadingSuccess() {
        progress = PROGRESS_SUCCESS;
        if (overlay == null) {
            return;
        }
        setContentVisible(true);
        overlay.setVisibility(View.GONE);
    }

    /**
     * Loaded, but there is nothing to show: icon, message and an optional action (null hides it).
     */
    public void loadingSuccessButEmpty(int iconRes, String msg, String action) {
        progress = PROGRESS_EMPTY;
        showMessage(iconRes, msg, action, false);
    }

    /**
     * The no-network view, with retry.
     */
    public void networkblocked() {
        progress = PROGRESS_NETWORK_BLOCKED;
        showMessage(0, context.getString(R.string.browser_progress_network_blocked),
                context.getString(R.string.browser_progress_retry), backEnable);
        if (callback != null) {
            callback.todoWhileNetworkBlocked();
        }
    }

    public void error(int iconRes, String msg, String action) {
        error(iconRes, msg, action, backEnable);
    }

    /**
     * The error view: icon (0 for none), message, action button text (null hides it) and
     * whether back is offered.
     */
    public void error(int iconRes, String msg, String action, boolean backEnable) {
        progress = PROGRESS_ERROR;
        this.backEnable = backEnable;
        showMessage(iconRes, msg, action, backEnable);
    }

    /**
     * Shows or hides back on the error and no-network views.
     */
    public void setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
        if (backButton != null && (progress == PROGRESS_ERROR || progress == PROGRESS_NETWORK_BLOCKED)) {
            backButton.setVisibility(backEnable ? View.VISIBLE : View.GONE);
        }
    }

    private void showMessage(int iconRes, String msg, String action, boolean back) {
        if (overlay == null) {
            return;
        }
        setContentVisible(false);
        overlay.setVisibility(View.VISIBLE);
        overlay.setBackgroundColor(Color.WHITE);
        overlay.setClickable(true);
        loadingView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        if (iconRes != 0 && iconRes != -1) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        messageView.setText(msg == null ? "" : msg);
        if (action == null || action.isEmpty()) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setText(action);
            actionButton.setVisibility(View.VISIBLE);
        }
        backButton.setVisibility(back ? View.VISIBLE : View.GONE);
    }

    private void setContentVisible(boolean visible) {
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
