package com.taltevo.android.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.app.TaltevoApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The first-start guide: shown once per installation, as full screen pages from the current
 * GuideConfig. Swiping past the last page (or tapping it) ends the guide, marks it done and
 * starts the screen that showed it again.
 */
public final class ZlGuide {

    private static final String PREFS = "zl_guide";
    private static final String KEY_GUIDED = "guided";

    private ZlGuide() {
    }

    private static SharedPreferences prefs() {
        return TaltevoApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True while the guide has still to run on this installation (until setGuided()).
     */
    public static boolean isGuided() {
        return !prefs().getBoolean(KEY_GUIDED, false);
    }

    /**
     * Marks the guide done.
     */
    public static void setGuided() {
        prefs().edit().putBoolean(KEY_GUIDED, true).apply();
    }

    /**
     * Shows the guide over the activity when the current GuideConfig has pages; false (nothing
     * shown) otherwise. When the guide ends the activity is started again.
     */
    public static boolean isGuideSupported(final Activity activity) {
        GuideConfig config = GuideConfig.current();
        if (activity == null || activity.isFinishing() || config == null || config.getPages().isEmpty()) {
            return false;
        }
        final List<String> pages = config.getPages();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        final ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One empty page after the last, reached by swiping on: it ends the guide.
                return pages.size() + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (position < pages.size()) {
                    image.setImageBitmap(loadAsset(activity, pages.get(position)));
                    if (position == pages.size() - 1) {
                        image.setOnClickListener(v -> finish(activity, dialog));
                    }
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position >= pages.size()) {
                    finish(activity, dialog);
                }
            }
        });
        dialog.setContentView(pager);
        dialog.show();
        return true;
    }

    private static void finish(Activity activity, Dialog dialog) {
        if (!dialog.isShowing()) {
            return;
        }
        setGuided();
        dialog.dismiss();
        if (!activity.isFinishing()) {
            activity.recreate();
        }
    }

    private static Bitmap loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
