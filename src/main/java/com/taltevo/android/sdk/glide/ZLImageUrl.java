/*
 * Wraps an image URL as a Glide model. Its cache key can drop configured query parameters, and its
 * URL can be rewritten with size and quality parameters. The constructor copies the ignore list
 * and the auto-fit flag from the first UrlHandleStrategy whose host matches. bindImageView then
 * rewrites the url field by appending w, h and q parameters. getCacheKey and getUrl both read that
 * field, so rewriting it changes the key as well.
 */
package com.taltevo.android.sdk.glide;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.UrlHandleStrategy;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.utils.UrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.apache.commons.collections4.CollectionUtils;

/**
 * GlideUrl是GlideImageLoader作为缓存key的来源。
 */
public class ZLImageUrl extends GlideUrl {
    /**
     * Selects the sizing rule in bindImageView. AUTO caps the width, THUMBNAIL fits the target
     * size.
     */
    private RequestImageSize requestImageSize = RequestImageSize.AUTO;
    private boolean autoFitSizeAndQuality = false;
    private int mImageMaxWidth = 200;
    private int mImageMaxHeight = 200;

    /**
     * Starts as the constructor argument and is replaced by the rewritten URL when bindImageView
     * runs.
     */
    private String url;
    /**
     * 取缓存 key 值时忽略对应 host 的参数
     */
    private List<String> ignoreParameters;

    public ZLImageUrl(String url) {
        super(url);
        this.url = url;

        /*
            UrlHandleStrategy中的getCacheKeyIgnoreParams中设置的只是对缓存进行key
         */
        List<UrlHandleStrategy> strategies = ZLImageLoader.get().getUrlHandleStrategies();
        // The first matching strategy wins. If none matches, ignoreParameters stays null and
        // auto-fit stays false, so the cache key is the plain url and bindImageView changes
        // nothing.
        for (UrlHandleStrategy strategy : strategies) {
            if (strategy.matchHost(url)) {
                ignoreParameters = strategy.getCacheKeyIgnoreParams();
                autoFitSizeAndQuality = strategy.isAutoFitSizeAndQuality();
                break;
            }
        }
    }

    /*
        http(s) url 去掉需要忽略的参数后作为缓存 key
     */
    @Override
    public String getCacheKey() {
        String result = url;
        // Only http or https URLs with a non-empty ignore list are rewritten. Passing the result
        // through HttpUrl.get normalizes it, and that call throws IllegalArgumentException if the
        // stripped string no longer parses.
        if ((URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) && CollectionUtils.isNotEmpty(ignoreParameters)) {
            String ignoredParamsUrl = ignoreCacheUrlParams(url, ignoreParameters);
            result = HttpUrl.get(ignoredParamsUrl).toString();
        }
        return result;
    }

    public static String ignoreCacheUrlParams(String url, List<String> ignoreParameters) {
        String cacheKey = url;
        for (String param : ignoreParameters) {
            cacheKey = cacheKey.replaceAll("([?&]" + param + "=[^&]*)", "");
        }
        return cacheKey;
    }

    public String getUrl() {
        return url;
    }

    public ZLImageUrl requestImageSize(RequestImageSize requestImageSize) {
        this.requestImageSize = requestImageSize;
        return this;
    }

    public RequestImageSize getRequestImageSize() {
        return requestImageSize;
    }

    /**
     * Returns this unchanged when there is no view, when auto-fit is off, or when the URL is not
     * http or https. Otherwise it appends parameters to url.
     */
    public ZLImageUrl bindImageView(ImageView imageView, int targetWidth, int targetHeight) {
        if (imageView == null) {
            return this;
        }

        if (!autoFitSizeAndQuality) {
            return this;
        }

        if ((URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
            boolean paramW = imageView.getLayoutParams() != null
                    && imageView.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            boolean paramH = imageView.getLayoutParams() != null
                    && imageView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
            if (imageView.getLayoutParams() != null && imageView.getLayoutParams().width > 0) {
                targetWidth = imageView.getLayoutParams().width;
            }
            if (imageView.getLayoutParams() != null && imageView.getLayoutParams().height > 0) {
                targetHeight = imageView.getLayoutParams().height;
            }
            if (paramW) {
                targetWidth = mImageMaxWidth;
            }
            if (paramH) {
                targetHeight = mImageMaxHeight;
            }

            int pxw = 0;
            int pxh = 0;
            Uri imageUri = Uri.parse(url);
            if (imageUri != null) {
                String sizeStringW = imageUri.getQueryParameter("pxw");
                String sizeStringH = imageUri.getQueryParameter("pxh");
                // The source size is read only when both pxw and pxh are present. A value that
                // does not parse stays 0.
                if (sizeStringW != null && sizeStringH != null) {
                    try {
                        pxw = Integer.parseInt(sizeStringW);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        pxh = Integer.parseInt(sizeStringH);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            Map<String, String> addParameters = new HashMap<>();

            switch (requestImageSize) {
                case AUTO: {
                    // AUTO scales down only images wider than 750 and keeps the aspect ratio using
                    // integer division. For example, pxw=1500 and pxh=1000 give w=750 and
                    // h=1000*750/1500=500.
                    int maxpxw = 750;
                    if (pxw > 0 && pxw > maxpxw) {
                        addParameters.put("w", String.valueOf(maxpxw));
                        addParameters.put("h", String.valueOf(pxh * maxpxw / pxw));
                    }
                    break;
                }
                case THUMBNAIL: {
                    // If either source dimension is known, w or h is added only where the target
                    // is smaller. For example, a 800x600 source with a 300x700 target adds only
                    // w=300. If neither is known, both target sizes are added. Any other
                    // requestImageSize adds no size parameters.
                    if (pxw > 0 || pxh > 0) {
                        if (targetWidth < pxw) {
                            addParameters.put("w", String.valueOf(targetWidth));
                        }
                        if (targetHeight < pxh) {
                            addParameters.put("h", String.valueOf(targetHeight));
                        }
                    } else {
                        addParameters.put("w", String.valueOf(targetWidth));
                        addParameters.put("h", String.valueOf(targetHeight));
                    }
                    break;
                }
            }

            // getImageQuality returns 80, 85 or 100, and that value is sent as q.
            int q = getImageQuality();
            if (q > 0) {
                addParameters.put("q", String.valueOf(q));
            }

            url = UrlUtils.appendParameters(url, addParameters);
        }

        return this;
    }

    /**
     * Quality depends on the network class reported by NetStateHelper and on Wi-Fi. Class 1 or 2
     * without Wi-Fi gives 80, class 3 without Wi-Fi gives 85, and every other case gives 100.
     */
    private int getImageQuality() {
        int imageQuality = 0;
        int netWorkClass = new NetStateHelper(ZLImageLoader.get().getContext()).getNetworkClass();
        if (netWorkClass == 1 || netWorkClass == 2) {
            if (!NetStateHelper.isWifiConnected(ZLImageLoader.get().getContext())) {
                imageQuality = 80;
            } else {
                imageQuality = 100;
            }

        } else if (netWorkClass == 3) {
            if (!NetStateHelper.isWifiConnected(ZLImageLoader.get().getContext())) {
                imageQuality = 85;
            } else {
                imageQuality = 100;
            }

        } else {
            imageQuality = 100;
        }

        return imageQuality;
    }

    @Override
    public String toString() {
        return "ZLImageUrl{" +
                "url='" + url + '\'' +
                ", ignoreParameters=" + ignoreParameters +
                ", requestImageSize=" + requestImageSize +
                ", autoFitSizeAndQuality=" + autoFitSizeAndQuality +
                ", mImageMaxWidth=" + mImageMaxWidth +
                ", mImageMaxHeight=" + mImageMaxHeight +
                '}';
    }
}
