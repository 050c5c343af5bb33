/*
 * Shows issue image records as image cells in a RecyclerView, loading each cell from its record's
 * URL. Callers pass the records in through setImageValueItems, which redraws every row. Tapping a
 * cell turns the records into gallery Image objects and opens the album preview at the tapped
 * cell's position.
 */
package com.taltevo.android.vendor.modual.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SimpleRcvViewHolder;
import com.taltevo.rest.issues.IssueImageValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MediaAdapter extends RecyclerView.Adapter<SimpleRcvViewHolder> {

    private Context context;

    private LayoutInflater layoutInflater;
    /**
     * The setter can store null here, and getItemCount then reports zero rows.
     */
    private List<IssueImageValue> imageValueItems = new ArrayList<>();
    /**
     * Gallery copies of the records. They are filled on the first tap and reused on later taps for
     * as long as the list is not empty.
     */
    private ArrayList<Image> mImages = new ArrayList<>();

    public MediaAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setImageValueItems(List<IssueImageValue> imageValueItems) {
        this.imageValueItems = imageValueItems;
        notifyDataSetChanged();
    }

    @Override
    public SimpleRcvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts this layout's root view to ImageView, so the root must be an ImageView.
        View view = layoutInflater.inflate(R.layout.list_item_task_detail_recycler_item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleRcvViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(imageValueItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(imageValueItems) ? 0 : imageValueItems.size();
    }

    private class ViewHolder extends SimpleRcvViewHolder {

        private final ImageView imageView;

        private int position;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView;
            itemView.setOnClickListener(mildClickListener);
        }

        public void bindData(IssueImageValue imageValueItem, int position) {
            // Kept so the click listener can pass this cell's index to the preview. A null record
            // still updates the index but loads no image.
            this.position = position;
            if (imageValueItem != null) {
                ZLImageLoader.get().load(imageValueItem.getUrl()).into(imageView);
            }
        }

        private final MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Each Image gets its place in imageValueItems as its index. For records A, B and
                // C the indexes are 0, 1 and 2, which match the adapter positions passed as the
                // start index.
                if (CollectionUtils.isEmpty(mImages)) {
                    int index = 0;
                    for (IssueImageValue imageValueItem : imageValueItems) {
                        Image image = new Image();
                        image.fileName = imageValueItem.getImageName();
                        image.index = index;
                        image.urlPath = imageValueItem.getUrl();
                        mImages.add(image);
                        index++;
                    }
                }
                AlbumPreviewActivity.activeActivity(context, mImages, ViewHolder.this.position);
            }
        };
    }
}
