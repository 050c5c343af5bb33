/*
 * Reads video metadata from the device's external MediaStore and builds thumbnails for video
 * files. getVideoList queries the video table with the newest-taken videos first and copies five
 * text columns of each row into a VideoInfo. The thumbnail overloads that take a path funnel into
 * the ContentResolver version. That version looks up the MediaStore ID for the path and asks the
 * store for a MINI_KIND thumbnail, falling back to decoding the file itself. Instance methods use
 * the Context given to the constructor, while the static ones take their own.
 */
package com.taltevo.android.gallery.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.module.VideoInfo;
import com.taltevo.android.utils.FileProviderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoUtil {

    /**
     * Context behind every query and broadcast made by the instance methods; updateMedia sends its
     * broadcast through this one, using its own parameter only to build the URI.
     */
    private Context mContext;

    public VideoUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 获取视频文件信息
     */
    public List<VideoInfo> getVideoList() {
        List<VideoInfo> list = new ArrayList<>();
        // 扫描files文件库
        String[] projection = new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // Sorts by DATE_TAKEN descending, so the first element of the returned list is the most
        // recently taken video.
        Cursor cursor = mContext.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Video.Media.DATE_TAKEN + " desc ");

        // Returns null rather than an empty list when the query fails or finds no videos, so
        // callers must check for null.
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        if (cursor.moveToFirst()) {
            do {
                VideoInfo info = new VideoInfo();

                // getColumnIndexOrThrow throws IllegalArgumentException for a column missing from
                // the projection, so every column read in this loop must stay in the projection
                // array above.
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                info.setFilePath(path);

                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                info.setTitle(title);

                String displayName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

                info.setDisplayName(displayName);

                String mimeType = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

                info.setMimeType(mimeType);

                String bucketDisplayName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                info.setBucketDisplayName(bucketDisplayName);

                list.add(info);
            } while (cursor.moveToNext());
        }
        // Closed only after the loop has copied every row into its own VideoInfo, because cursor
        // values cannot be read once it is closed.
        cursor.close();
        return list;
    }

    /**
     * 获取视频文件截图
     *
     * @param path 视频文件的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public Bitmap getVideoThumbnail(String path) {
        // Delegates to the static resolver-based overload using the stored context.
        return getVideoThumbnail(mContext.getContentResolver(), path);
    }

    /**
     * 获取视频文件截图
     *
     * @param context
     * @param path    视频文件的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public static Bitmap getVideoThumbnail(Context context, String path) {
        return getVideoThumbnail(context.getContentResolver(), path);
    }

    /**
     * 获取视频文件截图
     *
     * @param cr
     * @param path 视频文件的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public static Bitmap getVideoThumbnail(ContentResolver cr, String path) {
        Bitmap bitmap;

        // RGB_565 stores two bytes per pixel instead of four, halving thumbnail memory; these
        // options only reach the MediaStore lookup below, not the ThumbnailUtils fallbacks.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Finds the MediaStore row whose DATA column equals the exact path string; a path the
        // store has not indexed, or one spelled differently, yields zero rows.
        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + " = ?", new String[]{path},
                null);
        // With no matching row, a frame is decoded straight from the file instead; ThumbnailUtils
        // returns null if that also fails.
        if (cursor == null || cursor.getCount() == 0) {
            ELog.d("VideoUtil", "cursor == null || cursor.getCount() == 0, return ThumbnailUtils.createVideoThumbnail");
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        } else {
            cursor.moveToFirst();
            String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)); // 获取视频ID
            if (videoId == null) {
                ELog.d("VideoUtil", "videoId == null, return ThumbnailUtils.createVideoThumbnail");
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            } else {
                cursor.close();

                // The ID is read as text with getString, so it is parsed into the long the
                // thumbnail API needs, e.g. "42" becomes 42L.
                long videoIdLong = Long.parseLong(videoId);
                ELog.d("VideoUtil", "videoId = " + videoIdLong + "; MediaStore.Video.Thumbnails.getThumbnail");
                bitmap = MediaStore.Video.Thumbnails
                        .getThumbnail(cr, videoIdLong,
                                MediaStore.Video.Thumbnails.MINI_KIND, options);
                // When the store has no thumbnail for the ID, the file is decoded directly, so the
                // method can still return null if both attempts fail.
                if (bitmap == null) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                }
            }
        }

        return bitmap;
    }

    /**
     * 构造Bitmap
     *
     * @param bitPath String
     * @param width   New width
     * @param height  New height
     * @param kind    Kind {@link MediaStore.Video.Thumbnails#MICRO_KIND}
     *                {@link MediaStore.Images.Thumbnails#MICRO_KIND}
     * @return {@link Bitmap}
     */
    public static Bitmap getVideoThumbnail(String bitPath, int width, int height, int kind) {
        // Decodes a frame of the requested kind, then extractThumbnail scales and center-crops it
        // to exactly width by height.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(bitPath, kind);
        // 缩略图方式裁剪
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
        return bitmap;
    }

    /**
     * IMAGEVIEW控价显示
     *
     * @param image    图像视图
     * @param bitPath String 位图路径
     */
    public void setVideoThumbnail(ImageView image, String bitPath) {
        // 调用工具类获取Bitmap缩略图
        Bitmap bitmap = getVideoThumbnail(bitPath, 60, 60, MediaStore.Video.Thumbnails.MICRO_KIND);
        // The 60 by 60 MICRO_KIND bitmap is built on the calling thread, so each call decodes the
        // video again before the view is updated.
        image.setImageBitmap(bitmap);
    }

    /**
     * 更新媒体文件库
     *
     * @param context {@link Context}
     * @param path 更新的文件
     */
    public void updateMedia(Context context, File path) {
        // Asks the media scanner to index the file so later MediaStore queries, such as
        // getVideoList, can find it; the data URI comes from FileProviderUtil.fromFile.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(FileProviderUtil.fromFile(context, path));
        mContext.sendBroadcast(intent);
    }

    /***
     * 以下是播放本地视频的方法
     * @param context {@link Context}
     * @param path 视频的路径
     */
    public static void playVideo(Context context, String path) {
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is always video/mp4 whatever the file holds, and startActivity throws
        // ActivityNotFoundException if no installed app handles that type.
        intent.setDataAndType(uri, "video/mp4");
        context.startActivity(intent);
    }
}
