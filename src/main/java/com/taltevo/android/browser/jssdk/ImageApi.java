/*
 * Bridges web-page JavaScript calls to native image features: taking or choosing pictures,
 * uploading them, previewing URLs and saving pictures to the gallery. Each call that needs a later
 * answer stores its JsContext under a generated id together with an option key. The picker result
 * comes back in onActivityResult and upload results come back through the UploadRestCallback
 * methods, both of which find the context again by that id. When camera or storage permission is
 * missing, a PermissionEvent is posted on EventBus, the pending context is kept in fields, and
 * onPermissionGrantedEvent resumes the interrupted action. Picker settings live in instance
 * fields, so each new call overwrites those left by the previous call.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taltevo.android.R;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.gallery.picturepicker.PickerType;
import com.taltevo.android.gallery.picturepicker.PicturePickerWithoutCrop;
import com.taltevo.android.sdk.message.core.client.FileStorage;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.watermark.WaterMarkHelper;
import com.taltevo.android.sdk.widget.watermark.WaterMarkPosition;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.FileUtils2;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * jssdk 图片相关接口
 ***/
public class ImageApi extends ApiWrapper implements UploadRestCallback {

    private static final String TAG = "ImageApi";

    /**
     * Option keys are stored with each pending JsContext; onActivityResult uses the key to choose
     * how to build the result, and every upload uses OPTION_UPLOAD_IMAGE.
     */
    private static final String OPTION_CHOOSE_IMAGE = "image_api_choose_image";
    private static final String OPTION_PICK_IMAGE = "image_api_pick_image";
    private static final String OPTION_PICK_IMAGES = "image_api_pick_images";
    private static final String OPTION_UPLOAD_IMAGE = "image_api_upload_image";

    /**
     * Reset to "rear" at the start of chooseImage, pickImage and pickImages; action4Image turns
     * the exact string "front" into facing 0 and any other value into 1.
     */
    private String mCameraDevice;
    private boolean mHideCameraSwitchButton = false;
    /**
     * pickImage resets this to 1, but pickImages changes it only when "count" is present, so a
     * pickImages call without "count" reuses the previous limit; the album picker receives it as
     * its selection limit.
     */
    private int mNumlimit = 1;
    /**
     * Cleared at the start of each uploadImages batch and set by any failure in that batch;
     * result4UploadImages checks it before building a success result.
     */
    private boolean mUploadFailed = false;
    /**
     * Set only when a pick call sends "disableEdit", so without that key the previous call's value
     * stays; it reaches the picker inverted, as editable.
     */
    private boolean disableEdit = false;
    /**
     * These two fields are set only when their keys are sent and persist across calls;
     * onActivityResult copies the picture unchanged when the time mark is off and the text is
     * empty, and applies a watermark otherwise.
     */
    private boolean addCurrentTimeMark; //是否需要添加时间水印
    private String watermarkString; //水印文案
    private WaterMarkPosition watermarkPosition = WaterMarkPosition.LEFT_BOTTOM; //水印位置，不传默认左下角


    //记录上下文，用于动态申请了权限，权限允许后，继续执行后续操作
    private Action currentAction;

    /**
     * The storage-permission grant uses the same request code for album picking and gallery
     * saving, so this value records which of the two should resume.
     */
    private enum Action {
        PICK_ALBUM_IMAGE,

        DOWNLOAD_IMAGE
    }

    /**
     * Registers on the default EventBus so onPermissionGrantedEvent receives grants; the
     * isRegistered check is needed because EventBus rejects registering the same subscriber twice.
     */
    public ImageApi(FeatureProxy featureProxy) {
        super(featureProxy);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering here stops the bus from holding this instance and delivering grants after it
     * is recycled.
     */
    @Override
    protected void onRecycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onRecycle();
    }

    /**
     * Answers with the chosen picture as base64 data, built in result4ChooseImage. A JSONException
     * is only logged, and routing then goes ahead with whatever values were read before the
     * exception.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void chooseImage(final JsContext jsContext) {
        String sourceType = null;
        try {
            //mCameraDevice 默认为后置
            mCameraDevice = "rear";
            mHideCameraSwitchButton = false;

            JSONObject object = jsContext.getArg();
            if (null != object) {
                if (object.has("sourceType")) {
                    sourceType = object.getString("sourceType");
                }
                if (object.has("cameraDevice")) {
                    mCameraDevice = object.getString("cameraDevice");
                }
                if (object.has("hideCameraSwitchButton")) {
                    mHideCameraSwitchButton = object.getBoolean("hideCameraSwitchButton");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing or unrecognised sourceType, such as "gallery", lets the user choose in the
        // bottom dialog; only "album" and "camera" skip it.
        if (null == sourceType) {
            showImageChoosenDialog(jsContext, OPTION_CHOOSE_IMAGE);
        } else if ("album".equals(sourceType)) {
            action4Image(jsContext, OPTION_CHOOSE_IMAGE, PickerType.TYPE_ALBUM);
        } else if ("camera".equals(sourceType)) {
            action4Image(jsContext, OPTION_CHOOSE_IMAGE, PickerType.TYPE_ZLCAMERA);
        } else {
            showImageChoosenDialog(jsContext, OPTION_CHOOSE_IMAGE);
        }

    }

    /**
     * Answers with a localId for a copy of the picture, which may carry a watermark, instead of
     * the picture data; bad JSON cancels the call.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void pickImage(final JsContext jsContext) {
        try {
            ELog.d(TAG, "pickImage, jsContext = "+jsContext.toString());
            String sourceType = null;
            JSONObject object = jsContext.getArg();
            // Only the limit, camera settings and watermark position are reset per call;
            // addCurrentTimeMark, disableEdit and watermarkString keep earlier values unless sent
            // again.
            mNumlimit = 1;
            //mCameraDevice 默认为后置
            mCameraDevice = "rear";
            mHideCameraSwitchButton = false;
            watermarkPosition = WaterMarkPosition.LEFT_BOTTOM;
            if (null != object) {
                if (object.has("sourceType")) {
                    sourceType = object.getString("sourceType");
                }
                if (object.has("addCurrentTimeMark")) {
                    addCurrentTimeMark = object.getBoolean("addCurrentTimeMark");
                }
                if (object.has("cameraDevice")) {
                    mCameraDevice = object.getString("cameraDevice");
                }
                if (object.has("hideCameraSwitchButton")) {
                    mHideCameraSwitchButton = object.getBoolean("hideCameraSwitchButton");
                }
                if (object.has("disableEdit")) {
                    // getInt uses 0 as its default, and only the value 1 turns editing off, so 2
                    // or 0 leave editing on.
                    disableEdit = object.getInt("disableEdit", 0) == 1;
                }
                if (object.has("watermarkString")) {
                    watermarkString = object.getString("watermarkString");
                }
                if (object.has("watermarkPosition")) {
                    int code = object.getInt("watermarkPosition");
                    // The integer code is converted by WaterMarkPosition's own fromCode lookup.
                    watermarkPosition = WaterMarkPosition.Companion.fromCode(code);
                }
            }
            if (null == sourceType) {
                showImageChoosenDialog(jsContext, OPTION_PICK_IMAGE);
            } else if ("album".equals(sourceType)) {
                action4Image(jsContext, OPTION_PICK_IMAGE, PickerType.TYPE_ALBUM);
            } else if ("camera".equals(sourceType)) {
                action4Image(jsContext, OPTION_PICK_IMAGE, PickerType.TYPE_ZLCAMERA);
            } else {
                showImageChoosenDialog(jsContext, OPTION_PICK_IMAGE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsContext.cancel();
        }
    }

    /**
     * Same argument handling as pickImage, plus "count" for the album limit; the result is a list
     * of localIds.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void pickImages(final JsContext jsContext) {
        try {
            ELog.d(TAG, "pickImages, jsContext = "+jsContext.toString());
            String sourceType = null;
            JSONObject object = jsContext.getArg();
            //mCameraDevice 默认为后置
            mCameraDevice = "rear";
            mHideCameraSwitchButton = false;
            watermarkPosition = WaterMarkPosition.LEFT_BOTTOM;
            if (null != object) {
                // The "count" value is not clamped, so it goes to the album picker exactly as
                // sent.
                if (object.has("count")) {
                    mNumlimit = object.getInt("count");
                }
                if (object.has("sourceType")) {
                    sourceType = object.getString("sourceType");
                }
                if (object.has("addCurrentTimeMark")) {
                    addCurrentTimeMark = object.getBoolean("addCurrentTimeMark");
                }
                if (object.has("cameraDevice")) {
                    mCameraDevice = object.getString("cameraDevice");
                }
                if (object.has("hideCameraSwitchButton")) {
                    mHideCameraSwitchButton = object.getBoolean("hideCameraSwitchButton");
                }
                if (object.has("disableEdit")) {
                    disableEdit = object.getInt("disableEdit", 0) == 1;
                }
                if (object.has("watermarkString")) {
                    watermarkString = object.getString("watermarkString");
                }
                if (object.has("watermarkPosition")) {
                    int code = object.getInt("watermarkPosition");
                    watermarkPosition = WaterMarkPosition.Companion.fromCode(code);
                }
            }
            if (null == sourceType) {
                showImageChoosenDialog(jsContext, OPTION_PICK_IMAGES);
            } else if ("album".equals(sourceType)) {
                action4Image(jsContext, OPTION_PICK_IMAGES, PickerType.TYPE_ALBUM);
            } else if ("camera".equals(sourceType)) {
                action4Image(jsContext, OPTION_PICK_IMAGES, PickerType.TYPE_ZLCAMERA);
            } else {
                showImageChoosenDialog(jsContext, OPTION_PICK_IMAGES);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsContext.cancel();
        }
    }

    /**
     * Holds the most recent dialog; each showImageChoosenDialog call replaces it with a new
     * instance.
     */
    private BottomDialog imageChoosenDialog;

    /**
     * Item id 1 is the album and id 0 is the camera. If the needed permission is missing, the call
     * and option are stored in mJsContext and mOption, and onPermissionGrantedEvent later opens
     * the picker with them.
     */
    private void showImageChoosenDialog(final JsContext jsContext, final String option) {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(1, R.string.picture_album));
        items.add(new BottomDialogItem(0, R.string.picture_camera));

        imageChoosenDialog = new BottomDialog(getActivity(), items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 0) {
                    if (!PermissionUtils.hasPermissionForCamera(getActivity())) {
                        EventBus.getDefault().post(new PermissionEvent(getWebView(), 4));
                        mJsContext = jsContext;
                        mOption = option;
                    } else {
                        action4Image(jsContext, option, PickerType.TYPE_ZLCAMERA);
                    }
                } else if (item.id == 1) {
                    if (!PermissionUtils.hasPermissionForStorage(getActivity())) {
                        // Marking the album as the pending action makes a storage grant open the
                        // picker instead of saving to the gallery.
                        currentAction = Action.PICK_ALBUM_IMAGE;
                        EventBus.getDefault().post(new PermissionEvent(getWebView(), 2));
                        mJsContext = jsContext;
                        mOption = option;
                    } else {
                        action4Image(jsContext, option, PickerType.TYPE_ALBUM);
                    }
                }
            }
        });
        imageChoosenDialog.show();
    }

    /**
     * Registers the JsContext under a fresh id before building the intent, because that id is the
     * request code, and onActivityResult uses it to find the context and option again. A null type
     * cancels before any registration.
     */
    private void action4Image(final JsContext jsContext, final String option, PickerType type) {
        if (type == null) {
            jsContext.cancel();
            return;
        }
        Intent intent = null;
        int id = contextIdGenerator();
        newJsContext(id, jsContext, option);
        switch (type) {
            case TYPE_ZLCAMERA:
                PicturePickerWithoutCrop.Param cameraParam = new PicturePickerWithoutCrop.Param();
                cameraParam.type = PickerType.TYPE_ZLCAMERA;
                // picker convention: 0 = front camera, 1 = rear camera
                if (Utils.isNullString(mCameraDevice)) {
                    cameraParam.cameraFacing = 1;
                } else if ("front".equals(mCameraDevice)) {
                    cameraParam.cameraFacing = 0;
                } else {
                    cameraParam.cameraFacing = 1;
                }
                cameraParam.hideCameraSwitchButton = mHideCameraSwitchButton;
                cameraParam.editable = !disableEdit;
                intent = PicturePickerWithoutCrop.buildIntent(getActivity(), cameraParam);
                break;
            case TYPE_ALBUM:
                // The album picker receives the current mNumlimit and the editable flag; the
                // camera-only switch-button and facing settings are not passed here.
                intent = PicturePickerWithoutCrop.buildIntent(getActivity(), PickerType.TYPE_ALBUM, mNumlimit, 20000000, !disableEdit);
                break;
            default:
                // Picker types other than the camera and the album cancel the JavaScript call.
                jsContext.cancel();
                break;
        }
        startActivityForResult(id, intent);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void uploadImage(final JsContext jsContext) {
        try {
            JSONObject object = jsContext.getArg();
            String cs = object.optString("contentServer");
            String t = object.optString("token");
            String li = object.optString("localId");
            int isShowProgressTips = object.optInt("isShowProgressTips");

            Integer quality = null;
            if (object.has("quality")) {
                quality = Integer.valueOf(object.getInt("quality")); //Note: 取值范围[5,100]
                // The quality is clamped to the range 5 to 100, so 3 becomes 5 and 150 becomes
                // 100; without the key, null goes to the request.
                quality = Math.min(100, Math.max(5, quality));
            }

            String filepath = WebOfflineCache.fromLocalId(getActivity(), li);
            if (null == filepath) {
                jsContext.cancel();
                return;
            }

            File file = new File(filepath);
            // onUploadComplete caches the uploaded URI under the file path and then deletes the
            // file, so a missing file with a cache entry means an earlier upload succeeded.
            if (!file.exists()) {
                UploadedUri uri = BrowserPerferences.getCacheUploadedUri(filepath);
                if (null == uri) {
                    jsContext.fail();
                } else {
                    JSONObject result = new JSONObject();
                    result.put("url", uri.getUrl());
                    result.put("uid", uri.getUri());
                    jsContext.success(result);
                }
                return;
            }

            int id = contextIdGenerator();
            newJsContext(id, jsContext, OPTION_UPLOAD_IMAGE);
            uploadRequest(id, cs, t, filepath, quality);
            // optInt defaults to 0, so only an explicit 1 shows the progress indicator and any
            // other value hides it.
            if (1 == isShowProgressTips) {
                showProgress(R.string.uploading);
            } else {
                hideProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context means the id was already expired or never registered, and the result is
     * dropped. Both the fail and success paths expire the id, so a second callback for the same
     * upload finds nothing.
     */
    private void result4UploadImage(int id, UploadRestResponse restResponse, boolean successful) {
        JsContext jsContext = getJsContext(id);
        if (null == jsContext)
            return;

        if (!successful || null == restResponse || null == restResponse.getResponse()) {
            jsContext.fail();
            expiredJsContext(id);
            return;
        }

        JSONObject result = new JSONObject();
        // The answer exposes the response's URL as "url" and its URI as "uid".
        result.put("url", restResponse.getResponse().getUrl());
        result.put("uid", restResponse.getResponse().getUri());
        jsContext.success(result);
        expiredJsContext(id);
    }

    /**
     * The context id is stored on the request, so both callbacks can recover it through
     * request.getId(). Compression is always on, and a null quality is passed through as given.
     */
    private void uploadRequest(int id, String cs, String t, String filepath, Integer quality) {
        UploadRequest uploadRequest = new UploadRequest(getActivity(), cs, t, filepath, this);
        uploadRequest.setId(id);
        uploadRequest.setNeedCompress(true);
        uploadRequest.setQuality(quality);
        uploadRequest.call();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void uploadImages(final JsContext jsContext) {
        try {
            JSONObject object = jsContext.getArg();
            String cs = object.optString("contentServer");
            String t = object.optString("token");
            JSONArray localIds = object.optJSONArray("localIds");
            int isShowProgressTips = object.optInt("isShowProgressTips");

            Integer quality = null;
            if (object.has("quality")) {
                quality = Integer.valueOf(object.getInt("quality")); //Note: 取值范围[5,100]
                quality = Math.min(100, Math.max(5, quality));
            }

            if (null == localIds || 0 == localIds.length()) {
                jsContext.cancel();
                return;
            }

            int id = contextIdGenerator();
            newJsContext(id, jsContext, OPTION_UPLOAD_IMAGE);
            if (1 == isShowProgressTips) {
                showProgress(R.string.uploading);
            } else {
                hideProgress();
            }
            uploadImages(id, cs, t, localIds, quality);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this instance so that calls from a batch's callbacks cannot build the answer
     * at the same time. A failure in the batch fails the call, an empty list cancels it, and
     * otherwise each non-null URI becomes one url/uid entry.
     */
    private synchronized void result4UploadImages(int id, List<UploadedUri> list) {
        JsContext jsContext = getJsContext(id);
        if (null == jsContext)
            return;

        if (mUploadFailed) {
            hideProgress();
            jsContext.fail();
            return;
        }

        if (CollectionUtils.isEmpty(list)) {
            hideProgress();
            jsContext.cancel();
            return;
        }

        JSONObject object = new JSONObject();
        JSONArray ja = new JSONArray();
        for (UploadedUri uploadedUri : list) {
            if (null == uploadedUri) {
                continue;
            }
            JSONObject o = new JSONObject();
            o.put("url", uploadedUri.getUrl());
            o.put("uid", uploadedUri.getUri());
            ja.put(o);
        }
        object.put("files", ja);
        hideProgress();
        jsContext.success(object);
        expiredJsContext(id);
    }

    /**
     * Cached URIs are added to the result list right away and get no request. All requests are
     * built before any is started, so uploadRequests.size() is already the final total when the
     * first callback compares against it.
     */
    private void uploadImages(int id, String cs, String t, JSONArray localIds, Integer quality) {
        final List<UploadedUri> uris = new ArrayList<>();
        final List<UploadRequest> uploadRequests = new ArrayList<>();
        // A one-element array lets the anonymous callback change the count, since a captured local
        // variable must be effectively final.
        final int[] counter = {0};
        mUploadFailed = false;

        UploadRestCallback callback = new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse restResponse) {
                synchronized (counter) {
                    ++counter[0];
                }

                if (null != restResponse && null != restResponse.getResponse()) {
                    uris.add(restResponse.getResponse());
                }

                // Only started requests are counted. For example, with three ids of which one is
                // cached, two requests run; after the second completes the counter is 2 and the
                // size is 2, so the answer is sent with all three URIs.
                if (counter[0] == uploadRequests.size() && !mUploadFailed) {
                    result4UploadImages(id, uris);
                }
            }

            @Override
            public void onUploadFailed(UploadRequest request, String error) {
                // Clearing the callback on every request stops later completions from reaching
                // this batch, and the immediate call then fails the JavaScript call because
                // mUploadFailed is set.
                mUploadFailed = true;
                synchronized (counter) {
                    ++counter[0];
                }

                for (UploadRequest uploadRequest : uploadRequests) {
                    uploadRequest.setRestCallback(null);
                }
                result4UploadImages(id, uris);
            }
        };

        int length = localIds.length();
        for (int i = 0; i < length; i++) {

            String filepath = null;
            try {
                filepath = WebOfflineCache.fromLocalId(getActivity(), localIds.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An id that does not resolve to a path is dropped silently, so it is missing from the
            // answer rather than failing the batch.
            if (null == filepath) {
                continue;
            }

            File file = new File(filepath);
            // A missing file with no cached URI still gets an upload request, which then succeeds
            // or fails on its own.
            if (!file.exists()) {
                UploadedUri uri = BrowserPerferences.getCacheUploadedUri(filepath);
                if (null != uri) {
                    uris.add(uri);
                    continue;
                }
            }

            UploadRequest uploadRequest = new UploadRequest(getActivity(), cs, t, filepath, callback);
            uploadRequest.setId(id);
            uploadRequest.setNeedCompress(true);
            uploadRequest.setQuality(quality);
            uploadRequests.add(uploadRequest);
        }
        // When every id was cached or unresolved, no request is started and the answer is built at
        // once; with nothing collected, result4UploadImages cancels.
        if (CollectionUtils.isEmpty(uploadRequests)) {
            result4UploadImages(id, uris);
        } else {
            for (UploadRequest uploadRequest : uploadRequests) {
                uploadRequest.call();
            }
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse restResponse) {
        hideProgress();
        result4UploadImage(request.getId(), restResponse, true);
        BrowserPerferences.cacheUploadedUri(request.getFilePath(), restResponse.getResponse());
        final String path = request.getFilePath();
        File directory = new File(path);
        // listFiles returns null for a plain file, so this loop runs only when the path is a
        // directory, and it removes that directory's direct entries before the path itself is
        // deleted.
        final File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
                ELog.d(TAG, "deleteX, path = "+f.getPath());
            }
        }
        if (new File(path).exists()) {
            new File(path).delete();
            ELog.d(TAG, "delete, path = "+path);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        hideProgress();
        result4UploadImage(request.getId(), null, false);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void savePicToGallery(final JsContext jsContext) {
        mJsContext = jsContext;
        if (!PermissionUtils.hasPermissionForStorageBelowAndroidQ(getActivity())) {
            currentAction = Action.DOWNLOAD_IMAGE;
            EventBus.getDefault().post(new PermissionEvent(getWebView(), 2));
        } else {
            downloadImageToAlbum(jsContext);
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void viewImage(final JsContext jsContext) {
        try {
            JSONObject arg = jsContext.getArg();
            JSONArray urls = arg.optJSONArray("urls");
            int initialIndex = arg.optInt("index");

            ArrayList<Image> images = new ArrayList<>();
            if(urls != null){
                int length = urls.length();

                for(int i = 0; i < length; i++){
                    Image image = new Image(urls.getString(i));
                    images.add(image);
                }
            }

            AlbumPreviewActivity.activeActivity(getContext(), images, initialIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        expiredJsContext(requestCode);

        if (null == jsContext) {
            return;
        }

        if (resultCode != Activity.RESULT_OK || data == null) {
            jsContext.cancel();
            return;
        }

        if (option.equals(OPTION_CHOOSE_IMAGE)) {
            String picPath = data.getStringExtra("result-path");
            // The need_compress flag is read and logged but plays no part in the result.
            boolean needCompress = data.getBooleanExtra("need_compress", true);
            ELog.d(TAG, "picPath = "+picPath +", needCompress = "+needCompress);
            if (null == picPath || !new File(picPath).exists()) {
                jsContext.cancel();
                return;
            }

            jsContext.success(result4ChooseImage(picPath));
        } else if (option.equals(OPTION_PICK_IMAGE)) {
            String picPath = data.getStringExtra("result-path");
            ELog.d(TAG, "picPath = "+picPath);
            if (null == picPath || !new File(picPath).exists()) {
                jsContext.cancel();
                return;
            }

            // The copy is named "jsapi_" plus the current milliseconds plus the source extension;
            // for example, photo.png becomes jsapi_<millis>.png in the resource directory.
            long currentTimeMillis = System.currentTimeMillis();
            final String extension = FileUtils.getExtension(picPath);
            StringBuilder stringBuffer = new StringBuilder();
            stringBuffer.append("jsapi_").append(currentTimeMillis).append(".").append(extension);
            String fileName = stringBuffer.toString();
            File sourceFile = new File(picPath);
            File targetFile = ZlFileManager.getResourceFile(getContext(), fileName);
            ELog.e(TAG, "targetFilePath = "+targetFile.getAbsolutePath());
            if (!addCurrentTimeMark && TextUtils.isEmpty(watermarkString)) { //不需要添加水印，直接copy文件，并返回
                FileUtils.copyFile(sourceFile, targetFile);
                // The localId is the ZL_RESOURCE scheme prefix followed by the same file name the
                // copy was written under.
                String localId = WebResourceScheme.ZL_RESOURCE.getScheme() + fileName;

                JSONObject result = result4PickImage(localId);
                jsContext.success(result);
            } else { //添加水印
                WaterMarkHelper waterMarkHelper = new WaterMarkHelper(getContext());
                if (!TextUtils.isEmpty(watermarkString)) {
                    waterMarkHelper.setWaterMarkText(watermarkString);
                }
                waterMarkHelper.setWaterMarkPosition(watermarkPosition);
                // Watermarking reports back through callbacks, and the answer is sent only from
                // waterMarkCompleted, with the localId built from the file name captured above.
                waterMarkHelper.waterMark(picPath, targetFile, new WaterMarkHelper.SimpleCallback() {
                    @Override
                    public void waterMarkStart() {
                        showProgress(R.string.waiting);
                    }

                    @Override
                    public void waterMarkCompleted(File file) {
                        hideProgress();
                        String localId = WebResourceScheme.ZL_RESOURCE.getScheme() + fileName;

                        JSONObject result = result4PickImage(localId);
                        jsContext.success(result);
                    }
                });
            }
        } else if (option.equals(OPTION_PICK_IMAGES)) {
            // Multi-pick results arrive as a string list under "result-paths"; an absent or empty
            // list cancels.
            final ArrayList<String> picPaths = data.getStringArrayListExtra("result-paths");
            ELog.d(TAG, "picPaths = "+picPaths);
            if (CollectionUtils.isEmpty(picPaths)) {
                jsContext.cancel();
                return;
            }
            final List<String> localIds = new ArrayList<>();

            if (!addCurrentTimeMark && TextUtils.isEmpty(watermarkString)) { //不需要添加水印，直接copy文件，并返回
                for (String picPath : picPaths) {
                    StringBuilder builder = new StringBuilder();
                    // Each name uses the milliseconds at the moment of its own iteration, in the
                    // same "jsapi_" format as the single-pick path.
                    builder.append("jsapi_").append(System.currentTimeMillis()).append(".").append(FileUtils.getExtension(picPath));
                    File sourceFile = new File(picPath);
                    File targetFile = ZlFileManager.getResourceFile(getContext(), builder.toString());
                    FileUtils.copyFile(sourceFile, targetFile);
                    String localId = WebResourceScheme.ZL_RESOURCE.getScheme() + builder.toString();
                    localIds.add(localId);
                }
                JSONObject result = result4PickImages(localIds);
                jsContext.success(result);
            } else { //添加水印
                // Target files are built in the same order as picPaths, so the helper can pair
                // each source with its destination by position.
                final List<File> files = new ArrayList<>();
                for (String picPath : picPaths) {
                    long currentTimeMillis = System.currentTimeMillis();
                    String extension = FileUtils.getExtension(picPath);
                    StringBuilder stringBuffer = new StringBuilder();
                    stringBuffer.append("jsapi_").append(currentTimeMillis).append(".").append(extension);
                    String fileName = stringBuffer.toString();
                    File targetFile = ZlFileManager.getResourceFile(getContext(), fileName);
                    files.add(targetFile);
                }
                // Unlike the single-pick path, this path sets no watermark position on the helper.
                WaterMarkHelper waterMarkHelper = new WaterMarkHelper(getContext());
                if (!TextUtils.isEmpty(watermarkString)) {
                    waterMarkHelper.setWaterMarkText(watermarkString);
                }
                waterMarkHelper.waterMark(picPaths, files, new WaterMarkHelper.SimpleCallback() {

                    @Override
                    public void waterMarkStart() {
                        showProgress(R.string.waiting);
                    }

                    @Override
                    public void waterMarkCompleted(ArrayList<Image> images) {

                    }

                    @Override
                    public void waterMarkCompleted(List<File> files) {
                        hideProgress();
                        // Only output files that exist are reported, so a picture whose watermark
                        // file was not written is left out of localIds.
                        for (File file : files) {
                            if (file.exists()) {
                                String localId = WebResourceScheme.ZL_RESOURCE.getScheme() + file.getName();
                                localIds.add(localId);
                            }
                        }
                        JSONObject result = result4PickImages(localIds);
                        jsContext.success(result);
                    }
                });
            }
        } else {
            // A stored option this method does not recognise, such as OPTION_UPLOAD_IMAGE, cancels
            // the call.
            jsContext.cancel();
        }
    }

    /**
     * Decodes the picture bounded by the display size, re-encodes it as JPEG at quality 85 and
     * puts it in "base64" using Base64.DEFAULT, which inserts line breaks. "format" comes from
     * FileStorage. A NullPointerException anywhere in the chain returns the object holding only
     * what was put before it.
     */
    private JSONObject result4ChooseImage(String picPath) {
        ELog.d(TAG, "result4ChooseImage, path = "+picPath);
        JSONObject jsonObject = new JSONObject();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ImageUtils
                    .decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(picPath))
                    .compress(Bitmap.CompressFormat.JPEG, 85, baos);

            String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            FileStorage fileStorage = new FileStorage(picPath);
            jsonObject.put("base64", base64);
            jsonObject.put("format", fileStorage.getJsFormat());
        } catch (NullPointerException e) {
            return jsonObject;
        }
        ELog.d(TAG, "result4ChooseImage, result = "+jsonObject);
        return jsonObject;
    }

    private JSONObject result4PickImage(String localId) {
        // The single-pick answer has the shape {"localId": id}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("localId", localId);
        return jsonObject;
    }

    /**
     * A null or empty list still gives {"localIds": []} instead of a missing key.
     */
    private JSONObject result4PickImages(List<String> localIds) {
        JSONObject jsonObject = new JSONObject();
        JSONArray ja = new JSONArray();
        if (CollectionUtils.isNotEmpty(localIds)) {
            for (String id : localIds) {
                ja.put(id);
            }
        }
        jsonObject.put("localIds", ja);
        return jsonObject;
    }

    /**
     * These fields hold the call that is waiting for a permission grant. Each new request
     * overwrites them, so only the latest pending call resumes.
     */
    private JsContext mJsContext;
    private String mOption;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        if (null == event) {
            return;
        }
        switch (event.requestCode) {
            case 4:
                action4Image(mJsContext, mOption, PickerType.TYPE_ZLCAMERA);
                break;
            case 2:
                if (currentAction != null && currentAction == Action.DOWNLOAD_IMAGE) {
                    downloadImageToAlbum(mJsContext);
                } else {
                    action4Image(mJsContext, mOption, PickerType.TYPE_ALBUM);
                }
                break;
            default:
                break;
        }
        currentAction = null;
    }

    private void downloadImageToAlbum(JsContext jsContext) {
        // The "type" argument chooses the source: "base64" decodes data supplied by the page and
        // "url" downloads a file with Glide. Any other type value takes neither branch, and an
        // exception in either branch fails the call.
        try{
            JSONObject object = jsContext.getArg();
            String type = object.optString("type","");
            if("base64".equals(type)){
                String base64 = object.optString("data", "").trim();
                if(Utils.isNullString(base64)){
                    jsContext.fail();
                    return;
                }

                String fileType = "png";
                // The extension is the text between the first "/" and the first ";". For example,
                // "data:image/jpeg;base64,AAAA" gives "jpeg"; data without that prefix keeps
                // "png".
                if(base64.startsWith("data:image/") && base64.contains(";")){
                    fileType = base64.substring(base64.indexOf("/")+1, base64.indexOf(";"));
                }

                // The extension becomes part of the temporary file name, so a value containing a
                // path separator is refused.
                if(fileType.contains("/") || fileType.contains("\\")){
                    jsContext.fail();
                    return;
                }

                // Everything up to and including the first comma, meaning the data-URL header, is
                // dropped; plain base64 without a comma is used as it is.
                if(base64.contains(",")){
                    base64 = base64.substring(base64.indexOf(",")+1);
                }

                Bitmap saveMap = Utiles.base64ToBitmap(base64);
                // A random UUID's hash gives the temporary file name, and the checked extension is
                // appended.
                File saveFile = ZlFileManager.getTempFile(getContext(),UUID.randomUUID().hashCode()+"."+fileType);
                FileOutputStream outputStream = null;
                boolean saveResult = false;

                try{
                    if(saveMap != null && !saveMap.isRecycled()){
                        outputStream = new FileOutputStream(saveFile);
                        Bitmap.CompressFormat format;
                        // The extension is matched case-insensitively. Lossless WebP is used from
                        // Android R, where the plain WEBP format is deprecated, and unknown
                        // extensions fall back to PNG.
                        switch (fileType.toLowerCase()){
                            case "jpg":
                            case "jpeg":
                                format = Bitmap.CompressFormat.JPEG;
                                break;

                            case "webp":
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                    format = Bitmap.CompressFormat.WEBP_LOSSLESS;
                                }else{
                                    format = Bitmap.CompressFormat.WEBP;
                                }
                                break;

                            case "png":
                            default:
                                format = Bitmap.CompressFormat.PNG;
                                break;
                        }
                        // The bitmap is written at quality 100 into the temporary file, which is
                        // then passed to saveToPictureFolder; saveResult stays false if the bitmap
                        // was null or recycled.
                        saveMap.compress(format, 100, outputStream);
                        saveResult = ImageUtils.saveToPictureFolder(getContext(),saveFile, fileType);
                    }
                    // The temporary file is deleted whether or not the save succeeded, because
                    // only the copy made by saveToPictureFolder is kept.
                    if(saveFile != null && saveFile.exists()){
                        saveFile.delete();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }finally {
                    if(outputStream != null){
                        try {
                            outputStream.close();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }

                // The toast and the callback report the same outcome: success answers with an
                // empty object, and failure fails the call.
                if(saveResult){
                    ToastManager.showToastShort(getContext(), R.string.toast_save_success);
                    jsContext.success(new JSONObject());
                }else{
                    ToastManager.showToastShort(getContext(), R.string.toast_save_fail);
                    jsContext.fail();
                }
            }else if("url".equals(type)){
                String url = object.optString("data");
                if(Utils.isNullString(url)){
                    jsContext.fail();
                    return;
                }

                // The extension passed to the gallery save is taken from the file name at the end
                // of the URL.
                final String fileExtension = FileUtils2.getExtension(FileUtils2.getFileName(url));
                // Glide downloads the URL into a local file; the save and the answer happen in its
                // callbacks, after this method has returned.
                Glide.with(getContext()).asFile().load(url).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        if(ImageUtils.saveToPictureFolder(getContext(), resource, fileExtension)){
                            ToastManager.showToastShort(getContext(), R.string.toast_save_success);
                            jsContext.success(new JSONObject());
                        }else{
                            ToastManager.showToastShort(getContext(), R.string.toast_save_fail);
                            jsContext.fail();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed download fails the JavaScript call and shows the same toast as
                        // a failed save.
                        super.onLoadFailed(errorDrawable);
                        jsContext.fail();
                        ToastManager.showToastShort(getContext(), R.string.toast_save_fail);
                    }
                });
            }
        }catch (Exception ex){
            ex.printStackTrace();
            jsContext.fail();
        }
    }
}
