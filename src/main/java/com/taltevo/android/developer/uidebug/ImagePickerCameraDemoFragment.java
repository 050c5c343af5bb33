/*
 * Two buttons launch the picture picker in its camera mode with different facing and switch
 * settings. The result comes back to this fragment's onActivityResult, which lists the returned
 * paths under the buttons.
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
 * Debug page for taking a picture with the app's camera, front or back, and shows the path.
 */
public class ImagePickerCameraDemoFragment extends BaseFragment {

    /**
     * Request code that lets onActivityResult ignore results of other requests.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int FACING_BACK = 1;
    private static final int FACING_FRONT = 0;

    private TextView mResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        views.button("Back camera", v -> takePicture(FACING_BACK, false));
        views.button("Front camera, no switching", v -> takePicture(FACING_FRONT, true));
        mResult = views.text("");
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Camera");
    }

    private void takePicture(int facing, boolean hideSwitch) {
        // Without an attached activity there is nothing to build the intent from, so the tap is
        // ignored.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        PicturePickerWithoutCrop.Param param = new PicturePickerWithoutCrop.Param();
        param.type = PickerType.TYPE_ZLCAMERA;
        // One picture per launch.
        param.numLimit = 1;
        param.sizeLimit = Integer.MAX_VALUE;
        param.cameraFacing = facing;
        param.hideCameraSwitchButton = hideSwitch;
        // Started from the fragment, not the activity, so the result is delivered to this
        // fragment's onActivityResult with REQUEST_CAMERA.
        startActivityForResult(PicturePickerWithoutCrop.buildIntent(activity, param), REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mResult is null while no view exists, so a result arriving then is dropped.
        if (requestCode != REQUEST_CAMERA || mResult == null) {
            return;
        }
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PicturePickerWithoutCrop.KEY_RESULT_PATHS);
        // Paths show one per line only for RESULT_OK with a paths extra; a cancel, no data or a
        // missing extra all show "No picture taken".
        mResult.setText(resultCode == Activity.RESULT_OK && paths != null ? TextUtils.join("\n", paths) : "No picture taken");
    }
}
