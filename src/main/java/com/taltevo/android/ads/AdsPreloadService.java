/*
 * Fetches the launch-screen ad from the server and keeps an unpacked copy of its content in a
 * local directory. A caller starts the service through preload; the service's worker thread then
 * waits up to ten seconds for the ad request. An empty, disabled or missing ad clears the saved
 * record. A changed ad, or one with no local directory, is downloaded as an archive on the app
 * thread pool, the directory is emptied, and the archive is unzipped there. The new DTO is saved
 * only after unpacking succeeds, so the saved JSON describes what is on disk.
 */
package com.taltevo.android.ads;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.ads.rest.GetLaunchAdRequest;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.advertisement.controller.GetLaunchadRestResponse;
import com.taltevo.rest.promotion.launchad.GetLaunchAdCommand;
import com.taltevo.rest.promotion.launchad.LaunchAdDTO;

import java.io.File;
import java.util.concurrent.TimeUnit;

/*
 * 启动页广告预加载服务
 *
 * 拉取启动页广告数据，并下载解压到本地目录。
 */
public class AdsPreloadService extends IntentService {

    private static final String TAG = AdsPreloadService.class.getSimpleName();

    /**
     * A null context makes this a no-op; the bundle is not added to the intent.
     */
    public static void preload(Context context, Bundle bundle) {
        if(context == null) {
            return;
        }

        // The action is built from the application id, and setPackage limits the implicit intent
        // to this app, as Android requires for starting services.
        Intent intent = new Intent(TaltevoApp.getBaseConfig().getApplicationId() + ".service.adsPreload");
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    /**
     * The system creates the service through this no-argument constructor; the string names the
     * worker thread.
     */
    public AdsPreloadService() {
        super("AdsPreloadService");
    }

    public AdsPreloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        loadData();
    }

    private void loadData() {
        RequestFuture future = RequestFuture.newFuture();

        GetLaunchAdCommand cmd = new GetLaunchAdCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        Long orgId = WorkbenchHelper.getOrgId();
        // A positive workbench org id takes priority, then a positive address id; if neither is
        // positive, no current org is sent.
        if ( orgId != null && orgId > 0){
            cmd.setCurrentOrgId(WorkbenchHelper.getOrgId());
        }else {
            if (AddressHelper.getAddressId() > 0) {
                cmd.setCurrentOrgId(AddressHelper.getAddressId());
            }
        }

        GetLaunchAdRequest request = new GetLaunchAdRequest(getBaseContext(), cmd);
        RestRequestManager.addRequest(new GsonRequest<>(request, future, future), getBaseContext());
        try {
            // This blocks the IntentService worker thread, not the UI thread. A timeout or request
            // failure reaches the generic catch and leaves the saved ad unchanged.
            GetLaunchadRestResponse response = (GetLaunchadRestResponse) future.get(10, TimeUnit.SECONDS);
            if(response != null && response.getErrorCode() != null && response.getErrorCode() == 200) {
                LaunchAdDTO ads = response.getResponse();
                if(ads == null) {
                    Ads.saveAds(null);
                    return;
                }

                // A DTO whose fields are all null serializes to "{}" and is treated the same as no
                // ad.
                if("{}".equals(GsonHelper.toJson(ads))) {
                    Ads.saveAds(null);
                    return;
                }

                if(ads.getStatus() == null || ads.getStatus().byteValue() == (byte)0) {
                    //状态如果是false,则跳过广告
                    Ads.saveAds(null);
                    return;
                }

                String targetDir = Ads.getTargetDir(getBaseContext());
                // The download is skipped only when the directory exists and the new JSON equals
                // the saved JSON. If an earlier unzip failed, the old JSON is still saved, so the
                // next fetch differs and downloads again.
                if(!(new File(targetDir).exists() && Ads.getJson().equals(GsonHelper.toJson(ads)))) {
                    //只有当本地没有数据或新拉取的数据变更时，才下载
                    preload(ads.getContentUrl(), targetDir, ads);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that was cleared when InterruptedException was thrown.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preload(final String url, final String targetDir, final LaunchAdDTO dto) {
        ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
        if(Utils.isNullString(url)) {
            return;
        }

        if(dto == null) {
            return;
        }

        // The download runs on the shared thread pool, so onHandleIntent can return before the
        // download finishes.
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Object>() {
            @Override
            public Object run(ThreadPool.JobContext jc) {
                File tempFile = null;
                try {
                    String tempFileName = UrlUtils.getFileName(url);
                    tempFile = ZlFileManager.getTempFile(getBaseContext(), tempFileName);
                    ELog.d(TAG, "tempFile = " + tempFile);
                    File tempDir = ZlFileManager.getTempFileDir(getBaseContext());
                    if(tempDir != null) {
                        if(WebOfflineCache.download(tempDir.getAbsolutePath(), url)) {
                            WebOfflineCache.deleteCache(tempFile, targetDir);
                            //新的数据全部拉取下来了，才可以把老的缓存删除
                            clear(targetDir);
                            if(WebOfflineCache.unZip(tempFile, targetDir)) {
                                // The DTO is saved only after unpacking succeeds; otherwise the
                                // old JSON stays and the next run retries.
                                Ads.saveAds(dto);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The temporary archive is removed whether the download and unpacking
                    // succeeded or failed.
                    if(tempFile != null) {
                        tempFile.delete();
                        ELog.d(TAG, "delete tempFile = " + tempFile.getAbsolutePath());
                    }
                }
                return null;
            }
        });
    }

    /**
     * Only the direct entries of the directory are deleted. File.delete does not recurse, so a
     * subdirectory is removed only if it is already empty.
     */
    private void clear(String cachePath) {
        if(Utils.isNullString(cachePath)) {
            return;
        }

        File file = new File(cachePath);
        if(file.exists() && file.isDirectory()) {
            String[] tmpFileArr = file.list();
            if(tmpFileArr != null && tmpFileArr.length > 0) {
                for (String fileName : tmpFileArr){
                    File tmpFile = new File(cachePath +"/"+ fileName);
                    ELog.d(TAG, "tmpFile = " + tmpFile);
                    if(tmpFile.exists()) {
                        tmpFile.delete();
                    }
                }
            }
        }
    }

}
