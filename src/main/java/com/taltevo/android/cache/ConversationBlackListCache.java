/*
 * Caches blacklisted conversation sessions in a table reached through the cache provider's
 * CONVERSATION_BLACKLIST URI. deConstructor flattens a MessageSessionInfoDTO into target id,
 * target type, name and avatar columns, and also stores the whole object as JSON. build rebuilds a
 * DTO from that JSON column alone. updateAll sends a full list to the provider, or clears the
 * table when the list is empty. search reads rows back, optionally filtered by a substring of the
 * name.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.MessageSessionInfoDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 会话黑名单缓存
 */
public class ConversationBlackListCache {

    public static final String TABLE_NAME = "table_conversation_blacklist";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_TARGET_ID = "targetId";
    public static final String KEY_TARGET_TYPE = "targetType";
    public static final String KEY_NAME = "name";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_DATA_JSON = "dataJson";

    /**
     * Column order for every query here; the _-prefixed indexes below are positions in this array,
     * so both must change together.
     */
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_TARGET_ID,
            KEY_TARGET_TYPE,
            KEY_NAME,
            KEY_AVATAR,
            KEY_DATA_JSON
    };

    public static final int _MAIN_ID = 0;
    public static final int _TARGET_ID = 1;
    public static final int _TARGET_TYPE = 2;
    public static final int _NAME = 3;
    public static final int _AVATAR = 4;
    public static final int _DATA_JSON = 5;

    /**
     * The login_account and table_version columns are created here but never read or written by
     * this class.
     */
    public static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS table_conversation_blacklist(" +
            "_id integer primary key autoincrement, " +
            "targetId bigint, " +
            "targetType text, " +
            "name text, " +
            "avatar text, " +
            "dataJson text, " +
            "login_account bigint, " +
            "table_version integer); ";



    /**
     * Only the dataJson column is read back; the target, name and avatar columns are not used to
     * rebuild the DTO.
     */
    public static MessageSessionInfoDTO build(Cursor c) {
        MessageSessionInfoDTO dto = new  MessageSessionInfoDTO();
        if (c != null) {
            String dataJson = c.getString(_DATA_JSON);
            // A null cursor or a parse exception leaves the freshly constructed empty DTO as the
            // result, so in those two cases callers get a non-null object.
            try {
                dto = GsonHelper.fromJson(dataJson, MessageSessionInfoDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dto;
    }
    public static ContentValues deConstructor(MessageSessionInfoDTO dto) {
        ContentValues values = new ContentValues();
        // A null dto yields an empty ContentValues rather than null.
        if(dto != null) {
            values.put(KEY_TARGET_ID, dto.getTargetId());
            values.put(KEY_TARGET_TYPE, dto.getTargetType());
            values.put(KEY_NAME, dto.getName());
            values.put(KEY_AVATAR, dto.getAvatar());
            values.put(KEY_DATA_JSON, GsonHelper.toJson(dto));
        }
        return values;
    }

    //批量更新数据
    public static synchronized void updateAll(Context context, List<MessageSessionInfoDTO> list) {
        if(context == null) {
            return ;
        }

        ContentResolver contentResovler = context.getContentResolver();

        // A null or empty list deletes with no selection, which removes every row, so the cached
        // blacklist ends up empty instead of keeping old entries.
        if(CollectionUtils.isEmpty(list)) {
            contentResovler.delete(CacheProvider.CacheUri.CONVERSATION_BLACKLIST, null, null);
            return;
        }

        ContentValues[] valuesArray = new ContentValues[list.size()];
        for(int i = 0; i < list.size(); i ++) {
            MessageSessionInfoDTO dto = list.get(i);
            ContentValues values = deConstructor(dto);
            valuesArray[i] = values;
        }
        // The rows go to the provider through ContentResolver.call with the method name
        // "function_cache", packed by CacheUtil.toBundle with a null selection, so no subset of
        // the table is named.
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONVERSATION_BLACKLIST, null, null, valuesArray);
        contentResovler.call(CacheProvider.CacheUri.CONVERSATION_BLACKLIST, "function_cache", null, bundle);
    }

    //通过名字查找会话
    public static ArrayList<MessageSessionInfoDTO> search(Context context, String keywords) {
        ArrayList<MessageSessionInfoDTO> list = new ArrayList<MessageSessionInfoDTO>();
        if(context == null) {
            return list;
        }

        ContentResolver cr = context.getContentResolver();
        // When Utils.isNullString judges keywords empty, selection stays an empty string and this
        // method adds no name filter.
        String selection = "";
        // Single quotes are doubled so the keyword stays inside the SQL string literal; for
        // example O'Neil gives name LIKE '%O''Neil%', which matches names containing it anywhere.
        if(!Utils.isNullString(keywords)) {
            StringBuffer sb = new StringBuffer();
            sb.append("%");
            char[] chars = keywords.toCharArray();
            for(char c : chars) {
                String chStr = String.valueOf(c);
                if (chStr != null && chStr.equals("'")) {
                    sb.append("''");
                } else {
                    sb.append(c);
                }
            }
            sb.append("%");
            selection = KEY_NAME + " LIKE '" + sb.toString() + "'";
        }
        Cursor c = null;
        try {
            c = cr.query(CacheProvider.CacheUri.CONVERSATION_BLACKLIST, PROJECTION, selection, null, null);
            // The cursor starts before the first row, so moveToNext visits each row once.
            if(c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    list.add(ConversationBlackListCache.build(c));
                }
            }
        }finally {
            // Runs whether or not the query or build throws, so the cursor is released on every
            // path.
            Utils.close(c);
        }
        return list;
    }
}
