package com.taltevo.android.modual.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment.ActivityMemberHandler;
import com.taltevo.customsp.rest.activity.ActivityMemberDTO;

import java.util.List;

/**
 * Rows of the enrolled members of an activity: avatar and name. The activity's creator also gets
 * a call button on each row and, for an activity that needs confirmation, confirm and reject
 * buttons on members not confirmed yet; the buttons go to the {@link ActivityMemberHandler}.
 */
public class ActivityMemberAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ActivityMemberDTO> mMembers;
    private final ActivityMemberHandler mHandler;

    private boolean mIsCreator;
    private boolean mNeedCheckin;
    private boolean mNeedConfirm;
    private boolean mIsCharge;

    public ActivityMemberAdapter(Context context, List<ActivityMemberDTO> members, ActivityMemberHandler handler) {
        mContext = context;
        mMembers = members;
        mHandler = handler;
    }

    /**
     * What the current user may do with the rows, from the activity's detail.
     *
     * @param isCreator   the user created the activity
     * @param needCheckin the activity needs check-in
     * @param needConfirm enrolments must be confirmed by the creator
     * @param isCharge    the activity charges a fee
     */
    public void setAccess(boolean isCreator, boolean needCheckin, boolean needConfirm, boolean isCharge) {
        mIsCreator = isCreator;
        mNeedCheckin = needCheckin;
        mNeedConfirm = needConfirm;
        mIsCharge = isCharge;
    }

    @Override
    public int getCount() {
        return mMembers == null ? 0 : mMembers.size();
    }

    @Override
    public ActivityMemberDTO getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        ActivityMemberDTO member = getItem(position);
        return member.getId() == null ? position : member.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_activity_member, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private final ImageView imgAvatar;
        private final TextView tvName;
        private final TextView tvConfirm;
        private final TextView tvReject;
        private final ImageView imgCall;

        ViewHolder(View view) {
            imgAvatar = view.findViewById(R.id.img_member_avatar);
            tvName = view.findViewById(R.id.tv_member_name);
            tvConfirm = view.findViewById(R.id.tv_member_confirm);
            tvReject = view.findViewById(R.id.tv_member_reject);
            imgCall = view.findViewById(R.id.img_member_call);
        }

        void bind(final ActivityMemberDTO member) {
            ZLImageLoader.get().load(member.getUserAvatar() == null ? "" : member.getUserAvatar())
                    .placeholder(R.drawable.user_avatar_icon).requestImageSize(RequestImageSize.THUMBNAIL)
                    .into(imgAvatar);
            tvName.setText(member.getUserName());

            // Members whose enrolment awaits the creator's confirmation have confirmFlag 0.
            boolean unconfirmed = member.getConfirmFlag() == null || member.getConfirmFlag() == 0;
            int confirmVisibility = mIsCreator && mNeedConfirm && unconfirmed ? View.VISIBLE : View.GONE;
            tvConfirm.setVisibility(confirmVisibility);
            tvReject.setVisibility(confirmVisibility);
            boolean hasPhone = member.getPhone() != null && !member.getPhone().isEmpty();
            imgCall.setVisibility(mIsCreator && hasPhone ? View.VISIBLE : View.GONE);

            tvConfirm.setOnClickListener(v -> {
                if (mHandler != null) {
                    mHandler.confirm(member);
                }
            });
            tvReject.setOnClickListener(v -> {
                if (mHandler != null) {
                    mHandler.reject(member);
                }
            });
            imgCall.setOnClickListener(v -> {
                if (mHandler != null) {
                    mHandler.callPhone(member);
                }
            });
        }
    }
}
