/*
 * Shows a flat list of option texts as single TextView rows, highlights one of them, and reports
 * taps by row position. setOptions copies the texts into a list the adapter owns, stores one
 * highlighted index and redraws every row. onBindViewHolder compares each row's position with that
 * index to choose bold text and the selected color. A tap hands the row's current binding position
 * to the listener set through setOnOptionClickListener, so callers map it back to their own list,
 * which must keep the order of the texts they passed.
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
import com.taltevo.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts to pick one from, the current one highlighted; used by the remind setting
 * screens (notice, repeat, tag, colleague group).
 */
public class RemindOptionAdapter extends RecyclerView.Adapter<RemindOptionAdapter.Holder> {

    /** Hears a tap on an option. */
    public interface OnOptionClickListener {
        void onOptionClick(int position);
    }

    /**
     * The adapter's own copy of the texts; setOptions clears and refills it, so later changes to
     * the caller's list do not reach the rows.
     */
    private final List<String> options = new ArrayList<>();
    /**
     * Index of the highlighted row; -1, or any index past the end, matches no row, so nothing is
     * highlighted.
     */
    private int selectedPosition = -1;
    private OnOptionClickListener onOptionClickListener;

    /**
     * @param selectedPosition the highlighted option, -1 for none
     */
    public void setOptions(List<String> options, int selectedPosition) {
        this.options.clear();
        if (options != null) {
            this.options.addAll(options);
        }
        this.selectedPosition = selectedPosition;
        // Redraws everything because both the rows and the highlight may change in one call.
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = DensityUtils.dp2px(parent.getContext(), 16);
        textView.setPadding(padding, 0, padding, 0);
        textView.setMinHeight(DensityUtils.dp2px(parent.getContext(), 52));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        boolean selected = position == selectedPosition;
        textView.setText(options.get(position));
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                selected ? R.color.remind_option_selected : R.color.remind_option_text));
        textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than captured at bind time, because
            // the row may have moved since then; NO_POSITION (a row being removed or not yet laid
            // out) drops the tap, as does a missing listener.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && onOptionClickListener != null) {
                onOptionClickListener.onOptionClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
