/*
 * Turns report receivers into preselected contacts-picker items. Each receiver is serialized to
 * JSON through GsonHelper and its fields are read back by key name. The helpers give an empty
 * object or null instead of throwing when a value is missing, has the wrong shape or fails to
 * convert.
 */
package com.taltevo.android.oa.workreport.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.workReport.WorkReportReceiverDTO;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the work report pages.
 */
public class WorkReportUtils {

    private WorkReportUtils() {
    }

    /**
     * The receivers of a report as contacts picker entries, chosen and changeable (status 1). A
     * receiver is read from its JSON: receiverId (user id), receiverDetailId, receiverName and
     * receiverAvatar.
     */
    public static List<OAContactsItem> getSelectedStaticListByContacts(List<WorkReportReceiverDTO> receivers) {
        List<OAContactsItem> items = new ArrayList<>();
        // A null list gives an empty, modifiable list rather than null.
        if (receivers == null) {
            return items;
        }
        for (WorkReportReceiverDTO receiver : receivers) {
            if (receiver == null) {
                continue;
            }
            JsonObject json = toJson(receiver);
            SimpleOrgMemberDTO member = new SimpleOrgMemberDTO();
            // For example, {"receiverId":"15"} gives target id 15, because a string primitive is
            // parsed as a long.
            member.setTargetId(getLong(json, "receiverId"));
            member.setDetailId(getLong(json, "receiverDetailId"));
            member.setContactName(getString(json, "receiverName"));
            member.setUserAvatarUrl(getString(json, "receiverAvatar"));
            // A receiver with neither id is dropped, but one id is enough: receiverId 12 with no
            // receiverDetailId is kept.
            if (member.getTargetId() == null && member.getDetailId() == null) {
                continue;
            }
            OAContactsItem item = ContactDataConvertor.toContactsItem(member);
            // This is set after conversion, so it overrides any status that ContactDataConvertor
            // gave.
            item.setStatus(1);
            items.add(item);
        }
        return items;
    }

    private static JsonObject toJson(Object object) {
        // Any failure to serialize or parse, and any JSON that is not an object, ends in an empty
        // object whose lookups all give null.
        try {
            JsonElement element = JsonParser.parseString(GsonHelper.toJson(object));
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (Exception ignored) {
            // falls through to an empty object
        }
        return new JsonObject();
    }

    private static Long getLong(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // A JSON null is not a primitive, so it gives null here instead of an exception.
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        try {
            // Text that is not a number throws NumberFormatException, which is caught below.
            return element.getAsLong();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // Numbers come back as their text, so 7 becomes "7".
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }
}
