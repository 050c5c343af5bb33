package com.taltevo.android.message.session;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.aggregation.rest.UserAuthAddressType;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.UserMessageType;

/**
 * Helpers of the session list: starting a new session and opening the screen of a session.
 */
public class SessionUtils {

    /** Screen of service hotline conversations, named by class because it lives in a vendor module. */
    private static final String HOTLINE_CONVERSATION_ACTIVITY = "com.taltevo.android.vendor.module.hotline.HotlinesConversationActivity";

    private SessionUtils() {
    }

    /**
     * Lets the user pick the people of a new session among the members of an organization
     * address; the picked contacts come back to the fragment with the request code.
     */
    public static void pickMemberForNewSession(Fragment fragment, int requestCode, AddressModel address) {
        if (fragment == null || address == null) {
            return;
        }
        if (UserAuthAddressType.ORGANIZATION.getCode() != address.getType()) {
            ToastManager.showToastShort(fragment.getContext(), R.string.msg_session_pick_member_unsupported);
            return;
        }
        OAContactsSelectParameter parameter = new OAContactsSelectParameter();
        parameter.setTitle(fragment.getString(R.string.msg_session_new_session));
        parameter.setOrganizationId(address.getId());
        // several people may be picked; one person opens a direct conversation
        parameter.setSelectType(2);
        parameter.setCanChooseUnSignup(false);
        parameter.setRequestCode(requestCode);
        OAContactsSelectActivity.startActivityForResult(fragment, parameter);
    }

    /**
     * Opens a session from its snapshot: the notice list for notice sessions, the hotline screen
     * for hotline sessions, and the conversation otherwise.
     */
    public static void redirectToConversationDetail(Context context, MessageSnapshot snapshot) {
        if (context == null || snapshot == null || snapshot.key == null) {
            return;
        }
        if (UserMessageType.NOTICE.getCode().equals(snapshot.messageType)) {
            int type = 5;
            MessageSession session = TaltevoApp.getUserMessageApp().getMessageSession(snapshot.key);
            if (session != null) {
                MessageChannel peer = session.getSessionPeerMember(UserInfoCache.getUid());
                if (peer != null && ChannelType.GROUP.getCode().equals(peer.getChannelType())) {
                    type = 2;
                }
            }
            NoticeListActivity.actionActivity(context, snapshot.key,
                    snapshot.peerChannelToken == null ? 0L : snapshot.peerChannelToken, type, snapshot.categoryId);
            return;
        }
        if (snapshot.type == MessageSnapshotType.HOT_LINE_SERVER_GROUP_SESSION
                || !Utils.isNullString(snapshot.hotLineConversationId)) {
            Intent intent = new Intent();
            intent.setClassName(context, HOTLINE_CONVERSATION_ACTIVITY);
            intent.putExtra("session_identifier", snapshot.key);
            intent.putExtra("key_session_id", snapshot.key);
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                // no hotline screen in this build: open it as a plain conversation
                e.printStackTrace();
            }
        }
        ConversationActivity.actionActivity(context, snapshot.key, 0, false);
    }
}
