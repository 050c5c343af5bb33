/*
 * Bridges a WebView's chrome callbacks to the Activity given through setCurrentActivity.
 * JavaScript alert, confirm and prompt become non-cancelable AlertDialogs, titles and progress are
 * posted on EventBus, and console messages go to ELog by level. Full-screen video is shown in a
 * black, touch-swallowing container added to the window's decor view in landscape, and removed on
 * hide. File uploads and geolocation keep their WebView callbacks in fields until the host
 * Activity forwards onActivityResult or onRequestPermissionsResult, so those forwards are required
 * for the page to get an answer.
 */
package com.taltevo.android.browser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.utils.WebUrlUtils;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ZlFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

public class MyWebChromeClient extends WebChromeClient {

    private static final String TAG = MyWebChromeClient.class.getSimpleName();

    /**
     * Null until setCurrentActivity; the onJs* handlers build dialogs on it directly, so it must
     * be set before a page can raise a JavaScript dialog.
     */
    private Activity activity;

    private View mCustomView;
    /**
     * Full-screen state set by onShowCustomView and cleared by onHideCustomView.
     */
    private FullscreenHolder mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Pending file chooser callback from onShowFileChooser; it is answered in onActivityResult, in
     * the dialog's cancel listener or in the default switch case, and then set to null.
     */
    private ValueCallback uploadMsg;
    /**
     * Path of the photo file when the camera option is chosen; empty or null otherwise, which
     * makes onActivityResult fall back to the returned Intent's data.
     */
    private String imgPath;
    /**
     * Request codes the host Activity must pass back into onActivityResult and
     * onRequestPermissionsResult.
     */
    public static final int CHOOSE_FILE_REQUEST_CODE = 888;
    public static final int REQUEST_CODE_FOR_LOCATION = 777;

    /**
     * Held between the location permission request and its result, so the page's prompt can be
     * answered later.
     */
    private GeolocationPermissions.Callback geolocationCallback;
    private String geolocationOrigin;

    /**
     * The width comes from the display height and the height from the display width, matching the
     * landscape orientation set when the video view is shown.
     */
    static FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(StaticUtils.getDisplayHeight(),
            StaticUtils.getDisplayWidth());

    public MyWebChromeClient() {
        super();

    }

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returning true tells WebView the dialog is handled here; the dialog is non-cancelable, so
     * the page's wait only ends through the button calling confirm.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
        b.setTitle(R.string.warning);
        b.setMessage(message);
        b.setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
        b.setCancelable(false);
        b.create().show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Neither path can be skipped: the only ways out of the dialog call result.confirm or
        // result.cancel.
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
        b.setTitle(R.string.dialog_title_hint);
        b.setMessage(message);
        b.setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNegativeButton(android.R.string.cancel,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        b.setCancelable(false);
        b.create();
        b.show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {

        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
        b.setTitle(R.string.input_info).setMessage(message);
        // The field is pre-filled with the page's default value, and OK returns whatever text it
        // holds.
        final EditText et = new EditText(view.getContext());
        et.setSingleLine();
        et.setText(defaultValue);
        b.setView(et);
        b.setPositiveButton(
                android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm(et.getText().toString());
                    }
                }).setNeutralButton(android.R.string.cancel,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });

        b.setCancelable(false);
        b.create().show();

        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // LOG and DEBUG share debug output, and every other level not listed, such as TIP, goes to
        // info; returning true marks the message as handled.
        switch (consoleMessage.messageLevel()) {
            case LOG:
            case DEBUG:
                ELog.d(TAG,"onConsoleMessage " + consoleMessage.message());
                break;
            case WARNING:
                ELog.w(TAG,"onConsoleMessage " + consoleMessage.message());
                break;
            case ERROR:
                ELog.e(TAG,"onConsoleMessage " + consoleMessage.message());
                break;
            default:
                ELog.i(TAG,"onConsoleMessage " + consoleMessage.message());
                break;
        }
        return true;
    }

    // get the html page's title
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (null == activity || activity.isFinishing()
                || Utils.isNullString(title)) {
            return;
        }

        // When WebUrlUtils judges the title to be just the page URL, an empty title is posted in
        // place of it.
        if (view.getUrl() != null
                && WebUrlUtils.isUrlTitle(view.getUrl(), title)) {
            EventBus.getDefault().post(
                    new ReceivedTitleEvent(view, ""));
        } else {
            EventBus.getDefault().post(
                    new ReceivedTitleEvent(view, title));
        }
    }

    /**
     * @param newProgress
     * 0~100
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        EventBus.getDefault().post(
                new ProgressChangedEvent(view, newProgress));

        if (null != activity && !activity.isFinishing()) {
            // Activity.setProgress takes 0 to 10000, so WebView's 0 to 100 is scaled; for example
            // 45 becomes 4500.
            activity.setProgress(newProgress * 100);
        }
    }

    // for video full screen
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

        if (null != activity && !activity.isFinishing()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            activity.getWindow().getDecorView();
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            mFullscreenContainer = new FullscreenHolder(activity);
            // The video view goes inside the holder, and the holder is laid over the whole decor
            // view.
            mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
        }
        // Stored even when the activity is gone, so a later onHideCustomView still runs its
        // cleanup and notifies the callback.
        mCustomView = view;
        setStatusBarVisibility(false);
        mCustomViewCallback = callback;
    }

    // for video full screen
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Ignores a hide with no prior show, which also keeps mCustomViewCallback from being used
        // while null.
        if (mCustomView == null) {
            return;
        }

        if (null != activity && !activity.isFinishing()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setStatusBarVisibility(true);
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            decor.removeView(mFullscreenContainer);
        }

        mFullscreenContainer = null;
        mCustomView = null;
        // Tells WebView the custom view has been dismissed, after the container has been removed.
        mCustomViewCallback.onCustomViewHidden();
    }


    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Hands the same WebView back as the new window, so a page that opens a window loads into
        // the current view; returning true reports that a window was supplied.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(view);
        resultMsg.sendToTarget();

        return true;
    }

    /**
     * 对H5的api：navigator.geolocation.getCurrentPosition 进行回调
     * @param origin 来源
     * @param callback 用于设置location权限的callback
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (PermissionUtils.hasPermissionForLocation(activity)) {
            // The last argument false means WebView does not retain the grant, so each request
            // from the page comes back here.
            callback.invoke(origin, true, false);
        } else {
            // 当第一次申请权限后没点“不再提示”而点拒绝时
            if(activity == null || activity.isFinishing() || ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                return;
            }
            // Kept for onRequestPermissionsResult, which answers the page once the user decides.
            geolocationOrigin = origin;
            geolocationCallback = callback;
            PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_LOCATION,
                            1, REQUEST_CODE_FOR_LOCATION);
        }
    }

    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE_FOR_LOCATION) {
            return false;
        }
        // Only the first result is checked; an empty array, as from an interrupted request, counts
        // as denied.
        boolean isAllowed = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        //回调geolocation 间接去设置Location权限
        if (geolocationCallback != null) {
            geolocationCallback.invoke(geolocationOrigin, isAllowed, false);
        }
        // Returns true to tell the caller this request code was consumed here.
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before the dialog is shown; showChooseDialog resets it to null on each path that
        // returns false.
        uploadMsg = filePathCallback;
        return showChooseDialog(webView.getContext(), fileChooserParams);
    }

    private boolean showChooseDialog(Context context, WebChromeClient.FileChooserParams fileChooserParams) {
        if (null != activity && !activity.isFinishing() && context != null) {
            // Camera permission is required even for choosing a file; when it is missing a request
            // is made and this chooser attempt fails, so the page has to try again after the
            // grant.
            if (!checkPermission()) {
                uploadMsg = null;
                return false;
            }

            imgPath = "";
            // 筛选文件类型，默认无限制
            String mineType = "*/*";
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (!ArrayUtils.isEmpty(acceptTypes) && acceptTypes.length <= 1){
                mineType = acceptTypes[0];
            }

            if (Utils.isNullString(mineType)){
                mineType = "*/*";
            }
            List<BottomDialogItem> items = new ArrayList<>();
            // Ids 1 to 3 match the switch below; the camera is offered only for image types, and
            // the video recorder only for video types.
            items.add(new BottomDialogItem(1, R.string.picture_file_explorer));

            if (mineType.startsWith("image/")){
                items.add(new BottomDialogItem(2, R.string.picture_camera));
            } else if (mineType.startsWith("video/")){
                items.add(new BottomDialogItem(3, R.string.picture_video));
            }

            String finalMineType = mineType;
            BottomDialog dialog = new BottomDialog(context, items, item -> {
                Intent i = null;
                switch (item.id) {
                    case 1:
                        i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType(finalMineType);
                        break;
                    case 2:
                        //拍照
                        imgPath = ZlFileManager.createImagePath(TaltevoApp.getContext());
                        i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(activity, new File(imgPath)));
                        break;
                    case 3:
                        //录像
                        i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        //录像效果
                        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                        break;
                    default:
                        // An unknown id answers the page with null, so its file input is not left
                        // waiting.
                        if (uploadMsg != null) {
                            uploadMsg.onReceiveValue(null);
                            uploadMsg = null;
                        }
                        break;
                }

                if (null != activity && !activity.isFinishing() && i != null) {
                    activity.startActivityForResult(i, CHOOSE_FILE_REQUEST_CODE);
                }
            });

            // Cancelling the dialog also answers null, and clearing the field keeps a late result
            // from reaching a finished callback.
            dialog.setOnCancelListener(dialog1 -> {
                if (uploadMsg != null) {
                    uploadMsg.onReceiveValue(null);
                    uploadMsg = null;
                }
            });

            dialog.show();
            return true;

        }

        uploadMsg = null;
        return false;
    }

    private boolean checkPermission() {
        boolean has = PermissionUtils.hasPermissionForCamera(TaltevoApp.getContext());
        if(!has) {
            // Uses request code 4, which onRequestPermissionsResult in this class does not handle.
            PermissionUtils.requestPermissions(activity, PermissionUtils.PERMISSION_CAMERA, 4);
        }
        return has;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other codes, or arriving with no pending callback, are ignored.
        if (requestCode == MyWebChromeClient.CHOOSE_FILE_REQUEST_CODE && uploadMsg != null) {
            Uri uri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }

            // A camera file takes priority over Intent data when it exists and the result is OK;
            // choosing a file leaves imgPath empty, so data.getData() is sent instead.
            if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists() && resultCode == Activity.RESULT_OK) {
                uri = Uri.fromFile(new File(imgPath));
                uploadMsg.onReceiveValue(new Uri[]{uri});
            } else if (uri != null) {
                uploadMsg.onReceiveValue(new Uri[]{uri});
            } else {
                uploadMsg.onReceiveValue(null);
            }

            // Both fields are cleared so a later result cannot answer the same callback twice or
            // reuse an old photo path.
            uploadMsg = null;
            imgPath = null;
        }
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {

        /**
         * Black backdrop for full-screen video, so areas the video does not cover stay dark.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch, so taps on the full-screen area never reach the page
            // underneath.
            return true;
        }

    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so passing 0 clears it and shows the status bar, while
        // passing the flag sets it and hides the bar during video.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (null != activity && !activity.isFinishing()) {
            activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}
