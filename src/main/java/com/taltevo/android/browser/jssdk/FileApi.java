/*
 * Lets the page pick files through FileUploadDialogActivity. pickFiles turns the JS arguments into
 * a BusinessUploadInfo, passes it as Gson JSON in the jsonString extra, and launches the activity
 * with a fresh context id as the request code. onActivityResult uses that request code to find the
 * waiting JsContext and answers it with the chosen files or with a cancel.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.scan.upload.BusinessUploadInfo;
import com.taltevo.android.scan.upload.FileUploadDialogActivity;
import com.taltevo.android.scan.upload.UploadSupportType;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FileApi extends ApiWrapper {
    private static final String OPTION_PICK_FILES = "pick_files";
    private static final String TAG = FileApi.class.getSimpleName();

    public FileApi(FeatureProxy jsContextProxy) {
        super(jsContextProxy);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
    }

    /**
     * Arguments are all optional. count defaults to 9, limitSize is a per-file size, and json is a
     * JSON string of already-selected files that is shown again in the picker.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void pickFiles(JsContext jsContext) {

        try {
            ELog.d(TAG, "pickFiles, jsContext = " + jsContext.toString());

            JSONObject jsonObject = jsContext.getArg();
            Integer count = 9;
            Integer size = null;
            List<UploadFileInfo> selectedFileList = null;
            if (jsonObject != null) {
                if(jsonObject.has("count")) {
                    count = jsonObject.getInt("count");
                }
                if(jsonObject.has("limitSize")) {
                    size = jsonObject.getInt("limitSize");
                }
                if(jsonObject.has("json")) {
                    String jsonArrayStr = jsonObject.getString("json");
                    selectedFileList = (List<UploadFileInfo>) GsonHelper.fromJson(jsonArrayStr, new TypeToken<List<UploadFileInfo>>() {
                    }.getType());
                }
            }

            BusinessUploadInfo info = new BusinessUploadInfo();
            // A limitSize of 0 is treated like no limit, so the per-file limit becomes 10485760
            // bytes, which is 10 × 1024 × 1024.
            info.setLimitCount(count);
            // 10 MB when no size limit is given
            info.setLimitPerSize((null == size || size == 0) ? 10485760
                    : size);
            info.setUploadType(UploadSupportType.ALL_TYPE.getType()); // 支持所有类型的上传


            // An absent or empty json argument becomes an empty list, so the activity always
            // receives a list.
            if (CollectionUtils.isEmpty(selectedFileList)) {
                selectedFileList = new ArrayList<UploadFileInfo>();
            }
            info.setInfos(selectedFileList);

            Intent cameraIntent = new Intent(getContext(), FileUploadDialogActivity.class);
            cameraIntent.putExtra("jsonString", GsonHelper.toJson(info));
            int contextId = contextIdGenerator();
            // The context is registered under the same id that startActivityForResult uses as its
            // request code, and onActivityResult relies on that match.
            newJsContext(contextId, jsContext, OPTION_PICK_FILES);
            startActivityForResult(contextId, cameraIntent);
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed argument cancels the JS call, and no activity is started.
            jsContext.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The context and option are read before expiredJsContext, because after expiry they can
        // no longer be looked up. A null context means this request code has no pending context,
        // so nothing is answered.
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        expiredJsContext(requestCode);
        if (jsContext == null) {
            return;
        }
        // Only RESULT_OK with data for a pick_files request gives success. Every other outcome,
        // such as the user backing out, answers with cancel.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (OPTION_PICK_FILES.equals(option)) {
                String jsonString = data.getStringExtra("jsonString");

                ArrayList<UploadFileInfo> files = GsonHelper.newGson().fromJson(jsonString, new TypeToken<ArrayList<UploadFileInfo>>(){}.getType());
                jsContext.success(result4PickFiles(files));
            } else {
                jsContext.cancel();
            }
        } else {
            jsContext.cancel();
        }

    }

    /**
     * Produces {"files":[{uri,url,fileName,size},...]}. A null or empty list gives an empty files
     * array rather than an error.
     */
    private JSONObject result4PickFiles(ArrayList<UploadFileInfo> infos) {
        JSONObject jsonObject = new JSONObject();

        JSONArray jsonArray = new JSONArray();
        if(CollectionUtils.isNotEmpty(infos)) {
            for(UploadFileInfo dto : infos) {
                JSONObject child = new JSONObject();
                child.put("uri", dto.getUri());
                child.put("url", dto.getUrl());
                child.put("fileName", dto.getFileName());
                child.put("size", dto.getSize());

                jsonArray.put(child);
            }
        }
        jsonObject.put("files", jsonArray);

        return jsonObject;
    }
}
