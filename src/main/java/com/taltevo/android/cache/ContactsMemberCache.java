/*
 * Caches lists of SimpleOrgMemberDTO grouped under a string key, with each member stored as one
 * JSON row. updateAll deletes the key's rows and then bulk-inserts the new list, so a null or
 * empty list leaves the key with no rows. getByKey reads the key's rows back in query order and
 * decodes each one. updateAll is synchronized and getByKey is not.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ContactsMemberCache {
    public static final String TABLE_NAME = "table_contacts_member";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_KEY = "key";
    public static final String KEY_DATA_JSON = "dataJson";

    public static final Uri URI = CacheProvider.CacheUri.CONTACTS_MEMBER;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_KEY,
            KEY_DATA_JSON
    };

    public static final int _MAIN_ID = 0;
    public static final int _KEY = 1;
    public static final int _DATA_JSON = 2;

    public static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_KEY + " text, "
            + KEY_DATA_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer"
            + "); ";

    /**
     * Starts from an empty DTO, so a null cursor still yields an object; if decoding throws, that
     * empty DTO is returned.
     */
    public static SimpleOrgMemberDTO build(Cursor cursor){
        SimpleOrgMemberDTO dto = new SimpleOrgMemberDTO();
        if(null != cursor){
            try {
                String dataJson = cursor.getString(_DATA_JSON);
                dto = GsonHelper.fromJson(dataJson, SimpleOrgMemberDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dto;
    }

    /**
     * A null dto gives an empty ContentValues with neither the key nor the JSON column set.
     */
    public static ContentValues deConstructor(String key, SimpleOrgMemberDTO dto){
        ContentValues values = new ContentValues();
        if(null != dto){
            values.put(KEY_KEY, key);
            values.put(KEY_DATA_JSON, GsonHelper.toJson(dto));
        }
        return values;
    }

    public synchronized static void updateAll(Context context, String key, List<SimpleOrgMemberDTO> orgMemberDTOList){
        // A null context or key returns without deleting anything.
        if(null == context || null == key){
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_KEY + " = '" + key + "'";
        // The delete and the bulkInsert are separate calls, so an unsynchronized getByKey can run
        // between them and see no rows for the key.
        contentResolver.delete(URI, selection, null);
        if(CollectionUtils.isEmpty(orgMemberDTOList)){
            return;
        }
        // Slot i of valueses matches position i in the list, which keeps the insert order the same
        // as the input order.
        ContentValues[] valueses = new ContentValues[orgMemberDTOList.size()];
        int index = 0;
        for (SimpleOrgMemberDTO dto : orgMemberDTOList) {
            valueses[index] = deConstructor(key, dto);
            index++;
        }
        contentResolver.bulkInsert(URI, valueses);
    }

    public static List<SimpleOrgMemberDTO> getByKey(Context context, String key){
        if(null == context || null == key){
            return new ArrayList<>();
        }
        // The key is placed between single quotes, so key "dept1" gives key = 'dept1'.
        String selection = KEY_KEY + " = '" + key + "'";
        List<SimpleOrgMemberDTO> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(URI, PROJECTION, selection, null, null);
            if(null != cursor && cursor.getCount()>0) {
                while (cursor.moveToNext()){
                    result.add(build(cursor));
                }
            }
        } catch (Exception e) {
            // A query or decode exception is only printed, and the members read before it are
            // still returned.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return result;
    }
}
