/*
 * Builds the account tab entirely in code: a header with avatar and nickname, then one text row
 * per entry of ITEM_TITLES. Taps do not open anything directly. Each tap posts an
 * OnPageItemClickEvent carrying a position, and onPageItemClick turns that position into a page;
 * the fragment stays registered with EventBus from onCreate to onDestroy. The user shown is reread
 * from UserInfoCache on every resume, so profile edits appear when the user comes back.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.event.OnPageItemClickEvent;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.main.AboutUsV2Activity;
import com.taltevo.android.vendor.main.fragment.setting.SettingFragment;
import com.taltevo.rest.user.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The account tab: the logged-on user with avatar and nickname, and the entries for the profile,
 * the settings and the about page. A tapped entry is posted as an OnPageItemClickEvent with its
 * position, and opened when the event arrives.
 */
public class AccountFragment extends BaseFragment {

    /**
     * These positions are the indexes into ITEM_TITLES, so the row loop's i and the switch cases
     * line up; reordering the titles means reordering these constants too.
     */
    private static final int ITEM_PROFILE = 0;
    private static final int ITEM_SETTINGS = 1;
    private static final int ITEM_ABOUT = 2;
    private static final int[] ITEM_TITLES = {
            R.string.account_item_profile, R.string.account_item_settings, R.string.account_item_about
    };

    private ImageView ivAvatar;
    private TextView tvNickName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = DensityUtils.dp2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        ivAvatar = new ImageView(context);
        int avatarSize = DensityUtils.dp2px(context, 56);
        header.addView(ivAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        tvNickName = new TextView(context);
        tvNickName.setTextSize(18);
        tvNickName.setTextColor(Color.BLACK);
        tvNickName.setPadding(padding, 0, 0, 0);
        header.addView(tvNickName);
        // The header and the first row both post ITEM_PROFILE, so both lead to the same page.
        header.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                EventBus.getDefault().post(new OnPageItemClickEvent(ITEM_PROFILE));
            }
        });
        content.addView(header);

        for (int i = 0; i < ITEM_TITLES.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own row's position;
            // the loop variable itself cannot be captured.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(ITEM_TITLES[i]);
            item.setTextSize(16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    EventBus.getDefault().post(new OnPageItemClickEvent(position));
                }
            });
            content.addView(item);
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        bindUser();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate, so a destroyed fragment no longer receives click
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void bindUser() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        String nickName = userInfo == null ? null : userInfo.getNickName();
        // A missing nickname, including when no user is cached, shows the not-logged-on text.
        tvNickName.setText(TextUtils.isEmpty(nickName) ? getString(R.string.account_not_logged_on) : nickName);
        // Placeholder and error are the same icon, so a missing or failed avatar both end up
        // showing the launcher icon.
        Glide.with(this)
                .load(userInfo == null ? null : userInfo.getAvatarUrl())
                .placeholder(R.drawable.ic_account_launcher)
                .error(R.drawable.ic_account_launcher)
                .into(ivAvatar);
    }

    /**
     * Opens the entry at the event's position; the profile needs a logged-on user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageItemClick(OnPageItemClickEvent event) {
        Context context = getContext();
        // EventBus hands the event to every subscriber of this type. The isResumed check keeps a
        // fragment that is not in front from opening pages, and the null-context check does the
        // same for one that is detached.
        if (event == null || context == null || !isResumed()) {
            return;
        }
        switch (event.getPosition()) {
            case ITEM_PROFILE:
                // The profile editor opens only when AccessController.verify returns true for
                // AUTH.
                if (AccessController.verify(context, Access.AUTH)) {
                    MyProfileEditorActivity.actionActivity(context);
                }
                break;
            case ITEM_SETTINGS:
                SettingFragment.startPage(context, "");
                break;
            case ITEM_ABOUT:
                AboutUsV2Activity.startPage(context);
                break;
            default:
                break;
        }
    }
}
