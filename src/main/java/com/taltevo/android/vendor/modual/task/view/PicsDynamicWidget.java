/*
 * Builds a horizontal row of 64dp square thumbnails for the images of an operation record, with a
 * 6dp gap after each one. Images with no URL are skipped. A null record or a null image list gives
 * an empty row, not null, so the caller can always add the result.
 */
package com.taltevo.android.vendor.modual.task.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.issues.IssueImageValue;
import com.taltevo.rest.issues.IssueOperationRecordDTO;

/**
 * The pictures of an operation record, in a row of small thumbnails.
 */
public class PicsDynamicWidget extends BaseDynamicWidget {

    public PicsDynamicWidget(Context context) {
        super(context);
    }

    @Override
    public View getView(IssueOperationRecordDTO record) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (record == null || record.getImages() == null) {
            return row;
        }
        // Sizes are converted from dp to pixels once, before the loop, and every thumbnail reuses
        // them.
        int size = DensityUtils.dp2px(context, 64);
        int gap = DensityUtils.dp2px(context, 6);
        for (IssueImageValue image : record.getImages()) {
            // A null entry or a null URL adds no view, so the row can hold fewer thumbnails than
            // the list has images.
            if (image == null || image.getUrl() == null) {
                continue;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(image.getImageName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Every thumbnail gets the right margin, including the last one, so the row ends with
            // one trailing gap.
            params.rightMargin = gap;
            row.addView(imageView, params);
            // Glide loads into the view after it is added to the row, so the row is returned at
            // once and each picture appears as its load finishes.
            Glide.with(context).load(image.getUrl()).into(imageView);
        }
        return row;
    }
}
