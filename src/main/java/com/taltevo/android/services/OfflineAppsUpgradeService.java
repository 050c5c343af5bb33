/*
 * Keeps the offline web bundle of one realm up to date. The job reads the realm from the intent,
 * loads the version last saved for it (0.0.0 if none), sends it to the server, and reads the new
 * version from the returned download URL's file name. If the realm directory is missing or the
 * saved version differs, an async task downloads the archive, unzips it into the web directory and
 * saves the new version only when extraction succeeds. That task deletes the temp file and calls
 * stopSelf when done; mRealm is a field that both the job and the task read.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public class OfflineAppsUpgradeService extends JobIntentServiceBase {
    public static final int JOB_ID = OfflineAppsUpgradeService.class.hashCode();

    private static final String KEY_REALM = "key_realm";

    private static final String TAG = OfflineAppsUpgradeService.class.getSimpleName();

    /**
     * Overwritten by each work item; the async task in upgrade reads this field when it runs, not
     * a value captured earlier.
     */
    private String mRealm = "biz";

    /**
     * The realm name comes from the "key_biz_realm" preference and defaults to "biz".
     */
    public static void upgradeBiz(Context context) {
        if (null != context) {
            String realm = BasePreferences.getString(context, "key_biz_realm", "biz");
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE);
            intent.putExtra(KEY_REALM, realm);
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, OfflineAppsUpgradeService.class, JOB_ID, intent);
        }
    }

    /**
     * Starts via context.startService instead of enqueueWork; a null realm leaves the extra out,
     * so onHandleWork returns early if it receives the intent.
     */
    public static void startService(Context context, String realm) {
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE);
        if (null != realm) {
            intent.putExtra(KEY_REALM, realm);
        }
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        mRealm = intent.getStringExtra(KEY_REALM);
        // A null or empty realm gives nothing to check or download.
        if (Utils.isNullString(mRealm)) {
            return;
        }
        versionCheck();
    }

    private void versionCheck() {
        // The version JSON is stored under a preference key equal to the realm name itself.
        String versionString = BasePreferences.getString(getBaseContext(), mRealm, "");
        VersionDTO versionDTO = GsonHelper.fromJson(versionString, VersionDTO.class);
        // When nothing is stored, or the JSON yields null, version 0.0.0 is reported so the server
        // treats the bundle as the oldest.
        if (null == versionDTO) {
            versionDTO = new VersionDTO();
            versionDTO.setMajor(0);
            versionDTO.setMinor(0);
            versionDTO.setRevision(0);
        }
        VersionRequestCommand command = new VersionRequestCommand();
        command.setRealm(mRealm);
        command.setCurrentVersion(versionDTO);

        RequestFuture<GetVersionUrlsRestResponse> requestFuture = RequestFuture.newFuture();
        GetVersionUrlsRequest request = new GetVersionUrlsRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));
        try {
            // Waits 15 seconds here, shorter than the one-minute waits used by the other sync
            // jobs.
            GetVersionUrlsRestResponse response = requestFuture.get(15, TimeUnit.SECONDS);
            if (null != response && null != response.getResponse()) {
                String url = response.getResponse().getDownloadUrl();
                //读取url,解析出version
                VersionDTO dto = parseVersionDTO(url);
                //判断目录是否存在，以及保存的版本是否一致
                String targetDir = getTargetDir();
                File nextFile = new File(targetDir + mRealm);
                // An upgrade is needed if the realm directory is missing or the stored JSON
                // differs from the parsed version's JSON; an existing directory at the same
                // version skips the download.
                if (!nextFile.exists() || !BasePreferences.getString(getBaseContext(), mRealm, "").equals(GsonHelper.toJson(dto))) {
                    upgrade(url, targetDir, dto);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            // stopSelf is called here only on failure; on success the async task in upgrade calls
            // it, while the no-upgrade path returns without it.
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    private void upgrade(final String url, final String targetDir, final VersionDTO vo) {
        ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
        // A null URL or version returns without starting the task.
        if (Utils.isNullString(url)) {
            return;
        }

        if (null == vo) {
            return;
        }

        // The download runs in an async task, so onHandleWork returns before the new bundle is in
        // place.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getBaseContext()) {
            @Override
            protected Object doInBackground(Object cxt, Object... params) {
                File file = null;
                try {
                    String filename = UrlUtils.getFileName(url);
                    file = ZlFileManager.getTempFile(getBaseContext(), filename);
                    ELog.d(TAG, "tempFile = " + file);
                    File tempFileDir = ZlFileManager.getTempFileDir(getBaseContext());
                    // Downloads into the temp directory, removes the realm's old files, then
                    // unzips. The version is saved only if unzip succeeds, so a failed extraction
                    // is retried on the next check.
                    if (null != tempFileDir
                            && WebOfflineCache.download(tempFileDir.getAbsolutePath(), url)) {
                        WebOfflineCache.deleteCache(file, targetDir + mRealm);
                        if (WebOfflineCache.unZip(file, targetDir)) {
                            // 保存当前版本
                            BasePreferences.saveString(getBaseContext(), mRealm, GsonHelper.toJson(vo));
                        }
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } finally {
                    // The temp archive is deleted and the service is stopped whether or not the
                    // download and unzip succeeded.
                    if (null != file) {
                        file.delete();
                        ELog.d(TAG, "delete tempFile = " + file.getAbsolutePath());
                    }
                    stopSelf();
                }
                return null;
            }
        });
    }

    private VersionDTO parseVersionDTO(String url) {
        String versionString = null;
        if (Utils.isNullString(url)) {
            return null;
        }

        // Takes the file name between the last slash and the last dot. For example, a URL ending
        // in "biz-1-2-3.zip" gives "biz-1-2-3", which splits into ["biz", "1", "2", "3"] and
        // yields version 1.2.3.
        versionString = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        Pattern pattern = Pattern.compile("-");
        String[] versions = pattern.split(versionString);

        VersionDTO dto = new VersionDTO();
        // At least four hyphen-separated parts are needed and the first is ignored; with fewer
        // parts the returned DTO has no version fields set.
        if (null != versions && versions.length > 3) {
            dto.setMajor(Integer.valueOf(versions[1]));
            dto.setMinor(Integer.valueOf(versions[2]));
            dto.setRevision(Integer.valueOf(versions[3]));
        }
        return dto;
    }

    private String getTargetDir() {
        String targetDir = "";
        File webDir = ZlFileManager.getWebFileDir(getBaseContext());
        // With no web directory the prefix is empty, so targetDir + mRealm is just the realm name.
        if (null == webDir) {
            targetDir = "";
        } else {
            targetDir = webDir.getAbsolutePath() + "/";
        }
        return targetDir;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("OfflineAppsUpgradeService", "onDestory");
    }
}
