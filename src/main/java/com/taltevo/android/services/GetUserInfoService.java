/*
 * Runs two independent lookups one after the other in a single background job: the user's system
 * info, then the reset-password email setting. Each sends its request through executeRequest,
 * waits up to one minute on a RequestFuture, and stores what it gets in MMKV or preferences,
 * swallowing errors so the second lookup runs even if the first fails. The system info step also
 * logs icon URLs to a file, posts a sticky license-expiry event, schedules an icon preload on the
 * main thread, and sets CommunityHelper's auto-search flag, starting FindNearbyCommunityService
 * when that flag is on.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.rest.safety.GetResetPasswordEmailRequest;
import com.taltevo.android.vendor.main.MainIndexIconPreloadUtils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.launchpadbase.LicenseNoticeStatus;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.SystemInfoRestResponse;
import com.taltevo.rest.user.safety.GetSafetyConfigCommand;
import com.taltevo.rest.user.safety.ResetPasswordEmailDTO;
import com.taltevo.user.rest.user.SafetyGetResetPasswordEmailRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class GetUserInfoService extends JobIntentServiceBase {
    public static final int JOB_ID = GetUserInfoService.class.hashCode();

    /**
     * A null context is logged and ignored, and any exception from enqueueWork is printed rather
     * than thrown, so callers never see a failure.
     */
    public static void startService(Context context) {
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }

        try {
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_GET_USER_INFO);
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, GetUserInfoService.class, JOB_ID, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Order matters only for timing; the second request is not sent until the first has
        // finished or timed out.
        handleGetSystemInfo();
        handleGetResetPasswordEmailSetting();
    }

    private void handleGetSystemInfo() {
        RequestFuture<SystemInfoRestResponse> requestFuture = RequestFuture.newFuture();
        SystemInfoCommand command = new SystemInfoCommand();
        // The command sends the device id, configured namespace and push identifier.
        command.setDeviceIdentifier(StaticUtils.getDeviceId());
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setPusherIdentify(PushPreferences.getPushIdentify());
        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));
        try {
            SystemInfoRestResponse response = requestFuture.get(1, TimeUnit.MINUTES);
            // Only error code 200 counts as success; any other code leaves the previously stored
            // values unchanged.
            if (null != response && response.getErrorCode() == 200) {
                UserSystemInfoMMKV.saveUserSystemInfo(getBaseContext(), response.getResponse());
                {//日志排查
                    // Debug logging to file of the whole system info and of each index icon pair
                    // with its position in the list.
                    ELog.logToFile(GetUserInfoService.class.getSimpleName()+"[MainIcon Debug]","UserSystemInfo:"+response.getResponse());
                    SystemInfoResponse systemInfoResponse = response.getResponse();

                    // license已过期时发送粘性事件
                    if (systemInfoResponse != null
                            && systemInfoResponse.getLicenseNoticeStatus() != null
                            && systemInfoResponse.getLicenseNoticeStatus().byteValue() == LicenseNoticeStatus.EXPIRED.getCode()){
                        // Sticky, so a subscriber that registers after this job has run still
                        // receives the expiry event.
                        EventBus.getDefault().postSticky(new LicenseExpireEvent(systemInfoResponse.getExpireDate()));
                    }

                    if (systemInfoResponse!=null){
                        if (systemInfoResponse.getIndexDtos()!=null){
                            // Position counter, used only to label each logged entry.
                            int i = 0;
                            for (IndexDTO indexDto : systemInfoResponse.getIndexDtos()) {
                                ELog.logToFile(GetUserInfoService.class.getSimpleName()+"[MainIcon Debug]","IndexDtos["+i+"]"+
                                        "iconUrl:"+indexDto.getIconUrl()+"\nselectedIconUrl:"+indexDto.getSelectIconUrl());
                                i++;
                            }
                        }
                        if (systemInfoResponse.getCustomIndexDtos()!=null){
                            int i = 0;
                            for (IndexDTO customIndexDto : systemInfoResponse.getCustomIndexDtos()) {
                                ELog.logToFile(GetUserInfoService.class.getSimpleName()+"[MainIcon Debug]","CustomIndexDtos["+i+"]"+
                                        "iconUrl:"+customIndexDto.getIconUrl()+"\nselectedIconUrl:"+customIndexDto.getSelectIconUrl());
                                i++;
                            }
                        }

                    }
                }
                // The content server address is written to two stores: MMKV under "content_server"
                // and the network SDK preferences.
                AppMMKV.mMMKV.encode("content_server", response.getResponse().getContentServer());
                NetworkSdkPreferences.saveString(getBaseContext(), "pref_key_content_server", response.getResponse().getContentServer());
                // Posted to the main handler, so the preload runs on the main thread after this
                // job has moved on.
                TaltevoApp.getMainHandler().post(() -> MainIndexIconPreloadUtils.preload(getBaseContext(), response.getResponse()));
                // 设置是否自动搜索附近小区
                CommunityHelper.autoSearchNearestCommunityFlag =
                        response.getResponse() != null && response.getResponse().getAutoSearchNearestCommunityFlag() != null &&
                                response.getResponse().getAutoSearchNearestCommunityFlag().intValue() == TrueOrFalseFlag.TRUE.getCode().intValue();
                // The flag just assigned is true only when the server value equals the TRUE code;
                // a null payload or a null value gives false, which skips the nearby-community
                // search.
                if (CommunityHelper.autoSearchNearestCommunityFlag) {
                    FindNearbyCommunityService.startService(getBaseContext());
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    private void handleGetResetPasswordEmailSetting() {
        RequestFuture<SafetyGetResetPasswordEmailRestResponse> requestFuture = RequestFuture.newFuture();
        GetSafetyConfigCommand command = new GetSafetyConfigCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetResetPasswordEmailRequest request = new GetResetPasswordEmailRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));
        try {
            SafetyGetResetPasswordEmailRestResponse response = requestFuture.get(1, TimeUnit.MINUTES);
            // A failed or non-200 call leaves the stored flag as it was.
            if (null != response && response.getErrorCode() == 200) {
                ResetPasswordEmailDTO dto = response.getResponse();
                // A missing DTO is taken to mean no email verification is needed.
                if (null == dto) {
                    AppMMKV.mMMKV.encode("resetPasswordNeedVerifyEmail", false);
                } else {
                    // Status 1 turns verification on; any other status, such as 0, turns it off.
                    boolean resetPasswordNeedVerifyEmail = dto.getStatus().byteValue() == (byte)1 ? true : false;
                    AppMMKV.mMMKV.encode("resetPasswordNeedVerifyEmail", resetPasswordNeedVerifyEmail);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }
}
