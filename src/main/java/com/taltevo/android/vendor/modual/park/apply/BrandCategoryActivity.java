package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the brand of a car for a parking form. The app has no request for a brand catalogue, so
 * the list holds only brands that were entered on this page; the user types the brand (and
 * optionally the series) and confirms. The choice comes back as the result (KEY_CAR_BRAND,
 * KEY_CAR_SERIES_NAME) and is announced with a {@link GetBrandEvent}.
 */
public class BrandCategoryActivity extends BaseFragmentActivity {

    public static final String KEY_CAR_BRAND = "carBrand";
    public static final String KEY_CAR_SERIES_NAME = "carSeriesName";

    private final List<String> mCategories = new ArrayList<>();
    private EditText mEtBrand;
    private TextView mTvSummary;
    private ListView mLvCategories;

    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BrandCategoryActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.park_car_brand);

        mEtBrand = findViewById(R.id.et_search);
        mEtBrand.setHint(R.string.park_car_brand_hint);
        mEtBrand.setVisibility(View.VISIBLE);
        mTvSummary = findViewById(R.id.tv_summary);
        mTvSummary.setVisibility(View.VISIBLE);
        mLvCategories = findViewById(R.id.lv_items);
        mLvCategories.setOnItemClickListener((parent, view, position, id) -> pick(mCategories.get(position)));

        Button btnConfirm = findViewById(R.id.btn_submit);
        btnConfirm.setText(R.string.confirm);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setOnClickListener(v -> {
            String brand = mEtBrand.getText().toString().trim();
            if (TextUtils.isEmpty(brand)) {
                ToastManager.show(this, R.string.park_car_brand_hint);
                return;
            }
            if (!mCategories.contains(brand)) {
                mCategories.add(brand);
                EventBus.getDefault().post(new CategoryLoadedEvent());
            }
            pick(brand);
        });
        showCategories();
    }

    private void showCategories() {
        mLvCategories.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCategories));
        mTvSummary.setText(mCategories.isEmpty() ? getString(R.string.park_car_brand_empty)
                : getString(R.string.park_car_brand_count_format, mCategories.size()));
    }

    private void pick(String brand) {
        Intent data = new Intent();
        data.putExtra(KEY_CAR_BRAND, brand);
        setResult(RESULT_OK, data);
        EventBus.getDefault().post(new GetBrandEvent());
        finish();
    }

    /**
     * The brand list changed: it is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryLoadedEvent(CategoryLoadedEvent event) {
        showCategories();
    }

    /**
     * The series of a brand were loaded: the list is shown again with the brands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCategoryLoadedEvent(SubCategoryLoadedEvent event) {
        showCategories();
    }
}
