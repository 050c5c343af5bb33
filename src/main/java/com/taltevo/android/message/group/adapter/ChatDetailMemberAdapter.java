/*
 * Keeps its own copy of the member list, which setData replaces as a whole, and renders each
 * member as a 48 dp square ImageView built in code, showing a circle-cropped thumbnail avatar.
 * Passing null to setData empties the grid.
 */
package com.taltevo.android.message.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.group.GroupChatMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of the member avatars shown on the group chat details screen.
 */
public class ChatDetailMemberAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds its own ArrayList, so later changes to the caller's list do not show until setData is
     * called again.
     */
    private final List<GroupChatMember> members = new ArrayList<>();

    public ChatDetailMemberAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GroupChatMember> data) {
        members.clear();
        if (data != null) {
            members.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public GroupChatMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a member across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Every view this adapter creates is an ImageView, so the check mainly filters out a null
        // convertView.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            int size = DensityUtils.dp2px(context, 48);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The load runs on every bind, reused views included, so a recycled cell is overwritten;
        // the placeholder shows until the avatar arrives.
        ZLImageLoader.get().load(getItem(position).getAvatar())
                .placeholder(R.drawable.message_list_avatar_default_img)
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .circleCrop()
                .into(imageView);
        return imageView;
    }
}
