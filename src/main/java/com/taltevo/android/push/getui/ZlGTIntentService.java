/*
 * Handles Getui push callbacks. A pass-through message payload is decoded, parsed as JSON into a
 * DeviceMessage and shown as a notification. A received client id is saved as the push identity,
 * and the Getui service is stopped if saving fails. The other callbacks do nothing.
 */
package com.taltevo.android.push.getui;

import android.content.Context;
import android.util.Log;

import com.taltevo.android.push.PushNotification;
import com.taltevo.android.push.ZlPushManager;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.DeviceMessage;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class ZlGTIntentService extends GTIntentService {

    public static final String TAG = "ZlGTIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        // A null message is ignored, so getPayload is never called on it.
        if(null == gtTransmitMessage) {
            return;
        }

        Log.e(TAG, "onReceiveMessageData -> " + "payload= " + new String(gtTransmitMessage.getPayload()));
        // The payload bytes are decoded with the platform default charset, the same way as in the
        // log line above.
        String payload = new String(gtTransmitMessage.getPayload());

        /**
         * 判断是否为空
         */
        if(Utils.isNullString(payload)){
            return;
        }
        // Both a JSON parse failure and a failure while sending the notification are caught and
        // only printed, so a bad payload is dropped without showing anything.
        try {
            DeviceMessage message = GsonHelper.fromJson(payload, DeviceMessage.class);
            /**
             * 发送通知
             */
            PushNotification.getInstance(context).sendNotificationV2(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {

        // The id is saved with a "getui:" prefix. When saving returns false, the Getui service is
        // stopped and Getui pushes are no longer received.
        boolean result = ZlPushManager.savePushIdentify("getui:"+clientId);

        if(false == result){
            GtPushManager.stopService();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }
}
