/*
 * Shows a full-screen, swipeable viewer for a list of images. The list comes from intent extras or
 * from a JSON argument. Each non-GIF page first tries the full-size image from Glide's cache only.
 * If that misses, it falls back to a screen-fitted URL and shows a "view original" label that
 * loads the full image on tap. GIF pages are loaded by loadGif and are never stored in
 * mPhotoViews. A long press opens a bottom dialog to save the image to the media store or to scan
 * it for a QR code. Decoded QR values are cached per page and dispatched to the router, the URL
 * handler or ZlDecoder.
 */
package com.taltevo.android.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.scan.model.ScanResult;
import com.taltevo.android.sdk.scan.utils.CodeUtils;
import com.taltevo.android.sdk.scan.utils.ZlScanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageviewer.HackyViewPager;
import com.taltevo.android.sdk.widget.imageviewer.PhotoViewCompat;
import com.taltevo.android.sdk.widget.zlimageview.GlideIgnoreParametersUrl;
import com.taltevo.android.sdk.widget.zlimageview.ProgressInterceptor;
import com.taltevo.android.sdk.widget.zlimageview.ProgressListener;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureUtils;
import com.taltevo.android.support.qrcode.ZlDecoder;
import com.taltevo.android.utils.BitmapUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Page state lives in parallel lists indexed by pager position. mImages is the source, mPhotoViews
 * is filled as pages are created, and mIsOriginImageLoaded drives the original-image label. UI
 * updates from Glide callbacks are posted through mHandler.
 */
public class AlbumPreviewActivity extends BaseFragmentActivity {

    private static final String TAG = AlbumPreviewActivity.class.getSimpleName();

    public static final String ACTION_IMAGES = "images";
    public static final String ACTION_IMAGE_INDEX = "image_index";
    /**
     * Extra key for the flag read into isHideQrCode; when the flag is true the QR scan item is
     * left out of the long-press dialog.
     */
    public static final String ACTION_HIDE_QR_CODE = "show_qr_code";

    private ArrayList<Image> mImages;
    private int imageIndex;
    private HackyViewPager mViewer;
    private TextView mTvViewOriginalImage;

    /**
     * One flag per image, created as all true; loadThumbnailImage sets an entry to false when the
     * screen-fitted URL differs from the full one.
     */
    private ArrayList<Boolean> mIsOriginImageLoaded;
    /**
     * Entries stay null until instantiateItem creates a non-GIF page. A null entry makes
     * loadOriginalImagel return without loading.
     */
    private ArrayList<PhotoViewCompat> mPhotoViews;

    /**
     * Built in initData with the larger screen dimension and the starting index, and cleared in
     * onDestroy.
     */
    private ImageLoader mImageLoader;
    private int mMaxImageSize;

    private BottomDialog mBottomDialog;

    /**
     * Raw QR values already decoded, keyed by pager position, so a repeat scan of the same page
     * skips decoding.
     */
    private SparseArray<String> mQrCodeList = new SparseArray<>();
    private boolean isHideQrCode = false;
    /**
     * Created together with the activity, so posted lambdas run on the UI thread's queue; Glide
     * listeners use it to touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Every other activeActivity overload ends here. The list goes in as a parcelable array list,
     * and initData reads it back under the same "images" key in the non-JSON launch mode.
     */
    public static void activeActivity(Context fromContext, ArrayList<Image> images, int initIndex, boolean hideQrCode) {
        Intent intent = new Intent(fromContext, AlbumPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ACTION_IMAGES, images);
        bundle.putInt(ACTION_IMAGE_INDEX, initIndex);
        bundle.putBoolean(ACTION_HIDE_QR_CODE, hideQrCode);
        intent.putExtras(bundle);
        fromContext.startActivity(intent);
    }

    public static void activeActivity(Context fromContext, ArrayList<Image> images, int initIndex) {
        activeActivity(fromContext, images, initIndex, false);
    }

    /**
     * Opens the viewer on a single image built from a URL or path, starting at index 0 with QR
     * scanning allowed.
     */
    public static void activeActivity(Context fromContext, String url) {
        activeActivity(fromContext, new Image(url));
    }

    public static void activeActivity(Context fromContext, Image image) {
        ArrayList<Image> images = new ArrayList<>(1);
        images.add(image);
        activeActivity(fromContext, images, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, otherwise
        // the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_album_preview);

        // Views must be found before initData, which sets the adapter on mViewer. Listeners are
        // added last, once the lists they read exist.
        initViews();
        initData();
        initListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // PermissionUtils returns true when it recognised and handled the result through
        // permissionListener; any other request falls through to the default handling.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void initViews() {
        mViewer = (HackyViewPager) findViewById(R.id.pager);
        mTvViewOriginalImage = (TextView) findViewById(R.id.tv_view_original_image);
    }

    public void initData() {
        Intent intent = getIntent();
        // JSON mode reads "arg" as an object with an optional "url", a "group" array of URLs and
        // an "index". The QR-hide flag keeps its default false in this mode.
        if ("json".equalsIgnoreCase(intent.getStringExtra("launch-mode"))) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("arg"));
                mImages = new ArrayList<>();
                String url = jsonObject.getString("url", null);
                JSONArray jsonArray = jsonObject.getJSONArraySecurity("group");
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    mImages.add(new Image(jsonArray.getString(i)));
                }

                // With an empty group but a url, the viewer shows that single URL.
                if (mImages.size() == 0 && url != null) {
                    mImages.add(new Image(url));
                }

                // 比较index， url 优先
                imageIndex = jsonObject.getInt("index", 0);
                if (url != null && imageIndex >= 0 && imageIndex < mImages.size()
                        && !url.equals(mImages.get(imageIndex).urlPath)) {
                    imageIndex = -1;
                    for (int i = 0; i < mImages.size(); i++) {
                        if (url.equals(mImages.get(i).urlPath)) {
                            imageIndex = i;
                            break;
                        }
                    }
                }
                if (imageIndex < 0) {
                    ToastManager.showToastShort(this, R.string.toast_wrong_params);
                    // finish() does not return from this method, so the setup below still runs
                    // with imageIndex as it is.
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastManager.showToastShort(this, R.string.toast_wrong_params);
                finish();
            }
        } else {
            mImages = intent.getParcelableArrayListExtra("images");
            imageIndex = intent.getIntExtra(ACTION_IMAGE_INDEX, 0);
            isHideQrCode = intent.getBooleanExtra(ACTION_HIDE_QR_CODE, false);
        }

        if (mImages == null) {
            mImages = new ArrayList<>();
        }

        // The lists are pre-sized to the image count so set(position, …) in the adapter and in
        // loadThumbnailImage stays in range.
        mPhotoViews = new ArrayList<>(Collections.nCopies(mImages.size(), (PhotoViewCompat) null));

        // Pages start as "original loaded", so the label stays hidden until a thumbnail fallback
        // marks a page otherwise.
        mIsOriginImageLoaded = new ArrayList<>(Collections.nCopies(mImages.size(), new Boolean(true)));

        mViewer.setAdapter(new ViewerPagerAdapter());

        // 隐藏默认ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Uses the longer screen side, for example 2340 on a 1080×2340 display, independent of
        // orientation.
        mMaxImageSize = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);

        // 初始化ImageLoader
        mImageLoader = new ImageLoader(this, mMaxImageSize);
        // 预载Index
        mImageLoader.setCurrentIndex(imageIndex);

        // Jumping to the starting page happens after the adapter is set, so the item exists to
        // select.
        mViewer.setCurrentItem(imageIndex);
    }

    public void initListener() {

        mViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                if (index >= 0 && index < mIsOriginImageLoaded.size()) {
                    boolean loaded = mIsOriginImageLoaded.get(index) == null ? false : mIsOriginImageLoaded.get(index);
                    mTvViewOriginalImage.setVisibility(loaded ? View.GONE : View.VISIBLE);
                    if (!loaded) {
                        mTvViewOriginalImage.setText(R.string.imageviewer_view_original);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        mTvViewOriginalImage.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Bounds are checked against both lists because pages may not have been created
                // yet; GIF pages have a null view, so the load is skipped for them.
                int currentItem = mViewer.getCurrentItem();
                if (mImages == null || mPhotoViews == null || currentItem < 0 || currentItem >= mImages.size()
                        || currentItem >= mPhotoViews.size()) {
                    return;
                }
                Image image = mImages.get(currentItem);
                if (image != null) {
                    loadOriginalImagel(image.urlPath, mPhotoViews.get(currentItem));
                }
            }
        });
    }

    private boolean isValidNetworkUrl(String url) {
        return url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
    }

    /**
     * 加载原图
     */
    private void loadOriginalImagel(String uri, PhotoViewCompat iv) {
        if (iv == null) {
            return;
        }

        GlideIgnoreParametersUrl url = new GlideIgnoreParametersUrl(this, uri);

        if (isValidNetworkUrl(uri)) {
            ProgressInterceptor.addListener(TaltevoApp.getApplication(), url.getCacheKey(), new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    iv.setLoading(true);
                    iv.setProgress(progress, 100);
                }
            });
        }
        mTvViewOriginalImage.setText(R.string.imageviewer_loading);

        Glide.with(this)
                .load(isValidNetworkUrl(uri) ? url : FileProviderUtil.fromFile(this, uri))
                .placeholder(iv.getDrawable())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mHandler.post(() -> {
                            ToastManager.show(AlbumPreviewActivity.this, R.string.load_error);
                            mTvViewOriginalImage.setText(R.string.imageviewer_loading);
                            if (isValidNetworkUrl(url.getCacheKey())) {
                                ProgressInterceptor.removeListener(url.getCacheKey());
                            }
                        });
                        // Returning false lets Glide go on with its default handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mHandler.post(() -> {
                            mTvViewOriginalImage.setText(R.string.imageviewer_done);
                            if (isValidNetworkUrl(url.getCacheKey())) {
                                ProgressInterceptor.removeListener(url.getCacheKey());
                                iv.setLoading(false);
                            }

                            // The "done" text stays visible for 200 ms before the label hides.
                            mHandler.postDelayed(() -> {
                                mTvViewOriginalImage.setVisibility(View.GONE);
                            }, 200);
                        });
                        return false;
                    }
                })
                .into(iv);
    }

    /**
     * 加载缩略图
     */
    private RequestBuilder<Drawable> loadThumbnailImage(int position, String uri, PhotoViewCompat iv, boolean displayNow) {
        if (iv == null) {
            return null;
        }

        // null is replaced by an empty string before the checks below.
        if (uri == null) {
            uri = "";
        }

        GlideIgnoreParametersUrl url = null;

        // 网络图片判断是否需要使用原图替换
        if (isValidNetworkUrl(uri)) {

            Uri imageUri = Uri.parse(uri);
            int width = 0;
            int height = 0;
            // The pxw/pxh query values give the image's pixel size; both must be present. A value
            // that does not parse counts as 0.
            if (imageUri != null && (imageUri.getQueryParameter("pxw") != null) && (imageUri.getQueryParameter("pxh") != null)) {
                try {
                    width = Integer.parseInt(imageUri.getQueryParameter("pxw"));
                } catch (NumberFormatException e) {
                    width = 0;
                    e.printStackTrace();
                }

                try {
                    height = Integer.parseInt(imageUri.getQueryParameter("pxh"));
                } catch (NumberFormatException e) {
                    height = 0;
                    e.printStackTrace();
                }
            }

            String actionUrl = VolleyUtils.fitImageDisplay(this, uri, new NetworkImageView.Config(1), DensityUtils.displayWidth(this), null);
            // A portrait image is fitted to the display height, a landscape or square one to the
            // display width. For example, pxw=800 and pxh=2000 takes the height branch, while
            // missing sizes (0,0) take the width branch.
            if (height > width) {
                actionUrl = VolleyUtils.fitImageDisplay(this, uri, new NetworkImageView.Config(1), null, DensityUtils.displayHeight(this));
            }

            // An unchanged URL means the fitted image is already the full one, so the label is
            // hidden and the flag stays true. Otherwise the label is offered.
            mTvViewOriginalImage.setVisibility(actionUrl.equals(uri) ? View.GONE : View.VISIBLE);

            mIsOriginImageLoaded.set(position, actionUrl.equals(uri));

            url = new GlideIgnoreParametersUrl(this, actionUrl);
            ProgressInterceptor.addListener(TaltevoApp.getApplication(), url.getCacheKey(), new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    iv.setLoading(true);
                    iv.setProgress(progress, 100);
                }
            });

            // From here on uri is the fitted URL, so the load below fetches that URL rather than
            // the original.
            uri = actionUrl;
        }

        // Effectively-final copy for the callbacks; it stays null for local files, which is why
        // each callback checks it.
        GlideIgnoreParametersUrl finalUrl = url;
        RequestBuilder<Drawable> load = Glide.with(this)
                .load(isValidNetworkUrl(uri) ? url : FileProviderUtil.fromFile(this, uri))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mHandler.post(() -> {
                            mTvViewOriginalImage.setVisibility(View.GONE);
                            if (finalUrl != null && isValidNetworkUrl(finalUrl.getCacheKey())) {
                                ProgressInterceptor.removeListener(finalUrl.getCacheKey());
                                iv.setLoading(false);
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        mHandler.post(() -> {
                            if (finalUrl != null && isValidNetworkUrl(finalUrl.getCacheKey())) {
                                ProgressInterceptor.removeListener(finalUrl.getCacheKey());
                                iv.setLoading(false);
                            }
                        });
                        return false;
                    }
                });
        if (displayNow) {
            load.into(iv);
        }

        return load;
    }

    @Override
    protected void onDestroy() {
        // Clears the loader's cache and detaches drawable callbacks through the root layout before
        // super.onDestroy.
        mImageLoader.clearCache();
        unbindDrawables(findViewById(R.id.image_viewer_main_layout));
        System.gc();
        super.onDestroy();
    }

    /**
     * Passed to PermissionUtils in onRequestPermissionsResult. On grant it saves the current
     * page's image, choosing the GIF extension from isGifImage.
     */
    private PermissionUtils.PermissionListener permissionListener = new PermissionUtils.PermissionListener() {
        @Override
        public void onPermissionGranted(int requestCode) {
            saveOutImage(isGifImage(mImages.get(mViewer.getCurrentItem())));
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, AlbumPreviewActivity.this, requestCode);
        }
    };

    private void handleSave(boolean isGif) {
        handleSave(isGif, null);
    }

    /**
     * Item id 0 saves and id 1 scans. The bitmap is null when called from a GIF page, in which
     * case scanQrCode skips local decoding.
     */
    private void handleSave(boolean isGif, Bitmap bmp) {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, R.string.button_save_img, 0));
        if (!isHideQrCode) {
            items.add(new BottomDialogItem(1, R.string.button_scan_qrcode, 0));
        }
        mBottomDialog = new BottomDialog(this, items, item -> {
            switch (item.id) {
                case 0:
                    saveOutImage(isGif);
                    break;

                case 1:
                    scanQrCode(bmp);
                    break;
            }
        });

        mBottomDialog.show();
    }

    private String transformPath(String uri) {
        if (uri != null && uri.startsWith("http") && uri.contains(".thumbnail.")) {
            uri = uri.replaceAll(".thumbnail.", ".");
        }
        return uri;
    }

    /**
     * The raw value is cached before decoding. Base64 content is decoded for the router and URL
     * checks, while ZlDecoder still receives the undecoded value. An empty value is not cached and
     * shows a scan-failure toast.
     */
    private void handleQRCode(int index, String url) {
        if (!Utils.isNullString(url)) {
            mQrCodeList.append(index, url);

            String result = decodeQrCodeInfo(url);

            if (CaptureUtils.INSTANCE.isRouterUrl(result)) {
                Router.open(this, result);
            } else if (CaptureUtils.INSTANCE.isUrl(result)) {
                UrlHandler.redirect(this, result);
            } else if (!ZlDecoder.getInstance().handleResult(this, url)) {
                ToastManager.show(this, R.string.sdk_scan_unsupport_qrcode);
            }
        } else {
            ToastManager.showToastShort(this, R.string.sdk_scan_scan_qrcode_fail);
        }
    }

    @SuppressLint("CheckResult")
    private void scanQrCode(Bitmap bitmap) {

        int index = mViewer.getCurrentItem();

        // 优先扫描历史结果
        if (mQrCodeList.get(index) != null) {
            handleQRCode(index, mQrCodeList.get(index));
            return;
        }

        // 尝试在本地解析
        if (bitmap != null && !bitmap.isRecycled()) {
            ScanResult result = ZlScanUtils.INSTANCE.decodeFromBitmap(this, bitmap);
            String value = result != null ? result.getValue() : "";
            // An empty local result falls through to the network fetch rather than reporting
            // failure.
            if (!Utils.isNullString(value)) {
                handleQRCode(index, value);
                return;
            }
        }

        String uri = transformPath(mImages.get(index).urlPath);
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(new Target<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Whatever is decoded, including an empty value, goes to handleQRCode,
                        // which reports failure for an empty one.
                        ScanResult result = ZlScanUtils.INSTANCE.decodeFromBitmap(AlbumPreviewActivity.this, resource);
                        String value = result != null ? result.getValue() : "";
                        handleQRCode(index, value);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });
    }


    /**
     * Returns the Base64-decoded text when the input is recognised as Base64; otherwise, or if
     * decoding throws IllegalArgumentException, returns the input unchanged.
     */
    private String decodeQrCodeInfo(String str) {
        ELog.d(TAG, "decodeQrCodeInfo, String = " + str);
        try {
            if (CodeUtils.isBase64String(str)) {
                str = CodeUtils.base64ToString(str);
                ELog.d(TAG, "isBase64String = true, afterDecode = " + str);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Pages are created on demand, and instantiateItem returns the PhotoViewCompat itself as the
     * page key, which isViewFromObject relies on.
     */
    private class ViewerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Image image = mImages.get(position);
            final String uri = transformPath(image.urlPath);
            PhotoViewCompat photoView = new PhotoViewCompat(AlbumPreviewActivity.this);
            // Tapping the photo anywhere closes the viewer.
            photoView.setOnPhotoTapListener((view, x, y) -> finish());

            if (isGifImage(image)) {
                photoView.setOnLongClickListener(view -> {
                    handleSave(true);
                    return true;
                });
                container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                loadGif(photoView, uri);

            } else {
                if (!Utils.isNullString(uri)) {
                    photoView.setOnLongClickListener(view -> {
                        // The currently shown drawable is converted to a bitmap so the scan can
                        // try it before downloading anything.
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(photoView.getDrawable());
                        handleSave(false, bitmap);
                        return true;
                    });
                    final GlideIgnoreParametersUrl url = new GlideIgnoreParametersUrl(AlbumPreviewActivity.this, uri);
                    if (isValidNetworkUrl(uri)) {
                        ProgressInterceptor.addListener(TaltevoApp.getApplication(), url.getCacheKey(), new ProgressListener() {
                            @Override
                            public void onProgress(int progress) {
                                photoView.setLoading(true);
                                photoView.setProgress(progress, 100);
                            }
                        });
                    }

                    // The first attempt uses only Glide's cache and the original size
                    // (Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL). A full image viewed
                    // earlier therefore shows at once, and a cache miss triggers the fallback.
                    Glide.with(AlbumPreviewActivity.this)
                            .load(isValidNetworkUrl(uri) ? url : FileProviderUtil.fromFile(AlbumPreviewActivity.this, uri))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    mHandler.post(() -> {
                                        if (isValidNetworkUrl(url.getCacheKey())) {
                                            ProgressInterceptor.removeListener(url.getCacheKey());
                                        }
                                        // A cache miss lands here and switches the page to the
                                        // screen-fitted load, which also decides the label and
                                        // flag.
                                        loadThumbnailImage(position, uri, photoView, true);
                                    });
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mHandler.post(() -> {
                                        mTvViewOriginalImage.setVisibility(View.GONE);
                                        if (isValidNetworkUrl(url.getCacheKey())) {
                                            ProgressInterceptor.removeListener(url.getCacheKey());
                                            photoView.setLoading(false);
                                        }
                                    });
                                    return false;
                                }
                            })
                            .onlyRetrieveFromCache(true)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .into(photoView);
                }

                // Only non-GIF pages are recorded, and the view is kept here even after
                // destroyItem removes it from the container.
                mPhotoViews.set(position, photoView);

                container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The file name is the current time in milliseconds plus an extension, for example
     * "12345.jpg". The image is fetched again by its full URL as a Bitmap, and the waiting dialog
     * is shown before the request starts.
     */
    private void saveOutImage(boolean isGif) {
        String fileName = System.currentTimeMillis() + (isGif ? ".gif" : ".jpg");

        showWaitingDialog();

        int currentItem = mViewer.getCurrentItem();
        String uri = transformPath(mImages.get(currentItem).urlPath);

        Glide.with(this)
                .asBitmap()
                .load(uri)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        hideProgressDialog();
                        ToastManager.showToastShort(AlbumPreviewActivity.this, R.string.toast_save_fail);
                        // Both callbacks return true, marking the result as handled so Glide does
                        // not deliver it to the target created by submit().
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        String imagePath = null;
                        try {
                            // insertImage returns a content URI string, or null on failure. The
                            // URI is resolved to a file path, and the media scanner is notified
                            // only if that file exists.
                            imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), resource, fileName, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        File fileFile = null;
                        if (imagePath != null) {
                            fileFile = new File(FileUtils.getFilePathFromContentUri(Uri.parse(imagePath), getContentResolver()));
                        }

                        if (fileFile != null && fileFile.exists()) {
                            Intent accessoryIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            accessoryIntent.setData(FileProviderUtil.fromFile(AlbumPreviewActivity.this, fileFile));
                            sendBroadcast(accessoryIntent);

                            ToastManager.showToastShort(AlbumPreviewActivity.this, R.string.image_save_to_album_success);
                        } else {
                            ToastManager.showToastShort(AlbumPreviewActivity.this, R.string.toast_save_fail);
                        }
                        hideProgressDialog();
                        return true;
                    }
                })
                .submit();
    }

    /**
     * 解除View及其子View背景Drawable的回调引用，并移除所有子View
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    /**
     * Checks both the file name and the URL for a case-insensitive ".gif" ending. For example,
     * "a.GIF" matches, but a URL ending in ".gif?x=1" does not.
     */
    private boolean isGifImage(Image image) {
        if (image != null
                && ((!Utils.isNullString(image.fileName) && image.fileName.toLowerCase().endsWith(".gif"))
                || (!Utils.isNullString(image.urlPath) && image.urlPath.toLowerCase().endsWith(".gif")))) {
            return true;
        }
        return false;
    }

    /**
     * Uses the application context and caches the source bytes on disk at original size. The
     * custom target toggles the loading indicator, sets the GifDrawable on the view and starts its
     * animation.
     */
    private void loadGif(final PhotoViewCompat targetView, String url) {

        Glide.with(getApplicationContext())
                .asGif()
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .into(new Target<GifDrawable>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        targetView.setLoading(true);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        targetView.setLoading(false);
                    }

                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        targetView.setLoading(false);
                        targetView.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });
    }


}
