/*
 * Picks goods for a receipt, with CommonSelectFragment in the upper area and a count bar with a
 * confirm button built in code below it. The caller passes the already chosen goods as JSON, but
 * only their count is used. Each picked entry arrives as a CommonSelectDto event on the main
 * thread. A non-null entry raises the pick count, refreshes the label and posts UpdateSelectEvent
 * so the lists redraw. The confirm button posts ConfirmSelectGoodsEvent, and this activity's own
 * handler sets the result and finishes. Both handlers run only while the activity is registered on
 * the default EventBus.
 */
package com.taltevo.android.oa.goodsreceive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.goodsreceive.event.ConfirmSelectGoodsEvent;
import com.taltevo.android.oa.goodsreceive.fragment.CommonSelectFragment;
import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;
import com.taltevo.android.oa.goodsreceive.model.event.UpdateSelectEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.realty.rest.device_management.MaterialsForFlowCaseDTO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the goods of a receipt: the goods list ({@link CommonSelectFragment}) above a bar telling
 * how many goods were already chosen and how many were picked here, with a confirm button. The
 * page closes with RESULT_OK when goods were picked, else it is cancelled.
 */
public class GoodsSelectActivity extends BaseFragmentActivity {

    /**
     * Intent extra holding the JSON array of goods chosen before this page opened.
     */
    private static final String KEY_SELECTED = "selectedMaterials";

    /**
     * Goods chosen before this page opened, counted from the intent extra. mPicked counts the
     * entries picked here. updateCount shows both numbers.
     */
    private int mAlreadySelected;
    private int mPicked;
    private TextView mTvCount;

    /**
     * The list goes into the intent as JSON text, and onCreate reads back only its length.
     */
    public static void actionActivityForResult(Activity activity, List<MaterialsForFlowCaseDTO> selected, int requestCode) {
        Intent intent = new Intent(activity, GoodsSelectActivity.class);
        intent.putExtra(KEY_SELECTED, GsonHelper.toJson(selected));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.goods_select_title);
        MaterialsForFlowCaseDTO[] selected = GsonHelper.fromJson(getIntent().getStringExtra(KEY_SELECTED), MaterialsForFlowCaseDTO[].class);
        // A null parse result counts as zero goods already chosen.
        mAlreadySelected = selected == null ? 0 : selected.length;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fl_tab_content);
        // A height of 0 with weight 1 gives the list all the height left above the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels, for example 24px at density 2.0. The cast truncates any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        mTvCount = new TextView(this);
        // A width of 0 with weight 1 lets the count text take the row and pushes the button to the
        // right end.
        bar.addView(mTvCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btnConfirm = new Button(this);
        btnConfirm.setText(R.string.confirm);
        // Confirm goes through the event bus, so the page closes only in onConfirmSelect.
        btnConfirm.setOnClickListener(v -> EventBus.getDefault().post(new ConfirmSelectGoodsEvent()));
        bar.addView(btnConfirm);
        root.addView(bar);
        setContentView(root);

        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, and replacing here would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_tab_content, new CommonSelectFragment()).commit();
        }
        // Sets the first label, for example 3 already chosen and 0 picked.
        updateCount();
    }

    private void updateCount() {
        mTvCount.setText(getString(R.string.goods_select_count_format, mAlreadySelected, mPicked));
    }

    /**
     * An entry of the goods list was picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommonSelectDto(CommonSelectDto dto) {
        // Null entries are ignored. Every non-null event counts once, so the same goods posted
        // twice counts twice.
        if (dto != null) {
            mPicked++;
            updateCount();
            EventBus.getDefault().post(new UpdateSelectEvent());
        }
    }

    /**
     * The user confirmed the picked goods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmSelect(ConfirmSelectGoodsEvent event) {
        // The result is OK only if at least one entry was picked here. With 3 earlier goods and 0
        // picks the result is cancelled. No data intent is attached to the result.
        setResult(mPicked > 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
