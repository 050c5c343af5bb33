package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.rest.RestResponseBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The smaller remind calls of the setting screens (tags, notice settings, repeat types, colleague
 * groups). The command is a map of the named values; null values are left out.
 */
public class RemindRequest extends RestRequestBase {

    public RemindRequest(Context context, Map<String, Object> command, String api, Class<? extends RestResponseBase> responseClazz) {
        super(context, command);
        setApi(api);
        setResponseClazz(responseClazz);
    }

    /** Lists the tags of the user; the reply is a {@link RemindTagListRestResponse}. */
    public static RemindRequest listUserRemindTags(Context context, Long organizationId, Long targetUserId) {
        return new RemindRequest(context, command("ownerId", organizationId, "targetId", targetUserId),
                CorebaseApiConstants.COREBASE_REMIND_LISTUSERREMINDTAGS_URL, RemindTagListRestResponse.class);
    }

    /** Gets one tag of the user; the reply is a {@link RemindTagRestResponse}. */
    public static RemindRequest getUserRemindTagDetail(Context context, Long organizationId, Long tagId, Long targetUserId) {
        return new RemindRequest(context, command("ownerId", organizationId, "id", tagId, "targetId", targetUserId),
                CorebaseApiConstants.COREBASE_REMIND_GETUSERREMINDTAGDETAIL_URL, RemindTagRestResponse.class);
    }

    /**
     * Creates a tag (tagId null) or renames one; the reply is a {@link RemindTagRestResponse}.
     */
    public static RemindRequest createOrUpdateUserRemindTag(Context context, Long organizationId, Long tagId, String name,
                                                            Long targetUserId) {
        return new RemindRequest(context, command("ownerId", organizationId, "id", tagId, "name", name, "targetId", targetUserId),
                CorebaseApiConstants.COREBASE_REMIND_CREATEORUPDATEUSERREMINDTAG_URL, RemindTagRestResponse.class);
    }

    /** Deletes a tag of the user. */
    public static RemindRequest deleteUserRemindTag(Context context, Long organizationId, Long tagId, Long targetUserId) {
        return new RemindRequest(context, command("ownerId", organizationId, "id", tagId, "targetId", targetUserId),
                CorebaseApiConstants.COREBASE_REMIND_DELETEUSERREMINDTAG_URL, RestResponseBase.class);
    }

    /**
     * Lists the ways to be reminded, for a reminder being edited or (both null) a new one; the
     * reply is a {@link RemindSettingListRestResponse}.
     */
    public static RemindRequest getRemindSettings(Context context, Long remindId, String remindIdentifier) {
        return new RemindRequest(context, command("remindId", remindId, "remindIdentifier", remindIdentifier),
                CorebaseApiConstants.COREBASE_REMIND_GETREMINDSETTINGS_URL, RemindSettingListRestResponse.class);
    }

    /** Lists the repeat options; the reply is a {@link RemindRepeatTypeListRestResponse}. */
    public static RemindRequest getRemindRepeatTypes(Context context) {
        return new RemindRequest(context, command(),
                CorebaseApiConstants.COREBASE_REMIND_GETREMINDREPEATTYPES_URL, RemindRepeatTypeListRestResponse.class);
    }

    /** Lists the user's groups of colleagues; the reply is a {@link RemindColleagueGroupListRestResponse}. */
    public static RemindRequest listRemindColleagueGroups(Context context, Long organizationId, Long targetUserId,
                                                          Long targetUserDetailId) {
        return new RemindRequest(context, command("ownerId", organizationId, "targetId", targetUserId,
                "targetDetailId", targetUserDetailId),
                CorebaseApiConstants.COREBASE_REMIND_LISTREMINDCOLLEAGUEGROUPS_URL, RemindColleagueGroupListRestResponse.class);
    }

    /** A command from name, value pairs, without the null values. */
    private static Map<String, Object> command(Object... namesAndValues) {
        Map<String, Object> command = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                command.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return command;
    }
}
