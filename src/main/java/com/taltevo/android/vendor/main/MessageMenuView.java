package com.taltevo.android.vendor.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;

/**
 * The message entry of a navigation bar: a message icon with the unread count as a badge. A tap
 * opens the message sessions; update refreshes the count.
 */
public class MessageMenuView extends FrameLayout {

    private ImageView ivIcon;
    private TextView tvBadge;

    public MessageMenuView(Context context) {
        this(context, null);
    }

    public MessageMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int padding = DensityUtils.dp2px(context, 8);
        setPadding(padding, padding, padding, padding);

        ivIcon = new ImageView(context);
        ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_main_message_alert));
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tvBadge = createBadge(context);
        addView(tvBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                MessageAlertHelper.openMessages(getContext());
            }
        });
        update();
    }

    /**
     * A small red count label, hidden until there are unread messages.
     */
    static TextView createBadge(Context context) {
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(DensityUtils.dp2px(context, 16));
        int horizontal = DensityUtils.dp2px(context, 4);
        badge.setPadding(horizontal, 0, horizontal, 0);
        badge.setBackgroundResource(R.drawable.bg_main_message_badge);
        badge.setVisibility(GONE);
        return badge;
    }

    /**
     * Shows count on badge, or hides it when there is nothing unread.
     */
    static void showCount(TextView badge, int count) {
        if (count > 0) {
            badge.setText(MessageAlertHelper.badgeText(count));
            badge.setVisibility(VISIBLE);
        } else {
            badge.setVisibility(GONE);
        }
    }

    /**
     * Reads the unread count again and updates the badge.
     */
    public void update() {
        MessageAlertHelper.loadUnreadCount(count -> showCount(tvBadge, count));
    }

    public ImageView getIconView() {
        return ivIcon;
    }
}
