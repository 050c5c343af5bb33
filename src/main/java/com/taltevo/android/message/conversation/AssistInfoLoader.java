/*
 * Fetches display details for users, groups and message sessions over REST and stores each value
 * as a key/value record for one session through the app's assist-info provider. Each public
 * refresh method builds a command and sends it with a request id and a shared tag. The response
 * comes back to onRestComplete, which picks a save method by that id. Each save method writes
 * several path-like keys such as "user/name/42" and calls the listener once if any write reported
 * a change. destroy stops later refreshes and notifications and cancels pending requests.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotRestResponse;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.user.GetMessageSessionInfoCommand;
import com.taltevo.rest.user.GetMessageSessionInfoRestResponse;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.MessageSessionInfoDTO;
import com.taltevo.rest.user.UserInfo;

import org.apache.commons.collections4.CollectionUtils;

public class AssistInfoLoader implements RestCallback {

    /**
     * Request ids passed to executeCommand and switched on in onRestComplete to choose the
     * response cast and the save method, so each must stay distinct.
     */
    private static final int USER = 1;
    private static final int USER_IN_GROUP = 2;
    private static final int GROUP = 3;
    private static final int MESSAGE_SESSION = 4;
    private static final int ORGANIZATION_USER_INFO = 5;

    public final static int SYSTEM = 2;

    private Context context;
    private OnAssistInfoListener listener;
    private String sessionIdentifier;
    private AssistInfoProvider assistInfoProvider;
    /**
     * Set once by destroy; afterwards notifyChanged stays silent and the guarded refresh methods
     * send nothing.
     */
    private boolean isDestroy;
    /**
     * One tag object shared by every request this loader sends, so destroy can cancel all of them
     * with a single cancelAll call.
     */
    private Byte[] requestTag = new Byte[1];

    public AssistInfoLoader(Context context, String sessionIdentifier) {
        this.context = context;
        this.sessionIdentifier = sessionIdentifier;
        assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    public void setListener(OnAssistInfoListener l) {
        listener = l;
    }

    /**
     * Shared by every save path and by onRestError; callers invoke it at most once per response,
     * only after at least one stored value reported a change.
     */
    private void notifyChanged() {

        if (isDestroy) {
            return;
        }

        if (null != listener) {
            listener.onChanged();
        }
    }

    /**
     * Cancelling by the shared tag drops pending requests; a response already on its way is still
     * muted by the flag in notifyChanged.
     */
    public void destroy() {
        isDestroy = true;
        RestRequestManager.cancelAll(requestTag);
    }

    /**
     * With a group id the member snapshot is requested, so the group nickname is used; without one
     * the plain user snapshot is requested. Both responses write the same "user/name/" and
     * "user/avatar/" keys, so whichever arrives last wins.
     */
    public void refreshUserInfo(Long userID, Long groupID) {

        if (isDestroy) {
            return;
        }

        if (userID == null) {
            return;
        }
        if(groupID == null) {
            GetUserSnapshotInfoCommand command = new GetUserSnapshotInfoCommand();
            command.setUid(userID);
            RestConfigs.executeCommand(context, command, this, USER, requestTag);
        } else {
            GetGroupMemberSnapshotCommand cmd = new GetGroupMemberSnapshotCommand();
            cmd.setGroupId(groupID);
            cmd.setMemberId(userID);
            RestConfigs.executeCommand(context, cmd, this, USER_IN_GROUP, requestTag);
        }
    }

    /**
     * Sends the current user's uid along with the group id; a success goes to saveGroup, and the
     * error path in onRestError may delete the cached group.
     */
    public void refreshGroupInfo(Long groupID) {

        if (isDestroy) {
            return;
        }

        if (groupID == null) {
            return;
        }
        GetGroupCommand command = new GetGroupCommand();
        command.setGroupId(groupID);
        command.setUserId(UserInfoCache.getUid());

        RestConfigs.executeCommand(context, command, this, GROUP, requestTag);
    }

    /**
     * Requests the user's contact card inside an organization; saveGroup calls it for enterprise
     * groups, and the result is stored by saveOrganizationUserInfo.
     */
    public void refreshGroupUserInfo(Long userId, Long organizationId) {

        if (isDestroy) {
            return;
        }

        if (userId == null || organizationId == null) {
            return;
        }

        GetContactInfoByUserIdCommand command = new GetContactInfoByUserIdCommand();
        command.setUserId(userId);
        command.setOrganizationId(organizationId);
        RestConfigs.executeCommand(context, command, this, ORGANIZATION_USER_INFO, requestTag);
    }

    /**
     * The target type is carried on the command and read back from request.getCommand() in
     * saveMessageSessionInfo to decide between user keys and group keys.
     */
    public void refreshMessageSessionInfo(Long targetId, String targetType) {
        if (targetId == null) {
            return;
        }
        GetMessageSessionInfoCommand command = new GetMessageSessionInfoCommand();
        command.setTargetId(targetId);
        command.setTargetType(targetType);

        RestConfigs.executeCommand(context, command, this, MESSAGE_SESSION, requestTag);
    }

    /**
     * Keys use the member id from the response, not the id that was requested.
     */
    private void saveUserInGroup(GetGroupMemberSnapshotRestResponse restResponse) {
        boolean ret = false;

        if (restResponse.getResponse() == null) {
            return;
        }

        Long userId = restResponse.getResponse().getMemberId();

        AssistInfo info = new AssistInfo();
        info.sessionIdentifier = sessionIdentifier;
        info.tagKey = "user/name/" + userId;
        info.tagValue = restResponse.getResponse().getMemberNickName();
        // The results are OR-ed, so a change in either the name or the avatar key triggers one
        // notification after both writes.
        ret |= assistInfoProvider.saveInfo(info);

        info.tagKey = "user/avatar/" + userId;
        info.tagValue = restResponse.getResponse().getMemberAvatarUrl();
        ret |= assistInfoProvider.saveInfo(info);

        if (ret) {
            notifyChanged();
        }
    }

    // 存储群组信息
    private void saveGroup(GetRestResponse restResponse) {
        boolean ret = false;
        GroupDTO groupDTO = restResponse.getResponse();

        if (groupDTO == null || groupDTO.getId() == null) {
            return;
        }

        // The group cache is updated before the assist records, whether or not any assist value
        // changed.
        GroupCacheSupport.update(TaltevoApp.getContext(), groupDTO);

        AssistInfo info = new AssistInfo();
        info.sessionIdentifier = sessionIdentifier;
        info.tagKey = "group/name/" + groupDTO.getId();
        info.tagValue = groupDTO.getName();
        ret |= assistInfoProvider.saveInfo(info);

        info.tagKey = "group/alias/" + groupDTO.getId();
        info.tagValue = groupDTO.getAlias();
        ret |= assistInfoProvider.saveInfo(info);

        info.tagKey = "group/nameempty/" + groupDTO.getId();
        // A missing flag is stored as the NO_EMPTY code, so readers always find a value under this
        // key.
        info.tagValue = String.valueOf(groupDTO.getIsNameEmptyBefore() == null ? GroupNameEmptyFlag.NO_EMPTY.getCode() : groupDTO.getIsNameEmptyBefore());
        ret |= assistInfoProvider.saveInfo(info);

        info.tagKey = "group/avatar/" + groupDTO.getId();
        info.tagValue = groupDTO.getAvatarUrl();
        ret |= assistInfoProvider.saveInfo(info);

        // The listener is notified before the enterprise check below, so an organization lookup
        // started there notifies again separately when its own response arrives.
        if (ret) {
            notifyChanged();
        }

        //企业群组时获取当前用户在组织中的联系信息
        if (groupDTO.getOrgId() == null || groupDTO.getDiscriminator() == null) {
            return;
        }
        // Only enterprise groups that have both an organization id and a discriminator chain a
        // second request, for the current user's contact info in that organization.
        if (groupDTO.getDiscriminator().equals(GroupDiscriminator.ENTERPRISE.getCode())) {
            refreshGroupUserInfo(UserInfoCache.getUid(), groupDTO.getOrgId());
        }
    }

    // 存储用户信息
    private void saveUser(GetUserSnapshotInfoRestResponse restResponse) {
        UserInfo info = restResponse.getResponse();

        if (info == null) {
            return;
        }

        boolean ret = false;

        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        assistInfo.tagKey = "user/name/" + info.getId();
        assistInfo.tagValue = info.getNickName();
        ret |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "user/avatar/" + info.getId();
        assistInfo.tagValue = info.getAvatarUrl();
        ret |= assistInfoProvider.saveInfo(assistInfo);

        if (ret) {
            notifyChanged();
        }
    }

    //存储群组中的用户信息
    private void saveOrganizationUserInfo(GetContactInfoByUserIdCommand command, UserGetContactInfoByUserIdRestResponse response) {
        if (response.getResponse() == null) {
            return;
        }
        SceneContactV2DTO responses = response.getResponse();
        boolean ret = false;

        AssistInfo info = new AssistInfo();
        info.sessionIdentifier = sessionIdentifier;
        // Keyed by the user id from the original command, because the whole contact DTO is stored
        // as one JSON string rather than split into fields.
        info.tagKey = "group/organization/userinfo/" + command.getUserId();
        info.tagValue = GsonHelper.toJson(responses);
        ret |= assistInfoProvider.saveInfo(info);

        if (ret) {
            notifyChanged();
        }
    }

    /**
     * The early returns for a missing DTO or an empty target type skip both the assist records and
     * the message snapshot update further down.
     */
    private void saveMessageSessionInfo(RestRequestBase request, GetMessageSessionInfoRestResponse restResponse) {
        boolean ret = false;

        GetMessageSessionInfoCommand command = (GetMessageSessionInfoCommand) request.getCommand();
        MessageSessionInfoDTO messageSessionInfoDTO = restResponse.getResponse();
        if (messageSessionInfoDTO == null) {
            return;
        }

        AssistInfo info = new AssistInfo();
        info.sessionIdentifier = sessionIdentifier;
        String targetType = command.getTargetType();
        if (Utils.isNullString(targetType)) {
            return;
        }
        // USER and MESSAGE_CATEGORY targets share the "user/" key family; GROUP uses "group/"; any
        // other type writes no keys but still updates the snapshot below.
        if (targetType.equals(EntityType.USER.getCode())
                || targetType.equals(EntityType.MESSAGE_CATEGORY.getCode())) {// 用户
            info.tagKey = "user/name/" + command.getTargetId();
            info.tagValue = messageSessionInfoDTO.getName();
            ret |= assistInfoProvider.saveInfo(info);

            info.tagKey = "user/avatar/" + command.getTargetId();
            info.tagValue = messageSessionInfoDTO.getAvatar();
            ret |= assistInfoProvider.saveInfo(info);

            // Mute and blacklist flags are written only when present, so a missing flag leaves any
            // earlier stored value unchanged.
            if(messageSessionInfoDTO.getMuteFlag() != null){
                info.tagKey = "user/message/mute/" + command.getTargetId();
                info.tagValue = messageSessionInfoDTO.getMuteFlag().toString();
                ret |= assistInfoProvider.saveInfo(info);
            }
            if(messageSessionInfoDTO.getBlackFlag() != null){
                info.tagKey = "user/inblacklist/" + command.getTargetId();
                info.tagValue = messageSessionInfoDTO.getBlackFlag().toString();
                ret |= assistInfoProvider.saveInfo(info);
            }
            // A serialization failure is printed and skipped, so the message type key after this
            // block is still saved.
            try {
                info.tagKey = "user/message/mute/partitions/" + command.getTargetId();
                // A null or empty partition list is stored as an empty string, which replaces any
                // earlier list instead of leaving it behind.
                info.tagValue = CollectionUtils.isNotEmpty(messageSessionInfoDTO.getMutePartitions()) ?  GsonHelper.toJson(messageSessionInfoDTO.getMutePartitions()) : "";
                ret |= assistInfoProvider.saveInfo(info);
            } catch (Exception e) {
                e.printStackTrace();
            }

            info.tagKey = "user/message/type/" + command.getTargetId();
            info.tagValue = messageSessionInfoDTO.getMessageType();
            ret |= assistInfoProvider.saveInfo(info);
        } else if (targetType.equals(EntityType.GROUP.getCode())) {// 群组
            info.tagKey = "group/name/" + command.getTargetId();
            info.tagValue = messageSessionInfoDTO.getName();
            ret |= assistInfoProvider.saveInfo(info);

            info.tagKey = "group/alias/" + command.getTargetId();
            info.tagValue = messageSessionInfoDTO.getAlias();
            ret |= assistInfoProvider.saveInfo(info);

            info.tagKey = "group/nameempty/" + command.getTargetId();
            info.tagValue = String.valueOf(messageSessionInfoDTO.getIsNameEmptyBefore() == null ? GroupNameEmptyFlag.NO_EMPTY.getCode() : messageSessionInfoDTO.getIsNameEmptyBefore());
            ret |= assistInfoProvider.saveInfo(info);

            info.tagKey = "group/avatar/" + command.getTargetId();
            info.tagValue = messageSessionInfoDTO.getAvatar();
            ret |= assistInfoProvider.saveInfo(info);
            
            info.tagKey = "group/chat/flag/" + command.getTargetId();
            // A missing group chat flag is stored as 1.
            info.tagValue = String.valueOf(messageSessionInfoDTO.getGroupChatFlag() == null ? 1 : messageSessionInfoDTO.getGroupChatFlag());
            ret |= assistInfoProvider.saveInfo(info);

            if(messageSessionInfoDTO.getMuteFlag() != null){
                info.tagKey = "group/message/mute/" + command.getTargetId();
                info.tagValue = messageSessionInfoDTO.getMuteFlag().toString();
                ret |= assistInfoProvider.saveInfo(info);
            }

            try {
                info.tagKey = "group/message/mute/partitions/" + command.getTargetId();
                info.tagValue = CollectionUtils.isNotEmpty(messageSessionInfoDTO.getMutePartitions()) ?  GsonHelper.toJson(messageSessionInfoDTO.getMutePartitions()) : "";
                ret |= assistInfoProvider.saveInfo(info);
            } catch (Exception e) {
                e.printStackTrace();
            }

            info.tagKey = "group/message/type/" + command.getTargetId();
            info.tagValue = messageSessionInfoDTO.getMessageType();
            ret |= assistInfoProvider.saveInfo(info);
        }

        // session
        MessageSnapshot messageSnapshot = ConversationUtils.getMessageSnapshots(TaltevoApp.getContext(), sessionIdentifier);
        if (messageSnapshot != null) {
            // Mute is true only when the flag equals the TRUE code; a missing flag counts as not
            // muted.
            messageSnapshot.isMute = messageSessionInfoDTO.getMuteFlag() != null && messageSessionInfoDTO.getMuteFlag().equals(TrueOrFalseFlag.TRUE.getCode());
            messageSnapshot.mutePartitions = messageSessionInfoDTO.getMutePartitions();
            ConversationUtils.updateSnapshots(TaltevoApp.getContext(), messageSnapshot);
        }

        if (ret) {
            notifyChanged();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase rawResponse) {

        if (rawResponse == null) {
            return false;
        }

        switch (request.getId()) {
            case USER:
                saveUser((GetUserSnapshotInfoRestResponse) rawResponse);
                break;
            case USER_IN_GROUP:
                saveUserInGroup((GetGroupMemberSnapshotRestResponse) rawResponse);
                break;
            case GROUP:
                saveGroup((GetRestResponse) rawResponse);
                break;
            case MESSAGE_SESSION:
                saveMessageSessionInfo(request, (GetMessageSessionInfoRestResponse) rawResponse);
                break;
            case ORGANIZATION_USER_INFO:
                saveOrganizationUserInfo((GetContactInfoByUserIdCommand) request.getCommand(), (UserGetContactInfoByUserIdRestResponse) rawResponse);
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

        // Only a failed GROUP request with this specific error code is handled: the group is
        // removed from the cache by the id taken from the original command, and the listener is
        // called only if the delete reports success.
        if (request.getId() == GROUP && errorCode == 10001) {
            // 请求群组时提示 群已被删除
            GetGroupCommand command = (GetGroupCommand) request.getCommand();

            if (command != null && null != command.getGroupId()) {
                if (GroupCacheSupport.deleteByGroupId(TaltevoApp.getContext(), command.getGroupId())) {
                    notifyChanged();
                }
            }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    public interface OnAssistInfoListener {
        void onChanged();
    }
}
