package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.announcement.AnnouncementDTO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches announcements one by one, so a change made on the detail page (comment count, likes)
 * is kept for the lists that show it.
 */
public class BulletinCache {

    public static final String TABLE_NAME = "table_bulletin_cache";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * Stores the announcement, replacing the stored copy of the same announcement.
     */
    public static void updateItem(Context context, AnnouncementDTO announcement) {
        if (announcement == null) {
            return;
        }
        KeyJsonTable.write(context, CacheProvider.CacheUri.BULLETIN_CACHE, keyOf(announcement),
                GsonHelper.toJson(announcement));
    }

    /**
     * Every cached announcement, in the order they were first stored.
     */
    public static List<AnnouncementDTO> getAll(Context context) {
        List<AnnouncementDTO> result = new ArrayList<>();
        for (String json : KeyJsonTable.readAll(context, CacheProvider.CacheUri.BULLETIN_CACHE)) {
            try {
                AnnouncementDTO dto = GsonHelper.fromJson(json, AnnouncementDTO.class);
                if (dto != null) {
                    result.add(dto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Identity of an announcement: its "id" when it has one, else author and creation time.
     */
    private static String keyOf(AnnouncementDTO announcement) {
        try {
            JsonElement tree = GsonHelper.newGson().toJsonTree(announcement);
            if (tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                if (object.has("id") && !object.get("id").isJsonNull()) {
                    return "id:" + object.get("id").getAsString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "author:" + announcement.getCreatorUid() + ":"
                + (announcement.getCreateTime() == null ? 0 : announcement.getCreateTime().getTime());
    }
}
