/*
 * Shows payment methods as rows of icon, name and check mark, and reports taps. Each bind reads
 * the caller's list at the row's position. Each row's click handler looks up the row's current
 * position when it is tapped, so after rows move it still hands the listener the payment now at
 * that row rather than the one bound first.
 */
package com.taltevo.android.vendor.modual.card.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.card.SmartCardPaymentUtils;
import com.taltevo.rest.promotion.paymentcode.CodePaymentDTO;

import java.util.List;

/**
 * Rows of the payment methods the smart card can pay with; the first row is the primary method
 * and carries the check mark. The list is the caller's and is read on every bind.
 */
public class SmartCardPayTypeAdapter extends RecyclerView.Adapter<SmartCardPayTypeAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and nothing is ever bound; edits
     * to the list show only after the caller notifies the adapter.
     */
    private final List<CodePaymentDTO> data;
    private final LayoutInflater layoutInflater;
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still hears
     * taps; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SmartCardPayTypeAdapter(List<CodePaymentDTO> data, LayoutInflater layoutInflater) {
        this.data = data;
        this.layoutInflater = layoutInflater;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params from XML apply; attachToRoot is false
        // because RecyclerView adds the view itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.smart_card_item_pay_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries may be null: a null entry shows an empty name and asks for the icon of a null
        // account type.
        CodePaymentDTO payment = data.get(position);
        holder.ivIcon.setImageResource(SmartCardPaymentUtils.getPaymentIconResId(payment == null ? null : payment.getAccountType()));
        holder.tvName.setText(payment == null ? "" : payment.getPaymentSubject());
        // The mark goes by position, not data, so after a reorder the rows must be rebound for it
        // to move; INVISIBLE keeps its space, so names stay aligned.
        holder.ivChecked.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION comes back while the row is being removed or the adapter's data has
            // changed and layout has not caught up; such taps are dropped.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(data.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The three child views are looked up once per inflated row and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final ImageView ivChecked;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            ivChecked = itemView.findViewById(R.id.iv_checked);
        }
    }

    /**
     * A payment method row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClicked(CodePaymentDTO paymentDto);
    }
}
