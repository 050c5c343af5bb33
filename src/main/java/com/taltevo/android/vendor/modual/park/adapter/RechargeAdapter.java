/*
 * Keeps its own copy of the rates plus one selected index, binds each rate into a row and moves
 * the selection when a row is clicked. setList replaces the copy and resets the selection to the
 * first row; getSelectedItem checks the index against the list size, so an empty list yields null.
 * A click redraws only the old and the new selected rows and then tells the listener. The discount
 * text is a single value shared by every row.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.parking.rest.parking.ParkingRechargeRateDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The recharge rates of a parking card as selectable rows (name, months, price and the monthly
 * discount); one row is selected at a time, the first one after {@link #setList}.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {

    /** Format of the prices: 12.5 shows as "12.5", 30.00 as "30". */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Hears the selected rate.
     */
    public interface OnSelectListener {
        /**
         * Called after the selection has already moved to this rate, with the rate and its adapter
         * position.
         */
        void onSelect(ParkingRechargeRateDTO dto, int position);
    }

    /**
     * setList copies the caller's elements into this list, so adding to or removing from the
     * caller's list afterwards does not change the rows.
     */
    private final List<ParkingRechargeRateDTO> mList = new ArrayList<>();
    private String mMonthlyDiscount;
    /**
     * Index into mList; it stays 0 even when the list is empty, and getSelectedItem's range check
     * covers that case.
     */
    private int mSelected = 0;
    private OnSelectListener mOnSelectListener;

    public RechargeAdapter(String monthlyDiscount) {
        mMonthlyDiscount = monthlyDiscount;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * The discount shown on each rate, or null for none.
     */
    public void setMonthlyDiscount(String monthlyDiscount) {
        mMonthlyDiscount = monthlyDiscount;
        // Every row shows the discount, so all rows are rebound.
        notifyDataSetChanged();
    }

    public void setList(List<ParkingRechargeRateDTO> list) {
        mList.clear();
        // A null list is treated as an empty one.
        if (list != null) {
            mList.addAll(list);
        }
        // The old index could point past the end of the new list or at a different rate, so the
        // selection returns to the first row.
        mSelected = 0;
        notifyDataSetChanged();
    }

    /**
     * The selected rate, or null while there are none.
     */
    public ParkingRechargeRateDTO getSelectedItem() {
        // With three rates and mSelected 0 this returns the first; with no rates, 0 is not below
        // size 0 and the result is null.
        return mSelected >= 0 && mSelected < mList.size() ? mList.get(mSelected) : null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.park_item_recharge_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ParkingRechargeRateDTO dto = mList.get(position);
        holder.tvName.setText(dto.getRateName());
        holder.tvMonths.setText(holder.itemView.getContext().getString(R.string.park_recharge_months,
                dto.getMonthCount() == null ? 0 : dto.getMonthCount()));
        // A missing price shows as "0" rather than going through the format.
        holder.tvPrice.setText(dto.getPrice() == null ? "0" : DECIMAL_FORMAT.format(dto.getPrice()));
        holder.tvDiscount.setText(mMonthlyDiscount);
        // The discount view is hidden when the text is null or empty.
        holder.tvDiscount.setVisibility(TextUtils.isEmpty(mMonthlyDiscount) ? View.GONE : View.VISIBLE);
        // Only the row at mSelected gets the selected state; every other row is cleared, which
        // matters because views are recycled.
        holder.itemView.setSelected(position == mSelected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, because rows can move
            // after binding; NO_POSITION means the holder no longer maps to an item, and the click
            // is ignored.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = mSelected;
            mSelected = adapterPosition;
            // The previous row is redrawn to clear its selected state and the new one to set it;
            // clicking the row that is already selected notifies the same row twice.
            notifyItemChanged(previous);
            notifyItemChanged(adapterPosition);
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(mList.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvMonths;
        final TextView tvPrice;
        final TextView tvDiscount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_rate_name);
            tvMonths = itemView.findViewById(R.id.tv_rate_months);
            tvPrice = itemView.findViewById(R.id.tv_rate_price);
            tvDiscount = itemView.findViewById(R.id.tv_rate_discount);
        }
    }
}
