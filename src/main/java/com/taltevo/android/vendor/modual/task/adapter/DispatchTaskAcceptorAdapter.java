/*
 * Lists flow acceptors in a RecyclerView, each row a plain TextView built in code that shows the
 * user id. setData replaces the whole list and redraws it, while addData appends a page and
 * notifies only the new range. A row tap passes the acceptor and its current adapter position to
 * the listener set with setOnItemListener.
 */
package com.taltevo.android.vendor.modual.task.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.flow.FlowAcceptorDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a dispatch task can be given to, one row each; a tap reports the person.
 */
public class DispatchTaskAcceptorAdapter extends RecyclerView.Adapter<DispatchTaskAcceptorAdapter.Holder> {

    /** Hears a tap on a person. */
    public interface OnItemListener {
        void onItemClicked(FlowAcceptorDTO acceptorDto, int position);
    }

    private final Context context;
    /**
     * The adapter's own list of rows; setData and addData copy the items into it, so later changes
     * to a list passed in don't change the rows.
     */
    private final List<FlowAcceptorDTO> data = new ArrayList<>();
    /**
     * This may be null, and taps are then ignored.
     */
    private OnItemListener onItemListener;

    public DispatchTaskAcceptorAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the list (a new search). */
    public void setData(List<FlowAcceptorDTO> list) {
        // A null list leaves the rows empty.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Adds a further page at the end. */
    public void addData(List<FlowAcceptorDTO> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // For example, with 20 rows and a page of 10, positions 20 to 29 are reported as inserted,
        // so only the new rows are bound.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Sizes are given in dp and sp and converted, so the side padding is 16dp and the row is
        // at least 52dp tall on any screen density.
        int padding = DensityUtils.dp2px(context, 16);
        textView.setPadding(padding, 0, padding, 0);
        textView.setMinHeight(DensityUtils.dp2px(context, 52));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.remind_option_text));
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FlowAcceptorDTO item = data.get(position);
        TextView textView = (TextView) holder.itemView;
        // The acceptor carries only the user id.
        textView.setText(item == null || item.getUserId() == null ? "" : String.valueOf(item.getUserId()));
        // The position is read when the tap happens rather than when the row is bound, because
        // rows may have moved since binding. A row no longer in the adapter (NO_POSITION) or a
        // null item reports nothing.
        textView.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (onItemListener != null && item != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemListener.onItemClicked(item, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds only the row's TextView as itemView; onBindViewHolder casts itemView back to TextView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
