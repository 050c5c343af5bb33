/*
 * Lays out a button column above a content area that takes the remaining height, then attaches a
 * UiProgress to that area and its centered text. Each button calls one UiProgress state method,
 * and the page starts in loading. The activity is also the UiProgress callback: each callback
 * toasts its own name and returns the area to loading.
 */
package com.taltevo.android.developer.uidebug;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Debug page for UiProgress: buttons switch a content area between the loading, success, empty,
 * error and network states; the state buttons report their callbacks.
 */
public class UiTestActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Set in onCreate before any button exists, so the button lambdas and the callbacks can use
     * it.
     */
    private UiProgress mUiProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("UiProgress");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout container = new FrameLayout(this);
        TextView content = new TextView(this);
        content.setText("The content");
        // Plain setTextSize takes sp, so this is 20sp.
        content.setTextSize(20);
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // Height 0 with weight 1 gives the content area all the height the buttons leave.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // The activity is passed in both places, so it also serves as the Callback whose methods
        // follow.
        mUiProgress = new UiProgress(this, this).attach(container, content);
        addButton(buttons, "Loading", () -> mUiProgress.loading());
        addButton(buttons, "Success", () -> mUiProgress.loadingSuccess());
        addButton(buttons, "Empty", () -> mUiProgress.loadingSuccessButEmpty());
        addButton(buttons, "Error", () -> mUiProgress.error());
        addButton(buttons, "API error", () -> mUiProgress.apiError());
        addButton(buttons, "No network", () -> mUiProgress.networkNo());
        addButton(buttons, "Network blocked", () -> mUiProgress.networkblocked());
        // Starts in the loading state until a button picks another.
        mUiProgress.loading();
    }

    private void addButton(LinearLayout parent, String text, Runnable action) {
        Button button = new Button(this);
        button.setAllCaps(false);
        button.setText(text);
        // Wraps the Runnable so each lambda reads mUiProgress when clicked.
        button.setOnClickListener(v -> action.run());
        parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void todoAfterEmpty() {
        ToastManager.show(this, "todoAfterEmpty");
        // Returns the area to loading, as the other two callbacks do.
        mUiProgress.loading();
    }

    @Override
    public void todoAfterError() {
        ToastManager.show(this, "todoAfterError");
        mUiProgress.loading();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        ToastManager.show(this, "todoAfterNetworkBlocked");
        mUiProgress.loading();
    }
}
