/*
 * Shows each masonry item of a tab as a vertical white card, with an optional cover image above a
 * title of up to two lines. Item kinds differ, so the title, cover and link are each read through
 * property. It tries a list of getter names by reflection and takes the first non-empty text.
 * Holders are built in code, and bind refills every view and the tap handler, so a recycled card
 * keeps nothing from its previous item.
 */
package com.taltevo.android.vendor.custom.innoplus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.launchpad.MasonryTabDataDTO;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The items of one masonry tab at the bottom of the launchpad: a card with the item's cover and
 * title; a tap opens the item's link. The list is the caller's and is shown as it changes.
 */
public class ContinuousNestedScrollAdapter extends RecyclerView.Adapter<ContinuousNestedScrollAdapter.ItemHolder> {

    private final Context context;
    private final List<MasonryTabDataDTO> data;

    public ContinuousNestedScrollAdapter(Context context, List<MasonryTabDataDTO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no position is ever bound and data.get is not reached.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(data.get(position));
    }

    /**
     * Reads the first non-empty text property of the item among the getters named; the item's
     * fields are those the masonry service sends.
     */
    private static String property(Object item, String... getters) {
        // Getters are tried in the order given. For example, if getTitle returns "" and getName
        // returns "Yoga", the result is "Yoga".
        for (String getter : getters) {
            try {
                // getMethod finds only public no-argument methods, inherited ones included. A
                // missing name throws NoSuchMethodException, a ReflectiveOperationException, so
                // the loop moves on to the next getter.
                Method method = item.getClass().getMethod(getter);
                Object value = method.invoke(item);
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    return value.toString();
                }
            } catch (ReflectiveOperationException ignored) {
                // This item kind has no such property.
            }
        }
        // Null when no getter exists, or when every one gave null or empty text.
        return null;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView ivCover;
        private final TextView tvTitle;

        ItemHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout card = (LinearLayout) itemView;
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundColor(Color.WHITE);
            // RecyclerView layout params, since the card is a direct child of the list. It fills
            // the list's width and wraps its height.
            card.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ivCover = new ImageView(context);
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Lets the image's height follow its aspect ratio while it fills the card's width.
            ivCover.setAdjustViewBounds(true);
            card.addView(ivCover, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvTitle = new TextView(context);
            int padding = DensityUtils.dp2px(context, 8);
            tvTitle.setPadding(padding, padding, padding, padding);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setMaxLines(2);
            card.addView(tvTitle);
        }

        void bind(MasonryTabDataDTO item) {
            if (item == null) {
                return;
            }
            tvTitle.setText(property(item, "getTitle", "getName", "getSubject"));
            String cover = property(item, "getCoverUrl", "getPosterUrl", "getImageUrl", "getIconUrl");
            // Hidden when there is no cover, so a recycled card keeps no empty slot for an image.
            ivCover.setVisibility(cover == null ? View.GONE : View.VISIBLE);
            if (cover != null) {
                Glide.with(context).load(cover).into(ivCover);
            }
            final String link = property(item, "getRouter", "getLinkUrl", "getUrl");
            // Set on each bind so a tap opens this item's link; with no link, a tap does nothing.
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (link != null) {
                        Router.open(v.getContext(), link);
                    }
                }
            });
        }
    }
}
