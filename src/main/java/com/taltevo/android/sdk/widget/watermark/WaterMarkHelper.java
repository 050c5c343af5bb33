/*
 * Turns an image file into a watermarked JPEG by decoding it, applying its EXIF rotation, scaling
 * it to 80% of the display width, drawing an overlay onto it, re-encoding it under a byte limit
 * and writing it to a destination file. The overlay is either a dark gradient strip with an icon
 * and the current time, or custom multi-line text fitted into a fixed box at a chosen
 * WaterMarkPosition. The three waterMark overloads run this work through WeakAsyncTask and report
 * to a Callback before and after the background step. markAndReturnFile stores each image's size
 * in bitmapWidth and bitmapHeight before createWaterBitmap and drawCustomWaterMark read them, so
 * that call order has to hold.
 */
package com.taltevo.android.sdk.widget.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 水印辅助类
 * <pre>
 *     默认图片只能5M以内，超出进行压缩
 * </pre>
 */
public class WaterMarkHelper {
    /**
     * scaleBitmap targets display width times this, e.g. a 1080 px wide display gives 864 px for
     * both the photo and the timestamp strip.
     */
    private static final float RATIO = 0.8f; // 屏幕宽度的占比for时间水印
    /**
     * In dp, turned into pixels by dpToPixel when the timestamp strip is built.
     */
    private static final int SHADOW_HEIGHT = 33; // 阴影背景高度
    /**
     * In megabytes; the constructor turns it into bytes.
     */
    private static final int WATER_MARK_IMAGE_MAX_SIZE = 5;// 默认图片大小上限，单位M

    private Context context;
    private WaterMarkPosition markPosition = WaterMarkPosition.LEFT_BOTTOM;
    private Rect rect;
    private Paint markPaint, markTextPaint, markShadowPaint;
    /**
     * Byte limit that compress checks the JPEG encoding against.
     */
    private int imageMaxSize;
    private SimpleDateFormat sdf;
    /**
     * Pixel size of the image being processed, set in markAndReturnFile and read when the overlay
     * is sized and positioned.
     */
    private int bitmapWidth, bitmapHeight;
    /**
     * Null or empty selects the timestamp overlay; any other text selects the custom text overlay.
     */
    private String waterMarkText;
    private boolean debugMode = false;
    /**
     * Pixel size of the box the custom text must fit in, set in init from 212 x 126 dp.
     */
    private int maxWaterMarkWidth;
    private int maxWaterMarkHeight;
    /**
     * Inset on every side of the custom text box, 16 dp in pixels.
     */
    private int waterMarkPadding;

    /**
     * No-op Callback, so a caller overrides only the methods it needs.
     */
    public static class SimpleCallback implements WaterMarkHelper.Callback {

        @Override
        public void waterMarkStart() {

        }

        @Override
        public void waterMarkCompleted(File file) {

        }

        @Override
        public void waterMarkCompleted(List<File> fileList) {

        }

        @Override
        public void waterMarkCompleted(ArrayList<Image> imageList) {

        }
    }

    /**
     * waterMarkStart runs before the background work; afterwards only the waterMarkCompleted
     * overload that matches the waterMark overload called is invoked.
     */
    public interface Callback {
        void waterMarkStart();

        void waterMarkCompleted(File file);

        void waterMarkCompleted(List<File> fileList);

        void waterMarkCompleted(ArrayList<Image> imageList);
    }

    /**
     * @param context
     * @param image_max_size 图片大小上限，单位M，默认是5M
     */
    public WaterMarkHelper(Context context, int image_max_size) {
        this.context = context;
        // Turns megabytes into bytes, e.g. 5 gives 5 * 1024 * 1024 = 5,242,880.
        this.imageMaxSize = image_max_size * 1024 * 1024;
        init();
    }

    public WaterMarkHelper(Context context) {
        this(context, WATER_MARK_IMAGE_MAX_SIZE);
    }

    /**
     * Creates the paints and pixel sizes once per instance, so every later image reuses them.
     */
    private void init(){
        markShadowPaint = new Paint();
        markShadowPaint.setAntiAlias(true);
        markShadowPaint.setStyle(Paint.Style.FILL);


        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);

        markTextPaint = new Paint();
        markTextPaint.setColor(0xffffffff);
        markTextPaint.setAntiAlias(true);
        markTextPaint.setStyle(Paint.Style.FILL);
        markTextPaint.setTextAlign(Paint.Align.LEFT);/*居左显示，文字的左下角顶点坐标即draw(text, x, y, paint)的x,y*/
        markTextPaint.setTextSize(DensityUtils.sp2px(context, 12f));/*默认12*/

        rect = new Rect();
        // Locale.US keeps the digits of the timestamp ASCII whatever the device locale.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

        // At a density of 3 this is 636 px wide; less 2 x 48 px padding, 540 px is left for text.
        maxWaterMarkWidth = QMUIDisplayHelper.dp2px(context, 212);
        maxWaterMarkHeight = QMUIDisplayHelper.dp2px(context, 126);
        waterMarkPadding = QMUIDisplayHelper.dp2px(context, 16);
    }

    /*自定义多行文案，替代默认的日期*/
    public void setWaterMarkText(String waterMarkText){
        this.waterMarkText = waterMarkText;
    }

    /*水印显示的位置*/
    public void setWaterMarkPosition(WaterMarkPosition waterMarkPosition){
        this.markPosition = waterMarkPosition;
    }

    public void setDebugMode(boolean debugMode){
        this.debugMode = debugMode;
    }

    /**
     * Single-file form; the callback gets the destination file, or null when the source is missing
     * or can't be decoded.
     */
    public void waterMark(final String srcFile, final File dstFile, final WaterMarkHelper.Callback callback) {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, File, Object>(context) {
            @Override
            protected void onPreExecute(Object context) {
                super.onPreExecute(context);
                if (callback != null) {
                    callback.waterMarkStart();
                }
            }

            @Override
            protected File doInBackground(Object context, Object... params) {
                return markAndReturnFile(srcFile, dstFile);
            }

            @Override
            protected void onPostExecute(Object context, File file) {
                super.onPostExecute(context, file);
                if (callback != null) {
                    callback.waterMarkCompleted(file);
                }
            }
        });
    }

    /**
     * Pairs each source with the destination at the same index and skips pairs whose destination
     * is null.
     */
    public void waterMark(final List<String> srcFileList, final List<File> dstFileList, final WaterMarkHelper.Callback callback) {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<File>, Object>(context) {
            @Override
            protected void onPreExecute(Object context) {
                super.onPreExecute(context);
                if (callback != null) {
                    callback.waterMarkStart();
                }
            }

            @Override
            protected List<File> doInBackground(Object context, Object... params) {
                List<File> resultList = new ArrayList<>();
                int i = 0;
                for (String srcFilePath: srcFileList){
                    File dstFile = dstFileList.get(i);
                    if(dstFile != null){
                        File file = markAndReturnFile(srcFilePath, dstFile);/*打水印*/
                        // Failed files are left out, so the result can be shorter than the inputs
                        // and its indices need not match theirs.
                        if (file != null) {
                            resultList.add(file);
                        }
                    }
                    i++;
                }
                return resultList;
            }

            @Override
            protected void onPostExecute(Object context, List<File> files) {
                super.onPostExecute(context, files);
                if (callback != null) {
                    callback.waterMarkCompleted(files);
                }
            }
        });
    }

    /**
     * Writes each non-null image to a new path from ZlFileManager and returns new Image entries
     * for those that succeed.
     */
    public void waterMark(final ArrayList<Image> images, final WaterMarkHelper.Callback callback) {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, ArrayList<Image>, Object>(context) {
            @Override
            protected void onPreExecute(Object context) {
                super.onPreExecute(context);
                if (callback != null) {
                    callback.waterMarkStart();
                }
            }

            @Override
            protected ArrayList<Image> doInBackground(Object context, Object... params) {
                ArrayList<Image> imageList = new ArrayList<>();
                for (Image image : images) {
                    if (image == null) {
                        continue;
                    }
                    File file = new File(ZlFileManager.createImagePath(WaterMarkHelper.this.context));
                    // Uses editedFilePath when it is non-empty, otherwise urlPath.
                    file = markAndReturnFile(Utils.isNullString(image.editedFilePath) ? image.urlPath : image.editedFilePath, file);
                    if (file == null) {
                        continue;
                    }
                    Image img = new Image(file.getName(), file.getAbsolutePath());
                    // The output was already brought under imageMaxSize by compress.
                    img.needCompress = false;// 打水印后不需要进行压缩了
                    imageList.add(img);
                }
                return imageList;
            }

            @Override
            protected void onPostExecute(Object context, ArrayList<Image> imageList) {
                super.onPostExecute(context, imageList);
                if (callback != null) {
                    callback.waterMarkCompleted(imageList);
                }
            }
        });
    }

    /*@param srcFilePath, 从源路径读文件；@param dstFile，保存到目标文件*/
    private File markAndReturnFile(String srcFilePath, File dstFile) {
        // Returning null lets the list overloads skip this entry.
        if (!new File(srcFilePath).exists()) {/*文件不存在*/
            return null;
        }
        Bitmap decodedBitmap = decodeFile(srcFilePath);/*解析原始图片文件*/
        if (decodedBitmap == null) {
            return null;
        }
        // Canvas needs a mutable bitmap, so the decoded one is copied to ARGB_8888 and the
        // immutable original is freed.
        Bitmap waterMarkBitmap = decodedBitmap.copy(Bitmap.Config.ARGB_8888, true);/*为一张可变的图片*/
        recycle(decodedBitmap);/*回收原始资源图片原图片(占用内存)*/

        // These have to be set before createWaterBitmap, which sizes and places the overlay from
        // them.
        bitmapWidth = waterMarkBitmap.getWidth();/*宽(px)*/
        bitmapHeight = waterMarkBitmap.getHeight();/*高(px)*/

        Bitmap createWaterBitmap = createWaterBitmap();/*生成水印图片*/
        Canvas canvas = new Canvas(waterMarkBitmap);
        /*将水印图片画到原始图片上*/
        canvas.drawBitmap(createWaterBitmap, 0f, waterMarkBitmap.getHeight() - createWaterBitmap.getHeight(), markPaint);
        recycle(createWaterBitmap);/*退出前，回收*/

        // compress returns a new bitmap and recycles the one passed in.
        waterMarkBitmap = compress(waterMarkBitmap);/*压缩waterMarkBitmap的大小<imageMaxSize*/
        return saveImageToDisk(waterMarkBitmap, dstFile);
    }

    /**
     * 压缩Bitmap<p>
     * 将bitmap压缩为byte[]，判断是否需要继续压缩，
     * 是则以质量减10再压缩bitmap。循环。
     * </p>
     * @param bitmap 原图
     * @return 压缩后的图片
     */
    private Bitmap compress(Bitmap bitmap){
        // The first encoding is at quality 100. While it is over the limit the loop re-encodes at
        // 100, 90 and so on down to 10. It stops at the first result within imageMaxSize, or after
        // quality 10, and then the result may still be over the limit.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        while(baos.toByteArray().length > imageMaxSize && quality >= 10) {
            // 重置baos即清空baos
            baos.reset();
            // 以quality质量再次compress到baos，之后减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // 把压缩后的数据baos存放到byte[]
        byte[] bytes = baos.toByteArray();
        // The loop is done with the source, and the decoded bytes become a new bitmap.
        recycle(bitmap);
        // 将字节数组转化为bitmap
        Bitmap newBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        return newBitmap;
    }

    /*解码图片文件*/
    private Bitmap decodeFile(String srcFile) {
        //获取原始图片宽高和角度
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight, without pixel data.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFile, options);
        int degree = readPictureDegree(srcFile);
        int width = options.outWidth;/*原始图片实际宽度*/
        int height = options.outHeight;
        // A photo stored sideways, e.g. raw 4000 x 3000 with 90 degrees, is treated as 3000 x 4000
        // so the upright width is scaled to the target.
        if (degree == 90 || degree == 270) {/*旋转90/270度时交换宽高*/
            int temp = width;
            width = height;
            height = temp;
        }
        //按照真实的宽高与角度解析图片(为了完成角度的修正操作)
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile, null);
        return scaleBitmap(width, height, bitmap, degree);
    }

    /*读取照片exif信息中的旋转角度*/
    private int readPictureDegree(String srcFile) {
        // Orientations other than the three rotations, including mirrored ones, and read failures
        // all give 0.
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(srcFile);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;// 把图片旋转为正的方向
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private Bitmap createWaterBitmap() {
        // Timestamp mode uses a strip as wide as the display and SHADOW_HEIGHT dp tall. Custom
        // mode uses a transparent canvas the size of the photo.
        final int width = TextUtils.isEmpty(waterMarkText) ? StaticUtils.getDisplayWidth() : bitmapWidth;
        final int height = TextUtils.isEmpty(waterMarkText) ? StaticUtils.dpToPixel(SHADOW_HEIGHT) : bitmapHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        // Clears the new bitmap to fully transparent so only what is drawn below covers the photo.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (TextUtils.isEmpty(waterMarkText)){
            rect.set(0, 0, width, height);
            // 阴影背景
            Shader shader = new LinearGradient(0, 0, 0, height, Color.parseColor("#05000000"), Color.parseColor("#50000000"), Shader.TileMode.CLAMP);
            markShadowPaint.setShader(shader);
            canvas.drawRect(rect, markShadowPaint);

            // 阴影背景上的图标和文字
            Bitmap bmp = decodeResource(R.drawable.image_time_icon);
            int bHeight = bmp.getHeight();
            // The icon sits 16 dp from the left and is centered vertically in the strip.
            canvas.drawBitmap(bmp, StaticUtils.dpToPixel(16), (height - bHeight) * 1.0f / 2f, markPaint);
            // 字体居中
            Paint.FontMetrics fontMetrics = markTextPaint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // Centers text around the strip's middle: top is negative, so with top -38, bottom 10
            // and centerY 49 the baseline is 49 + 19 - 5 = 63.
            int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);
            // Text starts 5 dp right of the icon.
            int px = StaticUtils.dpToPixel(16) + bmp.getWidth() + StaticUtils.dpToPixel(5);
            canvas.drawText(sdf.format(new Date()), px, baseLineY, markTextPaint);

            recycle(bmp);/*回收icon*/
        } else {
            drawCustomWaterMark(canvas);
        }

        // Also scales the overlay to RATIO of the display width, so it matches the photo from
        // decodeFile.
        return scaleBitmap(width, height, bitmap, 0);
    }

    /*绘制除了时间之外的，自定义水印文案*/
    private void drawCustomWaterMark(Canvas canvas){
        /*多行水印文案*/
        canvas.save();

        String extraContent = "";
        // Usable height is maxWaterMarkHeight less both paddings.
        String content = this.waterMarkText.replaceAll("\\s*$", "");/*去掉末尾空格,当屏幕较窄时，末尾空格容易单独换行，看起来像多出了一行*/
        Layout staticLayout = generateStaticLayout(content);/*实际的宽度，可能会比传递的宽度小*/
        /*先做尝试性排版，暂时不对文字做移除*/
        for (int height = staticLayout.getHeight(); height > maxWaterMarkHeight - waterMarkPadding * 2; ){
            /*超出区域最大高度-padding*2，在原内容末尾(\n)删除一行*/
            int lastIndexOfWaterMarkText = content.lastIndexOf("\n");
            extraContent = content.substring(lastIndexOfWaterMarkText+1);
            content = content.substring(0, content.lastIndexOf("\n"));
            staticLayout = generateStaticLayout(content);
            height = staticLayout.getHeight();
        }

        /*继续尝试排版，加上多余过来的extraContent，每次删减它一个字符*/
        if(!Utils.isNullString(extraContent)){
            // Adds extraContent back one character shorter each try, down to an empty line, and
            // keeps the first version that fits. E.g. with lines A, B, C, D where only A and B
            // fit, it tries "A\nB\nC", then C without its last character, and so on. If even an
            // empty extra line is too tall, only content is used.
            for (int i = 0; ; i++){
                int length = extraContent.length() - i;
                if (length < 0) {/*多余的文案一个字符也放不下*/
                    staticLayout = generateStaticLayout(content);
                    break;
                }
                String newContent = content + "\n" + extraContent.substring(0, length);/*包含了空字符串*/
                staticLayout = generateStaticLayout(newContent);
                int newHeight = staticLayout.getHeight();
                if(newHeight <= maxWaterMarkHeight - waterMarkPadding * 2){
                    break;
                }
            }
        }

        // Actual text height plus padding. Vertical placement uses it so a short text sits tight
        // against the edge, while horizontal placement uses the fixed box width.
        int staticLayoutHeight = staticLayout.getHeight()+waterMarkPadding*2;/*由插入content中的\n计算staticLayout。所以这里的staticLayoutHeight尽量小，不浪费*/
        int canvasTranslateX = 0;
        int canvasTranslateY = 0;
        switch (markPosition){
            case CENTER_TOP:
                // Centers the box horizontally, e.g. a 864 px photo and 636 px box give x = 114.
                canvasTranslateX = (bitmapWidth - maxWaterMarkWidth)/2;
                canvasTranslateY = 0;
                break;
            case RIGHT_TOP:
                canvasTranslateX = bitmapWidth - maxWaterMarkWidth;
                canvasTranslateY= 0;
                break;
            case LEFT_CENTER:
                canvasTranslateX = 0;
                canvasTranslateY = (bitmapHeight - staticLayoutHeight)/2;
                break;
            case CENTER:
                canvasTranslateX = (bitmapWidth - maxWaterMarkWidth)/2;
                canvasTranslateY = (bitmapHeight - staticLayoutHeight)/2;
                break;
            case RIGHT_CENTER:
                canvasTranslateX = bitmapWidth - maxWaterMarkWidth;
                canvasTranslateY = (bitmapHeight - staticLayoutHeight)/2;
                break;
            case LEFT_BOTTOM:
                canvasTranslateX = 0;
                canvasTranslateY = bitmapHeight - staticLayoutHeight;
                break;
            case CENTER_BOTTOM:
                canvasTranslateX = (bitmapWidth - maxWaterMarkWidth)/2;
                canvasTranslateY = bitmapHeight - staticLayoutHeight;
                break;
            case RIGHT_BOTTOM:
                canvasTranslateX = bitmapWidth - maxWaterMarkWidth;
                canvasTranslateY = bitmapHeight - staticLayoutHeight;
                break;
        }
        // Moves the origin to the text area's top-left, since StaticLayout draws from (0, 0).
        canvas.translate(canvasTranslateX+waterMarkPadding, canvasTranslateY+waterMarkPadding);/*这个水印文案的padding都是16dp*/
        staticLayout.draw(canvas);

        // Undoes the translation so the debug frames below use photo coordinates.
        canvas.restore();

        if(debugMode){
            // Debug frames: red is the full box, blue is the box cut to the text height, and green
            // is the blue frame inset by the padding, which is where the text lies.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            RectF rectF = new RectF();
            /*场地*/
            paint.setColor(Color.RED);
            rectF.left = canvasTranslateX;
            rectF.top = canvasTranslateY;
            rectF.right = maxWaterMarkWidth+canvasTranslateX;
            rectF.bottom = maxWaterMarkHeight+ canvasTranslateY;
            canvas.drawRect(rectF, paint);
            /*实际最小占地，staticLayout*/
            paint.setColor(Color.BLUE);
            rectF.left = canvasTranslateX;
            rectF.top = canvasTranslateY;
            rectF.right = canvasTranslateX+maxWaterMarkWidth;
            rectF.bottom = canvasTranslateY+staticLayoutHeight;
            canvas.drawRect(rectF, paint);
            /*staticLayout内边距16dp*/
            paint.setColor(Color.GREEN);
            rectF.left = rectF.left + waterMarkPadding;
            rectF.top = rectF.top + waterMarkPadding;
            rectF.right = rectF.right - waterMarkPadding;
            rectF.bottom = rectF.bottom - waterMarkPadding;
            canvas.drawRect(rectF, paint);
        }
    }

    /*生成所需文案的layout，包括文案1、(换行)文案2*/
    private Layout generateStaticLayout(String content){
        // Layout width is the box less both paddings, so long lines wrap and getHeight counts the
        // wrapped lines.
        int maxWidth = maxWaterMarkWidth-waterMarkPadding*2;/*设置padding后的适合内容最大宽度*/

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // A copy, so the gray shadow (radius 3, offset 3,3) doesn't change markTextPaint.
        TextPaint textPaint = new TextPaint(markTextPaint);
        textPaint.setShadowLayer(3, 3, 3, Color.GRAY);
        Layout staticLayout = null;
        // StaticLayout.Builder needs API level 23 or higher.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(ssb, 0, ssb.length(), textPaint, maxWidth);
        // Aligns the text to match the box's column: centered for the middle column,
        // ALIGN_OPPOSITE for the right column and ALIGN_NORMAL for the rest.
        switch (markPosition){
            case CENTER_TOP:
            case CENTER:
            case CENTER_BOTTOM:
                builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
                break;
            case RIGHT_TOP:
            case RIGHT_CENTER:
            case RIGHT_BOTTOM:
                builder.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                break;
            default:
                builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                break;
        }
        staticLayout = builder.build();
        return staticLayout;
    }

    /*反射取float变量*/
    private float getFloatField(String fieldName, float defaultValue){
        // Looks up a field by exact name among the runtime class's declared fields and reads it as
        // a float. Empty names, names with no match and access failures all give defaultValue.
        if(TextUtils.isEmpty(fieldName)){
            return defaultValue;
        }
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if(TextUtils.equals(fieldName, field.getName())){
                try {
                    return field.getFloat(WaterMarkHelper.this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return defaultValue;/*property没找到*/
    }

    /*宽度缩放到屏幕宽度的0.8*/
    private Bitmap scaleBitmap(int srcWidth, int srcHeight, Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }

        // The target width never depends on the source, only on the display. Height keeps the
        // aspect ratio, e.g. 3000 x 4000 to 864 gives 4000 * 864 / 3000 = 1152.
        int dstWidth = (int) (StaticUtils.getDisplayWidth() * RATIO);/*原图时间水印，是按照比例RATIO*屏幕宽度+黑色透明来显示的*/
        int dstHeight = (int) (srcHeight * 1.0f * dstWidth / srcWidth);
        // Returns the same instance, unrecycled, when no change is needed.
        if (dstWidth == srcWidth && dstHeight == srcHeight) {
            return bitmap;
        }

        float scaleX = dstWidth * 1.0f / srcWidth;
        float scaleY = dstHeight * 1.0f / srcHeight;
        Matrix mtx = new Matrix();
        // srcWidth and srcHeight are already swapped for sideways photos, so the scales are
        // swapped back for the raw pixels. Raw 4000 x 3000 becomes 1152 x 864, then the 90 degree
        // rotation gives 864 x 1152.
        if (degree == 90 || degree == 270) {//调整高度靠近竖屏
            mtx.setScale(scaleY, scaleX);
        } else {
            mtx.setScale(scaleX, scaleY);
        }
        mtx.postRotate(degree);
        // The true flag filters pixels while scaling; after this the input is recycled, so callers
        // must use only the returned bitmap.
        Bitmap dstBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        recycle(bitmap);
        return dstBitmap;
    }

    /**
     * Handles null and already-recycled bitmaps, so it can be called more than once on one bitmap.
     */
    private void recycle(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /*保存到磁盘文件*/
    private File saveImageToDisk(Bitmap bmp, File dstFile) {
        FileOutputStream out = null;
        try {
            // Callers get dstFile back even when an IOException was caught here, so a non-null
            // result alone doesn't show the write worked.
            out = new FileOutputStream(dstFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on both paths; the bitmap passed in can't be used after this call.
            recycle(bmp);/*对这个bmp进行回收*/
        }
        return dstFile;
    }

    /**
     * Caller owns the result; createWaterBitmap recycles the icon after drawing it.
     */
    private Bitmap decodeResource(int id) {
        return BitmapFactory.decodeResource(context.getResources(), id, null);
    }


}
