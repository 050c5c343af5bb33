/*
 * Stores the community list in a content-provider table and reads it back as CommunityModel
 * objects. deConstructor maps each CommunityInfoDTO to a row. deleteOldThenInsertNew sends all the
 * rows in one provider call, or deletes every row when the list is empty. The readers fetch one
 * community by id, count the rows, filter by namespace, or run a fuzzy search on name and alias.
 * After the SQL ordering, the readers move communities whose pinyin starts with a non-letter
 * behind the rest. Most public methods are synchronized on the class, which serializes them with
 * one another.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.community.CommunityInfoDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;

public class CommunityCache {
    public static final String TABLE_NAME = "table_communities";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CAPITAL_PINYIN = "capital_pinyin";
    public static final String KEY_ALIAS_NAME = "aliasName";
    public static final String KEY_BACKGROUND_IMG_URL = "backgroundImgUrl";
    public static final String KEY_FULL_PINYIN = "full_pinyin";
    public static final String KEY_NAMESPACE_ID = "namespace_id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_PRIORITY_DISPLAY = "priority_display";
    public static final String KEY_DEFAULT_ORDER = "default_order";

    /**
     * The table has login_account and table_version columns that are not in PROJECTION; within
     * this class only updateLoginAccount touches login_account.
     */
    public static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ID + " bigint, "
            + KEY_NAME + " text, "
            + KEY_TYPE + " text, "
            + KEY_CAPITAL_PINYIN + " text, "
            + KEY_ALIAS_NAME + " text, "
            + KEY_BACKGROUND_IMG_URL + " text, "
            + KEY_FULL_PINYIN + " text, "
            + KEY_NAMESPACE_ID + " int, "
            + KEY_STATUS + " int, "
            + KEY_PRIORITY_DISPLAY + " int, "
            + KEY_DEFAULT_ORDER + " int, "
            + "login_account bigint, "
            + "table_version integer"
            + "); ";

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ID,
            KEY_NAME,
            KEY_TYPE,
            KEY_CAPITAL_PINYIN,
            KEY_ALIAS_NAME,
            KEY_BACKGROUND_IMG_URL,
            KEY_FULL_PINYIN,
            KEY_NAMESPACE_ID,
            KEY_STATUS,
            KEY_PRIORITY_DISPLAY,
            KEY_DEFAULT_ORDER
    };

    /**
     * Positions within PROJECTION; build reads each column by these numbers, so both lists must
     * change together.
     */
    public static final int _MAIN_ID = 0;
    public static final int _ID = 1;
    public static final int _NAME = 2;
    public static final int _TYPE = 3;
    public static final int _CAPITAL_PINYIN = 4;
    public static final int _ALIAS_NAME = 5;
    public static final int _BACKGROUND_IMG_URL = 6;
    public static final int _FULL_PINYIN = 7;
    public static final int _NAMESPACE_ID = 8;
    public static final int _STATUS = 9;
    public static final int _PRIORITY_DISPLAY = 10;
    public static final int _DEFAULT_ORDER = 11;

    /**
     * 按照 full_pinyin 升序
     */
    private static final String ORDER_BY_FULLPINYIN = KEY_FULL_PINYIN + " COLLATE NOCASE";

    /**
     * Matches a run made only of characters outside a-z, A-Z and '|'. Applied to the single first
     * pinyin character, it tells whether that character is a non-letter; '|' counts as a letter
     * here.
     */
    private static final Pattern patternNoLetter = Pattern.compile("[^a-z|A-Z]*");


    /**
     * A null cursor yields an empty model. Type and priority display are narrowed to byte.
     */
    private static CommunityModel build(Cursor cursor) {
        CommunityModel model = new CommunityModel();
        if (null != cursor) {
            model.setId(cursor.getLong(_ID));
            model.setName(cursor.getString(_NAME));
            model.setType((byte) cursor.getInt(_TYPE));
            model.setCapitalPinyin(cursor.getString(_CAPITAL_PINYIN));
            model.setAliasName(cursor.getString(_ALIAS_NAME));
            model.setBackgroundImgUrl(cursor.getString(_BACKGROUND_IMG_URL));
            model.setFullPinyin(cursor.getString(_FULL_PINYIN));
            model.setNamespaceId(cursor.getInt(_NAMESPACE_ID));
            model.setStatus(cursor.getInt(_STATUS));
            model.setPriorityDisplay((byte)cursor.getInt(_PRIORITY_DISPLAY));
            model.setDefaultOrder(cursor.getInt(_DEFAULT_ORDER));
        }
        return model;
    }

    private static ContentValues deConstructor(CommunityInfoDTO dto) {
        ContentValues values = new ContentValues();
        if (null != dto) {
            values.put(KEY_ID, dto.getId());
            values.put(KEY_NAME, dto.getName());
            values.put(KEY_TYPE, dto.getCommunityType());
            values.put(KEY_CAPITAL_PINYIN, dto.getCapitalPinyin());
            values.put(KEY_ALIAS_NAME, dto.getAliasName());
            values.put(KEY_BACKGROUND_IMG_URL, dto.getBackgroundImgUrl());
            values.put(KEY_FULL_PINYIN, dto.getFullPinyin());
            // For a non-null dto, null status, priority display and default order are stored as 0,
            // and a null namespace id falls back to the app's configured namespace, so these int
            // columns are always filled.
            values.put(KEY_STATUS, dto.getAuthenticationStatus()==null?0:dto.getAuthenticationStatus());
            values.put(KEY_NAMESPACE_ID, dto.getNamespaceId()==null?TaltevoApp.getBaseConfig().getNamespace():dto.getNamespaceId());
            values.put(KEY_PRIORITY_DISPLAY, dto.getPriorityDisplay() == null ? 0 : dto.getPriorityDisplay());
            values.put(KEY_DEFAULT_ORDER, dto.getDefaultOrder() != null ? dto.getDefaultOrder() : 0);
        }
        return values;
    }

    /**
     * 先删除旧有的数据，然后插入新数据
     *
     * @param context
     * @param communityInfoDTOList
     */
    public synchronized static void deleteOldThenInsertNew(Context context, List<CommunityInfoDTO> communityInfoDTOList) {
        ContentResolver contentResolver = context.getContentResolver();
        // A null or empty list deletes every community row instead of making the provider call.
        if (null == communityInfoDTOList || communityInfoDTOList.size() == 0) {
            contentResolver.delete(CacheProvider.CacheUri.COMMUNITY, null, null);
        } else {
            ContentValues[] valueses = new ContentValues[communityInfoDTOList.size()];
            for (int i = 0; i < communityInfoDTOList.size(); i++)
                valueses[i] = deConstructor(communityInfoDTOList.get(i));
            // Unlike the per-key caches, this Bundle carries no selection, only the rows.
            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.COMMUNITY, null, null, valueses);
            contentResolver.call(CacheProvider.CacheUri.COMMUNITY, "function_cache", null, bundle);
        }
    }

    public synchronized static CommunityModel getCommunityModelById(Context context, Long commId){
        if(null == context || null == commId){
            return null;
        }

        CommunityModel result = null;
        ContentResolver contentResolver = context.getContentResolver();
        // The id is concatenated as a number, so commId 15 gives id = 15; only the first matching
        // row is built.
        String selection = KEY_ID + " = " + commId;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.COMMUNITY, PROJECTION, selection, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                result = build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }

        return result;
    }

    public synchronized static int getCommunityCount(Context context) {
        if (null == context) {
            return 0;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (null == contentResolver) {
            return 0;
        }

        Cursor cursor = null;
        try {
            // Projecting COUNT(*) returns one row with the total in column 0; if no row can be
            // read the method returns 0.
            cursor =contentResolver.query(CacheProvider.CacheUri.COMMUNITY, new String[]{"COUNT(*)"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            Utils.close(cursor);
        }

        return 0;
    }

    /**
     * 按照 full_pinyin 升序
     */
    public synchronized static List<CommunityModel> getAllOrderByPinyin(Context context) {
        // A null cut leaves the selection empty, so every community is read.
        return getCommunitiesOrderByCapitalPinyin(context, null);
    }

    public synchronized static CommunityModel getFirstCommunity(Context context) {
        // Returns the head of the reordered list, so a community whose pinyin starts with a letter
        // comes first if one exists.
        List<CommunityModel> communities = getCommunitiesOrderByCapitalPinyin(context, null);
        if (CollectionUtils.isNotEmpty(communities)) {
            return communities.get(0);
        }
        return null;
    }

    public synchronized static List<CommunityModel> getCommunitiesFromNamespaceIdOrderByCapitalPinyin(Context context,
            Integer namespaceId) {
        List<CommunityModel> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "";
        // The namespace id is concatenated as a number, so 3 gives namespace_id = 3.
        selection += KEY_NAMESPACE_ID + " = " + namespaceId;

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.COMMUNITY, PROJECTION, selection, null, ORDER_BY_FULLPINYIN);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    result.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }

        // Collections.sort is stable, so this only moves communities with a non-letter first
        // pinyin character after the letter ones. Pairs of the same kind return 0 and keep the
        // pinyin order from the query. A null or empty pinyin throws inside the try and compares
        // as equal.
        Collections.sort(result, (o1, o2) -> {
            if (o1 != null && o2 != null) {
                try {
                    boolean flag1 = patternNoLetter.matcher(o1.getFullPinyin().substring(0, 1)).matches();
                    boolean flag2 = patternNoLetter.matcher(o2.getFullPinyin().substring(0, 1)).matches();
                    if (flag1 && flag2) {
                        return 0;
                    } else if (flag1) {
                        return 1;
                    } else if (flag2) {
                        return -1;
                    }
                } catch (Exception ignored) {
                }
            }
            return 0;
        });
        return result;
    }

    public static List<CommunityModel> getCommunitiesOrderByCapitalPinyin(Context context, String cut) {
        return getCommunitiesOrderByCapitalPinyin(context, cut, null);
    }

    public synchronized static List<CommunityModel> getCommunitiesOrderByCapitalPinyin(Context context, String cut, String order) {
        List<CommunityModel> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "";
        // A null or empty order falls back to the case-insensitive pinyin order.
        String orderBy = Utils.isNullString(order) ? ORDER_BY_FULLPINYIN : order;
        if (!Utils.isNullString(cut)) {
            // Builds a subsequence pattern: each character of cut is followed by %, and a single
            // quote is doubled for the SQL literal. cut "ab" gives "%a%b%", which matches any text
            // with an a somewhere before a b.
            StringBuffer sb = new StringBuffer("%");
            for (char c : cut.toCharArray()) {
                if ("'".equals(String.valueOf(c))) {
                    sb.append("''");
                } else {
                    sb.append(c);
                }
                sb.append("%");
            }
            // A row matches if either its alias or its name fits the pattern.
            selection += KEY_ALIAS_NAME + " LIKE '" + sb + "' OR " + KEY_NAME + " LIKE '" + sb + "'";
        }

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.COMMUNITY, PROJECTION, selection, null, orderBy);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    result.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }

        // The same stable non-letter-last reordering runs on top of orderBy, so a custom order
        // survives only inside the letter group and inside the non-letter group.
        Collections.sort(result, (o1, o2) -> {
            if (o1 != null && o2 != null) {
                try {
                    boolean flag1 = patternNoLetter.matcher(o1.getFullPinyin().substring(0, 1)).matches();
                    boolean flag2 = patternNoLetter.matcher(o2.getFullPinyin().substring(0, 1)).matches();
                    if (flag1 && flag2) {
                        return 0;
                    } else if (flag1) {
                        return 1;
                    } else if (flag2) {
                        return -1;
                    }
                } catch (Exception ignored) {
                }
            }
            return 0;
        });
        return result;
    }

    /**
     * 把 login_account 为 fakeAccount 的记录改为 loginAccount
     * @param context
     * @param fakeAccount
     * @param loginAccount
     */
    public static void updateLoginAccount(Context context, long fakeAccount, long loginAccount) {
        ContentValues values = new ContentValues();
        values.put("login_account", loginAccount);

        // Moves rows from one account value to another: fakeAccount 0 and loginAccount 9 rewrite
        // every login_account=0 row to 9.
        String where = "login_account=" + fakeAccount;
        context.getContentResolver().update(CacheProvider.CacheUri.COMMUNITY, values, where, null);
    }
}
