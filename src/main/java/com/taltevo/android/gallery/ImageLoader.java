/*
 * Loads images into PhotoViewCompat views from a memory cache, a local picture file or HTTP, using
 * a pool of five worker threads, and posts results back to the UI thread. displayImage serves
 * cache hits at once; on a miss, queuePhoto records a PhotoToLoad and submits a PhotosLoader,
 * which decodes or downloads the image, caches it and hands it to BitmapDisplayer. Each displayed
 * bitmap is wrapped in MyBitmapDrawable, which adds a reference count in mQuote; destroyImage or
 * finalization releases it, and recycleBitmapIfNeed recycles the bitmap once no wrapper remains.
 * PhotoToLoad.isCancel keeps results from reaching views that were released, and clearCache shuts
 * the pool down.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.imageviewer.PhotoViewCompat;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ZlFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FilenameUtils;

public class ImageLoader {

    /**
     * Synchronized because worker threads put into it while the UI thread reads, removes and
     * clears it.
     */
    private Map<String, Bitmap> mCacheMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Keyed by the view's toString, so each view has at most one entry. An entry stays until
     * destroyImage or clearCache removes it, and while it exists queuePhoto does nothing for that
     * view.
     */
    private HashMap<String, PhotoToLoad> mPhotoToLoadMap = new HashMap<>();

    /**
     * Maps Bitmap.hashCode() to the number of live MyBitmapDrawable wrappers around that bitmap.
     */
    private SparseIntArray mQuote = new SparseIntArray();

    private ExecutorService mExecutorService;
    private Activity mActivity;
    private int mDefaultImage;
    /**
     * Page index whose download reports byte progress; -1 matches no page until setCurrentIndex is
     * called.
     */
    private int mCurrentIndex = -1;
    /**
     * Zero means cached files are decoded at full size; any other value is passed to
     * decodeThumbnail as the MAX_SIZE limit.
     */
    private int mMaxImageSize;

    public ImageLoader(Activity activity, int maxImageSize) {
        mActivity = activity;
        // Five threads, so at most five loads download or decode at the same time.
        mExecutorService = Executors.newFixedThreadPool(5);
        mDefaultImage = R.drawable.bg_transparent_grey;
        mMaxImageSize = maxImageSize;
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    public void displayImage(String url, PhotoViewCompat imageView, int index) {
        if (imageView == null) {
            return;
        }

        // 处理url为null的情况
        if (url == null) {
            imageView.setProgress(100, 100);
            imageView.setImageResource(R.drawable.bg_transparent_grey);
            return;
        }

        // A cache hit is shown synchronously on the calling thread, so callers must be on the UI
        // thread.
        Bitmap bitmap = mCacheMap.get(url);
        if (bitmap != null) {
            setBitmap2ImageView(imageView, url, bitmap);
        } else {
            queuePhoto(url, imageView, index);
        }
    }

    public Bitmap getCacheBitmap(String url) {
        return mCacheMap.get(url);
    }

    private void quote(Bitmap bitmap) {
        int hashCode = bitmap.hashCode();
        // Example: the first wrapper moves the count from 0 to 1, and a second view showing the
        // same bitmap moves it to 2.
        int count = mQuote.get(hashCode, 0);
        count += 1;
        mQuote.put(hashCode, count);
    }

    /*
     * 既然bitmap在这里释放,对应的取引用的逻辑应该也放在这里,如果bitmap正在被引用,则应该
     * 取消对bitmap的引用 
     */
    private boolean cancelQuote(Bitmap bitmap) {
        // Returns true when the bitmap may be freed. A count of 2 becomes 1 and returns false; 1
        // becomes 0, the entry is deleted and it returns true. A count already at 0, for example
        // after clearCache, also returns true.
        int hashCode = bitmap.hashCode();
        int count = mQuote.get(hashCode, 0);
        if (count > 0) {
            count--;
            if (count == 0) {
                mQuote.delete(hashCode);
                return true;
            } else {
                mQuote.put(hashCode, count);
                return false;
            }
        }

        return true;
    }

    public void recycleBitmapIfNeed(String url, Bitmap bitmap) {

        // A bitmap shown in two views stays cached and unrecycled until both wrappers have
        // released it.
        if (!cancelQuote(bitmap)) {
            return;
        }

        mCacheMap.remove(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void setBitmap2ImageView(PhotoViewCompat imageview, String url, Bitmap bitmap) {
        imageview.setProgress(100, 100);
        // Every display creates a new wrapper, and its constructor adds one reference.
        imageview.setImageDrawable(new MyBitmapDrawable(mActivity.getResources(), url, bitmap));
    }

    private void queuePhoto(String url, PhotoViewCompat imageView, int index) {

        String ref = imageView.toString();
        if (mPhotoToLoadMap.containsKey(ref)) {
            return;
        }

        PhotoToLoad p = new PhotoToLoad(url, imageView);
        p.index = index;
        mPhotoToLoadMap.put(ref, p);
        mExecutorService.submit(new PhotosLoader(p));
    }

    private Bitmap getBitmap(PhotoToLoad p) throws Exception {

        File f = null;
        Bitmap bitmap = null;

        // The file name is the url's hashCode, so the same url maps to the same file and later
        // loads reuse the earlier download.
        String fileName = String.valueOf(p.url == null ? System.currentTimeMillis() : p.url.hashCode());
        f = ZlFileManager.getPictureFile(mActivity, fileName);
        // A null result reaches BitmapDisplayer, which shows the loading drawable.
        if (f == null) {
            return null;
        }

        if (f.exists()) {
            // If the cached file exists but decodes to null, control falls through and the
            // download overwrites it.
            if (mMaxImageSize != 0) {
                bitmap = ImageUtils.decodeThumbnail(f.getAbsolutePath(), mMaxImageSize, ImageUtils.Limit.MAX_SIZE);
            } else {
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            }
        }

        if (bitmap != null) {
            return bitmap;
        }
        return loadNetIamge(f, p);
    }

    private Bitmap loadNetIamge(File f, PhotoToLoad p) throws Exception {
        // from web
        URL imageUrl = new URL(p.url);
        HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        conn.setInstanceFollowRedirects(true);

        InputStream is;
        int responseCode = conn.getResponseCode();
        // For status 400 or above the error body is read instead and written to the file;
        // BitmapFactory returns null for data it cannot decode.
        if (responseCode >= 400) {
            is = conn.getErrorStream();
        } else {
            is = conn.getInputStream();
        }

        int total = 0;
        OutputStream os = new FileOutputStream(f);
        // This is -1 when the server sends no length, and it is passed to setProgress unchanged as
        // the maximum.
        int contentLength = conn.getContentLength();
        try {
            byte[] bs = new byte[1024];
            int len;
            while ((len = is.read(bs, 0, 1024)) != -1) {
                total += len;
                os.write(bs, 0, len);
                // Progress is sent only for the page currently shown, and it is called directly
                // from the worker thread.
                if (p.index == mCurrentIndex) {
                    p.imageView.setProgress(total, contentLength);
                }
            }
        } catch (Exception e) {
        }
        // Read errors are caught above, so whatever bytes arrived are still closed and decoded.
        os.close();
        is.close();

        // A cancelled load skips decoding, but the downloaded file stays for reuse.
        if (p.isCancel) {
            return null;
        }

        Bitmap bitmap = null;
        if (mMaxImageSize != 0) {
            bitmap = ImageUtils.decodeThumbnail(f.getAbsolutePath(), mMaxImageSize, ImageUtils.Limit.MAX_SIZE);
        } else {
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        }
        return bitmap;
    }

    private void showLoadError(final PhotoToLoad p) {
        // Nothing is posted once the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }

        mActivity.runOnUiThread(
                () -> {
                    p.imageView.setProgress(100, 100);
                    p.imageView.setImageResource(mDefaultImage);
                }
        );
    }

    public void showLoading(final PhotoToLoad p) {
        if (mActivity.isFinishing()) {
            return;
        }

        mActivity.runOnUiThread(() -> p.imageView.setLoading(true));
    }

    public void clearCache() {
        // shutdown stops new submissions but lets queued and running tasks finish, so each pending
        // load is flagged as cancelled to keep its result from reaching a view.
        mExecutorService.shutdown();
        Iterator<PhotoToLoad> it = mPhotoToLoadMap.values().iterator();
        while (it.hasNext()) {
            PhotoToLoad p = it.next();
            p.isCancel = true;
        }

        // With the counts gone, any later release finds 0 and recycles at once.
        mQuote.clear();

        mPhotoToLoadMap.clear();

        Bitmap bitmap;
        // Every cached bitmap is recycled, including any still drawn by a view.
        for (Iterator<Bitmap> grIt = mCacheMap.values().iterator(); grIt.hasNext();) {
            bitmap = grIt.next();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mCacheMap.clear();
    }

    public void destroyImage(ImageView imageview) {
        Drawable dw = imageview.getDrawable();
        // The placeholder goes in before the wrapper is released, so the view stops drawing the
        // bitmap before it may be recycled.
        imageview.setImageResource(mDefaultImage);
        if (dw instanceof MyBitmapDrawable) {
            MyBitmapDrawable d = (MyBitmapDrawable) dw;
            d.unused();
        }

        // Drops the view's pending load so that a later displayImage can queue again, and flags it
        // so that any running worker discards its result.
        if (mPhotoToLoadMap.containsKey(imageview.toString())) {
            PhotoToLoad p = mPhotoToLoadMap.remove(imageview.toString());
            p.isCancel = true;
        }
    }

    /**
     * Copies an image to the path out. Http urls first look for a picture file named after the
     * url's last path segment, or a timestamp with .jpg when that name has no dot. Any other url
     * is read as a local path. Errors are only printed, and streams are closed in finally.
     */
    public void saveOut(String url, String out) {
        InputStream is = null;
        OutputStream os;
        HttpURLConnection connection = null;
        try {
            os = new FileOutputStream(out);
            try {
                if (url.startsWith("http")) {
                    String name = FilenameUtils.getName(url);
                    if (Utils.isNullString(name) || !name.contains(".")) {
                        name = System.currentTimeMillis() + ".jpg";
                    }
                    File f = ZlFileManager.getPictureFile(mActivity, name);
                    // This lookup uses the segment name, not the hashCode name that getBitmap
                    // writes.
                    if (f.exists()) {
                        is = new FileInputStream(f);
                    } else {
                        URL imageUrl = new URL(url);
                        connection = (HttpURLConnection) imageUrl.openConnection();
                        connection.setConnectTimeout(10 * 1000);
                        connection.setReadTimeout(10 * 1000);
                        connection.setInstanceFollowRedirects(true);
                        is = connection.getInputStream();
                    }
                } else {
                    is = new FileInputStream(url);
                }

                byte[] bs = new byte[1024];
                int len;
                while ((len = is.read(bs, 0, 1024)) != -1) {
                    os.write(bs, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Utils.close(os);
                Utils.close(is);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isQuote makes each wrapper release its reference at most once, whether through unused or
     * finalize.
     */
    private class MyBitmapDrawable extends BitmapDrawable {

        private String url;
        private boolean isQuote;

        public MyBitmapDrawable(Resources res, String url, Bitmap bitmap) {
            super(res, bitmap);
            this.url = url;
            this.isQuote = true;
            quote(bitmap);
        }

        @Override
        protected void finalize() throws Throwable {
            // Releases the reference of a wrapper that was garbage collected without destroyImage
            // being called.
            if (isQuote) {
                isQuote = false;
                ImageLoader.this.recycleBitmapIfNeed(url, getBitmap());
            }

            super.finalize();
        }

        public void unused() {
            if (isQuote) {
                isQuote = false;
                ImageLoader.this.recycleBitmapIfNeed(url, getBitmap());
            }
        }
    }

    private class PhotoToLoad {
        public String url;
        public PhotoViewCompat imageView;

        public int index;   // 用于进度显示
        /**
         * Written by destroyImage and clearCache, and read by workers and BitmapDisplayer.
         */
        private boolean isCancel;   // 用于释放时取消UI显示

        public PhotoToLoad(String u, PhotoViewCompat i) {
            url = u;
            imageView = i;
        }
    }

    class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {

            // Skips the whole load if the view was released while this task was still queued.
            if (photoToLoad.isCancel) {
                return;
            }

            showLoading(photoToLoad);

            Bitmap bitmap = null;
            try {
                if (photoToLoad.url.startsWith("http")) {
                    bitmap = ImageLoader.this.getBitmap(photoToLoad);
                } else {
                    // Non-http urls are read as local file paths and always go through
                    // decodeThumbnail, even when mMaxImageSize is 0.
                    bitmap = ImageUtils.decodeThumbnail(photoToLoad.url, mMaxImageSize, ImageUtils.Limit.MAX_SIZE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showLoadError(photoToLoad);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                showLoadError(photoToLoad);
            }

            if (bitmap != null) {
                // The bitmap is cached even if the load is then cancelled, so a later displayImage
                // for this url hits the cache.
                mCacheMap.put(photoToLoad.url, bitmap);
            }

            if (photoToLoad.isCancel) {
                return;
            }

            BitmapDisplayer bitmapDisplayer = new BitmapDisplayer(bitmap, photoToLoad);
            mActivity.runOnUiThread(bitmapDisplayer);
        }
    }

    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;

        public BitmapDisplayer(Bitmap b, PhotoToLoad p) {
            bitmap = b;
            photoToLoad = p;
        }

        public void run() {
            // Checked again on the UI thread because destroyImage may run between posting and
            // running.
            if (photoToLoad.isCancel) {
                return;
            }

            if (bitmap != null) {
                setBitmap2ImageView(photoToLoad.imageView, photoToLoad.url, bitmap);
            } else {
                // A null bitmap shows the loading drawable at full progress.
                photoToLoad.imageView.setProgress(100, 100);
                photoToLoad.imageView.setImageResource(R.drawable.img_ecard_loading);
            }
        }
    }

}
