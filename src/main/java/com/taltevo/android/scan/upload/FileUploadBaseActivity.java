/*
 * Base screen for attaching files. It reads a starting file list, title, type and limits from a
 * JSON intent extra, then lets the user pick a file, take a photo or switch to computer upload.
 * Picked files and photos go through uploadImg. Its callbacks gather the batch in
 * mPhoneUploadedFiles and add it to the front of mUploadedFiles once the pending count reaches
 * zero. A SyncFileCompleteEvent starts a query whose result replaces the whole list. Subclasses
 * show the list in updateUploadFiles and handle failures in uploadFailed. finish returns the list
 * as JSON.
 */
package com.taltevo.android.scan.upload;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.scan.upload.request.QueryUploadResultRequest;
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.QueryUploadResultRestResponse;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.contentserver.UploadFileInfoDTO;
import com.taltevo.rest.contentserver.UploadIdCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 通用上传
 */
public abstract class FileUploadBaseActivity extends BaseFragmentActivity implements UploadRestCallback, RestCallback, PermissionUtils.PermissionListener {

    /**
     * Each request code links a startActivityForResult call to its branch in onActivityResult. The
     * camera permission request uses code 4 separately.
     */
    protected final static int REQUEST_CODE_PICK_FILES = 1;
    protected final static int REQUEST_CODE_ZLCAMERA = 2;
    /**
     * The same key carries the BusinessUploadInfo JSON in the starting intent and the
     * uploaded-file list JSON in the result.
     */
    public final static String KEY_JSON_STRING = "jsonString";


    /**
     * Holds the files of the current upload batch until every request has come back, then it is
     * merged and cleared.
     */
    protected List<UploadFileInfo> mPhoneUploadedFiles = new ArrayList<>();
    /**
     * The full file list: seeded from the intent, replaced by query results, and returned by
     * finish.
     */
    protected List<UploadFileInfo> mUploadedFiles = new ArrayList<>();

    protected List<UploadFileInfo> mSelectFiles = new ArrayList<>();
    protected List<UploadFileInfo> mCopySelectFiles = new ArrayList<>();

    protected String mTitle;
    /**
     * A null value means no limit. mLimitSize is compared against sizes in bytes.
     */
    protected Integer mLimitCount, mLimitSize;
    protected UploadSupportType mSupportType = UploadSupportType.ALL_TYPE;

    protected BusinessUploadInfo mBusinessUploadInfo;
    /**
     * Count of uploads still pending in the current batch. Only successful responses decrement it.
     */
    protected int mImgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init arguments
        parseData();
        // Used both when the extra has no title and when parsing threw before a title was set.
        if (Utils.isNullString(mTitle)) {
            mTitle = getString(R.string.attachment_upload);
        }
    }

    private void parseData() {
        // If parsing throws, for example on a missing extra or bad JSON, the fields set so far
        // keep their values and the rest keep their defaults.
        try {
            mBusinessUploadInfo = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON_STRING), BusinessUploadInfo.class);
            mTitle = mBusinessUploadInfo.getTitle();
            mSupportType = UploadSupportType.fromCode(mBusinessUploadInfo.getUploadType());
            if (mBusinessUploadInfo.getInfos() != null)
                mUploadedFiles.addAll(mBusinessUploadInfo.getInfos());

            mLimitCount = mBusinessUploadInfo.getLimitCount();
            mLimitSize = mBusinessUploadInfo.getLimitPerSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picker or camera results are ignored, so no upload starts.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK_FILES:
                Uri uri = data.getData();
                if (uri != null) {
                    handlePickFile(uri);
                }
                break;
            case REQUEST_CODE_ZLCAMERA:
                if (data != null) {
                    // The camera screen returns the photo path in the "output_path" extra. The
                    // photo is marked for compression and uploaded as a one-item batch.
                    String filePath = data.getStringExtra("output_path");
                    filePath = new File(filePath).toString();
                    ArrayList<Image> files = new ArrayList<>();
                    Image image = new Image(filePath);
                    image.needCompress = true;
                    files.add(image);
                    uploadImg(files);
                }
                break;
            default:
                // Any request code other than the two above makes this method throw.
                throw new IllegalArgumentException("not support requestCode" + requestCode);
        }
    }

    // 处理文件选择后图片的上传
    private void handlePickFiles(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                // A file larger than the business limit is rejected with a dialog and is never
                // uploaded.
                if (mLimitSize != null && mLimitSize < file.length()) {
                    // 大于限制大小，直接放弃上传
                    new AlertDialog.Builder(this).setMessage(R.string.file_large_upload_failure).setPositiveButton(R.string.contacts_i_know, null).show();
                    return;
                }

                // 20 * 1024 * 1024 = 20,971,520 bytes. A 25 MB file passes a null mLimitSize check
                // but reaches this dialog, where the user picks computer upload or continues on
                // the phone.
                if (file.length() > 20 * 1024 * 1024) {
                    new AlertDialog.Builder(this).setMessage(R.string.file_large_upload_to_the_computer).setNegativeButton(R.string
                            .upload_to_the_computer, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pcUpload();
                        }
                    }).setPositiveButton(R.string.continue_uploading, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String filePath = file.toString();
                            ArrayList<Image> files = new ArrayList<>();
                            files.add(new Image(filePath));
                            uploadImg(files);
                        }
                    }).show();
                    return;
                }
                filePath = file.toString();
                ArrayList<Image> files = new ArrayList<>();
                files.add(new Image(filePath));

                uploadImg(files);
            }
        }
    }

    private void handlePickFile(Uri uri) {
        if (uri == null) {
            return;
        }

        // If the query fails or returns no row, size stays 0, so both size checks below pass and
        // the upload goes ahead.
        long size = 0;
        String[] columns = { MediaStore.Video.Media.SIZE };
        // 查询所选文件大小
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // 文件大小
                size = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (mLimitSize != null && mLimitSize < size) {
            // 大于限制大小，直接放弃上传
            new AlertDialog.Builder(this).setMessage(R.string.file_large_upload_failure).setPositiveButton(R.string.contacts_i_know, null).show();
            return;
        }

        // Same 20,971,520-byte threshold as for file paths. Continuing uploads the content URI
        // directly.
        if (size > 20 * 1024 * 1024) {
            new AlertDialog.Builder(this).setMessage(R.string.file_large_upload_to_the_computer).setNegativeButton(R.string
                    .upload_to_the_computer, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pcUpload();
                }
            }).setPositiveButton(R.string.continue_uploading, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    uploadImageUri(uri);
                }
            }).show();
            return;
        }
        uploadImageUri(uri);
    }
    private void uploadImageUri(Uri uri){
        ArrayList<Image> files = new ArrayList<>();
        Image image = new Image();
        // The URI string goes into urlPath, which is what uploadImg passes to each UploadRequest
        // as the file path.
        image.urlPath = uri.toString();
        image.uri = uri.toString();
        files.add(image);
        uploadImg(files);
    }

    private void uploadImg(ArrayList<Image> files) {
        if (CollectionUtils.isEmpty(files)) {
            return;
        }

        showProgress(getString(R.string.uploading));
        // Clearing and resetting the count starts a new batch. Results of any earlier unfinished
        // batch are dropped from it.
        mPhoneUploadedFiles.clear();
        mImgCount = files.size();
        for (Image file : files) {
            UploadRequest request = new UploadRequest(this, file.urlPath, this);
            // Every request asks for compression, whatever needCompress says on the Image.
            request.setNeedCompress(true);
            request.call();
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (response == null) {
            hideProgress();
            return;
        }
        // Only an error code of 200 counts as success. Any other code shows the server
        // description, or a default text when that is empty.
        if (response.getErrorCode() != null && response.getErrorCode() == 200) {
            UploadFileInfo info = new UploadFileInfo();
            info.setFileName(FileUtils.getFileName(request.getFilePath()));
            File file = new File(request.getFilePath());
            // Uses the size the request reports, and falls back to the local file length when that
            // is 0.
            info.setSize(request.getUploadFileSize() == 0 ? file.length() : request.getUploadFileSize());
            if (response.getResponse() != null) {
                info.setUri(response.getResponse().getUri());
                info.setUrl(response.getResponse().getUrl());
            }
            mPhoneUploadedFiles.add(info);

            // For a batch of 2, the first success leaves 1. The second leaves 0, which hides the
            // progress and merges the batch.
            mImgCount--;
            if (mImgCount == 0) {
                hideProgress();
                // Inserting at index 0 puts the newest files ahead of the files already uploaded.
                mUploadedFiles.addAll(0, mPhoneUploadedFiles);
                mPhoneUploadedFiles.clear();
                updateUploadFiles();
            }
        } else {
            String errDesc = response.getErrorDescription();
            if (Utils.isNullString(errDesc)) {
                errDesc = "上传失败！";
            }
            ToastManager.show(this, errDesc);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errDesc) {
        // Any request failure throws away the whole batch, including files that already succeeded.
        mPhoneUploadedFiles.clear();
        uploadFailed();
        hideProgress();
        ToastManager.show(this, R.string.upload_failed);
    }

    /****************** 查询上传结果成功返回 *******************/
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on the query sent from onSyncFileCompleteEvent being the request that
        // reports to this callback.
        QueryUploadResultRestResponse restResponse = (QueryUploadResultRestResponse) response;
        UploadFileInfoDTO fileInfoDTO = restResponse.getResponse();
        if (fileInfoDTO != null) {
            // A non-null result replaces both the uploaded and the selected lists with the
            // server's list. A null result leaves them unchanged.
            mUploadedFiles.clear();
            mSelectFiles.clear();
            if (fileInfoDTO.getInfos() != null) {
                mUploadedFiles.addAll(fileInfoDTO.getInfos());
            }
            updateUploadFiles();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returning false leaves the error unhandled here, after the subclass has been told
        // through uploadFailed.
        uploadFailed();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState nowState) {
        // Progress follows the query: shown while running, hidden when it is done or quit.
        switch (nowState) {
            case DONE:
            case QUIT:
                hideProgress();
                break;
            case RUNNING:
                showProgress();
                break;
            default:
                break;
        }
    }

    private boolean canUpload() {
        // 不限制上传个数时直接返回true
        if (mLimitCount == null) {
            return true;
        } else if (mUploadedFiles.size() >= mLimitCount) {// 已上传的文件数超过了限制的数量，提示用户超过限制
            new AlertDialog.Builder(this).setMessage(getString(R.string.upload_count_limit_tip, mLimitCount))
                    .setPositiveButton(R.string.known, null).create().show();
            return false;
        }
        return true;
    }

    protected void pcUpload() {
        if (canUpload()) {
            // The current list is written into the business info and sent as JSON, so the
            // computer-upload screen starts from the same files.
            mBusinessUploadInfo.setInfos(mUploadedFiles);
            PcUploadStepActivity.actionActivity(this, GsonHelper.toJson(mBusinessUploadInfo));
        }
    }

    protected void phoneUpload() {
        if (canUpload()) {
            FileUtils.pickFiles(this, REQUEST_CODE_PICK_FILES);
        }
    }

    protected void cameraUpload(){
        if (!PermissionUtils.hasPermissionForCamera(this)) {
            // Without the camera permission, it asks for it with code 4. onPermissionGranted calls
            // this method again after the permission is granted.
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA
                    , 4);
            return;
        }
        if (canUpload()) {
            Intent intent = new Intent();
            intent.setClass(this, ZlCameraActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
        }
    }

    protected abstract void updateUploadFiles();

    protected abstract void uploadFailed();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        UploadIdCommand uploadIdCommand = new UploadIdCommand();
        // Queries the server for this upload id. onRestComplete then replaces the list with the
        // files synced from the computer.
        uploadIdCommand.setUploadId(event.getUploadId());
        QueryUploadResultRequest request = new QueryUploadResultRequest(this, uploadIdCommand);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void finish() {
        // Returns early when the activity is already finishing, so the result is not set twice.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_JSON_STRING, GsonHelper.toJson(mUploadedFiles));
        // The result is RESULT_OK only when at least one file is in the list. The JSON list is
        // attached either way.
        setResult(CollectionUtils.isEmpty(mUploadedFiles) ? RESULT_CANCELED : RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils handles the result first and reports back through onPermissionGranted or
        // onPermissionDenied. Only results it does not handle go to the superclass.
        if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            // Only the camera request code is acted on. Other grants are ignored.
            case 4:
                cameraUpload();
                break;
            default:
                return;
        }
    }
}
