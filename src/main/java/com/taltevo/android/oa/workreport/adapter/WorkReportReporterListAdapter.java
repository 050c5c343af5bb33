/*
 * Shows the user's submitted reports as rows of title and time, and keeps them so a report can be
 * looked up by position or by its ids. setData and removeReport change mData without notifying
 * RecyclerView, so the caller must refresh the view after them. removeReport finds a report by
 * reading its two ids by field name out of the report's JSON form, through readId. Tapping a row
 * passes the view and its current adapter position to the listener.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The reports the user submitted: title and report time per row.
 */
public class WorkReportReporterListAdapter extends RecyclerView.Adapter<WorkReportReporterListAdapter.Holder> {

    /**
     * Told when a report row is tapped.
     */
    public interface OnWorkReportReporterListItemClickListener {
        void onOnWorkReportReporterListItemClick(View view, int position);
    }

    private final List<WorkReportValDTO> mData = new ArrayList<>();
    private OnWorkReportReporterListItemClickListener mListener;

    public void setOnWorkReportReciverListItemClickListener(OnWorkReportReporterListItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The live list, not a copy.
     */
    public List<WorkReportValDTO> getData() {
        return mData;
    }

    public WorkReportValDTO getItem(int position) {
        // Any out-of-range position, including -1, gives null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * @param replace true to replace the rows (a first page), false to append them
     */
    public void setData(List<WorkReportValDTO> list, boolean replace) {
        if (replace) {
            mData.clear();
        }
        if (list != null) {
            // No notification is sent here; the caller must refresh the view.
            mData.addAll(list);
        }
    }

    /**
     * Removes the report with the ids (read from the report's "reportId" and "reportValId").
     *
     * @return the removed report, or null when none matched
     */
    public WorkReportValDTO removeReport(long reportId, long reportValId) {
        // A linear scan. Only the first report whose two ids both match is removed and returned;
        // any later matches stay in the list.
        for (int i = 0; i < mData.size(); i++) {
            WorkReportValDTO dto = mData.get(i);
            if (readId(dto, "reportId") == reportId && readId(dto, "reportValId") == reportValId) {
                return mData.remove(i);
            }
        }
        return null;
    }

    private static long readId(WorkReportValDTO dto, String key) {
        try {
            // Serializes the report with GsonHelper and reads the named key from the resulting
            // JSON object. A missing key or a non-primitive value reads as 0, and so does any
            // failure while parsing or converting. A report without the key therefore matches a
            // requested id of 0.
            JsonElement element = JsonParser.parseString(GsonHelper.toJson(dto)).getAsJsonObject().get(key);
            return element != null && element.isJsonPrimitive() ? element.getAsLong() : 0L;
        } catch (Exception e) {
            return 0L;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        // Full 16dp at the sides, half of that above and below.
        item.setPadding(padding, padding / 2, padding, padding / 2);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.addView(title);
        TextView time = new TextView(parent.getContext());
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The time is drawn smaller and faded under the title.
        time.setAlpha(0.6f);
        item.addView(time);
        return new Holder(item, title, time);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WorkReportValDTO dto = mData.get(position);
        holder.title.setText(dto.getTitle());
        holder.time.setText(dto.getReportTimeText());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when the row is clicked, not captured at bind time. While
                // the row has no position the value is RecyclerView.NO_POSITION (-1), and getItem
                // turns that into null.
                mListener.onOnWorkReportReporterListItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Holder(View itemView, TextView title, TextView time) {
            super(itemView);
            this.title = title;
            this.time = time;
        }
    }
}
