/*
 * Lists the user's report templates by name, each row with an edit link. setData replaces the
 * rows, while addData appends a page and announces only the inserted range. Binding gives each row
 * two click targets: tapping the row passes its template to onSelectModel, and tapping the edit
 * text passes it to onEditModel. Each click does nothing while no listener is set.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.officeauto.rest.workReport.UserReportTemplateSimpleDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's report templates: tapping a row writes a report from it, "Edit" opens the template.
 */
public class WorkReportModelAdapter extends RecyclerView.Adapter<WorkReportModelAdapter.Holder> {

    /**
     * What a template row asks for.
     */
    public interface OnItemClickListener {
        /** Write a report from the template. */
        void onSelectModel(UserReportTemplateSimpleDTO userReportTemplate);

        /** Edit the template. */
        void onEditModel(UserReportTemplateSimpleDTO userReportTemplate);

        /** Update the template to the report's newest version. */
        void onUpdateModel(UserReportTemplateSimpleDTO userReportTemplate);
    }

    /**
     * The adapter's own list: setData and addData copy the elements of the given list rather than
     * keeping that list.
     */
    private final List<UserReportTemplateSimpleDTO> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null list clears all rows and still refreshes the view.
     */
    public void setData(List<UserReportTemplateSimpleDTO> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<UserReportTemplateSimpleDTO> list) {
        // A null or empty page changes nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(list);
        // Only the new range is announced; for example, 10 rows plus a page of 5 reports positions
        // 10 to 14 as inserted.
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels, also used at half size as the gap before the edit link.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 lets the name fill whatever space the edit link leaves.
        item.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView edit = new TextView(parent.getContext());
        edit.setText(R.string.workreport_model_edit);
        edit.setPadding(padding / 2, 0, 0, 0);
        item.addView(edit);
        return new Holder(item, name, edit);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Both listeners receive the template object bound here, not a position.
        UserReportTemplateSimpleDTO dto = mData.get(position);
        holder.name.setText(dto.getReportName());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSelectModel(dto);
            }
        });
        holder.edit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEditModel(dto);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView edit;

        Holder(View itemView, TextView name, TextView edit) {
            super(itemView);
            this.name = name;
            this.edit = edit;
        }
    }
}
