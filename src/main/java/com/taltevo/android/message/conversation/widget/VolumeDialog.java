/*
 * Builds its whole layout in code: a rounded, translucent vertical panel holding a horizontal bar
 * scaled to MAX_LEVEL, with a hint text below it. After showing the dialog, callers feed it
 * setVolume and setRecordState while recording runs. The constructor starts it in the non-cancel
 * state. The window background is made transparent and the dimming is cleared, so only the rounded
 * panel appears over the screen behind it.
 */
package com.taltevo.android.message.conversation.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;

/**
 * Floating panel shown while a voice message is recorded: the current input volume and whether
 * releasing the button sends or cancels the recording.
 */
public class VolumeDialog extends Dialog {

    /** Highest level passed to {@link #setVolume(int)}. */
    public static final int MAX_LEVEL = 7;

    private final ProgressBar volumeBar;
    private final TextView hintView;

    public VolumeDialog(Context context) {
        super(context);
        // 16 dp surrounds the panel, and half of it (8 dp) separates the hint from the bar.
        int padding = DensityUtils.dp2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(DensityUtils.dp2px(context, 8));
        root.setBackground(background);

        // The horizontal style is what makes setProgress draw a filled bar; the default
        // ProgressBar style is an indeterminate spinner.
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // One step per level, so level 7 fills the bar.
        volumeBar.setMax(MAX_LEVEL);
        root.addView(volumeBar, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 120),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(0, padding / 2, 0, 0);
        root.addView(hintView);

        setContentView(root);
        // Touches outside the panel do not dismiss it.
        setCanceledOnTouchOutside(false);
        // getWindow can return null, hence the check before styling it.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Sets the initial hint and the transparent hint background before the first show.
        setRecordState(false);
    }

    /**
     * @param isCancel true when releasing the button now cancels the recording
     */
    public void setRecordState(boolean isCancel) {
        hintView.setText(isCancel ? R.string.message_record_release_to_cancel : R.string.message_record_slide_up_to_cancel);
        // Switching back to the non-cancel state resets the background to transparent, so the red
        // is cleared.
        hintView.setBackgroundColor(isCancel ? 0xffcc3333 : Color.TRANSPARENT);
    }

    /**
     * Shows the input volume, from 0 to {@link #MAX_LEVEL}.
     */
    public void setVolume(int level) {
        // Clamped, so 9 shows as 7 and -1 as 0.
        volumeBar.setProgress(Math.max(0, Math.min(MAX_LEVEL, level)));
    }
}
