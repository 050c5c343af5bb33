/*
 * Shows one enterprise location from two double extras: a vertical layout built in code holds a
 * line with the coordinates and a tappable text that hands the point to a map app as a geo: URI.
 * Callers start it through actionActivity, which writes the extras that onCreate reads back, so
 * the two must use the same keys. If no map app is installed, a toast is shown instead.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;

import java.util.Locale;

/**
 * Shows where an enterprise is: its coordinates, and a button that opens the place in a map app.
 */
public class ShowLocationActivity extends BaseFragmentActivity {

    /**
     * These keys are written by actionActivity and read in onCreate, so both sides must change
     * together.
     */
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";

    public static void actionActivity(Context context, double latitude, double longitude) {
        // A null context starts nothing and reports nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.enterprise_location_title);
        // A missing extra reads as 0, so a launch that bypasses actionActivity shows 0.000000 for
        // both values.
        double latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
        double longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dp2px(this, 24);
        root.setPadding(padding, padding, padding, padding);

        TextView coordinates = new TextView(this);
        coordinates.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        coordinates.setTextColor(ContextCompat.getColor(this, R.color.remind_option_text));
        // Locale.US keeps a dot as the decimal mark whatever the device locale is; for example,
        // 31.2304 is shown as "31.230400".
        coordinates.setText(getString(R.string.enterprise_location_coordinates,
                String.format(Locale.US, "%.6f", latitude), String.format(Locale.US, "%.6f", longitude)));
        root.addView(coordinates);

        TextView openMap = new TextView(this);
        openMap.setText(R.string.enterprise_location_open_map);
        openMap.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        openMap.setTextColor(ContextCompat.getColor(this, R.color.remind_option_selected));
        openMap.setGravity(Gravity.CENTER);
        // The 48dp minimum height keeps the button a usable touch target even though its text is
        // small.
        openMap.setMinHeight(DensityUtils.dp2px(this, 48));
        openMap.setOnClickListener(v -> openMap(latitude, longitude));
        root.addView(openMap);
        setContentView(root);
    }

    private void openMap(double latitude, double longitude) {
        // Locale.US matters here: a comma decimal mark would clash with the comma between the two
        // values. For example, 31.2304 and 121.4737 give
        // geo:31.230400,121.473700?q=31.230400,121.473700, and the q part repeats the point as the
        // query so that map apps mark it.
        String point = String.format(Locale.US, "%f,%f", latitude, longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.show(this, R.string.enterprise_location_no_map);
        }
    }
}
