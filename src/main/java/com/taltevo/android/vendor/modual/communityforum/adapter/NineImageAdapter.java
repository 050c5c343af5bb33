/*
 * Supplies the cell views for a nine-image grid from a forum post's image URL list. The
 * constructor fixes one cell size and one set of Glide options for the whole post. A post with
 * exactly one image gets a single larger cell; any other count gets square thirds of the content
 * width. Each getView call creates or reuses an image view, appends that size to the URL and
 * starts a Glide load into it.
 */
package com.taltevo.android.vendor.modual.communityforum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.sdk.glide.GlideApp;
import com.taltevo.android.sdk.widget.ninegridview.NineGridView;
import com.taltevo.android.sdk.widget.zlimageview.GlideIgnoreParametersUrl;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.customsp.rest.operational.OperationalForumDTO;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class NineImageAdapter implements NineGridView.NineGridAdapter<String> {

    private static final String TAG = "NineImageAdapter";
    private Context mContext;
    private List<String> mImageBeans;
    private ShapeableImageView imageView;
    private boolean isBigPic;
    private final int itemWidth; //有间隙
    private final int itemHeight;

    private String mUrl;
    private String mLoadUrl;//拼接w，h后的url
    private RequestOptions mRequestOptions;
    private List<String> ignoreParameters;

    public NineImageAdapter(Context context, OperationalForumDTO forumDTO) {
        mContext = context;
        mImageBeans = forumDTO.getImageUrls();
        // The screen width minus 4dp twice and 32dp. For example, 1080px at density 3 gives 1080 -
        // 24 - 96 = 960, so each cell is 320px.
        int contentWidth = DensityUtils.displayWidth(context) - DensityUtils.dp2px(context, 4) * 2 - DensityUtils.dp2px(context, 32);
        int itemSize = contentWidth / 3;
        // A null list counts as not a single big picture, so the square grid size is used.
        isBigPic = mImageBeans != null && mImageBeans.size() == 1;
        itemWidth = isBigPic ? DensityUtils.dp2px(context, 170) : itemSize;
        itemHeight = isBigPic ? DensityUtils.dp2px(context, 168) : itemSize;

        // Overriding to the cell size makes Glide decode each bitmap at the displayed size, with
        // 4dp rounded corners.
        mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 4)))
                .placeholder(R.drawable.shape_oa_associates_pic_bg)
                .override(itemWidth, itemHeight);
        ignoreParameters = UserSystemInfoMMKV.getIgnoreParameters();
    }

    @Override
    public int getCount() {
        return mImageBeans.size();
    }

    @Override
    public String getItem(int index) {
        return mImageBeans.get(index);
    }

    @Override
    public View getView(int position, View convertView) {
        if (convertView == null) {
            // The imageView field is overwritten on every getView call and only holds the most
            // recent cell.
            imageView = new ShapeableImageView(mContext);
            imageView.setShapeAppearanceModel(
                    imageView.getShapeAppearanceModel()
                            .toBuilder()
                            .setAllCorners(0, DensityUtils.dp2px(mContext, 4F))
                            .build());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            imageView.setLayoutParams(params);
        } else {
            imageView = (ShapeableImageView) convertView;
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // A recycled view can carry another post's size, because a single-image post uses
            // 170x168dp cells.
            boolean measured = layoutParams.width == itemWidth && layoutParams.height == itemHeight;//判断宽高是否已经测量
            if (!measured) {
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                imageView.setLayoutParams(layoutParams);
            }
        }
        mUrl = mImageBeans.get(position);
        // With 320px cells this appends "&w=320&h=320" to the stored URL.
        mLoadUrl = mUrl + "&w=" + itemWidth + "&h=" + itemHeight;
        GlideIgnoreParametersUrl url = new GlideIgnoreParametersUrl(ignoreParameters, mLoadUrl);
        // Clearing first cancels any load still pending on a reused view, so an older image cannot
        // land in this cell.
        GlideApp.with(mContext).clear(imageView);
        GlideApp.with(mContext).load(url).apply(mRequestOptions).into(imageView);
        return imageView;
    }
}
