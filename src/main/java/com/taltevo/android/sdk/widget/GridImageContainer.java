/*
 * Shows attachments as a grid of square cells, four per row, and adds an "add" cell at the end
 * while there are fewer real items than the limit. The caller passes in a LinkedHashMap of
 * attachments through setImageMap. reLayoutItem runs on layout changes or on notifyImageChanged.
 * It removes every child, puts in or takes out a placeholder entry under KEY_HELPER, and reuses or
 * creates one Keeper per entry. A new Keeper decodes its local thumbnail on the app thread pool,
 * and onFutureDone then shows the bitmap or loads the URL through the image loader. The map is
 * shared with the caller and changed in place by deletes and by getRealImageMap.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.util.VideoUtil;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.PostContentType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The container registers itself as the listener for every thumbnail job it submits, so each
 * finished Keeper comes back through onFutureDone.
 */
public class GridImageContainer extends FrameLayout implements FutureListener<GridImageContainer.Keeper> {
    /**
     * Each cell is a square of getWidth()/4, so on a 400px-wide container every cell is 100x100.
     */
    public static final int COLUMN_NUM = 4;

    private OnImageKeeperChanged mKeeperChangedListener;
    private OnDeleteImage mDeleteImageListener;
    /**
     * Holds the caller's map by reference. Its iteration order is the display order, and the
     * placeholder entry for the add cell lives here too.
     */
    private LinkedHashMap<Integer, AttachmentDTO> mMediaMap; //保存媒体文件的集合
    private VideoUtil mVideoUtil;
    /**
     * Keeps one Keeper per AttachmentDTO, matched by the DTO's equals and hashCode, so relayouts
     * reuse inflated views and decoded bitmaps instead of submitting new jobs. Entries leave only
     * on a delete click or in finalize.
     */
    private HashMap<AttachmentDTO, Keeper> mkeeperMap = new HashMap<>();
    /**
     * A value of 1 gives the add cell the camera icon; any other value gives it the picture icon.
     */
    private int mPickerType = 0;
    /**
     * When false, addHelper only removes the placeholder, so no add cell is shown.
     */
    private boolean addImageEnable = true;
    /**
     * Once the number of real attachments reaches this limit, reLayoutItem drops the add cell.
     */
    private int mLimit = 9;


    /**
     * 这个可以保证集合的最后一个位置是留给添加照片按钮的，所以添加图片按钮的显示和隐藏就可以通过删除键值对来控制。
     */
    private int KEY_HELPER = UUID.randomUUID().hashCode();

    public GridImageContainer(Context context) {
        super(context);

        init(context);
    }

    public GridImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GridImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mVideoUtil = new VideoUtil(context);
    }

    /**
     * Stores the map without copying it and does not relayout; the grid changes on the next layout
     * change or notifyImageChanged.
     */
    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> imageMap, OnImageKeeperChanged imageKeeperChangedListener) {
        mMediaMap = imageMap;
        mKeeperChangedListener = imageKeeperChangedListener;
    }

    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> imageMap, OnImageKeeperChanged imageKeeperChangedListener, int limit) {
        mMediaMap = imageMap;
        mKeeperChangedListener = imageKeeperChangedListener;
        mLimit = limit;
    }

    /**
     * On a delete the change listener is called first, then this delete listener with the removed
     * attachment.
     */
    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> imageMap, OnImageKeeperChanged imageKeeperChangedListener, int limit, OnDeleteImage deleteImageListener) {
        mMediaMap = imageMap;
        mKeeperChangedListener = imageKeeperChangedListener;
        mLimit = limit;
        mDeleteImageListener = deleteImageListener;
    }

    public int getMediaLimit() {
        return mLimit;
    }

    /**
     * Only stored; it takes effect on the next reLayoutItem.
     */
    public void setMediaLimit(int limit) {
        mLimit = limit;
    }

    public void setAddImageEnable(boolean enable) {
        this.addImageEnable = enable;
    }

    /**
     * The placeholder is removed and put back because put on an existing key keeps its old
     * position in a LinkedHashMap; re-inserting moves it after newly added media. It is a fresh
     * AttachmentDTO typed TEXT, and the TEXT type is how the rest of the class tells it apart from
     * real media.
     */
    public void addHelper() {
        //先移除之前的，这个看情况是否需要
        if (mMediaMap.containsKey(KEY_HELPER)) {
            mMediaMap.remove(KEY_HELPER);
        }

        if (!addImageEnable) {
            return;
        }

        AttachmentDTO attach = new AttachmentDTO();
        attach.setContentType(PostContentType.TEXT.getCode());
        mMediaMap.put(KEY_HELPER, attach);
    }

    /**
     * Tolerates a null map. reLayoutItem passes false so that dropping the placeholder fires no
     * callback.
     */
    public void deleteHelper(boolean notifyChange) {
        if (null != mMediaMap && mMediaMap.containsKey(KEY_HELPER)) {
            mMediaMap.remove(KEY_HELPER);
        }
        if (notifyChange && mKeeperChangedListener != null) {
            mKeeperChangedListener.onImageKeeperChanged();
        }
    }

    /**
     * Counts entries without the placeholder: three photos plus the placeholder give 3, and a null
     * map gives 0.
     */
    public int getRealMapSize() {
        int size = 0;
        if (mMediaMap != null) {
            if (mMediaMap.containsKey(KEY_HELPER)) {
                size = mMediaMap.size() - 1;
            } else {
                size = mMediaMap.size();
            }
        }
        return size;
    }

    /**
     * Returns the same instance after stripping the placeholder. The add cell comes back on the
     * next reLayoutItem if the count is still under the limit.
     */
    public LinkedHashMap<Integer, AttachmentDTO> getRealImageMap() {
        //移除键值对，就是为了在删除之前可以准确得到界面的图片组
        if (null != mMediaMap && mMediaMap.containsKey(KEY_HELPER)) {
            mMediaMap.remove(KEY_HELPER);
        }

        return mMediaMap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cell size comes from getWidth(), so items are rebuilt only when the bounds change.
        if (changed) {
            reLayoutItem();
        }
    }

    public void setPickerType(int type) {
        this.mPickerType = type;
    }

    /**
     * Call this after changing the map's contents so the grid is rebuilt from it.
     */
    public void notifyImageChanged() {
        reLayoutItem();
    }

    /**
     * Returns the cached Keeper for this attachment or builds a new one. It inflates the cell,
     * wires its delete button, and submits a background decode. The Keeper is cached before the
     * job finishes, so the cell shows empty until onFutureDone fills it.
     */
    private Keeper getKeeper(final Map.Entry<Integer, AttachmentDTO> entry) {
        final Integer key = entry.getKey();
        final AttachmentDTO value = entry.getValue();

        if (mkeeperMap.containsKey(value)) {
            return mkeeperMap.get(value);
        }

        final Keeper keeper = new Keeper();
        keeper.attach = value;
        keeper.viewGroup = (ViewGroup) View.inflate(getContext(), R.layout.grid_image_keeper_item, null);

        final ImageView viewById = keeper.viewGroup.findViewById(R.id.del);
        // The key and value are captured when the cell is built. A delete removes the entry from
        // the shared map and the cache, detaches the view, notifies the listeners, recycles the
        // bitmap and rebuilds the grid, so the later cells shift back and the add cell can return.
        viewById.setOnClickListener((view) -> {
            mMediaMap.remove(key);
            mkeeperMap.remove(value);
            removeView(keeper.viewGroup);

            if (null != mKeeperChangedListener) {
                mKeeperChangedListener.onImageKeeperChanged();
            }
            if (null != mDeleteImageListener) {
                mDeleteImageListener.onDeleteImageListener(entry.getValue());
            }

            if (keeper.bitmap != null) {
                if (!keeper.bitmap.isRecycled()) {
                    keeper.bitmap.recycle();
                    keeper.bitmap = null;
                }
            }

            notifyListener(entry.getKey(), entry.getValue());

            reLayoutItem();
        });
        // The placeholder cell has no delete button.
        if (value.getContentType().equals(PostContentType.TEXT.getCode())) {
            viewById.setVisibility(View.GONE);
        }

        //异步转换图片
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Keeper>() {
            @Override
            public Keeper run(ThreadPool.JobContext jc) {

                // Http(s) URLs are skipped here, so the bitmap stays null and onFutureDone loads
                // them instead. Local media decodes by type: TEXT gets the add icon, VIDEO gets a
                // video thumbnail, and anything else gets an image thumbnail with 200 passed as
                // the size.
                if (null == value.getContentUrl() || (!value.getContentUrl().startsWith("http://") && !value.getContentUrl().startsWith("https://"))) {
                    if (value.getContentType().equals(PostContentType.TEXT.getCode())) {
                        if (mPickerType == 1) {
                            keeper.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imagepicker_add_cam_btn_normal);
                        } else {
                            keeper.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imagepicker_add_pic_btn_normal);
                        }
                    } else if (value.getContentType().equals(PostContentType.VIDEO.getCode())) {
                        keeper.bitmap = mVideoUtil.getVideoThumbnail(value.getContentUri());
                    } else {
                        keeper.bitmap = ImageUtils.decodeThumbnail(getContext().getApplicationContext(), value.getContentUri(), 200);
                    }
                }
                return keeper;
            }
        }, this, true);

        // Caching right after the submit means a relayout before the job finishes reuses this
        // Keeper instead of starting another job.
        mkeeperMap.put(value, keeper);
        return keeper;
    }

    private void notifyListener(Integer key, AttachmentDTO attach) {

    }

    /**
     * With zero real items nothing is added, not even the add cell. At or over the limit the
     * placeholder is dropped; otherwise it goes last. With a limit of 9, eight photos give nine
     * cells ending in the add cell, and nine photos give nine cells with no add cell.
     */
    private void reLayoutItem() {
        removeAllViews();
        if (getRealMapSize() == 0) {
            return;
        }

        if (getRealMapSize() >= mLimit) {
            deleteHelper(false);
        } else {
            addHelper();
        }

        int index = 0;
        for (Map.Entry<Integer, AttachmentDTO> entry : mMediaMap.entrySet()) {
            Keeper keeper = getKeeper(entry);
            // Cells are added in map order, and the running index decides each cell's position.
            addView(keeper.viewGroup, index, getLayoutParams(index));
            index++;
        }
    }

    /**
     * Places cells with margins inside the FrameLayout. On a 400px width, index 5 is column 1, row
     * 1, so the cell is 100x100 at left 100, top 100.
     */
    private FrameLayout.LayoutParams getLayoutParams(int index) {
        int w = getWidth() / COLUMN_NUM;
        int h = w;
        FrameLayout.LayoutParams params = new LayoutParams(w, h);
        params.setMargins((index % COLUMN_NUM) * w, (index / COLUMN_NUM) * h, 0, 0);
        return params;
    }

    @Override
    public void onFutureDone(Future<Keeper> future) {
        // A decoded bitmap goes into preview1. When there is none, preview2 is shown and its URL
        // is loaded just before the first draw: http(s) strings go straight to the loader, and any
        // other string is turned into a Uri with FileProviderUtil.
        final Keeper keeper = future.get();
        ImageView preView = keeper.viewGroup.findViewById(R.id.preview1);
        final AppCompatImageView preViewImageView = keeper.viewGroup.findViewById(R.id.preview2);
        if (keeper.bitmap != null) {
            preView.setImageBitmap(keeper.bitmap);

            preView.setVisibility(View.VISIBLE);
            preViewImageView.setVisibility(View.GONE);

        } else {
            preView.setVisibility(View.GONE);
            preViewImageView.setVisibility(View.VISIBLE);

            preViewImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener is removed before loading because onPreDraw fires on every
                    // frame; this keeps it to one load.
                    preViewImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                    String url = keeper.attach == null ? "" : keeper.attach.getContentUrl();
                    if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                        ZLImageLoader.get().load(url)
                                .into(preViewImageView);
                    } else {
                        ZLImageLoader.get().load(FileProviderUtil.fromFile(getContext(), url))
                                .into(preViewImageView);
                    }
                    return true;
                }
            });
        }

        // On the placeholder cell, both previews are hidden once the limit is reached, and a click
        // on preview1 reports onImageKeeperAddClicked.
        if (keeper.attach.getContentType().equals(PostContentType.TEXT.getCode())) {
            if (getRealMapSize() >= mLimit) {
                preView.setVisibility(View.GONE);
                preViewImageView.setVisibility(View.GONE);
            }

            preView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (null != mKeeperChangedListener) {
                        mKeeperChangedListener.onImageKeeperAddClicked();
                    }
                }
            });
        }

        // Requests a new layout so the changed visibilities are measured.
        requestLayout();
    }

    /**
     * Links one attachment to its inflated cell and decoded bitmap. The decode job and
     * onFutureDone work on the same instance.
     */
    class Keeper {
        AttachmentDTO attach;
        ViewGroup viewGroup;
        Bitmap bitmap;
    }

    /**
     * Recycles every cached bitmap still held when the container is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        removeAllViews();

        for (Keeper keeper : mkeeperMap.values()) {
            if (keeper.bitmap != null) {
                if (!keeper.bitmap.isRecycled()) {
                    keeper.bitmap.recycle();
                    keeper.bitmap = null;
                }
            }
        }
        mkeeperMap.clear();

        super.finalize();
    }

    /**
     * onImageKeeperChanged fires after a delete, and from deleteHelper when asked;
     * onImageKeeperAddClicked fires from the add cell.
     */
    public interface OnImageKeeperChanged {
        void onImageKeeperChanged();
        void onImageKeeperAddClicked();
    }

    public interface OnDeleteImage {
        void onDeleteImageListener(AttachmentDTO attach);
    }
}
