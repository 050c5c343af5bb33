/*
 * Resolves a scanned QR code id through a queued job. startService queues an intent carrying an
 * action code and arguments, and onHandleWork dispatches on that code. getQRCodeInfo then performs
 * a blocking server lookup and opens the route it yields, waiting up to 30 seconds. Outcomes that
 * aren't a route are reported as short toasts. These are posted to the main looper through
 * mHandler, which onCreate creates, so they are shown from the main thread whatever thread runs
 * the work.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.Action2Router;
import com.taltevo.android.rest.qrcode.GetQRCodeInfoRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.qrcode.GetQRCodeInfoRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;
import com.taltevo.rest.qrcode.QRCodeStatus;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class QRCodeService extends JobIntentServiceBase {
    /**
     * The job id comes from the class hash, so every enqueue of this service uses the same id.
     */
    public static final int JOB_ID = QRCodeService.class.hashCode();
    private static final String TAG = QRCodeService.class.getName();
    public static final String KEY_ACTION = "key_action";

    public static final int ACTION_GET_QRCODE_INFO = 1;//!< 二维码扫描动作
    private Handler mHandler;

    /**
     * Does nothing for a null context. The package limits delivery to this app. args is merged
     * into the extras, so callers must put the "qrId" string that onHandleWork reads into it.
     */
    public static void startService(Context context, int action, Bundle args) {
        if (context == null)
            return;

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_QRCODE_SERVICE);
        intent.setPackage(TaltevoApp.getBaseConfig().getApplicationId());
        intent.putExtra(KEY_ACTION, action);
        intent.putExtras(args);
        enqueueWork(context, QRCodeService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(getMainLooper());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Gives -1 when the extra is missing, which falls to the default branch and does nothing.
        int action = intent.getIntExtra(KEY_ACTION, -1);

        switch (action) {
            case ACTION_GET_QRCODE_INFO: {
                String qrId = intent.getStringExtra("qrId");
                getQRCodeInfo(qrId);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the lookup command and attaches the source code from QRCodeConst.mQrCodeSource when
     * one is set. It then blocks on a RequestFuture that serves as both the success and the error
     * listener of the request.
     */
    public void getQRCodeInfo(String qrId) {
        GetQRCodeInfoCommand cmd = new GetQRCodeInfoCommand();
        cmd.setQrid(qrId);
        if (QRCodeConst.mQrCodeSource != null) {
            cmd.setSource(QRCodeConst.mQrCodeSource.getCode());
        }
        GetQRCodeInfoRequest request = new GetQRCodeInfoRequest(getBaseContext(), cmd);
        RequestFuture requestFuture = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));

        try {
            // Waits at most 30 seconds. A timeout, a failed request or an interruption lands in
            // the catch blocks below, which only log, so the user sees no message in those cases.
            GetQRCodeInfoRestResponse result = (GetQRCodeInfoRestResponse) requestFuture.get(30, TimeUnit.SECONDS);

            QRCodeDTO dto = result.getResponse();
            if (dto != null) {
                String url = dto.getRouteUri();
                //路由uri
                if (!Utils.isNullString(url) && CaptureUtils.INSTANCE.isRouterUrl(url)) {
                    Router.open(getBaseContext(), url);
                    return;
                }

                if (dto.getStatus() == QRCodeStatus.ACTIVE.getCode()) {

                    ELog.d(TAG, "QRCode info:" + dto.toString());

                    // For an active code, the action type and data are converted into a route. A
                    // null route opens nothing and shows no toast.
                    url = Action2Router.action(dto.getActionType().byteValue(), dto.getActionData());
                    if (url != null) {
                        Router.open(getBaseContext(), url);
                    }

                    return;
                } else if (dto.getStatus() == QRCodeStatus.INACTIVE.getCode()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showToastShort(QRCodeService.this.getBaseContext(), R.string.sdk_scan_qrcode_already_invalid);
                        }
                    });
                    return;
                }
            }

            // Reached when there is no DTO, or when the DTO has no usable route and a status that
            // is neither active nor inactive. The server's error text is shown if present,
            // otherwise a generic invalid-code message.
            final String errorDescription = result.getErrorDescription();
            if (!Utils.isNullString(errorDescription)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QRCodeService.this.getBaseContext(), errorDescription, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToastShort(QRCodeService.this.getBaseContext(), R.string.sdk_scan_invalid_qrcode);
                    }
                });
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag, which the interrupted get() has cleared.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns above, so each lookup ends by
            // stopping the service.
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("QRCodeService", "onDestroy");
    }

}
