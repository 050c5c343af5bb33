/*
 * Adapts the image loader strategy to Glide, using one shared instance that get() creates the
 * first time it is called. load turns a Request into Glide RequestOptions, then posts the request
 * to the ImageView so that ZLImageUrl can size the URL from the view's measured width and height.
 * getDrawable, getBitmap and getFile fetch synchronously through a FutureTarget. The cache and
 * lifecycle methods pass straight to Glide, using the context held by ZLImageLoader. Log lines go
 * to Logcat and, when a LogCallback is set, to that callback as well.
 */
package com.taltevo.android.sdk.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.taltevo.android.imageloader.CachePolicy;
import com.taltevo.android.imageloader.Callback;
import com.taltevo.android.imageloader.ImageLoaderStrategy;
import com.taltevo.android.imageloader.Request;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.glide.transformations.CropCircleWithBorderTransformation;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class GlideImageLoader extends ImageLoaderStrategy {
    /**
     * Shared instance, assigned only inside the synchronized get().
     */
    static volatile GlideImageLoader singleton;

    /**
     * Synchronized so that concurrent first calls build only one instance. logCallback is applied
     * only when the instance is created, so later calls ignore their argument; use setLogCallback
     * to change it.
     */
    public static synchronized GlideImageLoader get(LogCallback logCallback) {
        if (singleton == null)  {
            singleton = new GlideImageLoader();
            singleton.setLogCallback(logCallback);
        }
        return singleton;
    }

    public interface LogCallback {
        void onLog(String TAG, String content);
    }

    private LogCallback logCallback;

    @Override
    protected void load(String url, Request request, ImageView imageView, Callback callback) {
        Log.v("GlideImageLoader", "load，url:"+url+" request.requestImageSize:"+request.requestImageSize+" imageView:"+imageView);
        if (logCallback != null) {
            logCallback.onLog("GlideImageLoader", "load，url:"+url+" request.requestImageSize:"+request.requestImageSize+" imageView:"+imageView);
        }
        // Glide is bound to the application context, so the request is not tied to the lifecycle
        // of the view's activity. If there is no context, the method returns without loading and
        // without calling callback.
        Context context = imageView.getContext() == null ? null : imageView.getContext().getApplicationContext();
        if (context == null) {
            return;
        }
        // The match is case-sensitive. A URL ending in "gif" is loaded with default options: no
        // Request fields, no listener and no callback.
        if (url != null && url.endsWith("gif")) {
            GlideApp.with(context)
                    .load(url)
                    .into(imageView);

        } else {
            RequestOptions options = new RequestOptions();

            // Both target dimensions must be non-zero to use them. If either is 0, the decode uses
            // the image's original size.
            if (request.targetWidth != 0 && request.targetHeight != 0) {
                options = options.override(request.targetWidth, request.targetHeight);
            } else {
                //Target.SIZE_ORIGINAL 原始图片，不建议
                options = options.override(Target.SIZE_ORIGINAL);
            }
            if (request.placeholderResId != 0) {
                options = options.placeholder(request.placeholderResId);
            }
            // In Glide, setting a placeholder drawable clears the resource id, so the drawable is
            // used when both are set. The same applies to the error drawable below.
            if (request.placeholderDrawable != null) {
                options = options.placeholder(request.placeholderDrawable);
            }

            //image load fail
            if (request.errorResId != 0) {
                options = options.error(request.errorResId);
            }
            if (request.errorDrawable != null) {
                options = options.error(request.errorDrawable);
            }

            if (request.circleCrop) {
                // A border size of 0 uses Glide's plain circle crop. Any other size uses the
                // custom transformation, which draws a border in borderColor.
                if (request.borderSize == 0) {
                    options = options.circleCrop();
                } else {
                    options = options.transform(new CropCircleWithBorderTransformation(request.borderSize, request.borderColor));
                }
            }
            if (request.roundingRadius != 0) {
                options = options.transform(new RoundedCorners(request.roundingRadius));
            }

            if (request.targetWidth != 0 && request.targetHeight != 0) {
                options = options.override(request.targetWidth, request.targetHeight);
            }

            //center crop，CENTER INSIDE and FIT CENTER
            if (request.centerCrop) {
                options = options.centerCrop();
            }
            if (request.centerInside) {
                options = options.centerInside();
            }
            if (request.fitCenter) {
                options = options.fitCenter();
            }

            //Blur Transformation
            if (request.blurRadius != 0) {
                options = options.transform(new BlurTransformation(request.blurRadius));
            }

            //grayscale transformation
            if (request.grayScale) {
                options = options.transform(new GrayscaleTransformation());
            }

            //DecodeFormat.PREFER_ARGB_8888，每个色彩耗内存4字节。大多数图片不需要这么高的质量。
            //DecodeFormat.PREFER_RGB_565，1)每个色彩省一半的内存；2)也行能看到图片效果稍差于高清，但不容易察觉；3）Alpha透明度会丢失。
            if (request.config == Bitmap.Config.ARGB_8888) {
                options = options.format(DecodeFormat.PREFER_ARGB_8888);
            } else {
                options = options.format(DecodeFormat.PREFER_RGB_565);
            }
            //Rotate 下载图片时会进行一次旋转，可能导致占用内存变高
            if (request.rotationDegrees != 0) {
                options = options.transform(new Rotate((int) request.rotationDegrees));
            }

            //skipMemoryCache
            if (request.skipMemoryCache) {
                options = options.skipMemoryCache(true);
            }

            //diskCacheStrategy
            if (request.cachePolicy == CachePolicy.NONE) {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE);

            } else if (request.cachePolicy == CachePolicy.ALL) {
                options = options.diskCacheStrategy(DiskCacheStrategy.ALL);

            } else if (request.cachePolicy == CachePolicy.DATA) {
                options = options.diskCacheStrategy(DiskCacheStrategy.DATA);

            } else if (request.cachePolicy == CachePolicy.RESOURCE) {
                options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            } else {
                options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            }

            // posted so the view's measured size is available for bindImageView
            final RequestOptions options1 = options;
            imageView.post(() -> {
                RequestOptions requestOptions = options1;
                // bindImageView receives the view's measured width and height and may append w, h
                // and q query parameters to the URL. The requestImageSize setting controls which
                // size parameters it adds.
                GlideRequest<Drawable> glideRequest = GlideApp.with(context)
                        .asDrawable()
                        .load(new ZLImageUrl(url).requestImageSize(request.requestImageSize).bindImageView(imageView, imageView.getWidth(), imageView.getHeight()))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // model is the ZLImageUrl, so its toString shows the final URL and
                                // size settings in the log.
                                Log.e("GlideImageLoader", "onLoadFailed: 加载失败，" + (model == null ? "model is null ~" : model));
                                if (logCallback != null) {
                                    logCallback.onLog("GlideImageLoader", "onLoadFailed: 加载失败，" + (model == null ? "model is null ~" : model));
                                }
                                if (callback != null) {
                                    callback.onError(e);
                                }
                                // Returning false lets Glide carry on and show the error drawable
                                // on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.e("GlideImageLoader", "onResourceReady: 加载成功， " + model + " from " + dataSource.name());
                                if (logCallback != null) {
                                    logCallback.onLog("GlideImageLoader", "onResourceReady: 加载成功， " + model + " from " + dataSource.name());
                                }
                                if (callback != null) {
                                    // Only the drawable is passed to the callback; the second
                                    // argument is always null here.
                                    callback.onSuccess(resource, null);
                                }
                                // Returning false lets Glide set the drawable on the ImageView and
                                // run any transition.
                                return false;
                            }
                        });

                // With cross-fade on, the fade runs for 1500 ms. Otherwise dontAnimate turns off
                // Glide's default animation.
                if (request.crossFade) {
                    glideRequest = glideRequest.transition(DrawableTransitionOptions.withCrossFade(1500));
                } else {
                    requestOptions = requestOptions.dontAnimate();
                }
                glideRequest.apply(requestOptions).into(imageView);
            });

        }
    }

    /**
     * Blocks the calling thread until Glide finishes decoding. Glide rejects a blocking get() on
     * the main thread, so call this from a background thread. On failure or interruption it prints
     * the stack trace and returns null.
     */
    @Override
    protected Drawable getDrawable(Context context, String url, Request request) {
        FutureTarget<Drawable> futureTarget = GlideApp.with(context)
                .asDrawable()
                .load(new ZLImageUrl(url))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .submit();
        try {
            return futureTarget.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getDrawable but decodes to a Bitmap. It blocks until the load ends and returns
     * null on failure or interruption.
     */
    @Override
    protected Bitmap getBitmap(Context context, String url, Request request) {
        FutureTarget<Bitmap> futureTarget = GlideApp.with(context)
                .asBitmap()
                .load(new ZLImageUrl(url))
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .submit();
        try {
            return futureTarget.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the file Glide downloads or caches for the URL. It blocks like getDrawable and
     * returns null on failure or interruption.
     */
    @Override
    protected File getFile(Context context, String url) {
        FutureTarget<File> futureTarget = GlideApp.with(context)
                .asFile()
                .load(new ZLImageUrl(url))
                .addListener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .submit();
        try {
            return futureTarget.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void pause() {
        // Needs ZLImageLoader to hold a context already. The pause affects the request manager for
        // that context only.
        GlideApp.with(ZLImageLoader.get().getContext()).pauseRequests();
    }

    @Override
    protected void resume() {
        GlideApp.with(ZLImageLoader.get().getContext()).resumeRequests();
    }

    @Override
    protected void clearDiskCache() {
        // Glide requires clearDiskCache to run off the main thread, so it runs on a new thread.
        // The method returns before the cache is actually cleared.
        new Thread(() -> GlideApp.get(ZLImageLoader.get().getContext()).clearDiskCache()).start();
    }

    @Override
    protected void clearMemory() {
        // Glide requires clearMemory to be called on the main thread.
        GlideApp.get(ZLImageLoader.get().getContext()).clearMemory();
    }

    @Override
    protected void trimMemory(int level) {
        // Passes the system trim level to Glide, which frees memory caches in proportion to that
        // level.
        GlideApp.get(ZLImageLoader.get().getContext()).onTrimMemory(level);
    }

    @Override
    protected void clear(ImageView imageView) {
        // Cancels any pending load for the view and frees the resource Glide holds for it.
        GlideApp.with(imageView).clear(imageView);
    }

    public void setLogCallback(LogCallback logCallback) {
        this.logCallback = logCallback;
    }
}
