package com.taltevo.android.vendor.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.user.SystemInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the icons of the main screen tabs: preload fetches every tab icon of the user system info
 * into Glide's disk cache as soon as the info arrives, so the tab bar shows them without waiting;
 * loadUrl shows one of them in an image view from that cache.
 */
public class MainIndexIconPreloadUtils {

    private MainIndexIconPreloadUtils() {
    }

    /**
     * Fetches the normal and selected icons of the standard and custom tab lists. A null context or
     * response does nothing.
     */
    public static void preload(Context context, SystemInfoResponse response) {
        if (context == null || response == null) {
            return;
        }
        for (String url : iconUrls(response)) {
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();
        }
    }

    /**
     * Shows the icon at url in imageView; placeholder (may be null) is shown while it loads and
     * when the url is empty or fails.
     */
    public static void loadUrl(Context context, ImageView imageView, String url, Drawable placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(placeholder);
            return;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    private static List<String> iconUrls(SystemInfoResponse response) {
        List<String> urls = new ArrayList<>();
        addIconUrls(urls, response.getIndexDtos());
        addIconUrls(urls, response.getCustomIndexDtos());
        return urls;
    }

    private static void addIconUrls(List<String> urls, List<IndexDTO> indexDTOs) {
        if (indexDTOs == null) {
            return;
        }
        for (IndexDTO dto : indexDTOs) {
            if (dto == null) {
                continue;
            }
            if (!TextUtils.isEmpty(dto.getIconUrl())) {
                urls.add(dto.getIconUrl());
            }
            if (!TextUtils.isEmpty(dto.getSelectIconUrl())) {
                urls.add(dto.getSelectIconUrl());
            }
        }
    }
}
