/*
 * Backs a grid of chosen report receivers, with one extra cell at the end for adding more.
 * getCount is the contact count plus one. getView draws that last position as the add cell, which
 * calls OnAddContactsClickListener. Every other position shows the contact's avatar and name,
 * converted through ContactDataConvertor. Contacts with status 1 get a remove mark that deletes
 * them from mContacts, refreshes the grid and then reports the removed position. getContactList
 * returns mContacts itself, so callers see removals directly.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of report receivers: avatar and name per receiver, a "×" to remove the changeable ones
 * (status 1), and a last "+" cell that adds receivers.
 */
public class OAWorkReportChooseListAdapter extends BaseAdapter {

    /** Told when the "+" cell is tapped. */
    public interface OnAddContactsClickListener {
        void onAddContactsClick();
    }

    /** Told after a receiver was removed. */
    public interface OnItemDeleteClickListener {
        void onItemDelete(int position);
    }

    private final List<OAContactsItem> mContacts = new ArrayList<>();
    private OnAddContactsClickListener mOnAddContactsClickListener;
    private OnItemDeleteClickListener mOnItemDeleteClickListener;

    /**
     * Returns the live list, not a copy; changes made through it show after the next
     * notifyDataSetChanged.
     */
    public List<OAContactsItem> getContactList() {
        return mContacts;
    }

    /**
     * @param append true to add the contacts to the current ones, false to replace them
     */
    public void setContactList(List<OAContactsItem> contacts, boolean append) {
        // With append false and a null list, the grid is left with only the add cell.
        if (!append) {
            mContacts.clear();
        }
        if (contacts != null) {
            mContacts.addAll(contacts);
        }
        notifyDataSetChanged();
    }

    public void setOnAddContactsClickListener(OnAddContactsClickListener listener) {
        this.mOnAddContactsClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.mOnItemDeleteClickListener = listener;
    }

    @Override
    public int getCount() {
        // One more than the contact count, for the add cell at the end; an empty list still yields
        // one cell.
        return mContacts.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell's position maps to null.
        return position < mContacts.size() ? mContacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call builds a new cell, so the click listeners set
        // below belong only to this position.
        Context context = parent.getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int avatarSize = dp(context, 40);

        FrameLayout avatarFrame = new FrameLayout(context);
        ImageView avatar = new ImageView(context);
        avatarFrame.addView(avatar, new FrameLayout.LayoutParams(avatarSize, avatarSize));
        cell.addView(avatarFrame);

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);

        // The last position, which equals mContacts.size(), is the add cell.
        if (position >= mContacts.size()) {
            avatar.setImageResource(R.drawable.workreport_add_receiver);
            name.setText(R.string.workreport_add_receiver);
            cell.setOnClickListener(v -> {
                if (mOnAddContactsClickListener != null) {
                    mOnAddContactsClickListener.onAddContactsClick();
                }
            });
            return cell;
        }

        OAContactsItem item = mContacts.get(position);
        // If the conversion gives null, the name stays empty and a null url is loaded, so only the
        // placeholder shows.
        SimpleOrgMemberDTO member = ContactDataConvertor.toMemberDto(item);
        name.setText(member == null ? "" : member.getContactName());
        ZLImageLoader.get().load(member == null ? null : member.getUserAvatarUrl())
                .placeholder(R.drawable.workreport_add_receiver).into(avatar);
        // Only status 1 contacts can be removed; any other status draws no remove mark.
        if (item.getStatus() == 1) {
            TextView delete = new TextView(context);
            delete.setText("\u00D7");
            delete.setGravity(Gravity.CENTER);
            int size = dp(context, 16);
            // A 16dp mark pinned to the top-right corner of the 40dp avatar frame.
            avatarFrame.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
            delete.setOnClickListener(v -> {
                // position is the one captured when this cell was drawn. The contact is removed
                // first, then the grid refreshes, then the listener receives that same index.
                mContacts.remove(position);
                notifyDataSetChanged();
                if (mOnItemDeleteClickListener != null) {
                    mOnItemDeleteClickListener.onItemDelete(position);
                }
            });
        }
        return cell;
    }

    /**
     * Converts dp to pixels using the display density, and the cast truncates; for example, 16dp
     * at density 1.5 gives 24.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
