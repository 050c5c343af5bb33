/*
 * Lists the reports the user can write, one text row per report name. setData replaces or appends
 * rows without notifying RecyclerView, so the caller must refresh the view afterwards. getItem
 * lets the listener map a clicked position back to its report.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.officeauto.rest.workReport.WorkReportDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The reports the user can write, one row per report name; tapping a row asks the listener to
 * open it.
 */
public class WorkReportTableListAdapter extends RecyclerView.Adapter<WorkReportTableListAdapter.Holder> {

    /**
     * Told when a report row is tapped.
     */
    public interface OnWorkReportTableListItemClickListener {
        void onWorkReportTableListItemClick(android.view.View view, int position);
    }

    private final List<WorkReportDTO> mData = new ArrayList<>();
    private OnWorkReportTableListItemClickListener mListener;

    public void setOnWorkReportTableListItemClickListener(OnWorkReportTableListItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * @param firstPage true for the first page, which replaces the rows; a later page is appended
     */
    public void setData(List<WorkReportDTO> list, boolean firstPage) {
        if (firstPage) {
            mData.clear();
        }
        if (list != null) {
            // No notification is sent here; the caller must refresh the view.
            mData.addAll(list);
        }
    }

    /** The report of the row, or null when the position is out of range. */
    public WorkReportDTO getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // Density is applied by hand and the result truncated; for example, 16dp at density 2.625
        // gives 42 pixels.
        int padding = (int) (16 * density);
        textView.setPadding(padding, padding, padding, padding);
        // A minimum height of 56dp keeps rows with short names at full row height.
        textView.setMinHeight((int) (56 * density));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WorkReportDTO dto = mData.get(position);
        // A null entry in the list shows as an empty row instead of throwing.
        holder.name.setText(dto == null ? "" : dto.getReportName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is clicked, so it reflects later inserts or
            // removals. A row with no position, such as one being removed, is ignored.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mListener.onWorkReportTableListItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        /**
         * The row view is itself the name text, so itemView and name are the same TextView.
         */
        Holder(@NonNull TextView itemView) {
            super(itemView);
            this.name = itemView;
        }
    }
}
