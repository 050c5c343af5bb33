/*
 * Debug screen that shows whether notifications are enabled and whether three runtime permissions
 * are granted, and asks for those permissions. onCreateView builds the screen with an empty status
 * text. onResume and the permission result callback both call updateState, which reads the real
 * current state again and rewrites that text. The launcher is registered when the fragment is
 * constructed, and the two buttons only call launch.
 */
package com.taltevo.android.developer;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.taltevo.android.base.BaseFragment;

import java.util.Map;

/**
 * Debug page for the Android 13 changes: the notification permission and the split media
 * permissions. Shows their state and asks for them.
 */
public class Android13Fragment extends BaseFragment {

    /**
     * Written as plain strings; granted compares the result of checkSelfPermission with
     * PERMISSION_GRANTED for each of them.
     */
    private static final String PERMISSION_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    private static final String PERMISSION_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String PERMISSION_VIDEO = "android.permission.READ_MEDIA_VIDEO";

    /**
     * Status text created in onCreateView; it stays null until then, which updateState checks for.
     */
    private TextView mState;

    /**
     * Registered as a field initializer so it exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String[]> mPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        views.text("SDK " + Build.VERSION.SDK_INT);
        // Left empty here; onResume fills it once the fragment is resumed.
        mState = views.text("");
        views.button("Ask for the notification permission",
                v -> mPermissionLauncher.launch(new String[]{PERMISSION_NOTIFICATIONS}));
        views.button("Ask for the media permissions",
                v -> mPermissionLauncher.launch(new String[]{PERMISSION_IMAGES, PERMISSION_VIDEO}));
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Android 13");
    }

    /**
     * Refreshes on each resume, so changes made elsewhere, such as in system settings, appear when
     * the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateState();
    }

    /**
     * Ignores the map it receives and rereads every state, so the text also reflects permissions
     * that were not part of this request.
     */
    private void onPermissionResult(Map<String, Boolean> result) {
        updateState();
    }

    private void updateState() {
        // Returns before requireContext would throw when the fragment is detached or the view has
        // not been built.
        if (mState == null || getContext() == null) {
            return;
        }
        String text = "Notifications enabled: " + NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                + "\nPOST_NOTIFICATIONS: " + granted(PERMISSION_NOTIFICATIONS)
                + "\nREAD_MEDIA_IMAGES: " + granted(PERMISSION_IMAGES)
                + "\nREAD_MEDIA_VIDEO: " + granted(PERMISSION_VIDEO);
        mState.setText(text);
    }

    /**
     * True only when the permission is granted now.
     */
    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
