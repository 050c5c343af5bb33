/*
 * Two buttons open the album picker with a limit of one or nine pictures; onActivityResult shows
 * the returned paths, one per line.
 */
package com.taltevo.android.developer.uidebug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.DebugViews;
import com.taltevo.android.gallery.picturepicker.PickerType;
import com.taltevo.android.gallery.picturepicker.PicturePickerWithoutCrop;

import java.util.ArrayList;

/**
 * Debug page for the album picker: picks one or up to nine pictures and lists their paths.
 */
public class ImagePickerDemoFragment extends BaseFragment {

    /**
     * Only results for this request code are shown.
     */
    private static final int REQUEST_PICK = 1;

    private TextView mResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        views.button("Pick one picture", v -> pick(1));
        views.button("Pick up to nine pictures", v -> pick(9));
        mResult = views.text("");
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Image picker");
    }

    private void pick(int count) {
        Activity activity = getActivity();
        // Taps are ignored while the fragment has no activity.
        if (activity == null) {
            return;
        }
        // count is the picture limit handed to the picker; the other three arguments are the same
        // for both buttons.
        startActivityForResult(PicturePickerWithoutCrop.buildIntent(activity, PickerType.TYPE_ALBUM, count,
                Integer.MAX_VALUE, false), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results arriving while no view exists, are skipped.
        if (requestCode != REQUEST_PICK || mResult == null) {
            return;
        }
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PicturePickerWithoutCrop.KEY_RESULT_PATHS);
        // Picking three pictures shows three lines; a cancel, no data or a missing paths extra
        // shows "Nothing picked".
        mResult.setText(resultCode == Activity.RESULT_OK && paths != null ? TextUtils.join("\n", paths) : "Nothing picked");
    }
}
