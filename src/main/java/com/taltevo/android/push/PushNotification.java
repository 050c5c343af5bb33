/*
 * Builds and posts the app's single push notification for an incoming DeviceMessage, and picks one
 * message from a batch. getInstance returns one process-wide instance that holds the application
 * context. sendNotificationV2 first rebuilds the conversation session from the "actionData" JSON
 * in the message extras; if the local snapshot for that session is muted, it returns without
 * notifying. Otherwise it posts notification id 2, which reopens MainActivity with the extras as
 * JSON; cancelNotification removes that same id.
 */
package com.taltevo.android.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.DeviceMessage;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.rest.common.OpenMsgSessionActionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushNotification {

    private static final String TAG = PushNotification.class.getName();

    private Context mContext;
    /**
     * Created on the first getInstance call; the method is synchronized, so concurrent first calls
     * still build one instance, and later calls ignore their context argument.
     */
    private static PushNotification mDeviceMessageApp = null;

    // 持有Context
    private PushNotification(Context context) {
        // 这里需要的是application的context
        // 如果传进来的是activity的context的话，使用getApplicationContext()来获得application的context，
        // 因为activity有可能被destroy掉的。
        // 当然，如果本身就是application的context的话，就不需要调用getApplicationContext()
        mContext = context.getApplicationContext();
    }

    public static synchronized PushNotification getInstance(Context context) {
        if (mDeviceMessageApp == null)
            mDeviceMessageApp = new PushNotification(context);
        return mDeviceMessageApp;
    }

    /**
     * 公共消息，需要判断当前会话是否被屏蔽掉
     */
    private boolean isMessageMute(String sessionIdentifier) {
        boolean ret = false;
        // With no snapshot for the session, the message counts as not muted.
        MessageSnapshot messageSnapshot = ConversationUtils.getMessageSnapshots(mContext, sessionIdentifier);
        if (messageSnapshot != null)
            ret = messageSnapshot.isMute;
        return ret;

    }

    public void sendNotificationV2(DeviceMessage msg) {
        if (msg == null)
            return;
        // A null session (no actionData, or unparsable JSON) skips the mute check, and the
        // notification is sent.
        MessageSession messageSession = getMessageSession(msg);
        if (messageSession != null) {
            String sessionIdentifer = messageSession.getSessionIdentifier();
            boolean isMute = isMessageMute(sessionIdentifer);
            if (isMute) {
                return;
            }
        }

        // Falls back to an empty map so the sender lookup works when the message has no extras.
        Map<String, String> extra = msg.getExtra() == null ? new HashMap<String, String>() : msg.getExtra();
        String senderName = extra.get("senderName");

        // App处理数据，带上发送者名称
        Intent intent = new Intent(mContext, MainActivity.class);
        // Reuses an existing MainActivity and clears any activities above it instead of stacking a
        // new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message_meta", GsonHelper.toJson(msg.getExtra()));
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous pending intent, so a tap
        // always delivers the latest message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationUtils.Model model = new NotificationUtils.Model();
        // A fixed id means each new notification replaces the one already shown.
        model.id = 2;

        // Example: with no title, sender "Ann" and alert "hi", the title is "Ann" and the content
        // is "hi"; with title "Group", the title is "Group" and the content is "Ann:hi".
        if (Utils.isNullString(msg.getTitle())) {
            // 使用Alert内容
            model.title = Utils.isNullString(senderName) ? mContext.getResources().getString(R.string.notice_title_new_msg_default) : senderName;
            model.content = msg.getAlert();
        } else {
            model.title = msg.getTitle();
            model.content = (Utils.isNullString(senderName) ? "" : senderName + ":") + msg.getAlert();
        }
        model.action = pendingIntent;
        model.sendOut(mContext);
    }

    /**
     * 过滤数据，获取最新的一条数据
     */
    public DeviceMessage filterMsg(List<DeviceMessage> list) {
        DeviceMessage message = null;
        if (list != null && list.size() != 0) {
            // Scans from the end and returns the last non-null message that has extras; returns
            // null for a null or empty list, or when none qualifies.
            for (int i=list.size()-1; i>=0; i--) {
                message = list.get(i);
                if (message != null && message.getExtra() != null) {
                    return message;
                }
            }
        }
        return null;
    }

    public void cancelNotification() {
        NotificationUtils.cancelNotification(mContext, 2);
    }

    /**
     * 根据 extra 中的 actionData 构造会话
     */
    private MessageSession getMessageSession(DeviceMessage deviceMessage) {
        MessageSession messageSession = null;
        if (deviceMessage == null)
            return messageSession;
        try {
                // A message without extras throws here and is handled by the catch below, which
                // leaves the result null.
                String actionDataJson = deviceMessage.getExtra().get("actionData");
                OpenMsgSessionActionData actionData = GsonHelper.fromJson(actionDataJson, OpenMsgSessionActionData.class);
                if (actionData != null) {
                    List<MessageChannel> channels = new ArrayList<>();
                    // A channel is added only when it has a name and a positive id; when the
                    // source channel fails that test, a user channel built from the sender uid (or
                    // "0") takes its place.
                    if (!Utils.isNullString(actionData.getDstChannel()) && actionData.getDstChannelId() != null && actionData.getDstChannelId() > 0)
                        channels.add(new MessageChannel(actionData.getDstChannel(), String.valueOf(actionData.getDstChannelId())));
                    if (!Utils.isNullString(actionData.getSrcChannel()) && actionData.getSrcChannelId() != null && actionData.getSrcChannelId() > 0)
                        channels.add(new MessageChannel(actionData.getSrcChannel(), String.valueOf(actionData.getSrcChannelId())));
                    else
                        channels.add(new MessageChannel(ChannelType.USER.getCode(), actionData.getSenderUid() == null ? "0" : String.valueOf(actionData.getSenderUid())));
                    // The identifier is derived from the channel list plus the "sys-category-type"
                    // extra, and isMessageMute looks up the snapshot by it.
                    String sessionIdentifier = MessageSession.deriveSessionIdentifier(channels, null, null, deviceMessage.getExtra().get("sys-category-type"));
                    messageSession = new MessageSession();
                    messageSession.setSessionIdentifier(sessionIdentifier);
                    messageSession.setParticipants(channels);
                }
       } catch (Exception ex) {
           ex.printStackTrace();
       }
        return messageSession;
    }

}
