/*
 * Adds a floating publish button over the inherited launchpad page. The parent builds the
 * launchpad view, which is wrapped in a frame with the button pinned to its bottom end. The button
 * starts hidden, and only a forum event makes it visible and sets the forum id it uses. A tap
 * hands that id to the forum's shared data and opens the post editor.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.vendor.main.event.UpdateLaunchPadForumPublishButtonEvent;
import com.taltevo.android.vendor.modual.communityforum.activity.DynamicEditActivity;
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The community launchpad of the main screen: the launchpad page with a publish button over it,
 * shown while the launchpad's forum asks for it. The button writes a post in that forum.
 */
public class CommunityLaunchPadFragment extends LucencyNavigatorLaunchPadFragment {

    private Button mBtnPublish;
    private long mForumAppId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The parent's toolbar and scroll area become the frame's first child and fill it, so the
        // button added later draws on top.
        View launchpad = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(launchpad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBtnPublish = new Button(inflater.getContext());
        mBtnPublish.setText(R.string.launchpad_forum_publish);
        mBtnPublish.setVisibility(View.GONE);
        mBtnPublish.setOnClickListener(v -> publish());
        // 16 dp in pixels: at density 2.0 this is 32 px on each side.
        int margin = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        root.addView(mBtnPublish, params);
        return root;
    }

    private void publish() {
        // Without an activity, or before a forum id has arrived (0 means none), the tap does
        // nothing.
        if (getActivity() == null || mForumAppId == 0L) {
            return;
        }
        // The id is set before the editor starts, so it is in place when the editor opens.
        GenericDataHelper.setAppId(mForumAppId);
        DynamicEditActivity.Companion.actionActivity(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // Passes the event to the parent, which refreshes the toolbar menu and reloads the layout.
        super.onUserSystemInfoChanged(event);
    }

    /**
     * The launchpad's forum tells whether its publish button is shown and which forum it writes to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateForumPublishButton(UpdateLaunchPadForumPublishButtonEvent event) {
        // Events that arrive before the view exists are dropped, and their forum id is not kept
        // either.
        if (event == null || mBtnPublish == null) {
            return;
        }
        mForumAppId = event.getAppId();
        // The button shows only when the event asks for it and the id is non-zero. For example, an
        // event with the flag set but app id 0 keeps the button gone.
        mBtnPublish.setVisibility(event.isShowPublishBtn() && mForumAppId != 0L ? View.VISIBLE : View.GONE);
    }
}
