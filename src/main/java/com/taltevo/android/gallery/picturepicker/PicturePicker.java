/*
 * Gets one picture from the camera or the album chooser, optionally crops it, scales it down and
 * writes it to a file the caller names. action puts the sizes, aspect and output path into the
 * intent. onCreate then starts either the camera, which writes to a temp file whose path
 * mCameraPath keeps across recreation, or the chooser, asking for one picture. onActivityResult
 * finds the source path, and crop decodes it at a power-of-two sample size, turns it upright
 * through rotate, cuts the centred aspect crop, scales it and writes a quality-90 JPEG. Any cancel
 * or failure ends with RESULT_CANCELED; success returns the output path under "result-path".
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Takes one picture with the camera or from the album, crops it around its centre to the asked
 * aspect ratio, scales it down to fit the asked size and writes it as JPEG to the asked path. The
 * caller gets RESULT_OK (with "need_compress" false) and reads the picture from its path.
 */
public class PicturePicker extends BaseFragmentActivity {

    /**
     * Where the picture is taken from.
     */
    public enum TYPE {
        /**
         * Any value other than TYPE_CAMERA, including a missing extra, leads onCreate to the
         * album.
         */
        TYPE_CAMERA,
        TYPE_ALBUM
    }

    private static final String KEY_TYPE = "type";
    private static final String KEY_OUTPUT_X = "outputX";
    private static final String KEY_OUTPUT_Y = "outputY";
    private static final String KEY_ASPECT_X = "aspectX";
    private static final String KEY_ASPECT_Y = "aspectY";
    private static final String KEY_OUTPUT_PATH = "outputPath";
    /**
     * Used only as an instance-state key; the camera path is never put in the intent.
     */
    private static final String KEY_CAMERA_PATH = "cameraPath";

    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;

    /**
     * A size of 0 means no size limit, and 0 for either aspect value means no aspect crop.
     */
    private int mOutputX;
    private int mOutputY;
    private int mAspectX;
    private int mAspectY;
    private String mOutputPath;
    private String mCameraPath;

    /**
     * Picks a picture of at most outputX x outputY pixels, keeping its own aspect ratio.
     */
    public static void action(Activity activity, int requestCode, TYPE type, int outputX, int outputY, String outputPath) {
        // Passing 0:0 as the aspect makes crop skip the aspect step.
        action(activity, requestCode, type, outputX, outputY, 0, 0, outputPath);
    }

    /**
     * Picks a picture cropped to aspectX:aspectY, of at most outputX x outputY pixels.
     */
    public static void action(Activity activity, int requestCode, TYPE type, int outputX, int outputY,
                              int aspectX, int aspectY, String outputPath) {
        // With a null activity or output path nothing starts and no result comes back.
        if (activity == null || outputPath == null) {
            return;
        }
        Intent intent = new Intent(activity, PicturePicker.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_OUTPUT_X, outputX);
        intent.putExtra(KEY_OUTPUT_Y, outputY);
        intent.putExtra(KEY_ASPECT_X, aspectX);
        intent.putExtra(KEY_ASPECT_Y, aspectY);
        intent.putExtra(KEY_OUTPUT_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mOutputX = intent.getIntExtra(KEY_OUTPUT_X, 0);
        mOutputY = intent.getIntExtra(KEY_OUTPUT_Y, 0);
        mAspectX = intent.getIntExtra(KEY_ASPECT_X, 0);
        mAspectY = intent.getIntExtra(KEY_ASPECT_Y, 0);
        mOutputPath = intent.getStringExtra(KEY_OUTPUT_PATH);

        // On recreation the camera or chooser is already running, so only the camera path is
        // restored and nothing is launched again; the sizes are read again from the intent each
        // time.
        if (savedInstanceState != null) {
            mCameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
            return;
        }
        TYPE type = (TYPE) intent.getSerializableExtra(KEY_TYPE);
        if (type == TYPE.TYPE_CAMERA) {
            pickFromCamera();
        } else {
            pickFromAlbum();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_PATH, mCameraPath);
    }

    private void pickFromCamera() {
        // The path is stored before the camera starts because the camera writes to the uri and
        // returns no path; onActivityResult reads the file back through mCameraPath.
        File file = ZlFileManager.getTempFile(this, "camera_" + System.currentTimeMillis() + ".jpg");
        mCameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(this, file));
        // The grant flags let the camera app write through the file-provider uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            // When no app handles the capture action, a toast is shown and the screen cancels.
            ToastManager.show(this, R.string.no_camera_apps);
            finishCanceled();
        }
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(this, ImageChooserActivity.class);
        // Asks the chooser for a single picture, without the original-size box.
        intent.putExtra("img_request_num", 1);
        intent.putExtra("key_show_original_btn", false);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from the camera or the chooser cancels this screen too.
        if (resultCode != RESULT_OK) {
            finishCanceled();
            return;
        }
        String source = null;
        if (requestCode == REQUEST_CODE_CAMERA) {
            source = mCameraPath;
        } else if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("files");
            // Only the first picture's urlPath is used.
            if (images != null && !images.isEmpty() && images.get(0) != null) {
                source = images.get(0).urlPath;
            }
        }
        // A missing source path, a missing file or a failed crop all cancel, so the caller gets
        // the output path only after crop has written it.
        if (source == null || !new File(source).exists() || !crop(source)) {
            finishCanceled();
            return;
        }
        Intent result = new Intent();
        result.putExtra("result-path", mOutputPath);
        result.putExtra("need_compress", false);
        setResult(RESULT_OK, result);
        finish();
    }

    private void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Writes the centre crop of the source to the output path.
     */
    private boolean crop(String source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without loading pixels; a file that is not an image
        // gives no positive size and crop returns false.
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longest = Math.max(mOutputX, mOutputY);
        int sample = 1;
        if (longest > 0) {
            // The sample doubles while the long side, halved once more, still reaches the larger
            // asked side: a 4000x3000 source with 800x600 asked gives 2000 and 1000, both at least
            // 800, so sample 4, then 500 stops it, and the decode is 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= longest) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            return false;
        }
        // The picture is turned before cropping, so the aspect and offsets apply to the upright
        // picture; a 90° turn swaps width and height.
        bitmap = rotate(bitmap, source);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (mAspectX > 0 && mAspectY > 0) {
            // The long products compare the picture's ratio with the aspect without division or
            // int overflow: a wider picture loses width, otherwise height, so 1000x750 at 1:1
            // gives cropWidth 750.
            if ((long) width * mAspectY > (long) height * mAspectX) {
                cropWidth = height * mAspectX / mAspectY;
            } else {
                cropHeight = width * mAspectY / mAspectX;
            }
        }
        float scale = 1f;
        if (mOutputX > 0 && mOutputY > 0) {
            // The scale is capped at 1 so small pictures are not enlarged and the crop fits both
            // limits: a 750x750 crop with 800x600 asked gives min(1.067, 0.8) = 0.8, which is
            // 600x600.
            scale = Math.min(1f, Math.min((float) mOutputX / cropWidth, (float) mOutputY / cropHeight));
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The crop is centred: the offset is half the trimmed amount, (1000 - 750) / 2 = 125 px
        // from the left and 0 from the top, and filter true smooths the scaling.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight, matrix, true);

        File output = new File(mOutputPath);
        // Missing parent folders are created first; if that fails, opening the stream throws and
        // crop returns false.
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream, and the result is whether compress succeeded.
        try (OutputStream out = new FileOutputStream(output)) {
            return cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns a camera picture upright as its EXIF orientation says.
     */
    private static Bitmap rotate(Bitmap bitmap, String path) {
        int degrees = 0;
        try {
            // If reading the EXIF throws, the angle stays 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the three pure rotations are handled; any other orientation value, mirrored ones
        // included, returns the bitmap unchanged.
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap with the rotation matrix returns a new bitmap in the turned size.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
