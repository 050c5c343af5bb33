/*
 * Keeps its own copy of the request items and shows each as a 72dp square picture with an 8dp gap
 * after it. Glide loads the picture from the item's attachment content URL. A tap reports the
 * holder's current adapter position to the listener set, or does nothing when no listener is set.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.customsp.rest.relocation.AttachmentDescriptor;
import com.taltevo.customsp.rest.relocation.RelocationRequestItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a relocation request as a row of pictures; a tap reports the picture's position.
 */
public class RelocationAdapter extends RecyclerView.Adapter<RelocationAdapter.Holder> {

    /** Hears a tap on a picture. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The adapter owns this list. getList returns it directly, so changes made through it show
     * only after the adapter is notified.
     */
    private final List<RelocationRequestItemDTO> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setList(List<RelocationRequestItemDTO> items) {
        // A null list empties the adapter.
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        // Rebinds every row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    public List<RelocationRequestItemDTO> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = DensityUtils.dp2px(parent.getContext(), 72);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = DensityUtils.dp2px(parent.getContext(), 8);
        imageView.setLayoutParams(params);
        // Crops the picture to fill the square without distorting it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RelocationRequestItemDTO item = list.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        // A null item or attachment gives a null URL. That null is passed to Glide as it is, and
        // the item name becomes the content description.
        AttachmentDescriptor attachment = item == null ? null : item.getAttachment();
        String url = attachment == null ? null : attachment.getContentUrl();
        imageView.setContentDescription(item == null ? null : item.getItemName());
        Glide.with(imageView).load(url).into(imageView);
        imageView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind time, so it stays correct
            // after items move. Taps on a holder that no longer has a position are dropped.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
