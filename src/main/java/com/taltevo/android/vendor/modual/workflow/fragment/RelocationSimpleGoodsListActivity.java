/*
 * Starts an activity with the relocation request as a JSON extra. It shows each non-null item as
 * one text line of name and quantity, in a scrolling list built in code, with no pictures.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.relocation.RelocationRequestDTO;
import com.taltevo.customsp.rest.relocation.RelocationRequestItemDTO;

/**
 * The goods of a relocation request given as text: one line per item, its name and quantity.
 */
public class RelocationSimpleGoodsListActivity extends BaseFragmentActivity {

    private static final String EXTRA_REQUEST = "relocationRequest";

    public static void actionActivity(Context context, RelocationRequestDTO requestDTO) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RelocationSimpleGoodsListActivity.class);
        intent.putExtra(EXTRA_REQUEST, GsonHelper.toJson(requestDTO));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.relocation_goods_list_title);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(this, 16);
        list.setPadding(padding, padding / 2, padding, padding);
        scrollView.addView(list);
        // The empty list is shown before the request is read, so a missing or unparsable request
        // leaves a titled blank page.
        setContentView(scrollView);

        RelocationRequestDTO requestDTO = GsonHelper.fromJson(getIntent().getStringExtra(EXTRA_REQUEST), RelocationRequestDTO.class);
        if (requestDTO == null || requestDTO.getItems() == null) {
            return;
        }
        for (RelocationRequestItemDTO item : requestDTO.getItems()) {
            if (item == null) {
                continue;
            }
            TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(ContextCompat.getColor(this, R.color.remind_option_text));
            // Half of the 16dp padding above and below each line spaces the items apart.
            textView.setPadding(0, padding / 2, 0, padding / 2);
            // A null name shows as empty and a null quantity as 0 in the shared item format.
            textView.setText(getString(R.string.relocation_goods_item_format,
                    item.getItemName() == null ? "" : item.getItemName(),
                    item.getItemQuantity() == null ? 0 : item.getItemQuantity()));
            list.addView(textView);
        }
    }
}
