/*
 * Holds the permission groups the app asks for, checks them and runs runtime permission requests.
 * The request overloads all lead to two full methods, one for an activity and one for a fragment.
 * Each takes the first callback, may show an explanation dialog through askFirst, and then records
 * the request code in sPending and makes the system request. The host must pass its result to
 * onRequestPermissionResult, which removes the pending entry and tells the PermissionListener and
 * the callback. sPending is static and keyed by request code, so two outstanding requests with the
 * same code overwrite each other. showPermissionDialog turns a permission code into a readable
 * name and offers the app's settings page.
 */
package com.taltevo.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions: the permission groups the app asks for, checks, requests from an activity
 * or a fragment, and the hand-off of the results to a {@link PermissionListener}.
 * <p>
 * Permission codes name the kind of permission, for the texts shown to the user:
 * 1 location, 2 storage, 3 phone state, 4 camera, 5 contacts, 6 microphone, 8 bluetooth.
 */
public class PermissionUtils {

    /**
     * Both fine and coarse location are asked together, and hasPermissionForLocation needs both
     * granted.
     */
    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSION_CONTACTS = {Manifest.permission.READ_CONTACTS};
    public static final String[] PERMISSION_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    /**
     * From Android 12 the Bluetooth scan and connect permissions are used; below that the same
     * pair as PERMISSION_LOCATION. The choice is made once, when the class loads.
     */
    public static final String[] PERMISSION_BLUETOOTH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Told the outcome of a request made through this class. */
    public interface PermissionListener {
        /**
         * requestCode is the code the request was made with.
         */
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    /** Told when a request did not get the permissions: explanation refused or permission denied. */
    public interface RequestCallBack {
        /**
         * Called both when the explanation dialog is refused and when a result comes back not
         * fully granted.
         */
        void onRequestDenied();
    }

    /** Request codes asked through this class, with their callbacks (the value may be null). */
    private static final Map<Integer, RequestCallBack> sPending = new HashMap<>();

    /**
     * Static helpers only; no instances.
     */
    private PermissionUtils() {
    }

    /** The storage permissions of this Android version. */
    public static String[] getStoragePermissionsArray() {
        // From Android 13 the media read permissions replace the external storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * A null context gives false. An empty permissions list gives true for any non-null context,
     * because the loop has nothing to reject.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissionForCamera(Context context) {
        return hasPermissions(context, PERMISSION_CAMERA);
    }

    public static boolean hasPermissionForLocation(Context context) {
        return hasPermissions(context, PERMISSION_LOCATION);
    }

    public static boolean hasPermissionForAudio(Context context) {
        return hasPermissions(context, PERMISSION_AUDIO);
    }

    public static boolean hasPermissionForContacts(Context context) {
        return hasPermissions(context, PERMISSION_CONTACTS);
    }

    public static boolean hasPermissionForStorage(Context context) {
        return hasPermissions(context, getStoragePermissionsArray());
    }

    /** True from Android 10 on, where app folders need no storage permission; else the storage check. */
    public static boolean hasPermissionForStorageBelowAndroidQ(Context context) {
        // From Android 10 on this returns true without checking anything.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasPermissionForStorage(context);
    }

    // ---- requests from an activity ----

    public static void requestPermissions(Activity activity, String[] permissions, int permissionCode) {
        // The permission code doubles as the request code: requestPermissions(activity,
        // PERMISSION_CAMERA, 4) asks with request code 4.
        requestPermissions(activity, permissions, new int[]{permissionCode}, permissionCode, (String) null);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int permissionCode, int requestCode) {
        requestPermissions(activity, permissions, new int[]{permissionCode}, requestCode, (String) null);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int[] permissionCodes, int requestCode) {
        requestPermissions(activity, permissions, permissionCodes, requestCode, (String) null);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int[] permissionCodes, int requestCode,
                                          RequestCallBack callBack) {
        // A single callback is wrapped in an array; a null callback becomes an array holding null,
        // and first then yields null.
        requestPermissions(activity, permissions, permissionCodes, requestCode, null, new RequestCallBack[]{callBack});
    }

    /**
     * Asks for the permissions. With a message, an explanation dialog comes first; refusing it
     * tells the callback (the first one given, if any) and asks nothing.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, int[] permissionCodes,
                                          final int requestCode, String message, RequestCallBack... callBacks) {
        // Only the first callback is used; any further ones are ignored.
        final RequestCallBack callBack = first(callBacks);
        // For a missing or finishing activity nothing is asked and no callback is told.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The request is deferred, so sPending only gets an entry when the system request is
        // really made; refusing the dialog leaves sPending unchanged.
        Runnable request = () -> {
            // The entry is stored even with a null callback, because onRequestPermissionResult
            // recognizes a request by containsKey, not by the value.
            sPending.put(requestCode, callBack);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        };
        askFirst(activity, message, request, callBack);
    }

    // ---- requests from a fragment ----

    public static void requestPermissions(Fragment fragment, String[] permissions, int permissionCode) {
        requestPermissions(fragment, permissions, new int[]{permissionCode}, permissionCode, (String) null);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int permissionCode, int requestCode) {
        requestPermissions(fragment, permissions, new int[]{permissionCode}, requestCode, (String) null);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int[] permissionCodes, int requestCode) {
        requestPermissions(fragment, permissions, permissionCodes, requestCode, (String) null);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int[] permissionCodes, int requestCode,
                                          RequestCallBack callBack) {
        requestPermissions(fragment, permissions, permissionCodes, requestCode, null, new RequestCallBack[]{callBack});
    }

    /** Like the activity version; the result arrives in the fragment's onRequestPermissionsResult. */
    @SuppressWarnings("deprecation")
    public static void requestPermissions(final Fragment fragment, final String[] permissions, int[] permissionCodes,
                                          final int requestCode, String message, RequestCallBack... callBacks) {
        final RequestCallBack callBack = first(callBacks);
        // A fragment that is not added or has no context gets nothing asked and no callback.
        if (fragment == null || !fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        Runnable request = () -> {
            // Checked again because the dialog may still be showing after the fragment is
            // detached, and fragment.requestPermissions needs an attached fragment.
            if (fragment.isAdded()) {
                sPending.put(requestCode, callBack);
                // The result arrives in the fragment's onRequestPermissionsResult, which has to
                // pass it on to onRequestPermissionResult for the listener to be told.
                fragment.requestPermissions(permissions, requestCode);
            }
        };
        askFirst(fragment.getContext(), message, request, callBack);
    }

    private static RequestCallBack first(RequestCallBack[] callBacks) {
        // A null or empty array gives null, so callers must handle a missing callback.
        return callBacks == null || callBacks.length == 0 ? null : callBacks[0];
    }

    private static void askFirst(Context context, String message, final Runnable request, final RequestCallBack callBack) {
        // With no message, the request runs at once on the caller's thread and no dialog is built.
        if (message == null || message.isEmpty()) {
            request.run();
            return;
        }
        // The dialog cannot be cancelled, so it ends only through a button: Allow runs the request
        // and Cancel tells the callback.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_utils_allow, (dialog, which) -> request.run())
                .setNegativeButton(R.string.permission_utils_cancel, (dialog, which) -> {
                    if (callBack != null) {
                        callBack.onRequestDenied();
                    }
                })
                .show();
    }

    /**
     * Hands a permission result to the listener: onPermissionGranted when every permission was
     * granted, else onPermissionDenied (and the request's callback). Returns true when the
     * request code was asked through this class, false when the caller should handle it.
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults,
                                                    PermissionListener listener) {
        // An unknown request code returns false and leaves the listener uncalled, so the host can
        // handle results it asked for itself.
        if (!sPending.containsKey(requestCode)) {
            return false;
        }
        // The entry is removed, so a second result with the same code returns false.
        RequestCallBack callBack = sPending.remove(requestCode);
        // An empty grantResults array, which the system gives when the request was interrupted,
        // counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // Every result must be granted: grantResults {GRANTED, DENIED} ends as denied.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            if (listener != null) {
                listener.onPermissionGranted(requestCode);
            }
        } else {
            // On denial the listener is told first, then the request's callback.
            if (listener != null) {
                listener.onPermissionDenied(requestCode);
            }
            if (callBack != null) {
                callBack.onRequestDenied();
            }
        }
        // True means the result was handled here, whatever its outcome.
        return true;
    }

    /**
     * Tells the user that the app needs the permission of the given code to go on, and offers to
     * open the app's settings page.
     */
    public static void showPermissionDialog(int appNameRes, final Context context, int permissionCode) {
        // Nothing is shown for a null context or a finishing activity.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        String appName = context.getString(appNameRes);
        // Codes without their own name, such as 7, use the generic name text.
        String permission = context.getString(getPermissionNameRes(permissionCode));
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_utils_title)
                .setMessage(context.getString(R.string.permission_utils_message, appName, permission))
                .setNegativeButton(R.string.permission_utils_cancel, null)
                .setPositiveButton(R.string.permission_utils_settings, (dialog, which) -> openAppSettings(context))
                .show();
    }

    private static int getPermissionNameRes(int permissionCode) {
        // The cases follow the permission codes in the class comment; 7 has no case and falls to
        // the default.
        switch (permissionCode) {
            case 1:
                return R.string.permission_utils_name_location;
            case 2:
                return R.string.permission_utils_name_storage;
            case 3:
                return R.string.permission_utils_name_phone;
            case 4:
                return R.string.permission_utils_name_camera;
            case 5:
                return R.string.permission_utils_name_contacts;
            case 6:
                return R.string.permission_utils_name_audio;
            case 8:
                return R.string.permission_utils_name_bluetooth;
            default:
                return R.string.permission_utils_name_other;
        }
    }

    private static void openAppSettings(Context context) {
        // The settings page is the details screen for this app's own package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // If no app handles the settings intent, the exception is ignored and the dialog just
            // closes.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no settings app
        }
    }
}
