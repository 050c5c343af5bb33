/*
 * Builds, in code, a horizontal row with a round avatar and a one-line community name for the
 * InnoPlus launchpad toolbar. The constructor lays out the views, wires taps to the listener when
 * one is given, and ends by calling update. Each time update runs, it reads the current community
 * name and the cached user's avatar, so callers can run it again to show changed values.
 */
package com.taltevo.android.vendor.custom.innoplus;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.address.SwitchAddressUtils;
import com.taltevo.rest.user.user.UserInfo;

/**
 * The toolbar content of the InnoPlus launchpads: the user's avatar and the current community
 * name. update shows the current values; taps go to the listener.
 */
public class RuiAnLaunchpadToolbarView {

    /**
     * Taps on the toolbar content.
     */
    public interface OnClickListener {
        void onCommunityClick();

        void onAvatarClick();
    }

    private final Context context;
    private final LinearLayout view;
    private final ImageView ivAvatar;
    private final TextView tvCommunity;

    public RuiAnLaunchpadToolbarView(Context context, OnClickListener listener) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);

        ivAvatar = new ImageView(context);
        // The avatar is a fixed 32 dp square, converted to pixels for this screen's density.
        int avatarSize = DensityUtils.dp2px(context, 32);
        view.addView(ivAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

        tvCommunity = new TextView(context);
        tvCommunity.setTextSize(17);
        tvCommunity.setTextColor(Color.BLACK);
        tvCommunity.setSingleLine(true);
        tvCommunity.setEllipsize(TruncateAt.END);
        tvCommunity.setPadding(DensityUtils.dp2px(context, 8), 0, 0, 0);
        // Zero width with weight 1 makes the name take all the width left after the avatar. With
        // one line and an end ellipsis, a long name is cut short instead of widening the row.
        view.addView(tvCommunity, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // Without a listener, neither view gets a tap handler.
        if (listener != null) {
            ivAvatar.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    listener.onAvatarClick();
                }
            });
            tvCommunity.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    listener.onCommunityClick();
                }
            });
        }
        // Runs last, once every view field is assigned, so the row shows current values as soon as
        // it is created.
        update();
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the current community name and the user's avatar.
     */
    public void update() {
        String name = SwitchAddressUtils.INSTANCE.displaySceneAddressName();
        // A null or empty name shows as empty text.
        tvCommunity.setText(TextUtils.isEmpty(name) ? "" : name);
        UserInfo userInfo = UserInfoCache.getUserInfo();
        // With no cached user the model is null. The launcher account drawable is both the
        // placeholder and the error image, and circleCrop rounds whatever loads.
        Glide.with(context)
                .load(userInfo == null ? null : userInfo.getAvatarUrl())
                .placeholder(R.drawable.ic_account_launcher)
                .error(R.drawable.ic_account_launcher)
                .circleCrop()
                .into(ivAvatar);
    }
}
