/*
 * Ties an open conversation screen to its data: the constructor builds a Conversation and a
 * MessagePackageProvider over it, routes the conversation's assist info callback to the screen and
 * registers for EventBus events, and destroy unregisters before releasing both. Group membership
 * events toggle groupUnavailable, which turns off input and the details menu, and changes that can
 * alter names or flags reach the screen through the provider's OnDataLoadedListener. The group id
 * is read anew from the session participants each time it is needed, so a session without a
 * numeric group channel is handled as a private chat.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.message.conversation.ui.PrivateConversationDetailActivity;
import com.taltevo.android.message.event.AddByGroupManagerEvent;
import com.taltevo.android.message.event.GroupChatDissolvedEvent;
import com.taltevo.android.message.event.GroupChatStatusChangedEvent;
import com.taltevo.android.message.event.RevokedByGroupManagerEvent;
import com.taltevo.android.message.event.UpdateConversationSettingEvent;
import com.taltevo.android.message.group.GroupChatDetailActivity;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.UserMessageType;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Controller of an open conversation screen: owns its {@link Conversation} and {@link
 * MessagePackageProvider}, decides whether the input bar is offered, adds the details menu and
 * follows group chat changes.
 */
public class Console {

    /**
     * The menu id and the request code let onMenuSelected and onActivityResult recognize the
     * console's own menu item and result.
     */
    private static final int MENU_DETAIL = 1001;
    private static final int REQUEST_DETAIL = 3001;

    private final Activity activity;
    private final ConversationConfig config;
    private final Conversation conversation;
    private final MessagePackageProvider messagePackageProvider;
    /** Set when the user left the group or the group was dissolved while the screen is open. */
    private boolean groupUnavailable;

    /**
     * The Conversation is created first because the package provider is built over it.
     */
    public Console(Activity activity, ConversationConfig config) {
        this.activity = activity;
        this.config = config;
        this.conversation = new Conversation(activity, config);
        this.messagePackageProvider = new MessagePackageProvider(activity, config, conversation);
        // Assist info changes reported by the conversation go to the screen through the provider's
        // listener.
        conversation.setOnAssistInfoChanged(new Runnable() {
            @Override
            public void run() {
                notifyAssistInfoChanged();
            }
        });
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public Conversation getConversation() {
        return conversation;
    }

    public MessagePackageProvider getMessagePackageProvider() {
        return messagePackageProvider;
    }

    /**
     * True when the user can write in this conversation: it is not read-only or a notice
     * session, and a group chat is still open to the user.
     */
    public boolean inputSupport() {
        // readOnly is a Boolean, and null counts as writable.
        if (config.readOnly != null && config.readOnly) {
            return false;
        }
        if (config.messageSession == null || groupUnavailable) {
            return false;
        }
        // Notice sessions never accept input, whatever the group state.
        if (UserMessageType.NOTICE.getCode().equals(config.messageSession.getMessageType())) {
            return false;
        }
        Long groupId = getGroupId();
        if (groupId != null) {
            // The flag is stored per session and group: a stored "0" disables input, while any
            // other value or no stored value allows it.
            String chatFlag = conversation.getAssistInfoProvider().getInfoValue(
                    config.messageSession.getSessionIdentifier(), "group/chat/flag/" + groupId);
            return !"0".equals(chatFlag);
        }
        return true;
    }

    /**
     * Adds the details menu of the session.
     */
    public void createMenu(ZlNavigationBar zlNavigationBar) {
        // No session or an unavailable group means no details menu is added.
        if (zlNavigationBar == null || config.messageSession == null || groupUnavailable) {
            return;
        }
        zlNavigationBar.addTextMenuView(MENU_DETAIL, R.string.conversation_menu_detail);
    }

    /**
     * @return true when the menu was one of the console's
     */
    public boolean onMenuSelected(int id) {
        if (id != MENU_DETAIL || config.messageSession == null) {
            return false;
        }
        String sessionIdentifier = config.messageSession.getSessionIdentifier();
        Long groupId = getGroupId();
        if (groupId != null) {
            GroupChatDetailActivity.actionActivity(activity, REQUEST_DETAIL, groupId, sessionIdentifier);
        } else {
            // For a private chat the peer's channel token is parsed as its user id; a missing peer
            // or non-numeric token leaves peerId at 0 and the details screen still opens.
            MessageChannel peer = config.messageSession.getSessionPeerMember(UserInfoCache.getUid());
            long peerId = 0L;
            if (peer != null) {
                try {
                    peerId = Long.parseLong(peer.getChannelToken());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            PrivateConversationDetailActivity.actionActivity(activity, REQUEST_DETAIL, sessionIdentifier, peerId);
        }
        return true;
    }

    /**
     * @return true when the result belonged to a screen the console opened
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are not read; any return from the details screen triggers a
        // reload.
        if (requestCode != REQUEST_DETAIL) {
            return false;
        }
        // names, mute settings or the history may have changed in the details screen
        conversation.refreshAssistInfo();
        notifyAssistInfoChanged();
        return true;
    }

    /**
     * Unregistering first keeps event handlers from touching the provider or conversation after
     * they are destroyed.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        messagePackageProvider.destroy();
        conversation.destroy();
    }

    /**
     * Handlers run on the main thread, where the screen also reads groupUnavailable through
     * inputSupport and createMenu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokedByGroupManagerEvent(RevokedByGroupManagerEvent event) {
        // Removal from this group marks it unavailable and asks the screen to re-check its input
        // bar.
        if (event != null && isThisGroup(event.getGroupId())) {
            groupUnavailable = true;
            notifyAssistInfoChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatDissolvedEvent(GroupChatDissolvedEvent event) {
        if (event != null && isThisGroup(event.getGroupId())) {
            groupUnavailable = true;
            notifyAssistInfoChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddByGroupManagerEvent(AddByGroupManagerEvent event) {
        // On being re-added the flag is cleared and assist info reloaded before notifying, so the
        // screen reads the current chat flag.
        if (event != null && isThisGroup(event.getGroupId())) {
            groupUnavailable = false;
            conversation.refreshAssistInfo();
            notifyAssistInfoChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateConversationSettingEvent(UpdateConversationSettingEvent event) {
        // Matched by session identifier rather than group, so it also applies to private chats; it
        // reloads assist info without notifying the listener itself.
        if (event != null && config.messageSession != null
                && Objects.equals(event.getSessionIdentifier(), config.messageSession.getSessionIdentifier())) {
            conversation.refreshAssistInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatStatusChangedEvent(GroupChatStatusChangedEvent event) {
        // MessageBlocker posts this event for group notification messages, which can change
        // members or settings of an open group chat.
        if (event != null && isThisGroup(event.getGroupId())) {
            conversation.refreshAssistInfo();
        }
    }

    /**
     * Before the screen sets a listener, changes are not reported.
     */
    private void notifyAssistInfoChanged() {
        MessagePackageProvider.OnDataLoadedListener listener = messagePackageProvider.getOnDataLoadedListener();
        if (listener != null) {
            listener.onAssistInfoChanged();
        }
    }

    /**
     * Long.equals compares values, so session group 42 matches an event for 42; a session without
     * a group never matches.
     */
    private boolean isThisGroup(Long groupId) {
        Long id = getGroupId();
        return id != null && id.equals(groupId);
    }

    /**
     * The group of a group chat session, or null for other sessions.
     */
    private Long getGroupId() {
        // The first participant channel of group type decides; a non-numeric token returns null,
        // so the session counts as non-group.
        if (config.messageSession == null || config.messageSession.getParticipants() == null) {
            return null;
        }
        for (MessageChannel channel : config.messageSession.getParticipants()) {
            if (channel != null && ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                try {
                    return Long.parseLong(channel.getChannelToken());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
