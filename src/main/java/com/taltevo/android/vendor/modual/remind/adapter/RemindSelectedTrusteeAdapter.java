/*
 * Lists the users a reminder can be created for as text rows, bolds the one matching the current
 * choice, and reports the tapped user object. setTrusteesDTOList replaces the owned list and
 * setSelected stores the choice; each call redraws all rows, and the two may come in either order
 * because matching happens at bind time. A row's label is the contact name, and the signed-in
 * user's row wraps it in a resource string. A tap hands back the bound item itself, not its
 * position.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a reminder can be created for: the user and those who made the user their trustee.
 * The one chosen is highlighted; a tap reports the user tapped.
 */
public class RemindSelectedTrusteeAdapter extends RecyclerView.Adapter<RemindSelectedTrusteeAdapter.Holder> {

    /** Hears a tap on a user. */
    public interface OnItemClickListener {
        void onItemClick(RemindTrusteesDTO item);
    }

    /**
     * The adapter's own copy of the users; setTrusteesDTOList clears and refills it.
     */
    private final List<RemindTrusteesDTO> trustees = new ArrayList<>();
    /**
     * Matched against the rows by target uid only, so it may be a different object from any list
     * entry; null highlights nothing.
     */
    private RemindTrusteesDTO selected;
    private OnItemClickListener onItemClickListener;

    public void setTrusteesDTOList(List<RemindTrusteesDTO> trusteesDTOList) {
        trustees.clear();
        if (trusteesDTOList != null) {
            trustees.addAll(trusteesDTOList);
        }
        notifyDataSetChanged();
    }

    /** The user the reminder is for, matched by user id. */
    public void setSelected(RemindTrusteesDTO selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = DensityUtils.dp2px(parent.getContext(), 16);
        textView.setPadding(padding, 0, padding, 0);
        textView.setMinHeight(DensityUtils.dp2px(parent.getContext(), 48));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RemindTrusteesDTO item = trustees.get(position);
        TextView textView = (TextView) holder.itemView;
        // A null item or a null name shows an empty label instead of failing.
        String name = item == null || item.getTargetContactName() == null ? "" : item.getTargetContactName();
        // For the signed-in user's own row the name becomes the argument of
        // remind_selected_trustee_me; rows with a null uid skip this.
        if (item != null && item.getTargetUid() != null && item.getTargetUid() == UserInfoCache.getUid()) {
            name = textView.getContext().getString(R.string.remind_selected_trustee_me, name);
        }
        // Uses equals on the uid, so an item with a null uid never matches, and an item never
        // matches a selection whose uid is null.
        boolean isSelected = item != null && selected != null && item.getTargetUid() != null
                && item.getTargetUid().equals(selected.getTargetUid());
        textView.setText(name);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                isSelected ? R.color.remind_option_selected : R.color.remind_option_text));
        textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Passes the item captured at bind time; it is null if the list held a null.
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trustees.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
