/*
 * Static entry points that each build a command and wrap it in a request. Every request then goes
 * through execute, which tags it with its id, sets the requester as its callback, and hands the
 * call to the requester to queue. The methods taking a group or group id return without sending
 * anything when that argument is null. uploadGroupInfo and updateGroupMember pass their command on
 * unchecked. Get and leave use the typed GetRequest and LeaveRequest; the rest use ApiRequest with
 * an API path and either a map or a command object. Results arrive on the requester's RestCallback
 * methods, and the id is the only thing that tells them apart.
 */
package com.taltevo.android.message.group;

import android.content.Context;

import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.message.notification.UserGetUserNotificationSettingRestResponse;
import com.taltevo.message.rest.message.notification.UserUpdateUserNotificationSettingRestResponse;
import com.taltevo.message.rest.notification.MutePartitionDTO;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.UpdateGroupCommand;
import com.taltevo.rest.group.UpdateGroupMemberCommand;
import com.taltevo.rest.user.UserMuteNotificationFlag;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests of the group chat details screen. Each request carries a fixed id so the screen can
 * tell the answers apart: 1 group info, 2 leave, 3 leave and hand over the manager role, 4 dissolve,
 * 5 update the group, 6 update the notification setting, 7 get the notification setting, 8 update
 * the user's member info.
 */
public class GroupRequestManager {

    /**
     * Callbacks are matched only by these ids, so each must stay distinct, and a new request needs
     * a new value.
     */
    public static final int ID_GET_GROUP_INFO = 1;
    public static final int ID_LEAVE_GROUP = 2;
    public static final int ID_QUIT_AND_TRANSFER_PRIVILEGE = 3;
    public static final int ID_DISSOLVE_GROUP = 4;
    public static final int ID_UPLOAD_GROUP_INFO = 5;
    public static final int ID_UPDATE_NOTIFICATION_SETTING = 6;
    public static final int ID_GET_NOTIFICATION_SETTING = 7;
    public static final int ID_UPDATE_GROUP_MEMBER = 8;

    /**
     * The targetType sent by both notification-setting calls, scoping the setting to a group.
     */
    private static final String TARGET_TYPE_GROUP = "group";

    private GroupRequestManager() {
    }

    public static void getGroupInfo(Context context, IGroupRequest requester, Long groupId) {
        // A null id sends nothing, and the requester gets no callback at all.
        if (groupId == null) {
            return;
        }
        GetGroupCommand command = new GetGroupCommand();
        command.setGroupId(groupId);
        execute(requester, new GetRequest(context, command), ID_GET_GROUP_INFO);
    }

    public static void leaveGroup(Context context, IGroupRequest requester, GroupDTO group) {
        if (group == null) {
            return;
        }
        LeaveGroupCommand command = new LeaveGroupCommand();
        command.setGroupId(group.getId());
        execute(requester, new LeaveRequest(context, command), ID_LEAVE_GROUP);
    }

    /**
     * Leaves a group the user manages; the server hands the manager role to another member.
     */
    public static void quitAndTransferPrivilege(Context context, IGroupRequest requester, GroupDTO group) {
        if (group == null) {
            return;
        }
        // The body is only {groupId}; the null response class keeps whatever response class
        // RestRequestBase uses by default.
        execute(requester, new ApiRequest(context, groupIdCommand(group.getId()),
                "/group/quitAndTransferPrivilege", null), ID_QUIT_AND_TRANSFER_PRIVILEGE);
    }

    public static void dissolveGroup(Context context, IGroupRequest requester, GroupDTO group) {
        if (group == null) {
            return;
        }
        execute(requester, new ApiRequest(context, groupIdCommand(group.getId()),
                "/group/deleteGroup", null), ID_DISSOLVE_GROUP);
    }

    /**
     * Saves the name, avatar and description of a group.
     */
    public static void uploadGroupInfo(Context context, IGroupRequest requester, UpdateGroupCommand command) {
        // The command goes out as given, with no null check.
        execute(requester, new ApiRequest(context, command, "/group/update", null), ID_UPLOAD_GROUP_INFO);
    }

    /**
     * Saves the user's nick name in a group.
     */
    public static void updateGroupMember(Context context, IGroupRequest requester, UpdateGroupMemberCommand command) {
        execute(requester, new ApiRequest(context, command, "/group/updateMember", null), ID_UPDATE_GROUP_MEMBER);
    }

    public static void getNotificationSetting(Context context, IGroupRequest requester, Long groupId) {
        if (groupId == null) {
            return;
        }
        // LinkedHashMap keeps the keys in insertion order: targetType, then targetId.
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("targetType", TARGET_TYPE_GROUP);
        command.put("targetId", groupId);
        execute(requester, new ApiRequest(context, command, "/user/getUserNotificationSetting",
                UserGetUserNotificationSettingRestResponse.class), ID_GET_NOTIFICATION_SETTING);
    }

    /**
     * Saves whether the group chat is muted and its mute periods.
     */
    public static void updateNotificationSetting(Context context, IGroupRequest requester, Long groupId,
                                                 boolean mute, List<MutePartitionDTO> mutePartitions) {
        if (groupId == null) {
            return;
        }
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("targetType", TARGET_TYPE_GROUP);
        command.put("targetId", groupId);
        // Muting sends MUTE's code; unmuting sends a plain byte 0.
        command.put("muteFlag", mute ? UserMuteNotificationFlag.MUTE.getCode() : (byte) 0);
        // The list is put in as given, null included.
        command.put("mutePartitions", mutePartitions);
        execute(requester, new ApiRequest(context, command, "/user/updateUserNotificationSetting",
                UserUpdateUserNotificationSettingRestResponse.class), ID_UPDATE_NOTIFICATION_SETTING);
    }

    /**
     * Shared by the two endpoints whose body is only the group id.
     */
    private static Map<String, Object> groupIdCommand(Long groupId) {
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("groupId", groupId);
        return command;
    }

    private static void execute(IGroupRequest requester, RestRequestBase request, int id) {
        // The id and callback are set before call() builds the request that is handed to the
        // requester.
        request.setId(id);
        request.setRestCallback(requester);
        // Queuing is left to the requester, so requests follow that screen's lifetime.
        requester.executeRequest(request.call());
    }

    /**
     * A request to one group or notification API with a plain command object.
     */
    private static class ApiRequest extends RestRequestBase {
        ApiRequest(Context context, Object command, String api, Class<?> responseClazz) {
            super(context, command);
            setApi(api);
            // Only set when given, so a null argument keeps the base class default.
            if (responseClazz != null) {
                setResponseClazz(responseClazz);
            }
        }
    }
}
