/*
 * Shows one post's picture URLs as fixed-size, centre-cropped thumbnails in a RecyclerView. Each
 * bound cell gets a tap listener that turns the whole URL list into images and opens the album
 * preview at that cell's current adapter position.
 */
package com.taltevo.android.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post as a grid of cells of a fixed size. A tap opens the pictures in the
 * album preview at the one tapped. The list is read as it is when the grid draws, so a caller
 * that refills it sets a new adapter.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageHolder> {

    private final Context context;
    private final List<String> urls;
    private final int itemWidth;
    private final int itemHeight;

    public ImagesAdapter(Context context, List<String> urls, int itemWidth, int itemHeight) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.urls = urls == null ? new ArrayList<String>() : urls;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every cell gets the size given to the constructor, whatever the picture's own size.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Only the thumbnail size is requested for the grid.
        ZLImageLoader.get().load(urls.get(position))
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The image list is built at tap time from urls, so the preview sees the list as
                // it is then.
                ArrayList<Image> images = new ArrayList<>();
                for (String url : urls) {
                    images.add(new Image(url));
                }
                // The position is read when tapped rather than captured at bind time, so the index
                // stays right if cells have shifted.
                AlbumPreviewActivity.activeActivity(context, images, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per URL.
        return urls.size();
    }

    /**
     * Holds the ImageView that onCreateViewHolder makes as the item's root view.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
