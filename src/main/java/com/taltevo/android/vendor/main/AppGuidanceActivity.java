/*
 * Runs the first-start guide. It lists the files of the guidance assets folder and shows each as a
 * full-screen image page in a ViewPager. The guide ends either from the start button on the last
 * page or when a LogonEvent arrives. Both endings mark the guide as seen through ZlGuide; only the
 * button, or an empty folder, also opens the logon screen. An empty or unreadable folder ends the
 * guide at once, before any view or event subscription is set up.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The first-start guide: swipes through the images in the "guidance" assets folder (in name
 * order); the last one has a start button that marks the guide as seen and opens the logon screen.
 */
public class AppGuidanceActivity extends BaseFragmentActivity {

    private static final String GUIDANCE_DIR = "guidance";

    public static void actionActivity(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, AppGuidanceActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> images = listImages();
        // With no images there is nothing to show, so the guide is marked seen and the logon
        // screen opens at once. The return skips the pager and the EventBus registration.
        if (images.isEmpty()) {
            finishGuide();
            return;
        }
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new GuidanceAdapter(images));
        setContentView(viewPager);

        // The guard prevents a second registration from throwing. onDestroy checks isRegistered
        // too, since the early-return path never registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private List<String> listImages() {
        List<String> images = new ArrayList<>();
        try {
            String[] files = getAssets().list(GUIDANCE_DIR);
            // A null listing or an IOException leaves the list empty, which onCreate treats as
            // having no guide.
            if (files != null) {
                // Plain string order: for example, "guide10.png" sorts before "guide2.png", so
                // pages follow the file names character by character.
                Arrays.sort(files);
                for (String file : files) {
                    // Each entry becomes a path relative to the assets root, the form that
                    // AssetManager.open expects.
                    images.add(GUIDANCE_DIR + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return images;
    }

    private void finishGuide() {
        ZlGuide.setGuided();
        startActivity(new Intent(this, LogonActivity.class));
        finish();
    }

    /**
     * Someone logged on meanwhile: the guide is no longer needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // Unlike finishGuide, this does not open the logon screen, since a logon has already
        // happened.
        ZlGuide.setGuided();
        finish();
    }

    private class GuidanceAdapter extends PagerAdapter {

        private final List<String> images;

        GuidanceAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(loadBitmap(images.get(position)));
            page.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the last page gets the start button, bottom-centred 48 dp above the edge. For
            // example, with three images it goes on position 2.
            if (position == images.size() - 1) {
                Button btnStart = new Button(container.getContext());
                btnStart.setText(R.string.guidance_start);
                btnStart.setOnClickListener(v -> finishGuide());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                params.bottomMargin = DensityUtils.dp2px(container.getContext(), 48);
                page.addView(btnStart, params);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the page view added in instantiateItem, so removing it undoes that
            // add.
            container.removeView((View) object);
        }

        private Bitmap loadBitmap(String path) {
            // try-with-resources closes the asset stream after decoding, even on failure. A failed
            // open or read gives null, and the page then shows no image.
            try (InputStream in = getAssets().open(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
