/*
 * Shows a list of AttachmentDTO as fixed-size, center-cropped ImageView cells loaded through
 * Glide, and reports the adapter position of a tapped cell to the OnItemClickListener. The
 * constructor and setList copy the given entries into the adapter's own list, so later changes to
 * the caller's list show only after another setList. Each bind picks the source from the entry:
 * its url when set, else its local uri, turned into a Uri or a File.
 */
package com.taltevo.android.vendor.modual.communityforum.adapter;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltevo.android.utils.Utils;
import com.taltevo.customsp.rest.forum.AttachmentDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a dynamic being edited, as fixed-size cells: an uploaded picture shows its url, a
 * picture still on the device its local path. Tapping a cell reports its position.
 */
public class DynamicImageAdapter extends RecyclerView.Adapter<DynamicImageAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the entries; a null list given to the constructor or setList
     * leaves it empty.
     */
    private final List<AttachmentDTO> mList = new ArrayList<>();
    private final int mItemWidth;
    private final int mItemHeight;
    private OnItemClickListener mOnItemClickListener;

    public DynamicImageAdapter(List<AttachmentDTO> list, int itemWidth, int itemHeight) {
        if (list != null) {
            mList.addAll(list);
        }
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
    }

    /**
     * Shows these pictures instead.
     */
    public void setList(List<AttachmentDTO> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every cell gets the same width and height in pixels from the constructor, and the
        // picture is cropped to fill it.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemHeight));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttachmentDTO dto = mList.get(position);
        Object source = null;
        if (dto != null) {
            if (!Utils.isNullString(dto.getContentUrl())) {
                source = dto.getContentUrl();
            } else if (!Utils.isNullString(dto.getContentUri())) {
                String uri = dto.getContentUri();
                source = uri.startsWith("content://") || uri.startsWith("file://") ? Uri.parse(uri) : new File(uri);
            }
        }
        // Glide is called even when source stayed null, so the request for a recycled cell is
        // replaced rather than left as it was.
        Glide.with(holder.imageView).load(source).into(holder.imageView);
        holder.imageView.setOnClickListener(v -> {
            // The position is read at tap time, not taken from onBindViewHolder, so it stays right
            // after items move; NO_POSITION while the cell is being removed drops the tap.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    /**
     * A picture was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
