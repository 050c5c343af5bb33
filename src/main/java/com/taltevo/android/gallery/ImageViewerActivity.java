/*
 * Shows a swipeable, zoomable full-screen pager of local or network images and, depending on an
 * action type, lets the user browse, delete the current image, or build a numbered selection to
 * hand back. Static launch helpers pack the image list and options into an intent (or, for more
 * than 100 images, a static field), and onCreate reads them back through initViews, initData,
 * initListener and customUiByActionType in that order. The pager adapter builds one
 * PhotoViewCompat per page, swapping in an edited copy recorded in
 * ImageGalleryUtils.mEditImageMaps when that file exists. A long press opens a save dialog that
 * writes the image to the shared Pictures folder on a background thread. Selection and deletion
 * changes are posted on the default EventBus as CheckImageEvent and DeleteImageEvent.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.event.CheckImageEvent;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.gallery.util.ImageGalleryUtils;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.image.IMGEditActivity;
import com.taltevo.android.sdk.scan.model.ScanResult;
import com.taltevo.android.sdk.scan.utils.CodeUtils;
import com.taltevo.android.sdk.scan.utils.ZlScanUtils;
import com.taltevo.android.sdk.widget.CheckView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageviewer.HackyViewPager;
import com.taltevo.android.sdk.widget.imageviewer.PhotoViewCompat;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.sdk.widget.zlimageview.ProgressInterceptor;
import com.taltevo.android.sdk.widget.zlimageview.ProgressListener;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureUtils;
import com.taltevo.android.support.qrcode.ZlDecoder;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.MediaStoreManager;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class ImageViewerActivity extends BaseFragmentActivity {
    /**
     * Log tag for the ELog debug output in decodeQrCodeInfo.
     */
    private final static String TAG = ImageViewerActivity.class.getSimpleName();

    public static final int ACTION_TYPE_BROWSE = 0;  //浏览
    public static final int ACTION_TYPE_SEND = 1;    //发送
    public static final int ACTION_TYPE_DELETE = 2; //删除
    public static final int ACTION_TYPE_CHOOSE = 3; //选择

    public static final int CHOOSE_REQUEST_CODE = 100;

    /**
     * Intent extra keys shared with callers; ACTION_IMAGES is only filled when the list has 100
     * images or fewer, see setImages.
     */
    public static final String ACTION_IMAGE_INDEX = "image_index";
    public static final String ACTION_IMAGES = "images";
    public static final String ACTION_TYPE = "action_type";
    public static final String ACTION_NEED_DEL = "action_need_del";
    public static final String KEY_EDITABLE = "editable";

    /**
     * Extra carrying the per-file byte limit that applies while the original option is on; read
     * into mImgSizeLimit with a 10 MiB default.
     */
    private static final String KEY_SIZE_LIMIT = "key_size_limit";
    private static final String FILE_EXT_JPG = ".jpg";

    /**
     * Starting state of the original-size checkbox, from KEY_ORIGINAL_ENABLE (default true);
     * returnResult later sets needCompress to the inverse of the checkbox.
     */
    private boolean mOriginalEnable;
    private static final String KEY_SHOW_ORIGINAL_BTN = "key_show_original_btn";
    public static final String KEY_ORIGINAL_ENABLE = "key_original_enable";
    private static final String KEY_DELETE_FLAG = "deleteFlag";
    private boolean editable = true;
    private boolean isShowOriginalBtn;
    /**
     * Value passed through unchanged into every DeleteImageEvent this screen posts.
     */
    private int deleteFlag;
    /**
     * Longer screen side in pixels, e.g. 2340 on a 1080x2340 display; passed to the ImageLoader
     * and used as the bound for send-mode decoding.
     */
    private int mMaxImageSize;
    //QR code map
    private SparseArray<String> mQrCodeList = new SparseArray<>();
    /**
     * Save dialog, created lazily on the first long press and reused after that.
     */
    private BottomDialog mBottomDialog;
    /**
     * When true, onDestroy deletes the file behind every image still in mImages.
     */
    private boolean needDel = false;
    /**
     * Image most recently handed to the editor; set in editImage.
     */
    private Image mEditImage;

    /**
     * Shortcut that starts the viewer with editing enabled and delete flag 0.
     */
    public static void activeActivity(final Context activity, final ArrayList<Image> images, final int index, final int actionType) {
        activeActivity(activity, images, index, actionType, true, 0);
    }

    /**
     * Writes images (through setImages), start index, action type, editable and delete flag into
     * one bundle; a null context returns without starting anything.
     */
    public static void activeActivity(final Context activity, final ArrayList<Image> images, final int index, final int actionType, boolean editable, int deleteFlag) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        setImages(images, bundle);
        bundle.putInt(ACTION_IMAGE_INDEX, index);
        bundle.putInt(ACTION_TYPE, actionType);
        bundle.putBoolean(KEY_EDITABLE, editable);
        bundle.putInt(KEY_DELETE_FLAG, deleteFlag);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }
    /**
     * 增加标题名参数
     * @param activity
     * @param title
     * @param images
     * @param index
     * @param actionType
     * @param needDel true表示该界面查看的是图片的缓存，退出的时候应该清理
     */
    public static void activeActivity(final Context activity, String title, final ArrayList<Image> images,
                                      final int index, final int actionType, boolean needDel) {
        // Unlike the other overloads this one stores no editable or delete flag, so onCreate falls
        // back to editable true and deleteFlag 0; the title goes under the "displayName" key.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        setImages(images, bundle);
        bundle.putString("displayName", title);
        bundle.putInt(ACTION_IMAGE_INDEX, index);
        bundle.putInt(ACTION_TYPE, actionType);
        bundle.putBoolean(ACTION_NEED_DEL,needDel);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * When param.requestCode is set, the context is cast to Activity and started for a result, so
     * a caller asking for a result must pass an Activity; a null selectLimit leaves the extra out
     * and initData then uses 9.
     */
    public static void activeActivity(Context context, @NonNull Param param) {
        if (context == null || param == null) {
            return;
        }
        Intent intent = new Intent(context, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        ImageViewerActivity.setImages(param.images, bundle);
        bundle.putInt(ACTION_IMAGE_INDEX, param.index);
        if (param.selectLimit != null) {
            bundle.putInt("img_request_num", param.selectLimit);
        }
        bundle.putInt(KEY_SIZE_LIMIT, param.sizeLimit);
        bundle.putInt(ACTION_TYPE, param.actionType);
        bundle.putBoolean(KEY_SHOW_ORIGINAL_BTN, param.isShowOriginalBtn);
        bundle.putBoolean(KEY_ORIGINAL_ENABLE, param.originalEnable);
        bundle.putBoolean(KEY_EDITABLE, param.editable);
        bundle.putInt(KEY_DELETE_FLAG, param.deleteFlag);
        intent.putExtras(bundle);
        if (param.requestCode == null) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, param.requestCode.intValue());
        }
    }

    /**
     * Mutable launch options; the fields are package-private, so only code in this package can
     * fill them. Defaults are index 0, originalEnable and editable true, and zero, false or null
     * for the rest.
     */
    public static class Param {
        ArrayList<Image> images;
        int index = 0;
        int actionType;
        Integer requestCode;
        int sizeLimit;
        Integer selectLimit;
        boolean originalEnable = true;
        boolean isShowOriginalBtn;
        boolean editable = true;
        int deleteFlag;
    }

    /**
     * Carries lists of more than 100 images from setImages to getImages outside the intent; being
     * static, it keeps a reference to the caller's list until getImages takes it.
     */
    public static List<Image> mStaticImages;
    /**
     * Picks the transport by size. With 101 or more images the list goes to mStaticImages and the
     * bundle gets none. With 100 or fewer it goes into the bundle, and the static field is cleared
     * so a large list left over from an earlier launch is not picked up.
     */
    private static void setImages(ArrayList<Image> images,Bundle bundle) {
        if (images != null && images.size() > 100) {
            mStaticImages = images;
        } else {
            bundle.putParcelableArrayList(ACTION_IMAGES, images);
            mStaticImages = null;
        }
    }

    /**
     * Byte limit per file while the original box is checked: 10 * 1024 * 1024 = 10485760 bytes
     * unless KEY_SIZE_LIMIT overrides it.
     */
    private int mImgSizeLimit = 10 * 1024 * 1024;
    private HackyViewPager mViewer;
    private ArrayList<Image> mImages;
    /**
     * Selected images in the order they were checked; for each one, list position + 1 equals its
     * index field.
     */
    private ArrayList<Image> mSelectedImages = new ArrayList<>();
    /**
     * Current page; kept in step by onPageSelected and used to restore the page after the editor
     * returns.
     */
    private int imageIndex;
    private ViewerPagerAdapter mViewerPagerAdapter;
    private int actionType;
    /**
     * Maximum number of images that can be checked, from "img_request_num" (default 9); in JSON
     * launch mode it is never set and stays 0.
     */
    private int selectLimit;
    private FrameLayout mBottomToolbar;
    private LinearLayout mOriginalLayout;
    private CheckBox mOriginal;
    private TextView mTvOrigin;
    private MaterialButton mButtonApply;
    private CheckView mCheckbox;

    private ImageLoader mImageLoader;
    /**
     * True while a photo tap has hidden the bars, so the next tap shows them again.
     */
    private boolean showToolbar;
    private ZlNavigationBar mZlNavigationBar;
    /**
     * Created in onCreate on the main thread, so runnables posted from Glide callbacks run there.
     */
    private Handler mHandler;

    private ViewGroup mMainLayout;
    /**
     * Built once on the first delete request and reused.
     */
    private BottomDialog bottomDialog;//执行删除操作的弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_viewer);
        // These reads must come before initViews, which sets visibility and checkbox state from
        // them.
        isShowOriginalBtn = getIntent().getBooleanExtra(KEY_SHOW_ORIGINAL_BTN, true);
        mOriginalEnable = getIntent().getBooleanExtra(KEY_ORIGINAL_ENABLE, true);
        mImgSizeLimit = getIntent().getIntExtra(KEY_SIZE_LIMIT, 10 * 1024 * 1024);
        editable = getIntent().getBooleanExtra(KEY_EDITABLE,true);
        //init statusBar
        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.black)
                .init();

        mHandler = new Handler();

        // The order matters. initData sets the actionType that customUiByActionType reads. It also
        // runs updateState, which may uncheck the original box, before initListener attaches the
        // checked-change listener, so startup posts no CheckImageEvent.
        initViews();
        initData();
        initListener();
        customUiByActionType(actionType);
    }

    /**
     * Reloads the pages after an image edit so the edited image is shown.
     *
     * @param requestCode 0 for the image editor.
     * @param resultCode  {@link Activity#RESULT_OK},if ok.
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one editImage uses for the editor. A fresh adapter forces every
        // page to be rebuilt, and instantiateItem then finds the edited file through
        // mEditImageMaps.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mViewerPagerAdapter = new ViewerPagerAdapter();
            mViewer.setAdapter(mViewerPagerAdapter);
            //set current item.
            mViewer.setCurrentItem(imageIndex);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initViews() {
        mZlNavigationBar = (ZlNavigationBar) findViewById(R.id.zl_navigation_bar);
        setNavigationBar(mZlNavigationBar);

        mZlNavigationBar.setBackgroundColor(ContextCompat.getColor(this, R.color.alpha_black_percent_80));

        mViewer = (HackyViewPager) findViewById(R.id.pager);
        mMainLayout = (ViewGroup) findViewById(R.id.image_viewer_main_layout);

        mBottomToolbar = (FrameLayout) findViewById(R.id.bottom_toolbar);
        mOriginalLayout = (LinearLayout) findViewById(R.id.originalLayout);
        // The original-size row is hidden only when KEY_SHOW_ORIGINAL_BTN was passed as false.
        mOriginalLayout.setVisibility(isShowOriginalBtn ? View.VISIBLE : View.GONE);
        mOriginal = (CheckBox) findViewById(R.id.original);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.image_edit_preview_original_selector);
        if(drawable != null) {
            // Tints the selector drawable with a colour state list so the checked and unchecked
            // states get distinct colours; skipped if the drawable cannot be loaded.
            mOriginal.setButtonDrawable(TintUtils.tintDrawableStateList(
                    drawable, ContextCompat.getColorStateList(this, R.color.image_edit_preview_original_statelist)));
        }
        mTvOrigin = (TextView) findViewById(R.id.tv_original);
        // A tap anywhere on the row toggles the checkbox through mMildClickListener.
        mOriginalLayout.setOnClickListener(mMildClickListener);
        mButtonApply = (MaterialButton) findViewById(R.id.button_apply);

        // Runs before initListener, so this initial state posts no event.
        mOriginal.setChecked(mOriginalEnable);
        // The edit button is hidden when the launcher passed editable as false.
        findViewById(R.id.button_edit).setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    public void initData() {
        Intent intent = getIntent();
        // Two launch formats. When "launch-mode" is "json" (ignoring case), a JSON string comes
        // under "arg"; otherwise the extras come from activeActivity. In JSON mode actionType
        // keeps its default 0, so the screen browses.
        if ("json".equalsIgnoreCase(intent.getStringExtra("launch-mode"))) {
            try {
                JSONObject arg = new JSONObject(intent.getStringExtra("arg"));
                mImages = new ArrayList<>();

                String url = arg.getString("url", null);
                // Each entry of "group" is a url string wrapped in its own Image.
                JSONArray group = arg.getJSONArraySecurity("group");
                for (int i = 0, len = group.length(); i < len; i++) {
                    mImages.add(new Image(group.getString(i)));
                }

                // A lone url with an empty group becomes a one-image list.
                if (mImages.size() == 0 && url != null) {
                    mImages.add(new Image(url));
                }

                // Example: group [a, b, c], url "b", index 0. Entry a does not match, so the
                // search finds b at 1. If no entry matches, the index becomes -1. An index outside
                // the list is left as it is and skips this check.
                imageIndex = arg.getInt("index", 0);
                if (url != null && imageIndex >= 0 && imageIndex < mImages.size()) {
                    if (!url.equals(mImages.get(imageIndex).urlPath)) {//imageIndex is wrong.
                        imageIndex = -1;
                        for (int i = 0; i < mImages.size(); i++) {
                            if (url.equals(mImages.get(i).urlPath)) {
                                imageIndex = i;
                                break;
                            }
                        }
                    }
                }

                //get imageIndex is wrong.
                if (imageIndex < 0) {
                    ToastManager.showToastShort(this, R.string.toast_wrong_params);
                    finish();
                }

            } catch (JSONException e) {
                // Any JSONException closes the screen with the same wrong-params toast as a bad
                // index.
                e.printStackTrace();
                ToastManager.showToastShort(this, R.string.toast_wrong_params);
                finish();
            }
        } else {
            // Defaults to 9 when the launcher set no selection limit.
            selectLimit = getIntent().getIntExtra("img_request_num", 9);

            mImages = getImages();
            imageIndex = intent.getIntExtra(ACTION_IMAGE_INDEX, 0);
            actionType = intent.getIntExtra(ACTION_TYPE, 0);
            needDel = intent.getBooleanExtra(ACTION_NEED_DEL, false);
            deleteFlag = intent.getIntExtra(KEY_DELETE_FLAG, 0);
        }
        mMaxImageSize = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
        mImageLoader = new ImageLoader(this, mMaxImageSize);
        mImageLoader.setCurrentIndex(imageIndex);
        // The adapter is built before the null fallback below; getCount treats a null list as zero
        // pages.
        mViewerPagerAdapter = new ViewerPagerAdapter();
        mViewer.setAdapter(mViewerPagerAdapter);
        //set current item.
        mViewer.setCurrentItem(imageIndex);

        // The selection loop, updateTitle and later handlers all need a non-null list.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }

        // Images that arrive with isChecked true seed the selection in list order; their index
        // values are kept as passed.
        for (Image image : mImages) {
            if (image.isChecked) {
                mSelectedImages.add(image);
            }
        }
        updateTitle(imageIndex);
        updateState(mSelectedImages.size());
    }

    /**
     * Prefers the bundle list. Only when that is null or empty and the static list has items does
     * it copy mStaticImages, then clear and drop the static reference. The copy is taken before
     * clear() because the static field holds the same list object the caller passed.
     */
    private ArrayList<Image> getImages() {
        ArrayList<Image> images = getIntent().getParcelableArrayListExtra(ACTION_IMAGES);
        if (CollectionUtils.isEmpty(images) && CollectionUtils.isNotEmpty(mStaticImages)) {
            images = new ArrayList<>(mStaticImages);
            mStaticImages.clear();
            mStaticImages = null;
        }
        return images;
    }

    /**
     * Shows "position/total", e.g. page index 2 of 5 gives "3/5", unless the inherited
     * mActionBarTitle is non-empty, in which case that title is used.
     */
    private void updateTitle(int index) {
        if (Utils.isNullString(mActionBarTitle)) {
            String title = (index + 1) + "/" + mImages.size();
            setTitle(title);
        } else {
            setTitle(mActionBarTitle);
        }
    }

    /**
     * Browse and delete pad the content by the navigation bar height and hide the bottom toolbar;
     * send, choose and any other value show the toolbar with no padding.
     */
    private void customUiByActionType(int actionType) {
        if (actionType == ACTION_TYPE_BROWSE || actionType == ACTION_TYPE_DELETE) {
            mMainLayout.setPadding(0, mZlNavigationBar.getBarDefaultHeight(), 0, 0);
            mBottomToolbar.setVisibility(View.GONE);
        } else {
            mMainLayout.setPadding(0, 0, 0, 0);
            mBottomToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void initListener() {
        findViewById(R.id.button_edit).setOnClickListener(mMildClickListener);
        mButtonApply.setOnClickListener(mMildClickListener);

        mViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps imageIndex current so onActivityResult can return to this page after an
                // edit.
                imageIndex = position;
                updateTitle(mViewer.getCurrentItem());
                invalidateOptionsMenu();
                if (actionType == ACTION_TYPE_CHOOSE && mCheckbox != null) {
                    Image image = mImages.get(mViewer.getCurrentItem());
                    // Only a positive selection number, or Integer.MIN_VALUE for an unchecked
                    // image, is pushed to the check view; for index 0, setCheckedNum is not
                    // called.
                    if(image.index == Integer.MIN_VALUE || image.index > 0) {
                        mCheckbox.setCheckedNum(image.index);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posts a CheckImageEvent with -1 instead of a page position on every change. When the box
        // is turned on, it scans the selected files in order. The first file over the limit (e.g.
        // 12 MB against 10485760 bytes) shows its selection number and unchecks the box, which
        // re-enters this listener with false and posts a second event.
        mOriginal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EventBus.getDefault().post(new CheckImageEvent(-1, isChecked));
            if (isChecked) {
                for (Image image : mSelectedImages) {
                    // File.length() returns 0 for a path with no file behind it, such as a network
                    // url, so such images never trip the limit.
                    File file = new File(image.urlPath);
                    if (file.length() > mImgSizeLimit) {
                        ToastManager.showToastShort(ImageViewerActivity.this, getString(R.string.toast_image_size_exceed_the_limit_with_index, image.index));
                        mOriginal.setChecked(false);
                        break;
                    }
                }
            }
        });
    }

    /**
     * A result is set only for RESULT_OK with a non-empty selection; otherwise the screen just
     * finishes. Each selected image is changed in place: urlPath becomes the edited copy when that
     * file exists, and needCompress is true unless the original box is checked. The list goes back
     * inside the launching intent under "files".
     */
    private void returnResult(int result) {
        if (result == RESULT_OK && CollectionUtils.isNotEmpty(mSelectedImages)) {
            for (Image image : mSelectedImages) {
                String editFilePath = ImageGalleryUtils.mEditImageMaps.get(image.urlPath);
                if(!Utils.isNullString(editFilePath) && new File(editFilePath).exists()) {
                    image.urlPath = editFilePath;
                }
                image.needCompress = !mOriginal.isChecked();
            }

            final Intent intent = getIntent();
            intent.putParcelableArrayListExtra("files", mSelectedImages);
            setResult(result, intent);
        }
        finish();
    }

    /**
     * instantiate MenuItem
     *
     * @param navigationBar
     */
    @Override
    protected void onInitZlNavigation(final ZlNavigationBar navigationBar) {
        // Delete mode adds an icon with menu id 0, which onMenuClick routes to deleteImage. Choose
        // mode inflates a countable check view and wires it up only when the current page index is
        // inside the list. The choose case falls through into the send case's break.
        super.onInitZlNavigation(navigationBar);
        switch (actionType) {
            case ACTION_TYPE_DELETE:
                navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_delete_btn_normal);
                break;
            case ACTION_TYPE_CHOOSE:
                View customMenuView = navigationBar.addCustomMenuView(LayoutInflater.from(this).inflate(R.layout.layout_menu_checkbox, null));
                mCheckbox = (CheckView) customMenuView.findViewById(R.id.check_view);
                if (mCheckbox != null && mImages != null
                        && mViewer.getCurrentItem() >= 0 && mViewer.getCurrentItem() < mImages.size()) {
                    final Image image = mImages.get(mViewer.getCurrentItem());

                    mCheckbox.setCountable(true);
                    if(image.index == Integer.MIN_VALUE || image.index > 0) {
                        mCheckbox.setCheckedNum(image.index);
                    }
                    mCheckbox.setOnClickListener(mMildClickListener);
                }
            case ACTION_TYPE_SEND:
                break;
        }
    }

    @Override
    public boolean onMenuClick(int id) {
        // Id 0 is the delete icon added in onInitZlNavigation; all other ids go to the base class.
        switch (id) {
            case 0:
                deleteImage();
                return true;
            default:
                return super.onMenuClick(id);
        }
    }

    @Override
    public boolean onHomeBackClick() {
        // The navigation bar's home button behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    /**
     * One listener shared by the back, edit, original-row, apply and check views, dispatching on
     * the view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.button_back) {
                onBackPressed();
                return;
            }

            if (v.getId() == R.id.button_edit) {
                editImage();
                return;
            }

            if (v.getId() == R.id.originalLayout) {
                mOriginal.setChecked(!mOriginal.isChecked());
                return;
            }

            // Outside choose mode, apply returns RESULT_OK with the launch intent unchanged; in
            // choose mode returnResult attaches the selection.
            if (v.getId() == R.id.button_apply) {
                if (actionType != ACTION_TYPE_CHOOSE) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    returnResult(RESULT_OK);
                }
                return;
            }

            // Checking passes three guards in order: the size limit (only while the original box
            // is on), the count limit, then the duplicate test. Example with selectLimit 9:
            // checking a tenth image shows a toast and changes nothing.
            if (v.getId() == R.id.check_view) {
                Image image = mImages.get(mViewer.getCurrentItem());
                if (!image.isChecked) {
                    File file = new File(image.urlPath);
                    if (mOriginal.isChecked() && file.length() > mImgSizeLimit) {
                        ToastManager.showToastShort(ImageViewerActivity.this, R.string.toast_image_size_exceed_the_limit);
                        return;
                    }
                    if (mSelectedImages.size() >= selectLimit) {
                        ToastManager.showToastShort(ImageViewerActivity.this
                                , getString(R.string.toast_image_multi_chooser, selectLimit));
                        return;
                    }
                    if (mSelectedImages.indexOf(image) == -1) {
                        image.isChecked = true;
                        mSelectedImages.add(image);
                        // The selection number is the new list size, so the first checked image
                        // gets 1 and the third gets 3.
                        image.index = mSelectedImages.size();
                        mCheckbox.setCheckedNum(image.index);
                        updateState(mSelectedImages.size());
                        mButtonApply.setText(getString(R.string.finish_image_multi_chooser, mSelectedImages.size()));
                    }
                } else {
                    // Unchecking renumbers the rest: every image numbered above the removed one
                    // moves down by one, e.g. A=1, B=2, C=3 with B removed leaves A=1, C=2.
                    // Unselected images hold Integer.MIN_VALUE, so the loop never changes them.
                    if (mSelectedImages.indexOf(image) != -1) {
                        image.isChecked = false;

                        for (Image i : mImages) {
                            if(i.index > image.index) {//重排选中序号
                                i.index --;
                            }
                        }
                        image.index = Integer.MIN_VALUE;
                        mCheckbox.setCheckedNum(image.index);
                        mSelectedImages.remove(image);
                        updateState(mSelectedImages.size());
                    }
                }

                // Reached only when no guard returned early; carries the current page and the
                // original-box state.
                EventBus.getDefault().post(new CheckImageEvent(mViewer.getCurrentItem(), mOriginal.isChecked()));

            }
        }
    };

    /**
     * With nothing selected, the original option is disabled, dimmed to half alpha and unchecked,
     * and apply is disabled. Any positive count re-enables them and shows the count in the apply
     * label. Unchecking here fires the checked listener once it is attached.
     */
    private void updateState(int selectedCount) {
        if (selectedCount == 0) {
            mOriginalLayout.setEnabled(false);
            mOriginal.setAlpha(0.5f);
            mOriginal.setEnabled(false);
            mOriginal.setChecked(false);
            mTvOrigin.setEnabled(false);
            mButtonApply.setText(R.string.confirm_image_multi_chooser);
            mButtonApply.setEnabled(false);
        } else {
            mOriginalLayout.setEnabled(true);
            mOriginal.setAlpha(1f);
            mOriginal.setEnabled(true);
            mTvOrigin.setEnabled(true);
            mButtonApply.setText(getString(R.string.finish_image_multi_chooser, selectedCount));
            mButtonApply.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * One page per image. Each page is a new PhotoViewCompat that the adapter adds to the
     * container itself and returns as the page key, which is why isViewFromObject compares by
     * identity.
     */
    private class ViewerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Image image = mImages.get(position);
            String urlPath = image.urlPath;
            // An existing edited file replaces the path and forces the non-GIF path for this page.
            String urlEditPath = ImageGalleryUtils.mEditImageMaps.get(image.urlPath);
            boolean gifImage = isGifImage(image);
            if(!Utils.isNullString(urlEditPath) && new File(urlEditPath).exists()) {
                urlPath = urlEditPath;
                gifImage = false;
            }

            final PhotoViewCompat photoView = new PhotoViewCompat(ImageViewerActivity.this);

            // Tap-to-toggle bars is wired only in send and choose modes, where the bottom toolbar
            // is in use; browse and delete pages ignore taps.
            if (actionType == ACTION_TYPE_SEND || actionType == ACTION_TYPE_CHOOSE) {
                photoView.setOnPhotoTapListener((view, x, y) -> {
                    if (showToolbar) {//show
                        runOnUiThread(() -> {
                            mZlNavigationBar.setVisibility(View.VISIBLE);
                            mBottomToolbar.setVisibility(View.VISIBLE);
                            showToolbar = false;
                        });
                    } else {//hide
                        mZlNavigationBar.setVisibility(View.GONE);
                        mBottomToolbar.setVisibility(View.GONE);
                        showToolbar = true;
                    }

                });
            }

            // Network paths may lose their thumbnail segment here; a null path becomes an empty
            // string before loading.
            urlPath = transformPath(urlPath);
            if (urlPath == null) {
                urlPath = "";
            }
            //support network url.if supported,then wrapper it.
            boolean isNetworkImage = isValidNetworkUrl(urlPath);
            // Registers a progress listener keyed by the normalized HttpUrl string; each callback
            // turns the loading state on and shows progress out of 100. The Glide listeners below
            // remove it with the same key.
            if (isNetworkImage) {
                final HttpUrl httpUrl = HttpUrl.get(urlPath);
                ProgressInterceptor.addListener(TaltevoApp.getApplication(), httpUrl.toString(), new ProgressListener() {
                    @Override
                    public void onProgress(int index) {
                        photoView.setLoading(true);
                        photoView.setProgress(index, 100);
                    }
                });
            }

            //check if gif and create anim file,if another format.
            if (gifImage) {
                // GIF pages add the view first and then load through loadGif, which drives the
                // loading indicator itself.
                photoView.setOnLongClickListener(v -> {
                    handleSave(true);
                    return true;
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadGif(photoView, urlPath);
            } else {
                final String finalUrlPath = urlPath;
                photoView.setOnLongClickListener(v -> {
                    handleSave(false);
                    return true;
                });

                switch (actionType) {
                    case ACTION_TYPE_BROWSE:
                    case ACTION_TYPE_DELETE:
                        updateTitle(mViewer.getCurrentItem());
                        //refresh menu item
                        invalidateOptionsMenu();
                        // Network images cache their downloaded data on disk and may use the
                        // memory cache. Local files skip both caches, so every page rebuild
                        // rereads the file, for example after an edit has replaced it.
                        RequestBuilder requestBuilder = Glide.with(ImageViewerActivity.this)
                                .load(finalUrlPath)
                                .diskCacheStrategy(isNetworkImage ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE)
                                .skipMemoryCache(!isNetworkImage);

                        requestBuilder.apply(new RequestOptions().priority(Priority.HIGH).fitCenter())
                                .listener(new RequestListener<Drawable>() {
                                    // Both outcomes post to the main-thread handler to remove the
                                    // progress listener and clear the loading state; returning
                                    // false lets Glide go on with its default handling and set the
                                    // result or error on the view.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        //remove progressListener
                                        mHandler.post(() -> {
                                            if (isNetworkImage) {
                                                ProgressInterceptor.removeListener(HttpUrl.get(finalUrlPath).toString());
                                                photoView.setLoading(false);
                                            }
                                        });
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        //remove progressListener
                                        mHandler.post(() -> {
                                            if (isNetworkImage) {
                                                ProgressInterceptor.removeListener(HttpUrl.get(finalUrlPath).toString());
                                                photoView.setLoading(false);
                                            }
                                        });
                                        return false;
                                    }
                                })
                                .into(photoView);
                        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    case ACTION_TYPE_SEND:
                        // Send mode shows a decoded bitmap instead of a Glide load, so network
                        // progress and caching do not apply to it.
                        photoView.setImageBitmap(ImageUtils.decodeThumbnail(ImageViewerActivity.this, mImages.get(0).urlPath, mMaxImageSize));
                        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    case ACTION_TYPE_CHOOSE:
                        // Choose mode loads exactly as browse and delete do, with the same cache
                        // rules and progress cleanup.
                        updateTitle(mViewer.getCurrentItem());
                        //refresh menu item
                        invalidateOptionsMenu();
                        RequestBuilder requestBuilder1 = Glide.with(ImageViewerActivity.this)
                                .load(finalUrlPath)
                                .diskCacheStrategy(isNetworkImage ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE)
                                .skipMemoryCache(!isNetworkImage);

                        requestBuilder1.apply(new RequestOptions().priority(Priority.HIGH).fitCenter())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        //remove progressListener
                                        mHandler.post(() -> {
                                            if (isNetworkImage) {
                                                ProgressInterceptor.removeListener(HttpUrl.get(finalUrlPath).toString());
                                                photoView.setLoading(false);
                                            }
                                        });
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        //remove progressListener
                                        mHandler.post(() -> {
                                            if (isNetworkImage) {
                                                ProgressInterceptor.removeListener(HttpUrl.get(finalUrlPath).toString());
                                                photoView.setLoading(false);
                                            }
                                        });
                                        return false;
                                    }
                                })
                                .into(photoView);
                        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    // Any other action type gets a wrap-content page with no image loaded.
                    default:
                        container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        break;
                }
            }

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that scroll out of range are removed; instantiateItem builds a fresh view if
            // they come back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private boolean isValidNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    protected void onDestroy() {
        // Cached copies opened with needDel are deleted file by file; missing files are skipped.
        if(needDel&&mImages!=null){
            //删除cache文件
            for(Image i:mImages){
                File f=new File(i.urlPath);
                if(f.exists()){
                    f.delete();
                }
            }
        }
        mImageLoader.clearCache();
        // Detaches background drawables and empties the view tree before the activity is
        // destroyed.
        unbindDrawables(mMainLayout);
        System.gc();
        super.onDestroy();
    }

    /**
     * The dialog offers a single item, id 0, which saves the current image; it is built once and
     * reused across pages.
     */
    private void handleSave(final boolean isGif) {
        if (mBottomDialog == null) {
            List<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, R.string.button_save_img, 0));
            mBottomDialog = new BottomDialog(this, items, (item) -> {
                switch (item.getId()) {
                    case 0:
                        saveOutImage();
                        break;
                    case 1:
                        scanQrCode();
                        break;
                }
            });
        }

        mBottomDialog.show();
    }

    /**
     * transformat thumbnail file path,if necessary.
     *
     * @param path
     */
    private String transformPath(String path) {
        //针对ACTION_TYPE_DELETE和ACTION_TYPE_BROWSE这两种状态做处理.
        if (path != null && path.startsWith("http") && (actionType == ACTION_TYPE_DELETE || actionType == ACTION_TYPE_BROWSE)) {
            // Only http-prefixed paths in browse and delete modes are changed, e.g.
            // ".../p.thumbnail.jpg" becomes ".../p.jpg". scanQrCode and saveOutImage pass their
            // paths through here too, so they use the same file that the page shows.
            if (path.contains(".thumbnail.")) {
                path = path.replaceAll(".thumbnail.", ".");
            }
        }
        return path;
    }

    /**
     * Caches the raw code under the page index before acting on it, so a second scan of the same
     * page skips image decoding. Routing order is router url, then any url, then ZlDecoder with
     * the raw, not base64-decoded, string; if nothing handles it, an unsupported toast is shown. A
     * null or empty code shows the scan-failed toast.
     */
    private void handleQRCode(int index, String qrCode) {
        if (!Utils.isNullString(qrCode)) {
            mQrCodeList.append(index, qrCode);
            //解码
            String decodeInfo = decodeQrCodeInfo(qrCode);

            if (CaptureUtils.INSTANCE.isRouterUrl(decodeInfo)) {
                Router.open(this, decodeInfo);
            } else if (CaptureUtils.INSTANCE.isUrl(decodeInfo)) {
                UrlHandler.redirect(this, decodeInfo);
            } else {
                final boolean handled = ZlDecoder.getInstance().handleResult(this, qrCode);
                if (!handled) {
                    //不支持的二维码
                    ToastManager.show(this, R.string.sdk_scan_unsupport_qrcode);
                }
            }
        } else {
            ToastManager.showToastShort(this, R.string.sdk_scan_scan_qrcode_fail);
        }
    }

    /**
     * Uses the cached code for this page if there is one; otherwise loads the page's path as a
     * bitmap and decodes it in the target's onResourceReady.
     */
    private void scanQrCode() {
        final int index = mViewer.getCurrentItem();
        if (mQrCodeList.get(index) != null) {
            handleQRCode(index, mQrCodeList.get(index));
        } else {
            String urlPath = transformPath(mImages.get(index).urlPath);
            Glide.with(this)
                    .asBitmap()
                    .load(urlPath)
                    .into(new Target<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //解码图片并获取二维码中的字符信息
                            final ScanResult scanResult = ZlScanUtils.INSTANCE.decodeFromBitmap(ImageViewerActivity.this, resource);
                            // A null scan result is passed on as an empty code.
                            final String qrCode = scanResult != null ? scanResult.getValue() : "";
                            handleQRCode(index, qrCode);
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

    /**
     * Returns the base64-decoded text when the code passes CodeUtils.isBase64String; on any other
     * input, or if decoding throws IllegalArgumentException, it returns the raw code.
     */
    private String decodeQrCodeInfo(String qrCode) {
        ELog.d(TAG, "decodeQrCodeInfo, String = " + qrCode);
        try {
            if (CodeUtils.isBase64String(qrCode)) {
                String afterDecode = CodeUtils.base64ToString(qrCode);
                ELog.d(TAG, "isBase64String = true, afterDecode = " + afterDecode);
                return afterDecode;
            }
            return qrCode;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return qrCode;
    }

    /**
     * The output name is the current millis plus ".jpg" when the image has no fileName, otherwise
     * "_" plus that name, e.g. "cat.png" becomes "_cat.png".
     */
    private void saveOutImage() {
        Image image = mImages.get(mViewer.getCurrentItem());
        final String fileName = Utils.isNullString(image.fileName)
                ? System.currentTimeMillis() + FILE_EXT_JPG : "_" + image.fileName;

        showWaitingDialog();

        // 这里需要用数组的原因，lambda says:"Local variable out defined in an enclosing scope must be final or effectively final"
        final String[] out = {""};
        // The job runs on the app thread pool and returns a string resource id, so the completion
        // callback can both judge success and pick the toast text.
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Integer>() {
                    @Override
                    public Integer run(ThreadPool.JobContext jc) {
                        boolean isSaveSuccess = false;

                        // A null temp file skips every step, and the job reports failure.
                        File tempFile = ZlFileManager.getTempFile(ImageViewerActivity.this, fileName);
                        if (null != tempFile) {
                            String urlPath = transformPath(image.urlPath);
                            //保存本地缓存文件
                            mImageLoader.saveOut(urlPath, tempFile.getAbsolutePath());

                            // The loader step counts as done only if the temp file exists
                            // afterwards.
                            if (tempFile.exists()) {
                                // From Android Q on, the file is written through MediaStore into
                                // Pictures/SavedPictures with MIME type image/jpeg, whatever the
                                // name's extension.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    //scoped storage: write through MediaStore
                                    String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "SavedPictures" + File.separator;
                                    // out[0] holds the path shown in the success toast: the
                                    // relative MediaStore path here, and an absolute path on older
                                    // versions.
                                    out[0] = relativePath + fileName;
                                    // add to gallery
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName);
                                    values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg");
                                    values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath);
                                    Uri uri = MediaStoreManager.insertIntoImages(ImageViewerActivity.this, values);
                                    OutputStream outputStream = null;
                                    // Success is set only after the copy finishes; whichever way
                                    // the copy ends, the stream is closed and the temp file is
                                    // deleted in finally.
                                    try {
                                        outputStream = getContentResolver().openOutputStream(uri);
                                        FileUtils.copy(new FileInputStream(tempFile), outputStream);
                                        isSaveSuccess = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (outputStream != null) {
                                            try {
                                                outputStream.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        tempFile.delete();
                                    }
                                } else {
                                    // Before Q, the temp file is moved into the public
                                    // Pictures/SavedPictures folder. Success requires the target
                                    // file to exist afterwards, and a media scan then registers
                                    // it.
                                    File outDir = new File(Environment.getExternalStoragePublicDirectory(Environment
                                            .DIRECTORY_PICTURES), "SavedPictures");
                                    File outFile = new File(outDir, fileName);
                                    out[0] = outFile.getAbsolutePath();
                                    com.taltevo.android.utils.FileUtils.renameTo(tempFile, outFile);
                                    tempFile.delete();

                                    if (outFile.exists()) {
                                        isSaveSuccess = true;
                                        scanFile(outFile.getAbsolutePath());
                                    }
                                }
                            }

                        }
                        if (isSaveSuccess) {
                            return R.string.toast_save_success;
                        } else {
                            return R.string.toast_save_fail;
                        }
                    }
                }, future -> {
                    // Runs after the job: hides the waiting dialog, then shows the saved location
                    // on success or the failure string id otherwise.
                    hideProgressDialog();

                    if (R.string.toast_save_success == future.get()) {
                        ToastManager.showToastLong(ImageViewerActivity.this, getString(R.string.sdk_scan_qrcode_save_to, out[0]));
                    } else {
                        ToastManager.showToastShort(ImageViewerActivity.this, future.get());
                    }
                }, true);
    }

    /**
     * 释放ImageView的资源
     *
     * @param view
     */
    private void unbindDrawables(View view) {
        // Depth-first: clears each background drawable's callback, recurses into the children,
        // then removes all children of every group.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Checks fileName first, then urlPath, for a ".gif" suffix ignoring case; "a.GIF" matches, but
     * a url with a query after ".gif" does not.
     */
    private boolean isGifImage(Image image) {
        boolean isGif = false;
        if (image != null) {
            if(!Utils.isNullString(image.fileName)) {
                if (image.fileName.toLowerCase().endsWith(".gif")) {
                    return true;
                }
            }
            if(!Utils.isNullString(image.urlPath)) {
                if (image.urlPath.toLowerCase().endsWith(".gif")) {
                    return true;
                }
            }
        }
        return isGif;
    }

    //load gif
    private void loadGif(final PhotoViewCompat targetView, String url) {
        if (url == null) {
            url = "";
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                //load at original size
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(getApplicationContext())
                .asGif()
                .skipMemoryCache(!(url.startsWith("http://") || url.startsWith("https://")))//如果是网络图片,允许缓存
                .load(url)
                .apply(options);
        requestBuilder.into(new Target<GifDrawable>() {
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

    /**
     * Asks the media scanner to index one saved file so it shows up in gallery apps.
     */
    private void scanFile(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    /**
     * Confirmation dialog built once. Confirming removes the current image, posts the event, and
     * closes the screen when the list becomes empty.
     */
    private void deleteImage(){
        if(bottomDialog == null){
            List<BottomDialogItem> list = new ArrayList<>();
            list.add(new BottomDialogItem(0, "删除", 1));
            bottomDialog = new BottomDialog(this, list, (bottomDialogItem) -> {
                if (bottomDialogItem.getId() == 0) {
                    if (mImages.size() == 0) {
                        finish();
                        return;
                    }
                    int currentItem = mViewer.getCurrentItem();
                    Image image = mImages.get(currentItem);
                    mImages.remove(currentItem);
                    // The event carries the removed position, the removed image, the shortened
                    // list itself and deleteFlag.
                    EventBus.getDefault().post(new DeleteImageEvent(currentItem, image, mImages, deleteFlag));

                    int size = mImages.size();
                    if (size == 0) {
                        finish();
                        return;
                    }
                    // Deleting the last page moves back one, e.g. deleting index 2 of 3 leaves
                    // size 2 and shows index 1.
                    if (currentItem >= size) {
                        currentItem = size - 1;
                    }

                    // Setting the same adapter again makes the pager drop its pages and rebuild
                    // them for the shorter list.
                    PagerAdapter adapter = mViewer.getAdapter();
                    mViewer.setAdapter(adapter);
                    mViewer.setCurrentItem(currentItem);
                    updateTitle(currentItem);
                    System.gc();
                }
            }
            );

            bottomDialog.setMessage("要删除这张照片吗？");
        }

        bottomDialog.show();

    }

    private void editImage(){
        mEditImage = mImages.get(mViewer.getCurrentItem());
        File imageFile = new File(mEditImage.urlPath);
        String editFilePath = ImageGalleryUtils.mEditImageMaps.get(mEditImage.urlPath);
        File resultFile;
        // If an edited copy already exists, the editor opens it and writes back to the same file.
        if(!Utils.isNullString(editFilePath) && new File(editFilePath).exists()) {
            imageFile = new File(editFilePath);
            resultFile = imageFile;
        } else {
            // Otherwise a temp file named after the original is chosen as the editor's output.
            resultFile = ZlFileManager.getTempFile(this, imageFile.getName());

            //filename gets an index suffix if taken. [Image_7.png] -> Image_7_1.png
            String fullFileName = com.taltevo.android.utils.FileUtils.getFileName(imageFile.getAbsolutePath());
            String fileName;
            // The extension is cut at the last dot, and every suffixed candidate ends in .png
            // whatever the source type, e.g. a taken photo.jpg leads to photo_1.png.
            if(fullFileName.contains(".")) {
                fileName = fullFileName.substring(0, fullFileName.lastIndexOf("."));
            } else {
                fileName = fullFileName;
            }
            int idx = 0;
            while (resultFile.exists()) {
                idx ++;
                resultFile = ZlFileManager.getTempFile(this, fileName + "_" + idx + ".png");
            }

            // The mapping is stored before the editor runs; instantiateItem, returnResult and
            // editImage only use it when the file exists, so a cancelled edit leaves a mapping
            // that is ignored.
            ImageGalleryUtils.mEditImageMaps.put(mEditImage.urlPath, resultFile.getAbsolutePath());
        }

        // Request code 0 is what onActivityResult checks before rebuilding the pages.
        IMGEditActivity.actionActivityForResult(this, Uri.fromFile(imageFile), resultFile.getAbsolutePath(), 0);

    }

}
