/*
 * A FrameLayout that creates its own AMap MapView filling it, and a relocate button pinned to its
 * bottom end corner. Every constructor builds the same two children. The owner forwards lifecycle
 * calls to getMapView and sets the button's click handler through getRelocateBtn.
 */
package com.taltevo.android.sdk.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.taltevo.android.R;

/**
 * An AMap map with a "relocate" button over its lower corner. The owner forwards the lifecycle
 * calls to {@link #getMapView()}.
 */
public class EHMapView extends FrameLayout {

    private MapView mMapView;
    private Button mRelocateBtn;

    public EHMapView(Context context) {
        super(context);
        init(context);
    }

    public EHMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EHMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mMapView = new MapView(context);
        // Added first so the button, added after it, is drawn on top of the map.
        addView(mMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRelocateBtn = new Button(context);
        mRelocateBtn.setText(R.string.sdk_map_relocate);
        // 16 dp converted to pixels; at density 3.0 this is 48.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // END rather than RIGHT puts the button on the left in right-to-left layouts.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        addView(mRelocateBtn, params);
    }

    public MapView getMapView() {
        return mMapView;
    }

    public AMap getMap() {
        return mMapView.getMap();
    }

    public Button getRelocateBtn() {
        return mRelocateBtn;
    }
}
