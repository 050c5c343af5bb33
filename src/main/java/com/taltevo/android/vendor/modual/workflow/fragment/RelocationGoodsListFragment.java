/*
 * Opens a page through FragmentLaunch with the relocation request as JSON and builds the whole
 * view in code. It is a scrolling vertical list with one row per non-null item: a 64dp square
 * picture loaded with Glide, next to a text of the item name and quantity. No layout resource is
 * used, and nothing is kept after onCreateView.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.relocation.RelocationRequestDTO;
import com.taltevo.customsp.rest.relocation.RelocationRequestItemDTO;

/**
 * The goods of a relocation request given with pictures: one row per item with its picture, name
 * and quantity.
 */
public class RelocationGoodsListFragment extends BaseFragment {

    /**
     * Key of the request JSON in the arguments.
     */
    private static final String KEY_REQUEST = "relocationRequest";

    public static void actionActivity(Context context, RelocationRequestDTO requestDTO) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REQUEST, GsonHelper.toJson(requestDTO));
        FragmentLaunch.launch(context, RelocationGoodsListFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; half of it goes above the list and above and below each row.
        int padding = DensityUtils.dp2px(context, 16);
        list.setPadding(padding, padding / 2, padding, padding);
        scrollView.addView(list);

        RelocationRequestDTO requestDTO = getArguments() == null ? null
                : GsonHelper.fromJson(getArguments().getString(KEY_REQUEST), RelocationRequestDTO.class);
        // Missing arguments, unparsable JSON or a request without items give an empty scrolling
        // page.
        if (requestDTO != null && requestDTO.getItems() != null) {
            // Picture side, 64dp in pixels.
            int size = DensityUtils.dp2px(context, 64);
            for (RelocationRequestItemDTO item : requestDTO.getItems()) {
                // Null entries in the item list are skipped.
                if (item == null) {
                    continue;
                }
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(0, padding / 2, 0, padding / 2);
                ImageView imageView = new ImageView(context);
                // Center crop fills the square and cuts off what overflows instead of leaving
                // borders.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(imageView, new LinearLayout.LayoutParams(size, size));
                // The picture comes from the attachment's content URL; an item without an
                // attachment passes null.
                String url = item.getAttachment() == null ? null : item.getAttachment().getContentUrl();
                Glide.with(imageView).load(url).into(imageView);
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(ContextCompat.getColor(context, R.color.remind_option_text));
                textView.setPadding(padding, 0, 0, 0);
                // Name and quantity fill the shared item format; a null name shows as empty and a
                // null quantity as 0.
                textView.setText(getString(R.string.relocation_goods_item_format,
                        item.getItemName() == null ? "" : item.getItemName(),
                        item.getItemQuantity() == null ? 0 : item.getItemQuantity()));
                row.addView(textView);
                list.addView(row);
            }
        }
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set once the base fragment has its view.
        setTitle(R.string.relocation_goods_list_title);
    }
}
