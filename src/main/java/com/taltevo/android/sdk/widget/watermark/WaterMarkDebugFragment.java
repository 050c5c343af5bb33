/*
 * Builds a debug screen in code, made of a label for the chosen position, one button per
 * WaterMarkPosition value, a text field, a debug check box, a run button and an image for the
 * result. mPosition is the state that the position buttons set and the run reads. A run writes a
 * grey sample JPEG to the cache directory, configures a WaterMarkHelper from the current inputs
 * and hands it the sample's path and a destination file. When the callback gives a non-null file
 * while the fragment is still added, that file is decoded into the image.
 */
package com.taltevo.android.sdk.widget.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.DebugViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Debug page for {@link WaterMarkHelper}: stamps a generated sample picture at the chosen
 * position, optionally with custom text and in debug mode, and shows the result.
 */
public class WaterMarkDebugFragment extends BaseFragment {

    private static final int SAMPLE_WIDTH = 1080;
    private static final int SAMPLE_HEIGHT = 1440;

    private WaterMarkPosition mPosition = WaterMarkPosition.LEFT_BOTTOM;
    private TextView mTvPosition;
    private EditText mEtText;
    private CheckBox mCbDebug;
    private ImageView mIvResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        DebugViews views = new DebugViews(context);
        mTvPosition = views.text("");
        // mTvPosition has to be assigned before this call because updatePositionText writes to it;
        // it shows the initial LEFT_BOTTOM.
        updatePositionText();
        for (WaterMarkPosition position : WaterMarkPosition.values()) {
            // Each lambda captures its own loop value, so each button sets the position it is
            // labelled with.
            views.button(position.name(), v -> {
                mPosition = position;
                updatePositionText();
            });
        }
        mEtText = views.add(new EditText(context));
        mEtText.setHint("Custom text (empty: date)");
        mCbDebug = views.add(new CheckBox(context));
        mCbDebug.setText("Debug mode");
        views.button("Water mark", v -> waterMark());
        mIvResult = views.add(new ImageView(context));
        mIvResult.setAdjustViewBounds(true);
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("WaterMark");
    }

    private void updatePositionText() {
        mTvPosition.setText("Position: " + mPosition.name());
    }

    private void waterMark() {
        Context context = getContext();
        // getContext is null when the fragment is not attached, and then there is no cache
        // directory to write to.
        if (context == null) {
            return;
        }
        // The file names are fixed, so each run overwrites the previous sample and result.
        File src = new File(context.getCacheDir(), "watermark_debug_src.jpg");
        // If the sample cannot be written, the helper is never called.
        if (!writeSample(src)) {
            return;
        }
        File dst = new File(context.getCacheDir(), "watermark_debug_dst.jpg");
        WaterMarkHelper helper = new WaterMarkHelper(context);
        helper.setWaterMarkPosition(mPosition);
        helper.setWaterMarkText(mEtText.getText().toString());
        helper.setDebugMode(mCbDebug.isChecked());
        helper.waterMark(src.getAbsolutePath(), dst, new WaterMarkHelper.SimpleCallback() {
            @Override
            public void waterMarkCompleted(File file) {
                // If the callback runs after the fragment was removed, the views are left alone.
                if (file != null && isAdded()) {
                    mIvResult.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
        });
    }

    /** A plain grey picture, so the stamp shows up at any position. */
    private static boolean writeSample(File file) {
        // At 4 bytes per ARGB_8888 pixel this is 1080 * 1440 * 4 = 6,220,800 bytes, freed by the
        // recycle in finally on every path.
        Bitmap bitmap = Bitmap.createBitmap(SAMPLE_WIDTH, SAMPLE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, which the caller treats the same as an
            // IOException.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
